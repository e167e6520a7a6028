package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户资料接口的解析
 */
public class EditorialParser {

    /**
     * 把资料接口的返回解析成 EditorialEntity；解析不出时原样返回 entity
     */
    public EditorialEntity parse(Object response, EditorialEntity entity) {
        JSONObject results = ApiJson.results(response);
        if (results == null) {
            return entity;
        }
        EditorialEntity parsed = JsonParser.fromJson(results.toString(), EditorialEntity.class);
        if (parsed == null) {
            return entity;
        }
        if (parsed.userInfo == null) {
            parsed.userInfo = new EditorialEntity.UserInfo();
        }
        if (parsed.userInfo.rankInfo == null) {
            parsed.userInfo.rankInfo = new EditorialEntity.RankInfo();
        }
        return parsed;
    }

    /**
     * 同 parse
     */
    public EditorialEntity parseEditorial(Object response, EditorialEntity entity) {
        return parse(response, entity);
    }

    /**
     * 个人中心资料的各行：情感、签名、来自、所在地（为空的不列）
     */
    public List<IntroduceCenterInfo> parseIntroduces(List<IntroduceCenterInfo> list, EditorialEntity entity) {
        if (list == null) {
            list = new ArrayList<IntroduceCenterInfo>();
        }
        list.clear();
        if (entity == null || entity.userInfo == null) {
            return list;
        }
        EditorialEntity.UserInfo info = entity.userInfo;
        if (!StringUtil.isEmpty(info.affectivestatus)) {
            list.add(new IntroduceCenterInfo("情感", info.affectivestatus));
        }
        if (!StringUtil.isEmpty(info.signature)) {
            list.add(new IntroduceCenterInfo("签名", info.signature));
        }
        if (!StringUtil.isEmpty(info.birthprovince) || !StringUtil.isEmpty(info.birthcity)) {
            list.add(new IntroduceCenterInfo("来自", join(info.birthprovince, info.birthcity)));
        }
        if (!StringUtil.isEmpty(info.resideprovince) || !StringUtil.isEmpty(info.residecity)) {
            list.add(new IntroduceCenterInfo("所在地", join(info.resideprovince, info.residecity)));
        }
        return list;
    }

    /**
     * 等级说明网页的地址，调用处在后面接 "userInfo=..."
     */
    public String getWebUrl() {
        return AppConfig.getServerHost() + "web/level/index.html?";
    }

    private static String join(String a, String b) {
        return (a == null ? "" : a) + " " + (b == null ? "" : b);
    }
}
