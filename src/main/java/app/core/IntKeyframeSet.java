/*
 * Int keyframe animation values: getValue finds the interval around a fraction with
 * FloatKeyframeSet's shared helpers and interpolates between its two int keyframes, linearly or
 * through the set's evaluator, and copy clones each keyframe into a new set.
 */
package app.core;

/**
 * Keyframe set of int values.
 */
class IntKeyframeSet extends KeyframeSet {

    public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float fraction) {
        int i = FloatKeyframeSet.nextIndex(this, fraction);
        float t = FloatKeyframeSet.intervalFraction(this, fraction, i);
        int prev = ((Keyframe.IntKeyframe) keyframes.get(i - 1)).getIntValue();
        int next = ((Keyframe.IntKeyframe) keyframes.get(i)).getIntValue();
        if (evaluator == null) {
            // Without an evaluator the cast truncates toward zero: prev 10, next 20 and t 0.25
            // give 10 + (int) 2.5 = 12.
            return prev + (int) (t * (next - prev));
        }
        return ((Number) evaluator.evaluate(t, prev, next)).intValue();
    }

    @Override
    public IntKeyframeSet copy() {
        Keyframe.IntKeyframe[] copies = new Keyframe.IntKeyframe[count];
        for (int i = 0; i < count; ++i) {
            copies[i] = (Keyframe.IntKeyframe) keyframes.get(i).clone();
        }
        return new IntKeyframeSet(copies);
    }
}
