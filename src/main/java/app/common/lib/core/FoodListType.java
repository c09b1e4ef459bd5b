/*
 * Gson TypeToken that captures List<FoodInfo>, so lists deserialize with their element type.
 */
package app.common.lib.core;

import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.FoodInfo;

import java.util.List;

public class FoodListType extends TypeToken<List<FoodInfo>> {
}
