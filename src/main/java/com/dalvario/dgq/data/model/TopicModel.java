/*
 * Two static wrappers that pass the payload picked out by ListMerger.dataOf to
 * JsonParser.parseList, one for a group's channels (JjbTolkInfo) and one for icon choices
 * (TopicGroupImage), each appending to and returning the caller's list.
 */
package com.dalvario.dgq.data.model;

/**
 * 圈子数据类（圈子分类页持有一个；页面的数据由它的请求回调直接填入）
 */
public class TopicModel {

    /**
     * 一个分组的圈子：这一页（data.results）追加到 topics，返回 topics
     */
    public static java.util.List<com.dalvario.dgq.postList.model.JjbTolkInfo> parseGroupTopics(
            java.util.List<com.dalvario.dgq.postList.model.JjbTolkInfo> topics, Object data) {
        return com.dalvario.dgq.httpclient.JsonParser.parseList(com.dalvario.dgq.data.parser.ListMerger.dataOf(data),
                com.dalvario.dgq.postList.model.JjbTolkInfo.class, topics);
    }

    /**
     * 圈子可选的图标：返回的 data（数组或 results）接在 images 后面，返回 images
     */
    public static java.util.List<com.dalvario.dgq.entity.TopicGroupImage> parseIcons(
            java.util.List<com.dalvario.dgq.entity.TopicGroupImage> images, Object data) {
        return com.dalvario.dgq.httpclient.JsonParser.parseList(com.dalvario.dgq.data.parser.ListMerger.dataOf(data),
                com.dalvario.dgq.entity.TopicGroupImage.class, images);
    }
}
