/*
 * Shows the stored user profile (sex, age, height, weight, diet goal, target weight and weekly
 * goal) and lets each item be edited in a dialog that slides up from the bottom. Each dialog first
 * copies the stored value from the first UserInfo row into an activity field. Click listeners and
 * scroll pickers then change that field, and the save button writes it back to the row matched by
 * its time column. After a save, refreshInfoViews redraws the labels from the database and an
 * UpdateData event is posted on the default EventBus. Choosing goal 0 or 2 chains into the
 * weekly-goal dialog, which persists the goal together with the weekly values.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;
import com.vr9.cv62.tvl.view.ScrollPickerView;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;
import app.ui.WeeklyThreeClickListener;
import app.ui.TargetFatClickListener;
import app.ui.TargetHealthyClickListener;
import app.ui.TargetGainClickListener;
import app.ui.TargetKetogenicClickListener;
import app.ui.WeeklyOneClickListener;
import app.ui.WeeklyTwoClickListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Keeps the values edited by the dialogs in public fields. The dialog callbacks read and write
 * these fields, and the listener classes built in the goal and weekly dialogs receive this
 * activity as an argument.
 */
public class PersonCenterActivity extends BaseActivity {


    @BindView(R.id.tv_person_height)
    public TextView tv_person_height;
    @BindView(R.id.tv_person_age)
    public TextView tv_person_age;
    @BindView(R.id.tv_person_sex)
    public TextView tv_person_sex;
    @BindView(R.id.tv_person_weight)
    public TextView tv_person_weight;
    @BindView(R.id.tv_person_target)
    public TextView tv_person_target;
    @BindView(R.id.tv_person_target_weight)
    public TextView tv_person_target_weight;
    @BindView(R.id.tv_person_weekly_target)
    public TextView tv_person_weekly_target;
    @BindView(R.id.rly_weekly_target)
    public RelativeLayout rly_weekly_target;
    @BindView(R.id.rly_target_weight)
    public RelativeLayout rly_target_weight;
    /**
     * Defaults are used by the picker dialogs only when no UserInfo row exists. Otherwise each
     * dialog overwrites its field from the database before showing it. The field then keeps the
     * last picked value, even after closing without saving, until a dialog reloads it.
     */
    public int age = 20;
    public int height = 170;
    public float weight = 50.0f;
    public int sex = 0;//0---男  1----女
    /**
     * Goal codes match the label order in refreshInfoViews; goals 1 and 3 are saved with weekly
     * type 0 and carry no weekly rate.
     */
    public int target = 0;//0------减肥   1---健康饮食    2---增重  3---生酮饮食饮食
    /**
     * Set in the weekly dialog from the goal: goal 0 gives 1, for losing, and any other goal gives
     * 2, for gaining.
     */
    public int weeklyType = 0;//1----减重   2---增重
    /**
     * Index into the three rates. refreshInfoViews turns weeklyType 1 with index 1 into "-0.5kg"
     * and weeklyType 2 with index 2 into "+1.0kg".
     */
    public int weeklyTarget = 0;//0-----0.25  1--0.5   2---1.0

    /**
     * These static setters let code holding an activity reference change the chosen goal and
     * weekly index, which are the fields the goal and weekly save buttons read.
     */
    public static void setTarget(PersonCenterActivity a, int t) { a.target = t; }

    public static void setWeeklyTarget(PersonCenterActivity a, int w) { a.weeklyTarget = w; }

    @Override
    public int getLayout() {
        return R.layout.activity_person_center;
    }

    /**
     * Labels are filled from the database as soon as the view is set up.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        refreshInfoViews();
    }

    /**
     * Reads the first UserInfo row and rewrites the profile labels; with no row, nothing changes.
     * The goal also controls row visibility: goals 0 and 2 show both the target-weight and weekly
     * rows, goal 1 hides both, and goal 3 shows only target weight. A goal outside 0..3 leaves the
     * goal label and both rows as they were.
     */
    public final void refreshInfoViews() {

        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        if (userInfo != null) {
            // Any sex value other than 0 takes the second label, the same one used for 1.
            if (userInfo.getSex() == 0) {
                tv_person_sex.setText("男");
            } else {
                tv_person_sex.setText("女");
            }

            tv_person_age.setText(userInfo.getAge() + "岁");
            tv_person_height.setText(userInfo.getHeight() + "cm");
            tv_person_weight.setText(userInfo.getWeight() + "kg");
            if (userInfo.getTarget() == 0) {
                tv_person_target.setText("减脂");
                rly_target_weight.setVisibility(View.VISIBLE);
                rly_weekly_target.setVisibility(View.VISIBLE);
            } else if (userInfo.getTarget() == 1) {
                tv_person_target.setText("健康饮食");
                rly_target_weight.setVisibility(View.GONE);
                rly_weekly_target.setVisibility(View.GONE);
            } else if (userInfo.getTarget() == 2) {
                tv_person_target.setText("增重");
                rly_target_weight.setVisibility(View.VISIBLE);
                rly_weekly_target.setVisibility(View.VISIBLE);
            } else if (userInfo.getTarget() == 3) {
                tv_person_target.setText("生酮饮食");
                rly_target_weight.setVisibility(View.VISIBLE);
                rly_weekly_target.setVisibility(View.GONE);
            }
            // Target weight is written even when its row is hidden; goal 1 saves it as 0, so the
            // hidden label holds 0.
            tv_person_target_weight.setText(userInfo.getTargetWeight() + "kg");

            // The sign comes from weeklyType (1 minus, 2 plus) and the amount from weeklyTarget
            // (0.25, 0.5, 1.0). With weeklyType 0, as saved for goals 1 and 3, the weekly label
            // keeps its previous text.
            if (userInfo.getWeeklyType() == 1) {
                if (userInfo.getWeeklyTarget() == 0) {
                    tv_person_weekly_target.setText("-0.25kg");
                } else if (userInfo.getWeeklyTarget() == 1) {
                    tv_person_weekly_target.setText("-0.5kg");
                } else if (userInfo.getWeeklyTarget() == 2) {
                    tv_person_weekly_target.setText("-1.0kg");
                }
            } else if (userInfo.getWeeklyType() == 2) {
                if (userInfo.getWeeklyTarget() == 0) {
                    tv_person_weekly_target.setText("+0.25kg");
                } else if (userInfo.getWeeklyTarget() == 1) {
                    tv_person_weekly_target.setText("+0.5kg");
                } else if (userInfo.getWeeklyTarget() == 2) {
                    tv_person_weekly_target.setText("+1.0kg");
                }
            }
        }
    }


    /**
     * Each profile row opens its own dialog. Picker types 0 to 4 stand for sex, age, height,
     * weight and target weight, the goal row opens the goal list, and the back arrow closes the
     * activity.
     */
    @OnClick({R.id.iv_back, R.id.rly_sex, R.id.rly_age, R.id.rly_height, R.id.rly_weight, R.id.rly_target,
            R.id.rly_target_weight, R.id.rly_weekly_target})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rly_sex:
                showPickerDialog(0);
                break;
            case R.id.rly_age:
                showPickerDialog(1);
                break;
            case R.id.rly_height:
                showPickerDialog(2);
                break;
            case R.id.rly_weight:
                showPickerDialog(3);
                break;
            case R.id.rly_target:
                showTargetDialog();
                break;
            case R.id.rly_target_weight:
                showPickerDialog(4);
                break;
            case R.id.rly_weekly_target:
                // The weekly dialog's wording depends on the stored goal, so it opens only when a
                // UserInfo row exists. refreshInfoViews shows this row only for goals 0 and 2.
                UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                if (userInfo != null) {
                    showWeeklyTargetDialog(userInfo.getTarget());
                }
                break;
        }
    }

    /**
     * In the goal list, bind marks the stored goal with a check image and copies it into target,
     * and save stores target. Goals 1 and 3 are saved, redrawn and broadcast at once. Goals 0 and
     * 2 are only set on an in-memory row here and are stored when the weekly dialog that follows
     * is saved, so closing that second dialog leaves the old goal stored. Closing with the close
     * icon or an outside touch saves nothing.
     */
    public final void showTargetDialog() {
        AnyLayer.with(PersonCenterActivity.this)
                .contentView(R.layout.dialog_choose_target)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer layer) {
                        RelativeLayout rl_fat = layer.getView(R.id.rl_fat);
                        RelativeLayout rl_healthy = layer.getView(R.id.rl_healthy);
                        RelativeLayout rl_gain = layer.getView(R.id.rl_gain);
                        RelativeLayout rl_ketogenic = layer.getView(R.id.rl_ketogenic);
                        ImageView iv_fat_s = layer.getView(R.id.iv_fat_s);
                        ImageView iv_healthy_s = layer.getView(R.id.iv_healthy_s);
                        ImageView iv_gain_s = layer.getView(R.id.iv_gain_s);
                        ImageView iv_ketogenic_s = layer.getView(R.id.iv_ketogenic_s);
                        // A stored goal outside 0..3 shows no check and leaves target at its
                        // previous value, which is then what save would store.
                        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                        if (userInfo != null) {
                            if (userInfo.getTarget() == 0) {
                                iv_fat_s.setVisibility(View.VISIBLE);
                                iv_healthy_s.setVisibility(View.GONE);
                                iv_gain_s.setVisibility(View.GONE);
                                iv_ketogenic_s.setVisibility(View.GONE);
                                target = 0;
                            } else if (userInfo.getTarget() == 1) {
                                iv_fat_s.setVisibility(View.GONE);
                                iv_healthy_s.setVisibility(View.VISIBLE);
                                iv_gain_s.setVisibility(View.GONE);
                                iv_ketogenic_s.setVisibility(View.GONE);
                                target = 1;
                            } else if (userInfo.getTarget() == 2) {
                                iv_fat_s.setVisibility(View.GONE);
                                iv_healthy_s.setVisibility(View.GONE);
                                iv_gain_s.setVisibility(View.VISIBLE);
                                iv_ketogenic_s.setVisibility(View.GONE);
                                target = 2;
                            } else if (userInfo.getTarget() == 3) {
                                iv_fat_s.setVisibility(View.GONE);
                                iv_healthy_s.setVisibility(View.GONE);
                                iv_gain_s.setVisibility(View.GONE);
                                iv_ketogenic_s.setVisibility(View.VISIBLE);
                                target = 3;
                            }
                        }
                        // Each row listener gets the activity and all four check images. The save
                        // button reads the choice only from the target field.
                        rl_fat.setOnClickListener(new TargetFatClickListener(PersonCenterActivity.this,
                                iv_fat_s, iv_healthy_s, iv_gain_s,iv_ketogenic_s));
                        rl_healthy.setOnClickListener(new TargetHealthyClickListener(PersonCenterActivity.this,
                                iv_fat_s, iv_healthy_s, iv_gain_s,iv_ketogenic_s));
                        rl_gain.setOnClickListener(new TargetGainClickListener(PersonCenterActivity.this,
                                iv_fat_s, iv_healthy_s, iv_gain_s,iv_ketogenic_s));
                        rl_ketogenic.setOnClickListener(new TargetKetogenicClickListener(PersonCenterActivity.this,
                                iv_fat_s, iv_healthy_s, iv_gain_s,iv_ketogenic_s));

                    }
                })
                .onClickToDismiss(R.id.tv_dialog_save, new LayerManager.OnLayerClickListener() {
                    // Save reads the row again instead of reusing the one from bind, so it writes
                    // onto the currently stored values.
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                        if (userInfo != null) {
                            userInfo.setTarget(target);
                            if (target == 1) {//健康饮食，目标体重和周目标类型可以设置为0
                                userInfo.setTargetWeight(0);
                                userInfo.setWeeklyType(0);
                                userInfo.saveOrUpdate("time=?", userInfo.getTime());
                                refreshInfoViews();

                                EventBus.getDefault().post(new UpdateData(true));
                            } else if (target==3){
                                userInfo.setWeeklyType(0);
                                userInfo.saveOrUpdate("time=?", userInfo.getTime());
                                refreshInfoViews();

                                EventBus.getDefault().post(new UpdateData(true));
                            } else {//继续选择周目标
                                showWeeklyTargetDialog(target);
                            }
                        }
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .show();

    }

    /**
     * Weekly-rate dialog for a goal passed in rather than read from the target field, so it serves
     * both the goal list and the profile row. Bind sets weeklyType from that goal, labels the
     * three options and marks the stored rate index. Save writes goal, weeklyType and weeklyTarget
     * together; if the target weight is still 0, as goal 1 leaves it, it is set to 50 so the
     * target-weight row has a value.
     */
    public final void showWeeklyTargetDialog(final int targetType) {
        AnyLayer.with(PersonCenterActivity.this)
                .contentView(R.layout.dialog_choose_weekly_target)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer layer) {
                        RelativeLayout rl_target_one = layer.getView(R.id.rl_target_one);
                        RelativeLayout rl_target_two = layer.getView(R.id.rl_target_two);
                        RelativeLayout rl_target_three = layer.getView(R.id.rl_target_three);
                        ImageView iv_target_one = layer.getView(R.id.iv_target_one);
                        ImageView iv_target_two = layer.getView(R.id.iv_target_two);
                        ImageView iv_target_three = layer.getView(R.id.iv_target_three);
                        TextView tv_target_one = layer.getView(R.id.tv_target_one);
                        TextView tv_target_two = layer.getView(R.id.tv_target_two);
                        TextView tv_target_three = layer.getView(R.id.tv_target_three);
                        // Only goal 0 gets the losing wording and weeklyType 1; every other value,
                        // including 2, gets the gaining wording and weeklyType 2.
                        if (targetType == 0) {
                            weeklyType = 1;
                            tv_target_one.setText("每周减重0.25公斤");
                            tv_target_two.setText("每周减重0.5公斤");
                            tv_target_three.setText("每周减重1.0公斤");
                        } else {
                            weeklyType = 2;
                            tv_target_one.setText("每周增重0.25公斤");
                            tv_target_two.setText("每周增重0.5公斤");
                            tv_target_three.setText("每周增重1.0公斤");
                        }
                        // Preselection follows the stored index even when the stored weeklyType
                        // was the other direction, so switching from losing 0.5 to gaining starts
                        // on the 0.5 option. A stored index outside 0..2 marks nothing and leaves
                        // weeklyTarget as it was.
                        UserInfo userInfo = LitePal.findFirst(UserInfo.class);

                        if (userInfo != null) {
                            if (userInfo.getWeeklyTarget() == 0) {
                                weeklyTarget = 0;
                                iv_target_one.setVisibility(View.VISIBLE);
                                iv_target_two.setVisibility(View.GONE);
                                iv_target_three.setVisibility(View.GONE);
                            } else if (userInfo.getWeeklyTarget() == 1) {
                                weeklyTarget = 1;
                                iv_target_one.setVisibility(View.GONE);
                                iv_target_two.setVisibility(View.VISIBLE);
                                iv_target_three.setVisibility(View.GONE);
                            } else if (userInfo.getWeeklyTarget() == 2) {
                                weeklyTarget = 2;
                                iv_target_one.setVisibility(View.GONE);
                                iv_target_two.setVisibility(View.GONE);
                                iv_target_three.setVisibility(View.VISIBLE);
                            }

                        }
                        // Each option's listener receives the activity and the three check images;
                        // the save button reads only the weeklyTarget field.
                        rl_target_one.setOnClickListener(new WeeklyOneClickListener(PersonCenterActivity.this,
                                iv_target_one, iv_target_two,iv_target_three));
                        rl_target_two.setOnClickListener(new WeeklyTwoClickListener(PersonCenterActivity.this,
                                iv_target_one, iv_target_two,iv_target_three));
                        rl_target_three.setOnClickListener(new WeeklyThreeClickListener(PersonCenterActivity.this,
                                iv_target_one, iv_target_two,iv_target_three));

                    }
                })
                .onClickToDismiss(R.id.tv_dialog_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                        if (userInfo != null) {
                            // The goal is written here as well, which is what stores a goal 0 or 2
                            // picked in the goal dialog.
                            userInfo.setTarget(targetType);
                            userInfo.setWeeklyType(weeklyType);
                            userInfo.setWeeklyTarget(weeklyTarget);
                            if (userInfo.getTargetWeight() == 0) {
                                userInfo.setTargetWeight(50);
                            }
                            // saveOrUpdate with the time condition updates the rows whose time
                            // matches this row's, and saves it as a new row when none match.
                            userInfo.saveOrUpdate("time=?", userInfo.getTime());
                            refreshInfoViews();

                            EventBus.getDefault().post(new UpdateData(true));
                        }
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .show();

    }

    /**
     * One picker dialog and layout serve five values: type 0 sex, 1 age, 2 height, 3 current
     * weight and 4 target weight. Types 3 and 4 share the weight section and the weight field.
     * Bind loads the stored value into the matching field, taps or scrolling update it, and save
     * writes only the field for this type before redrawing and posting an update.
     */
    public final void showPickerDialog(final int type) {
        AnyLayer.with(PersonCenterActivity.this)
                .contentView(R.layout.dialog_choose_sex)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer layer) {
                        TextView tv_choose_title = layer.getView(R.id.tv_choose_title);
                        ConstraintLayout csl_choose_sex = layer.getView(R.id.csl_choose_sex);
                        ConstraintLayout csl_choose_age = layer.getView(R.id.csl_choose_age);
                        ConstraintLayout csl_choose_height = layer.getView(R.id.csl_choose_height);
                        final ConstraintLayout csl_dialog_weight = layer.getView(R.id.csl_dialog_weight);

                        // Types 0 to 2 hide the weight section and switch on their own section;
                        // types 3 and 4 leave every section as the layout defines it.
                        if (type == 0) {//性别
                            tv_choose_title.setText("性别");
                            csl_choose_sex.setVisibility(View.VISIBLE);
                            csl_dialog_weight.setVisibility(View.GONE);
                            FrameLayout fl_male = layer.getView(R.id.fl_male);
                            FrameLayout fl_female = layer.getView(R.id.fl_female);
                            final ImageView iv_male_s = layer.getView(R.id.iv_male_s);
                            final ImageView iv_female_s = layer.getView(R.id.iv_female_s);
                            // Without a UserInfo row neither check is shown and sex keeps its last
                            // value.
                            UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                            if (userInfo != null) {
                                if (userInfo.getSex() == 0) {
                                    iv_male_s.setVisibility(View.VISIBLE);
                                    iv_female_s.setVisibility(View.GONE);
                                    sex = 0;
                                } else {
                                    iv_male_s.setVisibility(View.GONE);
                                    iv_female_s.setVisibility(View.VISIBLE);
                                    sex = 1;
                                }
                            }

                            fl_male.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iv_male_s.setVisibility(View.VISIBLE);
                                    iv_female_s.setVisibility(View.GONE);
                                    sex = 0;
                                }
                            });
                            fl_female.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iv_male_s.setVisibility(View.GONE);
                                    iv_female_s.setVisibility(View.VISIBLE);
                                    sex = 1;
                                }
                            });
                        } else if (type == 1) {//年龄
                            csl_choose_age.setVisibility(View.VISIBLE);
                            csl_dialog_weight.setVisibility(View.GONE);
                            tv_choose_title.setText("年龄");
                            UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                            if (userInfo != null) {
                                age = userInfo.getAge();
                            }
                            final TextView tvAge = layer.getView(R.id.tvAge);
                            final BitmapScrollPicker pickerAge = layer.getView(R.id.pickerAge);
                            tvAge.setText(String.valueOf(age));
                            // One bitmap per selectable age, so the list size sets the range: 120
                            // entries give ages 1 to 120.
                            CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
                            for (int i = 0; i < 120; i++) {
                                bitmaps.add(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_green));
                            }
                            pickerAge.setData(bitmaps);
                            // Position is age minus one, so a stored age of 20 selects position
                            // 19, and position 19 reads back as 20.
                            pickerAge.setSelectedPosition(age - 1);
                            pickerAge.setOnSelectedListener(new ScrollPickerView.OnItemSelectedListener() {
                                @Override
                                public void onPositionSelected(int position) {
                                    // Only onPositionSelected updates the field and label;
                                    // onSelected is left empty.
                                    tvAge.setText(String.valueOf(position + 1));
                                    age = position + 1;
                                }

                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int position) {

                                }
                            });
                        } else if (type == 2) {//身高
                            csl_choose_height.setVisibility(View.VISIBLE);
                            csl_dialog_weight.setVisibility(View.GONE);
                            tv_choose_title.setText("身高");
                            UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                            if (userInfo != null) {
                                height = userInfo.getHeight();
                            }
                            final TextView tvHeight = layer.getView(R.id.tvHeight);
                            final BitmapScrollPicker pickerHeight = layer.getView(R.id.pickerHeight);
                            tvHeight.setText(String.valueOf(height));
                            CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
                            // 300 entries give heights 1 to 300 cm. The position is height minus
                            // one, so 170 selects position 169.
                            for (int i = 0; i < 300; i++) {
                                bitmaps.add(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_blue));
                            }
                            pickerHeight.setData(bitmaps);
                            pickerHeight.setSelectedPosition(height - 1);
                            pickerHeight.setOnSelectedListener(new ScrollPickerView.OnItemSelectedListener() {
                                @Override
                                public void onPositionSelected(int position) {
                                    tvHeight.setText(String.valueOf(position + 1));
                                    height = position + 1;
                                }

                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int position) {

                                }
                            });
                        } else if (type == 3 || type == 4) {//体重
                            // One lookup serves both weight types; with no row, weight keeps its
                            // last value.
                            UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                            if (type == 3) {
                                tv_choose_title.setText("体重");
                                if (userInfo != null) {
                                    weight = userInfo.getWeight();
                                }

                            } else {
                                tv_choose_title.setText("目标体重");
                                TextView tvWeightUnit = layer.getView(R.id.tvWeightUnit);
                                tvWeightUnit.setText("目标体重");
                                if (userInfo != null) {
                                    // A target weight of 0, as saved for goal 1, starts the picker
                                    // at 50 kg. Using 0 directly would map to position (0 - 30) *
                                    // 10 = -300, below the picker's range.
                                    if (userInfo.getTargetWeight() == 0) {
                                        weight = 50;
                                    } else {
                                        weight = userInfo.getTargetWeight();
                                    }

                                }
                            }

                            final TextView tvWeight = layer.getView(R.id.tvWeight);
                            final BitmapScrollPicker pickerWeight = layer.getView(R.id.pickerWeight);
                            tvWeight.setText(String.valueOf(weight));
                            CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
                            // 2000 steps of a tenth above 30 kg cover 30.0 to 229.9 kg; the last
                            // position, 1999, reads back as 199.9 + 30.
                            for (int i = 0; i < 2000; i++) {
                                bitmaps.add(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_yellow));
                            }
                            pickerWeight.setData(bitmaps);
                            // Picker positions are tenths of a kilogram above 30, so position =
                            // (weight - 30) * 10 and 50.0 kg maps to 200. It is rounded: a stored
                            // 65.37 lands on position 354, which reads back as 65.4.
                            int selectWeightItem = Math.round((weight - 30) * 10);
                            pickerWeight.setSelectedPosition(selectWeightItem);
                            pickerWeight.setOnSelectedListener(new ScrollPickerView.OnItemSelectedListener() {
                                @Override
                                public void onPositionSelected(int position) {
                                    // This is the inverse of the position formula: position 0
                                    // shows 30.0 and position 205 shows 50.5.
                                    tvWeight.setText(String.valueOf(position / 10f + 30));
                                    weight = position / 10f + 30;
                                }

                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int position) {

                                }
                            });
                        }

                    }
                })
                .onClickToDismiss(R.id.tv_dialog_save, new LayerManager.OnLayerClickListener() {
                    // Save writes only the field matching type, so a value left over from another
                    // dialog type is not stored here.
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
                        if (userInfo != null) {
                            if (type == 0) {
                                userInfo.setSex(sex);
                            } else if (type == 1) {
                                userInfo.setAge(age);
                            } else if (type == 2) {
                                userInfo.setHeight(height);
                            } else if (type == 3) {
                                userInfo.setWeight(weight);
                                // A current-weight change is also copied into today's
                                // NutritionInfo record, found by formatting the current time with
                                // AppUtils. Only the first record returned is changed, and
                                // updateAll writes it to every row sharing that record's time.
                                // When today has no record, nothing more is written.
                                List<NutritionInfo> records = NutritionRepository.findByTime(AppUtils.formatMillis(System.currentTimeMillis()));
                                if (records.size() != 0) {
                                    NutritionInfo nutritionInfo = records.get(0);
                                    nutritionInfo.setCurrentWeight(weight);
                                    nutritionInfo.updateAll("time=?", nutritionInfo.getTime());
                                }
                            } else if (type == 4) {
                                userInfo.setTargetWeight(weight);
                            }
                            // This is the same time-matched saveOrUpdate used by the weekly
                            // dialog, run after exactly one field was changed.
                            userInfo.saveOrUpdate("time=?", userInfo.getTime());
                        }

                        // The redraw and the event run even when no UserInfo row was found, in
                        // which case the labels stay as they were.
                        refreshInfoViews();

                        EventBus.getDefault().post(new UpdateData(true));
                    }
                })
                .show();
    }
}
