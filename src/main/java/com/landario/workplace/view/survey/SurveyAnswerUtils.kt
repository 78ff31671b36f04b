/*
 * Checks survey answers keyed by Int for duplicates and turns them into request models, in both
 * cases ignoring values that are blank after trimming.
 */
package com.landario.workplace.view.survey

import com.landario.workplace.model.response.community.SurveyAnswerRequestModel

internal fun hasDuplicateAnswers(answers: Map<Int, String>): Boolean {
    return hasDuplicateValues(answers)
}

internal fun buildAnswerRequests(answers: Map<Int, String>): List<SurveyAnswerRequestModel> {
    return answers.entries
        .filter { it.value.toString().trim().isNotEmpty() }
        .mapIndexed { index, entry ->
            SurveyAnswerRequestModel(entry.value.toString(), index + 1)
        }
}

private fun <K, V> hasDuplicateValues(map: Map<K, V>): Boolean {
    val values = nonBlankValues(map)
    // For the values "A", "B", "A" the set has 2 entries against 3 values, so the result is true.
    return values.toSet().size != values.size
}

private fun <K, V> nonBlankValues(map: Map<K, V>): List<String> {
    return map.entries
        .filter { it.value.toString().trim().isNotEmpty() }
        .map { it.value.toString() }
}
