/*
 * Callbacks for the salary page: the server's echoed submission or an error message.
 */
package com.dalvario.modules.factoryguide.sharesalary;

import com.dalvario.modules.factoryguide.sharesalary.model.ShareSalaryBean;

/**
 * 晒工资页面
 */
public interface SalarySubmitView {

    void success(ShareSalaryBean bean);

    void error(String msg);
}
