/*
 * Serializable pair of an email address and otp; deviceType is a Long here.
 */
package com.landario.workplace.model.response.b2c

import java.io.Serializable

data class B2cValidationRequestModel(
    val emailAddress: String,
    val otp: String,
    val deviceType: Long
) : Serializable
