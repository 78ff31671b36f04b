/*
 * Broadcasting schemes for beacon settings, parcelled by declaration ordinal.
 */
package com.estimote.sdk.model;

public enum BroadcastingScheme {
  ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_URL, EDDYSTONE_EID, CONNECTIVITY, NEARABLE}
