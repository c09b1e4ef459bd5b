/*
 * Elastic ease-out with a decaying oscillation around 1. Input 0 gives sin(-π/2)+1 = 0, input 0.2
 * gives 0.25·1+1 = 1.25, and input 1 gives 2^-10·sin(4.5π)+1 ≈ 1.001.
 */
package app.ui.anim;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public final float period;
    public ElasticInterpolator() {
        period = 0.4f;
    }
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
