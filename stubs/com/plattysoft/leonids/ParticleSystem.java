// Stand-in for Leonids (com.plattysoft.leonids.ParticleSystem): keeps the burst settings; oneShot only logs.
package com.plattysoft.leonids;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {
    private final int maxParticles;
    private final int drawableRedId;
    private final long timeToLive;
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, acceleration, rotationSpeedMin, rotationSpeedMax;
    private int accelerationAngle;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.maxParticles = maxParticles;
        this.drawableRedId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutMillis = millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        Log.d("ParticleSystem", "oneShot " + Math.min(numParticles, maxParticles) + " particles from " + emitter
                + ", speed " + speedMin + "-" + speedMax + ", ttl " + timeToLive + " ms");
    }
}
