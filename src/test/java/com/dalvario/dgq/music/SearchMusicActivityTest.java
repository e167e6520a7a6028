/*
 * Tests the song search screen against the backend server. A keyword typed into the search field
 * and sent with the button must give exactly one result. Picking that result must finish the
 * screen with result code 700 and leave the chosen MusicInfo in the shared data table under
 * musicInfoAdd, with a link ending in the song's stream path.
 */
package com.dalvario.dgq.music;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music: the editor's song search finds a song by its singer; the chosen song, with its stream, goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
public class SearchMusicActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aSongFoundBySingerGoesBackToTheEditorWithItsStream() {
        SearchMusicActivity search = AppRunner.launch(SearchMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMusicActivity.class)).get();
        EditText keyword = (EditText) search.findViewById(R.id.et_search_music);
        shadowOf(search).setCurrentFocus(keyword); // the user types into the field: it has the focus
        keyword.setText("小芳");
        search.findViewById(R.id.btn_search_music).performClick();
        ListView list = (ListView) search.findViewById(R.id.alv_search_list);
        // The list fills only after the server answers, so its count is polled; exactly one song
        // matches this singer.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        assertTrue(AppRunner.texts(search.getWindow().getDecorView()).contains("回家的车票"));

        // Clicks row 0 through the list's own item-click handling, as a user's tap would.
        shadowOf(list).performItemClick(0);
        // The pick ends with the screen finishing itself, so the result code and the shared song
        // are read only after isFinishing turns true.
        assertTrue(AppRunner.waitFor(search::isFinishing, 5000));
        assertEquals(700, shadowOf(search).getResultCode());
        MusicInfo song = (MusicInfo) BaseApp.getInstance().getDataTable("musicInfoAdd", false);
        assertEquals("103", song.songId);
        // The link is the failure message, so a wrong link shows what was stored.
        assertTrue(song.songLink, song.songLink.endsWith("/web/music/103.wav"));
    }
}
