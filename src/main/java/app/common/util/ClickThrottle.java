/*
 * Exposes BaseFragment's fast-click check as a standalone static helper.
 */
package app.common.util;

import com.vr9.cv62.tvl.base.BaseFragment;

public class ClickThrottle {

    public static boolean isFastClick() {
        return BaseFragment.isFastClick();
    }
}
