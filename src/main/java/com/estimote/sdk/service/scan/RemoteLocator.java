/*
 * Turns an Eddystone EID packet into an Eddystone object through the cloud lookup client, with
 * requests passing through a RequestCache built around the lookup. fetchLocation does nothing
 * unless cloud credentials are present. Otherwise the callback receives an Eddystone that carries
 * the packet's MAC address, RSSI and TX power, plus a ResolvedEid that holds the first lookup
 * entry when the cloud returns one.
 */
package com.estimote.sdk.service.scan;

import com.estimote.sdk.cloud.ProximityBeaconClient;
import com.estimote.sdk.cloud2.CloudClient;
import com.estimote.sdk.cloud.model.proximity.LookupResponse;
import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.eddystone.ResolvedEid;
import com.estimote.sdk.eddystone.eid.EidPacket;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import com.estimote.sdk.util.internal.RequestCache;

import java.util.List;

public class RemoteLocator {
    public interface LocationCallback {
        void onLocation(Eddystone location);
    }

    /**
     * Each fetch sends the packet to the lookup endpoint and maps the reply or error onto the
     * cache callback.
     */
    private final RequestCache<EidPacket, Eddystone> fetcher = new RequestCache<EidPacket, Eddystone>(
            new RequestCache.Fetcher<EidPacket, Eddystone>() {
                @Override
                public void fetch(final EidPacket request, final RequestCache.Callback<Eddystone> callback) {
                    ProximityBeaconClient.getInstance().requestEid(
                            request,
                            new Callback<LookupResponse>() {
                                @Override
                                public void success(LookupResponse response, Response rawResponse) {
                                    List<LookupResponse.Entry> locations = response.entries;
                                    // A reply with null or empty entries still succeeds, with a
                                    // ResolvedEid holding only the EID hex and a null entry.
                                    // Otherwise only the first entry is used and any further
                                    // entries are ignored.
                                    if (locations == null || locations.isEmpty()) {
                                        callback.onSuccess(new Eddystone(
                                                request.macAddress, request.rssi,
                                                request.txPower, null, null,
                                                null, null, null,
                                                new ResolvedEid(request.eid.hex(), null)));
                                    } else {
                                        callback.onSuccess(new Eddystone(
                                                request.macAddress, request.rssi,
                                                request.txPower, null, null,
                                                null, null, null,
                                                new ResolvedEid(request.eid.hex(),
                                                        response.entries.get(0))));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network or HTTP error becomes onFailure, which
                                    // fetchLocation turns into an unresolved Eddystone.
                                    callback.onFailure();
                                }
                            }
                    );
                }
            });

    public void fetchLocation(final EidPacket request, final LocationCallback callback) {
        // Without credentials the method returns without ever invoking the callback.
        if (!isReady()) return;

        fetcher.request(request, new RequestCache.Callback<Eddystone>() {
            @Override
            public void onSuccess(Eddystone result) {
                // A null result is dropped without notifying the callback.
                if (result != null) {
                    callback.onLocation(result);
                }
            }

            @Override
            public void onFailure() {
                // On failure the caller still gets an Eddystone, built with the one-argument
                // ResolvedEid from the EID hex alone.
                callback.onLocation(
                        new Eddystone(request.macAddress, request.rssi, request.txPower,
                                null, null, null, null, null,
                                new ResolvedEid(request.eid.hex())));
            }
        });
    }

    protected boolean isReady() {
        return CloudClient.hasCredentials();
    }
}
