package com.dalvario.dgq.contacts;

import java.util.List;
import java.util.Map;

/**
 * 手机通讯录
 */
public interface ContactSource {

    /**
     * 通讯录里的每一条：name（姓名）、phone（号码）；不能读通讯录时为空
     */
    List<Map<String, Object>> readContacts();
}
