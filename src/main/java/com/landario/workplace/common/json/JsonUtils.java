/*
 * Parses JSON into the given reflective type with a fresh Gson per call, as one object or a list.
 */
package com.landario.workplace.common.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class JsonUtils {
  public static final <T> T fromJson(String json, Type type) {
    return new Gson().fromJson(json, type);
  }

  public static final <T> List<T> fromJsonList(String json, Type type) {
    return new Gson().fromJson(json, type);
  }


}
