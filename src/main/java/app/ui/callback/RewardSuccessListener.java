/*
 * Declares one callback, taking no arguments and returning nothing.
 */
package app.ui.callback;

public interface RewardSuccessListener {
    void onRewardSuccessShow();
}
