// Stand-in for the GDT (Tencent Youlianghui) ad SDK: the multi-process switch. The stand-in serves no ads, so the flag
// is only recorded.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
