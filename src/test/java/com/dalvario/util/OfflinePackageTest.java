package com.dalvario.util;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline H5 package that the 找工作 and 好看 tabs show: the config sync hands it to DownloadService, which fetches it
 * from the backend stand-in and unpacks it where the tabs load their pages from.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void configSyncDownloadsAndUnpacksTheOfflinePackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(OfflinePkgUtils.hasIndexPage(app));

        AppConfigManager.getInstance(app).syncAppConfig();
        final Intent[] started = new Intent[1];
        AppRunner.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 10000);
        Intent download = started[0];
        assertNotNull("DownloadService not started", download);
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // The service stops itself once the whole package is unpacked and copied into Res/data.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        AppRunner.waitFor(() -> shadowOf(service).isStoppedBySelf(), 20000);
        assertTrue(OfflinePkgUtils.hasIndexPage(app));
        // getZgzPagePath is a page address with a query (index.html?channel=app_jjb); JobFragment loads "file:///" + it.
        assertTrue(new File(Uri.parse("file:///" + OfflinePkgUtils.getZgzPagePath(app)).getPath()).isFile());
        assertEquals(BackendServer.offlinePackageVersion(), OfflinePkgUtils.getPkgVersion(app));
    }

    @Test
    public void aPendingPackageWithoutADeleteListIsApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File temp = new File(OfflinePkgUtils.getTempDir(app));
        new File(temp, "PKG/jcbd").mkdirs();
        java.nio.file.Files.write(new File(temp, "PKG/jcbd/index.html").toPath(), "<html></html>".getBytes("UTF-8"));
        java.nio.file.Files.write(new File(temp, "pkg.json").toPath(), "{\"version\":\"7\"}".getBytes("UTF-8"));
        OfflinePkgUtils.applyPendingUpdate(app);
        assertTrue(OfflinePkgUtils.hasIndexPage(app));
        assertEquals("7", OfflinePkgUtils.getPkgVersion(app));
        com.dalvario.dgq.util.LogFileWriter.deleteDir(new File(OfflinePkgUtils.getResDir(app)));
    }
}
