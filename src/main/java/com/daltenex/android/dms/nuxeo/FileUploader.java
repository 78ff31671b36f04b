/*
 * Uploads a local file to a document server in three chained HTTP steps. It first creates an
 * upload batch, then sends the file into that batch, then creates a document whose content refers
 * to the batch. Each step starts the next one only from its success handler, and the batchId field
 * carries the id between the steps. Any failure, including malformed JSON, goes to the error
 * callback if one is set. Only a completed chain reaches the success callback, and it passes true.
 * The base URL and auth header come from the shared NuxeoConfig.
 */
package com.daltenex.android.dms.nuxeo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.rentarex.AppContextHolder;
import app.network.callback.TypedResponseHandler;
import app.network.request.MultipartRequest;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.daltenex.android.volley.VolleyResponse;

import java.io.File;
import java.net.UnknownServiceException;

import org.json.JSONException;

/**
 * The result type is Boolean, and the success callback only ever receives true.
 */
public final class FileUploader extends RequestBuilder<FileUploader, Boolean> {

  private File file;
  private String type;
  private NuxeoConfig config;
  /**
   * Limit in bytes. Null means the size is not checked.
   */
  private Long maxSize;
  private String path;
  /**
   * Filled from the first response, overwritten by the second, then referenced by the created
   * document.
   */
  private String batchId;

  public FileUploader() {
    // Reads the singleton, so construction throws if the manifest meta-data is incomplete.
    config = NuxeoConfig.getInstance();
  }

  private void createBatch() {
    String url = config.getBaseUrl() + "upload";
    // The POST carries no body, and the reply must be JSON with a batchId field.
    AppContextHolder.getClient()
        .post(url, null, new TypedResponseHandler<String, String>() {
          @Override
          public void onResponse(ApiResponse<String> response) {
            try {
              String res = response.getBody();
              org.json.JSONObject json = new org.json.JSONObject(res);
              batchId = json.getString("batchId");
              // The file upload starts only after the id has been stored.
              uploadContent();
            } catch (JSONException e) {
              // Malformed JSON is reported through the error callback.
              if (errorCallback != null) {
                errorCallback.onError(e);
              }
            }
          }

          @Override
          public void onError(ErrorModel<String> response) {
            if (errorCallback != null) {
              errorCallback.onError(new UnknownServiceException(response.getData()));
            }
          }
        }
        )
        .addHeader("Authorization", config.getAuthHeader())
        .setGlobalHeadersApplied(true);
  }

  private void uploadContent() {
    // The type feeds the X-File-Type header. This check runs only after the batch has already been
    // created.
    if (TextUtils.isEmpty(type)) {
      throw new IllegalArgumentException("Type is empty. Make sure call withTypes(Type, SubType)");
    }
    // With batchId "b1" this targets base + "b1/0", which is index 0 of the batch.
    String baseUrl = config.getBaseUrl() + batchId + "/0";
    MultipartRequest request = AppContextHolder.getClient()
        .multipart(baseUrl, new TypedResponseHandler<VolleyResponse, Exception>() {

              @Override
              public void onResponse(ApiResponse<VolleyResponse> response) {

                try {
                  String res = response.getBody();
                  org.json.JSONObject json = new org.json.JSONObject(res);
                  // The batch id from this response replaces the stored one before the document is
                  // created.
                  batchId = json.getString("batchId");
                  createDocument();
                } catch (JSONException e) {
                  if (errorCallback != null) {
                    errorCallback.onError(e);
                  }
                }
              }

              @Override
              public void onError(ErrorModel<Exception> response) {
                if (errorCallback != null) {
                  errorCallback.onError(new UnknownServiceException(response.getData()));
                }
              }
            }
        );
    // The part is named X-File-Name. Its MIME type is guessed from the file extension, and the
    // whole file is read into memory.
    request.addPart(
        new MultipartRequest.FilePart(
            "X-File-Name",
            FileUtils.getMimeTypeFromFile(file),
            file.getName(),
            FileUtils.readBytes(file)
        )
    );
    request.addHeader("X-File-Type", type)
        .addHeader("Authorization", config.getAuthHeader())
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .setGlobalHeadersApplied(true);
  }

  private void createDocument() {
    DocumentJson document = new DocumentJson();
    // The name and the title both use the file name.
    document.name = file.getName();

    DocumentPropertiesJson properties = new DocumentPropertiesJson();
    properties.title = file.getName();
    document.properties = properties;

    UploadBatchJson content = new UploadBatchJson();
    content.uploadBatch = this.batchId;
    // Points the document content at the uploaded batch instead of sending the file bytes again.
    document.properties.content = content;

    String url = config.getBaseUrl();

    // Without a path the document is posted to the base URL itself. Otherwise it is posted to base
    // + "path/" + path.
    if (!TextUtils.isEmpty(path)) {
      url += "path/" + path;
    }

    AppContextHolder.getClient()
        .post(url, document, new TypedResponseHandler() {
              @Override
              public void onResponse(ApiResponse response) {
                successCallback.onSuccess(true);
              }

              @Override
              public void onError(ErrorModel response) {
                if (errorCallback != null) {
                  errorCallback.onError(new UnknownServiceException(response.getData()));
                }
              }
            }
        )
        .addHeader("X-File-Type", type)
        .addHeader("Authorization", config.getAuthHeader())
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .setGlobalHeadersApplied(true);
  }

  /**
   * Starts the chain. If the file is over maxSize, it reports FileMaxSizeException to the error
   * callback and sends no request; for example, a 2048-byte file with setMaxSize(1024) is
   * rejected.
   */
  public void execute() {
    if (maxSize != null && file.length() > maxSize) {
      FileMaxSizeException exception = new FileMaxSizeException();
      if (errorCallback != null) {
        errorCallback.onError(exception);
      }
    } else {
      createBatch();
    }
  }

  public FileUploader setFile(File file) {
    // A null file is rejected here at once, rather than later in execute().
    if (file == null) {
      throw new FileNullException();
    }
    this.file = file;
    return this;
  }

  public FileUploader setType(String mainType, String subType) {
    // Joins the parts, so ("image", "png") gives "image/png". A null part becomes the text "null".
    type = mainType + "/" + subType;
    return this;
  }

  public FileUploader setMaxSize(long size) {
    maxSize = size;
    return this;
  }

  public FileUploader setPath(String path) {
    this.path = path;
    return this;
  }

  /**
   * Body of the create-document POST. The SerializedName keys give the JSON field names, such as
   * dc:title and file:content.
   */
  private static class DocumentJson {

    @SerializedName("name")
    private String name;
    @SerializedName("properties")
    private DocumentPropertiesJson properties;
  }

  private static class DocumentPropertiesJson {

    @SerializedName("dc:title")
    private String title;
    @SerializedName("file:content")
    private UploadBatchJson content;
  }

  /**
   * Serialized as {"upload-batch": id}, which links the document to the uploaded batch.
   */
  private static class UploadBatchJson {

    @SerializedName("upload-batch")
    private String uploadBatch;
  }
}
