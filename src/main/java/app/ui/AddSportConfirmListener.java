/*
 * Click handler for a sport-confirm dialog. It closes the AnyLayer and records the sport into the
 * activity's added list, using a consume time read from the dialog's text views. It then updates
 * the activity's count badge. When type is 1, a copy of the sport is also added to the activity's
 * newest list first. The six final fields are captured at construction and shared by every click.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddSportActivity;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import per.goweii.anylayer.AnyLayer;

public class AddSportConfirmListener implements View.OnClickListener {
    public final AddSportActivity activity;
    public final AnyLayer layer;
    public final int type;
    public final SportNewestInfo sportInfo;
    public final TextView timeInput;
    public final TextView defaultView;

    public AddSportConfirmListener(AddSportActivity activity, AnyLayer layer, int type, SportNewestInfo sportInfo, TextView editTextTime, TextView defaultView) {
        this.activity = activity;
        this.layer = layer;
        this.type = type;
        this.sportInfo = sportInfo;
        this.timeInput = editTextTime;
        this.defaultView = defaultView;
    }

    @Override
    public void onClick(View view) {
        layer.dismiss();
        // The copy is made before consume time and calories are overwritten below, so the newest
        // entry keeps the cals value the sport had when the dialog opened.
        if (type == 1) {
            SportNewestInfo newestInfo = new SportNewestInfo();
            newestInfo.setName(sportInfo.getName());
            newestInfo.setCals(sportInfo.getCals());
            newestInfo.setTimeRequired(sportInfo.getTimeRequired());
            AddSportActivity.getNewestSports(activity).add(newestInfo);
        }
        // Empty time input falls back to defaultView, and the chosen text must parse as an int or
        // parseInt throws.
        if (TextUtils.isEmpty(timeInput.getText().toString())) {
            sportInfo.setConsumeTime(Integer.parseInt(defaultView.getText().toString()));
        } else {
            sportInfo.setConsumeTime(Integer.parseInt(timeInput.getText().toString()));
        }
        // Calories come from the activity's current calculation, so sportInfo's cals changes here
        // while the newest-list copy keeps the old value.
        sportInfo.setCals(AddSportActivity.getCalories(activity));
        // Each click adds a fresh SportData, so repeated clicks add further entries and raise the
        // count shown below.
        SportData sportData = new SportData();
        sportData.setName(sportInfo.getName());
        sportData.setCals(sportInfo.getCals());
        sportData.setTimeRequired(sportInfo.getTimeRequired());
        sportData.setConsumeTime(sportInfo.getConsumeTime());
        AddSportActivity.getAddedSports(activity).add(sportData);
        // Concatenating with an empty string turns the list size into text; passing the int alone
        // to setText would treat it as a resource id.
        activity.tv_add_count.setText("" + AddSportActivity.getAddedSports(activity).size());
        activity.tv_add_count.setVisibility(View.VISIBLE);
    }
}
