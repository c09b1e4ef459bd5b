/*
 * LitePal model for one food entry, with a name, four nutrient values kept as strings and an
 * integer intake. Because it is Serializable it can travel in Intent extras. Its accessors only
 * get and set fields.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class FoodInfo extends LitePalSupport implements Serializable {
    private String name;
    /**
     * The nutrient values are stored as given, with no parsing or checking here.
     */
    private String nengliang;
    private String tanshui;
    private String danbai;
    private String zhifang;
    /**
     * Defaults to 0 until set.
     */
    private int intake;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNengliang() {
        return nengliang;
    }

    public void setNengliang(String nengliang) {
        this.nengliang = nengliang;
    }

    public String getTanshui() {
        return tanshui;
    }

    public void setTanshui(String tanshui) {
        this.tanshui = tanshui;
    }

    public String getDanbai() {
        return danbai;
    }

    public void setDanbai(String danbai) {
        this.danbai = danbai;
    }

    public String getZhifang() {
        return zhifang;
    }

    public void setZhifang(String zhifang) {
        this.zhifang = zhifang;
    }

    public int getIntake() {
        return intake;
    }

    public void setIntake(int intake) {
        this.intake = intake;
    }
}
