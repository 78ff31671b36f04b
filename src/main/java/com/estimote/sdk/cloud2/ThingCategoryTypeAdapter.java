/*
 * Converts nearable types to and from lower-case JSON names. A forward table of twelve fixed names
 * is built once at class load, and a reverse table is inverted from it. Both are then shared
 * read-only. Writing looks the type up in the reverse table. Reading needs an exact match and
 * falls back to UNKNOWN instead of failing, so unexpected names still parse.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.NearableType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.estimote.sdk.model.NearableType.ALL;
import static com.estimote.sdk.model.NearableType.BAG;
import static com.estimote.sdk.model.NearableType.BED;
import static com.estimote.sdk.model.NearableType.BIKE;
import static com.estimote.sdk.model.NearableType.CAR;
import static com.estimote.sdk.model.NearableType.CHAIR;
import static com.estimote.sdk.model.NearableType.DOG;
import static com.estimote.sdk.model.NearableType.DOOR;
import static com.estimote.sdk.model.NearableType.FRIDGE;
import static com.estimote.sdk.model.NearableType.GENERIC;
import static com.estimote.sdk.model.NearableType.SHOE;
import static com.estimote.sdk.model.NearableType.UNKNOWN;

public class ThingCategoryTypeAdapter implements JsonSerializer<NearableType>, JsonDeserializer<NearableType> {
  static final Map<String, NearableType> categoriesByName;
  static final Map<NearableType, String> namesByCategory;

  static {
    Map<String, NearableType> map = new HashMap<String, NearableType>();
    // Each of the twelve entries maps to a different type, so the inverted table below is
    // one-to-one and every type gets back the single name listed here.
    map.put("all", ALL);
    map.put("dog", DOG);
    map.put("car", CAR);
    map.put("fridge", FRIDGE);
    map.put("bag", BAG);
    map.put("bike", BIKE);
    map.put("chair", CHAIR);
    map.put("bed", BED);
    map.put("door", DOOR);
    map.put("shoe", SHOE);
    map.put("generic", GENERIC);
    map.put("unknown", UNKNOWN);

    Map<NearableType, String> namesMap = new HashMap<NearableType, String>();
    // Builds the reverse table by swapping key and value for each entry; "dog" to DOG becomes DOG
    // to "dog".
    for (String label : map.keySet()) {
      namesMap.put(map.get(label), label);
    }

    // The tables are static and shared by every call, so both are exposed only as read-only views.
    categoriesByName = Collections.unmodifiableMap(map);
    namesByCategory = Collections.unmodifiableMap(namesMap);
  }

  @Override public JsonElement serialize(NearableType src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(namesByCategory.get(src));
  }

  @Override public NearableType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // The match is case-sensitive: "dog" gives DOG, but "Dog" misses the table.
    if(categoriesByName.containsKey(json.getAsString())) {
      return categoriesByName.get(json.getAsString());
    }

    // Unmatched text, such as "Dog" or "lamp", ends here as UNKNOWN rather than as an exception.
    return UNKNOWN;
  }
}
