/*
 * Serializable record of an integer id, a name and an email address.
 */
package com.landario.workplace.model.response.b2c

import java.io.Serializable

data class B2cValidationResponseModel(
    val id: Int,
    val name: String,
    val emailAddress: String
) : Serializable
