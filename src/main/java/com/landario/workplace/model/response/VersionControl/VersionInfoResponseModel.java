/*
 * Package-private subclass that fixes GenericResponseModel's payload type to VersionInfoModel.
 */
package com.landario.workplace.model.response.VersionControl;

import com.landario.workplace.model.response.GenericResponseModel;

class VersionInfoResponseModel extends GenericResponseModel<VersionInfoModel> {
}
