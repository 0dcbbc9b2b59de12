// Stand-in for the phone's speaker and microphone under Robolectric: what the app writes to an AudioTrack plays in real time and reaches every AudioRecord after the delay the test sets, mixed with microphone samples the test supplies; everything played is kept for the test to read.
package com.jaltelin.bluetooth_codec_converter.shadows;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowAudioLoopback extends ShadowAudioTrack {

    /** Samples of one write, with the time (System.nanoTime) its first frame leaves the speaker. */
    private static final class Chunk {
        final short[] samples;
        final int rate;
        long startNanos;

        Chunk(short[] samples, int rate) {
            this.samples = samples;
            this.rate = rate;
        }

        long endNanos() {
            return startNanos + samples.length * 1_000_000_000L / rate;
        }
    }

    private static final Object lock = new Object();
    private static final List<Chunk> heard = new ArrayList<>();
    private static short[] played = new short[0];
    private static int playedCount;
    private static short[] micSamples = new short[0];
    private static int micPosition;
    private static long delayNanos;
    private static boolean paced = true;

    private final List<Chunk> chunks = new ArrayList<>();
    private final List<Chunk> unscheduled = new ArrayList<>();
    private long nextStartNanos;
    private long finishedFrames;
    private boolean playing;

    /** Sound leaves the speaker and reaches the microphone this many milliseconds later. */
    public static void setDelayMs(int delayMs) {
        synchronized (lock) {
            delayNanos = delayMs * 1_000_000L;
        }
        install();
    }

    /**
     * Paced (the default), the speaker and microphone run in real time; unpaced, writes and reads
     * return at once and everything written counts as played (for runs that only need the samples).
     */
    public static void setPaced(boolean realTime) {
        synchronized (lock) {
            paced = realTime;
        }
    }

    /** The microphone hears these samples, one per recorded frame, in order, on top of the loopback. */
    public static void supplyMicrophone(short[] samples) {
        synchronized (lock) {
            micSamples = samples.clone();
            micPosition = 0;
        }
        install();
    }

    /** Every sample the app wrote to any track since the last reset, in order. */
    public static short[] playedSamples() {
        synchronized (lock) {
            short[] copy = new short[playedCount];
            System.arraycopy(played, 0, copy, 0, playedCount);
            return copy;
        }
    }

    /** Routes AudioRecord reads through this microphone. */
    public static void install() {
        ShadowAudioRecord.setSourceProvider(record -> new Microphone(record));
    }

    @Resetter
    public static void reset() {
        synchronized (lock) {
            heard.clear();
            played = new short[0];
            playedCount = 0;
            micSamples = new short[0];
            micPosition = 0;
            delayNanos = 0;
            paced = true;
        }
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.resetTest();
    }

    @RealObject private AudioTrack track;

    private AudioTrack track() {
        return track;
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        synchronized (lock) {
            playing = true;
            long now = System.nanoTime();
            nextStartNanos = Math.max(nextStartNanos, now);
            for (Chunk chunk : unscheduled) {
                chunk.startNanos = nextStartNanos;
                nextStartNanos = chunk.endNanos();
            }
            unscheduled.clear();
        }
    }

    @Implementation
    protected void native_pause() {
        synchronized (lock) {
            playing = false;
        }
    }

    @Implementation
    protected void native_stop() {
        synchronized (lock) {
            playing = false;
        }
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        synchronized (lock) {
            unscheduled.clear();
        }
    }

    /** The speaker takes whatever device the app routes to. */
    @Implementation
    protected boolean native_setOutputDevice(int deviceId) {
        return true;
    }

    /**
     * Routing takes any output the test connected (Robolectric's built devices carry no sink role,
     * so the platform's own check would refuse them all).
     */
    @Implementation
    protected boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        if (deviceInfo == null) return true;
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        for (AudioDeviceInfo output : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (output.getId() == deviceInfo.getId()) return true;
        }
        return false;
    }

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        int rate = track().getSampleRate();
        short[] samples = new short[sizeInShorts];
        System.arraycopy(audioData, offsetInShorts, samples, 0, sizeInShorts);
        Chunk chunk = new Chunk(samples, rate);
        long waitUntil;
        synchronized (lock) {
            if (played.length < playedCount + sizeInShorts) {
                short[] grown = new short[Math.max(played.length * 2, playedCount + sizeInShorts)];
                System.arraycopy(played, 0, grown, 0, playedCount);
                played = grown;
            }
            System.arraycopy(samples, 0, played, playedCount, sizeInShorts);
            playedCount += sizeInShorts;
            chunks.add(chunk);
            heard.add(chunk);
            if (!playing) {
                unscheduled.add(chunk);
                return sizeInShorts;
            }
            long now = System.nanoTime();
            chunk.startNanos = Math.max(nextStartNanos, now);
            nextStartNanos = chunk.endNanos();
            // A blocking write returns once what is queued fits in the track's buffer again.
            long bufferNanos = track().getBufferSizeInFrames() * 1_000_000_000L / rate;
            waitUntil = nextStartNanos - bufferNanos;
        }
        if (isBlocking && paced) {
            sleepUntil(waitUntil);
        }
        return sizeInShorts;
    }

    /** Frames that have left the speaker so far. */
    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = System.nanoTime();
        synchronized (lock) {
            if (!paced) {
                long all = finishedFrames;
                for (Chunk chunk : chunks) all += chunk.samples.length;
                return (int) all;
            }
            // Chunks that have played out are only counted from then on.
            while (!chunks.isEmpty() && chunks.get(0).startNanos != 0 && chunks.get(0).endNanos() <= now) {
                finishedFrames += chunks.remove(0).samples.length;
            }
            long frames = finishedFrames;
            for (Chunk chunk : chunks) {
                if (chunk.startNanos == 0 || chunk.startNanos > now) continue;
                frames += Math.min(chunk.samples.length, (now - chunk.startNanos) * chunk.rate / 1_000_000_000L);
            }
            return (int) frames;
        }
    }

    static void sleepUntil(long nanos) {
        long wait = nanos - System.nanoTime();
        while (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            wait = nanos - System.nanoTime();
        }
    }

    /** One recording: frame i is heard at the first read's time plus i sample periods. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;
        private long startNanos;
        private long frames;

        Microphone(AudioRecord record) {
            this.rate = record.getSampleRate();
        }

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            if (startNanos == 0) startNanos = System.nanoTime();
            long first = frames;
            // The read returns when its last frame has been heard, as a real microphone does.
            if (paced) sleepUntil(startNanos + (first + sizeInShorts) * 1_000_000_000L / rate);
            synchronized (lock) {
                // What was heard before this read's first frame cannot be heard again.
                long earliest = startNanos + first * 1_000_000_000L / rate - delayNanos;
                heard.removeIf(chunk -> chunk.startNanos != 0 && chunk.endNanos() <= earliest);
                for (int i = 0; i < sizeInShorts; i++) {
                    long at = startNanos + (first + i) * 1_000_000_000L / rate - delayNanos;
                    int sum = micPosition < micSamples.length ? micSamples[micPosition++] : 0;
                    for (Chunk chunk : heard) {
                        if (chunk.startNanos == 0 || at < chunk.startNanos || at >= chunk.endNanos()) continue;
                        sum += chunk.samples[(int) ((at - chunk.startNanos) * chunk.rate / 1_000_000_000L)];
                    }
                    audioData[offsetInShorts + i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
                }
            }
            frames += sizeInShorts;
            return sizeInShorts;
        }
    }

    public static ShadowAudioLoopback shadowOf(AudioTrack track) {
        return Shadow.extract(track);
    }
}
