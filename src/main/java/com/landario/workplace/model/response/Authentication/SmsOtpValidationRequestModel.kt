/*
 * Bundles a phone number, an otp value, an email address and an integer device type, all mutable.
 */
package com.landario.workplace.model.response.Authentication

data class SmsOtpValidationRequestModel(
    var phone: String,
    var otp: String,
    var emailAddress: String,
    var deviceType : Int
)
