/*
 * Contract for a sink that takes a format, a codec listener and a priority, and can be flushed,
 * checked for readiness and released.
 */
package unnamed;

public interface AudioSink {
    void flush();

    boolean isReady();

    void release();

    void setFormat(AudioFormat audioFormat);

    void setListener(DataCodec dataCodec);

    void setPriority(int priority);
}
