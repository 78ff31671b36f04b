// Stands in for the data of the app's servers: companies, users, groups, posts, notifications,
// documents and chat rooms in memory, filled from stubs/server/seed.json; the rules live here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.api.ErrorCode;

public final class Store {

    /** Reads the seed with its transient (server-side) fields; OUT writes what the app sees. */
    static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    static final Gson OUT = new Gson();

    /** A refused call: the errorCode and message that the envelope carries. */
    public static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(ErrorCode code, String message) {
            this(code.getCode(), message);
        }
    }

    public static class Company {
        Integer id, maxAnswerCount, surveyLastDayValue, networkCompanyCount;
        String alias, name, ssoLoginUrl, headerColor, image;
        String[] modules;
        Boolean isConnectedToSso = false, isOtpProcess = false, isTrial = false, isActive = true;
        JsonArray userAgreements;
        JsonObject portal;
        transient List<String> domains = new ArrayList<>();
        transient String videoKey;
    }

    public static class User {
        String id, communityUserId, name, lastName, emailAddress, title, phone, mobile, about, linkedIn, manager,
                photoUrl, companyName, department, creationTime, workplaceJoinTime;
        Integer companyId;
        String[] tags = {};
        Boolean isVip = false, isGuestUser = false, isActive = true;
        transient String username, password, nuxeoPassword;
        transient boolean acceptedAgreements;
        transient List<Skill> skills = new ArrayList<>(), interests = new ArrayList<>();
    }

    public static class Skill {
        String key, text, code;
        transient Set<String> endorsers = new LinkedHashSet<>();
    }

    public static class Group {
        String id, name, description, photoUrl, creatorCommunityUserId, creationTime, companyName;
        Boolean isPrivate = false, isActive = true;
        Integer subscriptionType = 0, groupType = 0;
        String[] tags = {};
        JsonObject communityEvent;
        transient Set<String> members = new LinkedHashSet<>(), admins = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
        /** user id -> id of the notification that asks for the confirmation */
        transient Map<String, String> requests = new LinkedHashMap<>(), invites = new LinkedHashMap<>();
        transient JsonArray programs = new JsonArray();
    }

    public static class Post {
        String id, communityGroupId, communityGroupName, parentCommunityPostId, post, title, creationTime, photoUrl;
        boolean isProfilePost;
        Integer postType = 0;
        Long creationTimestamp, lastModificationTimestamp, pinnedUntilAsTimestamp = 0L;
        Boolean isPinned = false, isLikeAllowed = true, isCommentAllowed = true;
        JsonArray medias = new JsonArray(), mentionedUsers = new JsonArray();
        transient String creatorId;
        transient boolean removed;
        transient Set<String> likes = new LinkedHashSet<>(), reporters = new LinkedHashSet<>();
        transient List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        String id, communityPostId, answer;
        Integer order;
        transient Set<String> voters = new LinkedHashSet<>();
    }

    public static class Note {
        String id, creationTime, groupName;
        Integer type;
        JsonObject fromUser, item;
        Boolean isRead = false, isActionButtonActive = false;
        Long creationTimeStamp;
        transient String to, groupId, subjectId;
    }

    public static class Doc {
        String filePath, title;
        transient byte[] content;
        transient String mimeType, text;
        transient List<JsonObject> shares = new ArrayList<>();
    }

    public static class Room {
        String roomId, roomName, creatorId, lastMessage, LastMessageCreatorId, roomUpdateTime;
        List<String> participants = new ArrayList<>();
        Double roomUpdateTimestamp;
        transient Map<String, Integer> unread = new ConcurrentHashMap<>();
        transient List<JsonObject> messages = new ArrayList<>();
    }

    /** The seed file's shape. */
    static class Seed {
        JsonObject settings = new JsonObject();
        List<Company> companies = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<Doc> documents = new ArrayList<>();
        List<String[]> follows = new ArrayList<>();
        JsonArray announcements = new JsonArray(), kudos = new JsonArray(), selfService = new JsonArray(),
                skillCatalog = new JsonArray(), pages = new JsonArray(), beacons = new JsonArray();
        JsonObject nearables = new JsonObject();
    }

    final Seed seed;
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Note> notes = new LinkedHashMap<>();
    final Map<String, Doc> docs = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Set<String> follows = new LinkedHashSet<>();
    /** the follows (follower>followee) whose notifications the follower has turned off */
    final Set<String> mutedFollows = new LinkedHashSet<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** e-mail or phone -> one-time code; e-mail -> trial activation code */
    final Map<String, String> otps = new ConcurrentHashMap<>(), activations = new ConcurrentHashMap<>();
    final Map<String, Integer> otpFailures = new ConcurrentHashMap<>();
    final Set<String> verified = ConcurrentHashMap.newKeySet();
    /** trial sign-up consent: transaction -> the person its form asks; the mail addresses and phones that consented */
    final Map<String, JsonObject> consentForms = new ConcurrentHashMap<>();
    final Set<String> consented = ConcurrentHashMap.newKeySet();
    final List<JsonObject> logins = new ArrayList<>();
    private final Random random = new Random();
    private int next = 1000;

    public Store(String seedFile) throws IOException {
        seed = SEED.fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), Seed.class);
        for (Company c : seed.companies)
            companies.put(String.valueOf(c.id), c);
        for (User u : seed.users) {
            u.communityUserId = u.id;
            u.companyName = company(u).name;
            users.put(u.id, u);
        }
        for (Group g : seed.groups)
            groups.put(g.id, g);
        for (Post p : seed.posts) {
            p.creationTimestamp = p.lastModificationTimestamp = System.currentTimeMillis() - 60000L * (seed.posts.size() - posts.size());
            p.creationTime = time(p.creationTimestamp);
            if (p.pinnedUntilAsTimestamp > 0) // the seed gives a survey's end after its creation
                p.pinnedUntilAsTimestamp += p.creationTimestamp;
            if (p.communityGroupId != null)
                p.communityGroupName = groups.get(p.communityGroupId).name;
            posts.put(p.id, p);
        }
        for (Room r : seed.rooms)
            rooms.put(r.roomId, r);
        for (Doc d : seed.documents) {
            d.content = d.text.getBytes(StandardCharsets.UTF_8);
            docs.put(d.filePath.toLowerCase(), d);
        }
        for (String[] f : seed.follows)
            follows.add(f[0] + ">" + f[1]);
    }

    synchronized String id(String prefix) {
        return prefix + (next++);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis));
    }

    // log-in

    Company company(User u) {
        return companies.get(String.valueOf(u.companyId));
    }

    Company companyOfEmail(String email) {
        String domain = email == null ? "" : email.substring(email.indexOf('@') + 1).toLowerCase();
        return companies.values().stream().filter(c -> c.domains.contains(domain)).findFirst().orElse(null);
    }

    User userByEmail(String email) {
        return users.values().stream().filter(u -> u.emailAddress.equalsIgnoreCase(email == null ? "" : email)).findFirst().orElse(null);
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A six-digit code for the e-mail or phone; a new code lifts a block from wrong tries. */
    String sendCode(Map<String, String> codes, String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to.toLowerCase(), code);
        otpFailures.remove(to.toLowerCase());
        System.out.println("stand-in: code for " + to + " is " + code);
        return code;
    }

    /** Three wrong codes block the address until a new code is sent. */
    void checkCode(String to, String code) {
        String key = to.toLowerCase();
        if (otpFailures.getOrDefault(key, 0) >= 3)
            throw new Fail(ErrorCode.otpBlock, "Too many wrong codes, ask for a new one");
        if (code == null || !code.equals(otps.get(key))) {
            otpFailures.merge(key, 1, Integer::sum);
            throw new Fail(ErrorCode.invalid, "Wrong code");
        }
        otps.remove(key);
    }

    // trial sign-up

    /** Public mail providers can't open a company; a company's users log in, not sign up. */
    String requestActivation(String email) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
        if (seed.settings.getAsJsonArray("rejectedDomains").contains(new com.google.gson.JsonPrimitive(domain)))
            throw new Fail("RejectedDomain", "This e-mail domain can't open a trial");
        if (userByEmail(email) != null)
            throw new Fail("CommunityUserIsAlreadyExist", "This user already exists");
        Company company = companyOfEmail(email);
        if (company != null && !company.isTrial)
            throw new Fail("CompanyIsNotTrial", "The company of this e-mail is not on trial");
        return sendCode(activations, email);
    }

    JsonObject validateActivation(String email, String code) {
        if (code == null || !code.equals(activations.get(email.toLowerCase())))
            throw new Fail(ErrorCode.invalid, "Wrong activation code");
        verified.add(email.toLowerCase());
        Company company = companyOfEmail(email);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", company == null ? 0 : company.id);
        reply.addProperty("name", company == null ? "" : company.name);
        reply.addProperty("emailAddress", email);
        return reply;
    }

    /** A new trial company for the e-mail's domain (companyId null) or a new user of one on trial. */
    synchronized User addTrialUser(JsonObject m, Integer companyId) {
        String email = str(m, "email");
        if (email == null || !verified.contains(email.toLowerCase()))
            throw new Fail(ErrorCode.invalid, "The e-mail has not been verified");
        if (userByEmail(email) != null)
            throw new Fail("CommunityUserIsAlreadyExist", "This user already exists");
        Company company;
        if (companyId == null) {
            if (companyOfEmail(email) != null)
                throw new Fail("CompanyIsNotTrial", "The company of this e-mail already exists");
            company = new Company();
            company.id = companies.size() + 1;
            company.name = str(m, "companyName");
            company.alias = company.name.toLowerCase().replaceAll("[^a-z0-9]", "");
            company.isTrial = true;
            company.userAgreements = new JsonArray();
            company.modules = companies.values().iterator().next().modules;
            company.domains.add(email.substring(email.indexOf('@') + 1).toLowerCase());
            companies.put(String.valueOf(company.id), company);
        } else {
            company = companies.get(String.valueOf(companyId));
            if (company == null || !company.isTrial || !company.domains.contains(email.substring(email.indexOf('@') + 1).toLowerCase()))
                throw new Fail("CompanyIsNotTrial", "The company is not on trial");
        }
        User u = new User();
        u.id = u.communityUserId = id("u");
        u.username = email;
        u.name = str(m, "name");
        u.lastName = str(m, "lastName");
        u.emailAddress = email;
        u.title = str(m, "title");
        u.mobile = str(m, "mobilePhone");
        u.companyId = company.id;
        u.companyName = company.name;
        u.creationTime = u.workplaceJoinTime = time(System.currentTimeMillis());
        // the sign-up form's policy box is the consent
        u.acceptedAgreements = true;
        users.put(u.id, u);
        activations.remove(email.toLowerCase());
        verified.remove(email.toLowerCase());
        return u;
    }

    // people

    User user(String id) {
        User u = id == null ? null : users.get(id.toLowerCase());
        if (u == null)
            throw new Fail("ERR4000", "No such user");
        return u;
    }

    /** The fields every user model of the app reads (CommunityGroupUserModel, PostLikedUserModel, ...). */
    JsonObject card(User u) {
        JsonObject o = OUT.toJsonTree(u).getAsJsonObject();
        o.addProperty("fullName", u.name + " " + u.lastName);
        o.addProperty("type", 0);
        o.addProperty("isPendingRequest", false);
        return o;
    }

    /** CommunityUserModel as the viewer sees it. */
    JsonObject profile(User u, User viewer) {
        JsonObject o = card(u);
        o.add("skillSetList", skills(u.skills, viewer));
        o.add("interestList", skills(u.interests, viewer));
        o.addProperty("isFollow", follows.contains(viewer.id + ">" + u.id));
        o.addProperty("isOnlyExistsInGal", false);
        List<String> modules = List.of(company(u).modules);
        o.addProperty("isSkillSetModuleActive", modules.contains("SkillSet"));
        o.addProperty("isInterestModuleActive", modules.contains("Interest"));
        return o;
    }

    /** The log-in's user (AuthenticationModel). */
    JsonObject self(User u) {
        JsonObject o = card(u);
        o.addProperty("isAcceptedAgreements", u.acceptedAgreements);
        o.addProperty("nuxeoPassword", u.nuxeoPassword);
        o.addProperty("maxAllowedFileSize", seed.settings.get("maxAllowedFileSize").getAsInt());
        o.addProperty("totalConfirmationCount", pendingCount(u));
        return o;
    }

    /** A directory entry (ExchangeModel). */
    JsonObject contact(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("communityUserId", u.id);
        o.addProperty("displayName", u.name + " " + u.lastName);
        o.addProperty("email", u.emailAddress);
        o.addProperty("jobTitle", u.title);
        o.addProperty("department", u.department);
        o.addProperty("company", u.companyName);
        o.addProperty("businessPhone", u.phone);
        o.addProperty("mobilePhone", u.mobile);
        o.addProperty("manager", u.manager);
        o.addProperty("photoUrl", u.photoUrl);
        o.addProperty("contactPhoto", u.photoUrl);
        return o;
    }

    static boolean matches(String query, String... texts) {
        String q = query == null ? "" : query.trim().toLowerCase();
        for (String t : texts)
            if (t != null && t.toLowerCase().contains(q))
                return true;
        return false;
    }

    List<User> findUsers(String key) {
        return users.values().stream().filter(u -> matches(key, u.name + " " + u.lastName, u.emailAddress, u.title)).collect(Collectors.toList());
    }

    // skills and interests (Skill: key, text, code, count, isEndorse)

    JsonArray skills(List<Skill> list, User viewer) {
        JsonArray a = new JsonArray();
        for (Skill s : list) {
            JsonObject o = OUT.toJsonTree(s).getAsJsonObject();
            o.addProperty("count", s.endorsers.size());
            o.addProperty("isEndorse", viewer != null && s.endorsers.contains(viewer.id));
            o.addProperty("isActive", true);
            a.add(o);
        }
        return a;
    }

    /** The user's new list; the endorsements of the skills kept stay. */
    void setSkills(List<Skill> list, JsonArray input) {
        List<Skill> kept = new ArrayList<>();
        for (JsonElement e : input) {
            String key = str(e.getAsJsonObject(), "key"), text = str(e.getAsJsonObject(), "text");
            Skill s = list.stream().filter(old -> old.key.equals(key == null ? text : key)).findFirst().orElseGet(Skill::new);
            s.key = key == null ? text : key;
            s.text = text;
            s.code = str(e.getAsJsonObject(), "code");
            kept.add(s);
        }
        list.clear();
        list.addAll(kept);
    }

    Skill skill(List<Skill> list, String key) {
        return list.stream().filter(s -> s.key.equalsIgnoreCase(key)).findFirst().orElseThrow(() -> new Fail("ERR4000", "No such skill"));
    }

    // groups

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null || !g.isActive)
            throw new Fail("ERR4000", "No such group");
        return g;
    }

    /** MembershipState: 1 joined, 2 waiting for the admin, 0 invited, -1 not in it. */
    static int joinStatus(Group g, User u) {
        return g.members.contains(u.id) ? 1 : g.requests.containsKey(u.id) ? 2 : g.invites.containsKey(u.id) ? 0 : -1;
    }

    JsonObject view(Group g, User viewer) {
        JsonObject o = OUT.toJsonTree(g).getAsJsonObject();
        o.addProperty("joinStatus", joinStatus(g, viewer));
        o.addProperty("subscriberCount", g.members.size());
        JsonArray admins = new JsonArray();
        g.admins.forEach(a -> admins.add(card(users.get(a))));
        o.add("adminList", admins);
        JsonArray files = new JsonArray();
        docs.values().stream().filter(d -> d.filePath.contains("/groups/" + g.id + "/")).forEach(d -> files.add(OUT.toJsonTree(d)));
        o.add("groupFiles", files);
        return o;
    }

    boolean visible(Group g, User u) {
        return g.isActive && (!g.isPrivate || g.members.contains(u.id) || g.invites.containsKey(u.id));
    }

    /** Joins a free group at once; a group with admin check gets a request that its admins confirm. */
    synchronized int join(Group g, User u, boolean join) {
        if (!join) {
            leave(g, u);
            return -1;
        }
        if (g.members.contains(u.id) || g.invites.containsKey(u.id)) {
            g.invites.remove(u.id);
            g.members.add(u.id);
        } else if (g.subscriptionType == 1 && !g.requests.containsKey(u.id)) {
            String noteId = id("n");
            g.requests.put(u.id, noteId);
            for (String admin : g.admins)
                notify(noteId + (g.admins.size() > 1 ? "-" + admin : ""), admin, u, 3, g, g.id, u.name + " wants to join " + g.name, true);
        } else if (g.subscriptionType != 1)
            g.members.add(u.id);
        return joinStatus(g, u);
    }

    synchronized void leave(Group g, User u) {
        g.members.remove(u.id);
        g.admins.remove(u.id);
        g.requests.remove(u.id);
        g.invites.remove(u.id);
    }

    synchronized void invite(Group g, User by, List<String> userIds) {
        if (!g.members.contains(by.id))
            throw new Fail(ErrorCode.noAuthForPost, "Only members can invite");
        for (String id : userIds) {
            User u = user(id);
            if (g.members.contains(u.id) || g.invites.containsKey(u.id))
                continue;
            String noteId = id("n");
            g.invites.put(u.id, noteId);
            notify(noteId, u.id, by, g.groupType == 2 ? 12 : 18, g, g.id, by.name + " invites you to " + g.name, true);
        }
    }

    /** Answers the confirmation that a notification asks for: an invitation or a join request. */
    synchronized boolean confirm(String noteId, User u, boolean accept) {
        Note n = notes.get(noteId);
        if (n == null || !n.to.equals(u.id))
            throw new Fail("ERR4000", "No such confirmation");
        n.isActionButtonActive = false;
        n.isRead = true;
        Group g = group(n.groupId);
        if (n.type == 3) {
            User requester = user(n.subjectId);
            if (!g.requests.containsKey(requester.id))
                return accept;
            g.requests.remove(requester.id);
            notes.values().removeIf(other -> other.type == 3 && other.isActionButtonActive && requester.id.equals(other.subjectId) && g.id.equals(other.groupId));
            if (accept) {
                g.members.add(requester.id);
                notify(id("n"), requester.id, u, 5, g, g.id, u.name + " accepted you to " + g.name, false);
            }
        } else if (g.invites.remove(u.id) != null && accept)
            g.members.add(u.id);
        return accept;
    }

    // posts

    Post post(String id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null)
            throw new Fail("ERR4000", "No such post");
        if (p.removed)
            throw new Fail(ErrorCode.postDeleted, "The post was removed");
        return p;
    }

    List<Post> comments(Post p) {
        return posts.values().stream().filter(c -> !c.removed && p.id.equals(c.parentCommunityPostId)).collect(Collectors.toList());
    }

    /** CommunityGroupPostModel as the viewer sees it. */
    JsonObject view(Post p, User viewer) {
        JsonObject o = OUT.toJsonTree(p).getAsJsonObject();
        User creator = users.get(p.creatorId);
        o.add("creatorCommunityUser", card(creator));
        o.addProperty("companyDisplayName", creator.companyName);
        o.addProperty("totalLikeCount", p.likes.size());
        o.addProperty("isLiked", p.likes.contains(viewer.id));
        List<Post> comments = comments(p);
        o.addProperty("totalCommentCount", comments.size());
        o.addProperty("visibleCommentCount", Math.min(2, comments.size()));
        JsonArray last = new JsonArray();
        comments.stream().skip(Math.max(0, comments.size() - 2)).forEach(c -> last.add(view(c, viewer)));
        o.add("comments", last);
        boolean answered = p.answers.stream().anyMatch(a -> a.voters.contains(viewer.id));
        o.addProperty("isAnswered", answered);
        o.add("surveyAnswers", answers(p, viewer));
        return o;
    }

    JsonArray answers(Post p, User viewer) {
        JsonArray a = new JsonArray();
        for (Answer answer : p.answers) {
            JsonObject o = OUT.toJsonTree(answer).getAsJsonObject();
            o.addProperty("count", answer.voters.size());
            o.addProperty("isAnswered", answer.voters.contains(viewer.id));
            a.add(o);
        }
        return a;
    }

    JsonArray page(List<Post> list, User viewer, int skip, int take) {
        JsonArray a = new JsonArray();
        list.stream().sorted((x, y) -> x.isPinned != y.isPinned ? (x.isPinned ? -1 : 1) : Long.compare(y.creationTimestamp, x.creationTimestamp))
                .skip(skip).limit(take <= 0 ? Integer.MAX_VALUE : take).forEach(p -> a.add(view(p, viewer)));
        return a;
    }

    List<Post> topLevel(Predicate<Post> filter) {
        return posts.values().stream().filter(p -> !p.removed && p.parentCommunityPostId == null).filter(filter).collect(Collectors.toList());
    }

    /** The viewer's groups' posts and the profile posts of the viewer and of the people followed. */
    List<Post> feed(User u) {
        return topLevel(p -> p.communityGroupId != null ? groups.containsKey(p.communityGroupId) && groups.get(p.communityGroupId).members.contains(u.id)
                : p.creatorId.equals(u.id) || follows.contains(u.id + ">" + p.creatorId));
    }

    static List<String> hashtags(String text) {
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#(\\w+)").matcher(text == null ? "" : text);
        while (m.find())
            tags.add(m.group(1).toLowerCase());
        return tags;
    }

    List<String> allHashtags(String key) {
        Set<String> tags = new LinkedHashSet<>();
        topLevel(p -> true).forEach(p -> tags.addAll(hashtags(p.post)));
        return tags.stream().filter(t -> matches(key.replace("#", ""), t)).collect(Collectors.toList());
    }

    /** A new post, comment (parentCommunityPostId) or edit (communityPostId) from a PostModel. */
    synchronized Post write(JsonObject m, User u, boolean edit) {
        Post p;
        if (edit) {
            p = post(str(m, "communityPostId"));
            if (!p.creatorId.equals(u.id))
                throw new Fail(ErrorCode.postAuthority, "Only the author can change this post");
        } else {
            p = new Post();
            p.id = id("p");
            p.creatorId = u.id;
            p.creationTimestamp = System.currentTimeMillis();
            p.creationTime = time(p.creationTimestamp);
            p.parentCommunityPostId = str(m, "parentCommunityPostId");
            Post parent = p.parentCommunityPostId == null ? null : post(p.parentCommunityPostId);
            p.communityGroupId = parent != null ? parent.communityGroupId : str(m, "groupId");
            p.isProfilePost = parent != null ? parent.isProfilePost : p.communityGroupId == null || bool(m, "IsProfilePost");
            if (p.isProfilePost)
                p.communityGroupId = null;
            if (p.communityGroupId != null) {
                Group g = group(p.communityGroupId);
                if (!g.members.contains(u.id))
                    throw new Fail(ErrorCode.noAuthForPost, "Only members can post in " + g.name);
                p.communityGroupName = g.name;
            }
            p.postType = m.has("postType") ? m.get("postType").getAsInt() : 0;
            if (m.has("surveyAnswers") && m.get("surveyAnswers").isJsonArray())
                for (JsonElement e : m.getAsJsonArray("surveyAnswers")) {
                    Answer a = new Answer();
                    a.id = id("a");
                    a.communityPostId = p.id;
                    a.answer = str(e.getAsJsonObject(), "answer");
                    a.order = e.getAsJsonObject().get("order").getAsInt();
                    p.answers.add(a);
                }
        }
        p.post = str(m, "postDesc");
        p.photoUrl = str(m, "photoUrl");
        p.lastModificationTimestamp = System.currentTimeMillis();
        if (m.has("medias") && m.get("medias").isJsonArray())
            p.medias = m.getAsJsonArray("medias");
        if (m.has("mentionedUsers") && m.get("mentionedUsers").isJsonArray())
            p.mentionedUsers = m.getAsJsonArray("mentionedUsers");
        if (m.has("isLikeAllowed"))
            p.isLikeAllowed = bool(m, "isLikeAllowed");
        if (m.has("isCommentAllowed"))
            p.isCommentAllowed = bool(m, "isCommentAllowed");
        p.isPinned = bool(m, "isPinned");
        if (m.has("PinnedUntilAsTimestamp"))
            p.pinnedUntilAsTimestamp = m.get("PinnedUntilAsTimestamp").getAsLong();
        posts.put(p.id, p);
        if (!edit)
            announce(p, u);
        return p;
    }

    /** Tells the mentioned users, the group's members, or the post's author about a new post or comment. */
    private void announce(Post p, User u) {
        Group g = p.communityGroupId == null ? null : groups.get(p.communityGroupId);
        for (JsonElement e : p.mentionedUsers) {
            String id = str(e.getAsJsonObject(), "communityUserId");
            if (id != null && users.containsKey(id) && !id.equals(u.id))
                notify(id("n"), id, u, p.parentCommunityPostId == null ? 4 : 20, g, p.id, p.post, false);
        }
        if (p.parentCommunityPostId != null) {
            Post parent = posts.get(p.parentCommunityPostId);
            if (!parent.creatorId.equals(u.id))
                notify(id("n"), parent.creatorId, u, 8, g, parent.id, p.post, false);
        } else if (g != null) {
            for (String member : g.members)
                if (!member.equals(u.id) && !g.muted.contains(member))
                    notify(id("n"), member, u, g.groupType == 2 ? 21 : 7, g, p.id, p.post, false);
        }
    }

    synchronized JsonObject like(Post p, User u) {
        if (!p.likes.remove(u.id)) {
            p.likes.add(u.id);
            if (!p.creatorId.equals(u.id))
                notify(id("n"), p.creatorId, u, p.parentCommunityPostId == null ? 6 : 19, null, p.id, p.post, false);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalLikeCount", p.likes.size());
        o.addProperty("isLiked", p.likes.contains(u.id));
        return o;
    }

    // notifications (NotificationType ids)

    synchronized Note notify(String id, String to, User from, int type, Group g, String itemId, String text, boolean action) {
        Note n = new Note();
        n.id = id;
        n.to = to;
        n.type = type;
        n.fromUser = new JsonObject();
        n.fromUser.addProperty("id", from.id);
        n.fromUser.addProperty("name", from.name);
        n.fromUser.addProperty("lastName", from.lastName);
        n.fromUser.addProperty("photoUrl", from.photoUrl);
        n.item = new JsonObject();
        n.item.addProperty("itemId", itemId);
        n.item.addProperty("description", text);
        n.item.addProperty("photoUrl", g == null ? from.photoUrl : g.photoUrl);
        n.groupId = g == null ? null : g.id;
        n.groupName = g == null ? null : g.name;
        n.subjectId = from.id;
        n.isActionButtonActive = action;
        n.creationTimeStamp = System.currentTimeMillis();
        n.creationTime = time(n.creationTimeStamp);
        notes.put(id, n);
        return n;
    }

    List<Note> notesOf(User u) {
        List<Note> list = notes.values().stream().filter(n -> n.to.equals(u.id)).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    int pendingCount(User u) {
        return (int) notes.values().stream().filter(n -> n.to.equals(u.id) && !n.isRead).count();
    }

    // documents

    Doc doc(String path) {
        Doc d = path == null ? null : docs.get(path.toLowerCase());
        if (d == null)
            throw new Fail("ERR4000", "No such document");
        return d;
    }

    synchronized Doc putDoc(String folder, String name, byte[] content, String mimeType) {
        Doc d = new Doc();
        d.filePath = folder.replaceAll("/+$", "") + "/" + name;
        d.title = name;
        d.content = content;
        d.mimeType = mimeType;
        docs.put(d.filePath.toLowerCase(), d);
        return d;
    }

    // chat

    JsonObject view(Room r, User viewer) {
        JsonObject o = OUT.toJsonTree(r).getAsJsonObject();
        JsonArray data = new JsonArray();
        r.participants.stream().filter(p -> !p.equals(viewer.id)).forEach(p -> data.add(card(users.get(p))));
        o.add("participantsData", data);
        o.addProperty("isRead", r.unread.getOrDefault(viewer.id, 0) == 0);
        return o;
    }

    /** The room of the message, or a new room of the sender and userToConnect. */
    synchronized Room room(String roomId, User sender, String other) {
        Room r = roomId == null ? null : rooms.get(roomId);
        if (r == null && other != null) {
            String otherId = user(other).id;
            r = rooms.values().stream().filter(x -> x.participants.size() == 2 && x.participants.contains(sender.id) && x.participants.contains(otherId)).findFirst().orElse(null);
            if (r == null) {
                r = new Room();
                r.roomId = roomId == null ? id("r") : roomId;
                r.creatorId = sender.id;
                r.participants.add(sender.id);
                r.participants.add(otherId);
                r.roomName = users.get(otherId).name + " " + users.get(otherId).lastName;
                rooms.put(r.roomId, r);
            }
        }
        if (r == null || !r.participants.contains(sender.id))
            throw new Fail("ERR4000", "No such room");
        return r;
    }

    /** The message keeps the id that the sender's client gave it (ChatViewModel shows it at once under that id). */
    synchronized JsonObject addMessage(Room r, User sender, String messageId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", messageId == null ? id("m") : messageId);
        m.addProperty("room", r.roomId);
        m.addProperty("message", text);
        m.addProperty("userToConnect", sender.id);
        m.addProperty("userFullName", sender.name + " " + sender.lastName);
        m.addProperty("senderId", sender.id);
        m.addProperty("senderPhotoUrl", sender.photoUrl);
        m.addProperty("creationTimestamp", java.time.Instant.now().toString());
        r.messages.add(m);
        r.lastMessage = text;
        r.LastMessageCreatorId = sender.id;
        r.roomUpdateTimestamp = (double) System.currentTimeMillis();
        r.roomUpdateTime = time(r.roomUpdateTimestamp.longValue());
        for (String p : r.participants)
            if (!p.equals(sender.id))
                r.unread.merge(p, 1, Integer::sum);
        return m;
    }

    int unreadRooms(String userId) {
        return (int) rooms.values().stream().filter(r -> r.unread.getOrDefault(userId, 0) > 0).count();
    }

    // JSON helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
