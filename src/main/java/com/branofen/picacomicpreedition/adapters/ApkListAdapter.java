/*
 * Fills a list with one row per ApkVersion, showing a prefixed version number, its description,
 * its update time and a download button. The adapter reads the list it was given, so rows change
 * when the caller edits that list and calls notifyDataSetChanged. A button press hands the row
 * position to the DownloadApkCallback, which decides what to fetch.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.interfaces.DownloadApkCallback;
import com.branofen.picacomicpreedition.objects.holders.ApkVersionHolder;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ApkListAdapter extends BaseAdapter {

	// debug
	public static final String TAG = "ApkListAdapter";

	// http
	// none

	// callback
	DownloadApkCallback callback;

	// objects
	private ArrayList<ApkVersion> arrayList;

	// fields & variables
	private WeakReference<Context> context;
	private LayoutInflater inflater;

	/**
	 * The context is held weakly, while the inflater is taken from it once here and reused for
	 * every new row.
	 */
	public ApkListAdapter(Context context, ArrayList<ApkVersion> arrayList, DownloadApkCallback callback) {
		this.arrayList = arrayList;
		this.context = new WeakReference<>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return (arrayList == null) ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return (arrayList == null || arrayList.size() == 0) ? null : arrayList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are just row positions; a null or empty list gives 0.
		return (arrayList == null || arrayList.size() == 0) ? 0 : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ApkVersionHolder holder;
		// Recycled rows carry their ApkVersionHolder in the view tag, so views are inflated and
		// looked up only for new rows.
		if (view == null) {
			view = inflater.inflate(R.layout.item_apk_list_cell, parent, false);
			holder = new ApkVersionHolder(view);
			view.setTag(holder);
		} else {
			holder = (ApkVersionHolder) view.getTag();
		}

		if (arrayList != null && arrayList.size() > 0) {

			// A version string containing "1.4." or "1.3." gets the old prefix, so "1.4.2" does
			// and "2.0.1" gets the normal one. The button label below always uses the normal
			// prefix.
			if (arrayList.get(position).getVersionNo().contains("1.4.") || arrayList.get(position).getVersionNo().contains("1.3.")) {
				holder.textView_title.setText(context.get().getResources().getString(R.string.version_code_old_prefix) + arrayList.get(position).getVersionNo());
			} else {
				holder.textView_title.setText(context.get().getResources().getString(R.string.version_code_prefix) + arrayList.get(position).getVersionNo());
			}

			holder.textView_content.setText(arrayList.get(position).getDescription());
			holder.textView_timestamp.setText(arrayList.get(position).getUpdatedAt());
			holder.button_download.setText(context.get().getResources().getString(R.string.game_center_download) + context.get().getResources().getString(R.string.version_code_prefix) + arrayList.get(position).getVersionNo());
			// The listener is replaced on every bind so a recycled row reports its current
			// position, not the one it was first made for.
			holder.button_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.downloadApk(position);
				}
			});
		}

		return view;
	}
}
