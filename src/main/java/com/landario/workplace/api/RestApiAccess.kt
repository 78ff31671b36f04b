/*
 * Exposes restApi, a top-level property that calls RestApi.instance() on every read.
 */
package com.landario.workplace.api

val restApi get() = RestApi.instance()
