/*
 * Lets Gson carry a ConnectionType as text by using the type's own conversions in both directions.
 * Neither method checks its input.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.connection.internal.ConnectionType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves a ConnectionType as a string through fromString and toString.
 */
public class ProtocolTypeAdapter implements JsonSerializer<ConnectionType>, JsonDeserializer<ConnectionType> {
  @Override public ConnectionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Whatever fromString does with text it does not recognise is what reading yields.
    return ConnectionType.fromString(json.getAsString());
  }

  @Override public JsonElement serialize(ConnectionType src, Type typeOfSrc, JsonSerializationContext context) {
    // A value round-trips only when toString gives text that fromString accepts.
    return new JsonPrimitive(src.toString());
  }
}
