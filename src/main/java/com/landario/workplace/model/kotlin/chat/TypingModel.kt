/*
 * Mutable value holder with four nullable fields; as a data class it gets equality and copy.
 */
package com.landario.workplace.model.kotlin.chat

data class TypingModel(
        var userToConnect: String?,
        var roomId: String?,
        var username: String?,
        var isWriting: Boolean?
)
