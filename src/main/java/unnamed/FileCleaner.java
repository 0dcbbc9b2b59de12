package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.File;

/**
 * The mic test's output track and the AudioManager it plays through; also deletes a database file
 * (with its journal files) for the corruption handler.
 */
public final class FileCleaner {
    public final AudioManager audioManager;

    public FileCleaner(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /** A streaming track of mono 16-bit PCM at 48 kHz for media, with a buffer of at least 4096 bytes. */
    public static AudioTrack createTrack() {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        AudioFormat format = new AudioFormat.Builder().setSampleRate(48000).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build();
        return new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    /** Deletes the database file at path; an in-memory or blank path, or a failure, deletes nothing. */
    public static void delete(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }
}
