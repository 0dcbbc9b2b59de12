/*
 * Loads crowdsourced codec JSON over OkHttp and turns decoded JSON objects into headphone and
 * phone records. fetch picks a cache policy and returns an open Response. The parse methods then
 * read each field through the static getters, which turn missing or null values into defaults.
 * Malformed sections are handled in two ways: several headphone sections fall back to empty
 * values, while parsePhone drops the whole record on any failure.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.Lazy;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches codec data from the CDN and parses the JSON entries.
 */
public final class CodecDataParser {

    public final OkHttpClient httpClient;
    public final Lazy jsonLazy = LazyKt.lazy(new MapperFactory((byte) 15));

    /**
     * The shared client holds the HTTP cache that the cache-control modes in fetch rely on.
     */
    public CodecDataParser(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    // ── Network ──────────────────────────────────────────────────────────────

    public final Response fetch(String url, boolean forceRefresh) {
        // Returns an open Response that the caller must close. A forced refresh tries the network
        // first and then any cached copy up to 7 days stale. Failures from execute escape
        // unchecked through sneakyThrow.
        try {
            if (forceRefresh) {
                try {
                    Response networkResponse = httpClient.newCall(
                        new Request.Builder()
                            .url(url)
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .header("Accept", "application/json")
                            .build()
                    ).execute();
                    // A non-success network response is closed without logging, and control drops
                    // to the cache attempt; an exception is logged first.
                    if (networkResponse.isSuccessful()) {
                        LogFactory.logger.info("Force refresh successful from network");
                        return networkResponse;
                    }
                    networkResponse.close();

                } catch (Exception e) {
                    LogFactory.logger.error(e, "Force refresh failed, falling back to cache");
                }
                // This call sits outside the inner try, so its exceptions reach the outer catch.
                // onlyIfCached never touches the network, and with no usable entry OkHttp answers
                // with 504, so the failure branch below runs.
                Response cacheResponse = httpClient.newCall(
                    new Request.Builder()
                        .url(url)
                        .cacheControl(new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS)
                            .onlyIfCached()
                            .build())
                        .header("Accept", "application/json")
                        .build()
                ).execute();
                if (cacheResponse.isSuccessful()) {
                    LogFactory.logger.info("Using cached data after force refresh failed");
                    return cacheResponse;
                }
                cacheResponse.close();
                Exceptions.illegalState("No network and no cached data available");
                return null;
            }
            // A normal call lets a cached copy up to 24 hours old answer without contacting the
            // server, and allows stale copies up to 7 days past expiry.
            CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(24, TimeUnit.HOURS)
                .maxStale(7, TimeUnit.DAYS)
                .build();

            Response response = httpClient.newCall(
                new Request.Builder()
                    .url(url)
                    .cacheControl(cacheControl)
                    .header("Accept", "application/json")
                    .build()
            ).execute();
            if (response.isSuccessful()) {
                Response cacheResponse2 = response.cacheResponse();
                Response networkResponse2 = response.networkResponse();
                // A conditional revalidation sets both responses, so the log can show a cache hit
                // together with network true.
                boolean fromCache   = cacheResponse2 != null;
                boolean fromNetwork = networkResponse2 != null;
                String source = "Cache: " + (fromCache ? "HIT" : "MISS") + ", Network: " + fromNetwork;
                LogFactory.logger.info(source);
                return response;
            } else {
                int code = response.code();
                // The response is closed before the error so that its connection is released.
                response.close();
                Exceptions.illegalState(StringConcat.append(code, "CDN request failed: "));
                return null;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException are rethrown as they are, without wrapping,
            // even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // ── Parsers ──────────────────────────────────────────────────────────────

    public final HeadphoneCodecData parseHeadphone(JsonObject json) {
        // Each optional section is read in its own try, so one malformed section does not stop the
        // rest; nameCounts stays empty unless its whole loop finishes.
        Map nameCounts = EmptyMap.INSTANCE;
        List codecDetails;
        try {
            JsonElement paramJson = (JsonElement) json.get("codecDetails");
            if (paramJson != null) {
                JsonArray jsonArray = paramJson instanceof JsonArray ? (JsonArray) paramJson : null;
                if (jsonArray == null) {
                    JsonElementKt.error(paramJson, "JsonArray");
                    throw null;
                }
                ArrayList details = new ArrayList<>();
                codecDetails = details;
                // A single entry that is not an object makes the catch replace the whole list with
                // an empty one, rather than skipping just that entry.
                for (JsonElement element : (List<JsonElement>) jsonArray.content) {
                    JsonObject json1 = JsonElementKt.getJsonObject(element);
                    // Missing numeric fields become 0 and missing strings become empty.
                    details.add(new CodecSpecifics(
                        getStringOr(this, json1, "codecName"),
                        getIntOr(json1, "maxSampleRate", 0),
                        getIntOr(json1, "maxBitsPerSample", 0),
                        getStringOr(this, json1, "channelMode")
                    ));
                }
            } else {
                codecDetails = EmptyList.INSTANCE;
            }
        } catch (Exception e) {
            codecDetails = EmptyList.INSTANCE;
        }
        try {
            JsonElement paramJson1 = (JsonElement) json.get("nameCounts");
            if (paramJson1 != null) {
                JsonObject json1 = JsonElementKt.getJsonObject(paramJson1);
                LinkedHashMap linked = new LinkedHashMap(MapUtils.mapCapacity(json1.content.size()));
                Iterator entryIt;
                for (entryIt = json1.content.entrySet().iterator(); entryIt.hasNext(); ) {
                    Map.Entry pair = (Map.Entry) entryIt.next();
                    Object key = pair.getKey();
                    JsonPrimitive primitive = JsonElementKt.getJsonPrimitive((JsonElement) pair.getValue());
                    Long longOrNull = null;
                    try {
                        longOrNull = JsonElementKt.parseLong(primitive);
                    } catch (JsonDecodingException e) {}
                    // Counts that do not parse as a long are stored as 0, so {"x": "abc"} gives x
                    // -> 0.
                    long value = longOrNull != null ? longOrNull : 0L;
                    linked.put(key, value);
                }
                // Assigned only after every entry succeeds, so a failure midway leaves the empty
                // map.
                nameCounts = linked;
            }
        } catch (Exception e) {}
        String id = getStringOr(this, json, "id");
        // An empty or missing id falls back to the "Document ID" field.
        if (id.length() == 0) {
            id = getStringOr(this, json, "Document ID");
        }
        String deviceName  = getStringOr(this, json, "deviceName");
        String deviceClass = getStringOr(this, json, "deviceClass");
        // These two calls are outside any try, so a non-array value here aborts the whole parse.
        List<String> ouiPrefixes    = getStringList(json, "ouiPrefixes");
        List<String> supportedCodecs = getStringList(json, "supportedCodecs");
        Map codecsByPhone = EmptyMap.INSTANCE;
        JsonElement paramJson2 = (JsonElement) json.get("codecsByPhone");
        if (paramJson2 != null) {
            // getJsonObject runs before the try, so only failures inside flattening are absorbed;
            // partial results are discarded because the map is assigned after flattenCodecs
            // returns.
            JsonObject byPhoneObj = JsonElementKt.getJsonObject(paramJson2);
            LinkedHashMap linked2 = new LinkedHashMap<>();
            try { flattenCodecs(linked2, byPhoneObj, ""); codecsByPhone = linked2; }
            catch (Exception e) {}
        }
        boolean hasLeAudio = false;
        JsonElement paramJson3 = (JsonElement) json.get("hasLeAudio");
        if (paramJson3 != null) {
            String content = JsonElementKt.getJsonPrimitive(paramJson3).getContent();
            String[] regex = StringConstants.patterns;
            content.getClass();
            Boolean boolOrNull = null;
            // Only the strings true and false, in any case, are recognised; anything else, such as
            // 1 or yes, leaves hasLeAudio false.
            if (content.equalsIgnoreCase("true")) boolOrNull = Boolean.TRUE;
            else if (content.equalsIgnoreCase("false")) boolOrNull = Boolean.FALSE;
            hasLeAudio = boolOrNull != null ? boolOrNull : false;
        }
        // A missing or unreadable submission count defaults to 1.
        int submissionCount = getIntOr(json, "submissionCount", 1);
        return new HeadphoneCodecData(
            id, deviceName, nameCounts, deviceClass, ouiPrefixes,
            supportedCodecs, codecDetails, codecsByPhone, hasLeAudio, null, submissionCount, EmptyList.INSTANCE
        );
    }

    public final PhoneCodecData parsePhone(JsonObject json) {
        // Any exception in this block is logged and becomes a null result, so callers must expect
        // null.
        try {
            String id = getStringOr(this, json, "id");
            String manufacturer = getStringOr(this, json, "manufacturer");
            String model  = getStringOr(this, json, "model");
            String device = getStringOr(this, json, "device");
            String brand  = getStringOr(this, json, "brand");
            String product = getStringOr(this, json, "product");
            List<String> supported = getStringList(json, "supportedCodecs");
            Map codecs = EmptyMap.INSTANCE;
            JsonElement paramJson = (JsonElement) json.get("codecsByVersion");
            if (paramJson != null) {
                JsonObject byVersionJson = JsonElementKt.getJsonObject(paramJson);
                LinkedHashMap versionMapLinked = new LinkedHashMap();
                // As with headphones, a flattening failure leaves the map empty rather than partly
                // filled.
                try { flattenCodecs(versionMapLinked, byVersionJson, ""); codecs = versionMapLinked; }
                catch (Exception e) {}
            }
            String latestVersion = getStringOr(this, json, "latestAndroidVersion");
            int latestSdk        = getIntOr(json, "latestSdkVersion", 0);
            int submissionCount  = getIntOr(json, "submissionCount", 1);
            Map codecVotes = EmptyMap.INSTANCE;
            Object paramVotes = json.get("codecVotes");
            // A codecVotes value that is not an object is ignored here, unlike headphone
            // nameCounts, which forces the conversion.
            JsonObject votesJson = paramVotes instanceof JsonObject ? (JsonObject) paramVotes : null;
            if (votesJson != null) {
                LinkedHashMap linked2 = new LinkedHashMap(MapUtils.mapCapacity(votesJson.content.size()));
                for (Iterator it2 = votesJson.content.entrySet().iterator(); it2.hasNext(); ) {
                    Map.Entry pair = (Map.Entry) it2.next();
                    Object key = pair.getKey();
                    JsonPrimitive primitive = JsonElementKt.getJsonPrimitive((JsonElement) pair.getValue());
                    Long longOrNull = null;
                    try {
                        longOrNull = JsonElementKt.parseLong(primitive);
                    } catch (JsonDecodingException e) {}
                    // Vote counts that do not parse become 0; a failure while reading any vote
                    // instead reaches the outer catch and drops the phone.
                    long value = longOrNull != null ? longOrNull : 0L;
                    linked2.put(key, value);
                }
                codecVotes = linked2;
            }
            int voterCount = getIntOr(json, "voterCount", 0);
            return new PhoneCodecData(
                id, manufacturer, model, device, brand, product,
                supported, codecs, latestVersion, latestSdk, null,
                submissionCount, codecVotes, voterCount, 1024, null
            );
        } catch (Exception e) {
            LogFactory.logger.error(e, "Failed to parse phone");
            return null;
        }
    }

    /** Recursively flattens nested objects into a map of string lists keyed by "outerKey_innerKey" paths. */
    public static final void flattenCodecs(LinkedHashMap result, JsonObject json, String prefix) {
        for (Map.Entry pair : (Set<Map.Entry>) json.content.entrySet()) {
            String key = (String) pair.getKey();
            JsonElement value = (JsonElement) pair.getValue();

            // Example: {"A":{"B":["x",null]},"C":[]} yields A_B -> [x]. C is skipped because an
            // empty list is never stored, and nulls are dropped.
            String fullKey = prefix.length() == 0 ? key : BitUtils.concat(prefix, "_", key);
            // Only arrays and nested objects contribute; plain primitive values are ignored.
            if (value instanceof JsonArray) {
                List<String> strings = new ArrayList<>();
                for (JsonElement e : (Iterable<JsonElement>) value) {
                    JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(e);
                    String content = primitive instanceof JsonNull ? null : primitive.getContent();
                    if (content != null) strings.add(content);
                }
                // A repeated flattened key, such as a top-level "A_B" next to a nested A.B, lets
                // the one visited later replace the earlier list.
                if (!strings.isEmpty()) result.put(fullKey, strings);
            } else if (value instanceof JsonObject) {
                flattenCodecs(result, (JsonObject) value, fullKey);
            }
        }
    }

    public static String getStringOr(CodecDataParser parser, JsonObject json, String key) {
        JsonElement element = (JsonElement) json.get(key);
        // Missing keys and JSON null both give an empty string, so callers cannot tell them apart
        // from an explicit empty value.
        if (element == null) return "";
        JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(element);
        String content = primitive instanceof JsonNull ? null : primitive.getContent();
        return content != null ? content : "";
    }

    public static int getIntOr(JsonObject json, String key, int fallback) {
        JsonElement element = (JsonElement) json.get(key);
        if (element == null) return fallback;
        JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(element);
        // Falls back for values that are not numbers or do not fit into an int
        Long longOrNull = null;
        Long parsedLong = null;
        try {
            parsedLong = JsonElementKt.parseLong(primitive);
        } catch (JsonDecodingException e) {}
        // Example: 3000000000 parses as a long but exceeds Integer.MAX_VALUE, so the fallback is
        // returned.
        if (parsedLong != null && parsedLong <= Integer.MAX_VALUE && parsedLong >= Integer.MIN_VALUE) {
            longOrNull = parsedLong;
        }
        return longOrNull != null ? longOrNull.intValue() : fallback;
    }

    public static List getStringList(JsonObject json, String key) {
        JsonElement element = (JsonElement) json.get(key);
        // A missing key gives an empty list and a present non-array throws; null items inside an
        // array are skipped and order is kept.
        if (element == null) return EmptyList.INSTANCE;
        JsonArray jsonArray = element instanceof JsonArray ? (JsonArray) element : null;
        if (jsonArray == null) {
            JsonElementKt.error(element, "JsonArray");
            throw null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (JsonElement e : (List<JsonElement>) jsonArray.content) {
            JsonPrimitive primitive = JsonElementKt.getJsonPrimitive(e);
            String content = primitive instanceof JsonNull ? null : primitive.getContent();
            if (content != null) result.add(content);
        }
        return result;
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable leaves as it is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
