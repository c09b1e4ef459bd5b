/*
 * Connects SettingFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and attaches click listeners that all forward to
 * onViewClicked. unbind undoes both steps. The fragment's view fields stay null until the
 * constructor has run. Views that only receive clicks are kept in this object's own fields so
 * their listeners can be removed later.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  public SettingFragment target;

  public View viewSettingPro;

  public View viewLogout;

  public View viewSettingName;

  public View viewRemind;

  public View viewAbout;

  public View viewFeedback;

  public View viewScore;

  public View viewShare;

  public View viewPersonCenter;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message. This view is both a field and a click target, so it is fetched once
    // and then cast to ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    viewSettingPro = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on such listeners until the
    // main thread has handled the current one. onViewClicked adds its own 500 ms window on top of
    // that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for fields that need
    // no listener.
    target.mProDescTv = Utils.findRequiredViewAsType(source, R.id.pro_desc_tv, "field 'mProDescTv'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_setting_age = Utils.findRequiredViewAsType(source, R.id.tv_setting_age, "field 'tv_setting_age'", TextView.class);
    target.tv_setting_weight = Utils.findRequiredViewAsType(source, R.id.tv_setting_weight, "field 'tv_setting_weight'", TextView.class);
    target.tv_setting_height = Utils.findRequiredViewAsType(source, R.id.tv_setting_height, "field 'tv_setting_height'", TextView.class);
    target.iv_setting_sex = Utils.findRequiredViewAsType(source, R.id.iv_setting_sex, "field 'iv_setting_sex'", ImageView.class);
    target.tv_remind_switch = Utils.findRequiredViewAsType(source, R.id.tv_remind_switch, "field 'tv_remind_switch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_loginout, "field 'rl_about_loginout' and method 'onViewClicked'");
    target.rl_about_loginout = Utils.castView(view, R.id.rl_about_loginout, "field 'rl_about_loginout'", RelativeLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is typed as plain View, so no cast is needed.
    target.mRedPointView = Utils.findRequiredView(source, R.id.red_point_view, "field 'mRedPointView'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_name, "field 'll_setting_name' and method 'onViewClicked'");
    target.ll_setting_name = Utils.castView(view, R.id.ll_setting_name, "field 'll_setting_name'", LinearLayout.class);
    viewSettingName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_continue_buy = Utils.findRequiredViewAsType(source, R.id.tv_continue_buy, "field 'tv_continue_buy'", TextView.class);
    // The remaining six views only forward clicks and have no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.rly_remind, "method 'onViewClicked'");
    viewRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_person_center, "method 'onViewClicked'");
    viewPersonCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Checked before anything else, so a second call fails here instead of reaching the listener
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first; the local copy is used to clear the fragment's
    // 13 view fields.
    this.target = null;

    target.csl_setting_pro = null;
    target.mProDescTv = null;
    target.tv_user_id = null;
    target.tv_setting_age = null;
    target.tv_setting_weight = null;
    target.tv_setting_height = null;
    target.iv_setting_sex = null;
    target.tv_remind_switch = null;
    target.rl_about_loginout = null;
    target.mRedPointView = null;
    target.iv_new_update = null;
    target.ll_setting_name = null;
    target.tv_continue_buy = null;

    // Removing each listener stops clicks from reaching the fragment after unbinding. Setting the
    // field to null drops this object's reference to the view.
    viewSettingPro.setOnClickListener(null);
    viewSettingPro = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSettingName.setOnClickListener(null);
    viewSettingName = null;
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPersonCenter.setOnClickListener(null);
    viewPersonCenter = null;
  }
}
