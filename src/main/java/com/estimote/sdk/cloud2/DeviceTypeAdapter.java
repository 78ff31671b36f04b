package com.estimote.sdk.cloud2;

import com.estimote.sdk.MacAddress;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves a MacAddress as its string.
 */
public class DeviceTypeAdapter implements JsonSerializer<MacAddress>, JsonDeserializer<MacAddress> {
  @Override public MacAddress deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return MacAddress.fromString(json.getAsString());
  }

  @Override public JsonElement serialize(MacAddress src, Type typeOfSrc, JsonSerializationContext context) {
    // toString must give what fromString accepts, or values will not round-trip.
    return new JsonPrimitive(src.toString());
  }
}
