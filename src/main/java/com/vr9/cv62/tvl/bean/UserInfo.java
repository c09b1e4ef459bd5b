/*
 * LitePal-stored user profile of personal and body values, weight goals, a weekly setting and a
 * time string. Each field sits behind a plain getter and setter that validates nothing. Because
 * the class is Serializable, the whole profile can pass through an Intent extra or a Bundle.
 * Numeric fields read as 0 and time reads as null until they are set.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UserInfo extends LitePalSupport implements Serializable {
    private int sex;
    private int age;
    private int height;
    private float weight;
    private float initialWeight;
    private int target;
    private float targetWeight;
    private int weeklyType;
    private int weeklyTarget;
    private String time;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * HomeFoodTest expects this value to follow a weight saved for the current day, with the
     * dashboard budget changing to match. A weight saved for a past day leaves it as it was.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getInitialWeight() {
        return initialWeight;
    }

    public void setInitialWeight(float initialWeight) {
        this.initialWeight = initialWeight;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public int getWeeklyType() {
        return weeklyType;
    }

    public void setWeeklyType(int weeklyType) {
        this.weeklyType = weeklyType;
    }

    public int getWeeklyTarget() {
        return weeklyTarget;
    }

    public void setWeeklyTarget(int weeklyTarget) {
        this.weeklyTarget = weeklyTarget;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
