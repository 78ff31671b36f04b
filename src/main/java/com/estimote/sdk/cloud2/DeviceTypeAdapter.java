package com.estimote.sdk.cloud2;

import com.estimote.sdk.DeviceType;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves a DeviceType as its name string.
 */
public class DeviceTypeAdapter implements JsonSerializer<DeviceType>, JsonDeserializer<DeviceType> {
  @Override public DeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return DeviceType.fromName(json.getAsString());
  }

  @Override public JsonElement serialize(DeviceType src, Type typeOfSrc, JsonSerializationContext context) {
    // getName must give what fromName accepts, or values will not round-trip.
    return new JsonPrimitive(src.getName());
  }
}
