/*
 * Top-level room list response, with a success flag and the rooms as MultiData.
 */
package com.landario.workplace.model.response.Messaging

data class RoomResponseModel(
    val isSucceed: Boolean,
    val multiData: List<MultiData>
)
