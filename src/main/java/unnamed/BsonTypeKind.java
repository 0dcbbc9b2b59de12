/*
 * Fixed set of named value kinds, with no fields or behavior of their own.
 */
package unnamed;

public enum BsonTypeKind {
  REGEX,
  BSON_OBJECT_ID,
  INT32,
  DECIMAL128,
  BSON_TIMESTAMP,
  BSON_BINARY,
  MIN_KEY,
  MAX_KEY,
  INTERNAL_MAX,
  VECTOR,
  SERVER_TIMESTAMP,
  REGULAR_MAP,
}
