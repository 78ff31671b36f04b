/*
 * Service that uploads one file per start intent on a fixed thread pool of up to three threads.
 * While work remains it keeps a foreground progress notification. onStartCommand reads the path,
 * library id and directory extras, makes an UploadTask, keeps it as the current task and queues
 * it. Each task updates the notification and hands its file to FileUploader with onComplete as the
 * callback. onComplete asks the current task to stop the service when nothing is pending, or to
 * refresh the count otherwise. An exception inside a task posts a separate failure notification
 * under a new id.
 */
package com.landario.workplace.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.landario.workplace.R;
import com.landario.workplace.common.Notification.MyFireBaseMessagingService;
import com.landario.workplace.model.response.File.FileResponseModel;

import app.ui.listener.CompletionListener;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UploaderService extends Service implements CompletionListener {
    private static final int CPU_COUNT;
    private static final int MAX_THREADS;
    private static final TimeUnit KEEP_ALIVE_UNIT;
    private static final String UPLOAD_CHANNEL_ID = "uploads";
    /**
     * Static listener handed to every FileUploader as its upload listener.
     */
    private static CompletionListener uploadListener;

    /**
     * Holds the most recently started task; onComplete calls onTaskDone on it, which reads only
     * pool-wide counts.
     */
    private UploadTask task;
    /**
     * Atomic so that failure notifications posted from different pool threads get distinct ids,
     * starting at 1.
     */
    private static final AtomicInteger notificationIds;
    /**
     * Shared static list that is passed to every FileUploader.upload call.
     */
    private static List<FileResponseModel> uploadingFiles;
    private ThreadPoolExecutor executor;


    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // The smaller of 3 and the processor count: 8 cores give 3 threads, 2 cores give 2.
        MAX_THREADS = 3 < CPU_COUNT ? 3 : CPU_COUNT;
        KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
        notificationIds = new AtomicInteger(0);
    }

    public UploaderService() {
    }

    public static CompletionListener getUploadListener() {
        return uploadListener;
    }

    private static int nextNotificationId() {
        return notificationIds.incrementAndGet();
    }

    public static List<FileResponseModel> getUploadingFiles() {
        return UploaderService.uploadingFiles;
    }

    @Override
    public void onComplete() {
        this.task.onTaskDone();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The pool is created on the first start and reused. Core and maximum sizes are equal, so
        // it never grows beyond MAX_THREADS and extra tasks wait in the unbounded deque. The
        // one-second keep-alive would only apply to threads beyond the core size, so it has no
        // effect here.
        if (this.getExecutor() == null) {
            int maxThreads = MAX_THREADS;
            ThreadPoolExecutor newExecutor = new ThreadPoolExecutor(maxThreads, maxThreads, 1L, KEEP_ALIVE_UNIT, new LinkedBlockingDeque());
            this.setExecutor(newExecutor);
        }

        // Assumes a non-null intent with these extras; a missing FILE_PATH makes new File(null)
        // throw inside run.
        String filePath = intent.getStringExtra("FILE_PATH");
        String libraryId = intent.getStringExtra("LIBRARY_ID");
        String directory = intent.getStringExtra("DIRECTORY");
        // The task's constructor may call startForeground before this task is queued, using only
        // the count of earlier tasks.
        UploaderService.UploadTask newTask = new UploaderService.UploadTask(libraryId, directory, filePath);
        this.task = newTask;
        // Queuing raises the executor's task count, which every later pending-count check
        // includes.
        this.getExecutor().execute(this.task);
        // START_NOT_STICKY: the service is not restarted after the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    private Notification buildNotification(String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.ensureChannel());
        builder.setContentTitle(this.getString(R.string.uploading3Dots));
        builder.setTicker(this.getString(R.string.uploading3Dots));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.ic_icon);
        return builder.build();
    }

    /**
     * On Android O and later the channel is created on every call; creating it again with the same
     * id adds no duplicate. On older versions only the id is returned, and NotificationCompat
     * ignores it there.
     */
    private String ensureChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(UPLOAD_CHANNEL_ID,
                    this.getString(R.string.uploading3Dots), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        return UPLOAD_CHANNEL_ID;
    }

    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    private class UploadTask implements Runnable {
        private final String filePath;

        UploadTask(String id, String directory, String filePath) {
            this.filePath = filePath;
            // Pending means submitted minus completed tasks, and this task is not yet submitted.
            // Example: two earlier uploads still queued or running give 2, so the notification
            // shows a count of 2. The first task on an idle pool gives 0 and skips startForeground
            // here.
            if (this.getPendingCount() > 0L) {
                String message = UploaderService.this.getString(R.string.uploading_count, String.valueOf(this.getPendingCount()));
                // Every progress update uses the foreground id 1000, so each call replaces the
                // same notification.
                UploaderService.this.startForeground(1000, UploaderService.this.buildNotification(message));
            }

        }

        private void updateNotification(File file) {
            // Includes the running task itself, since it is not complete: 1 shows the file name,
            // more than 1 shows the count, and 0 changes nothing.
            long count = this.getPendingCount();
            String message;
            if (count == 1L) {
                message = UploaderService.this.getString(R.string.uploading_file, file.getName());
                UploaderService.this.startForeground(1000, UploaderService.this.buildNotification(message));
            } else if (count > 1L) {
                message = UploaderService.this.getString(R.string.uploading_count, String.valueOf(count));
                UploaderService.this.startForeground(1000, UploaderService.this.buildNotification(message));
            }

        }

        private long getPendingCount() {
            // Both counts are approximate by ThreadPoolExecutor's contract and are read in two
            // separate calls, so the difference can briefly be off.
            return UploaderService.this.getExecutor().getTaskCount() - UploaderService.this.getExecutor().getCompletedTaskCount();
        }

        @Override
        public boolean equals(Object other) {
            // Tasks are equal when their file paths match ignoring case; other must not be null,
            // since getClass is called on it.
            if (other.getClass() != UploadTask.class) {
                return false;
            } else {
                String otherPath = ((UploadTask)other).filePath;
                return otherPath.equalsIgnoreCase(this.filePath);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{this.filePath});
        }

        @Override
        public void run() {
            // Exceptions from the notification update or from starting the upload end up in the
            // catch. It posts a failure notice under a new id, not the foreground id 1000.
            try {
                File file = new File(this.filePath);
                this.updateNotification(file);
                File uploadFile = new File(this.filePath);
                // onComplete is the callback; when FileUploader calls it, onTaskDone runs on the
                // current task.
                this.upload(uploadFile, UploaderService.this::onComplete);
            } catch (Exception exception) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(UploaderService.this.getApplicationContext(), UploaderService.this.ensureChannel());
                builder.setContentTitle(UploaderService.this.getString(R.string.fail));
                builder.setTicker(UploaderService.this.getString(R.string.fail));
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(UploaderService.this.getString(R.string.upload_fail));
                builder.setStyle(style);
                builder.setContentText(UploaderService.this.getString(R.string.upload_fail));
                // Colour and icon depend on the stored Android version.
                if (AppPreferences.Companion.getOrInitSharedPreferences(UploaderService.this.getApplicationContext())
                        .getInt(AppPreferences.Companion.getAndroidVersion(), MyFireBaseMessagingService.DEFAULT_ANDROID_VERSION) >= 24) {
                    // Reached for a stored version of 24 or more: white accent with the red icon.
                    // Every check rereads the preference, with DEFAULT_ANDROID_VERSION when
                    // nothing is stored.
                    int color = ContextCompat.getColor(UploaderService.this.getApplicationContext(), android.R.color.white);
                    builder.setColor(color);
                    builder.setSmallIcon(R.drawable.ic_notif_red);
                } else if (AppPreferences.Companion.getOrInitSharedPreferences(UploaderService.this.getApplicationContext())
                        .getInt(AppPreferences.Companion.getAndroidVersion(), MyFireBaseMessagingService.DEFAULT_ANDROID_VERSION) < 24
                        && AppPreferences.Companion.getOrInitSharedPreferences(UploaderService.this.getApplicationContext())
                        .getInt(AppPreferences.Companion.getAndroidVersion(), MyFireBaseMessagingService.DEFAULT_ANDROID_VERSION) >= 21) {
                    // Reached only for stored versions 21 through 23, e.g. 22 gives the red10
                    // accent and the white icon.
                    int color = ContextCompat.getColor(UploaderService.this.getApplicationContext(), R.color.red10);
                    builder.setColor(color);
                    builder.setSmallIcon(R.drawable.ic_notif_white);
                } else {
                    // Versions below 21 use the same white accent and red icon as 24 and above.
                    int color = ContextCompat.getColor(UploaderService.this.getApplicationContext(), android.R.color.white);
                    builder.setColor(color);
                    builder.setSmallIcon(R.drawable.ic_notif_red);
                }

                NotificationManager notificationManager = (NotificationManager)UploaderService.this.getSystemService(NOTIFICATION_SERVICE);
                // A new id for each failure makes several failures stack as separate notifications
                // rather than replace each other.
                notificationManager.notify(UploaderService.nextNotificationId(), builder.build());


            }

        }

        /**
         * Zero pending stops the service. A positive count refreshes the foreground count
         * notification, and a negative count does nothing.
         */
        void onTaskDone() {
            long pendingCount = this.getPendingCount();
            if (pendingCount == 0L) {
                UploaderService.this.stopSelf();
            } else if (pendingCount > 0L) {
                String message = UploaderService.this.getString(R.string.uploading_count, String.valueOf(pendingCount));
                UploaderService.this.startForeground(1000, UploaderService.this.buildNotification(message));
            }
        }

        private void upload(File file, CompletionListener callback) {
            // FileUploader gets the base context, the shared static listener and this task's
            // completion callback, and upload also receives the shared uploadingFiles list.
            FileUploader uploader = new FileUploader(UploaderService.this.getBaseContext(), UploaderService.getUploadListener(), callback);
            uploader.upload(file, UploaderService.getUploadingFiles());
        }
    }
}
