package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

/**
 * Package-private; binds GenericResponseModel's type parameter to SendEmail and adds nothing.
 */
class SendEmailResponseModel extends GenericResponseModel<SendEmail> {
}
