/*
 * Binds a list of CommentObject entries to rows of an Android list view. Each new row inflates
 * item_comment_list_cell once and keeps a CommentHolder in the view's tag, so a recycled row
 * reuses its looked-up child views. The Context is held weakly and is only dereferenced in
 * getView, to read the index suffix string. getCount and getItem treat a null list as empty, and
 * getView copies four fields of the entry at the requested position into the holder.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.objects.holders.CommentHolder;
import com.branofen.picacomicpreedition.objects.types.CommentObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    public static final String TAG = CommentAdapter.class.getSimpleName();
	
	/**
	 * getView calls context.get() without a null check, so rows can only be bound while the
	 * Context is still reachable.
	 */
	WeakReference<Context> context;
	ArrayList<CommentObject> list;
	LayoutInflater inflater;

    /**
     * create comment adapter
     *
     * @param context
     * @param list
     */
	public CommentAdapter(Context context, ArrayList<CommentObject> list) {
		this.context = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.list = list;
	}

    /**
     * get the comment size
     *
     * @return comment size
     */
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a position.
		return null == list ? 0 : list.size();
	}

    /**
     * get data of selected index
     *
     * @param position
     * @return CommentObject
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
		CommentHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_list_cell, parent, false);
			holder = new CommentHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		
		// When the list is null or empty the row is returned untouched, and a recycled view keeps
		// the text it showed last.
		if (null != list && list.size() > 0) {
            holder.textView_comment.setText(list.get(position).getComment());
            holder.textView_displayName.setText(list.get(position).getDisplayName());
            // The stored index is zero-based and the label is one-based: an index of 0 shows "1"
            // followed by the comment_index_suffix string.
            holder.textView_index.setText((list.get(position).getCommentIndex() + 1) + context.get().getResources().getString(R.string.comment_index_suffix));
            holder.textView_timestamp.setText(list.get(position).getCreatedAt());
		}
		
		return convertView;
	}
}
