/*
 * Package-private; binds GenericResponseModel's type parameter to CommunityMentionModel and adds
 * nothing.
 */
package com.landario.workplace.model.response.CommunityMention;

import com.landario.workplace.model.response.GenericResponseModel;

class CommunityMentionResponseModel extends GenericResponseModel <CommunityMentionModel>{
}
