/*
 * Holds one row of examine data as a mutable bean: two int logo fields, content and progress
 * strings, and an int color for each string. Values come in through the six-argument constructor
 * or the setters and are read back through the getters.
 */
package com.dalvario.modules.dagongloan.examine.model;

public class LvExamineModel {
    private int logo;
    private String content;
    private String progress;
    private int contentColor;
    private int progressColor;
    private int logo2;

    /**
     * Takes the values in field order and stores each one as given, with no checks, so null
     * strings pass through unchanged.
     */
    public LvExamineModel(int logo, String content, String progress,
                          int contentColor, int progressColor, int logo2) {
        this.logo = logo;
        this.content = content;
        this.progress = progress;
        this.contentColor = contentColor;
        this.progressColor = progressColor;
        this.logo2 = logo2;
    }

    /**
     * Leaves every int at 0 and both strings null until the setters run.
     */
    public LvExamineModel() {
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getLogo2() {
        return logo2;
    }

    public void setLogo2(int logo2) {
        this.logo2 = logo2;
    }
}
