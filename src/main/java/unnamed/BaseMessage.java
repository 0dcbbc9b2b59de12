/*
 * Abstract subtype of KeyProto that adds no members of its own.
 */
package unnamed;

public abstract class BaseMessage extends KeyProto {
}
