/*
 * Turns each call the app makes into one HTTP request. A public method puts its arguments into
 * query values or a request body, then hands them and the caller's handler to get or post. Both
 * build the URL through Endpoint.query, which pairs values with the endpoint's parameter names by
 * position and drops nulls. They then send through a fresh builder from request(). request() first
 * writes the token from getToken into the shared GlobalRequestConfig instance, so each call
 * overwrites that setting with the token stored at that moment. The class keeps no fields, so
 * instances are interchangeable and methods may be called in any order; results reach callers only
 * through their handlers.
 */
package app.api;

import android.content.SharedPreferences;

import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.log.LoginLogModel;
import com.landario.workplace.model.kotlin.usersearch.UserSearchRequestModel;
import com.landario.workplace.model.response.Authentication.ExchangeAuthenticationRequestModel;
import com.landario.workplace.model.response.Authentication.OtpValidationRequestModel;
import com.landario.workplace.model.response.Authentication.SmsOtpValidationRequestModel;
import com.landario.workplace.model.response.File.FileDeleteRequestModel;
import com.landario.workplace.model.response.File.FileRenameRequestModel;
import com.landario.workplace.model.response.File.FileRequestModel;
import com.landario.workplace.model.response.File.FileShareRequestModel;
import com.landario.workplace.model.response.Follow.FollowRequestModel;
import com.landario.workplace.model.response.Hashtag.HashtagRequestModel;
import com.landario.workplace.model.response.ProfilePicUpdate.ProfilePicUpdateModel;
import com.landario.workplace.model.response.Report.ReportRequestModel;
import com.landario.workplace.model.response.Search.FileSearchRequestModel;
import com.landario.workplace.model.response.b2c.B2cCreateCompanyRequestModel;
import com.landario.workplace.model.response.b2c.B2cEmailVerificationRequestModel;
import com.landario.workplace.model.response.b2c.B2cJoinUserRequestModel;
import com.landario.workplace.model.response.b2c.B2cValidationRequestModel;
import com.landario.workplace.model.response.community.CommunityGroupExitModel;
import com.landario.workplace.model.response.community.CommunityGroupIdModel;
import com.landario.workplace.model.response.community.CommunityGroupInviteModel;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.model.response.community.UpdateCommunityGroupRequestModel;
import com.landario.workplace.model.response.communityuser.ExtendCommunityUser;
import com.landario.workplace.model.response.communityuser.SearchCommunityUserModel;
import com.landario.workplace.model.response.endorsement.AddEndorsementRequestModel;
import com.landario.workplace.model.response.endorsement.EndorseMentUserListRequestModel;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.model.response.endorsement.SkillCreate;
import com.landario.workplace.model.response.gsuite.GSuiteModel;
import com.landario.workplace.model.response.microsoft.BasbugModel;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;
import net.rentarex.RequestBuilder;
import app.network.callback.TypedResponseHandler;

import java.util.List;

/**
 * The main API, one method per call. Each hands its handler the model that the handler's type
 * names, taken from the reply's singleData or multiData (the JSON text where the handler is typed
 * String), or a ServiceErrorModel. Verbs, paths and query parameters stand in Endpoint.
 */
public class WorkplaceApi {

    /**
     * The log-in token as the app keeps it: the Token preference, else the SSO token in
     * EncodedAuthKey; "" when there is none.
     */
    public static String getToken() {
        // Takes the context from AppContextHolder, so callers need no Context. The preferences are
        // read on every call, so a token saved after log-in is seen by the next request without a
        // new WorkplaceApi.
        SharedPreferences prefs = AppPreferences.Companion.getOrInitSharedPreferences(AppContextHolder.getContext());
        // With the "" default, a missing Token entry counts as empty and falls through to the
        // EncodedAuthKey lookup below.
        String token = prefs.getString(AppPreferences.Companion.getToken(), "");
        // The null check also covers a null Token value. When both entries are absent the result
        // is "", and request() passes that "" to setAuthToken.
        return token == null || token.isEmpty() ? prefs.getString(AppPreferences.Companion.getEncodedAuthKey(), "") : token;
    }

    /**
     * Every call carries the stored token, also after a caller cleared the header for another host.
     */
    private RequestBuilder<ServiceErrorModel> request() {
        // Runs before the builder is made and the request is sent. Because the token is re-read
        // here on each call rather than cached in a field, a token replaced after log-in applies
        // to the very next call.
        GlobalRequestConfig.getInstance().setAuthToken(getToken());
        // Each call gets its own builder. Its type parameter, ServiceErrorModel, matches the error
        // type that every public method's handler declares. setFields passes the two envelope keys
        // the payload is taken from.
        return AppContextHolder.createRequestBuilder()
                .setResponseHandler(new ErrorResponseHandler())
                .setFields("singleData", "multiData");
    }

    /**
     * Values reach Endpoint.query in the order given, so each public method must list them in the
     * endpoint's params order. A null value drops its pair, and a non-null value beyond the last
     * name would index params out of range. Example: getFollowerCount("7", null, h) requests
     * "user/GetFollowerCount?userId=7".
     */
    private void get(Endpoint endpoint, TypedResponseHandler handler, Object... values) {
        request().sendRequest(endpoint.query(values), handler);
    }

    /**
     * Builds the URL the same way as get and sends the model as the body. Only
     * listGroupSubscribers and searchFiles pass values here. Every other post sends the bare path,
     * such as "post/CreatePost".
     */
    private void post(Endpoint endpoint, Object model, TypedResponseHandler handler, Object... values) {
        request().sendRequest(endpoint.query(values), model, handler);
    }

    /**
     * No arguments, so the URL is the bare path. The call still carries whatever token request()
     * set, which is "" before log-in.
     */
    public void checkVersion(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.checkVersion, handler);
    }

    /**
     * The alias is URL-encoded as UTF-8: validateAlias("a b", h) requests
     * "account/ValidateAlias?alias=a+b". A null alias gives the bare path with no query.
     */
    public void validateAlias(String alias, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.validateAlias, handler, alias);
    }

    public void getAliasByEmail(String email, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getAliasByEmail, handler, email);
    }

    /**
     * exchangeAuthentication, loginGSuite and loginMicrosoft differ only in path and body type.
     * All three post with an empty query string.
     */
    public void exchangeAuthentication(ExchangeAuthenticationRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.exchangeAuthentication, model, handler);
    }

    public void loginGSuite(GSuiteModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.loginGSuite, model, handler);
    }

    public void loginMicrosoft(BasbugModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.loginMicrosoft, model, handler);
    }

    public void sendOtp(String email, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.sendOtp, handler, email);
    }

    /**
     * A plus sign in the number is escaped, so "+1" goes out as "phone=%2B1" and is not read back
     * as a space.
     */
    public void sendSmsOtp(String phone, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.sendSmsOtp, handler, phone);
    }

    /**
     * The code check travels in the body, whereas sendOtp and sendSmsOtp put their address in the
     * query string.
     */
    public void validateOtp(OtpValidationRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.validateOtp, model, handler);
    }

    public void validateSmsOtp(SmsOtpValidationRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.validateSmsOtp, model, handler);
    }

    /**
     * Takes no argument, so the only input this side supplies is the token that request() attaches
     * from getToken.
     */
    public void ssoAuthenticate(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.ssoAuthenticate, handler);
    }

    public void logLogin(LoginLogModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.logLogin, model, handler);
    }

    public void acceptAgreements(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.acceptAgreements, handler);
    }

    /**
     * The whole SSO URL is one query value, so its own separators are escaped: "a:b/c" becomes
     * "account/Logout?ssoUrl=a%3Ab%2Fc". Passing null leaves the parameter out.
     */
    public void logout(String ssoUrl, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.logout, handler, ssoUrl);
    }

    /**
     * Each trial sign-up call posts its own b2c model, and none of the four adds query values.
     */
    public void requestActivationCode(B2cEmailVerificationRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.requestActivationCode, model, handler);
    }

    public void validateActivationCode(B2cValidationRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.validateActivationCode, model, handler);
    }

    public void createTrialUser(B2cCreateCompanyRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createTrialUser, model, handler);
    }

    public void joinTrialUser(B2cJoinUserRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.joinTrialUser, model, handler);
    }

    /**
     * Booleans and ints are boxed and sent through toString, so they are never dropped:
     * getUserNewsfeed(true, 0, 10, h) requests
     * "post/GetUserNewsfeed?filter=true&skipCount=0&maxResultCount=10".
     */
    public void getUserNewsfeed(boolean filter, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getUserNewsfeed, handler, filter, skipCount, maxResultCount);
    }

    /**
     * A null userId drops only its own pair, and the next value takes the question mark: (null,
     * false, 0, 10) gives
     * "post/GetUserProfileNewsfeed?filter=false&skipCount=0&maxResultCount=10".
     */
    public void getUserProfileNewsfeed(String userId, boolean filter, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getUserProfileNewsfeed, handler, userId, filter, skipCount, maxResultCount);
    }

    public void getHashtagFeed(HashtagRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.getHashtagFeed, model, handler);
    }

    public void listGroupPosts(String groupId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listGroupPosts, handler, groupId, skipCount, maxResultCount);
    }

    public void getCommunityPostDetail(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityPostDetail, handler, postId);
    }

    public void getCommunityPostText(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityPostText, handler, postId);
    }

    /**
     * The post id comes first, then paging: ("p1", 20, 10) requests
     * "post/GetPostComments?postId=p1&skipCount=20&maxResultCount=10".
     */
    public void getPostComments(String postId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getPostComments, handler, postId, skipCount, maxResultCount);
    }

    /**
     * createCommunityGroupPost, updateCommunityGroupPost, createPost and updatePost all post the
     * same PostModel type and differ only in the path.
     */
    public void createCommunityGroupPost(PostModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createCommunityGroupPost, model, handler);
    }

    public void updateCommunityGroupPost(PostModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.updateCommunityGroupPost, model, handler);
    }

    public void createPost(PostModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createPost, model, handler);
    }

    public void updatePost(PostModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.updatePost, model, handler);
    }

    public void removeCommunityGroupPost(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.removeCommunityGroupPost, handler, postId);
    }

    /**
     * This and likeCommunityPost are GETs that toggle, so calling either twice with the same
     * postId returns the post to its earlier state.
     */
    public void getCommunityPostLike(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityPostLike, handler, postId);
    }

    public void likeCommunityPost(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.likeCommunityPost, handler, postId);
    }

    public void listPostLikedUsers(String postId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listPostLikedUsers, handler, postId);
    }

    public void reportPost(ReportRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.reportPost, model, handler);
    }

    public void getSurveyAnswers(String answerId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getSurveyAnswers, handler, answerId);
    }

    public void getKudosList(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getKudosList, handler);
    }

    /**
     * The count comes before the key, following Endpoint's order: (5, "an") requests
     * "post/GetCommunityMentions?maxResultCount=5&key=an".
     */
    public void getCommunityMentions(int maxResultCount, String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityMentions, handler, maxResultCount, key);
    }

    public void searchHashtags(String key, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchHashtags, handler, key, skipCount, maxResultCount);
    }

    public void searchHashtagResults(HashtagRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.searchHashtagResults, model, handler);
    }

    /**
     * Five values map by position, so swapping two of the booleans still compiles but sends the
     * wrong flags. (true, 1, 20, false, true) gives
     * "...?enableIntegration=true&page=1&pageSize=20&onlyActive=false&withNotifications=true".
     */
    public void listInternalMessages(boolean enableIntegration, int page, int pageSize, boolean onlyActive, boolean withNotifications, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listInternalMessages, handler, enableIntegration, page, pageSize, onlyActive, withNotifications);
    }

    public void getInternalCommunicationMessage(String id, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getInternalCommunicationMessage, handler, id);
    }

    /**
     * page and pageSize are Strings here and sent as given. A null drops its pair, while "" is
     * non-null and sends "page=" with an empty value.
     */
    public void getGroups(String page, String pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getGroups, handler, page, pageSize);
    }

    public void getGroupsByPage(String page, String pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getGroupsByPage, handler, page, pageSize);
    }

    /**
     * Unlike getGroups, page and pageSize are ints, so both are always sent; 0 goes out as
     * "page=0".
     */
    public void getRecommendations(int page, int pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getRecommendations, handler, page, pageSize);
    }

    public void listCommunityGroupsByPage(String page, String pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listCommunityGroupsByPage, handler, page, pageSize);
    }

    public void listCommunityGroupsByType(String page, String pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listCommunityGroupsByType, handler, page, pageSize);
    }

    public void listGroupsOfUser(String userId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listGroupsOfUser, handler, userId, skipCount, maxResultCount);
    }

    public void getCommunityGroup(String id, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityGroup, handler, id);
    }

    /**
     * The flag precedes the id: joinGroup(false, "g1", h) requests
     * "group/JoinGroup?join=false&groupId=g1".
     */
    public void joinGroup(boolean join, String groupId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.joinGroup, handler, join, groupId);
    }

    public void joinCommunityGroup(boolean join, String groupId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.joinCommunityGroup, handler, join, groupId);
    }

    /**
     * Here the id precedes the flag, the reverse of joinGroup, because that is the order Endpoint
     * lists.
     */
    public void finalizeGroupListConfirmation(String groupId, boolean accept, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.finalizeGroupListConfirmation, handler, groupId, accept);
    }

    public void finalizeConfirmation(String confirmationId, boolean accept, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.finalizeConfirmation, handler, confirmationId, accept);
    }

    /**
     * Escaping keeps the name one value: "R&D" arrives as "name=R%26D" instead of splitting the
     * query into two parameters.
     */
    public void checkCommunityGroupName(String name, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.checkCommunityGroupName, handler, name);
    }

    public void checkEventName(String name, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.checkEventName, handler, name);
    }

    /**
     * A space in the key becomes a plus: "a b" requests "group/SearchTags?key=a+b".
     */
    public void searchTags(String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchTags, handler, key);
    }

    /**
     * Creation and update post the same UpdateCommunityGroupRequestModel type; only the path
     * differs.
     */
    public void createCommunityGroup(UpdateCommunityGroupRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createCommunityGroup, model, handler);
    }

    public void updateCommunityGroup(UpdateCommunityGroupRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.updateCommunityGroup, model, handler);
    }

    public void removeCommunityGroup(String id, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.removeCommunityGroup, handler, id);
    }

    public void inviteToCommunityGroup(CommunityGroupInviteModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.inviteToCommunityGroup, model, handler);
    }

    /**
     * The one group call with both a body and a query string: (m, 0, 20) posts m to
     * "group/ListGroupSubscribers?skipCount=0&maxResultCount=20".
     */
    public void listGroupSubscribers(CommunityGroupIdModel model, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.listGroupSubscribers, model, handler, skipCount, maxResultCount);
    }

    public void listInvitedUsers(String groupId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listInvitedUsers, handler, groupId, skipCount, maxResultCount);
    }

    public void listJoinRequests(String groupId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listJoinRequests, handler, groupId, skipCount, maxResultCount);
    }

    public void exitCommunityGroup(CommunityGroupExitModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.exitCommunityGroup, model, handler);
    }

    public void listCommunityEventPrograms(String eventId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.listCommunityEventPrograms, handler, eventId);
    }

    public void getGroupNotificationConfigurations(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getGroupNotificationConfigurations, handler, userId);
    }

    public void updateGroupNotificationConfiguration(String id, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.updateGroupNotificationConfiguration, handler, id);
    }

    public void getCommunityUser(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getCommunityUser, handler, userId);
    }

    public void getUserInfo(String email, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getUserInfo, handler, email);
    }

    public void searchCommunityUsers(SearchCommunityUserModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.searchCommunityUsers, model, handler);
    }

    /**
     * false is still sent, as "exactMatch=false", because only null values are dropped.
     */
    public void searchContacts(String key, boolean exactMatch, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchContacts, handler, key, exactMatch);
    }

    public void searchContactOnEws(String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchContactOnEws, handler, key);
    }

    public void searchContactPhotos(String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchContactPhotos, handler, key);
    }

    public void getContactPhoto(String email, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getContactPhoto, handler, email);
    }

    public void follow(FollowRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.follow, model, handler);
    }

    /**
     * A null followerId drops only that pair: unfollow("3", null, h) requests
     * "user/Unfollow?followeeId=3".
     */
    public void unfollow(String followeeId, String followerId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.unfollow, handler, followeeId, followerId);
    }

    public void getFollowerCount(String userId, String followerId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getFollowerCount, handler, userId, followerId);
    }

    public void getFollowers(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getFollowers, handler, userId);
    }

    public void getFollowees(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getFollowees, handler, userId);
    }

    public void extendCommunityUser(ExtendCommunityUser model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.extendCommunityUser, model, handler);
    }

    public void updateProfilePhoto(ProfilePicUpdateModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.updateProfilePhoto, model, handler);
    }

    public void getUserSkillSet(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getUserSkillSet, handler, userId);
    }

    public void getUserInterest(String userId, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getUserInterest, handler, userId);
    }

    public void searchSkill(String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchSkill, handler, key);
    }

    public void searchInterest(String key, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchInterest, handler, key);
    }

    /**
     * Wraps the list in SkillCreate, so the body is that object rather than a bare array.
     * createInterest builds the same wrapper for a different path.
     */
    public void createSkillSet(List<Skill> skills, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createSkillSet, new SkillCreate(skills), handler);
    }

    public void createInterest(List<Skill> skills, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.createInterest, new SkillCreate(skills), handler);
    }

    /**
     * The method takes userId before key, but the model's constructor receives key first. Keep
     * that mapping when editing either signature.
     */
    public void addEndorsement(String userId, String key, boolean isEndorse, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.addEndorsement, new AddEndorsementRequestModel(key, userId, isEndorse), handler);
    }

    public void listEndorsementUsers(EndorseMentUserListRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.listEndorsementUsers, model, handler);
    }

    /**
     * Takes maxResultCount before skipCount yet sends skipCount first: ("java", 20, 40) requests
     * "user/SearchSkillUsers?key=java&skipCount=40&maxResultCount=20".
     */
    public void searchSkillUsers(String key, int maxResultCount, int skipCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchSkillUsers, handler, key, skipCount, maxResultCount);
    }

    /**
     * Same reordering as searchSkillUsers: the second argument is the result count and the third
     * the skip count.
     */
    public void searchInterestUsers(String key, int maxResultCount, int skipCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.searchInterestUsers, handler, key, skipCount, maxResultCount);
    }

    public void searchUsersForIM(UserSearchRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.searchUsersForIM, model, handler);
    }

    /**
     * roomId is escaped like any other value, so an id with reserved characters still arrives as
     * one parameter.
     */
    public void getRoomMessages(String roomId, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getRoomMessages, handler, roomId, skipCount, maxResultCount);
    }

    /**
     * An ampersand in the search text is escaped ("a&b" becomes "query=a%26b"), so it cannot split
     * the query string. A null contentType leaves that parameter out.
     */
    public void elasticSearch(String query, String contentType, int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.elasticSearch, handler, query, contentType, skipCount, maxResultCount);
    }

    /**
     * As in listGroupSubscribers, paging goes in the query and the filter in the body: (m, 2, 25)
     * posts m to "search/SearchFiles?page=2&pageSize=25".
     */
    public void searchFiles(FileSearchRequestModel model, int page, int pageSize, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.searchFiles, model, handler, page, pageSize);
    }

    /**
     * Only paging values, both always sent: (0, 30) requests
     * "notification/GetNotifications?skipCount=0&maxResultCount=30".
     */
    public void getNotifications(int skipCount, int maxResultCount, TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getNotifications, handler, skipCount, maxResultCount);
    }

    /**
     * No arguments, so the only input sent is the token that request() attaches.
     */
    public void markAllAsRead(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.markAllAsRead, handler);
    }

    public void getTotalConfirmationCount(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getTotalConfirmationCount, handler);
    }

    /**
     * All four document calls post a body with no query values, so no file detail appears in the
     * URL.
     */
    public void listDocuments(FileRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.listDocuments, model, handler);
    }

    public void renameDocument(FileRenameRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.renameDocument, model, handler);
    }

    public void deleteDocument(FileDeleteRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.deleteDocument, model, handler);
    }

    public void shareDocument(FileShareRequestModel model, TypedResponseHandler<?, ServiceErrorModel> handler) {
        post(Endpoint.shareDocument, model, handler);
    }

    public void getSelfServiceApplications(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getSelfServiceApplications, handler);
    }

    /**
     * The token this returns is handed to the handler and not stored by this class; getToken keeps
     * reading the log-in token from preferences.
     */
    public void getTokenForSelfService(TypedResponseHandler<?, ServiceErrorModel> handler) {
        get(Endpoint.getTokenForSelfService, handler);
    }

}
