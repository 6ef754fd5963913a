package app.core;

import android.view.animation.Interpolator;

/**
 * Keyframe set of float values.
 */
class FloatKeyframeSet extends KeyframeSet {

    public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float fraction) {
        // i runs from 1 to count-1, so at least two keyframes are needed.
        int i = nextIndex(this, fraction);
        float t = intervalFraction(this, fraction, i);
        float prev = ((Keyframe.FloatKeyframe) keyframes.get(i - 1)).getFloatValue();
        float next = ((Keyframe.FloatKeyframe) keyframes.get(i)).getFloatValue();
        if (evaluator == null) {
            // Linear when there is no evaluator: prev 0, next 10, t 0.25 gives 2.5.
            return prev + t * (next - prev);
        }
        // The evaluator must return a Number.
        return ((Number) evaluator.evaluate(t, prev, next)).floatValue();
    }

    @Override
    public FloatKeyframeSet copy() {
        // Each keyframe is cloned, so changes to the copy do not reach this set's keyframes.
        Keyframe.FloatKeyframe[] copies = new Keyframe.FloatKeyframe[count];
        for (int i = 0; i < count; ++i) {
            copies[i] = (Keyframe.FloatKeyframe) keyframes.get(i).clone();
        }
        return new FloatKeyframeSet(copies);
    }

    /**
     * Index of the keyframe that ends the interval holding the fraction; fractions outside 0..1
     * use the first or last interval.
     */
    static int nextIndex(KeyframeSet set, float fraction) {
        int i = 1;
        // Stops at count-1, so fractions past the last keyframe use the last interval and t goes
        // above 1.
        while (i < set.count - 1 && fraction >= set.keyframes.get(i).getFraction()) {
            ++i;
        }
        return i;
    }

    /**
     * The fraction within the interval ending at keyframe i, through that keyframe's interpolator
     * (with two keyframes, the set's interpolator).
     */
    static float intervalFraction(KeyframeSet set, float fraction, int i) {
        Keyframe prev = set.keyframes.get(i - 1);
        Keyframe next = set.keyframes.get(i);
        // Between keyframes at 0.5 and 1.0, a fraction of 0.75 gives t 0.5; fractions before the
        // first keyframe give t below 0.
        float t = (fraction - prev.getFraction()) / (next.getFraction() - prev.getFraction());
        // With only two keyframes the set's interpolator applies; otherwise the ending keyframe's
        // own.
        Interpolator interpolator = set.count == 2 ? set.interpolator : next.getInterpolator();
        return interpolator == null ? t : interpolator.getInterpolation(t);
    }
}
