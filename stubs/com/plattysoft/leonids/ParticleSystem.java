// Stand-in for Leonids (com.plattysoft.leonids.ParticleSystem): draws no particles; the settings are unused and oneShot only logs.
package com.plattysoft.leonids;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {
    /**
     * Allocates nothing; real Leonids builds a pool of maxParticles particles from the drawable
     * here.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        Log.d("ParticleSystem", "oneShot " + numParticles + " particles from " + emitter);
    }
}
