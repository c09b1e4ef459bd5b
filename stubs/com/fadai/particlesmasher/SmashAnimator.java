// Stand-in for ParticleSmasher (com.fadai.particlesmasher.SmashAnimator): fades the view out, then makes it INVISIBLE.
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    private final View view;
    private int style;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;

    SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontalMultiple = multiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        verticalMultiple = multiple;
        return this;
    }

    public void start() {
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
