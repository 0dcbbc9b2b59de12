package unnamed;

/**
 * Allows tracking of number of sent and received bytes
 */
public interface ByteCountListener {
    /**
     * Counts are long, so values beyond int range still fit.
     */
    void onBytesReceived( long count );

    void onBytesSent( long count );
}
