/*
 * Shows files in a RecyclerView, one row per FileResponseModel, with its title, a type icon chosen
 * from the file path and an optional menu icon. Taps on a row and on its menu icon go through
 * debounced listeners to the FileActionListener. A menu tap also passes along the
 * CompletionListener given at construction. The backing list is held by reference; it can be grown
 * with addFiles or swapped with replaceFiles, and each of these rebinds every row. Icons are
 * loaded through Glide, bound to the hosting activity.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.File.FileResponseModel;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.ui.listener.CompletionListener;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private final FragmentActivity activity;
    private final FileActionListener listener;
    private final CompletionListener menuCallback;
    private final boolean showMenu;
    /**
     * Kept by reference, not copied, and must be non-null because getItemCount reads its size
     * directly; addFiles appends into this same list object.
     */
    private List<FileResponseModel> files;

    public interface FileActionListener {
        void onFileMenuClick(FileResponseModel file, CompletionListener callback);
        void onFileClick(FileResponseModel file);
    }

    public FileListAdapter(FragmentActivity activity,
                           List<FileResponseModel> files,
                           FileActionListener listener,
                           CompletionListener menuCallback,
                           boolean showMenu) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
        this.menuCallback = menuCallback;
        this.showMenu = showMenu;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        AppUtils.setTextOrFallback(holder.nameView, files.get(position).getTitle(), "");

        // Visibility is only ever raised to VISIBLE here; when showMenu is false the icon keeps
        // whatever visibility it already has.
        if (showMenu) {
            holder.menuIcon.setVisibility(View.VISIBLE);
        }

        // Looks up the file at the position captured during this bind and hands it over together
        // with the menuCallback supplied to the constructor.
        holder.menuIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onFileMenuClick(files.get(position), menuCallback);
            }
        });

        // A tap anywhere on the row reports only the file, with no callback, unlike the menu tap.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onFileClick(files.get(position));
            }
        });

        // Runs last, after text and listeners are set, and starts an asynchronous Glide load for
        // the row's icon.
        bindFileIcon(holder, position);
    }

    public void addFiles(List<FileResponseModel> newFiles) {
        // Appends into the current list, then redraws all rows; if that list is unmodifiable,
        // addAll throws before anything is redrawn.
        files.addAll(newFiles);
        notifyDataSetChanged();
    }

    public void replaceFiles(List<FileResponseModel> newFiles) {
        // Swaps the reference instead of copying, so later addFiles calls append into newFiles
        // itself.
        files = newFiles;
        notifyDataSetChanged();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_library_or_file_list, parent, false);
        return new FileViewHolder(view);
    }

    // Picks the type icon by looking for known extensions in the file path.
    private void bindFileIcon(FileViewHolder holder, int position) {
        // Lowercasing makes every substring check case-insensitive, and the path must be non-null.
        // The groups are tested in order and the first match wins. For example, "REPORT.XLSX"
        // becomes "report.xlsx", fails the "doc" test, matches "xls" and gets the Excel icon. A
        // path containing none of the listed substrings gets the empty icon.
        String path = files.get(position).getFilePath().toLowerCase();

        if (path.contains("doc") || path.contains("docx")) {
            loadIcon(R.drawable.ic_document_type_word, holder);
        } else if (path.contains("xls") || path.contains("xlsx")) {
            loadIcon(R.drawable.ic_document_type_excel, holder);
        } else if (path.contains("pdf")) {
            loadIcon(R.drawable.ic_document_type_pdf, holder);
        } else if (path.contains("jpg") || path.contains("jpeg") || path.contains("png")) {
            loadIcon(R.drawable.ic_document_type_jpg, holder);
        } else if (path.contains("mp4") || path.contains("mpeg") || path.contains("mov")) {
            loadIcon(R.drawable.ic_document_type_mpg, holder);
        } else if (path.contains("zip") || path.contains("rar")) {
            loadIcon(R.drawable.ic_document_type_zip, holder);
        } else if (path.contains("ppt") || path.contains("pptx")) {
            loadIcon(R.drawable.ic_document_type_ppt, holder);
        } else {
            loadIcon(R.drawable.ic_document_type_empty, holder);
        }
    }

    private void loadIcon(int iconResId, FileViewHolder holder) {
        // Glide.with(activity) ties the load to the activity's lifecycle. The small placeholder
        // shows while the drawable loads, and the big placeholder takes its place if loading
        // fails.
        DrawableTypeRequest<Integer> request = Glide.with(activity).load(Integer.valueOf(iconResId));
        request.error(R.drawable.ic_big_placeholder);
        request.placeholder(R.drawable.ic_placeholder);
        request.into(holder.itemIcon);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the layout
     * again.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView menuIcon;
        private final ImageView itemIcon;

        FileViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.textViewName);
            this.menuIcon = itemView.findViewById(R.id.imageViewMenuIcon);
            this.itemIcon = itemView.findViewById(R.id.imageViewItemIcon);
        }
    }
}
