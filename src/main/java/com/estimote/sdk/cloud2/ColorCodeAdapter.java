package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;

import com.estimote.sdk.cloud.model.ColorCode;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.k_2;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q_2;

/** Helper class building Color enum from integer value. */
public class ColorCodeAdapter implements q_2<ColorCode>, k_2<ColorCode> {

  @Override
  public ColorCode a(JsonElement json, Type type, JsonDeserializationContext context) {
    // Reads the JSON value as the numeric code and maps it through fromCode.
    return ColorCode.fromCode(json.a());
  }

  @Override
  public JsonElement a(ColorCode src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes the enum's integer code, so fromCode must accept the same values.
    return new JsonPrimitive(src.code);
  }
}
