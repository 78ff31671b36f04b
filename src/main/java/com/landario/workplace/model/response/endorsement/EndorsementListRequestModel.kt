/*
 * Read-only form without a key: target user id, limit and skip count.
 */
package com.landario.workplace.model.response.endorsement

data class EndorsementListRequestModel(val ToUserId: String, val Limit: Int, val SkipCount: Int)
