/*
 * Holds a refused loan application's reason and its reapply date.
 */
package com.dalvario.dgq.jjbHome.model;

import java.io.Serializable;

/**
 * 借款申请被拒的说明（服务器给出，作为 "dgdRefuse" 传给借款首页）：原因和可再次申请的日期
 */
public class DgdRefuse implements Serializable {
    public String reason;
    public String reapplyDate;
}
