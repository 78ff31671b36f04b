// Stands in for the app's main API (app.api.Endpoint): one answer per call, worked out by the
// store from the call's query parameters, its JSON body and the user of its token.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landario.workplace.model.response.Authentication.ExchangeAuthenticationRequestModel;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.api.Endpoint;
import app.api.ErrorCode;
import standin.Store.Fail;
import standin.Store.Group;
import standin.Store.Post;
import standin.Store.User;

import static app.api.Endpoint.*;
import static standin.Store.OUT;
import static standin.Store.bool;
import static standin.Store.str;

/**
 * Answers each call by switching on the endpoint: a case reads the query map or the JSON body,
 * reads or changes the shared Store, and returns JSON, a string such as "true", a boolean, or a
 * Login, or throws a Fail that the caller turns into an error. Endpoints without a case reach the
 * default and throw a Fail. The log-in cases check the user's identity first, and login then
 * refuses inactive users and has the store issue the token. Most group cases go through readable
 * or administered, which throw before anything is changed. Follow links are kept as
 * "follower>followee" strings, so they are matched by prefix and suffix. In paging, a missing
 * count reads as 0, and a limit of zero or less means no limit.
 */
final class Api {

    /** The calls made before a log-in, without a token. */
    static final Set<Endpoint> OPEN = EnumSet.of(checkVersion, validateAlias, getAliasByEmail, exchangeAuthentication,
            loginGSuite, loginMicrosoft, sendOtp, sendSmsOtp, validateOtp, validateSmsOtp, logLogin, iysRoute,
            requestActivationCode, validateActivationCode, createTrialUser, joinTrialUser);

    /** A log-in's reply: the token goes into singleData and into the envelope's token. */
    static final class Login {
        final Object data;
        final String token;

        Login(Object data, String token) {
            this.data = data;
            this.token = token;
        }
    }

    private final Store s;
    private final StandIn server;

    Api(Store store, StandIn server) {
        this.s = store;
        this.server = server;
    }

    /** The call's data (singleData, or multiData for a JsonArray), a Login, or a Fail. */
    Object call(Endpoint e, String token, User u, Map<String, String> q, JsonObject b) {
        switch (e) {
            case checkVersion: {
                JsonObject o = new JsonObject();
                o.addProperty("latestAppVersion", System.getProperty("standin.latestVersion", s.seed.settings.get("latestAppVersion").getAsString()));
                o.addProperty("isUpdateMandatory", Boolean.parseBoolean(System.getProperty("standin.updateMandatory", "false")));
                o.addProperty("appDownloadUrl", s.seed.settings.get("appDownloadUrl").getAsString());
                return o;
            }
            case validateAlias:
                return OUT.toJsonTree(s.companies.values().stream().filter(c -> c.alias.equalsIgnoreCase(q.get("alias"))).findFirst()
                        .orElseThrow(() -> new Fail(ErrorCode.invalid, "No such company")));
            case getAliasByEmail: {
                Store.Company c = s.companyOfEmail(q.get("email"));
                if (c == null)
                    throw new Fail(ErrorCode.invalid, "No company for this e-mail");
                return OUT.toJsonTree(c);
            }
            case exchangeAuthentication: {
                ExchangeAuthenticationRequestModel m = OUT.fromJson(b, ExchangeAuthenticationRequestModel.class);
                User user = s.users.values().stream().filter(x -> sameSecret(m.getAn4nKzFu(), x.username) && sameSecret(m.getbG1iZuZo(), x.password))
                        .findFirst().orElseThrow(() -> new Fail(ErrorCode.invalid, "Wrong username or password"));
                return login(user);
            }
            case loginGSuite:
                return login(signedIn(str(b, "email"), str(b, "googleToken")));
            case loginMicrosoft:
                return login(signedIn(str(b, "Email"), str(b, "MicrosoftToken")));
            case sendOtp:
                s.sendCode(s.otps, known(s.userByEmail(q.get("email"))).emailAddress);
                return "true";
            case sendSmsOtp:
                known(ofPhone(q.get("phone")));
                s.sendCode(s.otps, q.get("phone"));
                return "true";
            case validateOtp:
                s.checkCode(str(b, "emailAddress"), str(b, "otp"));
                return login(known(s.userByEmail(str(b, "emailAddress"))));
            case validateSmsOtp:
                s.checkCode(str(b, "phone"), str(b, "otp"));
                return login(known(ofPhone(str(b, "phone"))));
            case ssoAuthenticate: {
                JsonObject o = new JsonObject();
                o.add("user", s.self(u));
                o.add("company", OUT.toJsonTree(s.company(u)));
                o.add("companyAnalyticsCode", new JsonArray());
                return o;
            }
            case logLogin:
                s.logins.add(b);
                return "true";
            case acceptAgreements:
                u.acceptedAgreements = true;
                return true;
            case logout:
                s.tokens.remove(token);
                return null;
            case iysRoute: {
                // a person who has consented (by mail address or phone) gets Type 2; anyone else the web form, Type 3
                boolean consented = Stream.of(str(b, "mailAddress"), str(b, "phoneNumber")).anyMatch(k -> k != null && s.consented.contains(k.toLowerCase()));
                String trx = s.id("trx"), url = consented ? "" : server.base() + "/pages/consent/Form?requestData=" + trx;
                if (!consented)
                    s.consentForms.put(trx, b);
                JsonObject o = new JsonObject();
                o.addProperty("TrxID", trx);
                o.addProperty("Url", url);
                o.addProperty("ShortURL", url);
                o.addProperty("Type", consented ? 2 : 3);
                o.addProperty("MethodCode", 1);
                o.add("FailureCodes", new JsonArray());
                o.add("permission", new JsonArray());
                return o;
            }
            case requestActivationCode:
                s.requestActivation(str(b, "Email"));
                return "true";
            case validateActivationCode:
                return s.validateActivation(str(b, "emailAddress"), str(b, "otp"));
            case createTrialUser:
                return login(s.addTrialUser(b, null));
            case joinTrialUser:
                return login(s.addTrialUser(b, b.get("companyId").getAsInt()));
            // feed and posts
            case getUserNewsfeed:
                return s.page(s.feed(u), u, num(q, "skipCount"), num(q, "maxResultCount"));
            case getUserProfileNewsfeed: {
                User owner = s.user(q.get("userId"));
                return s.page(s.topLevel(p -> p.creatorId.equals(owner.id) && (p.isProfilePost || s.visible(s.groups.get(p.communityGroupId), u))), u,
                        num(q, "skipCount"), num(q, "maxResultCount"));
            }
            case getHashtagFeed: {
                String tag = str(b, "text").replace("#", "").toLowerCase();
                return s.page(s.topLevel(p -> Store.hashtags(p.post).contains(tag) && (p.isProfilePost || s.visible(s.groups.get(p.communityGroupId), u))), u,
                        num(b, "skipCount"), num(b, "limit"));
            }
            case listGroupPosts: {
                Group g = readable(q.get("groupId"), u);
                return s.page(s.topLevel(p -> g.id.equals(p.communityGroupId)), u, num(q, "skipCount"), num(q, "maxResultCount"));
            }
            case getCommunityPostDetail:
            case getCommunityPostText:
                return s.view(s.post(q.get("postId")), u);
            case getPostComments: {
                JsonArray a = new JsonArray();
                s.comments(s.post(q.get("postId"))).stream().skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")).forEach(c -> a.add(s.view(c, u)));
                return a;
            }
            case createCommunityGroupPost:
            case createPost: {
                Post p = s.write(b, u, false);
                if (p.parentCommunityPostId != null)
                    server.chat.newComment(p);
                return p.id;
            }
            case updateCommunityGroupPost:
            case updatePost:
                return s.write(b, u, true).id;
            case removeCommunityGroupPost: {
                Post p = s.post(q.get("postId"));
                Group g = p.communityGroupId == null ? null : s.groups.get(p.communityGroupId);
                if (!p.creatorId.equals(u.id) && (g == null || !g.admins.contains(u.id)))
                    throw new Fail(ErrorCode.postAuthority, "Only the author or an admin can remove this post");
                p.removed = true;
                return "true";
            }
            case getCommunityPostLike:
            case likeCommunityPost:
                return s.like(s.post(q.get("postId")), u);
            case listPostLikedUsers:
                return cards(s.post(q.get("postId")).likes.stream().map(s.users::get));
            case reportPost:
                return s.post(str(b, "CommunityPostId")).reporters.add(u.id) ? "100" : "101";
            case getSurveyAnswers: {
                Post p = s.posts.values().stream().filter(x -> x.answers.stream().anyMatch(a -> a.id.equals(q.get("answerId")))).findFirst()
                        .orElseThrow(() -> new Fail("ERR4000", "No such answer"));
                if (p.answers.stream().noneMatch(a -> a.voters.contains(u.id)))
                    p.answers.stream().filter(a -> a.id.equals(q.get("answerId"))).forEach(a -> a.voters.add(u.id));
                return s.answers(p, u);
            }
            case getKudosList:
                return s.seed.kudos;
            case getCommunityMentions:
                return cards(s.findUsers(q.get("key")).stream().filter(x -> x != u).limit(limit(q, "maxResultCount")));
            case searchHashtags:
                return tags(s.allHashtags(q.get("key")).stream().skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")));
            case searchHashtagResults:
                return tags(s.allHashtags(str(b, "text")).stream().skip(num(b, "skipCount")).limit(limit(b, "limit")));
            case listInternalMessages: {
                int size = limit(q, "pageSize");
                JsonArray a = new JsonArray();
                announcements(u).forEach(a::add);
                return slice(a, num(q, "page") * size, size);
            }
            case getInternalCommunicationMessage:
                return announcements(u).filter(m -> str(m, "id").equals(q.get("id"))).findFirst().orElseThrow(() -> new Fail("ERR4000", "No such announcement"));
            // groups and events; "page" is the number of groups to skip, as the callers pass it
            case getGroups:
            case getGroupsByPage:
                return groups(u, g -> g.groupType != 2, q);
            case listCommunityGroupsByPage:
                return groups(u, g -> g.groupType != 2 && g.members.contains(u.id), q);
            case getRecommendations:
                return groups(u, g -> g.groupType != 2 && !g.members.contains(u.id), q);
            case listCommunityGroupsByType:
                return groups(u, g -> g.groupType == 2, q);
            case listGroupsOfUser: {
                User owner = s.user(q.get("userId"));
                JsonArray a = new JsonArray();
                s.groups.values().stream().filter(g -> g.members.contains(owner.id) && s.visible(g, u)).skip(num(q, "skipCount"))
                        .limit(limit(q, "maxResultCount")).forEach(g -> a.add(s.view(g, u)));
                return a;
            }
            case getCommunityGroup:
                return s.view(readable(q.get("id"), u), u);
            case joinGroup:
            case joinCommunityGroup: {
                JsonObject o = new JsonObject();
                o.addProperty("joinStatus", s.join(readable(q.get("groupId"), u), u, flag(q, "join")));
                return o;
            }
            case finalizeGroupListConfirmation:
                s.join(readable(q.get("groupId"), u), u, flag(q, "accept"));
                return String.valueOf(flag(q, "accept"));
            case finalizeConfirmation:
                return String.valueOf(s.confirm(q.get("confirmationId"), u, flag(q, "accept")));
            case checkCommunityGroupName:
            case checkEventName:
                return s.groups.values().stream().noneMatch(g -> g.isActive && g.name.equalsIgnoreCase(q.get("name")));
            case searchTags: {
                JsonArray a = new JsonArray();
                s.groups.values().stream().flatMap(g -> Stream.of(g.tags)).distinct().filter(t -> Store.matches(q.get("key"), t)).forEach(a::add);
                return a;
            }
            case createCommunityGroup:
                return saveGroup(b, u, new Group());
            case updateCommunityGroup:
                saveGroup(b, u, administered(str(b, "CommunityGroupId"), u));
                return "true";
            case removeCommunityGroup:
                administered(q.get("id"), u).isActive = false;
                return "true";
            case inviteToCommunityGroup: {
                List<String> ids = new ArrayList<>();
                b.getAsJsonArray("invitedUserIds").forEach(id -> ids.add(id.getAsString()));
                s.invite(readable(str(b, "groupId"), u), u, ids);
                return "true";
            }
            case listGroupSubscribers:
                return cards(readable(str(b, "groupId"), u).members.stream().skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")).map(s.users::get));
            case listInvitedUsers:
            case listJoinRequests: {
                Group g = readable(q.get("groupId"), u);
                Map<String, String> asked = e == listInvitedUsers ? g.invites : g.requests;
                JsonArray a = new JsonArray();
                asked.keySet().stream().skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")).forEach(id -> {
                    JsonObject o = s.card(s.users.get(id));
                    o.addProperty("confirmationId", e == listInvitedUsers ? asked.get(id) : s.notes.values().stream()
                            .filter(n -> n.type == 3 && n.to.equals(u.id) && id.equals(n.subjectId) && g.id.equals(n.groupId)).map(n -> n.id).findFirst().orElse(asked.get(id)));
                    o.addProperty("isPendingRequest", true);
                    a.add(o);
                });
                return a;
            }
            case exitCommunityGroup: {
                Group g = readable(str(b, "groupId"), u);
                User member = s.user(str(b, "userId") == null ? u.id : str(b, "userId"));
                if (member != u && !g.admins.contains(u.id))
                    throw new Fail(ErrorCode.noAuthForPost, "Only an admin can remove a member");
                s.leave(g, member);
                return "true";
            }
            case listCommunityEventPrograms:
                return readable(q.get("eventId"), u).programs;
            case getGroupNotificationConfigurations: {
                JsonArray a = new JsonArray();
                s.groups.values().stream().filter(g -> g.isActive && g.members.contains(u.id)).forEach(g -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", g.id);
                    o.addProperty("itemId", g.id);
                    o.addProperty("itemName", g.name);
                    o.addProperty("itemType", g.groupType == 2 ? 3 : 1);
                    o.addProperty("isNotificationsDisabled", g.muted.contains(u.id));
                    a.add(o);
                });
                // and the people the user follows (FollowableItems.CommunityUser), by the followee's id
                s.follows.stream().filter(f -> f.startsWith(u.id + ">")).forEach(f -> {
                    User x = s.users.get(f.substring(f.indexOf('>') + 1));
                    JsonObject o = new JsonObject();
                    o.addProperty("id", x.id);
                    o.addProperty("itemId", x.id);
                    o.addProperty("itemName", x.name + " " + x.lastName);
                    o.addProperty("itemType", 2);
                    o.addProperty("isNotificationsDisabled", s.mutedFollows.contains(f));
                    a.add(o);
                });
                return a;
            }
            case updateGroupNotificationConfiguration: {
                String follow = u.id + ">" + q.get("id");
                if (s.follows.contains(follow)) {
                    if (!s.mutedFollows.remove(follow))
                        s.mutedFollows.add(follow);
                    return true;
                }
                Group g = readable(q.get("id"), u);
                if (!g.muted.remove(u.id))
                    g.muted.add(u.id);
                return true;
            }
            // people, skills and interests
            case getCommunityUser:
                return s.profile(s.user(q.get("userId")), u);
            case getUserInfo:
                return s.profile(known(s.userByEmail(q.get("email"))), u);
            case searchCommunityUsers:
                return cards(s.findUsers(str(b, "key")).stream().skip(num(b, "skipCount")).limit(limit(b, "maxResultCount")));
            case searchContacts:
            case searchContactOnEws:
            case searchContactPhotos: {
                JsonArray a = new JsonArray();
                s.users.values().stream().filter(x -> flag(q, "exactMatch") ? x.emailAddress.equalsIgnoreCase(q.get("key"))
                        : Store.matches(q.get("key"), x.name + " " + x.lastName, x.emailAddress)).forEach(x -> a.add(s.contact(x)));
                return a;
            }
            case getContactPhoto: {
                String photo = known(s.userByEmail(q.get("email"))).photoUrl;
                byte[] bytes = photo == null ? null : server.media.get(photo.substring(photo.lastIndexOf('/') + 1));
                return bytes == null ? "" : Base64.getEncoder().encodeToString(bytes);
            }
            case follow: {
                User followee = s.user(str(b, "followeeId"));
                if (!u.id.equals(str(b, "followerId")) || followee == u)
                    throw new Fail(ErrorCode.invalid, "Can't follow for another user");
                if (s.follows.add(u.id + ">" + followee.id))
                    s.notify(s.id("n"), followee.id, u, 17, null, u.id, u.name + " follows you", true);
                // following back spends the followee's follow notifications to the user, as a confirmation does
                s.notesOf(u).stream().filter(n -> n.type == 17 && followee.id.equals(n.subjectId)).forEach(n -> {
                    n.isActionButtonActive = false;
                    n.isRead = true;
                });
                return true;
            }
            case unfollow:
                if (!u.id.equals(q.get("followerId")))
                    throw new Fail(ErrorCode.invalid, "Can't unfollow for another user");
                return s.follows.remove(u.id + ">" + q.get("followeeId"));
            case getFollowerCount: {
                String id = s.user(q.get("userId")).id;
                JsonObject o = new JsonObject();
                o.addProperty("isFollowed", s.follows.contains(q.get("followerId") + ">" + id));
                o.addProperty("followerCount", String.valueOf(s.follows.stream().filter(f -> f.endsWith(">" + id)).count()));
                o.addProperty("followeeCount", String.valueOf(s.follows.stream().filter(f -> f.startsWith(id + ">")).count()));
                return o;
            }
            case getFollowers:
            case getFollowees: {
                String id = s.user(q.get("userId")).id;
                boolean followers = e == getFollowers;
                JsonArray a = new JsonArray();
                for (String f : s.follows) {
                    String[] pair = f.split(">");
                    if (!(followers ? pair[1] : pair[0]).equals(id))
                        continue;
                    User x = s.users.get(followers ? pair[0] : pair[1]);
                    JsonObject props = new JsonObject(), side = new JsonObject(), values = new JsonObject(), row = new JsonObject();
                    props.addProperty("id", x.id);
                    props.addProperty("name", x.name + " " + x.lastName);
                    props.addProperty("photoUrl", x.photoUrl);
                    side.add("properties", props);
                    values.add(followers ? "followers" : "followees", side);
                    row.add("values", values);
                    a.add(row);
                }
                return a;
            }
            case extendCommunityUser: {
                if (!u.id.equalsIgnoreCase(str(b, "CommunityUserId")))
                    throw new Fail(ErrorCode.invalid, "Only the user can change the profile");
                u.about = str(b, "About");
                u.linkedIn = str(b, "LinkedIn");
                u.phone = str(b, "phone");
                u.mobile = str(b, "mobile");
                if (b.has("Tags") && b.get("Tags").isJsonArray())
                    u.tags = OUT.fromJson(b.get("Tags"), String[].class);
                return "true";
            }
            case updateProfilePhoto:
                u.photoUrl = server.keep(Base64.getMimeDecoder().decode(str(b, "photo")), ".jpg");
                return u.photoUrl;
            case getUserSkillSet:
                return s.skills(s.user(q.get("userId")).skills, u);
            case getUserInterest:
                return s.skills(s.user(q.get("userId")).interests, u);
            case searchSkill:
            case searchInterest: {
                boolean skills = e == searchSkill;
                JsonArray a = new JsonArray();
                List<String> catalog = new ArrayList<>();
                s.seed.skillCatalog.forEach(t -> catalog.add(t.getAsString()));
                Stream.concat(catalog.stream(),
                        s.users.values().stream().flatMap(x -> (skills ? x.skills : x.interests).stream()).map(k -> k.text))
                        .distinct().filter(t -> Store.matches(q.get("key"), t)).forEach(t -> {
                            JsonObject o = new JsonObject();
                            o.addProperty("key", t);
                            o.addProperty("text", t);
                            o.addProperty("code", t);
                            o.addProperty("count", 0);
                            o.addProperty("isEndorse", false);
                            o.addProperty("isActive", true);
                            a.add(o);
                        });
                return a;
            }
            case createSkillSet:
                s.setSkills(u.skills, b.getAsJsonArray("Skills"));
                return "true";
            case createInterest:
                s.setSkills(u.interests, b.getAsJsonArray("Skills"));
                return "true";
            case addEndorsement: {
                User to = s.user(str(b, "toUserId"));
                if (to == u)
                    throw new Fail(ErrorCode.invalid, "Can't endorse oneself");
                Store.Skill skill = s.skill(to.skills, str(b, "key"));
                if (!bool(b, "isEndorse"))
                    return skill.endorsers.remove(u.id);
                if (skill.endorsers.add(u.id))
                    s.notify(s.id("n"), to.id, u, 22, null, to.id, skill.text, false);
                return true;
            }
            case listEndorsementUsers:
                return cards(s.skill(s.user(str(b, "ToUserId")).skills, str(b, "Key")).endorsers.stream().skip(num(b, "SkipCount")).limit(limit(b, "Limit")).map(s.users::get));
            case searchSkillUsers:
            case searchInterestUsers: {
                JsonArray a = new JsonArray();
                s.users.values().stream().filter(x -> (e == searchSkillUsers ? x.skills : x.interests).stream().anyMatch(k -> Store.matches(q.get("key"), k.key, k.text)))
                        .skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")).forEach(x -> a.add(s.profile(x, u)));
                return a;
            }
            case searchUsersForIM:
                return cards(s.findUsers(str(b, "key")).stream().filter(x -> x != u).skip(num(b, "skipCount")).limit(limit(b, "maxResultCount")));
            // search, notifications, documents, self-service
            case elasticSearch:
                return slice(search(q.get("query"), q.get("contentType") == null ? "0" : q.get("contentType"), u), num(q, "skipCount"), limit(q, "maxResultCount"));
            case searchFiles:
                return docs(u, d -> Store.matches(str(b, "FileName"), d.title), num(q, "page") * num(q, "pageSize"), limit(q, "pageSize")); // a page index
            case getNotifications: {
                JsonArray a = new JsonArray();
                s.notesOf(u).stream().skip(num(q, "skipCount")).limit(limit(q, "maxResultCount")).forEach(n -> a.add(OUT.toJsonTree(n)));
                return a;
            }
            case markAllAsRead:
                s.notesOf(u).forEach(n -> n.isRead = true);
                return "true";
            case getTotalConfirmationCount:
                return s.pendingCount(u);
            case listDocuments: {
                // the user's own folder (Alias: the company's) or a group's or event's (Alias "groups" or "activities", FolderName its id)
                String alias = str(b, "Alias"), folder = ("/" + str(b, "FolderName") + "/").toLowerCase();
                boolean shared = "groups".equalsIgnoreCase(alias) || "activities".equalsIgnoreCase(alias);
                if (shared)
                    readable(folder.replace("/", ""), u);
                else if (!folder.equals("/users/" + u.id + "/"))
                    throw new Fail(ErrorCode.invalid, "Not your folder");
                String path = "/" + s.company(u).alias.toLowerCase() + (shared ? "/" + alias.toLowerCase() : "") + folder;
                JsonArray a = new JsonArray();
                s.docs.values().stream().filter(d -> d.filePath.toLowerCase().contains(path)).skip(num(b, "SkipCount")).limit(limit(b, "Limit")).forEach(d -> a.add(OUT.toJsonTree(d)));
                return a;
            }
            case renameDocument:
                owned(str(b, "FilePath"), u).title = str(b, "Title");
                return "true";
            case deleteDocument:
                s.docs.remove(owned(str(b, "FilePath"), u).filePath.toLowerCase());
                return "true";
            case shareDocument: {
                Store.Doc d = owned(str(b, "FilePath"), u);
                if (!b.has("SharedEmail") || b.getAsJsonArray("SharedEmail").size() == 0)
                    throw new Fail(ErrorCode.invalid, "No one to share with");
                d.shares.add(b);
                return true;
            }
            case getSelfServiceApplications:
                return s.seed.selfService;
            case getTokenForSelfService:
                return s.issueToken(u);
            case getRoomList: {
                JsonArray a = new JsonArray();
                s.rooms.values().stream().filter(r -> r.participants.contains(u.id)).sorted((x, y) -> Double.compare(y.roomUpdateTimestamp, x.roomUpdateTimestamp))
                        .forEach(r -> a.add(s.view(r, u)));
                return a;
            }
            case getRoomMessages: {
                List<JsonElement> m = new ArrayList<>(s.room(q.get("roomId"), u, null).messages);
                Collections.reverse(m);
                JsonArray a = new JsonArray();
                m.stream().skip(num(q, "skipCount")).limit(num(q, "maxResultCount") <= 0 ? Integer.MAX_VALUE : num(q, "maxResultCount")).forEach(a::add);
                return a;
            }
            default:
                throw new Fail("ERR4000", "Not served: " + e);
        }
    }

    // log-in helpers

    private Login login(User u) {
        if (!u.isActive)
            throw new Fail(ErrorCode.blocked, "This user is blocked");
        String token = s.issueToken(u);
        return new Login(token, token);
    }

    /** The user of a mobile number as the app sends it: the calling code, then the number. */
    private User ofPhone(String phone) {
        return s.users.values().stream().filter(x -> phone != null && x.mobile != null && phone.endsWith(x.mobile)).findFirst().orElse(null);
    }

    private static User known(User u) {
        if (u == null)
            throw new Fail(ErrorCode.invalid, "No such user");
        return u;
    }

    /**
     * The app sends a credential as prefix + Base64(AES/CBC(value)) with the prefix as IV
     * (AppUtils.buildPrefixedName); the stored value is encrypted the same way and compared.
     */
    private boolean sameSecret(String sent, String plain) {
        if (sent == null || plain == null || sent.length() <= 16)
            return false;
        try {
            String iv = sent.substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(s.seed.settings.get("credentialKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return (iv + Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)))).equals(sent.replaceAll("\\s", ""));
        } catch (Exception e) {
            return false;
        }
    }

    /** The sign-in stand-in's token (signin.AccountPicker): an unsigned JWT that names the account. */
    private User signedIn(String email, String token) {
        try {
            JsonObject claims = OUT.fromJson(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8), JsonObject.class);
            if (email != null && email.equalsIgnoreCase(str(claims, "email")))
                return known(s.userByEmail(email));
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Fail(ErrorCode.invalid, "The sign-in token does not name this account");
    }

    // groups, documents and search helpers

    private Group readable(String id, User u) {
        Group g = s.group(id);
        if (!s.visible(g, u))
            throw new Fail(ErrorCode.noAuthForPost, "A private group");
        return g;
    }

    private Group administered(String id, User u) {
        Group g = s.group(id);
        if (!g.admins.contains(u.id))
            throw new Fail(ErrorCode.noAuthForPost, "Only an admin can change the group");
        return g;
    }

    private JsonArray groups(User u, Predicate<Group> filter, Map<String, String> q) {
        JsonArray a = new JsonArray();
        s.groups.values().stream().filter(g -> s.visible(g, u)).filter(filter).skip(num(q, "page")).limit(limit(q, "pageSize")).forEach(g -> a.add(s.view(g, u)));
        return a;
    }

    /** A new group (its creator is admin and member) or the changes to one; names are unique. */
    private String saveGroup(JsonObject m, User u, Group g) {
        String name = str(m, "Name");
        if (name == null || s.groups.values().stream().anyMatch(other -> other != g && other.isActive && other.name.equalsIgnoreCase(name)))
            throw new Fail(ErrorCode.groupName, "A group with this name exists");
        synchronized (s) {
            if (g.id == null) {
                g.id = s.id("g");
                g.creatorCommunityUserId = u.id;
                g.creationTime = Store.time(System.currentTimeMillis());
                g.companyName = u.companyName;
                g.members.add(u.id);
                g.admins.add(u.id);
                s.groups.put(g.id, g);
            }
            g.name = name;
            g.description = str(m, "Description");
            g.photoUrl = str(m, "photoUrl");
            g.isPrivate = bool(m, "IsPrivate");
            g.subscriptionType = m.has("SubscriptionType") ? m.get("SubscriptionType").getAsInt() : 0;
            g.groupType = m.has("groupType") && !m.get("groupType").isJsonNull() ? m.get("groupType").getAsInt() : 0;
            if (m.has("Tags") && m.get("Tags").isJsonArray())
                g.tags = OUT.fromJson(m.get("Tags"), String[].class);
            if (m.has("event") && m.get("event").isJsonObject()) {
                g.communityEvent = m.getAsJsonObject("event");
                g.communityEvent.addProperty("communityGroupId", g.id);
            }
        }
        return g.id;
    }

    private Store.Doc owned(String path, User u) {
        Store.Doc d = s.doc(path);
        if (!d.filePath.toLowerCase().contains("/users/" + u.id + "/"))
            throw new Fail(ErrorCode.invalid, "Not your document");
        return d;
    }

    /** The user's own documents and those of the user's groups. */
    private JsonArray docs(User u, Predicate<Store.Doc> filter, int skip, int take) {
        JsonArray a = new JsonArray();
        s.docs.values().stream().filter(d -> {
            String path = d.filePath.toLowerCase();
            return path.contains("/users/" + u.id + "/") || s.groups.values().stream().anyMatch(g -> g.members.contains(u.id) && path.contains("/groups/" + g.id + "/"));
        }).filter(filter).skip(skip).limit(take).forEach(d -> a.add(OUT.toJsonTree(d)));
        return a;
    }

    /** SearchElasticResponseModel rows; the category is the ContentType id. */
    private JsonArray search(String query, String type, User u) {
        JsonArray a = new JsonArray();
        boolean all = type.equals("0");
        if (all || type.equals("1"))
            s.findUsers(query).forEach(x -> {
                JsonObject props = new JsonObject();
                props.addProperty("userTitle", x.title);
                props.addProperty("userEmail", x.emailAddress);
                props.addProperty("userCompanyName", x.companyName);
                props.addProperty("userDepartment", x.department);
                props.addProperty("userMobile", x.mobile);
                props.addProperty("userPhone", x.phone);
                a.add(hit(x.id, x.name + " " + x.lastName, "1", x.photoUrl, x.creationTime, "userProperties", props));
            });
        s.groups.values().stream().filter(g -> s.visible(g, u) && Store.matches(query, g.name, g.description)).forEach(g -> {
            String category = g.groupType == 2 ? "3" : "2";
            if (all || type.equals(category)) {
                JsonObject props = new JsonObject();
                props.addProperty("groupDescription", g.description);
                props.addProperty("groupType", String.valueOf(g.groupType));
                a.add(hit(g.id, g.name, category, g.photoUrl, g.creationTime, "groupProperties", props));
            }
        });
        if (all || type.equals("4"))
            s.topLevel(p -> Store.matches(query, p.post) && (p.isProfilePost || s.visible(s.groups.get(p.communityGroupId), u))).forEach(p -> {
                User c = s.users.get(p.creatorId);
                JsonObject props = new JsonObject();
                props.addProperty("communityGroupId", p.communityGroupId);
                props.addProperty("communityGroupName", p.communityGroupName);
                props.addProperty("creatorCommunityUser", c.id);
                props.addProperty("creatorCommunityUserPhoto", c.photoUrl);
                props.addProperty("creatorCommunityUserDisplayname", c.name + " " + c.lastName);
                props.addProperty("creatorCommunityUserCompanyName", c.companyName);
                a.add(hit(p.id, p.post, "4", c.photoUrl, p.creationTime, "postProperties", props));
            });
        if (all || type.equals("6"))
            announcements(u).filter(o -> Store.matches(query, str(o, "title"), str(o, "description")))
                    .forEach(o -> a.add(hit(str(o, "id"), str(o, "title"), "6", str(o, "photoUrl"), str(o, "creationTime"), null, null)));
        if (all || type.equals("7"))
            docs(u, d -> Store.matches(query, d.title), 0, Integer.MAX_VALUE).forEach(d -> a.add(hit(str(d.getAsJsonObject(), "filePath"),
                    str(d.getAsJsonObject(), "title"), "7", null, null, null, null)));
        if (all || type.equals("8"))
            s.allHashtags(query).forEach(t -> a.add(hit(t, "#" + t, "8", null, null, null, null)));
        return a;
    }

    /** The seed's announcements of the user's company. */
    private Stream<JsonObject> announcements(User u) {
        return StreamSupport.stream(s.seed.announcements.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(m -> u.companyId.equals(m.get("companyId").getAsInt()));
    }

    private static JsonObject hit(String id, String name, String category, String photoUrl, String time, String propsName, JsonObject props) {
        JsonObject source = new JsonObject();
        source.addProperty("identity", id);
        source.addProperty("contentId", id);
        source.addProperty("name", name);
        source.addProperty("category", category);
        source.addProperty("photoUrl", photoUrl);
        source.addProperty("creationTime", time);
        source.addProperty("insertedDate", time);
        if (time != null)
            source.addProperty("creationTimestamp", LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        if (props != null)
            source.add(propsName, props);
        JsonObject o = new JsonObject();
        o.add("_source", source);
        return o;
    }

    // JSON helpers

    private JsonArray cards(Stream<User> users) {
        JsonArray a = new JsonArray();
        users.forEach(x -> a.add(s.card(x)));
        return a;
    }

    private static JsonArray tags(Stream<String> tags) {
        JsonArray a = new JsonArray();
        tags.forEach(t -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", t);
            a.add(o);
        });
        return a;
    }

    private static JsonArray slice(JsonArray all, int skip, int take) {
        JsonArray a = new JsonArray();
        for (int i = skip; i < all.size() && a.size() < take; i++)
            a.add(all.get(i));
        return a;
    }

    private static int num(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static int num(JsonObject o, String name) {
        String v = str(o, name);
        return v == null ? 0 : Integer.parseInt(v);
    }

    private static int limit(Map<String, String> q, String name) {
        int n = num(q, name);
        return n <= 0 ? Integer.MAX_VALUE : n;
    }

    private static int limit(JsonObject o, String name) {
        int n = num(o, name);
        return n <= 0 ? Integer.MAX_VALUE : n;
    }

    private static boolean flag(Map<String, String> q, String name) {
        return Boolean.parseBoolean(q.get(name));
    }
}
