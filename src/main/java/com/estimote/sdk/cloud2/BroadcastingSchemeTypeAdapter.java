/*
 * Converts beacon frame types to and from the JSON strings used for broadcasting schemes, using
 * two lookup tables built once at class load and then shared by every call. The forward table maps
 * each of three frame types' labels to the type. The reverse table is inverted from it, so the two
 * always agree. Writing looks the type up in the reverse table. Reading checks the forward table
 * and rejects any text it does not hold.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.connection.internal.frame.BeaconFrameType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.estimote.sdk.connection.internal.frame.BeaconFrameType.EDDYSTONE_URL;
import static com.estimote.sdk.connection.internal.frame.BeaconFrameType.IBEACON;
import static com.estimote.sdk.connection.internal.frame.BeaconFrameType.NEARABLE;

public class BroadcastingSchemeTypeAdapter implements JsonSerializer<BeaconFrameType>, JsonDeserializer<BeaconFrameType> {
  static final Map<String, BeaconFrameType> schemesByName;
  static final Map<BeaconFrameType, String> namesByScheme;

  static {
    Map<String, BeaconFrameType> map = new HashMap<String, BeaconFrameType>();
    map.put(NEARABLE.label, NEARABLE);
    map.put(IBEACON.label, IBEACON);
    map.put(EDDYSTONE_URL.label, EDDYSTONE_URL);

    Map<BeaconFrameType, String> schemeMap = new HashMap<BeaconFrameType, String>();
    // Inverting the map is one-to-one only because each label maps to a different frame type.
    for (String label : map.keySet()) {
      schemeMap.put(map.get(label), label);
    }

    // Both tables are static and shared, so they are wrapped read-only once filled.
    schemesByName = Collections.unmodifiableMap(map);
    namesByScheme = Collections.unmodifiableMap(schemeMap);
  }

  @Override public JsonElement serialize(BeaconFrameType src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(namesByScheme.get(src));
  }

  @Override public BeaconFrameType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // The lookup needs an exact, case-sensitive match: text equal to IBEACON.label gives IBEACON.
    if(schemesByName.containsKey(json.getAsString())) {
      return schemesByName.get(json.getAsString());
    }
    // Any other string, including a label in different case, fails with JsonParseException instead
    // of returning null.
    throw new JsonParseException("Unknown broadcasting scheme.");
  }
}
