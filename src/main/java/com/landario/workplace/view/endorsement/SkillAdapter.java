/*
 * Shows skills in a RecyclerView, one row per Skill, each with its text, an endorsement count and
 * an endorse toggle icon. Tapping the icon flips the skill's endorse flag in place, moves its
 * count up or down by one, redraws the label and hands the changed skill to onEndorseClick.
 * Tapping the row passes the skill to onItemClick. The toggle area is hidden when the list belongs
 * to the signed-in user or the screen shows interests. setSkills replaces the list and redraws
 * every row.
 */
package com.landario.workplace.view.endorsement;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.EndorsementItemBinding;
import app.core.common.extensions.InputLayoutUtils;

import com.landario.workplace.R;
import com.landario.workplace.common.base.Constants;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.skillset.SkillSetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class SkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list of rows; it starts empty and is replaced by setSkills. Click handling
     * edits these Skill objects directly.
     */
    private List<Skill> skills;
    /**
     * May be null; in that case an icon change sets a null drawable.
     */
    private Context context;
    /**
     * Id of the user whose skills are listed; it is compared with the signed-in user's id to
     * decide whether endorsing is offered.
     */
    private String userId;
    private SkillSetType screenType;
    /**
     * Row tap callback that receives the skill, its key, its count and its text, in that order.
     */
    private Function4<? super Skill, ? super String, ? super Integer, ? super String, Unit> onItemClick;
    /**
     * Receives a skill after a tap on the icon has already changed its endorse flag and its count.
     */
    private Function1<? super Skill, Unit> onEndorseClick;

    /**
     * Static route that lets the click listener reach the private setCountText.
     */
    public static final void refreshCountText(SkillAdapter adapter, int position, SkillViewHolder holder) {
        adapter.setCountText(position, holder);
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<Skill, Unit> getOnEndorseClick() {
        return (Function1<Skill, Unit>) this.onEndorseClick;
    }

    public final Function4<Skill, String, Integer, String, Unit> getOnItemClick() {
        return (Function4<Skill, String, Integer, String, Unit>) this.onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.skills.size();
    }

    public final List<Skill> getSkills() {
        return this.skills;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Only SkillViewHolder rows are bound; onCreateViewHolder creates no other holder type.
        if (holder instanceof SkillViewHolder) {
            ((SkillViewHolder) holder).bind(this.skills.get(position));
            ((SkillViewHolder) holder).getActionIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // position is captured when the row is bound, so the listener edits that
                    // index. Example: a skill with count 3 that is not endorsed. A tap shows the
                    // check icon, raises the count to 4, redraws the label, sets endorse to true
                    // and only then calls onEndorseClick, so the callback sees the new state. A
                    // second tap reverses each step, back to 3 and false.
                    if (!SkillAdapter.this.getSkills().get(position).isEndorse()) {
                        ((SkillViewHolder) holder).getActionIcon().setImageDrawable(SkillAdapter.this.getContext() != null ? SkillAdapter.this.getContext().getDrawable(R.drawable.ic_endorsement_check) : null);
                        Skill skill = SkillAdapter.this.getSkills().get(position);
                        skill.setCount(skill.getCount() + 1);
                        SkillAdapter.refreshCountText(SkillAdapter.this, position, (SkillViewHolder) holder);
                        SkillAdapter.this.getSkills().get(position).setEndorse(!SkillAdapter.this.getSkills().get(position).isEndorse());
                        SkillAdapter.this.getOnEndorseClick().invoke(SkillAdapter.this.getSkills().get(position));
                    } else if (SkillAdapter.this.getSkills().get(position).isEndorse()) {
                        ((SkillViewHolder) holder).getActionIcon().setImageDrawable(SkillAdapter.this.getContext() != null ? SkillAdapter.this.getContext().getDrawable(R.drawable.ic_endorsement_plus) : null);
                        Skill skill = SkillAdapter.this.getSkills().get(position);
                        skill.setCount(skill.getCount() - 1);
                        SkillAdapter.refreshCountText(SkillAdapter.this, position, (SkillViewHolder) holder);
                        SkillAdapter.this.getSkills().get(position).setEndorse(!SkillAdapter.this.getSkills().get(position).isEndorse());
                        SkillAdapter.this.getOnEndorseClick().invoke(SkillAdapter.this.getSkills().get(position));
                    }

                }
            });
            // Visibility and the count label are set on every bind, because recycled holders still
            // show the previous row's state.
            this.updateVisibility((SkillViewHolder) holder);
            this.setCountText(position, (SkillViewHolder) holder);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        EndorsementItemBinding binding = EndorsementItemBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_endorsement, false));
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemEndorsementBinding.b\u2026layout.item_endorsement))");
        return new SkillViewHolder(binding);
    }

    // The endorse action is hidden on the user's own list and on interest lists
    private final void updateVisibility(SkillViewHolder holder) {
        boolean isNotVisible;
        AuthenticationModel authModel = Constants.getAuthenticationModel();
        Intrinsics.checkExpressionValueIsNotNull(authModel, "Constants.getAuthenticationModel()");
        // The action is visible only when the listed user differs from the signed-in user and the
        // screen is not Interest. If either condition fails, the layout is GONE and takes no
        // space.
        if (!Intrinsics.areEqual(authModel.getId(), this.userId) && !this.screenType.equals(SkillSetType.Interest)) {
            isNotVisible = false;
        } else {
            isNotVisible = true;
        }

        if (isNotVisible) {
            holder.getActionLayout().setVisibility(View.GONE);
        } else {
            holder.getActionLayout().setVisibility(View.VISIBLE);
        }

    }

    public final void setSkills(List<Skill> messageList) {
        Intrinsics.checkParameterIsNotNull(messageList, "messageList");
        // toMutableList builds a new list, so later additions or removals on the caller's list do
        // not reach the adapter. The Skill objects themselves are shared, so edits made on a tap
        // show through both lists.
        this.skills = CollectionsKt.toMutableList((Collection) messageList);
        this.notifyDataSetChanged();
    }

    private final void setCountText(int position, SkillViewHolder holder) {
        // With a positive count the label becomes HTML. For example, text Java with count 5 shows
        // Java, a spaced dot, then a bold colored 5. A count of zero or less shows the plain text
        // only.
        if (this.skills.get(position).getCount() > 0) {
            holder.getRemoveText().setText(Html.fromHtml(this.skills.get(position).getText() + "    .    <b><font color='#3a4ac7'>" + this.skills.get(position).getCount() + "</font></b>"), TextView.BufferType.SPANNABLE);
        } else {
            holder.getRemoveText().setText(this.skills.get(position).getText());
        }

    }

    public SkillAdapter(String userId, Context context, EndorseViewModel viewModel, SkillSetType screenType, Function4<? super Skill, ? super String, ? super Integer, ? super String, Unit> onItemClick, Function1<? super Skill, Unit> onEndorseClick) {
        super();
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        Intrinsics.checkParameterIsNotNull(screenType, "screenType");
        Intrinsics.checkParameterIsNotNull(onItemClick, "onItemClick");
        Intrinsics.checkParameterIsNotNull(onEndorseClick, "onEndorseClick");
        this.userId = userId;
        this.context = context;
        this.screenType = screenType;
        this.onItemClick = onItemClick;
        this.onEndorseClick = onEndorseClick;
        this.skills = new ArrayList<>();
    }

    /**
     * Holds one row's binding. The three view fields are filled in bind, and their getters throw
     * an uninitialized-property exception if read before the first bind.
     */
    public final class SkillViewHolder extends RecyclerView.ViewHolder {

        private final EndorsementItemBinding binding;

        public View actionLayout;

        public final View getActionLayout() {
            View actionLayout = this.actionLayout;
            if (actionLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemEndorseActionLl");
                throw null;
            }
            return actionLayout;
        }

        public AppCompatImageView actionIcon;

        public final AppCompatImageView getActionIcon() {
            AppCompatImageView actionIcon = this.actionIcon;
            if (actionIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemEndorseMentActionIv");
                throw null;
            }
            return actionIcon;
        }

        public AppCompatTextView removeText;

        public final AppCompatTextView getRemoveText() {
            AppCompatTextView removeText = this.removeText;
            if (removeText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemEndorseMentRemoveTv");
                throw null;
            }
            return removeText;
        }

        /**
         * Sets the skill on the binding, caches the action layout, the icon and the text view, and
         * installs the row click listener. Rows whose skill has a null key ignore taps.
         */
        public final void bind(final Skill data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            this.binding.setSkill(data);
            LinearLayout layout = this.binding.itemEndorseActionLl;
            Intrinsics.checkExpressionValueIsNotNull(layout, "binding.itemEndorseActionLl");
            this.actionLayout = layout;
            AppCompatImageView icon = this.binding.itemEndorseMentActionIv;
            Intrinsics.checkExpressionValueIsNotNull(icon, "binding.itemEndorseMentActionIv");
            this.actionIcon = icon;
            AppCompatTextView text = this.binding.itemEndorseMentRemoveTv;
            Intrinsics.checkExpressionValueIsNotNull(text, "binding.itemEndorseMentRemoveTv");
            this.removeText = text;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String key = data.getKey();
                    if (key != null) {
                        SkillAdapter.this.getOnItemClick().invoke(data, key, data.getCount(), data.getText());
                    }

                }
            });
        }

        public SkillViewHolder(EndorsementItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }
    }
}
