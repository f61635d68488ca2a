/*
 * Gives the app's activities two shared helpers. setProgressBarVisibility shows or hides whatever
 * view the current layout has with id progressBar, and does nothing when the layout has none.
 * downloadNextTask reads two JSON lists from one preferences file and picks the first recorded
 * task whose id is not in the finished list. It then gathers that task's pages from the database,
 * episode by episode, and hands them to DownloadingService in one intent.
 */
package com.branofen.picacomicpreedition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.objects.types.DownloadTaskRecordObject;
import com.branofen.picacomicpreedition.utils.DownloadingService;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * What every activity of the app shares: the progress bar of its layout (id progressBar) and the
 * restart of a stored download task.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Takes a View visibility constant such as View.GONE, unlike the framework's boolean
     * setProgressBarVisibility, so it is an overload and not an override.
     */
    public void setProgressBarVisibility(int visibility) {
        View progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Starts DownloadingService on the first stored task that has not finished, with its pages
     * from the ComicImage table, unless the service is running already.
     */
    public void downloadNextTask() {
        SharedPreferences sharedPreferences = getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Both lists default to "[]", so with nothing stored the loop below runs zero times and
        // nothing starts.
        ArrayList<DownloadTaskRecordObject> taskList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_LIST", "[]"), new TypeToken<ArrayList<DownloadTaskRecordObject>>(){}.getType());
        ArrayList<Integer> finishList = gson.fromJson(sharedPreferences.getString("DOWNLOAD_TASK_ID_FINISH_LIST", "[]"), new TypeToken<ArrayList<Integer>>(){}.getType());

        // One call starts at most one task. For tasks 3, 5 and 7 with only 3 finished, task 5 is
        // sent and task 7 waits for a later call.
        for (DownloadTaskRecordObject task : taskList) {
            if (finishList.contains(task.getDownloadTaskId())) {
                continue;
            }
            // The running-service check comes after the finished check, so the waiting toast shows
            // only when some unfinished task exists.
            if (Helpers.isMyServiceRunning(this)) {
                Toast.makeText(this, getResources().getString(R.string.toast_waiting_for_download), Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<ComicImageObject> pages = new ArrayList<>();
            // Pages follow the order of the task's episodes array, and within one episode they
            // follow ascending PageNumber.
            for (int episode : task.getEpisodes()) {
                List<ComicImageObject> episodePages = new Select().from(ComicImageObject.class)
                        .where("ComicId = ?", task.getComicId())
                        .where("Episode = ?", episode)
                        .orderBy("PageNumber ASC")
                        .execute();
                pages.addAll(episodePages);
            }
            Intent intent = new Intent(MyApplication.getAppContext(), DownloadingService.class);
            intent.putParcelableArrayListExtra(DownloadingService.BUNDLE_DATA_KEY, pages);
            intent.putExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_ID, task.getDownloadTaskId());
            intent.putExtra(DownloadingService.BUNDLE_DOWNLOAD_TASK_NAME, task.getComicName());
            startService(intent);
            Toast.makeText(this, getResources().getString(R.string.toast_downloading), Toast.LENGTH_LONG).show();
            return;
        }
    }
}
