/*
 * Contact details and a language code, where any field may be null.
 */
package com.landario.workplace.model.response.b2c.iys

data class IYSRouteRequestModel(
    val languageCode: String?,
    val name: String?,
    val surname: String?,
    val phoneNumber: String?,
    val mailAddress: String?,
)
