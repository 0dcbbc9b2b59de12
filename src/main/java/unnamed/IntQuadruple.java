/*
 * Immutable holder for four nullable Integer values, stored in the order they are passed to the
 * constructor.
 */
package unnamed;

public final class IntQuadruple {
    public final Integer first;
    public final Integer second;
    public final Integer third;
    public final Integer fourth;

    public IntQuadruple(Integer num, Integer num2, Integer num3, Integer num4) {
        this.first = num;
        this.second = num2;
        this.third = num3;
        this.fourth = num4;
    }
}
