package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

/**
 * Package-private; binds GenericResponseModel's type parameter to LibraryItemTokenModel and adds
 * nothing.
 */
class LibraryItemResponseModel extends GenericResponseModel<LibraryItemTokenModel> {
}
