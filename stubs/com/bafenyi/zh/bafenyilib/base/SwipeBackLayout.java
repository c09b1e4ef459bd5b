// Stand-in for the swipe-back layout of the maker's base activity: only the gesture switch.
package com.bafenyi.zh.bafenyilib.base;

public class SwipeBackLayout {
    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
