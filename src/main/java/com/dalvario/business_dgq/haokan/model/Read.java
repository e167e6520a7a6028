package com.dalvario.business_dgq.haokan.model;

import java.util.List;

/**
 * One thread of the 好看 list (jll_thread_hot/kuaidu_list_new): its id, title, author, reply
 * count, up to three image URLs and the hot_time the list pages by.
 */
public class Read {
    public int thid;
    public String title;
    public String author;
    public int posts;
    public List<String> images;
    public String hot_time;
}
