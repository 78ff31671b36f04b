package com.estimote.sdk.cloud2;

import com.estimote.sdk.cloud.model.types.EnumCode;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves an EnumCode as a plain JSON string.
 */
public class EnumCodeTypeAdapter implements JsonSerializer<EnumCode>, JsonDeserializer<EnumCode> {
  @Override public EnumCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return EnumCode.fromString(json.getAsString());
  }

  @Override public JsonElement serialize(EnumCode src, Type typeOfSrc, JsonSerializationContext context) {
    // This depends on toString giving text that fromString accepts.
    return new JsonPrimitive(src.toString());
  }
}
