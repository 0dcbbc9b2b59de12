package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time and colour of HCI packets for the visualizer's list, summary line and packet detail. */
public final class HciFormats {
    /** Local "HH:mm:ss.SSS" of a packet's capture time (milliseconds), for the packet detail on the main thread. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    private HciFormats() {
    }

    /** Formats a Unix timestamp in microseconds as local "HH:mm:ss.SSS". */
    public static String formatTime(long micros) {
        // SimpleDateFormat is not thread safe, so each call makes its own.
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(micros / 1000L));
    }

    /** Time since the capture's first packet, from microseconds, as seconds: 1_234_567 gives "+1.234567 s". */
    public static String formatExpiry(long micros) {
        return String.format(Locale.US, "+%d.%06d s", micros / 1_000_000L, micros % 1_000_000L);
    }

    /** The colour of a packet type's badge and accent bar. */
    public static int colorFor(HciPacketType type) {
        switch (type) {
            case COMMAND:
                return com.jaltelin.bluetooth_codec_converter.R.color.color_theme;
            case EVENT:
                return com.jaltelin.bluetooth_codec_converter.R.color.color_success;
            case ACL:
                return com.jaltelin.bluetooth_codec_converter.R.color.color_warning;
            case SCO:
            case ISO:
                return com.jaltelin.bluetooth_codec_converter.R.color.color_star;
            default:
                return com.jaltelin.bluetooth_codec_converter.R.color.secondary_color_text;
        }
    }
}
