// Stand-in for AGConnect Auth's SignInResult.
package com.huawei.agconnect.auth;

public class SignInResult {
}
