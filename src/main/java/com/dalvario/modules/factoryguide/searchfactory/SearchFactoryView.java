/*
 * Callbacks SearchFactoryActivity implements for SearchFactoryBiz: hot keywords or a keyword
 * error, and search results or a search error.
 */
package com.dalvario.modules.factoryguide.searchfactory;

import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.searchfactory.model.KeywordsBean;

import java.util.List;

/**
 * 搜索工厂页面
 */
public interface SearchFactoryView {

    void setSearchKeywords(List<KeywordsBean> keywords);

    void keywordsError(String msg);

    void setSearchResult(List<FactoryBean> factories, String province);

    void searchError(String msg);
}
