/*
 * Wraps a single email address in a property named Email.
 */
package com.landario.workplace.model.response.b2c

data class B2cEmailVerificationRequestModel(
    val Email: String
)
