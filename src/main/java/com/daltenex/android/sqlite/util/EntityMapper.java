package com.daltenex.android.sqlite.util;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Builds an entity from a row read as text: each column is set on the field of the same name,
 * converted to the field's type. NULLs, columns without such a field and other types are left out.
 */
public class EntityMapper {

  public <T> T toEntity(ContentValues values, Class<T> modelClass) {
    try {
      // Needs a no-argument constructor callable from here. Without one, the
      // ReflectiveOperationException comes out wrapped in IllegalStateException.
      T entity = modelClass.getDeclaredConstructor().newInstance();
      // Walks up through superclasses so inherited fields, such as Entity.id, are filled too.
      for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          // Static fields and absent columns are skipped, so those fields keep their initial
          // values.
          if (Modifier.isStatic(field.getModifiers()) || !values.containsKey(field.getName())) {
            continue;
          }
          String text = values.getAsString(field.getName());
          Object value = text == null ? null : convert(text, field.getType());
          // A NULL column or an unsupported type leaves the field as it was.
          if (value != null) {
            field.setAccessible(true);
            // setAccessible lets private fields be written.
            field.set(entity, value);
          }
        }
      }
      return entity;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private Object convert(String text, Class<?> type) {
    // Malformed number text throws NumberFormatException, which is not caught here.
    if (type == Integer.class || type == int.class) return Integer.valueOf(text);
    if (type == Long.class || type == long.class) return Long.valueOf(text);
    if (type == Double.class || type == double.class) return Double.valueOf(text);
    // Only "1" or "true", in any case, gives true; e.g. "0" or "yes" gives false.
    if (type == Boolean.class || type == boolean.class) return "1".equals(text) || "true".equalsIgnoreCase(text);
    // The text must be epoch millis, as DateConverter stores them.
    if (type == Date.class) return new Date(Long.parseLong(text));
    // Object fields take the raw text; any other type gives null, so the field is skipped.
    return type == String.class || type == Object.class ? text : null;
  }
}
