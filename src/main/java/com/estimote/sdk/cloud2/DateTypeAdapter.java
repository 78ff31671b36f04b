package com.estimote.sdk.cloud2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson adapter that reads and writes dates as text in one fixed pattern.
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

  /**
   * The literal 'Z' is matched as text, not as a zone, so times are read and written in the
   * default time zone. SimpleDateFormat keeps state, and this one instance is shared by every
   * call.
   */
  private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    try {
      return dateFormat.parse(json.getAsString());
    } catch (ParseException e) {
      // Wrapping lets Gson report a bad date as its own parse error.
      throw new JsonParseException(e);
    }
  }

  @Override public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(dateFormat.format(src));
  }
}
