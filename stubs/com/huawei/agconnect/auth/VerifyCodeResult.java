// Stand-in for AGConnect Auth's VerifyCodeResult.
package com.huawei.agconnect.auth;

public class VerifyCodeResult {
}
