package unnamed;

public interface FloatRange {
    boolean contains(float value);

    float getMaximum();

    Keyframe getSegments();

    float getMinimum();

    boolean isEmpty();

    boolean includes(float value);
}
