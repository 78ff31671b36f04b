/*
 * Passes the work in both directions to the type's own fromString and toString, so the JSON text
 * matches whatever those two produce and accept.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.cloud.model.proximity.BeaconIdType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves a BeaconIdType as a plain JSON string.
 */
public class EnumCodeTypeAdapter implements JsonSerializer<BeaconIdType>, JsonDeserializer<BeaconIdType> {
  /**
   * How unknown or empty text is handled is decided by fromString, not here.
   */
  @Override public BeaconIdType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return BeaconIdType.fromString(json.getAsString());
  }

  /**
   * Values round-trip only while toString gives text that fromString accepts.
   */
  @Override public JsonElement serialize(BeaconIdType src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.toString());
  }
}
