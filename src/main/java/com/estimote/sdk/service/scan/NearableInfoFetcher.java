/*
 * Looks up a nearable's color and type in the cloud, writes them onto the Nearable object and then
 * tells the caller through UpdateCallback. Requests go through a RequestCache. Its fetcher calls
 * CloudClient and, on every fetch, also sends a settings update that flags readings which look
 * broken. Whenever no answer arrives, the color and type become UNKNOWN, and the caller is
 * notified in every case.
 */
package com.estimote.sdk.service.scan;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.cloud2.CloudClient;
import com.estimote.sdk.model.BeaconColor;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.model.NearableType;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.util.internal.RequestCache;

public class NearableInfoFetcher {
    private final RequestCache<Nearable, NearableInfo> fetcher = new RequestCache<>(new RequestCache.Fetcher<Nearable, NearableInfo>() {
        public void fetch(final Nearable nearable, final RequestCache.Callback<NearableInfo> callback) {
            CloudClient.getInstance().fetchBeaconDetails(nearable.identifier, new Callback<NearableInfo>() {
                public void success(NearableInfo nearableInfo) {
                    callback.onSuccess(nearableInfo);
                }

                public void onFailure(EstimoteServerException exception) {
                    // A cloud failure is reported as a success with null, so it is handled by
                    // fetchInfo's null branch and not by onFailure.
                    callback.onSuccess(null);
                }
            });
            // Runs right after the details request is issued, without waiting for its answer.
            NearableInfoFetcher.this.reportNearable(nearable);
        }
    });

    public interface UpdateCallback {
        void onUpdated(Nearable nearable);
    }

    /**
     * Changes the nearable that is passed in rather than building a new one, and the callback
     * receives that same object.
     */
    public void fetchInfo(final Nearable nearable, final UpdateCallback callback) {
        this.fetcher.request(nearable, new RequestCache.Callback<NearableInfo>() {
            public void onSuccess(NearableInfo nearableInfo) {
                if (nearableInfo != null) {
                    nearable.beaconColor = nearableInfo.color;
                    nearable.nearableType = nearableInfo.type;
                    callback.onUpdated(nearable);
                    return;
                }
                nearable.beaconColor = BeaconColor.UNKNOWN;
                nearable.nearableType = NearableType.UNKNOWN;
                callback.onUpdated(nearable);
            }

            public void onFailure() {
                nearable.beaconColor = BeaconColor.UNKNOWN;
                nearable.nearableType = NearableType.UNKNOWN;
                callback.onUpdated(nearable);
            }
        });
    }

    // Marks the nearable's sensors as broken in the cloud when they report no readings
    private void reportNearable(Nearable nearable) {
        NearableInfo info = new NearableInfo();
        info.identifier = nearable.identifier;
        // A distance of exactly 0.0 sets brokenTemperature, and all three sensor values at 0.0 set
        // brokenMotion. The update is sent in either case, and its result is ignored.
        if (NearablePacketParser.hasNoDistance(nearable)) {
            info.brokenTemperature = Boolean.valueOf(true);
        }
        if (NearablePacketParser.hasNoSensorReadings(nearable)) {
            info.brokenMotion = Boolean.valueOf(true);
        }
        CloudClient.getInstance().updateBeaconSettings(DeviceId.fromString(nearable.identifier), info, new Callback<NearableInfo>() {
            public void success(NearableInfo nearableInfo) {
            }

            public void onFailure(EstimoteServerException exception) {
            }
        });
    }
}
