/*
 * Callbacks for the factory comment page: one for a submitted comment and one with an error
 * message.
 */
package com.dalvario.modules.factoryguide.comment;

import com.dalvario.model.CdpCommentJson;

/**
 * 点评工厂页面
 */
public interface CdpCommentView {

    /**
     * @param commentJson 服务器的返回，可带 redirect_url
     */
    void submitSucess(CdpCommentJson commentJson);

    void submitError(String error);
}
