/*
 * Holds a comment id, a post id and a creation timestamp as mutable values.
 */
package com.landario.workplace.model.kotlin.question

data class QuestionModel(
    var commentId: String,
    var postId: String,
    var creationTimestamp: Long
)
