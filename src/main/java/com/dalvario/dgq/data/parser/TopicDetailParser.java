/*
 * Ignores its Context and delegates to the static TopicParser.parseTopics, so a null list is
 * replaced by a new one.
 */
package com.dalvario.dgq.data.parser;

import android.content.Context;

import com.dalvario.dgq.entity.TopicDetail;

import java.util.List;

/**
 * 一页频道（data 为频道数组）接在 list 后面，同 TopicParser.parseTopics
 */
public class TopicDetailParser {

    public TopicDetailParser(Context context) {
    }

    public List<TopicDetail> parse(List<TopicDetail> list, Object result) {
        return TopicParser.parseTopics(list, result);
    }
}
