package com.landario.workplace.common;

/**
 * A file sent as one part of a MultipartRequest: its name, bytes and MIME type.
 */
class DataPart {
    final String fileName;
    final byte[] content;
    final String type;

    DataPart(String fileName, byte[] content, String type) {
        // The byte array is kept as given and sent whole as the part's body.
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }
}
