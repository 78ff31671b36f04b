/*
 * One messaging room from a response: its participants, the last message and its sender, an
 * optional read flag, and the update time as text and as a number.
 */
package com.landario.workplace.model.response.Messaging

data class MultiData(
        val creatorId: String,
        val lastMessage: String,
        val participants: List<String>,
        val participantsData: List<ParticipantsData>,
        val roomId: String,
        val roomName: String,
        val roomUpdateTime: String,
        val LastMessageCreatorId: String,
        val isRead: Boolean?,
        val roomUpdateTimestamp: Double
)
