/*
 * Converts a list to and from JSON text. It uses one shared Json instance and a list serializer
 * built on CoroutineState's serializer. Blank input or any decoding error gives an empty list
 * instead of an exception.
 */
package unnamed;

import kotlin.collections.EmptyList;
import java.util.List;

public final class ListJsonSerializer implements StringSerializer {

  public static final ListJsonSerializer INSTANCE = new ListJsonSerializer();
  public static final Json json = JsonBuilders.build(new BuilderAction(5));

  @Override
  public final String serialize(Object data) {
    List items = (List) data;
    SerializerModule module = json.module;
    return json.encodeToString(new ValueProvider2(CoroutineState.Companion.serializer()), items);
  }

  @Override
  public final Object deserialize(String data) {
    boolean blank = StringUtils.isBlank(data);
    Object empty = EmptyList.INSTANCE;
    if (blank) {
      return empty;
    }

    Object result;
    try {
      SerializerModule module = json.module;
      result = (List) json.decodeFromString(new ValueProvider2(CoroutineState.Companion.serializer()), data);
    } catch (Throwable e) {
      result = new Failure(e);
    }

    // Falls back to the empty list when decoding failed.
    return (List) (FailureUnwrapper.exceptionOrNull(result) == null ? result : empty);
  }
}
