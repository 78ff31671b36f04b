/*
 * Lists file search hits by title, with the query highlighted in bold black. A tapped row's
 * FileSearchResponseModel goes to the FileClickListener given at construction. setItems replaces
 * the list reference and redraws all rows; getItemCount needs that list to be non-null.
 */
package app.search;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.model.response.Search.FileSearchResponseModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFileAdapter extends RecyclerView.Adapter<SearchFileAdapter.FileViewHolder>
    implements ListUpdatable {

  private List<FileSearchResponseModel> files;

  private final FileClickListener listener;
  private final String query;

  public SearchFileAdapter(
      List<FileSearchResponseModel> files, FileClickListener clickListener, String query) {
    this.files = files;
    listener = clickListener;
    this.query = query;
  }

  @Override public int getItemCount() {
    return files.size();
  }

  @Override public void onBindViewHolder(FileViewHolder holder, int position) {
    // Highlight every case-insensitive occurrence of the query
    String replacedString = files.get(position).getTitle().replaceAll("(?i)" + Pattern.quote(query), "<b><font color=\\\"#000000\\\">" + Matcher.quoteReplacement(query) + "</font></b>");
    // Highlighting matches the query case-insensitively as a literal. Each match is rewritten to
    // the query text inside bold black font tags before Html.fromHtml renders it.
    holder.titleText.setText(Html.fromHtml(replacedString));
    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onSingleClick(View v) {
        // Reads files.get(position) at tap time, using the position captured when this row was
        // bound and whichever list is current at that moment.
        listener.onFileClick(files.get(position));
      }
    });
  }

  @Override public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_file, parent, false);
    return new FileViewHolder(view);
  }

  @Override public void setItems(List files) {
    this.files = files;
    notifyDataSetChanged();
  }

  /**
   * Called once per debounced tap, with the file for the tapped row.
   */
  public interface FileClickListener {
    void onFileClick(FileSearchResponseModel file);
  }

  class FileViewHolder extends RecyclerView.ViewHolder {
    FileViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.txtLibName);
    }

    private final TextView titleText;
  }
}
