/*
 * Holds process-wide settings for the document-server client, built once from manifest meta-data:
 * the base URL and a precomputed Basic auth header. getInstance is synchronized, so concurrent
 * first calls build a single instance. A missing or badly formed value throws and leaves the
 * instance unset, so the next call tries again.
 */
package com.daltenex.android.dms.nuxeo;

import android.text.TextUtils;

public final class NuxeoConfig {

  private String authHeader;
  private String baseUrl;
  private static NuxeoConfig instance;

  private NuxeoConfig() {
  }

  public static synchronized NuxeoConfig getInstance() {
    if (instance == null) {
      String username = NuxeoMetaData.getUsername();
      if (TextUtils.isEmpty(username)) {
        throw new IllegalArgumentException("Make sure to add nux_username meta-data to manifest");
      }

      String password = NuxeoMetaData.getPassword();
      if (TextUtils.isEmpty(password)) {
        throw new IllegalArgumentException("Make sure to add nux_password meta-data to manifest");
      }

      String baseUrl = NuxeoMetaData.getUrl();
      if (TextUtils.isEmpty(baseUrl)) {
        throw new IllegalArgumentException("Make sure to add nux_url meta-data to manifest");
      }
      // Paths are appended directly, as in base + "upload", so a trailing slash is required.
      if (!baseUrl.endsWith("/")) {
        throw new IllegalArgumentException("Url must end with \"/\"");
      }

      String authHeader = BasicAuthHelper.buildBasicAuth(username, password);
      instance = new NuxeoConfig();
      instance.authHeader = authHeader;
      instance.baseUrl = baseUrl;
    }
    return instance;
  }

  public String getAuthHeader() {
    return authHeader;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  /**
   * Returns an uploader whose document is created under the given path.
   */
  public FileUploader createUpload(String rootFolderPath) {
    FileUploader upload = new FileUploader();
    upload.setPath(rootFolderPath);
    return upload;
  }
}
