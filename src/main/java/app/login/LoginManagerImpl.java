/*
 * Once logged in, hands the activity and the inherited callback to CloudDbManager.loginAndSync.
 * Otherwise it opens the verify-code login screen.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;

public class LoginManagerImpl extends LoginManager {

    /**
     * Lazily fills the inherited static instance. Being synchronized, concurrent first calls
     * create only one.
     */
    public static synchronized LoginManagerImpl getInstance() {
        if (instance == null) {
            instance = new LoginManagerImpl();
        }
        return (LoginManagerImpl) instance;
    }

    @Override
    public void onLoggedIn(Activity activity) {
        CloudDbManager.getInstance().loginAndSync(activity, callback);
    }

    @Override
    public void onNotLoggedIn(Activity activity) {
        activity.startActivity(new Intent(activity, BfyLoginGetVerifyCodeActivity.class));
    }
}
