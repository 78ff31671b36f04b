/*
 * Package-private GenericResponseModel typed with ReportersModel, adding no members of its own.
 */
package com.landario.workplace.model.response.ReportersModel;

import com.landario.workplace.model.response.GenericResponseModel;

class ReportersResponseModel extends GenericResponseModel<ReportersModel> {


}
