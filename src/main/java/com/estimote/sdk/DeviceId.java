package com.estimote.sdk;

/** A device's identifier in the cloud, e.g. a nearable's 16 hex characters. */
public class DeviceId {
  private final String value;

  private DeviceId(String value) {
    this.value = value;
  }

  /**
   * The value is kept exactly as given; neither length nor case is checked.
   */
  public static DeviceId fromString(String value) {
    return new DeviceId(value);
  }

  public String getValue() {
    return value;
  }
}
