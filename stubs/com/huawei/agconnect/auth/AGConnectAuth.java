// Stand-in for AGConnect Auth: phone sign-in with verify codes made and checked on this machine
// (no server). The signed-in uid is kept in SharedPreferences.
package com.huawei.agconnect.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.Task;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AGConnectAuth {
    private static final Map<String, String> codes = new HashMap<>();
    private final SharedPreferences store;

    private AGConnectAuth(Context context) {
        store = context.getSharedPreferences("agc_auth", Context.MODE_PRIVATE);
    }

    public static AGConnectAuth getInstance() {
        return new AGConnectAuth(AGConnectInstance.getInstance().getContext());
    }

    public Task<VerifyCodeResult> requestVerifyCode(String countryCode, String phone, VerifyCodeSettings settings) {
        // Only logged, never texted, and never cleared, so it works until the next request for
        // that number.
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        Log.i("AGConnectAuth", "verify code for +" + countryCode + " " + phone + ": " + code);
        return new Task<>(new VerifyCodeResult(), null);
    }

    /** The last verify code made for this phone number, or null. */
    private static String getLastVerifyCode(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }

    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        String code = getLastVerifyCode(credential.phone);
        if (code == null || !code.equals(credential.verifyCode)) {
            return new Task<>(null, new AGCAuthException("verify code is wrong", 203818129));
        }
        // Derived from country code plus phone, so each number keeps one uid; the service assigns
        // its own.
        String uid = UUID.nameUUIDFromBytes((credential.countryCode + credential.phone).getBytes()).toString().replace("-", "");
        store.edit().putString("uid", uid).apply();
        return new Task<>(new SignInResult(), null);
    }

    public AGConnectUser getCurrentUser() {
        String uid = store.getString("uid", null);
        return uid == null ? null : new AGConnectUser(uid);
    }

    public void signOut() {
        store.edit().remove("uid").apply();
    }
}
