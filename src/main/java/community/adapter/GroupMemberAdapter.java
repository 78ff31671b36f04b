/*
 * Shows the members of one group as a list and lets each row remove its member. Each row shows a
 * composed full name or a fallback string. It also shows either the photo loaded from its URL or
 * initials in a placeholder. A tap on remove goes to removeMember, which uses the member's
 * pending-request flag to decide whether the server must also be told. The list edit itself is
 * done by removeMemberById, which also hides the fragment's added-persons list once it is empty.
 * The list passed to the constructor is kept by reference, so additions and removals change the
 * caller's list as well.
 */
package community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.community.CommunityGroupExitModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.view.AddPersonsFragment;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder> {
    /**
     * Backing list for the rows. addMembers and removeMemberById change it in place, so it has to
     * be a modifiable list.
     */
    private final List<CommunityGroupUserModel> members;
    private final Activity activity;
    /**
     * Sent with every exit request as the group being left.
     */
    private final String groupId;

    public GroupMemberAdapter(String groupId, List<CommunityGroupUserModel> members, Activity activity) {
        this.members = members;
        this.activity = activity;
        this.groupId = groupId;
    }

    /**
     * Joins the non-empty name parts, each followed by a space except the last name. First "Ana",
     * middle null, last "Kaya" gives "Ana Kaya", while "Ana" alone gives "Ana " with a trailing
     * space. When every part is null or empty the result is "", and the bind step swaps in a
     * fallback string.
     */
    private String buildFullName(CommunityGroupUserModel communityUserModel) {
        String fullName = "";
        if (!AppUtils.isNullOrEmpty(communityUserModel.getName())) {
            fullName += communityUserModel.getName() + " ";
        }
        if (!AppUtils.isNullOrEmpty(communityUserModel.getMiddleName())) {
            fullName += communityUserModel.getMiddleName() + " ";
        }
        if (!AppUtils.isNullOrEmpty(communityUserModel.getLastName())) {
            fullName += communityUserModel.getLastName();
        }
        return fullName;
    }

    @Override
    public int getItemCount() {
        // A null list simply shows zero rows.
        if (members == null) {
            return 0;
        }
        return members.size();
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_generic_added_person_list, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, int position) {
        // The member is captured here for the click listener below, so a tap acts on this model
        // object rather than on a position that may have shifted.
        CommunityGroupUserModel member = members.get(position);
        String fullName = buildFullName(member);
        if (!AppUtils.isNullOrEmpty(fullName)) {
            holder.nameText.setText(fullName);
        } else {
            holder.nameText.setText(R.string.has_no_displayname);
        }
        if (!AppUtils.isNullOrEmpty(member.getPhotoUrl())) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            AppUtils.loadImageFromUrl(activity, member.getPhotoUrl(), holder.photo);
        } else {
            // Initials take the first character of the first and last names. A name part that is
            // null or empty is skipped.
            String initials = AppUtils.initial(member.getName()) + AppUtils.initial(member.getLastName());
            holder.photo.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.noImageText.setText(initials);
        }
        // Every bind sets a fresh listener, which replaces the one left by the row's previous
        // member, so a reused row can only remove the member it currently shows.
        holder.removeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                removeMember(member);
            }
        });
    }

    /**
     * Appends the selected members without checking for ones already in the list, then redraws
     * every row.
     */
    public void addMembers(List<CommunityGroupUserModel> selectedMember) {
        members.addAll(selectedMember);
        notifyDataSetChanged();
    }

    /**
     * Ids are compared ignoring case, and only the first match is removed and animated out. The
     * empty check runs whether or not anything matched, and it hides the added-persons list kept
     * by AddPersonsFragment.
     */
    private void removeMemberById(String memberId) {
        for (int i = 0; i < members.size(); i++) {
            if (memberId.equalsIgnoreCase(members.get(i).getId())) {
                this.members.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        if (members.size() == 0) {
            AddPersonsFragment.getAddedPersonsRecycler().setVisibility(View.GONE);
        }
    }

    /**
     * A matching member whose pending-request flag is false is dropped from the list at once, and
     * then an exit request for groupId and that user is sent. On success a notice is shown and
     * removeMemberById runs again. A member with a pending request, or one not found by id, skips
     * the server and just gets the success notice and local removal.
     */
    private void removeMember(CommunityGroupUserModel member) {
        // Members without a pending request also have to be removed from the group on the server
        Boolean hasServiceRequest = false;
        if (members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                // The id match ignores case here too, so this search and removeMemberById agree on
                // which entry is meant.
                if (members.get(i).getId().equalsIgnoreCase(member.getId()) &&
                        !members.get(i).getPendingRequest()) {
                    hasServiceRequest = true;
                    removeMemberById(member.getId());
                    break;
            }
         }
      }
        if (hasServiceRequest) {
            CommunityGroupExitModel exitModel = new CommunityGroupExitModel();
            exitModel.setGroupId(groupId);
            exitModel.setUserId(member.getId());

            WorkplaceApi workplaceApi = new WorkplaceApi();
            workplaceApi.exitCommunityGroup(exitModel, new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    UiHelper.showSnackbarWithLevel(activity, activity.getString(R.string.person_fired), 0, NoticeLevel.Success);
                    removeMemberById(member.getId());
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    UiHelper.showSnackbarWithLevel(activity, activity.getString(R.string.not_fired), 1, NoticeLevel.Error);
                }
            });
        } else {
            UiHelper.showSnackbarWithLevel(activity, activity.getString(R.string.person_fired), 0, NoticeLevel.Success);
            removeMemberById(member.getId());
        }
    }

    /**
     * Holds the row's views, found once per inflated row by their ids in the added-person layout.
     */
    class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photo;
        private final ImageButton removeButton;
        private final TextView nameText;
        private final TextView noImageText;
        private final RelativeLayout noImageLayout;

        GroupMemberViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.esvPersonPhoto);
            removeButton = view.findViewById(R.id.btnRemoveUser);
            nameText = view.findViewById(R.id.txtFullName);
            noImageText = view.findViewById(R.id.txtNoImage);
            noImageLayout = view.findViewById(R.id.rltvNoImage);
        }
    }
}
