/*
 * Callback that reports a new-user flag, plus a separate success notification.
 */
package app.login.callback;

public interface UiStateCallback {
    void onResult(boolean isNewUser);

    void onSuccess();
}
