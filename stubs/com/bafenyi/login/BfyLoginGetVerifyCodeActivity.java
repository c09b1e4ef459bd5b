// Stand-in for the login module's sign-in screen: phone and code fields, a button that sends the
// code and a button that signs in, both through LoginManager.
package com.bafenyi.login;

import android.os.Bundle;
import android.widget.EditText;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import app.login.LoginManager;

public class BfyLoginGetVerifyCodeActivity extends BFYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bfylogin_activity_verify_code);
        EditText phone = findViewById(R.id.et_phone);
        EditText code = findViewById(R.id.et_code);
        findViewById(R.id.btn_send_code).setOnClickListener(v ->
                LoginManager.getInstance().sendVerifyCode(this, phone.getText().toString(), code::requestFocus));
        findViewById(R.id.btn_login).setOnClickListener(v ->
                LoginManager.getInstance().signInWithVerifyCode(this, phone.getText().toString(), code.getText().toString(), null));
    }
}
