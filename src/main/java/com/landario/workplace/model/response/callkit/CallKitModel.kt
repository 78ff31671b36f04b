/*
 * Display text, company name, name and last name, all non-null and reassignable.
 */
package com.landario.workplace.model.response.callkit

data class CallKitModel(
    var display: String,
    var companyName: String,
    var name: String,
    var lastname: String
)
