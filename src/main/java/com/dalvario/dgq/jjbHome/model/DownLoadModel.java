package com.dalvario.dgq.jjbHome.model;

import java.io.Serializable;

/**
 * An app download the server asks for (e.g. the minimum-version limit of the loan entrance):
 * where to get it and the text to show. Passed between screens as the "downLoadModel" extra.
 */
public class DownLoadModel implements Serializable {
    public String url;
    public String msg;
}
