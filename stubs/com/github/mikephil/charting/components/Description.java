// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public void setText(String text) { }
}
