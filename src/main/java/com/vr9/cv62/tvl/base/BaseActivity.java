/*
 * Base for the app's screens. onCreate sets the layout from getLayout, binds ButterKnife views,
 * prepares an ImmersionBar and then calls initView, so subclasses can use bound views there.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity extends BFYBaseActivity {
    public AnyLayer mAnyLayer;
    public BaseActivity activity;
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayout());
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        initView(savedInstanceState);
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);
}
