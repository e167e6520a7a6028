package com.dalvario.dgq.post;

/**
 * 发帖页面
 */
public interface UserPostView {

    void showLoading(String loadTex, boolean canBack);

    void removeLoading();

    void showToast(String toast);

    /**
     * 发帖结果提示：true 成功，false 失败
     */
    void showStatue(boolean statue);

    /**
     * @param todo 接口返回的完整 json 串
     */
    void doLongPostSucess(String todo);

    /**
     * @param todo    接口返回的完整 json 串
     * @param isFirst 非 0 时把新帖带回帖子列表
     */
    void doPostSuccess(String todo, int isFirst);

    void doPostError(String error);

    void doMusicPostSuccess(String todo, int isFirst);

    void doMusicPostError(String error);
}
