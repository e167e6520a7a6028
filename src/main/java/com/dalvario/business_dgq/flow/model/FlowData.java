package com.dalvario.business_dgq.flow.model;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;

import java.util.List;

/**
 * The 热门 page of 打工圈 (jll_thread_hot/flow_index): banners, the running 女神/男神 contest
 * (its id and its leading photos), hot circles and hot 话题.
 */
public class FlowData {
    public List<Banner> banners;
    /** Id of the running 女神/男神 contest; a new photo is uploaded into it. */
    public int fsid;
    public List<NumyphOrMangodInfo> gods;
    public List<Topic> topics;
    public List<HuaTi> huatis;

    /** A picture that opens a web page. */
    public static class Banner {
        public String image;
        public String url;
    }

    /** A circle (圈子) that opens its post list. */
    public static class Topic {
        public int tid;
        public String name;
        public String icon;
        public String desc;
        public int members;
    }

    /** A 话题 that opens its web page. */
    public static class HuaTi {
        public int id;
        public String title;
        public String url;
        public int posts;
    }
}
