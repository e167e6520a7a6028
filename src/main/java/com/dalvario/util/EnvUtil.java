/*
 * Build-environment checks that compare a fixed name against the literal "release", so each method
 * returns a constant, and all six return false.
 */
package com.dalvario.util;

public class EnvUtil {

    // the build flavor is fixed at compile time
    public static boolean isPreEnv(){
     return  "pre".equals("release");
    }

    public static boolean isNotRelease(){
        return !"release".equals("release");
    }

    public static boolean isTestBuild(){
        return "test".equals("release");
    }

    public static boolean isBetaChannel(){
        return "beta".equals("release");
    }

    public static boolean isDebug(){
        return "debug".equals("release");
    }

    public static boolean isTestEnv(){
        return "test".equals("release");
    }
}
