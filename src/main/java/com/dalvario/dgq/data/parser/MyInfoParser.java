/*
 * Builds a MyInfo from the older profile reply and derives the rows of the profile details tab
 * from it. parseProfile never returns null; missing parts leave default fields. parseTopics reads
 * only fields that parseProfile fills, so it works on any MyInfo that parseProfile returned.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.entity.TopicItem;

import org.json.JSONObject;

import java.util.List;

/**
 * 老个人主页：getUserCenterInfo 的返回 {"status":0,"data":{uid, nickname, fullAvatar, sex, isFollow, isFans, topMark,
 * userInfo:{rank, rankInfo:{rankName}, signature, ...}}} 解析成 MyInfo；“资料”页签的各行由 MyInfo 生成
 */
public class MyInfoParser {

    public MyInfo parseProfile(Object result) {
        MyInfo info = new MyInfo();
        try {
            // The reply is read through its string form, so both a JSONObject and JSON text work.
            // Unparseable text lands in the catch and returns the empty MyInfo.
            JSONObject data = new JSONObject(String.valueOf(result)).optJSONObject("data");
            if (data == null) {
                return info;
            }
            JSONObject user = data.optJSONObject("userInfo");
            if (user == null) {
                // An empty object lets the user lookups below run and give 0 or empty text without
                // a null check on each line.
                user = new JSONObject();
            }
            JSONObject rankInfo = user.optJSONObject("rankInfo");
            info.uid = data.optInt("uid");
            info.nickname = data.optString("nickname");
            info.avatar = data.optString("fullAvatar");
            info.sex = data.optInt("sex");
            info.is_follow = data.optInt("isFollow");
            info.is_fans = data.optInt("isFans");
            info.topMark = data.optInt("topMark");
            info.rank = user.optInt("rank");
            // Without rankInfo, the rank name is set to empty text explicitly.
            info.rank_name = rankInfo == null ? "" : rankInfo.optString("rankName");
            info.background = user.optString("backgroundImage");
            info.follow = user.optInt("friendNum");
            info.fans = user.optInt("fansNum");
            info.money = user.optInt("payPoints");
            info.publish = user.optInt("threadNum");
            info.towntalk = user.optInt("towntalkNum");
            info.good = user.optInt("goodNum");
            info.affectivestatus = user.optString("affectivestatus");
            info.signature = user.optString("signature");
            info.hometown = user.optString("hometown");
            info.resideprovince = user.optString("resideprovince");
            info.residecity = user.optString("residecity");
            info.interest = user.optString("interest");
            info.birthyear = user.optInt("birthyear");
            info.birthmonth = user.optInt("birthmonth");
            info.birthday = user.optInt("birthday");
            info.im_status = user.optInt("imStatus");
        } catch (Exception e) {
            // not a profile: the defaults stay
        }
        return info;
    }

    /**
     * “资料”页签的行：签名、情感状态、家乡、现居、兴趣（接在 topics 后面）
     */
    public List<TopicItem> parseTopics(List<TopicItem> topics, MyInfo info) {
        // A null info adds no rows.
        if (info == null) {
            return topics;
        }
        topics.add(new TopicItem("签名", info.signature));
        topics.add(new TopicItem("情感状态", info.affectivestatus));
        topics.add(new TopicItem("家乡", info.hometown));
        // Null parts become empty and trim removes the joining space. For example, province A with
        // a null city gives A, and both empty give empty text.
        String reside = (info.resideprovince == null ? "" : info.resideprovince) + " "
                + (info.residecity == null ? "" : info.residecity);
        topics.add(new TopicItem("现居", reside.trim()));
        topics.add(new TopicItem("兴趣", info.interest));
        return topics;
    }
}
