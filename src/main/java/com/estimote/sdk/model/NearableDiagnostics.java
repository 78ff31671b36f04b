package com.estimote.sdk.model;

/** One nearable's diagnostics as sent with CloudClient.sendTelemetry. */
public class NearableDiagnostics {
}
