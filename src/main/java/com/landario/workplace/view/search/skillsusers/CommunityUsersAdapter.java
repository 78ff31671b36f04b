/*
 * Shows community users in a RecyclerView whose rows come from an AsyncListDiffer rather than from
 * a list held by the adapter. Callers submit lists through getDiffer(), and getItemCount and
 * onBindViewHolder both read the differ's current list. Each row is inflated from
 * item_skills_users and the user is set on its layout binding. A tap on a row is reported to the
 * click function given to the constructor. The diff callback matches rows by community user id.
 */
package com.landario.workplace.view.search.skillsusers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.extensions.InputLayoutUtils;
import app.databinding2.CommunityUserItemBinding;

import com.landario.workplace.R;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommunityUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Diffs each submitted list against the current one and then tells this adapter which rows
     * changed, so the count and the bound rows always follow its current list.
     */
    private final AsyncListDiffer<CommunityUserModel> differ;
    private Function1<? super CommunityUserModel, Unit> onItemClick;

    public CommunityUsersAdapter(Function1<? super CommunityUserModel, Unit> onItemClick) {
        this.onItemClick = onItemClick;
        this.differ = new AsyncListDiffer<>(this, CommunityUserDiffCallback.INSTANCE);
    }

    public final AsyncListDiffer<CommunityUserModel> getDiffer() {
        return this.differ;
    }

    public final Function1<CommunityUserModel, Unit> getOnItemClick() {
        return (Function1<CommunityUserModel, Unit>) this.onItemClick;
    }

    @Override
    public int getItemCount() {
        return getDiffer().getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CommunityUserViewHolder, so this check holds for
        // every row it made.
        if (holder instanceof CommunityUserViewHolder) {
            CommunityUserViewHolder communityUserViewHolder = (CommunityUserViewHolder) holder;
            CommunityUserModel communityUser = getDiffer().getCurrentList().get(position);
            communityUserViewHolder.bind(communityUser);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityUserItemBinding binding = CommunityUserItemBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_skills_users, false));
        return new CommunityUserViewHolder(binding);
    }

    public final class CommunityUserViewHolder extends RecyclerView.ViewHolder {
        private final CommunityUserItemBinding binding;

        public CommunityUserViewHolder(CommunityUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(CommunityUserModel data) {
            this.binding.setUser(data);
            // A fresh listener is set on each bind because holders are recycled; it captures this
            // call's data, so a tap reports the user now shown in the row.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getOnItemClick().invoke(data);
                }
            });
        }
    }

    public static final class CommunityUserDiffCallback extends DiffUtil.ItemCallback<CommunityUserModel> {

        public static final CommunityUserDiffCallback INSTANCE = new CommunityUserDiffCallback();

        private CommunityUserDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(CommunityUserModel oldItem, CommunityUserModel newItem) {
            // Rows are the same user when their community user ids are equal; Intrinsics.areEqual
            // also treats two null ids as equal.
            return Intrinsics.areEqual(oldItem.getCommunityUserId(), newItem.getCommunityUserId());
        }

        @Override
        public boolean areContentsTheSame(CommunityUserModel oldItem, CommunityUserModel newItem) {
            // Uses the same id test, so a user whose other fields change but whose id stays the
            // same counts as unchanged, and its row is not rebound.
            return Intrinsics.areEqual(oldItem.getCommunityUserId(), newItem.getCommunityUserId());
        }
    }
}
