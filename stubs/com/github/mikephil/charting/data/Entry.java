// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float mX, mY;
    private final Drawable mIcon;

    public Entry(float x, float y, Drawable icon) { mX = x; mY = y; mIcon = icon; }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public Drawable getIcon() { return mIcon; }
}
