/*
 * Binds GenericResponseModel's type parameter to UploadFileTokenModel and adds no members.
 */
package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

class UploadFileResponseModel extends GenericResponseModel<UploadFileTokenModel> {
}
