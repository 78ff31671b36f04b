/*
 * Carries UUIDs as their standard hyphenated string form, writing them in upper case.
 */
package com.estimote.sdk.cloud2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

public class UuidTypeAdapter implements JsonSerializer<UUID>, JsonDeserializer<UUID> {
  @Override public UUID deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return UUID.fromString(json.getAsString());
  }

  @Override public JsonElement serialize(UUID src, Type typeOfSrc, JsonSerializationContext context) {
    // UUID.toString gives lower-case hex, so this writes upper case. UUID.fromString parses hex in
    // either case, so written values still read back equal.
    return new JsonPrimitive(src.toString().toUpperCase());
  }
}
