/*
 * Parses a raw BLE advertisement payload into service UUIDs, manufacturer data keyed by a 16-bit
 * id, service data keyed by UUID, and a device name. fromBytes walks the length-type-value
 * structures once and passes each structure's value bytes to addUuids or addServiceData, or stores
 * them itself. The collections are filled only during that walk. The getters return the same
 * mutable list and maps, so every caller shares them.
 */
package com.estimote.sdk.bluetooth.advertising;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.estimote.sdk.ble.record.UuidParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a BLE advertisement record; a record without service UUIDs gives an empty list.
 */
public class AdvertisementData {
  private final List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
  private final SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
  private final Map<ParcelUuid, byte[]> serviceData = new HashMap<ParcelUuid, byte[]>();
  private String deviceName;

  /** Reads the length-type-value structures up to the first zero length or the end. */
  public static AdvertisementData fromBytes(byte[] bytes) {
    AdvertisementData data = new AdvertisementData();
    int i = 0;
    // A structure at i is a length byte L, then a type byte and L-1 value bytes, so it ends at
    // i+1+L. The loop stops on null input, on a zero length, or on a length that runs past the
    // end: with L=3 at i=0 in a 3-byte array, 0+1+3=4 > 3 ends parsing.
    while (bytes != null && i < bytes.length && bytes[i] != 0 && i + 1 + (bytes[i] & 0xFF) <= bytes.length) {
      // Value bytes skip the length and type bytes. With L=1 the range runs from i+2 to i+2 and is
      // empty.
      byte[] field = Arrays.copyOfRange(bytes, i + 2, i + 1 + (bytes[i] & 0xFF));
      switch (bytes[i + 1] & 0xFF) {
        case 0x02: case 0x03: data.addUuids(field, 2); break;
        case 0x04: case 0x05: data.addUuids(field, 4); break;
        case 0x06: case 0x07: data.addUuids(field, 16); break;
        case 0x08: case 0x09: data.deviceName = new String(field, StandardCharsets.UTF_8); break;
        case 0x16: data.addServiceData(field, 2); break;
        case 0x20: data.addServiceData(field, 4); break;
        case 0x21: data.addServiceData(field, 16); break;
        case 0xFF:
          if (field.length >= 2) {
            // The first two value bytes form the id, low byte first: 0x34 0x12 gives 0x1234. The
            // rest is the payload. A later structure with the same id overwrites the earlier one.
            data.manufacturerData.put((field[1] & 0xFF) << 8 | field[0] & 0xFF, Arrays.copyOfRange(field, 2, field.length));
          }
          break;
        default: break;
      }
      // Skips the length byte and its L following bytes to reach the next structure.
      i += 1 + (bytes[i] & 0xFF);
    }
    return data;
  }

  private void addUuids(byte[] field, int size) {
    // Only whole UUIDs of the given width are read, and shorter trailing bytes are dropped: 5
    // bytes at width 2 give two UUIDs.
    for (int i = 0; i + size <= field.length; i += size) {
      serviceUuids.add(UuidParser.parseUuid(Arrays.copyOfRange(field, i, i + size)));
    }
  }

  private void addServiceData(byte[] field, int size) {
    // The first size bytes are the UUID and the rest are its data. A field shorter than one UUID
    // is skipped, and a repeated UUID replaces the earlier entry.
    if (field.length >= size) {
      serviceData.put(UuidParser.parseUuid(Arrays.copyOf(field, size)), Arrays.copyOfRange(field, size, field.length));
    }
  }

  public String getDeviceName() {
    return deviceName;
  }

  public List<ParcelUuid> getServiceUuids() {
    return serviceUuids;
  }

  public SparseArray<byte[]> getManufacturerSpecificData() {
    return manufacturerData;
  }

  public byte[] getManufacturerSpecificData(int manufacturerId) {
    return manufacturerData.get(manufacturerId);
  }

  public Map<ParcelUuid, byte[]> getServiceData() {
    return serviceData;
  }

  public byte[] getServiceData(ParcelUuid uuid) {
    return serviceData.get(uuid);
  }
}
