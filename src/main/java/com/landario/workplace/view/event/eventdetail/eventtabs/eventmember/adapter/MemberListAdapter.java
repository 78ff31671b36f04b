package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.LeaveBottomSheet;
import com.landario.workplace.common.base.Constants;
import com.landario.workplace.common.state.Rank;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

import app.databinding2.MemberEmptyItemBaseBinding;
import app.databinding2.ItemMembersBinding;
import app.databinding2.MembersTitleBinding;

import app.core.common.extensions.InputLayoutUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A [RecyclerView.Adapter] that displays a list of CommunityGroupUserModel items.
 * Each item's type selects a member row, a section title or an empty placeholder.
 */
public final class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to reach a FragmentManager for the remove dialog. It may be null, and then the
     * dialog is shown with a null manager.
     */
    private final Fragment fragment;
    private final boolean canRemove;
    private final boolean isAdmin;
    /**
     * The callbacks are stored as given and read back through the getters when a click happens.
     */
    private Function1<? super CommunityGroupUserModel, Unit> onItemClick;
    private Function1<? super CommunityGroupUserModel, Unit> onMessageClick;
    private Function1<? super CommunityGroupUserModel, Unit> onAccept;
    private Function1<? super CommunityGroupUserModel, Unit> onDecline;
    private Function0<Unit> showEmpty;
    private Function1<? super CommunityGroupUserModel, Unit> removeMember;
    private int tabType;
    private final List<CommunityGroupUserModel> items;

    public MemberListAdapter(Fragment fragment, boolean isAdmin, String groupName, boolean canRemove, int tabType,
                             Function1<? super CommunityGroupUserModel, Unit> onItemClick,
                             Function1<? super CommunityGroupUserModel, Unit> onMessageClick, Function1<? super CommunityGroupUserModel, Unit> onAccept,
                             Function1<? super CommunityGroupUserModel, Unit> onDecline, Function0<Unit> showEmpty,
                             Function1<? super CommunityGroupUserModel, Unit> removeMember) {
        this.fragment = fragment;
        this.canRemove = canRemove;
        this.isAdmin = isAdmin;
        this.tabType = tabType;
        this.onItemClick = onItemClick;
        this.onMessageClick = onMessageClick;
        this.onAccept = onAccept;
        this.onDecline = onDecline;
        this.showEmpty = showEmpty;
        this.removeMember = removeMember;
        items = new ArrayList<>();
    }

    /**
     * The row is removed, then notifyItemRemoved runs, then checkEmpty. This order lets showEmpty
     * fire only after the last row is gone from both the list and the view.
     */
    private void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        checkEmpty();
    }

    /**
     * showEmpty runs each time the list ends up empty, so it can run more than once. The null
     * check never matches, because items is final and set in the constructor.
     */
    private void checkEmpty() {
        Collection<CommunityGroupUserModel> collection = items;
        if (collection == null || collection.isEmpty()) {
            showEmpty.invoke();
        }
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final Function1<CommunityGroupUserModel, Unit> getOnAccept() {
        return (Function1<CommunityGroupUserModel, Unit>) onAccept;
    }

    public final Function1<CommunityGroupUserModel, Unit> getOnDecline() {
        return (Function1<CommunityGroupUserModel, Unit>) onDecline;
    }

    public final Function1<CommunityGroupUserModel, Unit> getOnItemClick() {
        return (Function1<CommunityGroupUserModel, Unit>) onItemClick;
    }

    public final Function1<CommunityGroupUserModel, Unit> getOnMessageClick() {
        return (Function1<CommunityGroupUserModel, Unit>) onMessageClick;
    }

    public final int getTabType() {
        return tabType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type is the model's own type. A null model or a null type gives -1, which
     * onCreateViewHolder turns into the empty placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        CommunityGroupUserModel model = items.get(position);
        return ((model != null)
                ? model.getType()
                : null) != null ? model.getType() : -1;
    }

    public final Function1<CommunityGroupUserModel, Unit> getRemoveMember() {
        return (Function1<CommunityGroupUserModel, Unit>) removeMember;
    }

    public final boolean isAdmin() {
        return isAdmin;
    }

    public final boolean getCanRemove() {
        return canRemove;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry still takes up a row, but nothing is bound to its holder.
        final CommunityGroupUserModel model = items.get(position);
        if (model != null)
            if (holder instanceof MemberViewHolder) {
                ((MemberViewHolder) holder).bind(model);
            } else if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).bind(model);
            } else if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).bind();
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a member row and type 1 is a section title. Every other value, including -1,
        // gets the empty placeholder layout.
        switch (viewType) {
            case 0: {
                ItemMembersBinding binding =
                        ItemMembersBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_members, false));
                return new MemberViewHolder(binding);
            }
            case 1: {
                MembersTitleBinding binding =
                        MembersTitleBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_members_title, false));
                return new TitleViewHolder(binding);
            }
            default: {
                MemberEmptyItemBaseBinding binding = MemberEmptyItemBaseBinding
                        .bind(InputLayoutUtils.inflate(parent, R.layout.item_member_empty, false));
                return new EmptyViewHolder(binding);
            }
        }
    }

    /**
     * New items are appended after the current ones, never replacing them. Calling checkEmpty here
     * means a first batch that is empty shows the empty state at once.
     */
    public final void addItems(List<? extends CommunityGroupUserModel> model) {
        items.addAll(model);
        notifyDataSetChanged();
        checkEmpty();
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ItemMembersBinding binding;

        public MemberViewHolder(ItemMembersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Holders are recycled, so every listener is set again on each bind. Each one captures
         * this row's user.
         */
        public final void bind(CommunityGroupUserModel data) {
            final CommunityGroupUserModel user = data;
            binding.setModel(user);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MemberListAdapter.this.getOnItemClick().invoke(user);
                }
            });
            binding.icMessagingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MemberListAdapter.this.getOnMessageClick().invoke(user);
                }
            });
            binding.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MemberListAdapter.this.getOnAccept().invoke(user);
                    // The callback runs first and the row is removed after it. The position is
                    // read when the click happens, so rows that moved since binding are still
                    // found.
                    removeItem(getPosition());
                }
            });
            binding.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MemberListAdapter.this.getOnDecline().invoke(user);
                    removeItem(getPosition());
                }
            });
            // The THIRD tab shows the accept and decline buttons, and every other tab shows the
            // messaging icon. Neither branch hides the other control.
            if (getTabType() == Rank.THIRD.ordinal()) {
                LinearLayout linearLayout = binding.acceptButtonsLl;
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                ImageView imageView = binding.icMessagingText;
                imageView.setVisibility(View.VISIBLE);
            }
            // The more icon shows only on the FIRST tab, when removing is allowed, and for users
            // other than the signed-in one. Every other case sets it to GONE, so a recycled holder
            // does not keep a stale icon.
            if (getTabType() == Rank.FIRST.ordinal() && MemberListAdapter.this.getCanRemove()) {
                AuthenticationModel model = Constants.getAuthenticationModel();
                if (!Intrinsics.areEqual(model.getId(), user.getCommunityUserId())) {
                    ImageView imageView = binding.icMore;
                    imageView.setVisibility(View.VISIBLE);

                } else {
                    ImageView imageView = binding.icMore;
                    imageView.setVisibility(View.GONE);
                }
            } else {
                ImageView imageView = binding.icMore;
                imageView.setVisibility(View.GONE);
            }
            binding.icMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // This is the action the bottom sheet runs on confirm. It reports the removal
                    // through removeMember and then drops the row at its current position.
                    class RemoveMemberAction extends Lambda implements Function0 {
                        RemoveMemberAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            removeMember();
                            return Unit.INSTANCE;
                        }

                        public final void removeMember() {
                            MemberListAdapter.this.getRemoveMember().invoke(user);
                            removeItem(getPosition());
                        }

                    }
                    // The sheet shows the full name as first name, a space, then last name, for
                    // example "Ada Lovelace".
                    DialogFragment dialog = LeaveBottomSheet.Companion
                            .newInstance(MemberListAdapter.this.isAdmin(), user.getName() + " " + user.getLastName(), new RemoveMemberAction());

                    Fragment fragment = MemberListAdapter.this.getFragment();
                    FragmentManager fragmentManager;
                    if (fragment != null) {
                        fragmentManager = fragment.getFragmentManager();
                    } else {
                        fragmentManager = null;
                    }
                    // The dialog is shown with an empty tag.
                    dialog.show(fragmentManager, "");
                }
            });
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final MembersTitleBinding binding;

        public TitleViewHolder(MembersTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Title rows reuse the model's name field as the section heading.
         */
        public final void bind(CommunityGroupUserModel data) {
            binding.setTitle(data.getName());
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(MemberEmptyItemBaseBinding binding) {
            super(binding.getRoot());
        }

        public final void bind() {
        }
    }
}
