package app.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every call of the main API: its verb, its path under BASE and the names of the query parameters
 * that carry its arguments, in the order WorkplaceApi passes them. A POST sends its request model
 * as the JSON body; the reply is the envelope {isSucceed, singleData|multiData, token, errorCode,
 * clientMessage, exceptionMessage}; the comment names what singleData or multiData holds. Calls
 * carry the log-in token in the Token header (GlobalRequestConfig.setAuthToken). Plain
 * Java, so that the stand-in server compiles against it too.
 */
public enum Endpoint {
    // account and log-in
    checkVersion(Verb.GET, "account/CheckVersion"), // VersionInfoModel
    validateAlias(Verb.GET, "account/ValidateAlias", "alias"), // AliasModel
    getAliasByEmail(Verb.GET, "account/GetAliasByEmail", "email"), // AliasModel
    exchangeAuthentication(Verb.POST, "account/ExchangeAuthentication"), // token (String)
    loginGSuite(Verb.POST, "account/GSuiteAuthentication"), // token (String)
    loginMicrosoft(Verb.POST, "account/MicrosoftAuthentication"), // token (String)
    sendOtp(Verb.GET, "account/SendOtp", "email"), // String
    sendSmsOtp(Verb.GET, "account/SendSmsOtp", "phone"), // String
    validateOtp(Verb.POST, "account/ValidateOtp"), // token (String)
    validateSmsOtp(Verb.POST, "account/ValidateSmsOtp"), // token (String)
    ssoAuthenticate(Verb.GET, "account/SsoAuthenticate"), // AuthCompleteModel, sent with the token
    logLogin(Verb.POST, "account/LogLogin"), // String
    acceptAgreements(Verb.GET, "account/AcceptAgreements"), // Boolean
    logout(Verb.GET, "account/Logout", "ssoUrl"), // ServiceResponseModel
    iysRoute(Verb.POST, "account/IYSRoute"), // IYSRouteResponseModel (ApiClient, not WorkplaceApi)
    // trial sign-up
    requestActivationCode(Verb.POST, "b2c/RequestActivationCode"), // String
    validateActivationCode(Verb.POST, "b2c/ValidateActivationCode"), // B2cValidationResponseModel
    createTrialUser(Verb.POST, "b2c/CreateTrialUser"), // token (String)
    joinTrialUser(Verb.POST, "b2c/JoinTrialUser"), // token (String)
    // feed and posts
    getUserNewsfeed(Verb.GET, "post/GetUserNewsfeed", "filter", "skipCount", "maxResultCount"), // [CommunityGroupPostModel]
    getUserProfileNewsfeed(Verb.GET, "post/GetUserProfileNewsfeed", "userId", "filter", "skipCount", "maxResultCount"), // [CommunityGroupPostModel]
    getHashtagFeed(Verb.POST, "post/GetHashtagFeed"), // [CommunityGroupPostModel]
    listGroupPosts(Verb.GET, "post/ListGroupPosts", "groupId", "skipCount", "maxResultCount"), // [CommunityGroupPostModel]
    getCommunityPostDetail(Verb.GET, "post/GetCommunityPostDetail", "postId"), // CommunityGroupPostModel
    getCommunityPostText(Verb.GET, "post/GetCommunityPostText", "postId"), // CommunityGroupPostModel
    getPostComments(Verb.GET, "post/GetPostComments", "postId", "skipCount", "maxResultCount"), // [CommunityGroupPostModel]
    createCommunityGroupPost(Verb.POST, "post/CreateCommunityGroupPost"), // String
    updateCommunityGroupPost(Verb.POST, "post/UpdateCommunityGroupPost"), // String
    createPost(Verb.POST, "post/CreatePost"), // String
    updatePost(Verb.POST, "post/UpdatePost"), // String
    removeCommunityGroupPost(Verb.GET, "post/RemoveCommunityGroupPost", "postId"), // String
    getCommunityPostLike(Verb.GET, "post/GetCommunityPostLike", "postId"), // CommunityPostLikeModel (toggles the like)
    likeCommunityPost(Verb.GET, "post/LikeCommunityPost", "postId"), // CommunityPostLikeModel (toggles the like)
    listPostLikedUsers(Verb.GET, "post/ListPostLikedUsers", "postId"), // [PostLikedUserModel]
    reportPost(Verb.POST, "post/ReportPost"), // String "100" reported, "101" already reported
    getSurveyAnswers(Verb.GET, "post/GetSurveyAnswers", "answerId"), // [SurveyAnswerResponseModel] (votes)
    getKudosList(Verb.GET, "post/GetKudosList"), // [KudosResponseModel]
    getCommunityMentions(Verb.GET, "post/GetCommunityMentions", "maxResultCount", "key"), // [CommunityMentionModel]
    searchHashtags(Verb.GET, "post/SearchHashtags", "key", "skipCount", "maxResultCount"), // [HashTagResponseModel]
    searchHashtagResults(Verb.POST, "post/SearchHashtagResults"), // [HashTagResponseModel]
    /**
     * The five values are passed in exactly this order, so the names here fix their meaning.
     */
    listInternalMessages(Verb.GET, "post/ListInternalMessages", "enableIntegration", "page", "pageSize", "onlyActive", "withNotifications"), // [CommunicationMessage]
    getInternalCommunicationMessage(Verb.GET, "post/GetInternalCommunicationMessage", "id"), // CommunicationMessage
    // groups and events
    getGroups(Verb.GET, "group/GetGroups", "page", "pageSize"), // [CommunityGroupModel]
    getGroupsByPage(Verb.GET, "group/GetGroupsByPage", "page", "pageSize"), // [CommunityGroupModel]
    getRecommendations(Verb.GET, "group/GetRecommendations", "page", "pageSize"), // [CommunityGroupModel]
    listCommunityGroupsByPage(Verb.GET, "group/ListCommunityGroupsByPage", "page", "pageSize"), // [CommunityGroupModel]
    listCommunityGroupsByType(Verb.GET, "group/ListCommunityGroupsByType", "page", "pageSize"), // [CommunityGroupModel] (events)
    listGroupsOfUser(Verb.GET, "group/ListGroupsOfUser", "userId", "skipCount", "maxResultCount"), // [CommunityGroupModel]
    getCommunityGroup(Verb.GET, "group/GetCommunityGroup", "id"), // CommunityGroupModel
    /**
     * join comes first. A boolean false is still sent as join=false, because only null values are
     * left out.
     */
    joinGroup(Verb.GET, "group/JoinGroup", "join", "groupId"), // GroupJoinModel
    joinCommunityGroup(Verb.GET, "group/JoinCommunityGroup", "join", "groupId"), // GroupJoinModel
    finalizeGroupListConfirmation(Verb.GET, "group/FinalizeGroupListConfirmation", "groupId", "accept"), // String
    finalizeConfirmation(Verb.GET, "group/FinalizeConfirmation", "confirmationId", "accept"), // String
    checkCommunityGroupName(Verb.GET, "group/CheckCommunityGroupName", "name"), // Boolean
    checkEventName(Verb.GET, "group/CheckEventName", "name"), // Boolean
    searchTags(Verb.GET, "group/SearchTags", "key"), // [String]
    createCommunityGroup(Verb.POST, "group/CreateCommunityGroup"), // group id
    updateCommunityGroup(Verb.POST, "group/UpdateCommunityGroup"), // String
    removeCommunityGroup(Verb.GET, "group/RemoveCommunityGroup", "id"), // String
    inviteToCommunityGroup(Verb.POST, "group/InviteToCommunityGroup"), // String
    /**
     * A POST that also takes query parameters: skipCount and maxResultCount go in the query
     * string, and the request model goes in the body.
     */
    listGroupSubscribers(Verb.POST, "group/ListGroupSubscribers", "skipCount", "maxResultCount"), // [CommunityGroupUserModel]
    listInvitedUsers(Verb.GET, "group/ListInvitedUsers", "groupId", "skipCount", "maxResultCount"), // [CommunityGroupUserModel]
    listJoinRequests(Verb.GET, "group/ListJoinRequests", "groupId", "skipCount", "maxResultCount"), // [CommunityGroupUserModel]
    exitCommunityGroup(Verb.POST, "group/ExitCommunityGroup"), // String
    listCommunityEventPrograms(Verb.GET, "group/ListCommunityEventPrograms", "eventId"), // [EventProgramResponseModel]
    getGroupNotificationConfigurations(Verb.GET, "group/GetGroupNotificationConfigurations", "userId"), // [NotificationConfigurationModel]
    updateGroupNotificationConfiguration(Verb.GET, "group/UpdateGroupNotificationConfiguration", "id"), // Boolean (toggles)
    // people, skills and interests
    getCommunityUser(Verb.GET, "user/GetCommunityUser", "userId"), // CommunityUserModel
    getUserInfo(Verb.GET, "user/GetUserInfo", "email"), // CommunityUserModel
    searchCommunityUsers(Verb.POST, "user/SearchCommunityUsers"), // [CommunityGroupUserModel]
    searchContacts(Verb.GET, "user/SearchContacts", "key", "exactMatch"), // [ExchangeModel]
    searchContactOnEws(Verb.GET, "user/SearchContactOnEws", "key"), // [ExchangeModel]
    searchContactPhotos(Verb.GET, "user/SearchContactPhotos", "key"), // [ExchangeModel]
    getContactPhoto(Verb.GET, "user/GetContactPhoto", "email"), // Base64 photo (String)
    follow(Verb.POST, "user/Follow"), // Boolean
    unfollow(Verb.GET, "user/Unfollow", "followeeId", "followerId"), // Boolean
    getFollowerCount(Verb.GET, "user/GetFollowerCount", "userId", "followerId"), // FollowerCountModel
    getFollowers(Verb.GET, "user/GetFollowers", "userId"), // [FollowerModel]
    getFollowees(Verb.GET, "user/GetFollowees", "userId"), // [FollowerModel]
    extendCommunityUser(Verb.POST, "user/ExtendCommunityUser"), // String
    updateProfilePhoto(Verb.POST, "user/UpdateProfilePhoto"), // String
    getUserSkillSet(Verb.GET, "user/GetUserSkillSet", "userId"), // [Skill]
    getUserInterest(Verb.GET, "user/GetUserInterest", "userId"), // [Skill]
    searchSkill(Verb.GET, "user/SearchSkill", "key"), // [Skill]
    searchInterest(Verb.GET, "user/SearchInterest", "key"), // [Skill]
    createSkillSet(Verb.POST, "user/CreateSkillSet"), // String
    createInterest(Verb.POST, "user/CreateInterest"), // String
    addEndorsement(Verb.POST, "user/AddEndorsement"), // Boolean
    listEndorsementUsers(Verb.POST, "user/ListEndorsementUsers"), // [PostLikedUserModel]
    searchSkillUsers(Verb.GET, "user/SearchSkillUsers", "key", "skipCount", "maxResultCount"), // [CommunityUserModel]
    searchInterestUsers(Verb.GET, "user/SearchInterestUsers", "key", "skipCount", "maxResultCount"), // [CommunityUserModel]
    searchUsersForIM(Verb.POST, "user/SearchUsersForIM"), // [UserSearchResponseModel]
    getRoomMessages(Verb.GET, "chat/GetRoomMessages", "roomId", "skipCount", "maxResultCount"), // [Message], newest first
    // search, notifications, documents, self-service
    elasticSearch(Verb.GET, "search/ElasticSearch", "query", "contentType", "skipCount", "maxResultCount"), // [SearchElasticResponseModel]
    /**
     * As with listGroupSubscribers, the model goes in the body, and page and pageSize go in the
     * query string.
     */
    searchFiles(Verb.POST, "search/SearchFiles", "page", "pageSize"), // [FileSearchResponseModel]
    getNotifications(Verb.GET, "notification/GetNotifications", "skipCount", "maxResultCount"), // [NotificationResponseModel]
    markAllAsRead(Verb.GET, "notification/MarkAllAsRead"), // String
    getTotalConfirmationCount(Verb.GET, "notification/GetTotalConfirmationCount"), // Integer
    listDocuments(Verb.POST, "file/ListDocuments"), // [FileResponseModel]
    renameDocument(Verb.POST, "file/RenameDocument"), // String
    deleteDocument(Verb.POST, "file/DeleteDocument"), // String
    shareDocument(Verb.POST, "file/ShareDocument"), // Boolean
    getSelfServiceApplications(Verb.GET, "selfservice/GetSelfServiceApplications"), // [SelfServiceApplicationModel]
    getTokenForSelfService(Verb.GET, "selfservice/GetTokenForSelfService"), // String
    // RestApi (Retrofit): the reply is parsed whole, not unwrapped
    getRoomList(Verb.GET, Endpoint.ROOM_LIST), // RoomResponseModel {isSucceed, multiData}
    uploadFile(Verb.POST, Endpoint.UPLOAD_FILE); // UploadResponseModel {url, thumbUrl}; multipart part "file"

    /** The API's address as the app names it; app.network.Hosts points it elsewhere. */
    public static final String BASE = "https://api.example/WorkplaceBackend/api/";
    /** The paths that RestApi's annotations name. */
    public static final String ROOM_LIST = "chat/GetRoomList";
    public static final String UPLOAD_FILE = "file/UploadFile";

    /**
     * WorkplaceApi picks get or post by method, not by this field, so an entry's verb must agree
     * with the helper that sends it.
     */
    public enum Verb { GET, POST }

    public final Verb verb;
    public final String path;
    /**
     * Query names in the order the values are passed to query(). Reorder one side and the values
     * land under the wrong names.
     */
    public final String[] params;

    /**
     * An entry with no names gets an empty array, and any non-null value passed to its query()
     * then throws.
     */
    Endpoint(Verb verb, String path, String... params) {
        this.verb = verb;
        this.path = path;
        this.params = params;
    }

    /**
     * The path with the values as its query string, one per name in params; a null value is left
     * out. Example: getFollowers.query("7") is "user/GetFollowers?userId=7".
     */
    public String query(Object... values) {
        // Starts from the path alone, so a call with no values, or only null ones, yields the bare
        // path. For example, markAllAsRead.query() is "notification/MarkAllAsRead".
        StringBuilder url = new StringBuilder(path);
        char separator = '?';
        // Walks the values, not the names: the i-th value pairs with params[i]. Passing more
        // values than names throws ArrayIndexOutOfBoundsException. Passing fewer leaves the
        // trailing names out of the query.
        for (int i = 0; i < values.length; i++) {
            // A skipped null keeps its name's slot, so later values still pair with their own
            // names: getFollowerCount.query(null, "3") is "user/GetFollowerCount?followerId=3".
            if (values[i] == null)
                continue;
            try {
                // Values go through toString, so true is sent as "true" and 20 as "20". URLEncoder
                // uses form encoding: a space becomes "+" and "a/b" becomes "a%2Fb". Names are
                // appended as written, so a name must not need encoding.
                url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(values[i].toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not reached in practice.
                throw new IllegalStateException(e);
            }
            // Changes only after a pair is written, so the first pair written takes '?' even when
            // earlier values were null.
            separator = '&';
        }
        return url.toString();
    }
}
