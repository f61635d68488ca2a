/*
 * Downloads a batch of comic images in the background and reports progress through a notification
 * and local broadcasts. Each intent carries a list of ComicImageObject plus a task name and id;
 * onHandleIntent wraps each image in a DownloadTask and submits them all to a five-thread pool
 * through a completion service. It then takes results as they finish and counts the successful
 * ones. Progress broadcasts are throttled by publishCurrentProgress and forced once at the end.
 * When every image succeeded, the task id is appended to a JSON list in shared preferences; the
 * pool is then replaced and the per-batch counters reset for the next queued intent.
 */
package com.branofen.picacomicpreedition.utils;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadingService extends IntentService {

    // The bundle key of the comic images to download
    public static final String BUNDLE_DATA_KEY = "DownloadComicImages";
    // The bundle key of task name
    public static final String BUNDLE_DOWNLOAD_TASK_NAME = "DownloadTaskName";
    // The bundle key of task id
    public static final String BUNDLE_DOWNLOAD_TASK_ID = "DownloadTaskId";
    // The bundle key of task progress in percentage
    public static final String BUNDLE_DOWNLOAD_TASK_PROGRESS_IN_PERCENTAGE = "DownloadTaskProgressInPercentage";
    // The bundle key of task progress count
    public static final String BUNDLE_DOWNLOAD_TASK_PROGRESS_COUNT = "DownloadTaskProgressCount";
    // The bundle key of total doing size
    public static final String BUNDLE_DOWNLOAD_TASK_TOTAL = "DownloadTaskTotal";

    private LocalBroadcastManager mBroadcastManager;
    /**
     * Time of the last progress broadcast in milliseconds; starting at 0 lets the first unforced
     * publish pass the interval check.
     */
    private long mLastUpdate = 0;
    /**
     * Guards unregisterReceiver so the receiver is only unregistered while it is actually
     * registered.
     */
    private boolean mReceiversRegistered;
    // The update interval
    private static final long INTERVAL_BROADCAST = 800;
    // The update action of this service
    public static final String PROGRESS_UPDATE_ACTION = DownloadingService.class.getName() + ".progress_update";
    // Action for canceling download
    private static final String ACTION_CANCEL_DOWNLOAD = DownloadingService.class.getName() + "action_cancel_download";
    // The Executor service
    private ExecutorService mExec;
    /**
     * Built on mExec so that take() hands back futures in completion order rather than submission
     * order; it is rebuilt together with mExec after each batch.
     */
    private CompletionService<NoResultType> mEcs;
    // The list of task
    private List<DownloadTask> mTasks;
    // To distinguish the download task
    int taskId;
    String taskName;

    // Is running checker
    private boolean mIsAlreadyRunning;
    // The already done job count
    int doneJobCount = 0;
    /**
     * Size of the current image list; it is the progress bar maximum and the divisor for the
     * percentage, which is guarded for zero.
     */
    int totalCount = 0;

    // The communication receiver
    private final BroadcastReceiver mCommunicationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CANCEL_DOWNLOAD)) {
            }
        }
    };

    public DownloadingService() {
        super("DownloadingService");
        // At most five images download at once; each batch shuts its pool down and leaves a fresh
        // one for the next intent.
        mExec = Executors.newFixedThreadPool(5);
        mEcs = new ExecutorCompletionService<NoResultType>(mExec);
        mTasks = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(mIsAlreadyRunning) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Restrict only one service instance can run
        if(!mIsAlreadyRunning) {
            // Set before any work and cleared at the end of this method, so a later intent handled
            // by this instance starts from reset state.
            mIsAlreadyRunning = true;
            mBroadcastManager = LocalBroadcastManager.getInstance(this);
            // Get the task list from the activity
            ArrayList<ComicImageObject> comicImageObjectArrayList = intent.getParcelableArrayListExtra(BUNDLE_DATA_KEY);
            taskName = intent.getStringExtra(BUNDLE_DOWNLOAD_TASK_NAME);
            // Defaults to -1 when the extra is absent, and any negative id skips the download
            // block, leaving only the state reset below.
            taskId = intent.getIntExtra(BUNDLE_DOWNLOAD_TASK_ID, -1);
            // Set before the id check, so broadcasts and the final notification both use the full
            // list size.
            totalCount = comicImageObjectArrayList.size();
            // Create corresponding notification
            if(taskId >= 0) {
                // Build tasks
                int position = 0;
                for (ComicImageObject comicImageObject : comicImageObjectArrayList) {
                    // Positions follow list order: the first image gets 0, the second 1, and so
                    // on.
                    DownloadTask task = new DownloadTask(position++, comicImageObject);
                    mTasks.add(task);
                }

                // Submit all jobs
                for (DownloadTask task : mTasks) {
                    // Every task is queued at once; the pool runs at most five at a time and the
                    // rest wait in its queue.
                    mEcs.submit(task);
                }

                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(R.mipmap.pica_icon).setWhen(System.currentTimeMillis())
                        .setContentText(taskName)
                        .setDefaults(0);
                // Exactly one result is taken per submitted task, so the loop ends only after
                // every task has completed or failed.
                int n = mTasks.size();
                // Get the result
                for (int i = 0; i < n; i++) {
                    try {
                        // take blocks until the next task finishes, and get rethrows any exception
                        // from call wrapped in ExecutionException. Both exceptions are caught
                        // inside the loop, so one failure does not stop collection of the
                        // remaining results.
                        NoResultType result = mEcs.take().get();
                        if (result != null) {
                            if(result.isDownloadSuccess){
                                // Only successful downloads are counted, so a failed or thrown
                                // task leaves doneJobCount below totalCount. That selects the
                                // failed title after the loop.
                                doneJobCount++;
                                // Update the progress
                                builder.setProgress(totalCount, doneJobCount, false);
                                builder.setContentTitle(getResources().getString(R.string.download_manager_downloading) + doneJobCount + "/" + totalCount);
                                notificationManager.notify(taskId, builder.build());
                            }
                            // Called for every result, including failures, but throttled to one
                            // broadcast per interval.
                            publishCurrentProgress(false);

                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                PrintLog.error("DownloadingService DONE FINISH, Task ID = " + taskId);
                // Forced so that the final count reaches listeners even when the previous
                // broadcast was less than 800 ms ago.
                publishCurrentProgress(true);
                // Example: 12 images with 11 successes gives the failed title, and the id is not
                // recorded.
                if(doneJobCount == totalCount) {
                    builder.setContentTitle(getResources().getString(R.string.download_manager_finished));
                    SharedPreferences sharedPref = getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
                    // Update the done download task id list in preference
                    String finishListJson = sharedPref.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]");
                    Gson gson = new Gson();
                    ArrayList<Integer> doneTaskIdList = gson.fromJson(finishListJson, new TypeToken<ArrayList<Integer>>(){}.getType());
                    // The id is appended without checking for an existing entry, so finishing the
                    // same id twice stores it twice.
                    doneTaskIdList.add(taskId);
                    SharedPreferences.Editor prefsEditor = sharedPref.edit();
                    prefsEditor.putString("DOWNLOAD_TASK_ID_FINISH_LIST", gson.toJson(doneTaskIdList));
                    // commit writes synchronously before returning; this runs on the IntentService
                    // worker thread.
                    prefsEditor.commit();
                } else {
                    builder.setContentTitle(getResources().getString(R.string.download_manager_failed));
                }
                // Uses the same id as the progress updates, so the final title replaces the
                // progress notification instead of adding a new one.
                notificationManager.notify(taskId, builder.build());

                // Close the service executor
                mExec.shutdown();
                mExec = Executors.newFixedThreadPool(5);
                mEcs = new ExecutorCompletionService<NoResultType>(mExec);
            }
            // Ready for the next intent queued to this instance
            mTasks.clear();
            doneJobCount = 0;
            mIsAlreadyRunning = false;
        }
    }

    private void publishCurrentProgress(final boolean isForce) {
        // Example: if the last broadcast was at t=1000 ms, a call at 1500 ms is skipped. A call at
        // 1801 ms is sent and moves mLastUpdate to 1801.
        if (isForce || System.currentTimeMillis() - mLastUpdate > INTERVAL_BROADCAST) {
            mLastUpdate = System.currentTimeMillis();

            Intent i = new Intent();
            i.setAction(PROGRESS_UPDATE_ACTION);
            i.putExtra(BUNDLE_DOWNLOAD_TASK_ID, taskId);
            if(totalCount == 0){
                i.putExtra(BUNDLE_DOWNLOAD_TASK_PROGRESS_IN_PERCENTAGE, 0);
            } else {
                // Integer division floors the percentage: 7 of 12 gives 700/12 = 58.
                i.putExtra(BUNDLE_DOWNLOAD_TASK_PROGRESS_IN_PERCENTAGE, (doneJobCount * 100) / totalCount);

            }
            i.putExtra(BUNDLE_DOWNLOAD_TASK_PROGRESS_COUNT, doneJobCount);
            i.putExtra(BUNDLE_DOWNLOAD_TASK_TOTAL, totalCount);
            // mBroadcastManager is assigned at the start of onHandleIntent, before any progress is
            // published.
            mBroadcastManager.sendBroadcast(i);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register the communication receiver
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the communication receiver
        unregisterReceiver();
    }

    // Method to resigter the communication receiver
    private void registerReceiver() {
        // Unregistering first keeps a repeated call from registering the same receiver twice.
        unregisterReceiver();

        // Add actions that the receiver can receive
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(ACTION_CANCEL_DOWNLOAD);

        LocalBroadcastManager.getInstance(this).registerReceiver(mCommunicationReceiver, receiverFilter);
        mReceiversRegistered = true;
    }

    // Method to unresigter the communication receiver
    private void unregisterReceiver()
    {
        if (mReceiversRegistered)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommunicationReceiver);
            mReceiversRegistered = false;
        }
    }

    /**
     * Result of one DownloadTask, carrying only whether its file was downloaded.
     */
    private class NoResultType {
        private NoResultType(boolean isDownloadSuccess) {
            this.isDownloadSuccess = isDownloadSuccess;
        }
        boolean isDownloadSuccess;

        public boolean isDownloadSuccess() {
            return isDownloadSuccess;
        }

        public void setDownloadSuccess(boolean isDownloadSuccess) {
            this.isDownloadSuccess = isDownloadSuccess;
        }
    }

    /**
     * Downloads one image: it maps the image URL to a file under the current download directory,
     * creates missing parent folders and writes the file via Tools.downloadFile.
     */
    private class DownloadTask implements Callable<NoResultType> {
        private int mPosition; // Index of tasks list
        private int mProgress;
        private boolean mCancelled;
        private ComicImageObject mComicImageObject; // The object we need for downloading the file

        public DownloadTask(int position, ComicImageObject comicImageObject) {
            mPosition = position;
            mComicImageObject = comicImageObject;
        }

        @Override
        public NoResultType call() throws Exception {
            //////////////////////
            // Create directory //
            //////////////////////
            ContextWrapper cw = new ContextWrapper(getApplicationContext());

            // Create sub-directory for downloaded comic images
            String baseDirectory = Helpers.getDirectory();
            // Stripping the fixed prefix turns the rest of the URL into a path relative to the
            // base directory; a URL without that prefix keeps its full text as the child path.
            File myPath = new File(baseDirectory,
                    mComicImageObject.getImageUrl().replace("http://media-host.example/assets/", ""));
            // Canonical paths resolve ".." segments and links, so a remainder that leads outside
            // the base directory yields a failed result before anything is created or written.
            if (!isInsideDirectory(new File(baseDirectory), myPath)) {
                return new NoResultType(false);
            }
            // Only the parent folders are created here; the file itself is written by
            // Tools.downloadFile.
            if (!myPath.exists() && !myPath.getParentFile().exists()) {
                myPath.getParentFile().mkdirs();
            }
            boolean isDownloadSuccess = Tools.downloadFile(mComicImageObject.getImageUrl(), myPath);
            return new NoResultType(isDownloadSuccess);
        }

        private boolean isInsideDirectory(File baseDir, File file) throws IOException {
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator keeps base "/data/files" from matching a sibling such as
            // "/data/files2/x".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        }

        public int getProgress() {
            return mProgress;
        }

        public int getPosition() {
            return mPosition;
        }

        public void cancel() {
            mCancelled = true;
        }
    }
}
