/*
 * RecyclerView adapter for user search results. Callers submit lists through getDiffer(), and the
 * AsyncListDiffer computes the changes off the main thread with UserSearchDiffCallback and
 * notifies this adapter. Item count and binding both read the differ's current list. Each row
 * inflates the user search item layout, hands its user to data binding, and reports a tap through
 * the click callback given to the constructor.
 */
package com.landario.workplace.view.main.usersearch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

import app.databinding2.UserSearchItemBinding;
import app.core.common.extensions.InputLayoutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AsyncListDiffer<UserSearchResponseModel> differ;

    private Function1<? super UserSearchResponseModel, Unit> onItemClick;

    public UserSearchAdapter(Function1<? super UserSearchResponseModel, Unit> onItemClick) {
        this.onItemClick = onItemClick;
        this.differ = new AsyncListDiffer<UserSearchResponseModel>(this, UserSearchDiffCallback.instance);
    }

    public final AsyncListDiffer<UserSearchResponseModel> getDiffer() {
        return this.differ;
    }

    /**
     * Unchecked cast from the wildcard field type; invoking it with a UserSearchResponseModel
     * stays within the declared bound.
     */
    public final Function1<UserSearchResponseModel, Unit> getOnItemClick() {
        return (Function1<UserSearchResponseModel, Unit>) this.onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            UserSearchResponseModel item = this.differ.getCurrentList().get(position);
            viewHolder.bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mask 2: attachToRoot takes its default value
        UserSearchItemBinding userSearchItemBinding = UserSearchItemBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_messaging_user_search, false));
        return new ViewHolder(userSearchItemBinding);
    }

    public final class ViewHolder
    extends RecyclerView.ViewHolder {
        private final UserSearchItemBinding binding;

        public ViewHolder(UserSearchItemBinding binding) {
            // The binding's root view becomes itemView, so the click listener set in bind covers
            // the whole row.
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The listener is replaced on every bind, so a recycled row reports the user it currently
         * shows, not an earlier one.
         */
        public final void bind(final UserSearchResponseModel userSearchResponseModel) {
            this.binding.setUser(userSearchResponseModel);
            View view = this.itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    UserSearchAdapter.this.getOnItemClick().invoke(userSearchResponseModel);
                }
            });
        }
    }
}
