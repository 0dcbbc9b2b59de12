/*
 * Fetches JSON over OkHttp with HTTP caching and converts JSON objects into headphone and phone
 * codec records. fetchJson either accepts a cached copy, or forces the network and falls back to
 * the cache; it returns an open Response that the caller must close, or null. The parse methods
 * read fields through lenient helpers that replace missing or unreadable values with 0, 1, empty
 * strings or empty lists. flattenInto turns nested objects of string arrays into one map keyed by
 * underscore-joined paths. Failures in optional sections become empty collections, while
 * parsePhoneCodecData turns any failure into null.
 */
package unnamed;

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

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class CodecDataClient {
   /**
    * Lazily resolves to the default Json configuration on first access.
    */
   public final Lazy api;
   public final OkHttpClient client;

   public CodecDataClient(OkHttpClient client) {
      this.client = client;
      this.api = kotlin.LazyKt.lazy(() -> Json.Default);
   }

   /**
    * Returns the field as an int, or defaultValue when the field is missing, not numeric or
    * outside the int range; for example, 3000000000 exceeds 2147483647 and yields the default.
    */
   public static int getInt(JsonObject obj, String name, int defaultValue) {
      JsonElement element = (JsonElement)obj.get(name);
      if (element != null) {
         JsonPrimitive primitive = JsonElements.asPrimitive(element);
         Integer value = null;
         Long parsed = null;
         try {
            parsed = JsonElementKt.getLongOrNull(primitive);
         } catch (NumberFormatException e) {
            // not a number; the default is kept
         }

         if (parsed != null) {
            long longValue = parsed;
            // The range check keeps the cast from wrapping; without it, 4294967297 would become 1.
            if (-2147483648L <= longValue && longValue <= 2147483647L) {
               value = (int)longValue;
            }
         }

         if (value != null) {
            defaultValue = value;
         }
      }

      return defaultValue;
   }

   /**
    * Missing fields and JSON null both give "", so callers never get null from this helper.
    */
   public static String getString(CodecDataClient client, JsonObject obj, String name) {
      JsonElement element = (JsonElement)obj.get(name);
      if (element != null) {
         JsonPrimitive primitive = JsonElements.asPrimitive(element);
         String text;
         if (primitive instanceof JsonNull) {
            text = null;
         } else {
            // getContent yields the text of a string primitive without quotes, and a number or
            // boolean as written.
            text = primitive.getContent();
         }

         if (text != null) {
            return text;
         }
      }

      return "";
   }

   /**
    * Returns the field's non-null string entries in order; a missing field gives an empty list.
    */
   public static List getStringList(JsonObject obj, String name) {
      JsonElement element = (JsonElement)obj.get(name);
      if (element != null) {
         JsonArray array;
         if (element instanceof JsonArray) {
            array = (JsonArray)element;
         } else {
            array = null;
         }

         // A present but non-array value ends in an exception, from getJsonArray or from the
         // throw, rather than in a default, so callers must be ready to catch it.
         if (array == null) {
            JsonElementKt.getJsonArray(element);
            throw null;
         }

         ArrayList result = new ArrayList<>();
         for (JsonElement item : (List<JsonElement>)array) {
            JsonPrimitive primitive = JsonElements.asPrimitive(item);
            String text;
            if (primitive instanceof JsonNull) {
               text = null;
            } else {
               text = primitive.getContent();
            }

            if (text != null) {
               result.add(text);
            }
         }

         return result;
      }

      return EmptyList.INSTANCE;
   }

   /**
    * Recursively copies every array in obj into target, prefixing each key with its parent path;
    * for example, {"pixel":{"14":["SBC","AAC"]}} yields key "pixel_14" mapped to [SBC, AAC].
    * Primitive values are skipped at every level.
    */
   public static final void flattenInto(LinkedHashMap target, JsonObject obj, String prefix) {
      for (Map.Entry entry : (Set<Map.Entry>)(Set)obj.entrySet()) {
         String key = (String)entry.getKey();
         JsonElement value = (JsonElement)entry.getValue();
         if (prefix.length() != 0) {
            // Top-level calls pass an empty prefix, so their keys stay unchanged.
            key = prefix + "_" + key;
         }

         if (value instanceof JsonArray) {
            Iterable items = (Iterable)value;
            ArrayList array = new ArrayList<>();
            for (JsonElement item : (Iterable<JsonElement>)items) {
               JsonPrimitive primitive = JsonElements.asPrimitive(item);
               String text;
               if (primitive instanceof JsonNull) {
                  text = null;
               } else {
                  text = primitive.getContent();
               }

               if (text != null) {
                  array.add(text);
               }
            }

            // Empty arrays, and arrays whose entries are all null, add nothing.
            if (!array.isEmpty()) {
               target.put(key, array);
            }
            continue;
         }

         if (value instanceof JsonObject) {
            // A nested object is recursed into with the joined key as its new prefix.
            flattenInto(target, (JsonObject)value, key);
         }
      }
   }

   public final Response fetchJson(String url, boolean forceRefresh) {
      try {
         if (!forceRefresh) {
            // Accepts a cached copy up to 24 hours old, or one up to 7 days past expiry, before
            // going to the network.
            CacheControl cacheControl = (new CacheControl.Builder()).maxAge(24, TimeUnit.HOURS).maxStale(7, TimeUnit.DAYS).build();
            Response response = this.client.newCall((new Request.Builder()).url(url).cacheControl(cacheControl).header("Accept", "application/json").build()).execute();
            if (response.isSuccessful()) {
               Response cached = response.cacheResponse();
               Response network = response.networkResponse();
               // cacheResponse is set when the cache served or validated the reply, and
               // networkResponse when the network was contacted; both are set for a conditional
               // revalidation.
               AppLogs.logger.info("Cache: " + (cached != null ? "HIT" : "MISS") + ", Network: " + (network != null));
               return response;
            } else {
               int code = response.code();
               // Closing the failed response releases its connection before null is returned.
               response.close();
               ErrorHelper.report("CDN request failed: " + code);
               return null;
            }
         } else {
            try {
               // FORCE_NETWORK skips the cache for this request.
               Response freshResponse = this.client.newCall((new Request.Builder()).url(url).cacheControl(CacheControl.FORCE_NETWORK).header("Accept", "application/json").build()).execute();
               if (freshResponse.isSuccessful()) {
                  AppLogs.logger.info("Force refresh successful from network");
                  return freshResponse;
               }

               // An unsuccessful fresh reply is closed, and control falls through to the
               // cache-only request.
               freshResponse.close();
            } catch (Exception e) {
               AppLogs.logger.warn(e, "Force refresh failed, falling back to cache");
            }

            // With onlyIfCached, OkHttp answers 504 when nothing usable is cached; that fails
            // isSuccessful and leads to null.
            Response cachedResponse = this.client.newCall((new Request.Builder()).url(url).cacheControl((new CacheControl.Builder()).maxStale(7, TimeUnit.DAYS).onlyIfCached().build()).header("Accept", "application/json").build()).execute();
            if (cachedResponse.isSuccessful()) {
               AppLogs.logger.info("Using cached data after force refresh failed");
               return cachedResponse;
            } else {
               cachedResponse.close();
               ErrorHelper.report("No network and no cached data available");
               return null;
            }
         }
      } catch (Throwable thrown) {
         // Exceptions from the cached request or from the cache-only fallback leave the method
         // unchanged and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * codecDetails, nameCounts and the flattening of codecsByPhone fall back to empty values on any
    * exception, while the other field reads are not guarded.
    */
   public final HeadphoneCodecData parseHeadphoneCodecData(JsonObject obj) {
      Map codecsByPhone = EmptyMapImpl.INSTANCE;
      EmptyList emptyList = EmptyList.INSTANCE;
      Boolean parsedLeAudio = null;
      boolean hasLeAudio = false;

      List codecDetails;
      try {
         JsonElement element = (JsonElement)obj.get("codecDetails");
         if (element != null) {
            JsonArray array;
            if (element instanceof JsonArray) {
               array = (JsonArray)element;
            } else {
               array = null;
            }

            if (array == null) {
               JsonElementKt.getJsonArray(element);
               throw null;
            }

            ArrayList details = new ArrayList<>();
            codecDetails = details;
            for (JsonElement item : (List<JsonElement>)array) {
               JsonObject detail = JsonElements.asObject(item);
               // Each detail becomes a CodecSpecifics, with 0 for missing numbers and "" for
               // missing strings.
               details.add(new CodecSpecifics(getString(this, detail, "codecName"), getInt(detail, "maxSampleRate", 0), getInt(detail, "maxBitsPerSample", 0), getString(this, detail, "channelMode")));
            }
         } else {
            codecDetails = emptyList;
         }
      } catch (Exception e) {
         codecDetails = emptyList;
      }

      Map nameCounts;
      try {
         JsonElement element = (JsonElement)obj.get("nameCounts");
         if (element != null) {
            JsonObject counts = JsonElements.asObject(element);
            // The map is presized from the entry count, and LinkedHashMap keeps the JSON order of
            // the names.
            nameCounts = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(counts.size()));
            Iterator iterator = counts.entrySet().iterator();
            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               Object key = entry.getKey();
               JsonPrimitive count = JsonElements.asPrimitive((JsonElement)entry.getValue());
               Long parsed = null;
               try {
                  parsed = JsonElementKt.getLongOrNull(count);
               } catch (NumberFormatException e) {
                  // not a number; counted as zero
               }

               // Counts that are not integers are stored as 0.
               nameCounts.put(key, parsed != null ? parsed.longValue() : 0L);
            }
         } else {
            nameCounts = EmptyMapImpl.INSTANCE;
         }
      } catch (Exception e) {
         nameCounts = EmptyMapImpl.INSTANCE;
      }

      String singleDeviceId = getString(this, obj, "id");
      // An empty or missing "id" falls back to the "Document ID" field.
      if (singleDeviceId.length() == 0) {
         singleDeviceId = getString(this, obj, "Document ID");
      }

      String deviceName = getString(this, obj, "deviceName");
      String deviceClass = getString(this, obj, "deviceClass");
      List ouiPrefixes = getStringList(obj, "ouiPrefixes");
      List supportedCodecs = getStringList(obj, "supportedCodecs");

      JsonElement phoneElement = (JsonElement)obj.get("codecsByPhone");
      if (phoneElement != null) {
         JsonObject phones = JsonElements.asObject(phoneElement);
         LinkedHashMap flattened = new LinkedHashMap<>();
         try {
            // flattened is assigned only after flattenInto finishes, so a failure leaves
            // codecsByPhone as the empty map rather than partly filled.
            flattenInto(flattened, phones, "");
            codecsByPhone = flattened;
         } catch (Exception e) {
            // malformed entries leave the map empty
         }
      }

      JsonElement leAudioElement = (JsonElement)obj.get("hasLeAudio");
      if (leAudioElement != null) {
         String text = JsonElementKt.getJsonPrimitive(leAudioElement).getContent();
         String[] escapes = JsonEscaper.ESCAPES;
         // Only "true" or "false", in any case, sets the flag; "TRUE" gives true, while "yes" or
         // "1" leaves it false.
         if (text.equalsIgnoreCase("true")) {
            parsedLeAudio = Boolean.TRUE;
         } else if (text.equalsIgnoreCase("false")) {
            parsedLeAudio = Boolean.FALSE;
         }

         if (parsedLeAudio != null) {
            hasLeAudio = parsedLeAudio;
         }
      }

      // A missing or unreadable count defaults to 1.
      int submissionCount = getInt(obj, "submissionCount", 1);
      return new HeadphoneCodecData(singleDeviceId, deviceName, nameCounts, deviceClass, ouiPrefixes, supportedCodecs, codecDetails, codecsByPhone, hasLeAudio, null, submissionCount, emptyList);
   }

   /**
    * Any exception while reading fields is logged and turns into a null result.
    */
   public final PhoneCodecData parsePhoneCodecData(JsonObject obj) {
      try {
         String phoneId = getString(this, obj, "id");
         String manufacturer = getString(this, obj, "manufacturer");
         String model = getString(this, obj, "model");
         String device = getString(this, obj, "device");
         String brand = getString(this, obj, "brand");
         String operatorFactoryInputMapper = getString(this, obj, "product");
         List supportedCodecs = getStringList(obj, "supportedCodecs");
         Map emptyMap = MapsKt.emptyMap();
         JsonElement element = (JsonElement)obj.get("codecsByVersion");
         Map codecsByVersion;
         if (element != null) {
            JsonObject versions = JsonElements.asObject(element);
            LinkedHashMap flattened = new LinkedHashMap<>();
            try {
               flattenInto(flattened, versions, "");
               codecsByVersion = flattened;
            } catch (Exception e) {
               // Unlike the outer catch, a flattening failure keeps the phone and uses an empty
               // map.
               codecsByVersion = emptyMap;
            }
         } else {
            codecsByVersion = emptyMap;
         }

         String latestAndroidVersion = getString(this, obj, "latestAndroidVersion");
         // A missing SDK version becomes 0, and a missing submission count becomes 1.
         int latestSdkVersion = getInt(obj, "latestSdkVersion", 0);
         int submissionCount = getInt(obj, "submissionCount", 1);
         return new PhoneCodecData(phoneId, manufacturer, model, device, brand, operatorFactoryInputMapper, supportedCodecs, codecsByVersion, latestAndroidVersion, latestSdkVersion, null, submissionCount, MapsKt.emptyMap(), 0);
      } catch (Exception e) {
         AppLogs.logger.warn(e, "Failed to parse phone");
         return null;
      }
   }

   // rethrows checked exceptions from the network calls without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets any Throwable pass through as it is, and the RuntimeException
      // return type lets callers write throw sneakyThrow(...).
      throw (T)thrown;
   }
}
