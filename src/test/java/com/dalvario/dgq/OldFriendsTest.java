/*
 * Robolectric tests of the friends, fans and my-QR-code screens, run against a shared
 * BackendServer. friendsAndFans seeds follow relations directly in ServerState before any screen
 * is launched, so each screen's first load already sees them. myQrCode assigns the static
 * AddFriendMyBarcodeActivity.barcodeText before each launch, first empty and then a deep-link
 * text. It then checks whether the image view holds a drawn bitmap.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldFriendsTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Collects the text of every view in the window and checks it for the given string as a
     * substring.
     */
    private static boolean shows(Activity a, String text) {
        return AppRunner.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** 好友 lists whom I follow with the follow and fan counts; 我的粉丝 lists who follows me. */
    @Test
    public void friendsAndFans() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿强", "13800000128");
        ServerState state = BackendServer.state();
        ServerState.User fan = state.createMember("小梅", 1);
        // The state's lock is held while both following sets change, so these edits do not
        // interleave with other code that synchronizes on the same object.
        synchronized (state) {
            fan.following.add(me.intId());
            // The logged-in member follows the first user in the state's list, found by its jjbUid
            // so its int id can be used; the friends screen is then expected to show "小王" for that
            // user.
            me.following.add(state.userByJjbUid(state.users().get(0).jjbUid).intId());
        }
        Activity friends = AppRunner.launch(MyFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> shows(friends, "小王"), 20000));
        // The member follows exactly one user after the seeding above, so the follow count text is
        // checked for "1".
        assertTrue(AppRunner.texts(friends.findViewById(R.id.tv_myfriends_my_fellow_number)).contains("1"));

        Activity fans = AppRunner.launch(MyFellowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFellowActivity.class).putExtra("uid", me.intId())).get();
        assertTrue(AppRunner.waitFor(() -> shows(fans, "小梅") && shows(fans, "我的粉丝"), 20000));
    }

    /** My QR code is drawn with zxing from the text its starter sets; with no text the screen shows no code. */
    @Test
    public void myQrCode() {
        // With an empty text, either no drawable or a BitmapDrawable without a bitmap counts as
        // showing no code, as the next assert allows.
        AddFriendMyBarcodeActivity.barcodeText = "";
        Activity none = AppRunner.launch(AddFriendMyBarcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendMyBarcodeActivity.class)).get();
        android.graphics.drawable.Drawable empty = ((ImageView) none.findViewById(R.id.iv_2dbarCode)).getDrawable();
        assertTrue(empty == null || ((BitmapDrawable) empty).getBitmap() == null);

        // A non-empty deep-link text with user_id 5; the drawn code is expected to be a bitmap at
        // least 400 px wide.
        AddFriendMyBarcodeActivity.barcodeText = "dgqapp://userinfo?query={\"user_id\":5}";
        Activity code = AppRunner.launch(AddFriendMyBarcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendMyBarcodeActivity.class)).get();
        BitmapDrawable drawn = (BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_2dbarCode)).getDrawable();
        assertNotNull(drawn);
        assertTrue(drawn.getBitmap().getWidth() >= 400);
    }
}
