/*
 * Binds TargetWeeklyActivity to its layout. The constructor looks up three ImageViews and three
 * TextViews by id into the activity's fields. It then gives the back, continue and three option
 * views one click listener each, all forwarding to the activity's onViewClicked, which tells them
 * apart by view id. The five clicked views are kept in fields so unbind can later detach their
 * listeners. The constructor needs the layout already inflated into source, and unbind may succeed
 * only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TargetWeeklyActivity_ViewBinding implements Unbinder {
  public TargetWeeklyActivity target;

  public View viewBack;

  public View viewContinue;

  public View viewFat;

  public View viewHealthy;

  public View viewGain;

  @UiThread
  public TargetWeeklyActivity_ViewBinding(final TargetWeeklyActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view; its value is copied to the matching field
    // before the next lookup overwrites it.
    View view;
    target.iv_fat_s = Utils.findRequiredViewAsType(source, R.id.iv_fat_s, "field 'iv_fat_s'", ImageView.class);
    target.iv_healthy_s = Utils.findRequiredViewAsType(source, R.id.iv_healthy_s, "field 'iv_healthy_s'", ImageView.class);
    target.iv_gain_s = Utils.findRequiredViewAsType(source, R.id.iv_gain_s, "field 'iv_gain_s'", ImageView.class);
    target.tv_target_one = Utils.findRequiredViewAsType(source, R.id.tv_target_one, "field 'tv_target_one'", TextView.class);
    target.tv_target_two = Utils.findRequiredViewAsType(source, R.id.tv_target_two, "field 'tv_target_two'", TextView.class);
    target.tv_target_three = Utils.findRequiredViewAsType(source, R.id.tv_target_three, "field 'tv_target_three'", TextView.class);
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails here rather than later with a null.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onViewClicked'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fat, "method 'onViewClicked'");
    viewFat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_healthy, "method 'onViewClicked'");
    viewHealthy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gain, "method 'onViewClicked'");
    viewGain = view;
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
    TargetWeeklyActivity target = this.target;
    // A second unbind throws; clearing target first is what marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fat_s = null;
    target.iv_healthy_s = null;
    target.iv_gain_s = null;
    target.tv_target_one = null;
    target.tv_target_two = null;
    target.tv_target_three = null;

    // Removing each listener drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewFat.setOnClickListener(null);
    viewFat = null;
    viewHealthy.setOnClickListener(null);
    viewHealthy = null;
    viewGain.setOnClickListener(null);
    viewGain = null;
  }
}
