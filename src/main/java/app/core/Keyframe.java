package app.core;

import android.view.animation.Interpolator;

/**
 * This class holds a time/value pair for an animation.
 *
 * <p>Only float and integer values are supported.</p>
 */
public abstract class Keyframe implements Cloneable {
    /**
     * The time of this keyframe in the animation.
     */
    float fraction;
    /**
     * The interpolator used for this keyframe.
     */
    private Interpolator interpolator = null;
    /**
     * Flag to indicate whether this keyframe has a valid value.
     */
    boolean valueSet = false;

    /**
     * Constructs a float Keyframe object with the given time and no value.
     */
    public static Keyframe ofFloat(float fraction) {
        // Time only: valueSet stays false until setAnimatedValue receives a Float.
        return new FloatKeyframe(fraction);
    }

    /**
     * Time and value together, so valueSet is true from the start.
     */
    public static Keyframe ofFloatPair(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    /**
     * Time only: valueSet stays false until setAnimatedValue receives an Integer.
     */
    public static Keyframe ofInt(float fraction) {
        return new IntKeyframe(fraction);
    }

    /**
     * Time and value together, so valueSet is true from the start.
     */
    public static Keyframe ofIntPair(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    /**
     * Gets the time of this Keyframe.
     *
     * @return The time of this Keyframe.
     */
    public float getFraction() {
        return fraction;
    }

    /**
     * Gets the Interpolator for the Keyframe.
     *
     * @return The Interpolator for this Keyframe.
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Returns the value of the Keyframe.
     */
    public abstract Object getAnimatedValue();

    /**
     * Sets the value of this Keyframe if it has the matching type.
     *
     * @param animatedValue The value which is associated with the Keyframe.
     */
    public abstract void setAnimatedValue(Object animatedValue);


    /**
     * Whether or not the Keyframe has a value.
     *
     * @return boolean Whether or not the Keyframe has a value.
     */
    public boolean isValueSet() {
        return valueSet;
    }

    /**
     * Sets the Interpolator for the Keyframe.
     *
     * @param interpolator The Interpolator to be used for the Keyframe.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Creates a copy of the Keyframe object with the same time, value and interpolator.
     *
     * @return A copy of the Keyframe.
     */
    @Override
    public abstract Keyframe clone();

    /**
     * fraction holds the time; intValue holds the animated value.
     */
    static class IntKeyframe extends Keyframe {
        int intValue;

        IntKeyframe(float frac) {
            this.fraction = frac;
        }

        IntKeyframe(float frac, int value) {
            this.fraction = frac;
            this.intValue = value;
            valueSet = true;
        }

        @Override
        public Object getAnimatedValue() {
            // Autoboxed to Integer, the same type setAnimatedValue accepts.
            return intValue;
        }

        @Override
        public void setAnimatedValue(Object animatedValue) {
            // Exact class match: only a boxed Integer is accepted. A Long, Short or null is
            // ignored, and valueSet stays as it was.
            if (animatedValue != null && animatedValue.getClass() == Integer.class) {
                this.intValue = (int) animatedValue;
                valueSet = true;
            }
        }

        @Override
        public IntKeyframe clone() {
            // The copy has a value only if this one has.
            IntKeyframe kf = valueSet ? new IntKeyframe(getFraction(), intValue) : new IntKeyframe(getFraction());
            // The same interpolator instance is shared with the copy.
            kf.setInterpolator(getInterpolator());
            return kf;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    static class FloatKeyframe extends Keyframe {
        float floatValue;

        FloatKeyframe(float frac, float value) {
            this.fraction = frac;
            this.floatValue = value;
            valueSet = true;
        }

        FloatKeyframe(float frac) {
            this.fraction = frac;
        }

        @Override
        public Object getAnimatedValue() {
            return floatValue;
        }

        @Override
        public void setAnimatedValue(Object animatedValue) {
            // Exact class match rejects Double, so passing 1.0 instead of 1.0f is ignored.
            if (animatedValue != null && animatedValue.getClass() == Float.class) {
                this.floatValue = (float) animatedValue;
                valueSet = true;
            }
        }

        @Override
        public FloatKeyframe clone() {
            // As in IntKeyframe, the copy has a value only if this one has.
            FloatKeyframe kf = valueSet ? new FloatKeyframe(getFraction(), floatValue) : new FloatKeyframe(getFraction());
            kf.setInterpolator(getInterpolator());
            return kf;
        }

        public float getFloatValue() {
            return floatValue;
        }
    }
}
