/*
 * Lists a post's attachments by file name and downloads one on a debounced tap. A tap first checks
 * for write access to external storage, requesting it if missing. Only when access is already
 * granted does a confirm dialog appear. Confirming queues a DownloadManager request into the
 * public Downloads folder. The download URL combines a base resolved by Hosts with the
 * attachment's file URL and a blob suffix, and the request carries a Basic Authorization header.
 */
package app.ui.adapter;

import app.network.Hosts;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.DialogUtils;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.AttachmentModel;

import java.io.File;
import java.io.IOException;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
  private final AttachmentModel[] attachments;
  private final Activity activity;
  /**
   * Obtained once from the Activity's system services and used to queue every download.
   */
  private final DownloadManager downloadManager;

  public AttachmentAdapter(Activity activity, AttachmentModel[] attachments) {
    this.activity = activity;
    this.attachments = attachments;
    this.downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  @Override public int getItemCount() {
    // A null array shows as an empty list.
    return attachments != null ? attachments.length : 0;
  }

  // Requests the storage permission when it is missing; returns whether it is already granted.
  private boolean hasStoragePermission() {
    // Runtime permissions exist only from API 23; on older versions the install-time grant
    // applies, so this returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
        return true;
      } else {
        // Requests the permission with request code 75 and returns false, so the current tap does
        // nothing; the user has to tap again after granting.
        ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 75);
      }
      return false;
    } else {
      return true;
    }
  }

  @Override public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
      LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_attachment, parent, false);
    return new AttachmentViewHolder(itemView);
  }

  @Override public void onBindViewHolder(AttachmentViewHolder holder, int position) {
    final AttachmentModel attachment = attachments[position];
    // The name view is written only for a non-empty file name; otherwise it keeps the text it
    // already had.
    if (!AppUtils.isNullOrEmpty(attachment.getFilename())){
      holder.nameText.setText(attachment.getFilename());
    }

    DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
      @Override public void onSingleClick(View v) {
        if (hasStoragePermission()){
          // Any exception from building or showing the confirm dialog becomes a generic error
          // toast instead of propagating.
          try {
            DialogUtils.createConfirmDialog(
                activity,
                activity.getString(R.string.download_question_file, attachment.getFilename()),
                activity.getString(R.string.download_lowercase),
                (dialog, which) -> startDownload(attachment),
                activity.getString(R.string.cancel),
                null).show();
          } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
          }
        }
      }
    };
    holder.container.setOnClickListener(debouncedClickListener);
  }

  private void startDownload(AttachmentModel attachment) {
    // Concatenates the Hosts-resolved base, the attachment's file URL and the blob content suffix,
    // with no separators added.
    Uri uri = Uri.parse(Hosts.resolve("https://nuxeo-dms.example/nuxeo/api/v1/path") + attachment.getFileUrl() +
        "/@blob/file:content");
    File destination =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    destination.mkdirs();

    // getName keeps only the last path segment, so "docs/report.pdf" becomes "report.pdf" before
    // the folder check.
    String fileName = new File(attachment.getFilename()).getName();
    // Rejects names that resolve outside Downloads. For "..", the canonical file is the parent of
    // Downloads, and its own parent is not Downloads, so an error toast is shown and nothing is
    // queued.
    if (!isInsideFolder(destination, fileName)) {
      Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
      return;
    }

    DownloadManager.Request request = new DownloadManager.Request(uri);
    // Basic auth credentials for the document server, also kept in preferences
    String base64 = Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
    // The fixed user:password pair is Base64-encoded without line wrapping, stored in preferences
    // under the basic-auth key, and sent as the HTTP Basic Authorization header.
    AppPreferences.Companion.getPreferences(activity).edit().putString(AppPreferences.Companion.getBasicAuthKey(), base64).apply();
    request.addRequestHeader("Authorization", "Basic " + base64);
    // Allows mobile and Wi-Fi but not roaming, and keeps the system notification visible after
    // completion.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    request.setAllowedOverRoaming(false);
    request.setTitle(
      activity.getString(R.string.app_name) + " / " + attachment.getFilename()
    );
    request.setDescription(activity.getString(R.string.downloading));
    request.setVisibleInDownloadsUi(true);
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
        fileName);

    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    downloadManager.enqueue(request);
  }

  /**
   * Both paths are made canonical, which resolves .. and symbolic links, so real locations are
   * compared. A failure to resolve counts as outside.
   */
  private boolean isInsideFolder(File folder, String fileName) {
    try {
      File parent = new File(folder, fileName).getCanonicalFile().getParentFile();
      return parent != null && parent.equals(folder.getCanonicalFile());
    } catch (IOException e) {
      return false;
    }
  }

  class AttachmentViewHolder extends RecyclerView.ViewHolder {

    private final RelativeLayout container;

    private final TextView nameText;

    AttachmentViewHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.txtAttachName);
      container = itemView.findViewById(R.id.rltvAttachmentItem);
    }
  }
}
