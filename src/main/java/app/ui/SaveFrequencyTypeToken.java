/*
 * Captures the generic type List<SaveFrequencyBean> so Gson can deserialize into it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;

import java.util.List;

public class SaveFrequencyTypeToken extends TypeToken<List<SaveFrequencyBean>> {
}
