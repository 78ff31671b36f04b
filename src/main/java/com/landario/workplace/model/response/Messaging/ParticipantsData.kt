/*
 * Profile of one room participant and their company, as nested in MultiData.participantsData.
 */
package com.landario.workplace.model.response.Messaging

data class ParticipantsData(
        val communityUserId: String,
        val companyId: Int,
        val companyName: String,
        val email: String,
        val id: String,
        val lastName: String,
        val name: String,
        val photoUrl: String
)
