/*
 * Carries an optional search key plus optional skip and maximum result counts.
 */
package com.landario.workplace.model.kotlin.usersearch

data class UserSearchRequestModel(
        var key: String?,
        var skipCount: Int?,
        var maxResultCount: Int?
)
