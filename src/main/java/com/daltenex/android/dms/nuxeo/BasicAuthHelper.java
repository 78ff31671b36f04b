/*
 * Builds an HTTP Basic Authorization value: "Basic " followed by the Base64 of
 * "username:password", encoded in the given charset or UTF-8 by default.
 */
package com.daltenex.android.dms.nuxeo;

import android.util.Base64;

import java.nio.charset.Charset;

final class BasicAuthHelper {

  static String buildBasicAuth(String username, String password) {
    return buildBasicAuthWith(username, password, Charset.forName("UTF-8"));
  }

  static String buildBasicAuthWith(
      final String username,
      final String password,
      Charset charset
  ) {
    String usernameAndPass = username + ":" + password;
    final byte[] encode = Base64.encode(usernameAndPass.getBytes(charset), Base64.DEFAULT);
    // DEFAULT mode adds line breaks to the Base64 text, and a line break would split the header,
    // so they are removed.
    return "Basic " + new String(encode).replace("\n", "");
  }
}
