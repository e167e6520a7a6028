/*
 * Reads the user's city from the shared profile, giving 北京 when the profile is null or the name is
 * empty, and code 131 when the code is 0.
 */
package com.dalvario.app.info;

import com.dalvario.base.BaseApp;
import com.dalvario.util.StringUtil;

/**
 * 所在城市：用户资料里的城市和城市编码（没有时为北京，131）
 */
public class CityInfo2 {

    public String getCityName() {
        String city = BaseApp.userBaseInfos != null ? BaseApp.userBaseInfos.myCity : null;
        return StringUtil.isEmpty(city) ? "北京" : city;
    }

    public int getCityCode() {
        int code = BaseApp.userBaseInfos != null ? BaseApp.userBaseInfos.myCityCode : 0;
        return code == 0 ? 131 : code;
    }
}
