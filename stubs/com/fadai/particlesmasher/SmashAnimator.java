// Stand-in for ParticleSmasher (com.fadai.particlesmasher.SmashAnimator): fades the view out, then makes it INVISIBLE (style and multiples unused).
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    private final View view;

    SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        return this;
    }

    public void start() {
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
