/*
 * Applies user settings to Android audio effects (equalizer bands and presets, dynamics-processing
 * input gain, bass boost, loudness, preset reverb and virtualizer). Each setter fetches the effect
 * bundle from the controller and writes to one effect, and skips the write when that effect is
 * null. Every exception raised by the effect call is caught, logged at debug level and printed, so
 * none reaches the caller.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.ArrayIteratorsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AudioEffects;

import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import androidx.lifecycle.ViewModel;

import unnamed.EqualizerController;

import java.util.Iterator;

import logging.LogTree;
import logging.Logger;

public final class EqualizerViewModel extends ViewModel {
    /**
     * The only dependency, and every setter re-reads its effects, so a bundle the controller
     * replaces is picked up on the next call.
     */
    public final EqualizerController equalizerRepository;

    public EqualizerViewModel(EqualizerController equalizerRepository) {
        Intrinsics.checkNotNullParameter(equalizerRepository, "equalizerRepository");
        this.equalizerRepository = equalizerRepository;
    }

    /**
     * Element i of levels becomes the level of band i, so levels must be ordered by band index. An
     * empty array changes nothing.
     */
    public final void setBandLevels(short[] levels) {
        EqualizerController repository = this.equalizerRepository;
        repository.getClass();
        // getClass() on a null bundle throws NullPointerException, so a missing bundle fails
        // before any band is touched. That throw comes before the try blocks and is not caught.
        AudioEffects effects = repository.getEffects();
        effects.getClass();
        Iterator it = ArrayIteratorsKt.iterator(levels);
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            // index only goes negative if the int counter wraps past Integer.MAX_VALUE, which is
            // reported as an index overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            IndexedValue item = new IndexedValue(index, it.next());
            // Each band has its own try, so an error on band 2 is logged and bands 3 and later are
            // still applied.
            try {
                Equalizer equalizer = effects.equalizer;
                if (equalizer != null) {
                    // The band index is narrowed to short, matching the parameter type of
                    // Equalizer.setBandLevel.
                    equalizer.setBandLevel((short) item.getIndex(), ((Number) item.getValue()).shortValue());
                }
            } catch (UnsupportedOperationException e) {
                LogTree tree = Logger.tree;
                Object[] args = new Object[0];
                tree.getClass();
                LogTree.debug(args);
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                LogTree tree = Logger.tree;
                Object[] args = new Object[0];
                tree.getClass();
                LogTree.debug(args);
                e.printStackTrace();
            } catch (RuntimeException e) {
                LogTree tree = Logger.tree;
                Object[] args = new Object[0];
                tree.getClass();
                LogTree.debug(args);
                e.printStackTrace();
            } catch (Exception e) {
                LogTree tree = Logger.tree;
                Object[] args = new Object[0];
                tree.getClass();
                LogTree.debug(args);
                e.printStackTrace();
            }
            // Advanced at the end of the iteration, after the band write, whether or not it
            // failed.
            index = nextIndex;
        }
    }

    public final void setInputGain(int value) {
        // As with the other setters, a null bundle throws NullPointerException here, outside the
        // try.
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        // Values above 1000 attenuate channel 0, values below 1000 attenuate channel 1
        int offset = value - 1000;
        // Only the positive part of offset, negated, goes to channel 0. For value 1200, offset is
        // 200, giving channel 0 a gain of -200.
        int firstChannelGain = Math.abs(offset < 0 ? 0 : offset) * -1;
        // Keeps only the negative part for channel 1. For value 800, offset stays -200 while
        // channel 0 gets 0. For 1000, both are 0, and neither channel is ever raised above 0.
        if (offset > 0) {
            offset = 0;
        }
        try {
            DynamicsProcessing dynamicsProcessing = effects.dynamicsProcessing;
            if (dynamicsProcessing != null) {
                // Dividing by 20 scales the gain before it is applied in dB: -200 becomes -10.0
                // dB. Each channel is written separately, so if channel 0 throws, channel 1 is
                // left unchanged.
                dynamicsProcessing.setInputGainbyChannel(0, ((float) firstChannelGain) / 20.0f);
            }
            DynamicsProcessing dynamicsProcessing2 = effects.dynamicsProcessing;
            if (dynamicsProcessing2 != null) {
                // The field is read again rather than reusing the first local, so a null here only
                // skips channel 1.
                dynamicsProcessing2.setInputGainbyChannel(1, ((float) offset) / 20.0f);
            }
        } catch (UnsupportedOperationException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        }
    }

    public final void setBassBoost(short strength) {
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        try {
            BassBoost bassBoost = effects.bassBoost;
            // The strength goes to the effect unchanged. Any value the effect rejects ends up in
            // the handlers below, and the earlier strength stays in place.
            if (bassBoost != null) {
                bassBoost.setStrength(strength);
            }
        } catch (UnsupportedOperationException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        }
    }

    public final void setLoudnessGain(int gain) {
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        try {
            LoudnessEnhancer loudnessEnhancer = effects.loudnessEnhancer;
            if (loudnessEnhancer != null) {
                // The gain goes straight to LoudnessEnhancer.setTargetGain with no clamping or
                // scaling here.
                loudnessEnhancer.setTargetGain(gain);
            }
        } catch (UnsupportedOperationException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        }
    }

    public final void setReverbPreset(short preset) {
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        // Unlike the other setters, this one logs a debug entry before the write, so every call is
        // logged even when no reverb effect exists.
        LogTree tree = Logger.tree;
        Object[] args = new Object[0];
        tree.getClass();
        LogTree.debug(args);
        try {
            PresetReverb presetReverb = effects.presetReverb;
            if (presetReverb != null) {
                // The preset number goes to the effect as-is. A rejected number is logged by the
                // handlers below, and the current preset stays in place.
                presetReverb.setPreset(preset);
            }
        } catch (UnsupportedOperationException e) {
            LogTree errorTree = Logger.tree;
            Object[] errorArgs = new Object[0];
            errorTree.getClass();
            LogTree.debug(errorArgs);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree errorTree = Logger.tree;
            Object[] errorArgs = new Object[0];
            errorTree.getClass();
            LogTree.debug(errorArgs);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree errorTree = Logger.tree;
            Object[] errorArgs = new Object[0];
            errorTree.getClass();
            LogTree.debug(errorArgs);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree errorTree = Logger.tree;
            Object[] errorArgs = new Object[0];
            errorTree.getClass();
            LogTree.debug(errorArgs);
            e.printStackTrace();
        }
    }

    public final void setVirtualizerStrength(short strength) {
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        try {
            Virtualizer virtualizer = effects.virtualizer;
            if (virtualizer != null) {
                // If the virtualizer is null, the call is a silent no-op, with no log entry.
                virtualizer.setStrength(strength);
            }
        } catch (UnsupportedOperationException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        }
    }

    /**
     * Selects one of the equalizer's built-in presets by number. This can override band levels set
     * earlier through setBandLevels on the same Equalizer.
     */
    public final void setEqualizerPreset(short preset) {
        AudioEffects effects = this.equalizerRepository.getEffects();
        effects.getClass();
        try {
            Equalizer equalizer = effects.equalizer;
            if (equalizer != null) {
                equalizer.usePreset(preset);
            }
        } catch (UnsupportedOperationException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (RuntimeException e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        } catch (Exception e) {
            LogTree tree = Logger.tree;
            Object[] args = new Object[0];
            tree.getClass();
            LogTree.debug(args);
            e.printStackTrace();
        }
    }
}
