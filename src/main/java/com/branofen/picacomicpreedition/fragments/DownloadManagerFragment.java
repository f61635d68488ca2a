/*
 * Shows the user's queued comic downloads with live progress. From the list the user can open a
 * finished comic or cancel an unfinished task, and the menu can purge finished entries or restart
 * downloading. Task records and finished task ids are stored as JSON arrays in the
 * PICA_PICA_COMIC_USER_DATA preferences. initVariables reads them into progressTaskArrayList and
 * finishTaskArrayList and builds downloadTaskDisplayObjectArrayList, which the adapter renders;
 * the tap handlers and the purge action reload both stored lists before acting, and deletions
 * write the task list back. A local broadcast receiver, registered in setListeners and
 * unregistered in onDestroyView, feeds DownloadingService progress into the displayed rows.
 */
package com.branofen.picacomicpreedition.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branofen.picacomicpreedition.BaseActivity;
import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.adapters.DownloadTaskAdapter;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.objects.types.ComicDetailObject;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;
import com.branofen.picacomicpreedition.objects.types.DownloadTaskDisplayObject;
import com.branofen.picacomicpreedition.objects.types.DownloadTaskRecordObject;
import com.branofen.picacomicpreedition.utils.DownloadingService;

import java.util.ArrayList;

public class DownloadManagerFragment extends AbstractBaseFragment{

    /**
     * Created in initVariables over downloadTaskDisplayObjectArrayList; null until the first
     * onCreateView, which is why the purge action checks it.
     */
    DownloadTaskAdapter adapter;

    /**
     * One row per stored task, in stored order; deleteTask removes the same index from this list
     * and from progressTaskArrayList, so the two must stay aligned.
     */
    ArrayList<DownloadTaskDisplayObject> downloadTaskDisplayObjectArrayList;
    ArrayList<DownloadTaskRecordObject> progressTaskArrayList;
    /**
     * Ids of tasks that have finished downloading, read from DOWNLOAD_TASK_ID_FINISH_LIST.
     */
    ArrayList<Integer> finishTaskArrayList;

    /**
     * Id of the task the open delete dialog refers to; onProgressUpdate compares against it to
     * close the dialog when that task completes.
     */
    int selectedTaskId;
    int currentTaskId;
    AlertDialog alertDialog;

    @Bind(R.id.textView_download_manager_remind) TextView textView_remind;
    @Bind(R.id.listView_download_manager) ListView listView;

    public static final String TAG = "DownloadManagerFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_manager, container, false);
        // Binding must come first because initVariables writes textView_remind and setListeners
        // uses listView; initVariables must also precede setListeners, which installs the adapter
        // it creates.
        ButterKnife.bind(this, view);
        initVariables();
        setListeners();
        updateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered again when the view is made again.
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_download_manager, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_delete_finish) {
            // Both lists are reloaded from storage so the purge works on the latest saved state
            // rather than on what was read when the view was built.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

            // Get downloading task id list
            Gson gson = new Gson();
            progressTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]"), new TypeToken<ArrayList<DownloadTaskRecordObject>>(){}.getType());

            // Get finish task id list
            finishTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"), new TypeToken<ArrayList<Integer>>(){}.getType());

            // Remove finished tasks from downloading task list
            for (int i = 0; i < finishTaskArrayList.size(); i ++) {
                // Only the first record with a matching id is removed, e.g. finish list [7]
                // against tasks with ids [3, 7, 9] leaves [3, 9].
                int index = -1;

                for (int j = 0; j < progressTaskArrayList.size(); j ++) {
                    if (progressTaskArrayList.get(j).getDownloadTaskId() == finishTaskArrayList.get(i)) {
                        index = j;
                        break;
                    }
                }

                if (index >= 0) {
                    progressTaskArrayList.remove(index);
                }
            }

            // Rebuilt rows start unfinished with count and total 0 until the next progress
            // broadcast fills them in.
            if (downloadTaskDisplayObjectArrayList != null) {
                downloadTaskDisplayObjectArrayList.clear();

                for (int i = 0; i < progressTaskArrayList.size(); i ++) {
                    boolean isFinished = false;

                    DownloadTaskDisplayObject downloadTaskDisplayObject = new DownloadTaskDisplayObject(progressTaskArrayList.get(i).getDownloadTaskId(), progressTaskArrayList.get(i).getComicName(), 0, 0, isFinished, progressTaskArrayList.get(i).getEpisodes());
                    downloadTaskDisplayObjectArrayList.add(downloadTaskDisplayObject);
                }
            }

            // commit writes synchronously, and the finish list is stored as an empty array so the
            // purged ids are not matched again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("DOWNLOAD_TASK_ID_LIST", gson.toJson(progressTaskArrayList));
            editor.putString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]");
            editor.commit();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        else if (id == R.id.action_download_again) {
            // Guarded because the fragment may be detached; the cast requires the host to be a
            // BaseActivity.
            if (getActivity() != null) {
                ((BaseActivity)getActivity()).downloadNextTask();
            }
        }

        // Returning false lets normal menu processing continue, for example in the host activity.
        return false;
    }

    @Override
    public void initVariables() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

        // Set display of remaining downloads and time
        int downloadedTotalCount = sharedPreferences.getInt("DOWNLOAD_COUNT", 0);
        // A missing timestamp defaults to now, so the remaining time then equals the whole renew
        // interval.
        long downloadCountTimestamp = sharedPreferences.getLong("DOWNLOAD_COUNT_TIMESTAMP", System.currentTimeMillis());

        // Hours left until the 24-hour download count window resets
        float remainingTime = (float)(downloadCountTimestamp + Constant.DOWNLOAD_RENEW_INTERVAL - System.currentTimeMillis()) / 3600000f;

        // Once the window has passed, the full DOWNLOAD_MAXIMUM is shown with no reset time;
        // otherwise the remaining count is DOWNLOAD_MAXIMUM minus the stored count, e.g. a maximum
        // of 20 with 5 used shows 15.
        if (remainingTime < 0) {
            textView_remind.setText(getActivity().getResources().getString(R.string.toast_download_count_prefix) + " " + Constant.DOWNLOAD_MAXIMUM + " " + getActivity().getResources().getString(R.string.toast_download_count_suffix) + "\n");
        }
        else {
            // Formatted with one decimal place in the default locale, e.g. 5,400,000 ms left gives
            // 1.5.
            String hoursText = String.format("%.1f", remainingTime);
            textView_remind.setText(getActivity().getResources().getString(R.string.toast_download_count_prefix) + " " + (Constant.DOWNLOAD_MAXIMUM - downloadedTotalCount) + " " + getActivity().getResources().getString(R.string.toast_download_count_suffix) + "\n" + getActivity().getResources().getString(R.string.toast_download_remind_time_prefix) + " " + hoursText + " " + getActivity().getResources().getString(R.string.toast_download_remind_time_suffix));
        }

        // Get downloading task id list
        Gson gson = new Gson();
        progressTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]"), new TypeToken<ArrayList<DownloadTaskRecordObject>>(){}.getType());
        finishTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"), new TypeToken<ArrayList<Integer>>(){}.getType());

        downloadTaskDisplayObjectArrayList = new ArrayList<>();

        // Each stored task becomes one row whose finished flag is true when its id appears
        // anywhere in the finish list; the progress count and total start at 0.
        for (int i = 0; i < progressTaskArrayList.size(); i ++) {
            boolean isFinished = false;

            for (int j = 0; j < finishTaskArrayList.size(); j ++) {
                if (finishTaskArrayList.get(j) == progressTaskArrayList.get(i).getDownloadTaskId()) {
                    isFinished = true;
                    break;
                }
            }

            DownloadTaskDisplayObject downloadTaskDisplayObject = new DownloadTaskDisplayObject(progressTaskArrayList.get(i).getDownloadTaskId(), progressTaskArrayList.get(i).getComicName(), 0, 0, isFinished, progressTaskArrayList.get(i).getEpisodes());
            downloadTaskDisplayObjectArrayList.add(downloadTaskDisplayObject);
        }

        adapter = new DownloadTaskAdapter(getActivity(), downloadTaskDisplayObjectArrayList);
    }

    @Override
    public void setListeners() {
        listView.setAdapter(adapter);
        // Tapping a finished task opens its comic, and tapping any other task asks whether to
        // delete it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

                // Get downloading task id list
                Gson gson = new Gson();
                // The lists are reloaded on every tap, and position indexes the stored task list,
                // so the rows must be in stored order.
                progressTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]"), new TypeToken<ArrayList<DownloadTaskRecordObject>>(){}.getType());

                // Get finish task id list
                finishTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"), new TypeToken<ArrayList<Integer>>(){}.getType());

                // A position beyond the stored list, e.g. after the task was removed elsewhere,
                // does nothing.
                if (progressTaskArrayList == null || progressTaskArrayList.size() <= position) {

                }
                else {
                    boolean isFinished = false;

                    if (finishTaskArrayList != null && finishTaskArrayList.size() > 0) {
                        for (int i = 0; i < finishTaskArrayList.size(); i ++) {
                            if (progressTaskArrayList.get(position).getDownloadTaskId() == finishTaskArrayList.get(i)) {
                                viewComic(progressTaskArrayList.get(position).getComicId());
                                isFinished = true;
                                break;
                            }
                        }
                    }

                    if (!isFinished) {
                        deleteTask(position);
                    }
                }
            }
        });

        // A long press only offers deletion; finished tasks are left alone.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);

                // Get downloading task id list
                Gson gson = new Gson();
                progressTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]"), new TypeToken<ArrayList<DownloadTaskRecordObject>>(){}.getType());

                // Get finish task id list
                finishTaskArrayList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"), new TypeToken<ArrayList<Integer>>(){}.getType());

                if (progressTaskArrayList == null || progressTaskArrayList.size() <= position) {

                }
                else {
                    boolean isFinished = false;

                    if (finishTaskArrayList != null && finishTaskArrayList.size() > 0) {
                        for (int i = 0; i < finishTaskArrayList.size(); i ++) {
                            if (progressTaskArrayList.get(position).getDownloadTaskId() == finishTaskArrayList.get(i)) {
                                isFinished = true;
                                break;
                            }
                        }
                    }

                    if (!isFinished) {
                        deleteTask(position);
                    }
                }

                // Returning true consumes the long press so the click listener does not fire as
                // well.
                return true;
            }
        });

        // Registered here so that each newly created view gets a receiver; onDestroyView removes
        // it.
        registerReceiver();
    }

    public void viewComic(String comicId) {
        // Looks the comic up in the local ActiveAndroid table; when no row matches, nothing
        // happens.
        ComicDetailObject comicDetailObject = new Select().from(ComicDetailObject.class).where("ComicId = ?", comicId).executeSingle();

        if (comicDetailObject != null) {
            // Builds the list object the detail fragment takes from the stored details, with an
            // empty final argument.
            ComicListObject comicListObject = new ComicListObject(comicId, comicDetailObject.getName(), comicDetailObject.getAuthor(), comicDetailObject.getFinished(), comicDetailObject.getTotalPage(), comicDetailObject.getCoverImage(), comicDetailObject.getRank(), "");
            // Replaces the shared container and adds the transaction to the back stack so Back
            // returns to the download list.
            getFragmentManager().beginTransaction().replace(R.id.container, ComicDetailFragment.newInstance(-1, "", "", "",-1, comicListObject), "ComicDetailFragment").addToBackStack("ComicDetailFragment").commit();
        }
    }

    public void deleteTask(final int index) {

        // An out-of-range index opens no dialog.
        if (progressTaskArrayList == null || progressTaskArrayList.size() <= index) {

        }
        else {
            // Remembered so that a completion broadcast for this task can close the dialog while
            // it is still open.
            selectedTaskId = progressTaskArrayList.get(index).getDownloadTaskId();

            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getActivity().getResources().getString(R.string.download_manager_dialog_title));
            alertDialog.setMessage(getActivity().getResources().getString(R.string.download_manager_dialog_message));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.download_manager_dialog_positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Delete the downloading task
                    progressTaskArrayList.remove(index);
                    // Removes the same index from both lists, which assumes they still line up;
                    // only the task list is saved, and the finish list is left as it is.
                    downloadTaskDisplayObjectArrayList.remove(index);

                    Gson gson = new Gson();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE).edit();
                    editor.putString("DOWNLOAD_TASK_ID_LIST", gson.toJson(progressTaskArrayList));
                    editor.commit();

                    // The field is cleared so that onProgressUpdate does not try to dismiss a
                    // dialog that is already gone.
                    alertDialog.dismiss();
                    alertDialog = null;

                    adapter.notifyDataSetChanged();
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.download_manager_dialog_negative), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertDialog.dismiss();
                    alertDialog = null;
                }
            });

            alertDialog.show();
        }
    }

    @Override
    public void updateUI() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Tracks whether the receiver is registered, so that unregisterReceiver does nothing when it
     * is not.
     */
    private boolean mReceiversRegistered;

    private void registerReceiver() {
        // Unregistering first keeps a second call from registering the same receiver twice.
        unregisterReceiver();

        /* declare the intents that the receiver can receive */
        IntentFilter intentToReceiveFilter = new IntentFilter();
        intentToReceiveFilter.addAction(DownloadingService.PROGRESS_UPDATE_ACTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDownloadingProgressReceiver, intentToReceiveFilter);

        mReceiversRegistered = true;
    }

    /* Unregisters the BroadcastReceiver that handles messages from the DownloadingService */
    private void unregisterReceiver() {
        if (mReceiversRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDownloadingProgressReceiver);
            mReceiversRegistered = false;
        }
    }

    /* Receives messages from the DownloadingService */
    private final BroadcastReceiver mDownloadingProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadingService.PROGRESS_UPDATE_ACTION)) {

                // Missing extras default to 0, so a broadcast without counts reads as 0 of 0.
                int taskId = intent.getIntExtra("DownloadTaskId", 0);
                int progress = intent.getIntExtra("DownloadTaskProgressInPercentage", 0);
                int count = intent.getIntExtra("DownloadTaskProgressCount", 0);
                int total = intent.getIntExtra("DownloadTaskTotal", 0);

                DownloadManagerFragment.this.onProgressUpdate(taskId, progress, count, total);
            }
        }
    };

    protected void onProgressUpdate(int position, int progress) {

    }

    /**
     * Pairs positions[i] with progresses[i] and passes each pair to the two-argument
     * onProgressUpdate; progresses must be at least as long as positions, or indexing fails.
     */
    protected void onProgressUpdateOneShot(int positions[], int progresses[]) {
        for (int i = 0; i < positions.length; i ++) {
            int position = positions[i];
            int progress = progresses[i];

            onProgressUpdate(position, progress);
        }
    }

    /**
     * Copies the broadcast count and total into every row with this task id, and closes the delete
     * dialog if that dialog's task has reached count equal to total.
     */
    protected void onProgressUpdate(int taskId, int progress, int count, int total) {
        // A download task has been finished

        currentTaskId = taskId;

        // A 0 of 0 report also satisfies count == total here.
        if (count == total && currentTaskId == selectedTaskId) {
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

        if (downloadTaskDisplayObjectArrayList != null && downloadTaskDisplayObjectArrayList.size() > 0) {
            for (int i = 0; i < downloadTaskDisplayObjectArrayList.size(); i ++) {
                if (downloadTaskDisplayObjectArrayList.get(i).getTaskId() == taskId) {
                    downloadTaskDisplayObjectArrayList.get(i).setCount(count);
                    downloadTaskDisplayObjectArrayList.get(i).setTotal(total);

                    // A row is marked finished only with a nonzero total, e.g. 12 of 12 finishes
                    // it but 0 of 0 does not.
                    if (count == total && total != 0) {
                        downloadTaskDisplayObjectArrayList.get(i).setFinished(true);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes progress straight into one row view: the bar gets the percentage, and the count text
     * reads "3/10" for a count of 3 and a total of 10.
     */
    private void updateRow(DownloadTaskDisplayObject mDownloadingTaskDone, final View downloadingTaskRow, final int progressInPercentage, final int progressCount, final int total) {
        ProgressBar progressBar = (ProgressBar)downloadingTaskRow.findViewById(R.id.progressBar_download_task_cell_progress);
        progressBar.setProgress(progressInPercentage);

        TextView textView = (TextView)downloadingTaskRow.findViewById(R.id.textView_download_task_cell_count);
        textView.setText(progressCount + "/" + total);
    }
}
