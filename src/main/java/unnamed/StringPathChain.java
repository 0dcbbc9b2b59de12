/*
 * Builds a path by appending string segments, each call returning the chain to continue with and
 * possibly throwing CodecException.
 */
package unnamed;

public interface StringPathChain {
    StringPathChain appendSegment(String segment) throws CodecException;
}
