/*
 * Holds a key, target user id and endorse flag as mutable data.
 */
package com.landario.workplace.model.response.endorsement

data class AddEndorsementRequestModel(
    var key: String,
    var toUserId: String,
    var isEndorse: Boolean
)
