package com.estimote.sdk.cloud2;

import com.estimote.sdk.BeaconValue;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import static com.estimote.sdk.BeaconValue.fromName;

/**
 * Gson adapter that writes a beacon value by its name and reads it back through fromName.
 */
public class BeaconValueTypeAdapter implements JsonSerializer<BeaconValue>, JsonDeserializer<BeaconValue> {

  @Override public BeaconValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return fromName(json.getAsString());
  }

  /**
   * The name is used so the text read back by fromName matches what was written.
   */
  @Override public JsonElement serialize(BeaconValue src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.getName());
  }
}
