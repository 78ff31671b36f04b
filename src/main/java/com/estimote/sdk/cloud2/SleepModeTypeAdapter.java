/*
 * Maps the conditional broadcasting mode to and from two fixed strings, "off" and "flip to stop".
 * Each direction has a fallback in place of an error.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.model.ConditionalBroadcastingMode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import static com.estimote.sdk.model.ConditionalBroadcastingMode.FLIP_TO_SLEEP;
import static com.estimote.sdk.model.ConditionalBroadcastingMode.OFF;

public class SleepModeTypeAdapter implements JsonSerializer<ConditionalBroadcastingMode>, JsonDeserializer<ConditionalBroadcastingMode> {
  // Any value other than "flip to stop" is read as OFF.
  @Override public ConditionalBroadcastingMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // The match ignores case, so "Flip To Stop" also gives FLIP_TO_SLEEP.
    if ("flip to stop".equalsIgnoreCase(json.getAsString())) {
      return FLIP_TO_SLEEP;
    } else {
      return OFF;
    }
  }

  @Override public JsonElement serialize(ConditionalBroadcastingMode src, Type typeOfSrc, JsonSerializationContext context) {
    // Only OFF writes "off". Every other mode writes "flip to stop", and that string reads back as
    // FLIP_TO_SLEEP.
    if (src == OFF) {
      return new JsonPrimitive("off");
    } else {
      return new JsonPrimitive("flip to stop");
    }
  }
}
