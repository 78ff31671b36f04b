/*
 * Holds a transaction ID, full and short URLs, numeric codes, failure codes and
 * IYSRoutePermissions entries.
 */
package com.landario.workplace.model.response.b2c.iys

data class IYSRouteResponseModel(
    val TrxID : String,
    val Url : String,
    val ShortURL : String,
    val Type : Int,
    val MethodCode : Int,
    val FailureCodes : List<String>,
    val permission: List<IYSRoutePermissions>,
)
