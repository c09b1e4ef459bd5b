/*
 * Binds TargetWeightActivity's weight label, picker and continue button to its fields, and routes
 * clicks on continue and back to onViewClicked. unbind reverses all of this, once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.BitmapScrollPicker;

public class TargetWeightActivity_ViewBinding implements Unbinder {
  public TargetWeightActivity target;

  public View viewContinue;

  public View viewBack;

  @UiThread
  public TargetWeightActivity_ViewBinding(final TargetWeightActivity target, View source) {
    this.target = target;

    View view;
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.pickerWeight = Utils.findRequiredViewAsType(source, R.id.pickerWeight, "field 'pickerWeight'", BitmapScrollPicker.class);
    // tv_continue is both a field and a click target, so one lookup serves both: castView checks
    // its type, and the same view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onViewClicked'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    TargetWeightActivity target = this.target;
    // Unbinding twice throws; nulling target first is what makes the second call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.pickerWeight = null;
    target.tv_continue = null;

    // Clearing the listeners removes their hold on the activity once it is torn down.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
