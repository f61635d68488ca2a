/*
 * Binds per-name upload counts to list rows, each with a local image resource, a name and a count.
 * Rows are recycled through an UploadCountHolder kept in the view tag. The Context is held weakly,
 * and a null list is treated as empty by getCount and getItem.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.objects.holders.UploadCountHolder;
import com.branofen.picacomicpreedition.objects.types.UploadCountObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class KnightUploadCountAdapter extends BaseAdapter {

	public static final String TAG = KnightUploadCountAdapter.class.getSimpleName();

	WeakReference<Context> context;
	ArrayList<UploadCountObject> list;
	LayoutInflater inflater;

    /**
     * create knight upload counter adapter
     *
     * @param context
     * @param list
     */
	public KnightUploadCountAdapter(Context context, ArrayList<UploadCountObject> list) {
		this.context = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.list = list;
	}

    /**
     * get the upload comic size
     *
     * @return upload comic size
     */
	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

    /**
     * get data of selected index
     *
     * @param position
     * @return UploadCountObject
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
		// Every row reports id 0, so item ids cannot tell rows apart; callers should identify rows
		// by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadCountHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_knight_upload_count_cell, parent, false);
			holder = new UploadCountHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (UploadCountHolder) convertView.getTag();
		}

        // Binding happens only when position is inside the list, so an out-of-range position
        // returns the recycled view unchanged instead of throwing.
        if ((null != list) && (list.size() > position)) {
            holder.imageView.setImageResource(list.get(position).getLocalImageId());
            holder.textView_displayName.setText(list.get(position).getKnightName());
            // The int is turned into a String first, because TextView.setText(int) would treat the
            // number as a string resource id.
            holder.textView_count.setText("" + list.get(position).getCount());
        }

		return convertView;
	}
}
