/*
 * Measures audio output-to-input latency by playing a 1 kHz sine on a mono 16-bit 48 kHz
 * AudioTrack while reading an AudioRecord in 256-sample chunks and detecting the tone with a
 * Goertzel filter over a sliding window of up to 2048 samples. calibrateLatency first feeds
 * silence to learn the background 1 kHz level and returns a detection threshold, which
 * measureLatency then uses while it plays the tone and times its arrival. The caller owns the
 * buffers and the Ref counters (window fill, tone phase, frames written), so both calls must share
 * the same window, counters and track. findMedianCluster reduces several results to a median with
 * its range.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;

/**
 * The latency test's audio work: the 48 kHz track, the 1 kHz tone, the Goertzel detector and the
 * grouping of a run's hits; kind 10 holds the AudioManager whose music volume a run restores. (The
 * first commit's other kinds of this class, library internals, stand in AudioLatencyHelperLibrary.)
 */
public class AudioLatencyHelper {
    public final int kind;
    public Object payload;

    public AudioLatencyHelper(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Builds a streaming mono 16-bit PCM track at 48 kHz; the buffer is at least 4096 bytes, and a
     * negative error code from getMinBufferSize also ends up as 4096.
     */
    public static AudioTrack createTrack() {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(48000, 4, 2), 4096);
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        AudioFormat format = new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(4).build();
        return new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM, 0);
    }

    // Goertzel magnitude at 1 kHz for audio sampled at 48 kHz.
    public static double goertzelMagnitude(short[] samples, int offset, int count) {
        // The angle is 2π·1000/48000, one 1 kHz cycle spanning 48 samples; the coefficient is
        // 2·cos of it.
        double coefficient = Math.cos(0.1308996938995747d) * 2.0d;
        double prev = 0.0d;
        double prev2 = 0.0d;
        // Goertzel recurrence s = coeff·s1 + x − s2 over the samples; only the last two states are
        // kept.
        for (int i = 0; i < count; i++) {
            double current = coefficient * prev + ((double) samples[offset + i]) - prev2;
            prev2 = prev;
            prev = current;
        }
        // Dividing by count lets windows of different lengths be compared; count must be positive,
        // since zero gives 0/0 and NaN.
        double real = prev - (Math.cos(0.1308996938995747d) * prev2);
        double imag = Math.sin(0.1308996938995747d) * prev2;
        return Math.sqrt(imag * imag + real * real) / ((double) count);
    }


    /**
     * Feeds silence rather than the tone so the track keeps running and writtenFrames keeps
     * advancing while the background 1 kHz level is sampled for up to 24000 samples, half a second
     * at 48 kHz.
     */
    public static final double calibrateLatency(Function0 stopCondition, AudioRecord record, short[] readBuffer, Ref.IntRef windowFill, short[] toneBuffer, Ref.LongRef toneIndex, short[] silence, AudioTrack track, Ref.LongRef writtenFrames, short[] window) {
        // Clears the window so samples from an earlier run do not enter the average.
        windowFill.element = 0;
        int count = 0;
        double sum = 0.0d;
        int total = 0;
        while (total < 24000 && !((Boolean) stopCondition.invoke()).booleanValue()) {
            playTone(toneBuffer, toneIndex, silence, track, writtenFrames, false);
            int read = record.read(readBuffer, 0, 256);
            if (read <= 0) {
                break;
            }
            double magnitude = analyzeWindow(window, windowFill, readBuffer, read);
            // Only full 2048-sample windows are averaged, so short start-up windows do not skew
            // the baseline.
            if (windowFill.element >= 2048) {
                sum += magnitude;
                count++;
            }
            total += read;
        }
        double baseline = count > 0 ? sum / ((double) count) : 0.0d;
        // Threshold is four times the baseline with a floor of 26: baseline 10 gives 40, baseline
        // 5 gives 26, and no full window (baseline 0) also gives 26.
        double max = Math.max(baseline * 4.0d, 26.0d);
        Timber.Forest.tag("UTIL");
        Timber.Forest.d("Latency calibrate: baseline=%.0f threshold=%.0f", Double.valueOf(baseline), Double.valueOf(max));
        return max;
    }

    /**
     * Finds the largest group of values lying within 45 of the group's smallest value, and returns
     * its middle element with its first and last. Example: [130, 100, 300, 110, 120] sorts to
     * [100, 110, 120, 130, 300]; starting at 100 collects four values, so the result is (120, 100,
     * 130). Fewer than four inputs, or no group of four, gives null.
     */
    public static final Triple findMedianCluster(ArrayList list) {
        if (list.size() < 4) {
            return null;
        }
        List sorted = CollectionsKt.sorted(list);
        int size = sorted.size();
        List best = CollectionsKt.emptyList();
        for (int i = 0; i < size; i++) {
            ArrayList cluster = new ArrayList();
            Iterator it = sorted.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Because sorted is iterated in order, each cluster is itself sorted, so first and
                // last are its minimum and maximum.
                int distance = ((Number) next).intValue() - ((Number) sorted.get(i)).intValue();
                if (distance >= 0 && distance < 46) {
                    cluster.add(next);
                }
            }
            // Strict comparison keeps the earliest start value when two clusters are equally
            // large.
            if (cluster.size() > best.size()) {
                best = cluster;
            }
        }
        if (best.size() < 4) {
            return null;
        }
        return new Triple(best.get(best.size() / 2), CollectionsKt.first(best), CollectionsKt.last(best));
    }


    public static final Integer measureLatency(Ref.LongRef writtenFrames, AudioTrack track, Function0 stopCondition, AudioRecord record, short[] readBuffer, Ref.IntRef windowFill, AudioLatencyHelper helper, short[] window, short[] toneBuffer, Ref.LongRef toneIndex, short[] silence, double threshold) {
        double peak1kHz = 0.0;
        int maxAmp = 0;
        int totalSamples = 0;
        windowFill.element = 0;
        long written = writtenFrames.element;
        // The playback head is an unsigned 32-bit frame count, so it is masked into a long before
        // the frames still queued are computed.
        long head = (long) track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        long nanoTime = System.nanoTime();
        long queued = written - head;
        if (queued < 0) {
            queued = 0;
        }
        // Time at which the first tone sample is expected to leave the speaker.
        long toneStart = (queued * 1000000000) / 48000 + nanoTime;
        boolean phase1 = true;
        while (true) {
            // Gives up after 48000 recorded samples, one second, or when stopCondition turns true.
            if (totalSamples >= 48000) {
                break;
            } else if (((Boolean) stopCondition.invoke()).booleanValue()) {
                break;
            } else {
                playTone(toneBuffer, toneIndex, silence, track, writtenFrames, true);
                int read = record.read(readBuffer, 0, 256);
                long readTime = System.nanoTime();
                // A failed or empty read ends the measurement at once with null, unlike
                // calibration, which only stops collecting.
                if (read <= 0) {
                    return null;
                }
                double analyzeWindow = analyzeWindow(window, windowFill, readBuffer, read);
                if (analyzeWindow > peak1kHz) {
                    peak1kHz = analyzeWindow;
                }
                int amp = 0;
                for (int i = 0; i < read; i++) {
                    int abs = Math.abs((int) readBuffer[i]);
                    if (abs > amp) {
                        amp = abs;
                    }
                }
                if (amp > maxAmp) {
                    maxAmp = amp;
                }
                int burstIndex = windowFill.element;
                if (burstIndex >= 2048) {

                    // The tone only counts once the 1 kHz level has first dropped below half the threshold.
                    if (phase1) {
                        if (analyzeWindow < 0.5d * threshold) {
                            phase1 = false;
                        }
                    } else if (analyzeWindow > threshold) {
                        int onsetIndex = -1;
                        // With the window full this is (2048 − 128) / 16 = 120, giving 121
                        // overlapping 128-sample blocks at 16-sample steps; the last starts at
                        // 1920 and ends at the window's end.
                        int numCandidates = (burstIndex - 128) / 16;
                        if (numCandidates >= 2) {
                            double[] scores = new double[numCandidates + 1];
                            double mag = 0.0;
                            double noiseFloor = Double.MAX_VALUE;
                            int max = numCandidates + 0;
                            if (max >= 0) {
                                int scoreIndex = 0;
                                while (true) {
                                    double magnitude = goertzelMagnitude(window, scoreIndex * 16, 128);
                                    scores[scoreIndex] = magnitude;
                                    if (magnitude > mag) {
                                        mag = magnitude;
                                    }
                                    if (magnitude < noiseFloor) {
                                        noiseFloor = magnitude;
                                    }
                                    if (scoreIndex == max) {
                                        break;
                                    }
                                    scoreIndex++;
                                }
                            }

                            if (mag > 0.0) {
                                // A block counts as the onset when it reaches half the loudest
                                // block, or four times the quietest block if that is higher.
                                double threshold2 = Math.max(mag * 0.5d, noiseFloor * 4.0d);
                                if (max >= 0) {
                                    int candidate = 0;
                                    while (true) {
                                        if (scores[candidate] >= threshold2) {
                                            // Onset is the centre of the first qualifying block:
                                            // block 10 gives sample 64 + 160 = 224.
                                            onsetIndex = 64 + (candidate * 16);
                                            break;
                                        } else if (candidate == max) {
                                            break;
                                        } else {
                                            candidate += 1;
                                        }
                                    }
                                }
                            }
                        }

                        long onsetOffset;
                        if (onsetIndex >= 0) {
                            // Samples between the onset and the window's last sample, which is
                            // taken to have arrived at readTime; without an onset, half the latest
                            // read is used.
                            onsetOffset = (long) ((windowFill.element - 1) - onsetIndex);
                        } else {
                            onsetOffset = (long) (read / 2);
                        }
                        // Latency is readTime, moved back by the onset offset converted at 48 kHz,
                        // minus toneStart. Example: offset 1023 samples is about 21 ms.
                        int latencyMs = (int) (((readTime - ((onsetOffset * 1000000000) / 48000)) - toneStart) / 1000000);
                        Object[] objArr = new Object[4];
                        objArr[0] = Integer.valueOf(latencyMs);
                        objArr[1] = Double.valueOf(analyzeWindow);
                        objArr[2] = Integer.valueOf(amp);
                        objArr[3] = Integer.valueOf(onsetIndex);
                        Timber.Forest.tag("UTIL");
                        Timber.Forest.d("Latency hit: ms=%d mag=%.0f amp=%d onset=%d", objArr);
                        // Only the first hit is used: a value of 2 to 600 ms is returned, and
                        // anything else gives null without further listening.
                        if (2 <= latencyMs && latencyMs < 601) {
                            return Integer.valueOf(latencyMs);
                        }
                        return null;
                    }
                }

                totalSamples += read;
            }
        }

        // Reached only when the limit or stopCondition ends the loop without a hit; logs the
        // loudest 1 kHz level and sample seen.
        Object[] objArr2 = new Object[3];
        objArr2[0] = Double.valueOf(peak1kHz);
        objArr2[1] = Integer.valueOf(maxAmp);
        objArr2[2] = Double.valueOf(threshold);
        Timber.Forest.tag("UTIL");
        Timber.Forest.d("Latency timeout: peak1kHz=%.0f peakAmp=%d threshold=%.0f", objArr2);
        return null;

    }

    public static final void playTone(short[] toneBuffer, Ref.LongRef toneIndex, short[] silence, AudioTrack track, Ref.LongRef writtenFrames, boolean writeTone) {
        short[] toneSamples = toneBuffer;
        if (writeTone) {
            for (int i = 0; i < 256; i++) {
                // Sine at 0.9 of full scale; toneIndex carries the phase across calls, so
                // consecutive 256-sample chunks join without a jump.
                toneSamples[i] = (short) ((int) (Math.sin((((double) toneIndex.element) * 6283.185307179586d) / 48000.0d) * 0.8999999761581421d * 32767.0d));
                toneIndex.element += 1;
            }
        } else {
            toneSamples = silence;
        }
        track.write(toneSamples, 0, 256);
        // Counts 256 frames per call whatever was written, and measureLatency relies on this to
        // estimate how much audio is still queued.
        writtenFrames.element += 256L;
    }

    /**
     * Keeps the most recent samples, up to 2048, at the front of window and returns their 1 kHz
     * magnitude; window must hold 2048 samples.
     */
    public static final double analyzeWindow(short[] window, Ref.IntRef windowFill, short[] input, int count) {
        int filled;
        if (count >= 2048) {
            System.arraycopy(input, count - 2048, window, 0, 2048);
            filled = 2048;
            windowFill.element = 2048;
        } else {
            // Keeps as many of the newest old samples as still fit: fill 2048 and count 256 keep
            // 1792 from index 256 and append 256, giving 2048; fill 0 and count 256 give 256.
            int min = Math.min(windowFill.element, 2048 - count);
            System.arraycopy(window, windowFill.element - min, window, 0, min);
            System.arraycopy(input, 0, window, min, count);
            filled = min + count;
            windowFill.element = filled;
        }
        return goertzelMagnitude(window, 0, filled);
    }

    /**
     * Sets the music stream volume without showing UI; a null manager or value does nothing, and
     * any failure from the manager is ignored.
     */
    public void setVolume(Integer num) {
        AudioManager audioManager = (AudioManager) this.payload;
        if (audioManager != null && num != null) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, num, 0);
            } catch (Throwable ignored) {
            }
        }
    }
}
