/*
 * Plain data holder with public fields, filled by SharePresenter through JsonParser.
 */
package com.dalvario.app.Hongbao.model;

import java.util.List;

/**
 * 邀请页的内容：用户的邀请码、已邀请的人
 */
public class ShareSinglePage {
    public String title;
    public String inviteCode;
    public List<String> invitees;
}
