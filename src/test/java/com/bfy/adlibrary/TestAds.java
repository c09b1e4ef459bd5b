package com.bfy.adlibrary;

/** Test-only switch: makes the ad stand-in's reward video close before its end. */
public final class TestAds {
    public static void setWatchedToEnd(boolean watched) {
        BFYAdMethod.watchedToEnd = watched;
    }
}
