/*
 * Listens for SMS Retriever broadcasts and, when retrieval succeeded, takes the first run of six
 * digits in the message text and posts it to App.otpMessage for observers.
 */
package com.landario.workplace.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.landario.workplace.app.App

class SmsReceiver : BroadcastReceiver() {

    /**
     * The pattern finds the first six digits in a row anywhere in the text; for "code 1234567" it
     * yields "123456", and text with no such run posts nothing.
     */
    private val otpPattern: Regex = Regex("(\\d{6})")

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status: Status = extras!![SmsRetriever.EXTRA_STATUS] as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val smsMessage: String = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    val otpMatchResult: MatchResult? = otpPattern.find(smsMessage)
                    if (otpMatchResult != null) {
                        val otp: String = otpMatchResult.value
                        App.otpMessage.postValue(otp)
                    }
                }
            }
        }
    }
}
