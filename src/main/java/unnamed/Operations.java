/*
 * Group operations on GroupElement values: combining two elements, scaling one by a Scalar, and
 * negating one.
 */
package unnamed;

public interface Operations {

    GroupElement combine(GroupElement a, GroupElement b);

    GroupElement scale(GroupElement groupElement, Scalar multiplier);

    GroupElement negate(GroupElement groupElement);
}
