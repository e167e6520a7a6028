package com.dalvario.dgq.entity;

import com.dalvario.business_dgq.flow.model.FlowData;

import java.util.List;

/**
 * A category of circles (圈子) of 打工圈: its id and name and the circles in it.
 */
public class TopicGroup {
    public int id;
    public String name;
    public List<FlowData.Topic> topics;
}
