/*
 * Holds a person's contact details and a company name; only companyName can be reassigned after
 * construction.
 */
package com.landario.workplace.model.response.b2c

data class B2cCreateCompanyRequestModel(
    val name: String,
    val lastName: String,
    val email: String,
    val title: String,
    val mobilePhone: String,
    var companyName: String

)
