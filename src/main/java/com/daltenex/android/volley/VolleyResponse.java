package com.daltenex.android.volley;

/**
 * Model type of a multipart upload's reply. Its callers read only the raw body of the ApiResponse,
 * so it declares no members of its own.
 */
public class VolleyResponse {
}
