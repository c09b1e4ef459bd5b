/*
 * LitePal record for one day, matched by its time string. It holds four meal fields and
 * sportConsume as strings, a set of integer figures and a float weight, and its accessors only get
 * and set. AddSportActivity finds a day's rows by time and rewrites sportConsume as JSON.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

public class NutritionInfo extends LitePalSupport {
    /**
     * AddSportActivity compares this by equality in its time=? update, so it must match the date
     * string exactly.
     */
    private String time;
    /**
     * The meal fields stay null on a row created by AddSportActivity, which sets only time and
     * sportConsume.
     */
    private String breakFast;
    private String lunch;
    private String dinner;
    private String extraMeal;
    /**
     * A Gson array of SportData as written by AddSportActivity. A null or empty value is read
     * there as no sports, and new picks are appended to the parsed list.
     */
    private String sportConsume;
    /**
     * The int fields default to 0 and currentWeight to 0.0 until set, so a fresh row created with
     * only time and sportConsume carries zeros in all of them.
     */
    private int intakeCals;
    private int dailyIntake;
    private int dailyCarbohydrates;
    private int dailyProtein;
    private int dailyFat;
    private int carbohydrates;
    private int protein;
    private int fat;
    private int lowestIntake;
    private int highestIntake;
    private float currentWeight;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBreakFast() {
        return breakFast;
    }

    public void setBreakFast(String breakFast) {
        this.breakFast = breakFast;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public String getExtraMeal() {
        return extraMeal;
    }

    public void setExtraMeal(String extraMeal) {
        this.extraMeal = extraMeal;
    }

    public String getSportConsume() {
        return sportConsume;
    }

    public void setSportConsume(String sportConsume) {
        this.sportConsume = sportConsume;
    }

    public int getIntakeCals() {
        return intakeCals;
    }

    public void setIntakeCals(int intakeCals) {
        this.intakeCals = intakeCals;
    }

    public int getDailyIntake() {
        return dailyIntake;
    }

    public void setDailyIntake(int dailyIntake) {
        this.dailyIntake = dailyIntake;
    }

    public int getDailyCarbohydrates() {
        return dailyCarbohydrates;
    }

    public void setDailyCarbohydrates(int dailyCarbohydrates) {
        this.dailyCarbohydrates = dailyCarbohydrates;
    }

    public int getDailyProtein() {
        return dailyProtein;
    }

    public void setDailyProtein(int dailyProtein) {
        this.dailyProtein = dailyProtein;
    }

    public int getDailyFat() {
        return dailyFat;
    }

    public void setDailyFat(int dailyFat) {
        this.dailyFat = dailyFat;
    }

    public int getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(int carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public int getProtein() {
        return protein;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public int getFat() {
        return fat;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public int getLowestIntake() {
        return lowestIntake;
    }

    public void setLowestIntake(int lowestIntake) {
        this.lowestIntake = lowestIntake;
    }

    public int getHighestIntake() {
        return highestIntake;
    }

    public void setHighestIntake(int highestIntake) {
        this.highestIntake = highestIntake;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }
}
