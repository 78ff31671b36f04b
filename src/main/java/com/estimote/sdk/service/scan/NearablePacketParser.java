/*
 * Turns a nearable's BLE advertisement into a Nearable. isNearableAdvert checks the packet's
 * shape, and parseNearable reads each field from fixed offsets in the 20-byte manufacturer data
 * stored under ID 349. Small private decoders turn single bytes or bit ranges into numbers, enums
 * and version strings. hasNoDistance and hasNoSensorReadings inspect a Nearable that has already
 * been parsed, and createScanFilter builds the matching Android scan filter.
 */
package com.estimote.sdk.service.scan;

import android.bluetooth.le.ScanFilter;

import com.estimote.sdk.BeaconIdentifier;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.Nearable.BatteryLevel;
import com.estimote.sdk.Nearable.FirmwareType;
import com.estimote.sdk.bluetooth.advertising.AdvertisementData;
import com.estimote.sdk.cloud.model.SensorLevel;

import java.util.UUID;

import okio.ByteString;
import java.util.concurrent.TimeUnit;

public class NearablePacketParser {
    public static boolean isNearableAdvert(AdvertisementData advert) {
        // Accepts an advertisement only if its service UUID list is present but empty and its
        // manufacturer data under ID 349 is exactly 20 bytes long. A null list or any UUID rejects
        // it.
        return (advert == null || advert.getServiceUuids() == null || advert.getServiceUuids().size() != 0 || advert.getManufacturerSpecificData(349) == null || advert.getManufacturerSpecificData(349).length != 20) ? false : true;
    }

    public static boolean hasNoDistance(Nearable nearable) {
        return nearable.distance == 0.0d;
    }

    private static double readChargingVoltage(byte[] manufacturerData) {
        // Bit 7 of byte 13 marks charging. This method and readBatteryVoltage read the same
        // voltage bits, so at most one of the two returns a non-zero value.
        boolean charging = (manufacturerData[13] & 128) != 0;
        double volts = 0.0d;
        if (charging) {
            volts = decodeVoltage(manufacturerData);
        }
        return volts;
    }

    public static boolean hasNoSensorReadings(Nearable nearable) {
        return nearable.sensorOne == 0.0d && nearable.sensorTwo == 0.0d && nearable.sensorThree == 0.0d;
    }

    private static double decodeTemperature(byte[] manufacturerData) {
        // 12-bit two's-complement reading moved into a 16-bit fixed-point value in 1/256 units
        int rawTemperature = ((((manufacturerData[12] & 255) << 8) + (manufacturerData[11] & 255)) & 4095) << 4;
        // When the sign bit is clear, the value is rounded up to three decimals; when it is set,
        // 32768 is subtracted and the value is rounded down. Example: byte 12 = 0x01 and byte 11 =
        // 0x50 give 0x150 << 4 = 5376, and 5376 / 256 = 21.0. Byte 12 = 0x0F and byte 11 = 0xF0
        // give 0xFF00, and (0x7F00 - 32768) / 256 = -1.0.
        return ((rawTemperature & 32768) == 0 ? Math.ceil((rawTemperature & 65535) / 256.0d * 1000.0d) : Math.floor(((rawTemperature & 32767) - 32768) / 256.0d * 1000.0d)) / 1000.0d;
    }

    private static long decodeTimeToSeconds(byte timeEncoded) {
        // Top two bits select the unit, the lower six bits hold the value
        byte format = (byte) (3 & (timeEncoded >>> 6));
        byte value = (byte) (63 & timeEncoded);
        switch (format) {
            case (byte) 0:
                return (long) value;
            case (byte) 1:
                return TimeUnit.MINUTES.toSeconds((long) value);
            case (byte) 2:
                return TimeUnit.HOURS.toSeconds((long) value);
            default:
                // Unit 3 means days for values under 32 and weeks for the rest, counted from 32.
                // Example: 0x45 is unit 1 with value 5, giving 300 seconds. 0xE2 is unit 3 with
                // value 34, giving 2 weeks, which is 1209600 seconds.
                return value < (byte) 32 ? TimeUnit.DAYS.toSeconds((long) value) : TimeUnit.DAYS.toSeconds((long) (value - 32)) * 7;
        }
    }

    private static double readBatteryVoltage(byte[] manufacturerData) {
        boolean charging = (manufacturerData[13] & 128) != 0;
        double volts = 0.0d;
        if (!charging) {
            volts = decodeVoltage(manufacturerData);
        }
        return volts;
    }

    private static SensorLevel parseSensorLevel(byte sensorLevel) {
        // Only the low four bits count. Values 0 to 7 map to the levels below in this fixed order,
        // and 8 to 15 fall to LEVEL_4.
        switch ((byte) (15 & sensorLevel)) {
            case (byte) 0:
                return SensorLevel.LEVEL_1;
            case (byte) 1:
                return SensorLevel.LEVEL_2;
            case (byte) 2:
                return SensorLevel.LEVEL_3;
            case (byte) 3:
                return SensorLevel.LEVEL_7;
            case (byte) 4:
                return SensorLevel.LEVEL_5;
            case (byte) 5:
                return SensorLevel.LEVEL_6;
            case (byte) 6:
                return SensorLevel.LEVEL_4;
            case (byte) 7:
                return SensorLevel.LEVEL_8;
            default:
                return SensorLevel.LEVEL_4;
        }
    }

    private static FirmwareType parseBootMode(byte b) {
        return (b & 64) == 64 ? FirmwareType.APP : FirmwareType.BOOTLOADER;
    }

    public static ScanFilter createScanFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // The empty data array matches any advertisement that carries manufacturer data under ID
        // 349, whatever that data contains.
        builder.setManufacturerData(349, new byte[0]);
        return builder.build();
    }

    public static Nearable parseNearable(AdvertisementData advertisement, int rssi) {
        if (!isNearableAdvert(advertisement)) {
            return null;
        }
        byte[] manufacturerData = advertisement.getManufacturerSpecificData(349);
        // Packets whose byte 0 is not 1 give null, just as a failed shape check does. Bytes 1 to 8
        // then become a 16-character lowercase hex identifier.
        if (manufacturerData[0] != (byte) 1) {
            return null;
        }
        String identifier = ByteString.of(manufacturerData, 1, 8).hex();
        BeaconIdentifier beaconIdentifier = createIdentifier(identifier);
        FirmwareType firmwareType = parseBootMode(manufacturerData[19]);
        String hardwareVersion = decodeHardwareVersion(manufacturerData[9]);
        String appVersion = decodeAppVersion(manufacturerData[10]);
        String bootloaderVersion = decodeBootloaderVersion(manufacturerData[10]);
        // distance holds the decodeTemperature result for bytes 11 and 12, and hasNoDistance later
        // tests that value for exactly 0.0.
        double distance = decodeTemperature(manufacturerData);
        boolean flag6 = hasFlag6(manufacturerData[13]);
        double sensorOne = decodeScale(manufacturerData[14]);
        double sensorTwo = decodeScale(manufacturerData[15]);
        double sensorThree = decodeScale(manufacturerData[16]);
        long timeOne = decodeTimeToSeconds(manufacturerData[17]);
        long timeTwo = decodeTimeToSeconds(manufacturerData[18]);
        return new Nearable(identifier, beaconIdentifier, firmwareType, hardwareVersion, appVersion, bootloaderVersion, distance, rssi, flag6, sensorOne, sensorTwo, sensorThree, timeOne, timeTwo, classifyBattery(readBatteryVoltage(manufacturerData), readChargingVoltage(manufacturerData)), parseSensorLevel(manufacturerData[19]));
    }

    private static BeaconIdentifier createIdentifier(String rawIdentifier) {
        // The first 8 hex characters complete a fixed 28-character UUID prefix. Characters 8 to 11
        // become the major and characters 12 to 15 the minor, each in the range 0 to 65535.
        return new BeaconIdentifier("nearable-" + rawIdentifier, UUID.fromString("d0d3fa86-ca76-45ec-9bd9-6af4" + rawIdentifier.substring(0, 8)), Integer.parseInt(rawIdentifier.substring(8, 12), 16), Integer.parseInt(rawIdentifier.substring(12), 16));
    }

    private static double decodeVoltage(byte[] manufacturerData) {
        // Takes bits 4 to 13 of the little-endian pair formed by bytes 12 and 13, giving a 10-bit
        // raw value from 0 to 1023. It is scaled so that 1023 is 3.6 V and rounded to three
        // decimals. Example: raw 840 gives 3024 / 1023 = 2.956 V.
        double rawValue = (double) (((((manufacturerData[13] & 255) << 8) + (manufacturerData[12] & 255)) >>> 4) & 1023);
        double voltage = (rawValue * 3.5999999999999996d) / 1023.0d;
        return ((double) Math.round(1000.0d * voltage)) / 1000.0d;
    }

    private static BatteryLevel classifyBattery(double volts, double chargingVolts) {
        // At least 2.95 V is HIGH, 2.7 V up to that is MEDIUM, and anything above zero is LOW. A
        // value of 0.0, which readBatteryVoltage gives while the charging bit is set, ends as
        // UNKNOWN.
        if (volts >= 2.95d) {
            return BatteryLevel.HIGH;
        }
        if (volts < 2.95d && volts >= 2.7d) {
            return BatteryLevel.MEDIUM;
        }
        if (volts > 0.0d) {
            return BatteryLevel.LOW;
        }
        return BatteryLevel.UNKNOWN;
    }

    private static double decodeScale(byte b) {
        // The byte is signed, so results run from -2000.0 for -128 to 1984.375 for 127. For
        // example, 64 gives 1000.0.
        double d = (double) b;
        return d * 15.625d;
    }

    private static String decodeBootloaderVersion(byte data) {
        switch (data) {
            case (byte) 1:
                return "SB1.0.0";
            default:
                return "Unknown";
        }
    }

    private static String decodeAppVersion(byte data) {
        switch (data) {
            case (byte) -127:
                return "SA1.0.0";
            case (byte) -126:
                return "SA1.0.1";
            default:
                return "Unknown";
        }
    }

    private static String decodeHardwareVersion(byte manufacturerData) {
        switch (manufacturerData) {
            case (byte) 1:
                return "D3.2";
            case (byte) 2:
                return "D3.3";
            case (byte) 3:
                return "D3.4";
            case (byte) 4:
                return "SB0";
            default:
                return "Unknown";
        }
    }

    private static boolean hasFlag6(byte b) {
        return (b & 64) == 64;
    }
}
