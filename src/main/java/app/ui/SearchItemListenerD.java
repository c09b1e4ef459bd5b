package app.ui;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.ui.adapter.ItemCallback;

/**
 * Both callbacks index getSearchResults(activity) by i, so i must lie within that list; selectFood
 * shows details, openFood the edit dialog.
 */
public class SearchItemListenerD implements ItemCallback {
    public final SearchActivity activity;

    public SearchItemListenerD(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectFood(int i) {
        SearchActivity.callShowFoodDetail(activity, SearchActivity.getSearchResults(activity).get(i));
    }

    @Override
    public void openFood(int i) {
        FoodInfo foodInfo = SearchActivity.getSearchResults(activity).get(i);
        SearchActivity.callShowEditDialog(activity, foodInfo);
    }

}
