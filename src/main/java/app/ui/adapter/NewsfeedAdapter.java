/*
 * Shows community posts in a RecyclerView, binding each post's author, text, counts, media,
 * location, attachments and survey into one reused row layout. The host screen fills and edits the
 * backing list through the public methods. It receives user actions such as comments, likes,
 * profile, hashtag and group taps, edit and delete through PostActionListener. The adapter itself
 * calls the network only for survey tallies and post reports. bindPost is the central step: it
 * first resets like and comment visibility, then fills texts and click handlers, and finally hands
 * survey rendering to the survey helpers. The own-post menu, the other-user menu, the report form
 * and the copy-link action are built on demand from each row's more button.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.landario.workplace.R;
import com.landario.workplace.common.PageIndicatorDecoration;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.ReportReason;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.Report.ReportRequestModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.community.SurveyAnswerResponseModel;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every row uses the item_newsfeed_list layout, so there is a single view type. The Activity is
 * kept for inflating dialogs, reading resources and checking network availability.
 */
public class NewsfeedAdapter extends RecyclerView.Adapter<NewsfeedAdapter.PostViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder. addPosts appends to it, while
     * setSinglePost and clearPosts swap in a fresh list; of these, only clearPosts notifies the
     * RecyclerView itself.
     */
    private List<CommunityGroupPostModel> posts = new ArrayList<>();
    private final Activity activity;
    /**
     * Working state that bindHashtags overwrites on every call, so it holds the hashtags of the
     * most recently bound hashtag-only post rather than those of any particular row.
     */
    private List<String> hashtags;
    /**
     * Holds the hashtag that bindHashtags's loop handled last, taken from the most recent call.
     */
    private String currentHashtag;

    /**
     * bindHashtags resets this to null on each call and then rebuilds it, so its value belongs to
     * the last post bound through that method.
     */
    private Spannable postSpannable = null;
    private final PostActionListener listener;
    private final Dialog progressDialog = null;

    /**
     * Chooses the comment action label for question posts: the ask-question hint when true, the
     * plain ask-question label when false.
     */
    private boolean questionMode;

    /**
     * A single decoration instance shared by every row's media list. bindPost removes it before
     * adding it, so a recycled list never carries two copies, and it is only present while a post
     * has two or more visible medias.
     */
    private final PageIndicatorDecoration pageIndicatorDecoration;

    /**
     * The listener must be non-null, because row click handlers, the menus and removePost call it
     * without checking.
     */
    public NewsfeedAdapter(Activity activity,PostActionListener listener, boolean questionMode) {
        this.activity = activity;
        this.listener = listener;
        this.questionMode = questionMode;
        pageIndicatorDecoration = new PageIndicatorDecoration();
    }

    /**
     * Callbacks into the hosting screen. The adapter does no navigation of its own, and most of
     * these calls are made only after a network availability check.
     */
    public interface PostActionListener {
        void onCommentsRequested(CommunityGroupPostModel post);
        /**
         * Called when the like count text is tapped, with the post id and the post's current total
         * like count.
         */
        void onLikeRequested(String postId, int likeCount);
        void onProfileClick(String userId);
        void onHashtagClicked(String tag);
        void onMediaClicked(MediaModel model);

        void onGroupClicked(String id);

        /**
         * Called after toggleLike has already updated the post model, the count text and the icon
         * locally. The position passed is the one captured when the row was last bound.
         */
        void onLikeToggled(String postId, int position);

        void onEditPost(CommunityGroupPostModel post);

        void onDeletePost(String id);
        /**
         * removePost calls this with the list size after a removal.
         */
        void onItemCountChanged(int i);
    }


    private void openComments(CommunityGroupPostModel post) {
        listener.onCommentsRequested(post);
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds do no findViewById
     * calls. It also sets the media list to page one item at a time.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        private final CircleAvatar avatar;
        private final TextView creatorText;
        private final TextView groupText;
        private final TextView dateText;
        private final TextView companyText;
        private final EmojiAppCompatTextView postText;
        private final TextView likeCountText;
        private final TextView commentCountText;
        private final ImageView likeIcon;
        private final TextView locationText;
        private final View blankView;

        private final RecyclerView attachmentsList;
        private final LinearLayout locationLayout;
        private final RecyclerView mediaList;
        private final ImageButton moreButton;
        private final RelativeLayout likeLayout;
        private final RelativeLayout attachmentsLayout;
        private final LinearLayout commentLayout;
        private final RelativeLayout postHeadLayout;
        private final LinearLayout surveyAnswersLayout;
        private final View surveyProgress;
        private final View surveyContainer;
        private final LinearLayout likeContainer;
        private final TextView remainingText;

        private final TextView bulletText;

        private final LinearLayout parentLayout;

        private final ImageView questionSignIcon;

        private final TextView commentActionText;

        PostViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imageViewAvatarCA);
            parentLayout = itemView.findViewById(R.id.parentLl);
            surveyAnswersLayout = itemView.findViewById(R.id.surveyAnswersLl);
            surveyProgress = itemView.findViewById(R.id.surveyAnswersPb);
            surveyContainer = itemView.findViewById(R.id.surveyAnswersCl);
            attachmentsList = itemView.findViewById(R.id.recyclerAttachments);
            mediaList = itemView.findViewById(R.id.recyclerViewMedias);
            creatorText = itemView.findViewById(R.id.textViewCreator);
            dateText = itemView.findViewById(R.id.textViewDate);
            groupText = itemView.findViewById(R.id.textViewGroup);
            locationText = itemView.findViewById(R.id.textViewLocation);
            companyText = itemView.findViewById(R.id.textViewCompany);
            locationLayout = itemView.findViewById(R.id.layoutLocation);
            postText = itemView.findViewById(R.id.emojiTextViewPost);
            blankView = itemView.findViewById(R.id.itemNewsFeedBlank);
            likeCountText = itemView.findViewById(R.id.textViewLikeCount);
            commentCountText = itemView.findViewById(R.id.textViewCommentCount);
            likeIcon = itemView.findViewById(R.id.imageButtonLike);
            moreButton = itemView.findViewById(R.id.imageButtonMore);
            likeLayout = itemView.findViewById(R.id.layoutLike);
            attachmentsLayout = itemView.findViewById(R.id.layoutAttachments);
            commentLayout = itemView.findViewById(R.id.layoutComment);

            // A snap helper can only be attached when no fling listener is set
            mediaList.setOnFlingListener(null);
            postHeadLayout = itemView.findViewById(R.id.rltvPostHead);
            likeContainer = itemView.findViewById(R.id.likePostParent);
            remainingText = itemView.findViewById(R.id.textViewRemaining);


            bulletText = itemView.findViewById(R.id.textViewBullet);
            questionSignIcon = itemView.findViewById(R.id.img_question_post_sign);
            commentActionText = itemView.findViewById(R.id.textViewComment);

            // Makes the horizontal media list settle on exactly one media per swipe. It is
            // attached once here, not in bindPost, because the holder and its list are reused
            // across binds.
            final PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mediaList);
        }
    }

    /**
     * Menu for the signed-in user's own posts, with delete, edit and copy-link entries. The dialog
     * view is inflated with a null parent because the AlertDialog supplies its own container.
     */
    private void showSelfPostMenu(CommunityGroupPostModel post) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_self, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialogView.findViewById(R.id.dialogSelfDeleteTv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The menu is dismissed first so that the confirmation replaces it. Only the
                // positive button forwards the delete to the host; the negative button just closes
                // the confirmation.
                dialog.dismiss();
                // This builder shadows the outer dialog variable, so from here to the end of the
                // handler the name dialog refers to the confirmation builder.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("");
                dialog.setMessage(R.string.remove_confirmation);
                dialog.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    listener.onDeletePost(post.getId());
                });
                dialog.setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
                dialog.show();
            }
        });
        View editView = dialogView.findViewById(R.id.dialogSelfUpdateTv);
        editView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                listener.onEditPost(post);
            }
        });

        // A survey post whose pinned-until time has already passed can no longer be edited, so the
        // edit entry is hidden. For example, a survey that ended an hour ago shows only delete and
        // copy, while a running survey or any non-survey post keeps edit.
        if (post.getPostType() != null && post.getPostType() == PostType.SURVEY.getId() && post.getPinnedUntilAsTimestamp() < System.currentTimeMillis()){
            editView.setVisibility(View.GONE);
        }

        // Builds a post-detail link from the post id, puts it on the clipboard as plain text with
        // an empty label, and confirms with a short toast.
        dialogView.findViewById(R.id.dialogSelfCopyTv).setOnClickListener(view -> {
            dialog.dismiss();
            String urlDeeplink = "https://portal.example/post-detail/" + post.getId();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", urlDeeplink);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getResources().getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
        });
        dialog.show();
    }

    /**
     * Menu for other users' posts. Report closes this menu and opens the report form for the post
     * id; copy link builds the same post-detail link as the own-post menu.
     */
    private void showOtherPostMenu(CommunityGroupPostModel post) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_more, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialogView.findViewById(R.id.dialogMoreReportTv).setOnClickListener(view -> {
            dialog.dismiss();
            showReportDialog(post.getId());
        });
        dialogView.findViewById(R.id.dialogMoreCopyTv).setOnClickListener(view -> {
            dialog.dismiss();
            String urlDeeplink = "https://portal.example/post-detail/" + post.getId();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", urlDeeplink);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(activity, activity.getResources().getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }


    /**
     * Appends a batch without notifying the RecyclerView, so the caller has to issue the matching
     * notify call, for example notifyItemRangeInserted, for the new rows to appear.
     */
    public void addPosts(List<CommunityGroupPostModel> list) {
        posts.addAll(list);
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsfeed_list, parent, false);
        return new PostViewHolder(v);
    }

    /**
     * Swaps in a new empty list and refreshes every row. No onItemCountChanged callback is sent
     * from here, unlike removePost.
     */
    public void clearPosts() {
        posts = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * For survey posts, decides between voting and results. Results are shown once the post is
     * answered, once the pinned-until time has passed, or when the viewer created the post;
     * otherwise the answer options are offered. For example, an unanswered survey by another user
     * that ends tomorrow shows tappable options. Every other post type hides the survey container.
     */
    private void bindSurveyView(PostViewHolder holder, CommunityGroupPostModel post) {
        if (post.getPostType() != null && post.getPostType() == PostType.SURVEY.getId()) {
            holder.surveyContainer.setVisibility(View.VISIBLE);
            if(post.getIsAnswered() || post.getPinnedUntilAsTimestamp() < System.currentTimeMillis() || isCurrentUser(post.getCreatorCommunityUser())) {
                showSurveyAnswers(post.getSurveyAnswers(), holder.surveyAnswersLayout);
            } else {
                bindSurveyOptions(post, holder.surveyAnswersLayout, holder.surveyProgress);
            }
        } else {
            holder.surveyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the liked flag and the count of the first post with a matching id in the model only.
     * No notify call is made, so the row shows the new state the next time it is bound. When no id
     * matches, nothing changes.
     */
    public void setPostLiked(String postId, boolean likedAsBoolean, int newLikeCount) {
        CommunityGroupPostModel post;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(postId)) {
                post = posts.get(i);
                post.setLiked(likedAsBoolean);
                post.setTotalLikeCount(newLikeCount);
                posts.set(i, post);
                break;
            }
        }
    }

    /**
     * Removes the first post with the given id. When no post matches, the index stays -1 and
     * nothing happens, including no callback.
     */
    public void removePost(String postId) {
        int indexOfPost = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(postId)) {
                indexOfPost = i;
                break;
            }
        }
        if(indexOfPost != -1) {
            posts.remove(indexOfPost);
            notifyItemRemoved(indexOfPost);
            // Rebinds the rows from the removed index onward so that handlers which captured a
            // position, like the like handler, get the shifted index. For example, after index 2
            // is removed, the former row 3 sits at index 2, and its rebind gives its like handler
            // position 2 instead of 3.
            notifyItemRangeChanged(indexOfPost, posts.size());
            // Tells the host the new size after the removal, for example so it can react when the
            // list becomes empty.
            listener.onItemCountChanged(getItemCount());
        }
    }

    /**
     * Stores the new total comment count on the matching post and redraws only that row. An
     * unknown id is ignored. When bound, non-question rows read this total, while question rows
     * read visibleCommentCount.
     */
    public void updateCommentCount(String postId, int commentCount) {
        int indexOfPost = -1;
        CommunityGroupPostModel postModel;
        for (int i = 0; i < posts.size(); i++) {
            if(posts.get(i).getId().equals(postId)) {
                indexOfPost = i;
                break;
            }
        }

        if (indexOfPost != -1) {
            postModel = posts.get(indexOfPost);
            postModel.setTotalCommentCount(commentCount);
            posts.set(indexOfPost, postModel);
            notifyItemChanged(indexOfPost);
        }
    }

    /**
     * For surveys, shows either the time left until the pinned-until timestamp, formatted by
     * AppUtils.formatTimeLeft, or the survey-ended text once that moment is reached. A timestamp
     * exactly equal to the current time counts as ended. The label is hidden for every other post
     * type, which resets recycled rows.
     */
    private void bindSurveyRemaining(PostViewHolder holder, CommunityGroupPostModel post) {
        if (post.getPostType() != null && post.getPostType() == PostType.SURVEY.getId()) {
            if (post.getPinnedUntilAsTimestamp() > System.currentTimeMillis()) {
                holder.remainingText.setVisibility(View.VISIBLE);
                holder.remainingText.setText(AppUtils.formatTimeLeft(activity, post.getPinnedUntilAsTimestamp()));
            } else {
                holder.remainingText.setVisibility(View.VISIBLE);
                holder.remainingText.setText(R.string.survey_ended);
            }
        } else {
            holder.remainingText.setVisibility(View.GONE);
        }
    }



    private ClickableSpan createMentionSpan(CommunityGroupPostModel post) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                TextView parent = ((TextView) widget);
                CharSequence content = parent.getText();
                if (content instanceof Spannable) {
                    int start = parent.getSelectionStart();
                    int end = parent.getSelectionEnd();
                    for (int i = 0; i < post.getMentionedUsers().length; i++) {
                        // For example, if the selection covers "@A B", the substring from start +
                        // 1 is "A B", and that is compared with each mentioned user's full name.
                        if (post.getMentionedUsers()[i].getFullName().equalsIgnoreCase(((Spannable) content).subSequence(start + 1, end).toString())) {
                            listener.onProfileClick(post.getMentionedUsers()[i].getCommunityUserId());
                        }
                    }
                }
            }
        };
    }

    /**
     * Does the same model update as setPostLiked but also redraws the row, so the icon and the
     * like count show the given values at once. An unknown id is ignored.
     */
    public void updatePostLiked(String postId, boolean likedAsBoolean, int newLikeCount) {
        CommunityGroupPostModel post;
        int indexOfPost = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(postId)) {
                indexOfPost = i;
                break;
            }
        }

        if (indexOfPost != -1) {
            post = posts.get(indexOfPost);
            post.setLiked(likedAsBoolean);
            post.setTotalLikeCount(newLikeCount);
            posts.set(indexOfPost, post);
            notifyItemChanged(indexOfPost);
        }
    }

    /**
     * Sorts the array passed in, in place, by each answer's order value in ascending order. Both
     * the voting view and the results view use this, so they list answers in the same sequence.
     */
    private void sortAnswers(SurveyAnswerResponseModel[] answers) {
        Arrays.sort(answers, (lhs, rhs) -> lhs.getOrder().compareTo(rhs.getOrder()));
    }

    /**
     * Styles mentions and hashtags in one spannable. Every occurrence of "@" followed by a
     * mentioned user's full name gets a clickable span and a style span. Hashtags returned by
     * AppUtils.extractHashtags are then located in turn, each search starting after the previous
     * hashtag's end, so the i-th returned hashtag is matched to its next occurrence in the text.
     */
    private void bindPostTextWithMentions(CommunityGroupPostModel post, TextView text) {
        String postContent = post.getPost();
        Spannable spannable = new SpannableString(postContent);
        if (post.getMentionedUsers() != null && post.getMentionedUsers().length > 0) {
            for (int i = 0; i < post.getMentionedUsers().length; i++) {
                String mentionFirstName = "@" + post.getMentionedUsers()[i].getFullName();
                int index = 0, startIndexMention = 0;
                // Searching resumes after each match so repeated mentions are all covered. With
                // the text "hi @A B and @A B", the first search finds index 3 and moves index to
                // 7. The second search finds 12 and moves index to 16, and the next search returns
                // -1, which ends the loop.
                while (postContent.indexOf(mentionFirstName, index) != -1) {
                    startIndexMention = postContent.indexOf(mentionFirstName, index);
                    index = startIndexMention + mentionFirstName.length();
                    spannable.setSpan(createMentionSpan(post), startIndexMention, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The clickable span excludes text inserted at its edges, while the style span
                    // includes it. The style comes from getMentionSpan called with true here and
                    // with false for hashtags.
                    spannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), true), startIndexMention, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        List<String> hashtagList = AppUtils.extractHashtags(post.getPost());
        if (hashtagList != null && hashtagList.size() > 0) {
            int startIndex;
            int index = 0;
            for (int i = 0; i < hashtagList.size(); i++) {
                String hashtag = hashtagList.get(i);
                startIndex = postContent.indexOf(hashtag, index);
                index = startIndex + hashtag.length();
                // Only hashtags at most 50 characters long are made clickable. Longer ones stay
                // plain text, but they still move the search start past themselves.
                if (index - startIndex <= 50) {
                    spannable.setSpan(createHashtagSpan(post), startIndex, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), false), startIndex, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick handler.
        text.setText(spannable);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces the list with just this one post without notifying, so the caller has to refresh
     * the RecyclerView.
     */
    public void setSinglePost(CommunityGroupPostModel post) {
        posts = new ArrayList<>();
        posts.add(post);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // Reads the post by the holder's adapter position. That same value is handed to bindPost
        // and later reported by the like handler through onLikeToggled. parentLayout is made
        // visible on every bind before the rest of the row is filled.
        int adapterPosition = holder.getAdapterPosition();
        final CommunityGroupPostModel post = posts.get(adapterPosition);
        holder.parentLayout.setVisibility(View.VISIBLE);
        bindPost(holder, adapterPosition, post);
    }

    /**
     * Fills one row. The order matters: applyInteractionVisibility runs before the comment count
     * text is set, and setLikeCountText later reads that text's visibility and content to decide
     * whether to show the bullet. Listeners are reassigned on each bind because rows are recycled
     * between posts.
     */
    private void bindPost(PostViewHolder holder, int position, CommunityGroupPostModel post) {
        CommunityGroupUserModel creator = post.getCreatorCommunityUser();
        applyInteractionVisibility(holder, post);
        if (post.getPostType() != null) {
            // A dashed red border marks pinned posts. For posts with a type, only non-question
            // posts whose pinned-until time is still in the future get it. For posts with no type,
            // the pinned flag alone is enough. Otherwise the background is cleared so a recycled
            // row loses an earlier border.
            if (post.getPostType() != PostType.QUESTION.getId() && post.getPinned() != null && post.getPinned() && post.getPinnedUntilAsTimestamp() != null && post.getPinnedUntilAsTimestamp() > System.currentTimeMillis() && activity != null) {
                holder.parentLayout.setBackground(activity.getDrawable(R.drawable.rectangle_dashed_red_and_white));
            } else {
                holder.parentLayout.setBackground(null);
            }
        } else if (post.getPinned() != null && post.getPinned() && activity != null){
            holder.parentLayout.setBackground(activity.getDrawable(R.drawable.rectangle_dashed_red_and_white));
        } else {
            holder.parentLayout.setBackground(null);
        }
        // The more button is shown for every post. Whether it opens the own-post menu or the
        // other-user menu depends on whether the session user created the post, and both menus
        // need network.
        if (isCurrentUser(creator)) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(view -> {
                if (AppUtils.isNetworkAvailable(activity)) {
                    showSelfPostMenu(post);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(view -> {
                if (AppUtils.isNetworkAvailable(activity)) {
                    showOtherPostMenu(post);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }
        holder.avatar.setUser(creator);
        holder.avatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    listener.onProfileClick(post.getCreatorCommunityUser().getId());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.creatorText.setText(getCreatorName(post));
        holder.groupText.setText(post.getCommunityGroupName() != null ? post.getCommunityGroupName() : "");
        holder.groupText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    listener.onGroupClicked(post.getCommunityGroupId());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Text rendering takes exactly one path: mentions, which also style hashtags; hashtags
        // only; or plain text. Null or empty text clears and hides the view.
        if (post.getPost() != null && post.getPost().length() > 0) {
                        if (post.getMentionedUsers() != null && post.getMentionedUsers().length > 0) {
                bindPostTextWithMentions(post, holder.postText);
            } else if (AppUtils.extractHashtags(post.getPost()).size() > 0) {
                bindHashtags(post, holder.postText);
            } else {
                holder.postText.setText(post.getPost());
            }
            holder.postText.setVisibility(View.VISIBLE);
        } else {
            holder.postText.setText("");
            holder.postText.setVisibility(View.GONE);
        }

        // Checks the creationTime string for emptiness but formats creationDate, with the pattern
        // "dd/MM/yyyy HH:mm". When there is no creation time, the date text is cleared.
        if (!AppUtils.isNullOrEmpty(post.getCreationTime())) {
            String dateStr = AppUtils.formatDate(post.getCreationDate(), "dd/MM/yyyy HH:mm", activity);
            holder.dateText.setText(dateStr);
        } else {
            holder.dateText.setText("");
        }

        if (post.getCompanyDisplayName() != null) {
            holder.companyText.setText(post.getCompanyDisplayName());
        } else {
            holder.companyText.setText("");
        }


        // Question posts count visibleCommentCount and use question-worded strings, while other
        // posts count totalCommentCount. A count of 1 picks the singular string and any count
        // above 1 the plural. Zero or null makes the text INVISIBLE, so the row keeps its layout,
        // and removes the click handler. When comments are not allowed, neither branch runs and
        // the state set by applyInteractionVisibility stays.
        if (post.getPostType() != null && post.getPostType() == PostType.QUESTION.getId()) {
            if (post.getCommentAllowed()) {
                if (post.getVisibleCommentCount() != null && post.getVisibleCommentCount() > 0) {
                    if (post.getVisibleCommentCount() > 1) {
                        holder.commentCountText.setText(activity.getString(R.string.newsfeed_questions_count, post.getVisibleCommentCount()));
                    } else {
                        holder.commentCountText.setText(activity.getString(R.string.newsfeed_question_count, post.getVisibleCommentCount()));
                    }
                    holder.commentCountText.setVisibility(View.VISIBLE);
                    holder.commentCountText.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            requestComments(post);
                        }
                    });
                } else {
                    holder.commentCountText.setText("");
                    holder.commentCountText.setVisibility(View.INVISIBLE);
                    holder.commentCountText.setOnClickListener(null);
                }
            }

        } else {
            if (post.getCommentAllowed()) {
                if (post.getTotalCommentCount() != null && post.getTotalCommentCount() > 0) {
                    if (post.getTotalCommentCount() > 1) {
                        holder.commentCountText.setText(activity.getString(R.string.newsfeed_comments_count, post.getTotalCommentCount()));
                    } else {
                        holder.commentCountText.setText(activity.getString(R.string.newsfeed_comment_count, post.getTotalCommentCount()));
                    }
                    holder.commentCountText.setVisibility(View.VISIBLE);
                    holder.commentCountText.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            requestComments(post);
                        }
                    });
                } else {
                    holder.commentCountText.setText("");
                    holder.commentCountText.setVisibility(View.INVISIBLE);
                    holder.commentCountText.setOnClickListener(null);
                }
            }
        }

        // Tapping the post header opens the comments through the same network check as the other
        // comment entry points.
        holder.postHeadLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestComments(post);
            }
        });

        // The like count is redrawn only when likes are allowed and a count is present. This also
        // recomputes the bullet from the comment count text set just above.
        if (post.getLikeAllowed() && post.getTotalLikeCount() != null){
            setLikeCountText(holder.likeCountText, post.getTotalLikeCount(), holder.commentCountText, holder.bulletText);
        }
        setLikeIcon(holder.likeIcon, post.getLiked());

        // Both liked states take the same path. With network, toggleLike flips the state locally
        // and informs the host; without network, only a toast is shown.
        holder.likeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (post.getLiked()) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        toggleLike(holder.likeIcon, holder.likeCountText, post, position, holder);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        toggleLike(holder.likeIcon, holder.likeCountText, post, position, holder);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Location medias are shown separately, not in the media list
        List<MediaModel> visibleMedias = new ArrayList<>();

        // getMedias must return a non-null array here, because this loop and findLocationMedia
        // both iterate over it directly.
        for (MediaModel e : post.getMedias()
        ) {
            if (e.getMediaType() != AttachmentType.Location.getId()) {
                visibleMedias.add(e);
            }
        }
        // The page indicator is added only when there are two or more visible medias. It is
        // removed first in every branch because addItemDecoration would otherwise stack a second
        // copy on a recycled list. For example, a post with three photos gets the indicator, while
        // one with a single photo gets none.
        if (visibleMedias.size() > 0) {
            if (visibleMedias.size() == 1) {
                holder.mediaList.removeItemDecoration(pageIndicatorDecoration);
            } else {
                holder.mediaList.removeItemDecoration(pageIndicatorDecoration);
                holder.mediaList.addItemDecoration(pageIndicatorDecoration);
            }
            // A new MediaAdapter is built on each bind from the visible medias and the post text.
            // The layout manager is horizontal, which together with the holder's snap helper gives
            // one media per page.
            final MediaAdapter mediaAdapter = new MediaAdapter(activity, visibleMedias, post.getPost());
            holder.mediaList.setHasFixedSize(true);
            holder.mediaList.setAdapter(mediaAdapter);
            holder.mediaList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            holder.mediaList.setVisibility(View.VISIBLE);
            // Adds the scroll listener that pauses any playback in this list when it scrolls.
            attachScrollListener(holder.mediaList);
        } else {
            holder.mediaList.removeItemDecoration(pageIndicatorDecoration);
            holder.mediaList.setVisibility(View.GONE);

        }

        // Only the first location media is shown. Tapping its row, when the network is available,
        // forwards that media to the host through onMediaClicked.
        final MediaModel locationMedia = findLocationMedia(post.getMedias());

        if (locationMedia != null) {
            holder.locationLayout.setVisibility(View.VISIBLE);

            holder.locationText.setText(locationMedia.getMediaContent());

            holder.locationLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        listener.onMediaClicked(locationMedia);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            holder.locationLayout.setVisibility(View.GONE);
            holder.locationLayout.setOnClickListener(null);
        }

        // Attachments are listed vertically in their own RecyclerView. When the array is null or
        // empty, both the list and its container are hidden.
        if (post.getAttachments() != null && post.getAttachments().length > 0) {
            final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(activity, post.getAttachments());
            holder.attachmentsList.setLayoutManager(new LinearLayoutManager(activity));
            holder.attachmentsList.setAdapter(attachmentAdapter);
            holder.attachmentsList.setHasFixedSize(true);
            holder.attachmentsList.setVisibility(View.VISIBLE);
            holder.attachmentsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentsList.setVisibility(View.GONE);
            holder.attachmentsLayout.setVisibility(View.GONE);
        }

        // The comment button here and the blank area bound next both open the comments, through
        // the same network check as the header.
        holder.commentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestComments(post);
            }
        });

        holder.blankView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                requestComments(post);
            }
        });

        // This is a plain click listener, unlike the debounced ones around it, so repeated taps
        // each reach the host with the current id and total like count.
        holder.likeCountText.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(activity)) {
                listener.onLikeRequested(post.getId(), post.getTotalLikeCount());
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        holder.creatorText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    listener.onProfileClick(post.getCreatorCommunityUser().getId());
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The tag lets code that holds only the row view read which post it shows through getTag.
        holder.itemView.setTag(post.getId());

        // Question posts show the question marker, and their action label depends on questionMode.
        // All other posts show the plain comment label.
        if (post.getPostType() != null && post.getPostType() == PostType.QUESTION.getId()) {
            holder.questionSignIcon.setVisibility(View.VISIBLE);
            if (questionMode) {
                holder.commentActionText.setText(R.string.ask_question_hint);
            } else {
                holder.commentActionText.setText(R.string.ask_question);
            }
        } else {
            holder.questionSignIcon.setVisibility(View.GONE);
            holder.commentActionText.setText(R.string.comment);
        }

        // Survey rendering runs last. Both helpers hide their views for non-survey posts, so a
        // recycled survey row is reset.
        bindSurveyView(holder, post);
        bindSurveyRemaining(holder, post);

    }



    /**
     * Builds the click handler for hashtag ranges. On click it takes the selected range exactly as
     * it is, unlike the mention handler which skips one character. It forwards the first hashtag
     * in the post text that matches the range case-insensitively to onHashtagClicked; nothing is
     * sent when none matches.
     */
    private ClickableSpan createHashtagSpan(CommunityGroupPostModel post) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                TextView parent = ((TextView) widget);
                CharSequence content = parent.getText();
                if (content instanceof Spannable) {
                    int start = parent.getSelectionStart();
                    int end = parent.getSelectionEnd();
                    List<String> hashtags = AppUtils.extractHashtags(post.getPost());
                    for (int i = 0; i < hashtags.size(); i++) {
                        if (hashtags.get(i).equalsIgnoreCase(((Spannable) content).subSequence(start, end).toString())) {
                            listener.onHashtagClicked(hashtags.get(i));
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Shared gate for every comment entry point. It opens the comments through the listener only
     * when the network is available; otherwise it shows the no-internet toast.
     */
    private void requestComments(CommunityGroupPostModel post) {
        if (AppUtils.isNetworkAvailable(activity)) {
            openComments(post);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects a report for the post id and sends it. The typed description is trimmed. The spam
     * radio button maps to ReportReason.Spam, and any other state, including no selection at all,
     * maps to ReportReason.Insuitable.
     */
    private void showReportDialog(String id) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_report, null);
        dialogBuilder.setView(dialogView);
        final EditText reportText = dialogView.findViewById(R.id.dialogReportEt);
        final TextView reportDone = dialogView.findViewById(R.id.dialogReportDoneTv);
        final RadioGroup reportRg = dialogView.findViewById(R.id.dialogReportRg);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        reportDone.setOnClickListener(view -> {
            final ReportRequestModel reportData = new ReportRequestModel();
            reportData.setCommunityPostId(id);
            reportData.setDescription(reportText.getText().toString().trim());
            if (reportRg.getCheckedRadioButtonId() == R.id.dialogReportSpamRb) {
                reportData.setReportType(ReportReason.Spam.getId());
            } else {
                reportData.setReportType(ReportReason.Insuitable.getId());
            }
            // The request runs asynchronously and the dialog is dismissed right away, so the
            // outcome appears as a notice from sendReport rather than inside this dialog.
            sendReport(dialog, reportData);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Pauses any media playback in the given list whenever it scrolls, so playback on one page
     * stops when the user swipes to another.
     */
    private void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                resetMediaAdapter(recyclerView);
            }
        });


    }

    /**
     * Shows one tappable row per answer, in ascending order. A tap marks the post answered in the
     * model at once, so a later rebind takes the results path. It then loads the tallies for the
     * chosen answer id into the same layout.
     */
    private void bindSurveyOptions(CommunityGroupPostModel post, final LinearLayout layout, final View progressView) {
        SurveyAnswerResponseModel[] answers = post.getSurveyAnswers();
        layout.removeAllViews();

        sortAnswers(answers);

        for (SurveyAnswerResponseModel answer : answers) {
            // Each row is inflated with a null parent and then added to the layout explicitly by
            // addView.
            View v = LayoutInflater.from(activity).inflate(R.layout.item_survey_question, null);
            ((AppCompatTextView) v.findViewById(R.id.itemSurveyQuestionTv)).setText(answer.getAnswer());
            v.findViewById(R.id.itemSurveyQuestionTv).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    post.setIsAnswered(true);
                    loadSurveyAnswers(layout, progressView, answer.getId());
                }
            });
            layout.addView(v);
        }
    }

    /**
     * Resets the like and comment views from the two permission flags before anything else is
     * bound. For example, with likes allowed and comments disallowed, the container and the like
     * views are visible, while the comment views and the bullet are gone and the comment click
     * handlers are cleared.
     */
    private void applyInteractionVisibility(PostViewHolder holder, CommunityGroupPostModel post) {
        if (post.getLikeAllowed() || post.getCommentAllowed()) {
            holder.likeContainer.setVisibility(View.VISIBLE);
        } else {
            holder.likeContainer.setVisibility(View.GONE);
            holder.bulletText.setVisibility(View.GONE);
        }

        if (!post.getLikeAllowed()) {
            holder.likeLayout.setVisibility(View.GONE);
            holder.likeCountText.setVisibility(View.GONE);
            holder.bulletText.setVisibility(View.GONE);
        } else {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.likeCountText.setVisibility(View.VISIBLE);
        }

        // When comments are disallowed, the count text is emptied and hidden, and the header and
        // count click handlers are removed, along with the bullet.
        if (!post.getCommentAllowed()) {
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentCountText.setText("");
            holder.bulletText.setVisibility(View.GONE);
            holder.commentCountText.setVisibility(View.INVISIBLE);
            holder.commentCountText.setOnClickListener(null);
            holder.postHeadLayout.setOnClickListener(null);
        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentCountText.setVisibility(View.VISIBLE);
        }
        // The bullet is turned on only when both likes and comments are allowed. setLikeCountText
        // can still hide it later when the like count is zero or the comment count text is empty.
        if (post.getLikeAllowed() && post.getCommentAllowed()){
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.bulletText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the liked and the not-liked drawable from the boolean. It is called on bind
     * and again after each local toggle.
     */
    private void setLikeIcon(ImageView likeIcon, boolean isLiked) {
        if (isLiked) {
            likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_liked));
        } else {
            likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_dislike));
        }
    }

    /**
     * Hashtag-only version of the styling in bindPostTextWithMentions. It keeps its working values
     * in the adapter fields, which the next call overwrites. When extractHashtags returns null or
     * an empty list, the TextView receives null text and therefore shows nothing.
     */
    private void bindHashtags(CommunityGroupPostModel post, TextView text) {
        this.hashtags = AppUtils.extractHashtags(post.getPost());
        postSpannable = null;
        if (hashtags != null && hashtags.size() > 0) {
            String content = post.getPost();
            postSpannable = new SpannableString(content);
            int startIndex, index = 0;
            for (int i = 0; i < hashtags.size(); i++) {
                currentHashtag = hashtags.get(i);
                startIndex = content.indexOf(currentHashtag, index);
                index = startIndex + currentHashtag.length();
                if (index - startIndex <= 50) {
                    postSpannable.setSpan(createHashtagSpan(post), startIndex, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    postSpannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), false), startIndex, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        text.setText(postSpannable);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Toggles the like optimistically. It flips the liked flag, changes the count by one (a null
     * count is treated as zero), redraws the count and the icon, and then tells the host with the
     * bound position. For example, a post that is not liked and has 4 likes becomes liked with 5,
     * and toggling again gives 4.
     */
    private void toggleLike(ImageView likeIcon, TextView likeCountText, CommunityGroupPostModel post, int position, PostViewHolder holder) {
        int likeCount = post.getTotalLikeCount() != null ? post.getTotalLikeCount() : 0;
        boolean likedAsBoolean = !post.getLiked();
        if (likedAsBoolean) {
            likeCount++;
        } else {
            likeCount--;
        }
        post.setTotalLikeCount(likeCount);
        post.setLiked(likedAsBoolean);
        setLikeCountText(likeCountText, likeCount, holder.commentCountText, holder.bulletText);
        setLikeIcon(likeIcon, likedAsBoolean);
        listener.onLikeToggled(post.getId(), position);
    }

    /**
     * Formats the like count. Zero or below hides the count and the bullet, 1 uses the singular
     * string, and anything above 1 uses the plural. The bullet appears only when the comment count
     * text is both visible and non-empty, so the comment count has to be set before this runs.
     */
    public void setLikeCountText(TextView likeCountText, int likeCount, TextView commentCountText, TextView bulletText) {
        if (likeCount > 0) {
            likeCountText.setVisibility(View.VISIBLE);
            String likeCountTxt;
            if (likeCount > 1) {
                likeCountTxt = activity.getString(R.string.likes_count, likeCount);
            } else {
                likeCountTxt = activity.getString(R.string.like_count, likeCount);
            }
            if (commentCountText.getVisibility() == View.VISIBLE && !AppUtils.isNullOrEmpty(commentCountText.getText().toString())) {
                bulletText.setVisibility(View.VISIBLE);
            } else {
                bulletText.setVisibility(View.GONE);
            }

            likeCountText.setText(likeCountTxt);
        } else {
            likeCountText.setVisibility(View.GONE);
            bulletText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the creator and the session authentication both exist and their ids
     * are equal. equals is called on the session id, so a null creator id gives false.
     */
    private boolean isCurrentUser(CommunityGroupUserModel creator) {
        if (creator != null && SessionData.getAuthentication() != null) {
            String userId  = creator.getId();
            return SessionData.getAuthentication().getId().equals(userId);
        }
        return false;
    }

    /**
     * Fetches the answer tallies for the chosen answer and hides the progress view on both
     * outcomes. On success, the answer whose id matches the chosen one is flagged as answered so
     * its checkbox shows, and the results replace the options in the same layout. On error, the
     * options stay in place.
     */
    private void loadSurveyAnswers(final LinearLayout layout, final View progressView, final String answerId) {
        progressView.setVisibility(View.VISIBLE);
        new WorkplaceApi().getSurveyAnswers(answerId, new TypedResponseHandler<List<SurveyAnswerResponseModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<SurveyAnswerResponseModel>> response) {
                progressView.setVisibility(View.GONE);
                SurveyAnswerResponseModel[] answers =
                        response.getModel().toArray(new SurveyAnswerResponseModel[0]);
                for (SurveyAnswerResponseModel answer : answers) {
                    if (answer.getId().equals(answerId)) {
                        answer.setAnswered(true);
                    }
                }
                showSurveyAnswers(answers, layout);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the layout's children with one results row per answer. Each percent is the answer's
     * count divided by the total, times 100, truncated to an int. For example, counts 2, 1 and 0
     * give a total of 3 and percents 66, 33 and 0, since 2/3*100 is 66.67. A zero count returns 0
     * before dividing, so when every count is zero no division by a zero total happens.
     */
    @SuppressLint("SetTextI18n")
    private void showSurveyAnswers(SurveyAnswerResponseModel[] answers, LinearLayout layout) {
        layout.removeAllViews();
        int totalCount = sumAnswerCounts(answers);
        int percent;

        sortAnswers(answers);

        for (SurveyAnswerResponseModel answer : answers) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_newsfeed_answer, null);
            AppCompatTextView answerTv = v.findViewById(R.id.itemNewsfeedAnswerTv);
            AppCompatImageView checkIcon = v.findViewById(R.id.itemNewsfeedAnswerCb);
            TextRoundCornerProgressBar percentPb = v.findViewById(R.id.itemNewsfeedAnswerRateRCP);
            AppCompatTextView ratioTv = v.findViewById(R.id.itemNewsfeedAnswerCountTv);
            answerTv.setText(answer.getAnswer());
            percent = (int) (answer.getCount() == 0 ? 0 : (float) answer.getCount() / (float) totalCount * 100);
            percentPb.setProgress(percent);
            // The progress label puts the percent sign before the number, so the text reads for
            // example "%66".
            percentPb.setProgressText("%" + percent);
            ratioTv.setText(String.format("%d %s", answer.getCount(),
                    activity.getResources().getString(R.string.person)));
            // Only an answer flagged as answered gets the selected checkbox background; the other
            // rows keep the layout's default.
            if (answer.isAnswered()) {
                checkIcon.setBackgroundResource(R.drawable.ic_checkbox_selected);
            }
            layout.addView(v);
        }
    }

    /**
     * Adds up the counts of all answers and returns 0 for an empty array. showSurveyAnswers
     * divides by this total.
     */
    private int sumAnswerCounts(SurveyAnswerResponseModel[] answers) {
        int sum = 0;
        for (SurveyAnswerResponseModel answer : answers) {
            sum += answer.getCount();
        }
        return sum;
    }

    private void sendReport(final AlertDialog dialog, final ReportRequestModel model) {
        new WorkplaceApi().reportPost(model, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.getModel() != null && response.getModel() != null) {
                    // Keep only letters, digits and spaces of the returned status code
                    String responseMessage = response.getModel().replaceAll("[^A-Za-z0-9 ]", "");
                    // After the cleanup, "100" shows the thanks notice, "101" shows the
                    // already-reported notice, and any other value shows the generic error. A
                    // response wrapped in quotes still matches, because the quotes are stripped.
                    // Every notice uses NoticeLevel.Error with the same duration argument 1.
                    if (responseMessage.equals("100")) {
                        UiHelper.showNotice(activity, activity.getResources().getString(R.string.thanks_for_reporting), 1, NoticeLevel.Error);
                    } else if (responseMessage.equals("101")) {
                        UiHelper.showNotice(activity, activity.getResources().getString(R.string.already_report), 1, NoticeLevel.Error);
                    } else {
                        UiHelper.showNotice(activity, activity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                    }
                } else {
                    // A null model also ends in the generic error notice, shown only while the
                    // activity reference is present.
                    if (activity != null) {
                        UiHelper.showNotice(activity, activity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // On failure, closes any open dialogs that are present and shows the generic error
                // notice.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (activity != null) {
                    UiHelper.showNotice(activity, activity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                }
            }
        });
    }

    /**
     * Returns the first media whose type is Location, or null when there is none, which includes
     * an empty array. bindPost excludes these same medias from the swipeable media list.
     */
    private MediaModel findLocationMedia(MediaModel[] medias) {
        MediaModel returnMedia = null;
        for (MediaModel media : medias) {
            if (media.getMediaType() == AttachmentType.Location.getId()) {
                returnMedia = media;
                break;
            }
        }
        return returnMedia;
    }

    private void resetMediaAdapter(RecyclerView mediaList) {
        if (mediaList != null && mediaList.getAdapter() != null) {
            // The cast to MediaAdapter holds because bindPost installs that adapter type on every
            // media list it sets up. Playback is paused only when a player helper exists.
            if (((MediaAdapter) mediaList.getAdapter()).getPlayerHelper() != null) {
                ((MediaAdapter) mediaList.getAdapter()).getPlayerHelper().pause();
            }
        }
    }

    /**
     * Joins the first, middle and last names with single spaces, skipping a middle or last name
     * that is null or empty. For example, name "A", a null middle name and last name "C" give "A
     * C". The creator must be non-null.
     */
    private String getCreatorName(CommunityGroupPostModel post) {
        String name = "";
        if (post.getCreatorCommunityUser().getName() != null) {
            name += post.getCreatorCommunityUser().getName();
        }
        if (post.getCreatorCommunityUser().getMiddleName() != null && post.getCreatorCommunityUser().getMiddleName().length() > 0) {
            name += " " + post.getCreatorCommunityUser().getMiddleName();
        }
        if (post.getCreatorCommunityUser().getLastName() != null && post.getCreatorCommunityUser().getLastName().length() > 0) {
            name += " " + post.getCreatorCommunityUser().getLastName();
        }
        return name;
    }
}
