package com.estimote.sdk.cloud2;

import com.estimote.sdk.DeviceId;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import static com.estimote.sdk.DeviceId.fromString;

/**
 * Gson adapter that writes a device id by its value and reads it back through fromString.
 */
public class BeaconValueTypeAdapter implements JsonSerializer<DeviceId>, JsonDeserializer<DeviceId> {

  @Override public DeviceId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return fromString(json.getAsString());
  }

  /**
   * The value is used so the text read back by fromString matches what was written.
   */
  @Override public JsonElement serialize(DeviceId src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.getValue());
  }
}
