/*
 * Holds a person's contact details plus an integer companyId and deviceType.
 */
package com.landario.workplace.model.response.b2c

data class B2cJoinUserRequestModel(
    val name: String,
    val lastName: String,
    val email: String,
    val title: String,
    val mobilePhone: String,
    val companyId: Int,
    val deviceType: Int
)
