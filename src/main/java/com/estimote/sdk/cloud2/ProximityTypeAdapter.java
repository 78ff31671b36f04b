/*
 * Converts EventProximity to and from a JSON string, writing toString and reading through
 * EventProximity.fromValue. The two must agree on the string form for a value to survive a round
 * trip.
 */
package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;

import com.estimote.sdk.cloud.model.analytics.EventProximity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/**
 * Helper class converting the analytics proximity enum to and from its string form.
 */
public class ProximityTypeAdapter implements JsonSerializer<EventProximity>, JsonDeserializer<EventProximity> {

  @Override
  public EventProximity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    // getAsString also accepts a JSON number or boolean and passes its text to fromValue.
    return EventProximity.fromValue(jsonElement.getAsString());
  }

  @Override
  public JsonElement serialize(EventProximity src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.toString());
  }
}
