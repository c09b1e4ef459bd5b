package app.ui;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.ui.callback.ItemCallback;

/**
 * Both callbacks index getSearchResults(activity) by i, so i must lie within that list; onItemClick
 * shows details, onAddClick the edit dialog.
 */
public class SearchItemListener implements ItemCallback {
    public final SearchActivity activity;

    public SearchItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i) {
        SearchActivity.callShowFoodDetail(activity, SearchActivity.getSearchResults(activity).get(i));
    }

    @Override
    public void onAddClick(int i) {
        FoodInfo foodInfo = SearchActivity.getSearchResults(activity).get(i);
        SearchActivity.callShowEditDialog(activity, foodInfo);
    }

}
