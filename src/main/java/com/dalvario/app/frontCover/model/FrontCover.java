package com.dalvario.app.frontCover.model;

import java.io.Serializable;

/**
 * 闪屏封面. Parsed from the getSplashData results and cached as JSON by FrontCoverCache.
 * type: 1 web page, 2 post detail, 3 main + post list, 4 sign-in, 5 loan entrance, 6 day counter,
 * 8/10 routed by FrontCoverNavigator, 9 no jump, 11 GDT splash ad. value carries the link or id.
 */
public class FrontCover implements Serializable {
    public int type;
    public String title;
    public String image;
    public String value;
    /**
     * Days the app has been used, counted up once a day by the splash and sent back to the server.
     */
    public int usedDay;
}
