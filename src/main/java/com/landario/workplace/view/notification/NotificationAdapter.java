/*
 * Shows a list of notifications in a RecyclerView, choosing a row layout and holder class from
 * each notification's type, and sends taps to detail screens through the hosting MainActivity.
 * Rows are appended with addItems and removed with clearItems, and each call refreshes the whole
 * list. BaseViewHolder does the shared binding (avatar or initials, read or unread background,
 * relative time, sender-profile tap), while each subclass supplies its badge icon, description
 * text and the screen opened on tap. Follow and invite rows also call WorkplaceApi: they update
 * the row first, call Listener.onClear before the request and onUpdated when it ends, and show the
 * action buttons again on error.
 */
package com.landario.workplace.view.notification;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.workplace.R;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.NotificationType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Follow.FollowRequestModel;
import com.landario.workplace.model.response.Notification.NotificationResponseModel;
import com.landario.workplace.model.response.Notification.NotificationUser;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;
import com.landario.workplace.view.post.PostDetailFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Notified before an invite or follow request is sent and after it completes.
	interface Listener {
		void onClear();

		void onUpdated();
	}

	/**
	 * Owned by the adapter and changed only by addItems and clearItems; list positions are the
	 * adapter positions used by getItemViewType and onBindViewHolder.
	 */
	private final List<NotificationResponseModel> items;
	private final Listener listener;
	/**
	 * Used for resources, drawables, image loading and snackbars; openFragment also casts it to
	 * MainActivity.
	 */
	private FragmentActivity activity;

	public NotificationAdapter(FragmentActivity activity, Listener listener) {
		this.listener = listener;
		this.activity = activity;
		this.items = new ArrayList<>();
	}

	/**
	 * Appends with no de-duplication, so an item passed twice shows twice; notifyDataSetChanged
	 * rebinds every visible row.
	 */
	public void addItems(List<NotificationResponseModel> data) {
		this.items.addAll(data);
		notifyDataSetChanged();
	}

	public FragmentActivity getActivity() {
		return this.activity;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The raw type number from the model; onCreateViewHolder reads it as an index into
		// NotificationType.values(), while onBindViewHolder resolves the same number through
		// fromId.
		return items.get(position).getType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NotificationResponseModel notification = items.get(position);
		// TopViewHolder is not a BaseViewHolder, so rows of unlisted types get no data bound.
		if (holder instanceof BaseViewHolder) {
			BaseViewHolder baseHolder = (BaseViewHolder) holder;
			baseHolder.bind(notification);
			// Only event invitations relabel the buttons; the other invite-type rows keep the text
			// from the layout.
			switch (NotificationType.fromId(notification.getType())) {
			case EventInvitation: {
				InviteViewHolder inviteHolder = (InviteViewHolder) holder;
				inviteHolder.acceptButton.setText(activity.getResources()
						.getString(R.string.accept_event));
				inviteHolder.declineButton.setText(activity.getResources()
						.getString(R.string.decline_event));
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Types not listed below fall to the default branch and get the top-row layout.
		switch (NotificationType.values()[viewType]) {
		case Follow:
			viewHolder = new FollowViewHolder(LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.item_notification_follow, parent, false));
			break;
		case MentionInComment:
		// Both mention types share one holder; the message differs only through the type passed to
		// getNotificationMessage.
		case MentionInPost:
			viewHolder = new MentionViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_mention, parent, false));
			break;
		case NewPostToEvent:
		case NewPostToGroup:
		case NewProfilePost:
			viewHolder = new PostViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_post, parent, false));
			break;
		case NewComment:
			viewHolder = new CommentViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_comment, parent, false));
			break;
		case NewLikeForPost:
		case NewLikeForComment:
			viewHolder = new LikeViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_like, parent, false));
			break;
		case InternalCommunicationMessage:
			viewHolder = new AnnouncementViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_annonuce, parent, false));
			break;
		// These four types share the invite layout; InviteViewHolder picks the badge and the
		// screen to open by type.
		case EventInvitation:
		case GroupInvitation:
		case GroupJoinRequest:
		case RequestAcceptedByAdmin:
			viewHolder = new InviteViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_invite, parent, false));
			break;
		case EndorseMent:
			viewHolder = new EndorsementViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_endorsement, parent, false));
			break;
		default:
			viewHolder = new TopViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(
					R.layout.item_notification_top, parent, false));
			break;
		}
		return viewHolder;
	}

	/**
	 * The adapter must be built with a MainActivity, otherwise this cast throws ClassCastException
	 * on the first tap.
	 */
	private void openFragment(Fragment fragment) {
		MainActivity activity = (MainActivity) this.activity;
		activity.showFragment(fragment);
	}

	/**
	 * Subclasses must call super.bind first, since it stores the notification that onClick,
	 * updateReadBackground and the subclass code read.
	 */
	protected abstract class BaseViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {

		/**
		 * Null until the first bind, so click handling and background updates depend on bind
		 * having run.
		 */
		protected NotificationResponseModel notification;
		TextView dateText, descText;
		ImageView avatarView, badgeView;
		RelativeLayout noImageLayout;
		TextView noImageText;

		public BaseViewHolder(View itemView) {
			super(itemView);

			dateText = itemView.findViewById(R.id.itemNotificationDateTv);
			descText = itemView.findViewById(R.id.itemNotificationDescTv);
			noImageText = itemView.findViewById(R.id.itemNotificationNoImageTv);
			avatarView = itemView.findViewById(R.id.itemNotificationIv);
			noImageLayout = itemView
					.findViewById(R.id.itemNotificationNoImageRl);
			badgeView = itemView.findViewById(R.id.iconBadgeIv);
			// getBadgeIconRes is called from the constructor, before subclass fields are set, so
			// overrides return constants only; InviteViewHolder later replaces this badge in bind.
			badgeView.setImageDrawable(ContextCompat.getDrawable(getActivity(),
					getBadgeIconRes()));
		}

		public abstract int getBadgeIconRes();

		private View.OnClickListener createProfileClickListener(
				final String userId) {
			// Captures the id at bind time; a null or empty id makes the tap do nothing.
			return view -> {
				if (!AppUtils.isNullOrEmpty(userId)) {
					openFragment(ProfileFragment.newInstanceById(userId, true));
				}
			};
		}

		/**
		 * Used when no epoch timestamp is present; parses the server string in the device's
		 * default time zone and gives relative text at minute resolution, or "-" if the string
		 * does not match the pattern.
		 */
		private String formatRelativeTime(String time) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			try {
				return DateUtils.getRelativeTimeSpanString(
						sdf.parse(time).getTime(), System.currentTimeMillis(),
						DateUtils.MINUTE_IN_MILLIS).toString();
			} catch (ParseException e) {
				e.printStackTrace();
				return "-";
			}
		}

		/**
		 * Stores the model, makes the whole row clickable, fills the avatar, background and date,
		 * then wires the avatar to the sender's profile.
		 */
		public void bind(NotificationResponseModel model) {
			this.notification = model;
			itemView.setOnClickListener(this);
			NotificationUser user = model.getFromUser();
			// With no sender, the item's own photo is used and no names are passed, so a missing
			// photo shows the "WP" initials.
			if (user == null) {
				loadAvatar(model.getItem().getPhotoUrl(), null, null);
			} else {
				loadAvatar(user.getPhotoUrl(), user.getName(),
						user.getLastName());
			}
			updateReadBackground();
			// The epoch timestamp wins; null or 0 counts as absent and falls back to parsing the
			// creation-time string.
			if (model.getCreationTimeStamp() == null
					|| model.getCreationTimeStamp() == 0) {
				dateText.setText(formatRelativeTime(model.getCreationTime()));
			} else {
				dateText.setText(formatTimestamp(model.getCreationTimeStamp()));
			}
			if (model.getFromUser() != null && model.getFromUser().getId() != null) {
				avatarView.setOnClickListener(createProfileClickListener(model.getFromUser().getId()));
			}
		}

		@Override
		public void onClick(View view) {
			onItemAction(notification.getItem().getItemId());
			notification.setRead(true);
			updateReadBackground();
		}

		public abstract void onItemAction(String id);

		/**
		 * White when read, the unread color otherwise; called after every local change to the read
		 * flag so the row color follows it.
		 */
		protected void updateReadBackground() {
			int colorResId = notification.getRead() ? R.color.white
					: R.color.notification_unreaded;
			itemView.setBackgroundColor(ContextCompat.getColor(getActivity(),
					colorResId));
		}

		/**
		 * Returns null for non-like types. For example, interactionCount "3" selects the multi
		 * string with the sender's name and "3"; an empty value or "0" selects the single string.
		 * Needs a non-null sender.
		 */
		public String getLikeText(NotificationResponseModel model) {
			String likeText = null;
			Resources resources = getActivity().getResources();
			switch (NotificationType.fromId(model.getType())) {
			case NewLikeForComment: {
				if (!TextUtils.isEmpty(model.getInteractionCount())
						&& Integer.valueOf(model.getInteractionCount()) > 0) {
					likeText = resources.getString(
							R.string.pn_multi_like_to_comment, model
									.getFromUser().getNameAndLastName(), model
									.getInteractionCount());
				} else {
					likeText = resources.getString(
							R.string.pn_single_like_to_comment, model
									.getFromUser().getNameAndLastName());
				}
				break;
			}
			case NewLikeForPost: {
				if (!TextUtils.isEmpty(model.getInteractionCount())
						&& Integer.valueOf(model.getInteractionCount()) > 0) {
					likeText = resources.getString(
							R.string.pn_multi_like_to_post, model.getFromUser()
									.getNameAndLastName(),
							model.getInteractionCount());
				} else {
					likeText = resources.getString(
							R.string.pn_single_like_to_post, model
									.getFromUser().getNameAndLastName());
				}
				break;
			}
			default:
				break;
			}
			return likeText;
		}

		/**
		 * Takes epoch milliseconds and formats them relative to now at minute resolution, the same
		 * way formatRelativeTime does for strings.
		 */
		private String formatTimestamp(long timestamp) {
			return DateUtils
					.getRelativeTimeSpanString(timestamp,
							System.currentTimeMillis(),
							DateUtils.MINUTE_IN_MILLIS).toString();
		}

		/**
		 * A photo URL loads into the image view; otherwise initials are shown instead, e.g. name
		 * "Ana" and last name "Berg" give "AB".
		 */
		private void loadAvatar(String photoUrl, String name, String lastName) {
			if (!TextUtils.isEmpty(photoUrl)) {
				AppUtils.loadImageFromUrl(NotificationAdapter.this.getActivity(), photoUrl, avatarView);
				toggleVisibility(avatarView, noImageLayout, true);
			} else {
				// "WP" is used unless both names are non-empty; with both, the first letter of each
				// forms the initials.
				String noImageUserText = "WP";
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(lastName)) {
					noImageUserText = new StringBuilder()
							.append(name.charAt(0)).append(lastName.charAt(0))
							.toString();
				}
				noImageText.setText(noImageUserText);
				toggleVisibility(avatarView, noImageLayout, false);
			}
		}

		/**
		 * Keeps exactly one of the two views visible: the image when hasProfile is true, the
		 * initials layout otherwise.
		 */
		private void toggleVisibility(View imageView, View noImageLayout,
				boolean hasProfile) {
			imageView.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
			noImageLayout.setVisibility(hasProfile ? View.GONE : View.VISIBLE);
		}

	}

	/**
	 * Row for a new follower; its button follows the sender back, and tapping the row opens the
	 * sender's profile by item id.
	 */
	private class FollowViewHolder extends BaseViewHolder {

		private Button followButton;

		public FollowViewHolder(View itemView) {
			super(itemView);

			followButton = itemView
					.findViewById(R.id.itemNotificationFollowBtn);
			followButton = itemView
					.findViewById(R.id.itemNotificationFollowBtn);
			RelativeLayout parent = (RelativeLayout) itemView
					.findViewById(R.id.itemNotificationParentRl);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), model.getFromUser()
							.getNameAndLastName(), null, model.getType());
			this.descText.setText(descText);
			// The button is shown only while the model says the action is still open.
			followButton.setVisibility(model.getIsActionButtonActive() ? View.VISIBLE
					: View.GONE);
			// The lambda captures this bind's model, so after recycling it follows the newly bound
			// row's sender.
			followButton.setOnClickListener(view -> sendFollowRequest(model.getFromUser()));
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_follow;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(ProfileFragment.newInstanceById(id, true));
		}

		/**
		 * The signed-in user is the follower and the notification sender is the followee; both
		 * titles are sent empty.
		 */
		private void sendFollowRequest(NotificationUser followee) {
			FollowRequestModel requestModel = new FollowRequestModel();
			requestModel.setFollowerId(SessionData.getAuthentication().getId());
			requestModel.setFollowerName(AppUtils.getCurrentUserFullName());
			requestModel.setFollowerPhotoUrl(SessionData.getAuthentication().getPhotoUrl());
			requestModel.setFolloweeId(followee.getId());
			requestModel.setFolloweeName(followee.getNameAndLastName());
			requestModel.setFolloweeTitle("");
			requestModel.setFollowerTitle("");
			requestModel.setFolloweePhotoUrl(followee.getPhotoUrl());
			// The row changes before the request: button hidden, marked read, and onClear called
			// so the listener can react while the call runs.
			followButton.setVisibility(View.GONE);
			notification.setRead(true);
			updateReadBackground();
			listener.onClear();
			WorkplaceApi api = new WorkplaceApi();
			api.follow(
					requestModel,
					new TypedResponseHandler<Boolean, ServiceErrorModel>() {
						@Override
						public void onResponse(ApiResponse<Boolean> response) {
							listener.onUpdated();
						}

						@Override
						public void onError(
								ErrorModel<ServiceErrorModel> error) {
							// The snackbar needs a live activity; the button is restored and
							// onUpdated called either way.
							if (getActivity() != null) {
								UiHelper.showSnackbarWithLevel(
										getActivity(),
										getActivity().getResources().getString(
												R.string.error),
										1, NoticeLevel.Error);
							}
							followButton.setVisibility(View.VISIBLE);
							listener.onUpdated();
						}
					});
		}

	}

	/**
	 * Row for new posts in events, groups or profiles; the message includes the sender and group
	 * name, and a tap opens the post detail.
	 */
	private class PostViewHolder extends BaseViewHolder {

		public PostViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), model.getFromUser()
							.getNameAndLastName(), model.getGroupName(),
					model.getType());
			this.descText.setText(descText);
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_post;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(PostDetailFragment.newInstance(id));
		}

	}

	/**
	 * Row for mentions in posts or comments; a tap opens the post detail by item id.
	 */
	private class MentionViewHolder extends BaseViewHolder {

		public MentionViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), model.getFromUser()
							.getNameAndLastName(), null, model.getType());
			this.descText.setText(descText);

		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_mention;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(PostDetailFragment.newInstance(id));
		}

	}

	/**
	 * Row for event or group invitations, join requests and admin acceptances, with accept and
	 * decline buttons that answer the request.
	 */
	private class InviteViewHolder extends BaseViewHolder {

		private Button acceptButton, declineButton;

		public InviteViewHolder(View itemView) {
			super(itemView);
			acceptButton = itemView
					.findViewById(R.id.itemNotificationInviteAcceptBtn);
			declineButton = itemView
					.findViewById(R.id.itemNotificationInviteDeclineBtn);
		}

		/**
		 * Both buttons follow the model's action flag together, so they appear or hide as a pair.
		 */
		private void updateButtons() {
			acceptButton
					.setVisibility(notification.getIsActionButtonActive() ? View.VISIBLE
							: View.GONE);
			declineButton
					.setVisibility(notification.getIsActionButtonActive() ? View.VISIBLE
							: View.GONE);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), model.getFromUser()
							.getNameAndLastName(), model.getGroupName(),
					model.getType());
			this.descText.setText(descText);
			acceptButton.setOnClickListener(view -> respondToInvite(true));
			declineButton.setOnClickListener(view -> respondToInvite(false));
			ImageView badgeImage = badgeView;
			Resources resources = null;
			int id = -1;
			// RequestAcceptedByAdmin gets the accepted badge and every other type the invite
			// badge; setting it on each bind keeps a recycled holder from keeping the last row's
			// badge.
			if (model.getType().equals(
					NotificationType.RequestAcceptedByAdmin.getId())) {
				resources = NotificationAdapter.this.getActivity()
						.getResources();
				id = R.drawable.ic_notif_accepted;
			} else {
				resources = NotificationAdapter.this.getActivity()
						.getResources();
				id = R.drawable.ic_notif_invite;
			}
			badgeImage.setImageDrawable(resources.getDrawable(id));
			updateButtons();
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_invite;
		}

		@Override
		public void onItemAction(String id) {
			// Event invitations and all three group-related types open EventDetailFragment with
			// the item id; any other type does nothing on tap.
			if (notification.getType().equals(
					NotificationType.EventInvitation.getId())) {
				openFragment(EventDetailFragment.newInstanceById(id));
			} else if (notification.getType().equals(
					NotificationType.GroupInvitation.getId())
					|| notification.getType().equals(
							NotificationType.GroupJoinRequest.getId())
					|| notification.getType().equals(
							NotificationType.RequestAcceptedByAdmin.getId())) {
				openFragment(EventDetailFragment.newInstanceById(id));
			}
		}

		/**
		 * The request is keyed by the notification id, not the item id. Buttons are disabled and
		 * the row marked read first; success shows an accept or reject message and the accepted
		 * badge, while an error turns the action flag and buttons back on.
		 */
		private void respondToInvite(final boolean isAccepted) {
			notification.setRead(true);
			notification.setIsActionButtonActive(false);
			updateButtons();
			updateReadBackground();
			listener.onClear();
			new WorkplaceApi().finalizeConfirmation(
					notification.getId(),
					isAccepted,
					new TypedResponseHandler<String, ServiceErrorModel>() {

						@Override
						public void onResponse(ApiResponse<String> response) {
							UiHelper.showSnackbarWithLevel(
									getActivity(),
									getActivity().getString(
											isAccepted ? R.string.invitation_yo_group
													: R.string.invitation_yo_group_reject),
									1,
									NoticeLevel.Information);
							// The accepted badge is set on success for both accepting and
							// declining.
							badgeView.setImageDrawable(getActivity()
									.getResources().getDrawable(
											R.drawable.ic_notif_accepted));
							listener.onUpdated();
						}

						@Override
						public void onError(
								ErrorModel<ServiceErrorModel> error) {
							UiHelper.showSnackbarWithLevel(getActivity(),
									getActivity().getString(R.string.error),
									1, NoticeLevel.Error);
							notification.setIsActionButtonActive(true);
							updateButtons();
							listener.onUpdated();
						}
					});
		}

	}

	/**
	 * Plain holder for types with no dedicated layout; onBindViewHolder skips it.
	 */
	private class TopViewHolder extends RecyclerView.ViewHolder {

		public TopViewHolder(View itemView) {
			super(itemView);
		}

	}

	private class CommentViewHolder extends BaseViewHolder {

		private Button commentButton;

		public CommentViewHolder(View itemView) {
			super(itemView);

			commentButton = itemView
					.findViewById(R.id.itemNotificationCommentBtn);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			// The notification field is the model just stored by super.bind, so reading either
			// gives the same values.
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), notification
							.getFromUser().getNameAndLastName(), notification
							.getGroupName(), model.getType());
			this.descText.setText(descText);
			// The comment button uses the holder's onClick, so it acts exactly like tapping the
			// row.
			commentButton.setOnClickListener(this);
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_comment;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(PostDetailFragment.newInstance(id));
		}

	}

	/**
	 * Row for likes on posts or comments; its text comes from getLikeText, and a tap opens the
	 * post detail.
	 */
	private class LikeViewHolder extends BaseViewHolder {

		public LikeViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			descText.setText(getLikeText(model));
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_like;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(PostDetailFragment.newInstance(id));
		}

	}

	/**
	 * Row for internal announcements; the group name fills both name arguments of the message.
	 */
	private class AnnouncementViewHolder extends BaseViewHolder {

		public AnnouncementViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(),
					model.getGroupName(), model.getGroupName(), model.getType());
			this.descText.setText(descText);

		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_announce;
		}

		@Override
		public void onItemAction(String id) {
			// The item id must be a numeric string, since it is parsed with Integer.valueOf for
			// the notice detail.
			openFragment(NoticeDetailFragment.Companion.newInstance(Integer.valueOf(id)));
		}

	}

	/**
	 * Row for endorsements; the message counts endorsers when there are several, and a tap opens
	 * the profile for the item id.
	 */
	private class EndorsementViewHolder extends BaseViewHolder {

		public EndorsementViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(NotificationResponseModel model) {
			super.bind(model);
			String endorsementDescription;
			// A positive interactionCount selects the multi string with the count, otherwise the
			// single string; both include the sender's name and the item description.
			if (!TextUtils.isEmpty(model.getInteractionCount())
					&& Integer.valueOf(model.getInteractionCount()) > 0) {
				endorsementDescription = getActivity().getResources()
						.getString(
								R.string.pn_post_multi_endorsement,
								model.getFromUser().getNameAndLastName(),
								model.getItem().getDescription(),
								model.getInteractionCount());
			} else {
				endorsementDescription = getActivity().getResources()
						.getString(
								R.string.pn_post_single_endorsement,
								model.getFromUser().getNameAndLastName(),
								model.getItem().getDescription());
			}
			String descText = AppUtils.getNotificationMessage(
					NotificationAdapter.this.getActivity(), model.getFromUser()
							.getNameAndLastName(), model.getItem()
							.getDescription(), model.getType());
			this.descText.setText(descText);
			// This setText runs last, so the endorsement string is the text the row shows.
			this.descText.setText(endorsementDescription);
		}

		@Override
		public int getBadgeIconRes() {
			return R.drawable.ic_notif_endorse;
		}

		@Override
		public void onItemAction(String id) {
			openFragment(ProfileFragment.newInstanceById(id, true));
		}

	}

	/**
	 * Empties the list and refreshes every row, e.g. before loading a new set with addItems.
	 */
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

}
