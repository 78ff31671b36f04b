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
import java.util.TimeZone;

/**
 * Gson adapter that reads and writes dates as text in one fixed pattern.
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

  /**
   * The literal 'Z' is matched as text, not as a zone, so the format is set to UTC explicitly.
   * SimpleDateFormat keeps state, and this one instance is shared by every
   * call.
   */
  private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  static {
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    try {
      synchronized (dateFormat) {
        return dateFormat.parse(json.getAsString());
      }
    } catch (ParseException e) {
      // Wrapping lets Gson report a bad date as its own parse error.
      throw new JsonParseException(e);
    }
  }

  @Override public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
    synchronized (dateFormat) {
      return new JsonPrimitive(dateFormat.format(src));
    }
  }
}
