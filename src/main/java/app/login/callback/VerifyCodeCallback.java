/*
 * Callback with a single success notification that takes no arguments.
 */
package app.login.callback;

public interface VerifyCodeCallback {
    void onSuccess();
}
