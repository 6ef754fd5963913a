package app.core;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the keyframes of an animation. Value computation and copying are done by the
 * typed subclasses created through {@link #ofFloat(float...)} and {@link #ofInt(int...)}.
 */
class KeyframeSet {

    int count;
    Keyframe lastKeyframe;
    TypeEvaluator evaluator;
    Interpolator interpolator;
    ArrayList<Keyframe> keyframes;

    /**
     * Constructs a KeyframeSet from the given keyframes.
     *
     * @param keyframes   The set of keyframes, in order of their fractions
     */
    public KeyframeSet(Keyframe... keyframes) {
        // At least one keyframe is required. With none, get(0) throws IndexOutOfBoundsException.
        this.count = keyframes.length;
        this.keyframes = new ArrayList<Keyframe>();
        this.keyframes.addAll(Arrays.asList(keyframes));
        Keyframe firstKeyframe = this.keyframes.get(0);
        this.lastKeyframe = this.keyframes.get(count - 1);
        // The interpolator comes from the last keyframe.
        this.interpolator = lastKeyframe.getInterpolator();
    }

    /**
     * Gets the animated value for the given elapsed fraction; implemented by the typed subclasses.
     *
     * @param fraction The elapsed fraction of the animation
     * @return The animated value.
     */
    public Object getValue(float fraction) {
        // The base class throws NullPointerException. Only a subclass override returns a value.
        throw null;
    }

    /*
     * Implemented by the typed subclasses
     */
    public KeyframeSet copy() {
        throw null;
    }

    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public String toString() {
        // Output starts with one space, and each value is followed by two spaces.
        String returnVal = " ";
        for (int i = 0; i < count; ++i) {
            returnVal += keyframes.get(i).getAnimatedValue() + "  ";
        }
        return returnVal;
    }

    /**
     * Creates a {@link FloatKeyframeSet} for the given values.
     *
     * @param values A set of values that the animation will animate between over time.
     * @return A FloatKeyframeSet object that is initialized with all the Keyframes
     * for this animation.
     */
    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        // A single value becomes two keyframes: one at fraction 0 given no value, and the value at
        // 1. An empty values array reaches values[0] and throws ArrayIndexOutOfBoundsException.
        Keyframe.FloatKeyframe keyframes[] = new Keyframe.FloatKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f);
            keyframes[1] = (Keyframe.FloatKeyframe) Keyframe.ofFloatPair(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloatPair(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                // Fractions are evenly spaced. Four values give 0, 1/3, 2/3 and 1.
                keyframes[i] = (Keyframe.FloatKeyframe) Keyframe.ofFloatPair((float) i / (numKeyframes - 1),
                        values[i]);
            }
        }
        return new FloatKeyframeSet(keyframes);
    }

    /**
     * Creates a {@link IntKeyframeSet} for the given values.
     *
     * @param values A set of values that the animation will animate between over time.
     * @return A IntKeyframeSet object that is initialized with all the Keyframes
     * for this animation.
     */
    public static KeyframeSet ofInt(int... values) {
        int numKeyframes = values.length;
        // Same layout as ofFloat. At least two keyframes, and a single value is placed at fraction
        // 1.
        Keyframe.IntKeyframe keyframes[] = new Keyframe.IntKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0f);
            keyframes[1] = (Keyframe.IntKeyframe) Keyframe.ofIntPair(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofIntPair(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.IntKeyframe) Keyframe.ofIntPair((float) i / (numKeyframes - 1),
                        values[i]);
            }
        }
        return new IntKeyframeSet(keyframes);
    }
}
