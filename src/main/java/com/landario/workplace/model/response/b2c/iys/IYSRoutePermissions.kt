/*
 * One permission entry: scope, type and subtype with their descriptions, plus a numeric result.
 */
package com.landario.workplace.model.response.b2c.iys

data class IYSRoutePermissions(
    val scope: Long,
    val type: Long,
    val typeDescription: String,
    val SubType : String,
    val subTypeDescription : String,
    val result : Long,
)
