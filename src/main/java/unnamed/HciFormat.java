package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time of day of an HCI packet for the visualizer's summary line. */
public final class HciFormat {
    private HciFormat() {
    }

    /** Formats a Unix timestamp in microseconds as local "HH:mm:ss.SSS". */
    public static String formatTime(long micros) {
        // SimpleDateFormat is not thread safe, so each call makes its own.
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(micros / 1000L));
    }
}
