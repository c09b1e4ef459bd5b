// Stand-in for AGConnect Auth's VerifyCodeSettings (the local code maker needs none of them).
package com.huawei.agconnect.auth;

import java.util.Locale;

public class VerifyCodeSettings {
    public static class Builder {
        public Builder action(int action) {
            return this;
        }

        public Builder sendInterval(int seconds) {
            return this;
        }

        public Builder locale(Locale locale) {
            return this;
        }

        public VerifyCodeSettings build() {
            return new VerifyCodeSettings();
        }
    }
}
