/*
 * Opens the edit dialog for the search result whose add button was tapped; plain item clicks do
 * nothing.
 */
package app.ui;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.ui.callback.ItemCallback;

public class SportSearchItemListener implements ItemCallback {
    public final SearchSportActivity activity;
    public SportSearchItemListener (SearchSportActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAddClick(int position) {
        // 在这里处理点击逻辑
        SportData sportData = SearchSportActivity.getSearchResults(activity).get(position); // 通过 position 获取点击的 item 数据
        // The position indexes the activity's current search results, so it must match the list
        // the adapter is showing.
        SearchSportActivity.openEditDialog(activity, sportData);
    }

    @Override
    public void onItemClick(int position) {
    }
}
