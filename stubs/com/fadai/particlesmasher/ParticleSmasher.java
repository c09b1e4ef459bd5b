// Stand-in for ParticleSmasher (com.fadai.particlesmasher): hides a view with a short fade instead of shattering it.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }
}
