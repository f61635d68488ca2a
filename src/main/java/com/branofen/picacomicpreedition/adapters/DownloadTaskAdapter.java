/*
 * Binds download tasks to rows that show the comic name, a compacted list of episode numbers, a
 * progress bar and a status line. Rows are recycled through a DownloadTaskHolder kept in each
 * view's tag. Progress is computed as a whole-number percentage of count over total. A finished
 * task, a task whose total is zero, and a task in progress each get their own status text and
 * colour. The weakly held Context supplies the strings and colours at bind time, so it must still
 * be alive when rows are drawn.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.objects.holders.DownloadTaskHolder;
import com.branofen.picacomicpreedition.objects.types.DownloadTaskDisplayObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DownloadTaskAdapter extends BaseAdapter {

	private WeakReference<Context> context;
	private ArrayList<DownloadTaskDisplayObject> list;
	private LayoutInflater inflater;

    /**
     * create download task adapter
     *
     * @param context
     * @param list
     */
	public DownloadTaskAdapter(Context context, ArrayList<DownloadTaskDisplayObject> list) {
		this.context = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.list = list;
	}

    /**
     * get the download task size
     *
     * @return download task size
     */
	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

    /**
     * get data of selected index
     *
     * @param position
     * @return DownloadTaskDisplayObject
     */
	public Object getItem(int position) {
		return null == list ? null : list.get(position);
	}

    /**
     * get position of selected index
     *
     * @param position
     * @return position in long
     */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadTaskHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_download_task_cell, parent, false);
			holder = new DownloadTaskHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DownloadTaskHolder) convertView.getTag();
		}
		
		if (null != list && list.size() > 0) {
			// Runs of consecutive episodes collapse into ranges. For example, [1,2,3,5,7,8] gives
			// "1", then " - " at 2, then "3" is appended when the break at 5 arrives, giving "1 -
			// 3 , 5", then " , 7", and finally " - 8" because the last element closes an open run.
			// The result is "1 - 3 , 5 , 7 - 8". Only ascending neighbours form runs, and an empty
			// array leaves just the prefix and the suffix.
			String epString = context.get().getResources().getString(R.string.episode_prefix);
			// tempEpInt holds the previous episode number. Its starting value is never compared,
			// because j == 0 takes the first branch.
			int tempEpInt = -1;
			boolean continuous = false;
			for (int j = 0; j < list.get(position).getEpisodes().length; j++) {
				if (0 == j) {
					epString = epString + list.get(position).getEpisodes()[j];
					
				} else {
					if (tempEpInt + 1 == list.get(position).getEpisodes()[j]) {
						
						if (!continuous) {
							epString += " - ";
							continuous = true;
						}
						
						// An open run is otherwise only closed by a break, so the last element has
						// to be written out here or the text would end in " - ".
						if (j == list.get(position).getEpisodes().length - 1) {
							epString = epString + list.get(position).getEpisodes()[j];
						}
						
					} else {
						if (continuous) {
							epString = epString + tempEpInt + " , " + list.get(position).getEpisodes()[j];
							continuous = false;
						} else {
							epString = epString + " , " + list.get(position).getEpisodes()[j];
						}
					}
				}
				tempEpInt = list.get(position).getEpisodes()[j];
			}
			epString = epString + context.get().getResources().getString(R.string.episode_suffix);

			int finishedCount = 0;
			// A zero total skips the division, so there is no divide-by-zero and the bar stays at
			// 0. Otherwise integer division truncates: count 3 of total 8 gives 300 / 8 = 37.
			if (0 != list.get(position).getTotal()) {
				finishedCount = (list.get(position).getCount() * 100) / list.get(position).getTotal();
			}
			holder.progressBar.setProgress(finishedCount);
			holder.textView_name.setText(list.get(position).getName() + " " + epString);
			
			// A finished task overrides the computed percentage with 100, even when count and
			// total disagree.
			if (list.get(position).isFinished()) {
				holder.textView_count.setText(context.get().getResources().getString(R.string.download_manager_finished));
				holder.textView_count.setTextColor(context.get().getResources().getColor(R.color.black));
				holder.progressBar.setProgress(100);  // show full color progress bar
			} else {
				// A total of zero on an unfinished task is shown as pending rather than as "0/0".
				if (list.get(position).getTotal() == 0) {
					holder.textView_count.setText(context.get().getResources().getString(R.string.download_manager_pending_to_download));
					holder.textView_count.setTextColor(context.get().getResources().getColor(R.color.primary_color));
				} else {
					holder.textView_count.setText(list.get(position).getCount() + "/" + list.get(position).getTotal());
					holder.textView_count.setTextColor(context.get().getResources().getColor(R.color.primary_color_dark2));
				}
			}
		}
		
		return convertView;
	}
}
