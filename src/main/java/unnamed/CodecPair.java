/*
 * Unpacks a two-element holder into a typed codec and name; the casts throw ClassCastException if
 * first is not an AudioCodec or second is not a String.
 */
package unnamed;

public final class CodecPair {
    public final AudioCodec codec;
    public final String name;

    public CodecPair(ComponentDependencies componentDependencies) {
        this.codec = (AudioCodec) componentDependencies.first;
        this.name = (String) componentDependencies.second;
    }
}
