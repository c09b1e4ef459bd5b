/*
 * Receives the first matching user record, or null, from a zone query.
 */
package app.login;

import com.bafenyi.login.UserInfo;

public interface UserInfoQueryListener {
    void onResult(UserInfo info);
    void onError();
}
