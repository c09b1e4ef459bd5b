/*
 * Computes a daily calorie target and a protein, fat and carbohydrate gram split from the first
 * UserInfo row stored through LitePal. targetCalories derives a base rate from sex, weight, height
 * and age and divides it by 0.9. It then shifts the result by 275, 550 or 1100 according to the
 * target and weekly step. The three gram methods each call targetCalories and then read UserInfo
 * again to pick their ratio. adjustedCalorieTarget repeats the same derivation inline and then
 * offsets it by calories already eaten and calories burned. Every method queries the database on
 * each call.
 */
package app.common.util;

import com.vr9.cv62.tvl.bean.UserInfo;

import org.litepal.LitePal;

public class CalorieCalculator {
    //目标卡路里摄入
    public static int targetCalories() {
        // 计算热量摄入
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        // With no stored user the target is 0, which also makes the three gram methods return 0.
        if (userInfo == null) {
            return 0;
        } else {
            int BMR;
            // Sex 0 adds 5 to the shared base and any other value subtracts 161. Example for sex
            // 0, weight 70, height 175, age 30: 700 + 1093.75 - 150 + 5 = 1648.75, truncated to
            // 1648.
            if(userInfo.getSex() == 0) {
                BMR = (int) (userInfo.getWeight() * 10 + userInfo.getHeight() * 6.25f - userInfo.getAge() * 5 + 5);
            } else {
                BMR = (int) (userInfo.getWeight() * 10 + userInfo.getHeight() * 6.25f - userInfo.getAge() * 5 - 161);

            }
            int M = 0;// 运动卡路里
            // M is 0, so TDEE is BMR / 0.9; continuing the example, 1648 / 0.9 gives about 1831.1.
            float TDEE = (BMR + M) / 0.9f;
            // Target 0 subtracts, 1 and 3 return TDEE unchanged, and every other value, including
            // 2 and unexpected codes, takes the adding branch. A weekly step other than 0 or 1
            // falls to the largest offset of 1100.
            if(userInfo.getTarget() == 0) { //减脂
                if(userInfo.getWeeklyTarget() == 0) {//250 g
                    double wantBurpCalories = 275f;
                    // Continuing the example, 1831.1 - 275 = 1556.1, cast to 1556.
                    int TEE = (int) (TDEE - wantBurpCalories);
                    return TEE;
                } else if(userInfo.getWeeklyTarget() == 1) { //500 g
                    double wantBurpCalories = 275f * 2f;
                    int TEE = (int) (TDEE - wantBurpCalories);
                    return TEE;
                } else {//1000 g
                    float wantBurpCalories = 275f * 4f;
                    int TEE = (int) (TDEE - wantBurpCalories);
                    return TEE;
                }
            } else if(userInfo.getTarget() == 1){// 保持
                return (int) TDEE;
            } else if(userInfo.getTarget() != 3){// 增肌
                if(userInfo.getWeeklyTarget() == 0) {//250 g
                    double wantBurpCalories = 275f;
                    int TEE = (int) (TDEE + wantBurpCalories);
                    return TEE;
                } else if(userInfo.getWeeklyTarget() == 1) { //500 g
                    double wantBurpCalories = 275f * 2f;
                    int TEE = (int) (TDEE + wantBurpCalories);
                    return TEE;
                } else {//1000 g
                    float wantBurpCalories = 275f * 4f;
                    int TEE = (int) (TDEE + wantBurpCalories);
                    return TEE;
                }
            } else {// 长期 Long term
                return (int) TDEE;
            }
        }
    }

    /**
     * 蛋白:脂肪:碳水
     * 蛋白25%；脂肪30%；碳水45%
     * 目标为3时：蛋白20%；脂肪70%；碳水10%
     */
    public static int proteinGrams() {
        int totalCalories = targetCalories();
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        int protein = 0;
        if (userInfo != null) {
            if(userInfo.getTarget() != 3) {
                // The ratio share of calories is divided by 4 kcal per gram, so 1556 * 0.25 / 4 =
                // 97.25, truncated to 97 grams; target 3 lowers the share to 20%.
                protein = (int) (totalCalories * 0.25f / 4);
            } else {
                protein = (int) (totalCalories * 0.2f / 4);
            }
        }
        return protein;
    }


    public static int fatGrams() {
        int totalCalories = targetCalories();
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        int fat = 0;
        if (userInfo != null) {
            if(userInfo.getTarget() != 3) {
                // Fat uses 9 kcal per gram, so 1556 * 0.3 / 9 is about 51.9, truncated to 51;
                // target 3 raises the share to 70%.
                fat = (int) (totalCalories * 0.3f / 9);
            } else {
                fat = (int) (totalCalories * 0.7f / 9);
            }
        }
        return fat;
    }

    public static int carbGrams() {
        int totalCalories = targetCalories();
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        int carb = 0;
        if (userInfo != null) {
            if(userInfo.getTarget() != 3) {
                // 1556 * 0.45 / 4 is about 175.05, truncated to 175. Each gram value is truncated
                // separately, so the energy of the three results together can fall a few calories
                // short of the target.
                carb = (int) (totalCalories * 0.45f / 4);
            } else {
                carb = (int) (totalCalories * 0.1f / 4);
            }
        }
        return carb;
    }
    /**
     * Recomputes the targetCalories value inline, so a change to that formula has to be made in
     * both places. It then returns the remaining allowance: the target minus composedCalories plus
     * motionCalories.
     */
    public static int adjustedCalorieTarget(int composedCalories, float motionCalories) {
        // 计算热量摄入
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        int targetCalories = 0;
        if(userInfo != null) {

            int BMR;
            if(userInfo.getSex() == 0) {
                BMR = (int) (userInfo.getWeight() * 10 + userInfo.getHeight() * 6.25f - userInfo.getAge() * 5 + 5);
            } else {
                BMR = (int) (userInfo.getWeight() * 10 + userInfo.getHeight() * 6.25f - userInfo.getAge() * 5 - 161);

            }
            int M = 0;// 运动卡路里
            float TDEE = (BMR + M) / 0.9f;
            if(userInfo.getTarget() == 0) { //减脂
                if(userInfo.getWeeklyTarget() == 0) {//250 g
                    double wantBurpCalories = 275f;
                    targetCalories = (int) (TDEE - wantBurpCalories);
                } else if(userInfo.getWeeklyTarget() == 1) { //500 g
                    double wantBurpCalories = 275f * 2f;
                    targetCalories = (int) (TDEE - wantBurpCalories);
                } else {//1000 g
                    float wantBurpCalories = 275f * 4f;
                    targetCalories = (int) (TDEE - wantBurpCalories);
                }
            } else if(userInfo.getTarget() == 1){// 保持
                targetCalories = (int) TDEE;
            } else if(userInfo.getTarget() != 3){// 增肌
                if(userInfo.getWeeklyTarget() == 0) {//250 g
                    double wantBurpCalories = 275f;
                    targetCalories = (int) (TDEE + wantBurpCalories);
                } else if(userInfo.getWeeklyTarget() == 1) { //500 g
                    double wantBurpCalories = 275f * 2f;
                    targetCalories = (int) (TDEE + wantBurpCalories);
                } else {//1000 g
                    float wantBurpCalories = 275f * 4f;
                    targetCalories = (int) (TDEE + wantBurpCalories);
                }
            } else {// 长期 Long term
                targetCalories = (int) TDEE;
            }
        }
        // This runs even without a stored user, when the result is just motionCalories -
        // composedCalories. Example: 1556 - 600 + 200.5 = 1156.5, truncated toward zero to 1156.
        targetCalories = (int) (targetCalories - composedCalories + motionCalories);

        return targetCalories;
    }

}
