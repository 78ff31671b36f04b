/*
 * A value pairing an identifier string with an optional uuid, major and minor.
 */
package com.estimote.sdk;

import java.util.UUID;

/** Names a beacon or a group of beacons; a null uuid, major or minor matches any value. */
public class BeaconIdentifier {
  private final String identifier;
  private final UUID uuid;
  private final Integer major;
  private final Integer minor;

  public BeaconIdentifier(String identifier, UUID uuid, Integer major, Integer minor) {
    this.identifier = identifier;
    this.uuid = uuid;
    this.major = major;
    this.minor = minor;
  }

  public UUID getUuid() {
    return uuid;
  }

  public Integer getMajor() {
    return major;
  }

  public Integer getMinor() {
    return minor;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof BeaconIdentifier)) return false;
    BeaconIdentifier that = (BeaconIdentifier) o;
    // A null field equals only null, so an identifier with a null major is not equal to one with
    // major 5.
    return identifier.equals(that.identifier) && (uuid == null ? that.uuid == null : uuid.equals(that.uuid))
        && (major == null ? that.major == null : major.equals(that.major))
        && (minor == null ? that.minor == null : minor.equals(that.minor));
  }

  @Override public int hashCode() {
    // Hashing the identifier alone is consistent with equals, since equal objects always share it.
    return identifier.hashCode();
  }
}
