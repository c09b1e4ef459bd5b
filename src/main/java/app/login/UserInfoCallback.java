/*
 * Receives the outcome of an upsert or delete on a cloud zone.
 */
package app.login;

import com.bafenyi.login.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo info);
    void onFailure();
}
