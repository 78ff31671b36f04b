package com.estimote.sdk.eddystone;

import com.estimote.sdk.cloud.model.proximity.LookupResponse;

/** An ephemeral id (hex) with the beacon the cloud resolved it to, or null when it did not. */
public class ResolvedEid {
  public final String eid;
  public final LookupResponse.Entry entry;

  /**
   * For an id the lookup did not resolve. Entry is null, so check it before reading beaconName.
   */
  public ResolvedEid(String eid) {
    this(eid, null);
  }

  public ResolvedEid(String eid, LookupResponse.Entry entry) {
    this.eid = eid;
    this.entry = entry;
  }
}
