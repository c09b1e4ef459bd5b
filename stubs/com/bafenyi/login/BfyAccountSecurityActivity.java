// Stand-in for the login module's account screen (only its type is used).
package com.bafenyi.login;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

public class BfyAccountSecurityActivity extends BFYBaseActivity {
}
