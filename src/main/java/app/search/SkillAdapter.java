package app.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.view.skillset.SkillSetType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists skill or interest search hits with the query in bold. Tapping a row opens
 * SkillsUsersFragment, the people who have that skill or interest.
 */
public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder>
    implements ListUpdatable {

  private List<Skill> items;
  private final String query;
  private final Activity activity;
  private final SkillSetType screenType;

  public SkillAdapter(Activity activity, String query, List<Skill> items, SkillSetType screenType) {
    this.activity = activity;
    this.query = query;
    this.items = items;
    this.screenType = screenType;
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override public void onBindViewHolder(SkillViewHolder holder, int position) {
    Skill skill = items.get(position);
    holder.itemView.setOnClickListener(v -> {
      AppUtils.hideKeyboard(activity);
      ((MainActivity) activity).showFragment(SkillsUsersFragment.newInstance(skill, screenType));
    });
    holder.text.setText(Html.fromHtml(skill.getText().replaceAll("(?i)" + Pattern.quote(query),
        "<b><font color=\"#000000\">" + Matcher.quoteReplacement(query) + "</font></b>")));
  }

  @Override public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SkillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hashtag, parent, false));
  }

  /**
   * Elements must be Skill.
   */
  @Override public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  static class SkillViewHolder extends RecyclerView.ViewHolder {
    final TextView text;

    SkillViewHolder(View itemView) {
      super(itemView);
      text = itemView.findViewById(R.id.searchHashtagTv);
    }
  }
}
