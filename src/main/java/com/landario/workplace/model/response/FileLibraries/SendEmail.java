package com.landario.workplace.model.response.FileLibraries;

/**
 * The payload of SendEmailResponseModel; nothing reads a field of it.
 */
class SendEmail {
}
