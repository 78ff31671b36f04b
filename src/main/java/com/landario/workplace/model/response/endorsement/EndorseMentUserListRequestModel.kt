/*
 * Bundles a target user id, key, limit and skip count as mutable fields.
 */
package com.landario.workplace.model.response.endorsement

data class EndorseMentUserListRequestModel(
    var ToUserId: String,
    var Key: String,
    var Limit: Int,
    var SkipCount: Int
)
