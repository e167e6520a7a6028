package com.dalvario.dgq.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的系统消息实体类
 */
public class MessageEntity {
	public int id;// 消息id
	public int type;//view的相关
	public int group;//消息类别标示 [0:系统]
	public String image;
	public String title;
	public String content;
	public List<MessageValues> message_values = new ArrayList<MessageValues>();
	public int xid; //文章需要跳转的id
	public String send_time_friendly;// 发送时间
	
	public class MessageValues{
		public int msg_id;
		public int action_key;
		public String action_value;
		public String action_title;
		public int id;
		
	}
}
