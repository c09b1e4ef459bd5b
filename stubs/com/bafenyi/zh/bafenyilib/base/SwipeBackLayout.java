// Stand-in for the swipe-back layout of the maker's base activity: there is no swipe gesture to switch.
package com.bafenyi.zh.bafenyilib.base;

public class SwipeBackLayout {
    public void setEnableGesture(boolean enable) {
    }
}
