/*
 * Finds a field declared directly on the given class and makes it accessible, then reads it with a
 * fallback. A missing field or any failing read gives defaultValue instead of an exception.
 */
package ui.transition.compat;

import java.lang.reflect.Field;

/** Reflection helpers for reading hidden fields of the framework's transitions. */
final class GroupSearchAdapter {

    private GroupSearchAdapter() {
    }

    static Field findField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    static Object getFieldValue(Object target, Object defaultValue, Field field) {
        if (field == null) {
            return defaultValue;
        }
        try {
            return field.get(target);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
