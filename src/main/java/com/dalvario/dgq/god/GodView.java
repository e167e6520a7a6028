package com.dalvario.dgq.god;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;

import java.util.List;

/**
 * Callbacks from GodBiz to the 女神/男神 contest screens; each screen uses the calls it needs.
 */
public interface GodView {
    void showGods(int page, List<NumyphOrMangodInfo> list);

    void onUploaded(NumyphOrMangodInfo info);

    void onGraded(NumyphOrMangodInfo info);

    void showError(String msg);
}
