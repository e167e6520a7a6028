// Stand-in for Tencent Bugly Beta (upgrade and Tinker hot-fix; the real crashreport_upgrade does not load here). The
// switches are kept as set; no patch is ever downloaded or applied and installTinker does nothing.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;

    public static void installTinker() {
    }
}
