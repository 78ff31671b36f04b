/*
 * Binds GenericResponseModel's type parameter to a plain String and adds no members.
 */
package com.landario.workplace.model.response.FileLibraries;

import com.landario.workplace.model.response.GenericResponseModel;

class ShareLinkResponseModel extends GenericResponseModel<String> {
}
