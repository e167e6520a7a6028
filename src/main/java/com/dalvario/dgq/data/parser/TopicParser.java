package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播话题的解析
 */
public class TopicParser {

    /**
     * results 里的话题放进 list（先清空）后返回；list 为 null 时新建
     */
    public static List<TopicDetail> parseTopics(List<TopicDetail> list, Object data) {
        if (list == null) {
            list = new ArrayList<TopicDetail>();
        }
        list.clear();
        return JsonParser.parseList(data, TopicDetail.class, list);
    }
}
