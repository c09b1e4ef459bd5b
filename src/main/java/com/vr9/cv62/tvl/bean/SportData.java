/*
 * Serializable LitePal model for one sport, holding name, cals, timeRequired and consumeTime. Its
 * accessors only get and set.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class SportData extends LitePalSupport implements Serializable {
    private String name;
    /**
     * AddSportActivity receives one through getSerializableExtra and stores lists of them as JSON
     * in NutritionInfo.sportConsume.
     */
    private int cals;
    private int timeRequired;
    private int consumeTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCals() {
        return cals;
    }

    public void setCals(int cals) {
        this.cals = cals;
    }

    public int getTimeRequired() {
        return timeRequired;
    }

    public void setTimeRequired(int timeRequired) {
        this.timeRequired = timeRequired;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }
}
