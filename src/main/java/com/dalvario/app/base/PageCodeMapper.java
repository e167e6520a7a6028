package com.dalvario.app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 匹配各个页面编号: the operation code under which a screen's visits are written to the local
 * operation log (LocalDataManager.recordPageOperation). The code table of the screens is not part
 * of the source, so no screen has a code here and getPageCode answers "" for every name; the log
 * skips empty codes, so page visits are not recorded.
 */
public class PageCodeMapper {
    private static final Map<String, String> PAGE_CODES = new HashMap<String, String>();

    /**
     * @param className the screen's simple class name
     * @return its operation code, or "" when it has none
     */
    public static String getPageCode(String className) {
        String code = PAGE_CODES.get(className);
        return code == null ? "" : code;
    }
}
