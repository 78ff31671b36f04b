/*
 * Fixes GenericResponseModel's type argument to SelfServiceApplicationModel and adds no members.
 */
package com.landario.workplace.model.response.SelfServiceMain;

import com.landario.workplace.model.response.GenericResponseModel;

class SelfServiceApplicationResponseModel extends GenericResponseModel<SelfServiceApplicationModel> {

}
