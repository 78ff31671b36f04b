package com.estimote.sdk.cloud2;

import com.estimote.sdk.protocol.ProtocolType;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializer;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves a ProtocolType as a string through fromString and toString.
 */
public class ProtocolTypeAdapter implements JsonSerializer<ProtocolType>, JsonDeserializer<ProtocolType> {
  @Override public ProtocolType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return ProtocolType.fromString(json.getAsString());
  }

  @Override public JsonElement serialize(ProtocolType src, Type typeOfSrc, JsonSerializationContext context) {
    // toString must produce text that fromString maps back to the same type.
    return new JsonPrimitive(src.toString());
  }
}
