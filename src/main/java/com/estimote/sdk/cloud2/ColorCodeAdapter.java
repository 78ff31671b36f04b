/*
 * Converts BroadcastingPower to and from a bare JSON integer. It reads through
 * BroadcastingPower.fromCode and writes the constant's code field, so both directions rely on the
 * same code values.
 */
package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;

import com.estimote.sdk.model.BroadcastingPower;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/** Helper class building the broadcasting power enum from integer value. */
public class ColorCodeAdapter implements JsonSerializer<BroadcastingPower>, JsonDeserializer<BroadcastingPower> {

  @Override
  public BroadcastingPower deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    // Whatever fromCode returns for an unlisted code is passed through unchanged.
    return BroadcastingPower.fromCode(json.getAsInt());
  }

  @Override
  public JsonElement serialize(BroadcastingPower src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.code);
  }
}
