/*
 * Converts BroadcastingScheme to and from the names "estimote", "eddystone_uid" and
 * "eddystone_url". It uses a name table built once and its inverse, and both are unmodifiable.
 */
package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.estimote.sdk.model.BroadcastingScheme;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

public class FrameTypeAdapter implements JsonSerializer<BroadcastingScheme>, JsonDeserializer<BroadcastingScheme> {

  static final Map<String, BroadcastingScheme> nameToType;
  static final Map<BroadcastingScheme, String> typeToName;

  static {
    Map<String, BroadcastingScheme> names = new HashMap<String, BroadcastingScheme>();
    names.put("estimote", BroadcastingScheme.ESTIMOTE_DEFAULT);
    names.put("eddystone_uid", BroadcastingScheme.EDDYSTONE_UID);
    names.put("eddystone_url", BroadcastingScheme.EDDYSTONE_URL);

    Map<BroadcastingScheme, String> types = new HashMap<BroadcastingScheme, String>();
    // The three names map to distinct schemes, so inverting loses no entry.
    for (String name : names.keySet()) {
      types.put(names.get(name), name);
    }

    nameToType = Collections.unmodifiableMap(names);
    typeToName = Collections.unmodifiableMap(types);
  }

  @Override
  public JsonElement serialize(BroadcastingScheme src, Type typeOfSrc, JsonSerializationContext context) {
    // The round trip is exact for the three mapped schemes, since typeToName is the exact inverse
    // of nameToType.
    return new JsonPrimitive(typeToName.get(src));
  }

  @Override
  public BroadcastingScheme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Unlike the color adapter, matching is case-sensitive: "Eddystone_UID" or any unknown name
    // reads as ESTIMOTE_DEFAULT.
    if (nameToType.containsKey(json.getAsString())) {
      return nameToType.get(json.getAsString());
    } else {
      // Because of this fallback, a missing or mistyped scheme name becomes the default scheme
      // without any error.
      return BroadcastingScheme.ESTIMOTE_DEFAULT;
    }
  }
}
