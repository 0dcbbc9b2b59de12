/*
 * Implements ValueFunction as four shared instances whose selector decides what apply does.
 * Selector 0 finds and caches a package name for the measurement service from a Context. Selector
 * 1 returns an empty string. Selector 2 converts a ProtoBuilderSource into a ProtoMessage with one
 * ProtoFlagValue per flag. Selector 3, and any other value, turns a ProtoException with one
 * specific code into a timestamped ParsedMessage. Each case casts obj to the type it expects.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;

public final class ValueMapper implements ValueFunction {
    /**
     * One shared instance per selector 0 to 3; only the switch on selector in apply decides the
     * result.
     */
    public static final ValueMapper contextIdProvider = new ValueMapper(0);
    public static final ValueMapper emptyProvider = new ValueMapper(1);
    public static final ValueMapper flagsProvider = new ValueMapper(2);
    public static final ValueMapper timestampProvider = new ValueMapper(3);

    public final int selector;

    public ValueMapper(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (selector) {
            case 0:
                Context ctx = (Context) obj;
                String pkg = MeasurementConfig.cachedPackage;
                // Double-checked caching: the unlocked read skips locking once a value is stored,
                // and the second read under the MeasurementConfig lock stops two threads from both
                // running findPackage. A null result is not cached, so the lookup repeats on the
                // next call.
                if (pkg == null) {
                    synchronized (MeasurementConfig.class) {
                        pkg = MeasurementConfig.cachedPackage;
                        if (pkg == null) {
                            pkg = PackageUtils.findPackage(ctx, "com.google.android.gms.measurement");
                            MeasurementConfig.cachedPackage = pkg;
                        }
                    }
                }
                return pkg;
            case 1:
                Context ctx2 = (Context) obj;
                CallbackAdapter callbackAdapter = FlagsHolder.callbackAdapter;
                return "";
            case 2:
                ProtoBuilderSource source = (ProtoBuilderSource) obj;
                Callback messageBuilder = ProtoMessage.newBuilder();
                // A null source yields an empty built ProtoMessage rather than null.
                if (source == null) {
                    return (ProtoMessage) messageBuilder.build();
                } else {
                    Iterator flagIterator = source.getFlagsList().iterator();
                    while (flagIterator.hasNext()) {
                        ProtoFlag flag = (ProtoFlag) flagIterator.next();
                        Callback flagBuilder = ProtoFlagValue.newBuilder();
                        String name = flag.getName();
                        // Every write to a builder's instance is preceded by copyOnWrite; any new
                        // field must follow the same pattern.
                        flagBuilder.copyOnWrite();
                        ((ProtoFlagValue) flagBuilder.instance).setName(name);
                        int valueCase = flag.getValueCase();
                        // valueCase is shifted down by one, so 1 maps to long, 2 to boolean, 3 to
                        // double, 4 to string and 5 to bytes; for example, valueCase 3 gives index
                        // 2 and copies getDoubleValue.
                        switch (valueCase - 1) {
                            case 0:
                                long longValue = flag.getLongValue();
                                flagBuilder.copyOnWrite();
                                ((ProtoFlagValue) flagBuilder.instance).setLongValue(longValue);
                                break;
                            case 1:
                                boolean boolValue = flag.getBoolValue();
                                flagBuilder.copyOnWrite();
                                ((ProtoFlagValue) flagBuilder.instance).setBoolValue(boolValue);
                                break;
                            case 2:
                                double doubleValue = flag.getDoubleValue();
                                flagBuilder.copyOnWrite();
                                ((ProtoFlagValue) flagBuilder.instance).setDoubleValue(doubleValue);
                                break;
                            case 3:
                                String stringValue = flag.getStringValue();
                                flagBuilder.copyOnWrite();
                                ((ProtoFlagValue) flagBuilder.instance).setStringValue(stringValue);
                                break;
                            case 4:
                                ByteString2 bytesValue = flag.getBytesValue();
                                flagBuilder.copyOnWrite();
                                ((ProtoFlagValue) flagBuilder.instance).setBytesValue(bytesValue);
                                break;
                            default:
                                // valueCase 0 throws. Any other unmatched value reports an error
                                // and makes the whole apply return null, discarding flags already
                                // added.
                                if (valueCase == 0) {
                                    throw null;
                                }
                                CoroutineErrors.reportError("No known flag type");
                                return null;
                        }
                        ProtoFlagValue flagValue = (ProtoFlagValue) flagBuilder.build();
                        messageBuilder.copyOnWrite();
                        ((ProtoMessage) messageBuilder.instance).addFlag(flagValue);
                    }
                    // Token, name and version are copied after all the flags. Payload is copied
                    // only when hasPayload() is true, so a missing payload leaves that field
                    // unset.
                    String token = source.getToken();
                    messageBuilder.copyOnWrite();
                    ((ProtoMessage) messageBuilder.instance).setToken(token);
                    String sourceName = source.getName();
                    messageBuilder.copyOnWrite();
                    ((ProtoMessage) messageBuilder.instance).setName(sourceName);
                    long version = source.getVersion();
                    messageBuilder.copyOnWrite();
                    ((ProtoMessage) messageBuilder.instance).setVersion(version);
                    if (source.hasPayload()) {
                        ByteString2 payload = source.getPayload();
                        messageBuilder.copyOnWrite();
                        ((ProtoMessage) messageBuilder.instance).setPayload(payload);
                    }
                    return (ProtoMessage) messageBuilder.build();
                }
            case 3:
            default:
                ProtoException e = (ProtoException) obj;
                // Only this one code is converted, into a ParsedMessage whose ProtoTimestamp holds
                // System.currentTimeMillis() at conversion time; any other code rethrows the same
                // exception.
                if (e.code == 29514) {
                    Callback parsedBuilder = ParsedMessage.newBuilder();
                    Callback timestampBuilder = ProtoTimestamp.newBuilder();
                    long now = System.currentTimeMillis();
                    timestampBuilder.copyOnWrite();
                    ((ProtoTimestamp) timestampBuilder.instance).setTimeMillis(now);
                    parsedBuilder.copyOnWrite();
                    ((ParsedMessage) parsedBuilder.instance).setTimestamp((ProtoTimestamp) timestampBuilder.build());
                    return (ParsedMessage) parsedBuilder.build();
                }
                throw e;
        }
    }
}
