package unnamed;

import java.io.IOException;

/** An object to which values can be written as name-value pairs. */
public interface JsonValueWriter {

  JsonValueWriter writeObject(FieldKey name, Object value)
      throws IOException;

  JsonValueWriter writeBoolean(FieldKey name, boolean value) throws IOException;

  JsonValueWriter writeInt(FieldKey name, int value) throws IOException;

  JsonValueWriter writeDouble(FieldKey name, double value) throws IOException;

  JsonValueWriter writeLong(FieldKey name, long value) throws IOException;
}
