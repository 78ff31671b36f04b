/*
 * Holds one beacon's cloud record: UUID, major, minor, MAC address, name, color, battery life
 * estimate and a nested settings object. The only constructor reads from a Parcel, so Gson fills
 * the final fields reflectively from the JSON keys in the @SerializedName annotations. equals and
 * hashCode cover every field with null treated as a value, and the Parcelable methods write and
 * read the fields in one fixed order.
 */
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.MacAddress;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class BeaconInfo implements Parcelable {
  
  @SerializedName("uuid") public final UUID uuid; 
  @SerializedName("major") public final Integer major; 
  @SerializedName("minor") public final Integer minor; 
  @SerializedName("mac") public final MacAddress macAddress;
  @SerializedName("name") public final String name;
  @SerializedName("color") public final BeaconColor color;
  @SerializedName("battery_life_expectancy_in_days") public final Double batteryLifeExpectancyInDays;
  @SerializedName("settings") public final BeaconInfoSettings settings;

  /**
   * Two nulls count as equal; color is compared by reference since it is an enum.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || BeaconInfo.class != o.getClass()) return false;

    BeaconInfo that = (BeaconInfo) o;

    if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
    if (major != null ? !major.equals(that.major) : that.major != null) return false;
    if (minor != null ? !minor.equals(that.minor) : that.minor != null) return false;
    if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
      return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (color != that.color) return false;
    if (batteryLifeExpectancyInDays != null ? !batteryLifeExpectancyInDays.equals(
        that.batteryLifeExpectancyInDays) : that.batteryLifeExpectancyInDays != null) return false;
    return !(settings != null ? !settings.equals(that.settings) : that.settings != null);
  }

  /**
   * Uses the same field order as equals, each step computing 31 * result + hash with null as 0, so
   * an all-null record hashes to 0.
   */
  @Override public int hashCode() {
    int result = uuid != null ? uuid.hashCode() : 0;
    result = 31 * result + (major != null ? major.hashCode() : 0);
    result = 31 * result + (minor != null ? minor.hashCode() : 0);
    result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (color != null ? color.hashCode() : 0);
    result = 31 * result + (batteryLifeExpectancyInDays != null ? batteryLifeExpectancyInDays.hashCode() : 0);
    result = 31 * result + (settings != null ? settings.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "BeaconInfo{" +
        "uuid='" + uuid + '\'' +
        ", major=" + major +
        ", minor=" + minor +
        ", macAddress='" + macAddress + '\'' +
        ", name='" + name + '\'' +
        ", color=" + color +
        ", batteryLifeExpectancyInDays=" + batteryLifeExpectancyInDays +
        ", settings=" + settings +
        '}';
  }
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the Parcel constructor exactly, because a Parcel carries no field
   * names.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.uuid);
    dest.writeValue(this.major);
    dest.writeValue(this.minor);
    dest.writeValue(this.macAddress);
    dest.writeString(this.name);
    // Stored as the ordinal, with -1 for null; e.g. MINT_COCKTAIL writes 1.
    dest.writeInt(this.color == null ? -1 : this.color.ordinal());
    dest.writeValue(this.batteryLifeExpectancyInDays);
    // Settings is nested as its own Parcelable, and readParcelable in the constructor recreates it
    // with BeaconInfoSettings' class loader.
    dest.writeParcelable(this.settings, 0);
  }

  /**
   * Boxed fields were written with writeValue, whose type tags let nulls come back as null.
   */
  protected BeaconInfo(Parcel in) {
    this.uuid = (UUID) in.readValue(UUID.class.getClassLoader());
    this.major = (Integer) in.readValue(Integer.class.getClassLoader());
    this.minor = (Integer) in.readValue(Integer.class.getClassLoader());
    this.macAddress = (MacAddress) in.readValue(MacAddress.class.getClassLoader());
    this.name = in.readString();
    int tmpColor = in.readInt();
    // -1 maps back to null; any other int indexes values(), so a number outside the constant range
    // throws.
    this.color = tmpColor == -1 ? null : BeaconColor.values()[tmpColor];
    this.batteryLifeExpectancyInDays = (Double) in.readValue(Double.class.getClassLoader());
    this.settings = in.readParcelable(BeaconInfoSettings.class.getClassLoader());
  }

  /**
   * Lets Android recreate single instances and arrays when unparcelling.
   */
  public static final Parcelable.Creator<BeaconInfo> CREATOR = new Parcelable.Creator<BeaconInfo>() {
    @Override public BeaconInfo createFromParcel(Parcel source) {return new BeaconInfo(source);}

    @Override public BeaconInfo[] newArray(int size) {return new BeaconInfo[size];}
  };
}
