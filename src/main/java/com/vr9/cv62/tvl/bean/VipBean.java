/*
 * Plain pairing of an int pic value and a text string; unlike the neighbouring beans it is not a
 * LitePal model.
 */
package com.vr9.cv62.tvl.bean;

public class VipBean {
    private int pic;
    private String text;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
