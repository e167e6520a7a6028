package com.dalvario.app.WageStrip.view;

import com.dalvario.app.greendao.bean.jjb.Wage;

import java.util.List;

/**
 * 工资条首页: receives the pay slips pulled back from the server.
 */
public interface WageStripView {
    void setWageData(List<Wage> wageListdownload);
}
