/*
 * Gson TypeToken that captures List<SportData>, so lists deserialize with their element type.
 */
package app.common.lib.core;

import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.SportData;

import java.util.List;

public class SportListType extends TypeToken<List<SportData>> {
}
