package app.common.util;

/**
 * 广告回调
 */
public interface SkipCallback {
    //跳过广告，进入下一页
    void skipNextPager();
}
