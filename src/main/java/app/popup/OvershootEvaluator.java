/*
 * Back-out easing for Float property animations: values go past the end, then settle on it.
 */
package app.popup;

import android.animation.TypeEvaluator;

/**
 * 用做属性动画的弹性效果评定
 */
public class OvershootEvaluator implements TypeEvaluator {
    float duration = 0;

    public OvershootEvaluator() {
    }


    @Override
    public Object evaluate(float input, Object startValue, Object endValue) {
        return interpolate(input, (Float) startValue, (Float) endValue);
    }

    /**
     * Sets the time scale the easing curve is evaluated over; must be non-zero.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public Float interpolate(float proportion, Float start, Float end) {
        return easeOutBack(
                duration * proportion,
                start,
                end - start,
                duration
        );
    }

    private final float overshoot = 1.70158f;

    public Float easeOutBack(float t, float b, float c, float d) {
        // t/d is just the animation fraction, so x runs from -1 to 0: the result is start at
        // fraction 0, end at 1, and about 10% past end near fraction 0.58.
        float x = (t / d) - 1;
        return c * (x * x * ((overshoot + 1) * x + overshoot) + 1) + b;
    }
}
