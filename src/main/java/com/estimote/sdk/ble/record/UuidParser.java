/*
 * Turns service UUID bytes into a ParcelUuid, expanding the short forms into the base UUID.
 */
package com.estimote.sdk.ble.record;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/** Reads a 16-, 32- or 128-bit service UUID in the little-endian order it is sent in. */
public class UuidParser {
  private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

  public static ParcelUuid parseUuid(byte[] bytes) {
    if (bytes.length == 16) {
      ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
      // The first eight bytes, read little-endian, are the low half, so they are read before the
      // high half.
      long leastSignificant = buffer.getLong();
      return new ParcelUuid(new UUID(buffer.getLong(), leastSignificant));
    }
    long value = 0;
    for (int i = bytes.length - 1; i >= 0; i--) {
      value = value << 8 | (bytes[i] & 0xFF);
    }
    // For example, the bytes 0F 18 give 0x180F, which lands in the top 32 bits:
    // 0000180f-0000-1000-8000-00805f9b34fb.
    return new ParcelUuid(new UUID(BASE_UUID.getMostSignificantBits() + (value << 32),
        BASE_UUID.getLeastSignificantBits()));
  }
}
