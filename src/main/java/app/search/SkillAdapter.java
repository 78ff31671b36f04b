/*
 * RecyclerView adapter over a replaceable list of skill results, shared in layout with the hashtag
 * list. Each row shows the skill text with every case-insensitive match of the query in bold HTML;
 * a debounced tap hides the keyboard and asks the hosting MainActivity to show the people fragment
 * for that skill, passing along the SkillSetType given at construction. setItems replaces the list
 * and redraws all rows.
 */
package app.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment;
import com.landario.workplace.view.skillset.SkillSetType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.databinding2.ItemSearchHashtagBinding;

/**
 * Lists skill or interest search hits with the query in bold. Tapping a row lists the people who
 * have it.
 */
public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder>
    implements ListUpdatable {

  private List<Skill> skills;
  private final Activity activity;
  private final String query;
  private final SkillSetType type;

  /**
   * The activity must be a MainActivity because taps cast it, and the list must not be null since
   * getItemCount reads its size.
   */
  public SkillAdapter(Activity activity, String query, List<Skill> skills, SkillSetType type) {
    this.activity = activity;
    this.query = query;
    this.skills = skills;
    this.type = type;
  }

  @Override public int getItemCount() {
    return skills.size();
  }

  @Override public void onBindViewHolder(SkillViewHolder holder, int position) {
    Skill skill = skills.get(position);
    // The query is matched literally and case-insensitively, and the bold text keeps the query's
    // casing, e.g. skill "Java" with query "ja" shows "<b>ja</b>va".
    holder.binding.hashtagText.setText(Html.fromHtml(skill.getText().replaceAll("(?i)" + Pattern.quote(query),
        "<b>" + Matcher.quoteReplacement(query) + "</b>")));
    // Each bind sets a fresh listener capturing this row's skill, so a recycled row never opens
    // the skill it showed before.
    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onSingleClick(View v) {
        AppUtils.hideKeyboard(activity);
        ((MainActivity) activity).showFragment(SkillsUsersFragment.newInstance(skill, type));
      }
    });
  }

  @Override public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SkillViewHolder(ItemSearchHashtagBinding.bind(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search_hashtag, parent, false)));
  }

  /**
   * Elements must be Skill.
   */
  @Override public void setItems(List skills) {
    // Raw List: elements are cast to Skill when a row binds, so a wrong type fails there, not
    // here.
    this.skills = skills;
    notifyDataSetChanged();
  }

  static class SkillViewHolder extends RecyclerView.ViewHolder {
    private final ItemSearchHashtagBinding binding;

    SkillViewHolder(ItemSearchHashtagBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
