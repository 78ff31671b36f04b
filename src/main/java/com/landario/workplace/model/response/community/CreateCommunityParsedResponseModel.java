/*
 * Declares a package-private class with no fields, no methods and no supertype beyond Object.
 */
package com.landario.workplace.model.response.community;

class CreateCommunityParsedResponseModel {
}
