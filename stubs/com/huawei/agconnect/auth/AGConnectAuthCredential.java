// Stand-in for AGConnect Auth's credential: a phone number with its verify code.
package com.huawei.agconnect.auth;

public class AGConnectAuthCredential {
    final String countryCode;
    final String phone;
    final String verifyCode;

    AGConnectAuthCredential(String countryCode, String phone, String verifyCode) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
