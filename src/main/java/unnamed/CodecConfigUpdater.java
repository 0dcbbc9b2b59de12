/*
 * Turns a dialog's result bundle into a codec change request. The bundle holds indexes, not
 * values. The sample rate, bit depth and channel mode indexes select entries from the three lists
 * given at construction, and the quality index goes through a codec-specific table. The resolved
 * numbers and the connection handle then go to the controller of the presenter's model, with a new
 * SetCodecCallback for the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.os.Bundle;

import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

import java.util.ArrayList;

public final class CodecConfigUpdater implements Function1 {

  public final String codecName;
  public final DialogPresenter repository;
  public final ArrayList bitDepths;
  public final ArrayList sampleRates;
  public final ArrayList channelModes;
  public final int connectionHandle;

  public CodecConfigUpdater(String codecName, DialogPresenter repository, int connectionHandle, ArrayList sampleRates, ArrayList bitDepths, ArrayList channelModes) {
    this.codecName = codecName;
    this.repository = repository;
    this.connectionHandle = connectionHandle;
    this.sampleRates = sampleRates;
    this.bitDepths = bitDepths;
    this.channelModes = channelModes;
  }

  /** Applies the codec options selected in the bundle. */
  @Override
  public final Object invoke(Object p1) {
    Bundle bundle = (Bundle) p1;
    int sr = bundle.getInt("sample_rate");
    int bd = bundle.getInt("bits_per_sample");
    int cm = bundle.getInt("channel_mode");
    // A missing quality key gives -1. For LHDC, elementAtOrNull returns null for -1 or any
    // out-of-range index, so quality stays 0. For LDAC, an index that is not a key in the map
    // falls back to 0.
    int ql = bundle.getInt("quality", -1);

    // Quality stays 0 for codecs that are neither LDAC nor LHDC.
    long newQualityValue = 0L;
    if (CodecExtensionsKt.isLdac(this.codecName)) {
      newQualityValue = ((Number) CodecUtils.INSTANCE.getLdacQualityIndexMap().getOrDefault(ql, 0L)).longValue();
    } else if (CodecExtensionsKt.isLhdc(this.codecName)) {
      Long qualityValue = (Long) CollectionsKt.elementAtOrNull(ql, CodecUtils.INSTANCE.getOptionsListLHDC().values());
      if (qualityValue != null) {
        newQualityValue = qualityValue;
      }
    }

    EntitlementRecoveryViewModel vm = repository.model;

    // The bundle indexes are used as they come. With sampleRates [44100, 48000], sample_rate 1
    // picks 48000, and an index past the end makes get throw IndexOutOfBoundsException.
    Object sampleRate = this.sampleRates.get(sr);
    Number sampleRateNumber = (Number) sampleRate;
    int newSampleRate = sampleRateNumber.intValue();

    Object bits = this.bitDepths.get(bd);
    Number bitsNumber = (Number) bits;
    int newBitDepth = bitsNumber.intValue();
    Object mode = this.channelModes.get(cm);

    Number modeNumber = (Number) mode;
    int newChannelMode = modeNumber.intValue();
    SetCodecCallback cb = new SetCodecCallback();
    vm.controller.setHighestCompetitiveEq(this.connectionHandle, newSampleRate, newBitDepth, newChannelMode, newQualityValue, cb);
    return Unit.INSTANCE;
  }
}
