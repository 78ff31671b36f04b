/*
 * Shows a list of kudos items in a RecyclerView, each row with an icon loaded from the item's
 * mobile image URL and a title in the device language. onCreateViewHolder wraps a fresh row layout
 * in a FeedbackViewHolder, and onBindViewHolder hands the item at each position to that holder's
 * bind. bind picks Arabic, Azerbaijani, English or Turkish text from the default locale and falls
 * back to Turkish for anything else. Tapping the icon passes the image URL and the matching
 * localized message to the callback given at construction.
 */
package com.landario.workplace.view.givefeedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.Kudos.KudosResponseModel;

import app.core.common.extensions.InputLayoutUtils;
import app.databinding2.FeedbackItemBaseBinding;
import app.media.image.ImageRequest;
import app.media.image.ImageLoader;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GiveFeedbackAdapter extends RecyclerView.Adapter<GiveFeedbackAdapter.FeedbackViewHolder> {
    /**
     * Held by reference, not copied, so the row count and bound items follow its current contents;
     * callers that change it must notify the adapter.
     */
    private final List<KudosResponseModel> feedbacks;
    /**
     * Receives the image URL and the localized message, in that order, when a row's icon is
     * tapped.
     */
    @NotNull
    private final Function2<String, String, Unit> onItemClick;
    /**
     * Passed as is to ImageLoader.with for every row's icon load; may be null.
     */
    @Nullable
    private final Context context;

    @NotNull
    public final Function2<String, String, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return this.feedbacks.size();
    }

    @Override
    public void onBindViewHolder(@NotNull FeedbackViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so the list lookup
        // stays in range.
        holder.bind(this.feedbacks.get(position));
    }

    @NotNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each new holder gets its own inflation of R.layout.item_feedback, wrapped in the
        // generated binding.
        FeedbackItemBaseBinding binding = FeedbackItemBaseBinding.bind(
                InputLayoutUtils.inflate(parent, R.layout.item_feedback, false));
        Intrinsics.checkNotNullExpressionValue(binding, "ItemFeedbackBinding.bind…(R.layout.item_feedback))");
        return new FeedbackViewHolder(binding);
    }

    public GiveFeedbackAdapter(@NotNull List<KudosResponseModel> kudosList, @Nullable Context context, @NotNull Function2<? super String, ? super String, Unit> clickedItem) {
        super();
        Intrinsics.checkNotNullParameter(kudosList, "kudosList");
        Intrinsics.checkNotNullParameter(clickedItem, "clickedItem");
        this.feedbacks = kudosList;
        this.context = context;
        // The cast only narrows the declared type: a function that accepts any supertype of String
        // also accepts Strings, so invoking it with two Strings works.
        this.onItemClick = (Function2<String, String, Unit>) clickedItem;
    }

    public final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final FeedbackItemBaseBinding binding;

        /**
         * Runs on every bind of a recycled row; each path sets both the title and a new click
         * listener, so no listener from a previously shown item survives.
         */
        public final void bind(@NotNull KudosResponseModel kudos) {
            Locale locale;
            Intrinsics.checkNotNullParameter(kudos, "kudos");
            // The icon load starts before the language is checked and uses the same URL for every
            // language.
            ImageRequest imageRequest = ImageLoader.with(GiveFeedbackAdapter.this.getContext()).load(kudos.getImageUrlMobile());
            imageRequest.applyDefaults();
            imageRequest.into(this.binding.feedbackIcon);
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            // getLanguage gives a lowercase language code such as "en", so both en-GB and en-US
            // devices take the English branch.
            String language = locale.getLanguage();
            if (language != null) {
                String title;
                // Switching on hashCode and then confirming with equals matches string cases
                // exactly: "ar" hashes to 97*31+114 = 3121. A hash match whose equals check fails
                // breaks out to the Turkish fallback below.
                switch (language.hashCode()) {
                    case 3121:
                        if (language.equals("ar")) {
                            title = kudos.getTitleAR();
                            TextView titleView = this.binding.itemFeedBackTv;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.itemFeedBackTv");
                            titleView.setText(title);
                            this.binding.feedbackIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // The message is read when the tap happens, from the same
                                    // kudos object captured at bind time.
                                    GiveFeedbackAdapter.this.getOnItemClick().invoke(kudos.getImageUrlMobile(), kudos.getMessageAR());
                                }
                            });
                            return;
                        }
                        break;
                    case 3129:
                        if (language.equals("az")) {
                            title = kudos.getTitleAZ();
                            TextView titleView = this.binding.itemFeedBackTv;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.itemFeedBackTv");
                            titleView.setText(title);
                            this.binding.feedbackIcon.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {
                                    GiveFeedbackAdapter.this.getOnItemClick().invoke(kudos.getImageUrlMobile(), kudos.getMessageAZ());
                                }
                            });
                            return;
                        }
                        break;
                    case 3241:
                        if (language.equals("en")) {
                            title = kudos.getTitleEN();
                            TextView titleView = this.binding.itemFeedBackTv;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.itemFeedBackTv");
                            titleView.setText(title);
                            this.binding.feedbackIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    GiveFeedbackAdapter.this.getOnItemClick().invoke(kudos.getImageUrlMobile(), kudos.getMessageEN());
                                }
                            });
                            return;
                        }
                        break;
                    case 3710:
                        if (language.equals("tr")) {
                            title = kudos.getTitleTR();
                            TextView titleView = this.binding.itemFeedBackTv;
                            Intrinsics.checkNotNullExpressionValue(titleView, "binding.itemFeedBackTv");
                            titleView.setText(title);
                            this.binding.feedbackIcon.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(View view) {
                                    GiveFeedbackAdapter.this.getOnItemClick().invoke(kudos.getImageUrlMobile(), kudos.getMessageTR());
                                }
                            });
                            // After a Turkish match the method returns without reaching the
                            // fallback, which would set the same Turkish texts anyway.
                            return;
                        }
                }
            }

            // Reached for any other language, for example "de", and when getLanguage returns null;
            // the Turkish title and message are used.
            String defaultTitle = kudos.getTitleTR();
            TextView defaultTitleView = this.binding.itemFeedBackTv;
            Intrinsics.checkNotNullExpressionValue(defaultTitleView, "binding.itemFeedBackTv");
            defaultTitleView.setText(defaultTitle);
            this.binding.feedbackIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    GiveFeedbackAdapter.this.getOnItemClick().invoke(kudos.getImageUrlMobile(), kudos.getMessageTR());
                }
            });
        }

        public FeedbackViewHolder(@NotNull FeedbackItemBaseBinding binding) {
            // The binding's root view becomes the holder's itemView before the binding is stored
            // for bind to use.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
