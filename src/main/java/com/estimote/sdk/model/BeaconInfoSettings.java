/*
 * Holds a beacon's configuration and status as reported by the cloud: battery, hardware and
 * firmware, broadcasting power and interval, power modes, conditional broadcasting, broadcasting
 * scheme, Eddystone identifiers and URL, and a security flag. Like BeaconInfo it has no JSON
 * constructor; Gson sets the final fields from the @SerializedName keys, several of which differ
 * from the field names. Equality and hashing cover all fourteen fields, and the Parcelable methods
 * write and read them in one matching order, with the three enum fields stored as ordinals.
 */
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BeaconInfoSettings implements Parcelable {
  @SerializedName("battery") public final Integer batteryLevel;
  @SerializedName("hardware") public final String hardware;
  @SerializedName("firmware") public final String firmware;
  /**
   * Read from the JSON key range, not a key named after the field.
   */
  @SerializedName("range") public final BroadcastingPower broadcastingPower;
  /**
   * This JSON key is camelCase, unlike the snake_case keys around it, so renaming must keep its
   * exact spelling.
   */
  @SerializedName("advertisingInterval") public final Integer advertisingIntervalMillis;
  @SerializedName("basic_power_mode") public final Boolean basicPowerMode;
  @SerializedName("smart_power_mode") public final Boolean smartPowerMode;
  @SerializedName("conditional_broadcasting") public final ConditionalBroadcastingMode conditionalBroadcasting;
  @SerializedName("broadcasting_scheme") public final BroadcastingScheme broadcastingScheme;
  /**
   * Mapped from the firmware_newest key.
   */
  @SerializedName("firmware_newest") public final Boolean firmwareUpToDate;
  @SerializedName("eddystone_namespace_id") public final String eddystoneNamespace;
  @SerializedName("eddystone_instance_id") public final String eddystoneInstance;
  @SerializedName("eddystone_url") public final String eddystoneUrl;
  @SerializedName("security") public final Boolean secure;

  /**
   * Boxed and string fields use null-safe equals; the three enum fields compare by reference.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || BeaconInfoSettings.class != o.getClass()) return false;

    BeaconInfoSettings that = (BeaconInfoSettings) o;

    if (batteryLevel != null ? !batteryLevel.equals(that.batteryLevel)
        : that.batteryLevel != null) return false;
    if (hardware != null ? !hardware.equals(that.hardware) : that.hardware != null) return false;
    if (firmware != null ? !firmware.equals(that.firmware) : that.firmware != null) return false;
    if (broadcastingPower != that.broadcastingPower) return false;
    if (advertisingIntervalMillis != null ? !advertisingIntervalMillis.equals(
        that.advertisingIntervalMillis) : that.advertisingIntervalMillis != null) return false;
    if (basicPowerMode != null ? !basicPowerMode.equals(that.basicPowerMode)
        : that.basicPowerMode != null) return false;
    if (smartPowerMode != null ? !smartPowerMode.equals(that.smartPowerMode)
        : that.smartPowerMode != null) return false;
    if (conditionalBroadcasting != that.conditionalBroadcasting) return false;
    if (broadcastingScheme != that.broadcastingScheme) return false;
    if (firmwareUpToDate != null ? !firmwareUpToDate.equals(that.firmwareUpToDate)
        : that.firmwareUpToDate != null) return false;
    if (eddystoneNamespace != null ? !eddystoneNamespace.equals(that.eddystoneNamespace)
        : that.eddystoneNamespace != null) return false;
    if (eddystoneInstance != null ? !eddystoneInstance.equals(that.eddystoneInstance)
        : that.eddystoneInstance != null) return false;
    if (eddystoneUrl != null ? !eddystoneUrl.equals(that.eddystoneUrl)
        : that.eddystoneUrl != null) return false;
    return !(secure != null ? !secure.equals(that.secure) : that.secure != null);
  }

  /**
   * Each step computes 31 * result + hash in equals' field order, with null as 0; e.g. if only
   * hardware is set, the result is its hash times 31 to the twelfth power, wrapped to int.
   */
  @Override public int hashCode() {
    int result = batteryLevel != null ? batteryLevel.hashCode() : 0;
    result = 31 * result + (hardware != null ? hardware.hashCode() : 0);
    result = 31 * result + (firmware != null ? firmware.hashCode() : 0);
    result = 31 * result + (broadcastingPower != null ? broadcastingPower.hashCode() : 0);
    result = 31 * result + (advertisingIntervalMillis != null ? advertisingIntervalMillis.hashCode()
        : 0);
    result = 31 * result + (basicPowerMode != null ? basicPowerMode.hashCode() : 0);
    result = 31 * result + (smartPowerMode != null ? smartPowerMode.hashCode() : 0);
    result =
        31 * result + (conditionalBroadcasting != null ? conditionalBroadcasting.hashCode() : 0);
    result = 31 * result + (broadcastingScheme != null ? broadcastingScheme.hashCode() : 0);
    result = 31 * result + (firmwareUpToDate != null ? firmwareUpToDate.hashCode() : 0);
    result = 31 * result + (eddystoneNamespace != null ? eddystoneNamespace.hashCode() : 0);
    result = 31 * result + (eddystoneInstance != null ? eddystoneInstance.hashCode() : 0);
    result = 31 * result + (eddystoneUrl != null ? eddystoneUrl.hashCode() : 0);
    result = 31 * result + (secure != null ? secure.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "BeaconInfoSettings{" +
        "batteryLevel=" + batteryLevel +
        ", hardware='" + hardware + '\'' +
        ", firmware='" + firmware + '\'' +
        ", broadcastingPower=" + broadcastingPower +
        ", advertisingIntervalMillis=" + advertisingIntervalMillis +
        ", basicPowerMode=" + basicPowerMode +
        ", smartPowerMode=" + smartPowerMode +
        ", conditionalBroadcasting=" + conditionalBroadcasting +
        ", broadcastingScheme=" + broadcastingScheme +
        ", isFirmwareUpToDate=" + firmwareUpToDate +
        ", eddystoneNamespace='" + eddystoneNamespace + '\'' +
        ", eddystoneInstance='" + eddystoneInstance + '\'' +
        ", eddystoneUrl='" + eddystoneUrl + '\'' +
        ", secure='" + secure + '\'' +
        '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Strings use writeString, boxed values use writeValue so nulls survive, and enums are written
   * as an ordinal or -1.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.batteryLevel);
    dest.writeString(this.hardware);
    dest.writeString(this.firmware);
    // A null broadcastingPower writes -1, which the constructor turns back into null.
    dest.writeInt(this.broadcastingPower == null ? -1 : this.broadcastingPower.ordinal());
    dest.writeValue(this.advertisingIntervalMillis);
    dest.writeValue(this.basicPowerMode);
    dest.writeValue(this.smartPowerMode);
    // The ordinal follows ConditionalBroadcastingMode's declaration order, e.g. MOTION_ONLY writes
    // 2.
    dest.writeInt(this.conditionalBroadcasting == null ? -1 : this.conditionalBroadcasting.ordinal());
    dest.writeInt(this.broadcastingScheme == null ? -1 : this.broadcastingScheme.ordinal());
    dest.writeValue(this.firmwareUpToDate);
    dest.writeString(this.eddystoneNamespace);
    dest.writeString(this.eddystoneInstance);
    dest.writeString(this.eddystoneUrl);
    dest.writeValue(this.secure);
  }

  /**
   * Reads in exactly writeToParcel's order; any mismatch shifts every later field.
   */
  protected BeaconInfoSettings(Parcel in) {
    this.batteryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
    this.hardware = in.readString();
    this.firmware = in.readString();
    int tmpBroadcastingPower = in.readInt();
    this.broadcastingPower = tmpBroadcastingPower == -1 ? null : BroadcastingPower.values()[tmpBroadcastingPower];
    this.advertisingIntervalMillis = (Integer) in.readValue(Integer.class.getClassLoader());
    this.basicPowerMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.smartPowerMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    int tmpConditionalBroadcasting = in.readInt();
    // -1 restores null; any other value indexes values() and throws if out of range.
    this.conditionalBroadcasting = tmpConditionalBroadcasting == -1 ? null : ConditionalBroadcastingMode.values()[tmpConditionalBroadcasting];
    int tmpBroadcastingScheme = in.readInt();
    this.broadcastingScheme = tmpBroadcastingScheme == -1 ? null : BroadcastingScheme.values()[tmpBroadcastingScheme];
    this.firmwareUpToDate = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.eddystoneNamespace = in.readString();
    this.eddystoneInstance = in.readString();
    this.eddystoneUrl = in.readString();
    this.secure = (Boolean) in.readValue(Boolean.class.getClassLoader());
  }

  /**
   * Lets Android recreate single instances and arrays when unparcelling.
   */
  public static final Parcelable.Creator<BeaconInfoSettings> CREATOR = new Parcelable.Creator<BeaconInfoSettings>() {
    @Override public BeaconInfoSettings createFromParcel(Parcel source) {return new BeaconInfoSettings(source);}

    @Override public BeaconInfoSettings[] newArray(int size) {return new BeaconInfoSettings[size];}
  };
}
