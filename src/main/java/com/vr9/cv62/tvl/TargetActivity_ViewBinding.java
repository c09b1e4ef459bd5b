/*
 * Binds TargetActivity's fields and click handlers from a source view. Four check icons and the
 * continue label are written into the activity's fields, and six clickable views get debouncing
 * listeners that all call onViewClicked. Each view with a listener is kept in a field so unbind
 * can detach it. unbind clears the activity fields and listeners and may run only once.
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

public class TargetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as already cleared.
     */
    public TargetActivity target;

    /**
     * This and the other view fields are held only so unbind can remove their click listeners.
     */
    public View continueView;

    public View backView;

    public View fatView;

    public View healthyView;

    public View gainView;

    public View ketogenicView;

    @UiThread
    public TargetActivity_ViewBinding(final TargetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // description string names the field in that error.
        target.iv_fat_s = Utils.findRequiredViewAsType(source, R.id.iv_fat_s, "field 'iv_fat_s'", ImageView.class);
        target.iv_healthy_s = Utils.findRequiredViewAsType(source, R.id.iv_healthy_s, "field 'iv_healthy_s'", ImageView.class);
        target.iv_gain_s = Utils.findRequiredViewAsType(source, R.id.iv_gain_s, "field 'iv_gain_s'", ImageView.class);
        target.iv_ketogenic_s = Utils.findRequiredViewAsType(source, R.id.iv_ketogenic_s, "field 'iv_ketogenic_s'", ImageView.class);
        // tv_continue is both a field and a click target, so it is looked up once as a plain view,
        // cast for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onViewClicked'");
        target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
        continueView = view;
        // The debouncing listener suppresses clicks that follow too closely, which keeps a quick
        // double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button and the four rows have no field, only the click method, so the lookup
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fat, "method 'onViewClicked'");
        fatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_healthy, "method 'onViewClicked'");
        healthyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gain, "method 'onViewClicked'");
        gainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ketogenic, "method 'onViewClicked'");
        ketogenicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_fat_s = null;
        target.iv_healthy_s = null;
        target.iv_gain_s = null;
        target.iv_ketogenic_s = null;
        target.tv_continue = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        continueView.setOnClickListener(null);
        continueView = null;
        backView.setOnClickListener(null);
        backView = null;
        fatView.setOnClickListener(null);
        fatView = null;
        healthyView.setOnClickListener(null);
        healthyView = null;
        gainView.setOnClickListener(null);
        gainView = null;
        ketogenicView.setOnClickListener(null);
        ketogenicView = null;
    }
}
