/*
 * Bundles an email address, an otp value and an integer device type, all read-only.
 */
package com.landario.workplace.model.response.Authentication

data class OtpValidationRequestModel(
    val emailAddress: String,
    val otp: String,
    val deviceType : Int
)
