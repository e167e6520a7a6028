/*
 * Callbacks for the claim list screen. The presenter fills the getEntities list before calling
 * showEntities and refreshList.
 */
package com.dalvario.modules.licai.lcMain.view;

import com.dalvario.modules.licai.lcMain.Model.ZqShowEntity;

import java.util.List;

/**
 * 订单匹配的债权列表（ZqShowActivity）的界面回调
 */
public interface ZqShowView {

    /** 界面的列表（取回的债权加在这里） */
    List<ZqShowEntity> getEntities();

    void showEntities(List<ZqShowEntity> list);

    void refreshList();

    void showError(String message);
}
