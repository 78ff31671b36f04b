/*
 * Shows the comments of a community post in a RecyclerView and turns each row's taps into calls on
 * a CommentActionListener supplied by the host. Binding a row fills in the avatar or initials, the
 * comment text with clickable mention and hashtag spans, the date, the like icon and count, and
 * wires the profile, like, reply, liked-users and owner-only options actions. A like toggle
 * changes the bound model in place before the listener hears of it, so the list the adapter holds
 * is mutable state shared with the host. Removal goes through two dialogs and then a WorkplaceApi
 * call, and DeleteCommentCallback reads this adapter's postType, activity and listener to report
 * the outcome.
 */
package app.ui.adapter;

import android.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.UserListBottomSheet;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.hashtag.HashtagFragment;

import app.api.WorkplaceApi;

import java.util.List;

/**
 * postType is compared with the id of PostType.QUESTION to hide reply controls and to choose the
 * question or comment wording; clickDisabled only suppresses the profile-opening taps, not likes,
 * replies or the options dialog.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {

    /**
     * Held by reference and not copied, so addPosts appends into the caller's own list as well.
     */
    private List<CommunityGroupPostModel> posts;
    /**
     * Package-private, like activity and postType, because DeleteCommentCallback reads them
     * directly when a removal request completes.
     */
    final CommentActionListener listener;
    private boolean clickDisabled = false;
    int postType;

    final FragmentActivity activity;

    public CommentListAdapter(List<CommunityGroupPostModel> posts, FragmentActivity activity
            , CommentActionListener listener, int postType, boolean clickDisabled) {
        this.listener = listener;
        this.activity = activity;
        this.posts = posts;
        this.postType = postType;
        this.clickDisabled = clickDisabled;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment_list,
                parent, false);
        return new CommentViewHolder(itemView);
    }

    /**
     * Appends to the end of the held list and notifies an inserted range of posts.size() rows
     * starting at startPosition. For the range to match the new rows, the caller must pass the
     * size the list had before the append: with 10 existing rows and 5 new ones, startPosition is
     * 10 and rows 10 to 14 are inserted.
     */
    public void addPosts(List<CommunityGroupPostModel> posts, int startPosition) {
        this.posts.addAll(posts);
        // The count passed is the number of new items.
        notifyItemRangeInserted(startPosition, posts.size());
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        // The creator is read through getCreatorCommunityUser() here and below with no null check,
        // so each post must carry a creator.
        CommunityGroupPostModel post = posts.get(position);
        String uri = post.getCreatorCommunityUser().getPhotoUrl();
        // A non-empty photo URL shows the loaded image; otherwise the photo layout with text
        // initials takes its place. Both branches set all three views, because holders are
        // recycled.
        if (!AppUtils.isNullOrEmpty(uri)) {
            AppUtils.loadImageFromUrl(activity, uri, holder.avatarImage);
            holder.photoLayout.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.noPhotoText.setVisibility(View.GONE);
        } else {
            String firstName = getCreatorDisplayName(post);

            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.noPhotoText.setVisibility(View.VISIBLE);
            holder.avatarImage.setBackground(activity.getResources().getDrawable(R.drawable.circlered));

            // Initials use only the first and last name, even though the display name also
            // includes the middle name.
            setAvatarInitials(holder.noPhotoText, post.getCreatorCommunityUser().getName(), post.getCreatorCommunityUser().getLastName());
        }

        // The avatar, the photo layout and the username all open the creator's profile, and all
        // three respect clickDisabled.
        holder.avatarImage.setOnClickListener(view -> {
            if (!clickDisabled) {
                listener.onProfileClick(post.getCreatorCommunityUser().getId());
            }
        });
        holder.photoLayout.setOnClickListener(view -> {
            if (!clickDisabled) {
                listener.onProfileClick(post.getCreatorCommunityUser().getId());
            }
        });

        // Mentions take priority. When any user is mentioned, applyMentionSpans also links
        // hashtags. applyHashtagSpans runs only when there are hashtags but no mentions, and plain
        // text is used otherwise.
        if (post.getPost() != null && post.getPost().length() > 0) {
            if (post.getMentionedUsers() != null && post.getMentionedUsers().length > 0) {
                applyMentionSpans(holder, post);
            } else if (AppUtils.extractHashtags(post.getPost()).size() > 0) {
                applyHashtagSpans(holder, post);
            } else {
                holder.commentText.setText(post.getPost());
            }

        } else {
            // Cleared explicitly because a recycled holder would otherwise keep the previous row's
            // text.
            holder.commentText.setText("");
        }

        if (post.getCreationTime() != null && post.getCreationTime().length() > 0) {
            // Formatted with the day/month/year and 24-hour hours:minutes pattern; the else branch
            // clears stale text for recycled rows.
            String dateFormatted = AppUtils.formatDate(post.getCreationDate(), "dd/MM/yyyy HH:mm", activity);
            holder.dateText.setText(dateFormatted);
        } else {
            holder.dateText.setText("");
        }
        // A null or zero count hides the label, so a post with no likes shows only the icon.
        if (post.getTotalLikeCount() != null && post.getTotalLikeCount() > 0) {
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.likeCountText.setText(String.valueOf(post.getTotalLikeCount()));
        } else {
            holder.likeCountText.setVisibility(View.GONE);
        }
        if (post.getLiked()) {
            holder.likeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_liked));
        } else {
            holder.likeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_dislike));
        }

        // Updates the icon, the count and the liked flag locally before telling the listener, so
        // the row shows the toggle without a rebind. For example, a liked post with 3 likes
        // becomes unliked with 2, and a count that drops from 1 to 0 hides the label.
        holder.likeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (post.getLiked()) {
                    holder.likeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_dislike));
                    // A null count is treated as zero, as binding tolerates it.
                    post.setTotalLikeCount((post.getTotalLikeCount() != null ? post.getTotalLikeCount() : 0) - 1);
                } else {
                    holder.likeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_post_liked));
                    post.setTotalLikeCount((post.getTotalLikeCount() != null ? post.getTotalLikeCount() : 0) + 1);
                }
                holder.likeCountText.setText(String.valueOf(post.getTotalLikeCount()));
                if (post.getTotalLikeCount() > 0) {
                    holder.likeCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.likeCountText.setVisibility(View.GONE);
                }
                // Flipped after the count update, because both branches above decide the direction
                // from the old liked value.
                post.setLiked(!post.getLiked());
                // position is the value captured when this row was bound, not re-read at click
                // time.
                listener.onLikeChanged(post.getId(), position);
            }
        });

        holder.usernameText.setText(getCreatorDisplayName(post));

        holder.usernameText.setOnClickListener(view -> {
            if (!clickDisabled) {
                listener.onProfileClick(post.getCreatorCommunityUser().getId());
            }
        });

        holder.commentToCommentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onReplyClick(post);
            }
        });

        // A single listener instance is shared by the like layout, the button and the count, so a
        // long press on any of them opens the liked-users sheet.
        View.OnLongClickListener likedUsers = createLikedUsersListener(post);
        holder.likeLayout.setOnLongClickListener(likedUsers);
        holder.likeButton.setOnLongClickListener(likedUsers);
        holder.likeCountText.setOnLongClickListener(likedUsers);
        // Only the post's creator sees the options button, so only the creator can reach edit and
        // delete.
        if (isOwnPost(post)) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showOptionsDialog(post);
            }
        });
        // The row view is tagged with the post id, so code holding only the view can identify the
        // post.
        holder.itemView.setTag(post.getId());

        // questions cannot be replied to
        if (postType == PostType.QUESTION.getId()) {
            // postType is assigned only in the constructor in this class, so every row of one
            // adapter treats these views the same way.
            holder.commentToCommentButton.setVisibility(View.GONE);
            holder.commentToCommentText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "name middle last", adding the middle and last parts each with a leading space only
     * when they are non-empty. A null first name becomes empty, so null, "Xy", "Zw" gives " Xy Zw"
     * with a leading space.
     */
    private String getCreatorDisplayName(CommunityGroupPostModel post) {
        String firstName;
        if (post.getCreatorCommunityUser().getName() != null) {
            firstName = "" + post.getCreatorCommunityUser().getName();
        } else {
            firstName = "";
        }
        if (post.getCreatorCommunityUser().getMiddleName() != null && post.getCreatorCommunityUser().getMiddleName().length() > 0) {
            firstName = firstName + " " + post.getCreatorCommunityUser().getMiddleName();
        }
        if (post.getCreatorCommunityUser().getLastName() != null && post.getCreatorCommunityUser().getLastName().length() > 0) {
            firstName = firstName + " " + post.getCreatorCommunityUser().getLastName();
        }
        return firstName;
    }

    /**
     * Compares ids ignoring case. The creator id must be non-null, because equalsIgnoreCase is
     * called on it.
     */
    private boolean isOwnPost(CommunityGroupPostModel post) {
        return post.getCreatorCommunityUser().getId().equalsIgnoreCase(SessionData.getAuthentication().getId());
    }

    /**
     * The long press is always consumed, whether or not there is a count to show.
     */
    private View.OnLongClickListener createLikedUsersListener(CommunityGroupPostModel post) {
        // Reads the count held in the model at press time, so earlier local like toggles are
        // reflected. A null count opens nothing.
        return v -> {
            if (post.getTotalLikeCount() != null) {
                UserListBottomSheet.FACTORY.createWithCount(UserListType.LikedUsers, post.getId(), post.getTotalLikeCount()).show(activity.getSupportFragmentManager(), "");
            }
            return true;
        };
    }

    /**
     * Takes the first character of each non-empty part, so "Xy" and "Zw" give "XZ", and a last
     * name alone gives one letter. When both parts are empty, the empty string is passed with "?"
     * as the fallback.
     */
    private void setAvatarInitials(TextView textView, String name, String lastName) {
        String initials = "";

        if (!AppUtils.isNullOrEmpty(name)) {
            initials += name.charAt(0);
        }

        if (!AppUtils.isNullOrEmpty(lastName)) {
            initials += lastName.charAt(0);
        }

        AppUtils.setTextOrFallback(textView, initials, "?");
    }

    /**
     * The positive button hands the post to the listener for editing. The negative button opens a
     * yes/no confirmation, and only "yes" reports onRemoveStarted and sends the removal request,
     * whose result DeleteCommentCallback handles.
     */
    private void showOptionsDialog(CommunityGroupPostModel post) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.pls_select);
        if (postType == PostType.QUESTION.getId()) {
            alert.setMessage(R.string.txt_update_question);
        } else {
            alert.setMessage(R.string.txt_update_comment);
        }
        alert.setCancelable(true);
        alert.setPositiveButton(R.string.repair, (dialog, id) -> {
            listener.onEditComment(post);
        });
        alert.setNegativeButton(R.string.delete, (dialog, id) -> {
            AlertDialog.Builder removeDialog = new AlertDialog.Builder(activity);
            removeDialog.setTitle("");
            removeDialog.setMessage(R.string.remove_confirmation);
            removeDialog.setPositiveButton(R.string.yes, (dialog1, id1) -> {
                listener.onRemoveStarted();
                new WorkplaceApi().removeCommunityGroupPost(post.getId(), new DeleteCommentCallback(this, post));
            });
            removeDialog.setNegativeButton(R.string.no, (dialog1, id1) -> {
                dialog1.dismiss();
            });
            // The options dialog is dismissed before the confirmation is shown, so only one dialog
            // is on screen.
            dialog.dismiss();
            removeDialog.show();
        });
        alert.show();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * On a tap, the text between the TextView's selection start and end is compared, ignoring
     * case, with each extracted hashtag. This relies on the tapped span's range being selected, as
     * LinkMovementMethod does when a span is touched. On the first match it opens the hashtag
     * screen for the hashtag this span was created with, then returns.
     */
    private ClickableSpan createHashtagSpan(List<String> hashtags, String hashtag) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                TextView textView = (TextView) widget;
                CharSequence text = textView.getText();

                if (text instanceof Spannable) {
                    int start = textView.getSelectionStart();
                    int end = textView.getSelectionEnd();
                    for (int i = 0; i < hashtags.size(); i++) {
                        if (hashtags.get(i).equalsIgnoreCase(text.subSequence(start, end).toString())) {
                            openFragment(HashtagFragment.newInstance(hashtag, null));
                            return;
                        }
                    }

                }

            }
        };
    }

    /**
     * Works like the hashtag span, but start + 1 drops the leading '@' so the selection is
     * compared with the bare full name. The loop goes through every mentioned user and opens a
     * profile for each one whose name matches.
     */
    private ClickableSpan createMentionSpan(CommunityGroupPostModel model) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                TextView textView = (TextView) widget;
                CharSequence text = textView.getText();

                if (text instanceof Spannable) {
                    int start = textView.getSelectionStart();
                    int end = textView.getSelectionEnd();
                    for (int i = 0; i < model.getMentionedUsers().length; i++) {
                        // skip the leading '@' of the selected mention
                        if (model.getMentionedUsers()[i].getFullName().equalsIgnoreCase(text.subSequence(start + 1, end).toString())) {
                            openFragment(ProfileFragment.newInstanceById(model.getMentionedUsers()[i].getCommunityUserId(), true));
                        }
                    }

                }

            }
        };
    }

    private void applyMentionSpans(CommentViewHolder holder, CommunityGroupPostModel model) {
        String indexText = String.valueOf(model.getPost());

        Spannable spannable = new SpannableString(indexText);

        if (model.getMentionedUsers() != null && model.getMentionedUsers().length > 0) {

            for (int i = 0; i < model.getMentionedUsers().length; i++) {
                String searchingText = "@" + model.getMentionedUsers()[i].getFullName();

                int indexWord = 0;
                while (indexText.indexOf(searchingText, indexWord) != -1) {
                    int start = indexText.indexOf(searchingText, indexWord);
                    int end = start + searchingText.length();

                    spannable.setSpan(createMentionSpan(model), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), true), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    indexWord = end;
                }
            }
        }

        // Each hashtag search begins where the previous one ended, so the extracted list is
        // expected in text order. The hashtag spans go onto the same spannable as the mention
        // spans.
        List<String> hashtagText = AppUtils.extractHashtags(model.getPost());

        if (hashtagText != null && hashtagText.size() > 0) {
            int indexWord = 0;
            for (int i = 0; i < hashtagText.size(); i++) {

                int start = indexText.indexOf(hashtagText.get(i), indexWord);
                int end = start + hashtagText.get(i).length();

                int difference = end - start;

                // only hashtags of at most 50 characters are linked
                if (difference <= 50) {
                    spannable.setSpan(createHashtagSpan(hashtagText, hashtagText.get(i)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), false), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                indexWord = end;

            }
        }

        holder.commentText.setText(spannable);
        // Without LinkMovementMethod, ClickableSpan taps never reach onClick.
        holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Links hashtags the same way as the end of applyMentionSpans. If extraction finds nothing the
     * TextView is left as it was, and onBindViewHolder calls this only after at least one hashtag
     * is found.
     */
    private void applyHashtagSpans(CommentViewHolder holder, CommunityGroupPostModel model) {
        List<String> hashtagText = AppUtils.extractHashtags(model.getPost());

        if (hashtagText != null && hashtagText.size() > 0) {
            String indexText = String.valueOf(model.getPost());

            Spannable spannable = new SpannableString(indexText);

            int indexWord = 0;
            for (int i = 0; i < hashtagText.size(); i++) {

                int start = indexText.indexOf(hashtagText.get(i), indexWord);
                int end = start + hashtagText.get(i).length();
                int difference = end - start;

                if (difference <= 50) {
                    spannable.setSpan(createHashtagSpan(hashtagText, hashtagText.get(i)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.setSpan(AppUtils.getMentionSpan(activity.getResources(), false), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                indexWord = end;
            }
            holder.commentText.setText(spannable);
            holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Hides the keyboard, adds the fragment on top of content_main instead of replacing it, and
     * records the transaction on the back stack so Back returns to this list.
     */
    private void openFragment(Fragment fragment) {
        AppUtils.hideKeyboard(activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_main, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();

    }

    /**
     * Looks up each row view once per inflated layout. bringToFront moves likeLayout to the top of
     * its parent's drawing and touch order.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarImage;
        private final ImageButton moreButton;
        private final TextView commentText;
        private final TextView dateText;
        private final TextView usernameText;
        private final TextView likeCountText;
        private final TextView noPhotoText;
        private final ImageButton likeButton;
        private final LinearLayout commentToCommentLayout;
        private final LinearLayout likeLayout;
        private final ImageButton commentToCommentButton;
        private final TextView commentToCommentText;
        private final RelativeLayout photoLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.esvCircledImage);
            moreButton = itemView.findViewById(R.id.imgbtnMore);
            commentText = itemView.findViewById(R.id.txtComment);
            dateText = itemView.findViewById(R.id.txtCommentDateTime);
            usernameText = itemView.findViewById(R.id.txtUsername);
            likeCountText = itemView.findViewById(R.id.txtCommentlikeCount);
            noPhotoText = itemView.findViewById(R.id.textViewNoPhoto);
            likeButton = itemView.findViewById(R.id.btnLikeComment);
            commentToCommentLayout = itemView.findViewById(R.id.lnrCommentTheComment);
            likeLayout = itemView.findViewById(R.id.lnrCommnetLike);
            commentToCommentButton = itemView.findViewById(R.id.imgCommentToComment);
            commentToCommentText = itemView.findViewById(R.id.txtCommnttoComment);
            photoLayout = itemView.findViewById(R.id.layoutPersonPhoto);
            likeLayout.bringToFront();
        }
    }

    /**
     * Implemented by the host. onRemoveStarted and onPostRemoved bracket a removal request, and
     * DeleteCommentCallback calls onPostRemoved after both success and failure.
     */
    public interface CommentActionListener {
        void onReplyClick(CommunityGroupPostModel post);

        void onProfileClick(String userId);

        void onLikeChanged(String postId, int position);

        void onRemoveStarted();

        void onPostRemoved(CommunityGroupPostModel post);

        void onEditComment(CommunityGroupPostModel post);
    }

}
