// Stand-in for the particle-effect library the game uses (not served by any registry here): a plain
// effect. emit() shows copies of the drawable over the view; they move out, turn and fade within the
// time to live, then are removed.
package com.google.android.gms.arabic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleEffect {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f, minSpeed, maxSpeed, minRotation, maxRotation;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator;

    public ParticleEffect(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    // Speeds are in pixels per millisecond.
    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    public void setRotationRange(float min, float max) {
        minRotation = min;
        maxRotation = max;
    }

    public void setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
    }

    public void emit(View view, int count) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] from = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(from);
        parent.getLocationInWindow(origin);
        float x = from[0] - origin[0] + view.getWidth() / 2f;
        float y = from[1] - origin[1] + view.getHeight() / 2f;
        long fade = Math.min(fadeOutDuration, timeToLive);
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            parent.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            float scale = between(minScale, maxScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = between(minSpeed, maxSpeed) * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .rotationBy(between(minRotation, maxRotation))
                    .setDuration(timeToLive)
                    .start();
            particle.animate().alpha(0f).setStartDelay(timeToLive - fade).setDuration(fade)
                    .setInterpolator(fadeOutInterpolator)
                    .withEndAction(() -> parent.removeView(particle)).start();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
