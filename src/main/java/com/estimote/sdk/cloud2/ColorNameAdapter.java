/*
 * Converts BeaconColor to and from lower-case color names in JSON. A static block fills a
 * name-to-color table, derives the reverse table by inverting it, and wraps both as unmodifiable.
 * Reading is case-insensitive with UNKNOWN as the fallback; writing looks up the name for the
 * constant.
 */
package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.estimote.sdk.model.BeaconColor;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/** Helper class building Beacon Color enum from string value. */
public class ColorNameAdapter implements JsonSerializer<BeaconColor>, JsonDeserializer<BeaconColor> {

  static final Map<String, BeaconColor> nameToColor;
  static final Map<BeaconColor, String> colorToName;

  static {
    Map<String, BeaconColor> names = new HashMap<String, BeaconColor>();
    names.put("mint", BeaconColor.MINT_COCKTAIL);
    names.put("blueberry", BeaconColor.BLUEBERRY_PIE);
    names.put("ice", BeaconColor.ICY_MARSHMALLOW);
    names.put("beetroot", BeaconColor.SWEET_BEETROOT);
    names.put("lemon", BeaconColor.LEMON_TART);
    names.put("candy", BeaconColor.CANDY_FLOSS);
    names.put("vanilla", BeaconColor.VANILLA_JELLO);
    names.put("liquorice", BeaconColor.LIQUORICE_SWIRL);
    names.put("white", BeaconColor.WHITE);
    names.put("transparent", BeaconColor.TRANSPARENT);
    names.put("unknown", BeaconColor.UNKNOWN);

    Map<BeaconColor, String> colors = new HashMap<BeaconColor, String>();
    // Each name maps to a different color, so the inverse keeps all 11 entries and no name
    // overwrites another.
    for (String name : names.keySet()) {
      colors.put(names.get(name), name);
    }

    nameToColor = Collections.unmodifiableMap(names);
    colorToName = Collections.unmodifiableMap(colors);
  }

  @Override
  public JsonElement serialize(BeaconColor src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes the table's name, e.g. ICY_MARSHMALLOW as "ice".
    return new JsonPrimitive(colorToName.get(src));
  }

  @Override
  public BeaconColor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Lower-casing makes "Mint" or "MINT" read as MINT_COCKTAIL; a name not in the table, such as
    // "green", reads as UNKNOWN.
    if (nameToColor.containsKey(json.getAsString().toLowerCase())) {
      return nameToColor.get(json.getAsString().toLowerCase());
    } else {
      return BeaconColor.UNKNOWN;
    }
  }
}
