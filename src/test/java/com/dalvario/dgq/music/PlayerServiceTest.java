/*
 * Tests the music player from end to end. mainWithPlayer launches the main screen, picks the
 * PlayerService start out of the recorded service starts and runs it by hand, and the tests then
 * reach the player through the Handler in the app's shared data table. Songs are fed either
 * straight to that handler or through a music post's play control, and the tests read the shared
 * MusicPlayerStatus, the main screen's music icon and notification 1. Each song link must be
 * registered with ShadowMediaPlayer before it is played.
 */
package com.dalvario.dgq.music;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.base.BaseReceiver;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music: the main screen starts the player; a post's song plays, its status shows on the main screen and in the notification, whose buttons pause and close it; a music post's play control hands its song to the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The main screen, with the player it starts running. */
    private static MainFragmentActivity mainWithPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class, new Intent(app, MainFragmentActivity.class)).get();
        AppRunner.run(500);
        Intent started = null;
        // Takes every recorded service start and keeps the last PlayerService intent; the loop
        // ends when getNextStartedService returns null.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (PlayerService.class.getName().equals(i.getComponent().getClassName())) started = i;
        }
        assertNotNull("the main screen starts no player", started);
        // Robolectric records service starts without running them, so the player is created and
        // given one start command here; the tests then read its Handler from the shared data
        // table.
        Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        return main;
    }

    @Test
    public void aPostsSongPlaysPausesAndClosesWithItsStatusOnTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MainFragmentActivity main = mainWithPlayer();
        Handler player = (Handler) BaseApp.getInstance().getDataTable("musicPlayerHandler", false);
        assertNotNull(player);

        // a post hands its song to the player as the post screens do: the shared info, then message 0
        String link = System.getProperty("server_host", "http://127.0.0.1:8765/") + "web/music/101.wav";
        // Registers the link with a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicInfo song = new MusicInfo();
        song.songName = "流水线上的春天";
        song.artistName = "阿强乐队";
        song.songLink = link;
        BaseApp.getInstance().setDataTable("musicInfo", song);
        player.obtainMessage(0, song).sendToTarget();
        assertTrue(AppRunner.waitFor(() -> BaseApp.getInstance().getMusicPlayerStatus() == MusicPlayerStatus.playing, 5000));
        AppRunner.run(100);
        View icon = main.findViewById(R.id.iv_dgq_main_mine_music_status);
        assertEquals(View.VISIBLE, icon.getVisibility());
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The player's notification has id 1, and its ticker carries the song name.
        assertEquals("流水线上的春天", shadowOf(nm).getNotification(1).tickerText.toString());

        // the notification's buttons, through its receiver
        Intent pause = new Intent("dgq.base.BaseReceiver").setComponent(new ComponentName(app, BaseReceiver.class)).putExtra("action", "pause");
        app.sendBroadcast(pause);
        AppRunner.run(100);
        // Pause is read from the song object the test handed over, so the player updates that same
        // object; the main screen's icon stays visible while the song is paused.
        assertEquals(MusicPlayerStatus.pause, song.musicPlayerStatus);
        assertEquals(View.VISIBLE, icon.getVisibility());
        app.sendBroadcast(new Intent(pause).putExtra("action", "close"));
        AppRunner.run(100);
        // Close sets the shared status to stop, hides the icon and removes notification 1.
        assertEquals(MusicPlayerStatus.stop, BaseApp.getInstance().getMusicPlayerStatus());
        assertEquals(View.GONE, icon.getVisibility());
        assertNull(shadowOf(nm).getNotification(1));
    }

    /** A music post (the song as the editor sends it) shows its song; its play control starts it in the player, a second tap pauses it. */
    @Test
    public void aMusicPostsPlayControlStartsItsSong() {
        mainWithPlayer();
        ServerState.User me = TestLogin.loginAs("阿强", "13800000040");
        // Gson's deepCopy keeps stored thread 1 unchanged while the copy gets a new owner, text,
        // type and music; newThread stores the copy and returns its thid.
        JsonObject post = BackendServer.state().thread(1).deepCopy();
        post.addProperty("uid", me.intId());
        post.addProperty("message", "这首歌好听");
        post.addProperty("post_type", 1);
        JsonObject music = new JsonObject();
        music.addProperty("song_id", "103");
        music.addProperty("song_name", "回家的车票");
        music.addProperty("singer", "小芳");
        post.add("music", music);
        int thid = BackendServer.state().newThread(post).get("thid").getAsInt();
        // Song 103 gets the same media registration as the first test's song, so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("server_host", "http://127.0.0.1:8765/")
                + "web/music/103.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));

        CommentsActivity screen = AppRunner.launch(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("thid", thid)).get();
        // texts() lists each view's text in order, so the song name, a dash and the singer appear
        // next to each other; the poll also covers the screen loading the post from the server.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).toString().contains("回家的车票, -, 小芳"), 10000));
        // Tapping iv_include_item_pause starts playback, after which iv_include_item_play is
        // visible; tapping that pauses the song and makes iv_include_item_pause visible again.
        screen.findViewById(R.id.iv_include_item_pause).performClick();
        assertTrue(AppRunner.waitFor(() -> BaseApp.getInstance().getMusicPlayerStatus() == MusicPlayerStatus.playing, 10000));
        MusicInfo playing = (MusicInfo) BaseApp.getInstance().getDataTable("musicInfo", false);
        assertEquals("回家的车票", playing.songName);
        // The shared song also records the thid of the post it came from.
        assertEquals(thid, playing.thid);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_include_item_play).getVisibility());

        screen.findViewById(R.id.iv_include_item_play).performClick();
        AppRunner.run(100);
        assertEquals(MusicPlayerStatus.pause, BaseApp.getInstance().getMusicPlayerStatus());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_include_item_pause).getVisibility());
    }
}
