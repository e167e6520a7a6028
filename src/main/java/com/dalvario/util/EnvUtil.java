package com.dalvario.util;

public class EnvUtil {

    // the build flavor is fixed at compile time
    public static boolean isPreEnv(){
     // Both methods compare fixed literals, so isPreEnv and isNotRelease always return false.
     return  "pre".equals("release");
    }

    public static boolean isNotRelease(){
        return !"release".equals("release");
    }
}
