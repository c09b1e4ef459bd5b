/*
 * Holds one boolean, needEvent, which is set at construction but stays public and mutable; unlike
 * the neighbouring beans it is not a LitePal model.
 */
package com.vr9.cv62.tvl.bean;

public class UpdateData {
    public boolean needEvent;

    public UpdateData(boolean needEvent) {
        this.needEvent = needEvent;
    }
}
