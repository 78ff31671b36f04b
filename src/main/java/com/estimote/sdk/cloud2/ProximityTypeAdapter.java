package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;

import com.estimote.sdk.cloud.model.analytics.EventProximity;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.k_2;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q_2;

/**
 * Helper class converting the analytics proximity enum to and from its string form.
 */
public class ProximityTypeAdapter implements q_2<EventProximity>, k_2<EventProximity> {

  @Override
  public EventProximity a(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    // Deserializes from the enum's string form via fromValue.
    return EventProximity.fromValue(jsonElement.getAsString());
  }

  @Override
  public JsonElement a(EventProximity src, Type typeOfSrc, JsonSerializationContext context) {
    // Serializes with toString, so fromValue must accept that same text for a round trip.
    return new JsonPrimitive(src.toString());
  }
}
