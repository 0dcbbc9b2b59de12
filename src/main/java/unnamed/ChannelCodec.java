/*
 * Declares the operations a message codec supplies: hashing and equality, copying and clearing,
 * presence checks, writing and reading, sizing, and creating empty messages.
 */
package unnamed;

import java.io.IOException;

public interface ChannelCodec {
  int hashOf(CodecMessage message);

  boolean equalTo(CodecMessage a, CodecMessage b);

  void set(Object from, Object to);

  void clear(Object message);

  boolean contains(Object message);

  void writeTo(Object message, Reader output, Options options) throws IOException;

  void readFrom(Object message, ReaderCallback input);

  int sizeOf(CodecMessage message);

  CodecMessage newEmpty();
}
