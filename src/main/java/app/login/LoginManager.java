/*
 * Base login flow over AGConnect Auth using a phone number and an SMS verification code;
 * subclasses decide what onLoggedIn and onNotLoggedIn do. initialize must run first in the
 * Application because it assigns auth and the AGConnect instance: before that, isLoggedIn is false
 * and the sign-in methods have no auth client. checkLogin either calls onLoggedIn or opens the
 * verification-code screen, which then uses sendVerifyCode and signInWithVerifyCode. A shared
 * loading layer is shown during each network call and dismissed in its listeners.
 */
package app.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;
import com.bafenyi.login.R;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.PhoneAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import app.login.callback.UiStateCallback;
import app.login.callback.VerifyCodeCallback;
import app.common.util.SpUtils;

import java.util.Locale;

import per.goweii.anylayer.AnyLayer;

public abstract class LoginManager {
    /**
     * 登录成功时回调
     * @param activity 调用登录的activity
     */
    public abstract void onLoggedIn(Activity activity);

    public abstract void onNotLoggedIn(Activity activity);


    public static LoginManager instance;

    public AGConnectInstance agConnectInstance;
    public boolean initialized = false ;
    public AGConnectAuth auth ;
    /**
     * Holds the latest UI callback. checkLogin sets it, and signInWithVerifyCode replaces it only
     * when given a non-null one.
     */
    public UiStateCallback callback;
    public static synchronized LoginManager getInstance() {
        return LoginManagerImpl.getInstance();
    }

    /**
     * 初始化账号模块（在application中调用）
     */
    public void initialize(Application application) {
        AGConnectInstance.initialize(application);
        agConnectInstance = AGConnectInstance.getInstance();
        auth = AGConnectAuth.getInstance();
        initialized = true;
        // Cloud DB setup comes last because it checks login state and builds its client from auth
        // and agConnectInstance, read through LoginManagerImpl.getInstance(), which are assigned
        // just above.
        CloudDbManager.getInstance().init(application);
    }

    public void login(BFYBaseActivity activity, UiStateCallback callback) {
        checkLogin(activity, callback);
    }

    /**
     * 退出登录
     */
    public void logout(Activity activity) {
        // Clears the auth session, the cached cloud record and the stored phone number; nothing in
        // the cloud is deleted.
        signOut();
        CloudDbManager.setUserInfo(CloudDbManager.getInstance(), null);
        SpUtils.put("userPhoneNum", "");
        ToastUtils.showShort("已退出登录");
    }


    /**
     * 检测登录状态
     */
    public void checkLogin(BFYBaseActivity activity, UiStateCallback callback) {
        this.callback = callback;
        // When auth is null because initialize was not called, isLoggedIn is false and the login
        // screen still opens. A signed-in user on an uninitialized manager only gets a log line.
        if (isLoggedIn()) {
            if (initialized) onLoggedIn(activity);
            else Log.i("Acme-login", "账号模块未初始化********请在application中调用initialize方法");
        } else {
            activity.startActivity(new Intent(activity, BfyLoginGetVerifyCodeActivity.class));
        }
    }


    /**
     * 登出
     */
    public void signOut() {
        // Skipped when nobody is signed in, which also avoids touching auth before initialize.
        if (isLoggedIn()) auth.signOut();
    }


    /**
     * 发送验证码
     */
    public void sendVerifyCode(Context context, String phoneValue, @NonNull VerifyCodeCallback callback) {
        showLoading(context, "");
        VerifyCodeSettings settings = new VerifyCodeSettings.Builder()
            .action(1001)
            .sendInterval(60)
            .locale(Locale.CHINA)
            .build();
        Task<VerifyCodeResult> task = auth.requestVerifyCode("86", phoneValue, settings);
        // Both listeners run on the UI thread because they dismiss the dialog and show toasts. The
        // callback is told only on success, never on failure.
        task.addOnSuccessListener(TaskExecutors.uiThread(), verifyCodeResult -> {
            dismissLoading();
            ToastUtils.showShort("验证码已发送，请注意查收。");
            callback.onSuccess();
        });
        task.addOnFailureListener(TaskExecutors.uiThread(), e -> {
            dismissLoading();
            ToastUtils.showShort("验证码发送失败，请检查网络。");
        });
    }

    /**
     * 使用手机号和验证码登录
     */

    public void signInWithVerifyCode(Activity activity, String phoneValue, String verifyCode, UiStateCallback callback) {
        // A null callback keeps the one stored by checkLogin.
        if (callback != null) {
            this.callback = callback;
        }
        showLoading(activity, "");
        // The empty string is the password argument, so the credential rests on the verification
        // code alone.
        AGConnectAuthCredential credential = PhoneAuthProvider.credentialWithVerifyCode("86", phoneValue, "", verifyCode);

        Task<SignInResult> task = auth.signIn(credential);
        task.addOnSuccessListener(signInResult -> {
            dismissLoading();
            // The phone number is saved only when initialized, right before onLoggedIn runs.
            if (initialized) {
                SpUtils.put("userPhoneNum", phoneValue);
                onLoggedIn(activity);
            } else {
                Log.i("Acme-login", "账号模块未初始化********请在application中调用initialize方法");
            }
        });

        task.addOnFailureListener(e -> {
            dismissLoading();
            // One specific auth error code switches to the wrong-code toast; every other failure
            // shows the network-error toast.
            if (e instanceof AGCAuthException && ((AGCAuthException) e).getCode() == 203818129) {
                ToastUtils.showShort("验证码输入有误");
            } else
                ToastUtils.showShort("登录失败，请检查网络");
        });
    }

    /**
     * 检查是否已登录
     *
     * @return 是否登录
     */
    public boolean isLoggedIn() {
        return auth != null && auth.getCurrentUser() != null;
    }

    /**
     * 获取当前登录用户uid
     *
     * @return uid
     */
    public String getCurrentUid() {
        // Returns "" and shows a not-logged-in toast when no user is signed in, so a cloud query
        // then matches an empty uid.
        String userId = "";
        if (auth != null && auth.getCurrentUser() != null) {
            userId = auth.getCurrentUser().getUid();

        } else {
            ToastUtils.showShort("未登录");
        }
        return userId;
    }

    public AnyLayer loadingLayer;

    /**
     * 显示进度条
     */
    public void showLoading(Context context, String str) {
        // Each call replaces loadingLayer, so dismissLoading closes only the most recently shown
        // layer. The layer ignores outside touches and the back key, so it stays until it is
        // dismissed.
        loadingLayer = AnyLayer.with(context)
            .contentView(R.layout.bfylogin_dialog_loading)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundColorInt(0x4d000000)
            .bindData(layer -> {
                TextView tv_text = layer.getView(R.id.tv_text);
                // str must be non-null; an empty string keeps the layout's own text.
                if (!str.equals("")) tv_text.setText(str);
                ImageView ivLoading = layer.getView(R.id.ivLoading);
                // Spins the icon around its centre at a constant rate, one full turn per 1000 ms,
                // repeating without end.
                RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                ivLoading.startAnimation(rotateAnimation);
            });

        loadingLayer.show();
    }

    /**
     * 取消进度条
     */
    public void dismissLoading() {
        if (loadingLayer != null) loadingLayer.dismiss();
    }
}
