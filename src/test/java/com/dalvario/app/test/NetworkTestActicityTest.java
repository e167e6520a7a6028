/*
 * Launches the network test screen and checks its version and speed lines and its ping button. The
 * button must switch to its busy label, and the host it pings must be taken from the configured
 * server host.
 */
package com.dalvario.app.test;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The network test shows its checks and pings the server_host host, not the address the code named. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestActicityTest {

    @Test
    public void checksShowAndThePingGoesToTheServerHost() {
        NetworkTestActicity test = AppRunner.launch(NetworkTestActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetworkTestActicity.class)).get();
        assertTrue(((TextView) test.findViewById(R.id.tv_version)).getText().toString().startsWith("应用版本号："));
        // Runs scheduled work for 1500 ms so the speed line can be filled before it is read.
        AppRunner.run(1500);
        assertTrue(((TextView) test.findViewById(R.id.local_ip)).getText().toString().startsWith("当前网速："));
        test.findViewById(R.id.btn_ping).performClick();
        assertEquals("ping中...", test.pingButton.getText().toString());
        // The pinged host must be the host part of the configured server address, not a fixed one.
        assertEquals(Uri.parse(AppConfig.getServerHost()).getHost(), test.pingHost);
        // In this test run the server host is on the local machine, so the host pinged is
        // 127.0.0.1.
        assertEquals("127.0.0.1", test.pingHost);
    }
}
