// Stand-in for AGConnect Auth's PhoneAuthProvider.
package com.huawei.agconnect.auth;

public class PhoneAuthProvider {
    /**
     * The password argument is ignored.
     */
    public static AGConnectAuthCredential credentialWithVerifyCode(String countryCode, String phone, String password, String verifyCode) {
        return new AGConnectAuthCredential(countryCode, phone, verifyCode);
    }
}
