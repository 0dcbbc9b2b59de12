/*
 * Converts objects to byte arrays and back; implementations define the encoding.
 */
package unnamed;

public interface ByteSerializer {
    byte[] serialize(Object obj);
    Object deserialize(byte[] bytes);
}
