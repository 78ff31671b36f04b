package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

/**
 * Package-private; binds GenericResponseModel's type parameter to LibraryTokenModel and adds
 * nothing.
 */
class LibraryResponseModel extends GenericResponseModel<LibraryTokenModel> {
}
