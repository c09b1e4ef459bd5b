/*
 * One selectable reminder day: its type, its child key and a selected flag.
 */
package com.vr9.cv62.tvl.bean;

public class SaveFrequencyBean {
    public String child;
    public boolean isSelect;
    public String type;
}
