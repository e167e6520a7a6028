/*
 * Plain holder for one hot keyword; blank ones are skipped when chips are built.
 */
package com.dalvario.modules.factoryguide.searchfactory.model;

/**
 * 热门搜索词
 */
public class KeywordsBean {
    public String keyword;
}
