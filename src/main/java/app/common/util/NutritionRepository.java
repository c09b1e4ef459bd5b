/*
 * Loads, through LitePal, each NutritionInfo row whose time column equals the given string.
 */
package app.common.util;

import com.vr9.cv62.tvl.bean.NutritionInfo;

import org.litepal.LitePal;

import java.util.List;

public class NutritionRepository {

    public static List<NutritionInfo> findByTime(String time) {
        return LitePal.where("time = ?", time).find(NutritionInfo.class);
    }
}
