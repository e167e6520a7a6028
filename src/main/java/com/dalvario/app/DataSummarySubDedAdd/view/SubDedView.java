package com.dalvario.app.DataSummarySubDedAdd.view;

/**
 * View of the salary deduction screen: told when a deduction item was deleted on the server.
 */
public interface SubDedView {
    void setDeleteDyccess();
}
