package com.estimote.sdk.cloud2;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.estimote.sdk.model.BroadcastingScheme;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonDeserializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonPrimitive;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSerializationContext;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.k_2;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.q_2;

public class FrameTypeAdapter implements q_2<BroadcastingScheme>, k_2<BroadcastingScheme> {

  static final Map<String, BroadcastingScheme> nameToType;
  static final Map<BroadcastingScheme, String> typeToName;

  static {
    Map<String, BroadcastingScheme> names = new HashMap<String, BroadcastingScheme>();
    names.put("estimote", BroadcastingScheme.ESTIMOTE_DEFAULT);
    names.put("eddystone_uid", BroadcastingScheme.EDDYSTONE_UID);
    names.put("eddystone_url", BroadcastingScheme.EDDYSTONE_URL);

    Map<BroadcastingScheme, String> types = new HashMap<BroadcastingScheme, String>();
    // The reverse map is built from the forward one; mapping two names to one scheme would keep
    // only one of them.
    for (String name : names.keySet()) {
      types.put(names.get(name), name);
    }

    nameToType = Collections.unmodifiableMap(names);
    typeToName = Collections.unmodifiableMap(types);
  }

  @Override
  public JsonElement a(BroadcastingScheme src, Type typeOfSrc, JsonSerializationContext context) {
    // Schemes without a name serialize as a JSON null primitive.
    return new JsonPrimitive(typeToName.get(src));
  }

  @Override
  public BroadcastingScheme a(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Unrecognized names fall back to ESTIMOTE_DEFAULT instead of failing; the match is
    // case-sensitive.
    if (nameToType.containsKey(json.getAsString())) {
      return nameToType.get(json.getAsString());
    } else {
      return BroadcastingScheme.ESTIMOTE_DEFAULT;
    }
  }
}
