/*
 * Connects AddActivity's fields to views in the inflated layout and sends clicks from five views
 * to its onViewClicked. The constructor must run before those fields are used. unbind releases
 * everything it set and works only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddActivity_ViewBinding implements Unbinder {
    public AddActivity target;

    public View viewSearch;
    public View viewNewestAdd;
    public View viewBack;
    public View viewAddComplete;
    public View viewCommonAdd;

    /**
     * Any id missing from source makes the Butter Knife lookup throw, with the quoted field or
     * method name in the message.
     */
    @UiThread
    public AddActivity_ViewBinding(final AddActivity target, View source) {
        this.target = target;

        View view;
        target.tv_add_count = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'tv_add_count'", TextView.class);
        target.tv_add_title = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'tv_add_title'", TextView.class);
        target.rc_newest_add = Utils.findRequiredViewAsType(source, R.id.rc_newest_add, "field 'rc_newest_add'", RecyclerView.class);
        target.rc_common_add = Utils.findRequiredViewAsType(source, R.id.rc_common_add, "field 'rc_common_add'", RecyclerView.class);
        // tv_newest_add and tv_common_add are both stored in fields and made clickable; the other
        // three clickable views are kept only here, so unbind can clear their listeners.
        view = Utils.findRequiredView(source, R.id.tv_newest_add, "field 'tv_newest_add' and method 'onViewClicked'");
        target.tv_newest_add = Utils.castView(view, R.id.tv_newest_add, "field 'tv_newest_add'", TextView.class);
        viewNewestAdd = view;
        // Butter Knife's debouncing listener drops a click that comes right after another, so one
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_common_add, "field 'tv_common_add' and method 'onViewClicked'");
        target.tv_common_add = Utils.castView(view, R.id.tv_common_add, "field 'tv_common_add'", TextView.class);
        viewCommonAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // csl_search, tv_add_complete and iv_back are looked up only to attach click handlers and
        // are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.csl_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_complete, "method 'onViewClicked'");
        viewAddComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_add_count = null;
        target.tv_add_title = null;
        target.rc_newest_add = null;
        target.rc_common_add = null;
        target.tv_newest_add = null;
        target.tv_common_add = null;

        // Each click listener is removed before its reference is dropped, so the views stop
        // calling into the released activity.
        viewNewestAdd.setOnClickListener(null);
        viewNewestAdd = null;
        viewCommonAdd.setOnClickListener(null);
        viewCommonAdd = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAddComplete.setOnClickListener(null);
        viewAddComplete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
