/*
 * Subclass of ReadFragment that only adds a factory: newInstance gives it an empty argument
 * bundle, and all its behaviour comes from ReadFragment.
 */
package com.dalvario.dgq.recommend.view;

import com.dalvario.business_dgq.haokan.view.ReadFragment;

/**
 * 好看的“最新”页（老的 发现 页 FoundFragment 的第三个页签）：最新的帖子，即 好看 的帖子列表（ReadFragment）
 */
public class NewestFragment extends ReadFragment {

    public static NewestFragment newInstance() {
        NewestFragment fragment = new NewestFragment();
        fragment.setArguments(new android.os.Bundle());
        return fragment;
    }
}
