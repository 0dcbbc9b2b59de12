/*
 * A single UnaryFunction whose invoke picks one of many unrelated one-argument operations by
 * opType, fixed at construction. The operations build wrapped functions from parameter lists,
 * format preferences, bytes and codec settings as text, step through Context wrappers, navigation
 * nodes and view parents, set parser flags, and set the night mode. The codec-settings formatter
 * (case 23) creates another FunctionSwitch with opType 25 to format each app entry. Names and MAC
 * addresses go through the BaseQuery masking and hashing helpers and are never appended raw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.jaltelin.bluetooth_codec_converter.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FunctionSwitch implements UnaryFunction {
    public final int opType;

    public FunctionSwitch(int opType) {
        this.opType = opType;
    }

    public FunctionSwitch(Object transitionFactory, int x) {
        opType = x;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.opType) {
            case 0: {
                List createdListenerActions = (List) p0;
                // A list whose size is not exactly one is reported through AnimationBase.raise and
                // never reaches the wrapper.
                if(createdListenerActions.size() != 1) {
                    AnimationBase.raise("IsNotNull function should have exactly 1 params, but %d were given.", createdListenerActions.size());
                    throw null;
                }
                final var lambda = (UnaryFunction)createdListenerActions.get(0);
                // The single element must itself be a UnaryFunction; FunctionWrapper wraps it with
                // mode 0.
                return new FunctionWrapper((UnaryFunction)lambda, 0);
            }
            case 1: {
                List params = (List) p0;
                // Parameters must come in pairs, so a list of 3 is rejected and a list of 4 goes
                // on to ListTransform.
                if (params.size() % 2 != 0) {
                    AnimationBase.raise("Function should have even number of params, but %d were given.", params.size());
                    throw null;
                }
                return new ListTransform(13,params);
            }
            case 2: {
                Map.Entry entry = (Map.Entry) p0;
                Object value = entry.getValue();
                // Byte-array values are joined element by element with ", " between them; any
                // other value goes through String.valueOf, so a null value prints as "null".
                String text = value instanceof byte[]
                        ? CollectionUtils.joinBytes((byte[]) value, ", ", (CharSequence) null, 56)
                        : String.valueOf(entry.getValue());
                // Produces a line of the form "  name = value", indented by two spaces.
                return BuilderUtils.appendAndBuild(new StringBuilder("  "), ((PreferenceKey) entry.getKey()).name, " = ", text);
            }
            case 3: {
                return new ContextHolder(ColorResolver.resolve((ContextElement) p0));
            }
            case 4: {
                Context context = (Context) p0;
                // Unwraps exactly one ContextWrapper level; a Context that is not a wrapper yields
                // null.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 5: {
                NavNode node = (NavNode) p0;
                NavGroup group = node.parent;
                // Returns the parent group only when this node is the group's start destination,
                // e.g. a node with id 5 under a group whose startId is 5; in every other case it
                // returns null.
                return group != null && group._destination.startId == node.destination.id ? group : null;
            }
            case 6: {
                NavNode node = (NavNode) p0;
                NavGroup group = node.parent;
                return group != null && group._destination.startId == node.destination.id ? group : null;
            }
            case 7: {
                // Returns the node's destination id, boxed because invoke returns Object.
                return ((NavNode) p0).destination.id;
            }
            case 8: {
                Context context = (Context) p0;
                ContextWrapper wrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
                return wrapper != null ? wrapper.getBaseContext() : null;
            }
            case 9: {
                Context context = (Context) p0;
                // Returns the Context itself only when it is an Activity; no unwrapping happens
                // here.
                return context instanceof Activity ? (Activity) context : null;
            }
            case 10: {
                NavNode node = (NavNode) p0;
                return node.parent;
            }
            case 11: {
                NavNode node = (NavNode) p0;
                NavGroup group = node instanceof NavGroup ? (NavGroup) node : null;
                // Only a NavGroup has a start node, which it looks up by its startId through
                // findNode; any other node yields null.
                return group != null
                        ? group.findNode(group._destination.startId)
                        : null;
            }
            case 12: {
                View view = (View) p0;
                ViewParent parent = view.getParent();
                // Returns the parent only when it is itself a View; any other ViewParent yields
                // null.
                return parent instanceof View ? (View) parent : null;
            }
            case 13: {
                View view = (View) p0;
                // The controller may be stored under this tag directly or behind a WeakReference;
                // a cleared reference or a tag of any other type gives null.
                Object tag = view.getTag(R.id.nav_controller_view_tag);
                if (tag instanceof WeakReference) {
                    return ((NavigationController) ((WeakReference) tag).get());
                } else {
                    return tag instanceof NavigationController ? (NavigationController) tag : null;
                }
            }
            case 14: {
                final var clickAction = (ClickAction) p0;
                clickAction.invoke();
                // Runs the click action for its side effect and returns the shared NoResult
                // marker.
                return NoResult.INSTANCE;
            }
            case 15: {
                return NoItems.INSTANCE;
            }
            case 16: {
                // Cases 16 and 17 set only lenientKeys, while case 22 also sets includeDefaults
                // and relaxed.
                final var parserConfig = (ParserConfig) p0;
                ((ParserConfig) parserConfig).lenientKeys = true;
                return NoResult.INSTANCE;
            }

            case 17: {
                final var parserConfig = (ParserConfig) p0;
                ((ParserConfig) parserConfig).lenientKeys = true;
                return NoResult.INSTANCE;
            }
            case 18: {
                final var provider = (ValueProvider) p0;
                return provider.get();
            }
            case 19: {
                final var simpleJob = (JobHandle) p0;
                // This case never returns a value; it throws UnsupportedCallError for any input.
                throw new UnsupportedCallError();
            }
            case 20: {
                byte value = (Byte) p0;
                Object[] args = new Object[]{value};
                // The %02x format prints a Byte as two lowercase hex digits and treats negative
                // bytes as unsigned, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(args, args.length));
            }
            case 21: {
                // A null test: the boxed result is true only for a null input.
                return p0 == null;
            }
            case 22: {
                final var parserConfig = (ParserConfig) p0;
                ((ParserConfig) parserConfig).lenientKeys = true;
                ((ParserConfig) parserConfig).includeDefaults = true;
                ((ParserConfig) parserConfig).relaxed = true;
                return NoResult.INSTANCE;
            }
            case 23: {
                final var s = (DeviceCodecSettings) p0;
                // The MAC address goes through maskMacAddress, and the device, profile and app
                // names go through hashDeviceName.
                String mac = BaseQuery.maskMacAddress(s.mac);
                String name = BaseQuery.hashDeviceName(s.name);
                Integer codec = s.defaultCodec;
                String codecName = s.defaultCodecName;
                int sampleRate = s.sampleRate;
                int bitsPerSample = s.bitsPerSample;
                int channelMode = s.channelMode;
                long codecSpecific1 = s.codecSpecific1;
                long execDelay = s.executionDelay;
                Integer volume = s.volume;
                Boolean aggressiveLock = s.isAggressiveLock;
                ProfileCodecSettings interProfile = s.intermediateCodecProfile;
                // A missing intermediate or fallback profile prints as null instead of failing.
                String interProfileName = interProfile != null ? BaseQuery.hashDeviceName(interProfile.name) : null;
                long interDelay = s.intermediateExecutionDelay;
                ProfileCodecSettings appsFallback = s.appsFallbackProfile;
                String appsFallbackName = appsFallback != null ? BaseQuery.hashDeviceName(appsFallback.name) : null;
                // Each app-specific entry is formatted by case 25 of a new FunctionSwitch before
                // the entries are joined.
                String apps = CollectionOps.joinToText(s.appsSpecificSettings, (CharSequence) null, (CharSequence) null, (CharSequence) null, new FunctionSwitch(25), 31);
                // The result has the form {mac=..., name=..., codec=code/name, sr=..., ...}, with
                // fields in the order they are appended below.
                StringBuilder builder = BuilderUtils.newBuilder("{mac=", mac, ", name=", name, ", codec=");
                builder.append(codec);
                builder.append("/");
                builder.append(codecName);
                builder.append(", sr=");
                builder.append(sampleRate);
                builder.append(", bps=");
                builder.append(bitsPerSample);
                builder.append(", cm=");
                builder.append(channelMode);
                builder.append(", cs1=");
                builder.append(codecSpecific1);
                builder.append(", execDelay=");
                builder.append(execDelay);
                builder.append(", vol=");
                builder.append(volume);
                builder.append(", aggressiveLock=");
                builder.append(aggressiveLock);
                builder.append(", interProfile=");
                builder.append(interProfileName);
                builder.append(", interDelay=");
                builder.append(interDelay);
                BuilderUtils.appendAll(builder, ", appsFallback=", appsFallbackName, ", apps=", apps);
                builder.append("}");
                return builder.toString();
            }
            case 24: {
                final var s = (ProfileCodecSettings) p0;
                // Uses the same field layout as case 23, but for one profile: no MAC, delays or
                // app data, and only the name is hashed.
                return "{name=" + BaseQuery.hashDeviceName(s.name) + ", codec=" + s.codecType + "/" + s.codecName
                        + ", sr=" + s.sampleRate + ", bps=" + s.bitsPerSample + ", cm=" + s.channelMode
                        + ", cs1=" + s.codecSpecific1 + ", vol=" + s.volume + "}";
            }
            case 25: {
                final var s = (AppFlagPair) p0;
                // The whole pair's toString is hashed and then wrapped as {pkg=...}.
                return BuilderUtils.wrap("{pkg=", BaseQuery.hashDeviceName(s.toString()), "}");
            }
            case 26: {
                final var s = (TextState) p0;
                TextContent content = s.content;
                CharSequence result;
                // Empty content gives the empty string and PlainText gives its own text; any other
                // content type goes to ErrorHelper.unreachable.
                if (content.equals(EmptyText.INSTANCE)) {
                    result = "";
                } else if (content instanceof PlainText) {
                    result = ((PlainText) content).text;
                } else {
                    ErrorHelper.unreachable();
                    result = null;
                }
                return result;
            }
            case 27: {
                boolean enabled = (boolean) p0;
                // Enabling sets mode -1; disabling reads the stored theme setting and sets 2 when
                // it is true and 1 when it is false.
                if(enabled) {
                    NightModeSetter.setMode(-1);
                }
                if(!enabled) {
                    NightModeSetter.setMode(((Boolean) ((StateValue) AppSettings2.instance.themeSetting()).getValue()) ? 2 : 1);
                }
                return NoResult.INSTANCE;
            }
            case 28: {
                // Maps true to mode 2 and false to mode 1.
                NightModeSetter.setMode((boolean) p0 ? 2 : 1);
                return NoResult.INSTANCE;
            }
            default: {
                final var s = (SortOrder) p0;
                String suffix;
                // Any direction other than ASCENDING gives "desc", and the suffix is added with no
                // separator, so a column named date becomes "dateasc".
                if (s.direction == SortDirection.ASCENDING) {
                    suffix = "asc";
                } else {
                    suffix = "desc";
                }
                return s.column.columnName().concat(suffix);
            }
        }
    }
}
