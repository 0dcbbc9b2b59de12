/*
 * Contract for a float range: bounds, emptiness, two membership tests and Keyframe segments.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

public interface FloatRange {
    boolean contains(float value);

    float getMaximum();

    Keyframe getSegments();

    float getMinimum();

    boolean isEmpty();

    boolean includes(float value);
}
