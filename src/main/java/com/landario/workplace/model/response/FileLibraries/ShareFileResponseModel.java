package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

/**
 * Package-private; binds GenericResponseModel's type parameter to ShareFileTokenModel and adds
 * nothing.
 */
class ShareFileResponseModel extends GenericResponseModel<ShareFileTokenModel> {
}
