// Stand-in for the maker's callback interfaces.
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethodListener {
    public interface ITenseCityCallback {
        void onShowResult(boolean isOpen, boolean isSuccess, String msg, String msg2);
    }

    public interface GetUpdateTypeCallback {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }
}
