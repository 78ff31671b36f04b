/*
 * Logs in to the test server held in Servers.server through Walk, drives the feed screens the way
 * a user does, and waits with Walk.until for the replies, which arrive on other threads. Each test
 * starts from cleared preferences, but the server's store is shared by all tests, so a test that
 * adds a post others could read removes it again. The private helpers row, click and see find a
 * feed row by its text, click inside it, and wait for a notice.
 */
package com.landario.workplace.jobs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.FeedbackItemBaseBinding;
import app.databinding2.GiveFeedbackBinding;
import com.landario.workplace.AppRunner;
import com.landario.workplace.R;
import com.landario.workplace.Walk;
import app.json.JsonHelper;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.VideoUploadService;
import com.landario.workplace.view.community.NewsFeedFragment;
import com.landario.workplace.view.community.post.PostShareFragment;

import com.landario.workplace.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonArray;
import com.landario.workplace.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news feed and what a user does with its posts (jobs 11-20). */
@RunWith(AppRunner.class)
public class FeedJobsTest {

    @Before
    public void freshInstall() {
        // Clearing also drops the language key, so Walk.launch, through english(), writes English
        // again and every test reads the screens in English as on a first start.
        AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void theFeedShowsPostsBannersAndAnOpenSurveyToVoteIn() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        // rows waits until the list has laid out at least one row, so the feed page has arrived
        // before anything is read.
        List<String> feed = walk.rows(R.id.recyclerViewPosts);
        assertTrue(feed.contains("Welcome to our #workplace, say hello!"));
        walk.see("Office closed on Friday");
        // The row texts are the assertion's message, so a failure shows what the feed held
        // instead.
        assertTrue(feed.toString(), feed.contains("23 hours left"));
        walk.see("Park");
        RecyclerView posts = walk.screen.findViewById(R.id.recyclerViewPosts);
        // The survey row is looked up again on each pass because the list may rebuild it. Park is
        // clicked only while it is still the question view, and the loop ends once the vote count
        // "1 people" shows.
        Walk.until(() -> { // a page fetched before the vote may replace the row with its options; a second vote is not counted
            View survey = row(posts, "Where should we meet?");
            View park = Walk.find(survey, "Park");
            if (park.getId() == R.id.itemSurveyQuestionTv) park.performClick();
            return Walk.find(survey, "1 people") != null;
        });
    }

    @Test
    public void aPostWithAPhotoReachesTheFeed() throws Exception {
        Walk walk = Walk.logIn("ali", "ali-pass");
        // The post field opens the group choice. Once General is picked, the video label shows
        // that the share screen is up.
        walk.click(R.id.editTextPost).clickText("General").see(walk.screen.getString(R.string.video));
        PostShareFragment share = (PostShareFragment) walk.fragment();
        File photo = new File(walk.screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        walk.type(R.id.autoCompleteTextView, "Lunch menu is out");
        // Hands the composer a one-item list of local paths, the shape the gallery's answer takes.
        share.onImagesPicked(new ArrayList<>(Collections.singletonList(photo.getPath()))); // the gallery's answer
        // Waits until the upload has replaced the photo's link with an http URL before posting.
        Walk.until(() -> share.getPostDataObject().getMedias().get(0).getMediaLink().startsWith("http"));
        MainActivity.getActionText().performClick();
        // Posting returns to the feed fragment, which then has to fetch the new post.
        Walk.until(() -> walk.fragment() instanceof NewsFeedFragment);
        Walk.until(() -> walk.rows(R.id.recyclerViewPosts).contains("Lunch menu is out")); // the cached page shows first
    }

    /** The composer hands the compressed video to VideoUploadService (compression needs a device's codec). */
    @Test
    public void aVideoIsUploadedAndPosted() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        // The post is built directly and handed to the service, because the composer's compression
        // step cannot run here.
        PostModel post = new PostModel();
        post.setPostDesc("Our #teamvideo");
        post.setGroupId("g1");
        uploadVideo(walk, post);
        ((NewsFeedFragment) walk.fragment()).onHashtagClicked("teamvideo");
        // Runs the fragment transaction that the hashtag click queued.
        Walk.idle();
        Walk.until(() -> walk.rows(R.id.rvUserGroups).contains("Our #teamvideo")); // another hashtag's page may show first
    }

    /** A post that has a photo but no video yet gets the uploaded video after the photo. */
    @Test
    public void aVideoJoinsAPostThatHasAPhoto() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        MediaModel photo = new MediaModel();
        // Only the type is set. The photo stays at index 0, so the video is expected at index 1.
        photo.setMediaType(AttachmentType.Photo.getId());
        PostModel post = new PostModel();
        post.setPostDesc("A photo and a video");
        post.setGroupId("g1");
        post.setMedias(new MediaModel[]{photo});
        uploadVideo(walk, post);
        // Reads the private posts map from the server's store by reflection, through
        // GroupJobsTest's field helper.
        Map<?, ?> posts = (Map<?, ?>) GroupJobsTest.field(Servers.server.store, "posts");
        // Picks this test's post by its text, which is stored under the field name "post".
        Object stored = posts.values().stream().filter(p -> "A photo and a video".equals(GroupJobsTest.field(p, "post"))).findFirst().get();
        posts.values().remove(stored); // the other feed tests read the seed posts at the top
        assertEquals(AttachmentType.Video.getId(), ((JsonArray) GroupJobsTest.field(stored, "medias")).get(1).getAsJsonObject().get("mediaType").getAsInt()); // after the photo
    }

    /** Starts the upload service for a 64-byte clip and the post, and waits for its success broadcast and for the service to stop itself. */
    private static void uploadVideo(Walk walk, PostModel post) throws Exception {
        File clip = new File(walk.screen.getCacheDir(), "clip.mp4");
        // The clip is 64 zero bytes. Its content does not matter because nothing compresses it
        // here.
        try (FileOutputStream out = new FileOutputStream(clip)) { out.write(new byte[64]); }
        // The clip path and the post's JSON go in the extras "Uri" and "PostJson".
        Intent start = new Intent(walk.screen, VideoUploadService.class).putExtra("Uri", clip.getPath())
                .putExtra("PostJson", new JsonHelper<PostModel>().toJson(post));
        // The start id 1 given here is the id checked against stopSelf below.
        VideoUploadService service = Robolectric.buildService(VideoUploadService.class, start).create().startCommand(0, 1).get();
        // Scans every broadcast sent since the test began for an "isFinish" action that carries
        // isSuccess true.
        Walk.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "isFinish".equals(i.getAction()) && i.getBooleanExtra("isSuccess", false)));
        Walk.until(() -> Shadows.shadowOf(service).isStoppedBySelf()); // no screen may be there to stop it
        // A stop id of 1 equals the start id above, so the service stopped itself for this start
        // and not an earlier one.
        assertEquals(1, Shadows.shadowOf(service).getStopSelfId());
    }

    @Test
    public void aCommentWrittenOnAPostShowsInItsDetail() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        // Waits for the feed rows so the row lookup below has something to find.
        walk.rows(R.id.recyclerViewPosts);
        // The comment area of the seed post opens its detail screen.
        click(walk, "Welcome to our #workplace, say hello!", R.id.layoutComment);
        // Seeing the post's existing comment shows the detail has loaded before typing.
        walk.see("Hello!");
        walk.type(R.id.postDetailEt, "Thanks Ali");
        RecyclerView comments = walk.screen.findViewById(R.id.postDetailCommentRv);
        comments.smoothScrollBy(0, 10); // a look at the comments keeps the text
        comments.stopScroll();
        // Sending should add the typed text to the comment list, which the next wait checks.
        walk.click(R.id.postDetailCommentBtn);
        walk.see("Thanks Ali");
    }

    @Test
    public void aLikeCountsAndListsItsLiker() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        walk.rows(R.id.recyclerViewPosts);
        click(walk, "Welcome to our #workplace, say hello!", R.id.layoutLike);
        // The row is searched again on each pass until the like count shown there reads "2 likes".
        Walk.until(() -> Walk.find(row(walk.screen.findViewById(R.id.recyclerViewPosts), "Welcome to our #workplace, say hello!"), "2 likes") != null);
        // Clicking the count opens the list of users who liked the post.
        click(walk, "Welcome to our #workplace, say hello!", R.id.textViewLikeCount);
        walk.see("Ali Demir");
    }

    @Test
    public void anOwnPostIsDeletedAndAnothersIsReported() throws Exception {
        Walk walk = Walk.logIn("ali", "ali-pass");
        walk.click(R.id.editTextPost).clickText("General").type(R.id.autoCompleteTextView, "To be removed");
        MainActivity.getActionText().performClick();
        // Both conditions are needed: the feed must be back, and its page must already hold the
        // new post.
        Walk.until(() -> walk.fragment() instanceof NewsFeedFragment && walk.rows(R.id.recyclerViewPosts).contains("To be removed"));
        // On the user's own post, the more button opens a dialog that offers deletion.
        click(walk, "To be removed", R.id.imageButtonMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogSelfDeleteTv).performClick();
        Thread.sleep(600); // a notice that follows another within 0.5 s is not shown
        // The confirmation's Yes triggers the "Deleted." notice, which may need several tries to
        // appear.
        see(walk.clickText("Yes"), "Deleted.");
        assertTrue(!walk.rows(R.id.recyclerViewPosts).contains("To be removed"));
        click(walk, "Welcome to our #workplace, say hello!", R.id.imageButtonMore);
        // Another user's post offers a report entry instead of deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogMoreReportTv).performClick();
        // Shows the dialog that the report entry opened before its done button is clicked.
        Walk.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogReportDoneTv).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aHashtagOpensItsFeed() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        walk.rows(R.id.recyclerViewPosts);
        ((NewsFeedFragment) walk.fragment()).onHashtagClicked("workplace");
        Walk.idle();
        // The hashtag feed lists its posts in rvUserGroups, not in recyclerViewPosts.
        List<String> rows = walk.rows(R.id.rvUserGroups);
        assertTrue(rows.contains("Welcome to our #workplace, say hello!"));
    }

    @Test
    public void announcementsListAndOpen() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        walk.clickText("Menu").clickText("Announcements");
        walk.rows(R.id.rvNotices);
        // Opening an announcement shows its body text.
        walk.clickText("New canteen menu").see("Try the new menu from Monday.");
    }

    @Test
    public void announcementsAreThoseOfTheUsersCompany() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        walk.clickText("Menu").clickText("Announcements");
        List<String> rows = walk.rows(R.id.rvNotices);
        // "Single sign-on is live" must not show, so a list holding every company's announcements
        // fails.
        assertTrue(rows.toString(), rows.contains("New canteen menu") && !rows.contains("Single sign-on is live"));
    }

    @Test
    public void kudosGoToAColleagueOnceSomeoneIsChosen() throws Exception {
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        // The feedback screen is ready once its "Great job" category shows.
        walk.click(R.id.layoutFeedBack).clickText("General").see("Great job");
        GiveFeedbackBinding feedback = DataBindingUtil.getBinding(walk.fragment().getView());
        ((FeedbackItemBaseBinding) DataBindingUtil.getBinding(row(feedback.attachmentRecycler, "Great job"))).feedbackIcon.performClick();
        // The message field already holds text, as the expected post below shows, and this appends
        // to it.
        feedback.messageInput.append(" Write to deniz@samplecorp.test");
        feedback.sendButton.performClick();
        // Sending with no colleague chosen must only show this prompt and not post.
        see(walk, "Choose whom to thank and write a message.");
        // Typing part of a name lets the matching colleague show, so it can be clicked by its full
        // name.
        feedback.categoryInput.setText("Ali");
        walk.clickText("Ali Demir");
        feedback.sendButton.performClick();
        Walk.until(() -> walk.fragment() instanceof NewsFeedFragment);
        Walk.until(() -> walk.rows(R.id.recyclerViewPosts).contains("Well done! Write to deniz@samplecorp.test @Ali Demir")); // the cached page shows first
    }

    /** Waits for a notice, which shows once the one before it has gone (the server answers meanwhile). */
    private static void see(Walk walk, String text) {
        // Tries three times (i = 0, 1, 2), each time with Walk's 10 s wait. After the third miss
        // it fails with the screen's texts.
        for (int i = 0; ; i++)
            try { walk.see(text); return; } catch (AssertionError e) { if (i == 2) throw new AssertionError(walk.texts().toString(), e); }
    }

    /** Clicks the view with the id in the feed row that shows the text. */
    private static void click(Walk walk, String text, int id) {
        // The id is looked up inside the matched row, so the click hits that post's button and not
        // another row's.
        row(walk.screen.findViewById(R.id.recyclerViewPosts), text).findViewById(id).performClick();
        // Runs what the click posted to the main looper.
        Walk.idle();
    }

    /** The row of the list that shows the text, all rows laid out. */
    private static View row(RecyclerView list, String text) {
        // The plain numbers are measure specs of mode UNSPECIFIED. A height of 1 << 14 = 16384 px
        // lays out more rows than the 1920 px that Walk.rows uses.
        list.measure(1080, 1 << 14);
        list.layout(0, 0, 1080, 1 << 14);
        // Returns the first direct child of the list whose tree holds the text.
        for (int i = 0; i < list.getChildCount(); i++) if (Walk.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }
}
