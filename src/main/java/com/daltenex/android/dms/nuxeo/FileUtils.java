/*
 * File helpers for the uploader. One reads a whole file into a byte array. The others find a MIME
 * type, through the ContentResolver for content: URIs or from the file extension otherwise.
 */
package com.daltenex.android.dms.nuxeo;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.util.IoUtils;
import net.rentarex.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class FileUtils {


  static byte[] readBytes(File file) {
    byte[] bytes = null;
    FileInputStream in = null;
    try {
      // The buffer is sized from file.length() cast to int. The method returns null if the file
      // cannot be opened or read.
      bytes = new byte[(int)file.length()];
      in = new FileInputStream(file);
      in.read(bytes);
    } catch (FileNotFoundException e) {
      return null;
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly(in);
    }
    return bytes;
  }

  static String getMimeTypeFromFile(File file) {
    return getMimeTypeFromUri(Uri.fromFile(file));
  }

  static String getMimeTypeFromUri(Uri uri) {
    String mimeType;
    if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
      ContentResolver cr = AppContextHolder.getContext().getContentResolver();
      mimeType = cr.getType(uri);
    } else {
      // The extension is lowercased because the MIME table lookup is case-sensitive. An unknown
      // extension yields null.
      String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
      mimeType = MimeTypeMap.getSingleton()
          .getMimeTypeFromExtension(fileExtension.toLowerCase());
    }
    return mimeType;
  }
}
