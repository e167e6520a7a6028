/*
 * Plain data record for one network-traffic sample: outbound and inbound amounts, time, device and
 * app details, channel, a type code, the user id and the API path it belongs to.
 */
package com.dalvario.app.dbmanager.model;

import com.dalvario.util.StringUtil;

public class FlowRate {
    /**
     * Leaves every String field null and type at 0.
     */
    public FlowRate(){

    }

    public FlowRate(String out_flow, String in_flow, String create_time, String device_id, String model, String app_version, String system_version, String channel, int type, String uid, String api_path) {
        this.out_flow = out_flow;
        this.in_flow = in_flow;
        this.create_time = create_time;
        this.device_id = device_id;
        this.model = model;
        this.app_version = app_version;
        this.system_version = system_version;
        this.channel = channel;
        this.type = type;
        this.uid = uid;
        // api_path becomes an empty string when StringUtil.isEmpty reports it empty, so this
        // constructor never leaves that field null.
        if(!StringUtil.isEmpty(api_path)){
            this.api_path = api_path;
        }else{
            this.api_path = "";
        }
    }

    //流量属性（流出）
    public String out_flow;
    //流量属性（流进）
    public String in_flow;
    public String create_time;
    //设备id
    public String device_id;
    //手机型号
    public String model;
    //当前app版本
    public String app_version;
    //当前系统版本
    public String system_version;
    public String channel;
    public int type;
    //用户标识
    public String uid;
    //当前接口名称
    public String api_path;
}
