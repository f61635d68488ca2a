/*
 * Builds one list row per GameCenterObject, with a banner image loaded through Picasso, a title,
 * the author, and download and comment buttons. The title markers "(H)" and "(PR)" are stripped
 * from the shown text and turn on matching badges instead. Every click on the banner, title,
 * author or buttons is passed to the GameCenterCellCallback with the row position, and the caller
 * looks up the object in its own list.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.interfaces.GameCenterCellCallback;
import com.branofen.picacomicpreedition.objects.holders.GameCenterHolder;
import com.branofen.picacomicpreedition.objects.types.GameCenterObject;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GameCenterAdapter extends BaseAdapter {

	// debug
	// none

	// callback
	GameCenterCellCallback callback;

	// objects
	// none

	// fields & variables
	private WeakReference<Context> context;
	private LayoutInflater inflater;

	// data set
	private ArrayList<GameCenterObject> list;

	public GameCenterAdapter(Context context, ArrayList<GameCenterObject> arrayList, GameCenterCellCallback callback) {
		this.list = arrayList;
		this.context = new WeakReference<>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GameCenterHolder holder;

		// Holders are cached in the view tag so recycled rows skip inflation and view lookup.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_game_center_list_cell, null, false);
			holder = new GameCenterHolder(convertView);
			convertView.setTag(holder);

		} else {

			holder = (GameCenterHolder) convertView.getTag();

		}

		// Data is bound only when the position is inside the list, but the banner size and
		// listeners below are applied either way.
		if (list != null && list.size() > position) {

			String title = list.get(position).getTitle();

			// Both markers are checked on the raw title but removed from the working copy, so
			// "Game (H)(PR)" shows as "Game " with both badges. The else branches hide any badge a
			// recycled row may still show.
			if (list.get(position).getTitle().contains("(H)")) {

				title = title.replace("(H)", "");
				holder.imageView_18plus.setVisibility(View.VISIBLE);

			} else {

				holder.imageView_18plus.setVisibility(View.GONE);

			}

			if (list.get(position).getTitle().contains("(PR)")) {

				title = title.replace("(PR)", "");
				holder.imageView_picaRecommend.setVisibility(View.VISIBLE);

			} else {

				holder.imageView_picaRecommend.setVisibility(View.GONE);

			}

			Picasso.with(context.get()).load(list.get(position).getBannerUrl()).into(holder.imageView_banner);
			holder.textView_title.setText(title);
			holder.textView_author.setText(list.get(position).getAuthor());

			PrintLog.error("IMAGE BANNER "+ position + " : " + list.get(position).getBannerUrl());

		}

		// Set banner size
		// getDimension already gives pixels.
		float padding = context.get().getResources().getDimension(R.dimen.general_padding_3);
		// The cast covers the difference before dividing, so the banner is a quarter of the
		// display width less the padding: a width of 1080 with 48 px of padding gives 1032 / 4 =
		// 258 px.
		holder.imageView_banner.getLayoutParams().height = (int) (Tools.getDisplayWidth(context.get()) - padding) / 4;
		// Listeners are replaced on every bind so each recycled row reports its current position.
		holder.imageView_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.goToDetailPage(position);
			}
		});

		// on title Click => go to detail page
		holder.textView_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.goToDetailPage(position);
			}
		});

		// on author Click => go to detail page
		holder.textView_author.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.goToDetailPage(position);
			}
		});

		// on "Download" Button Click
		holder.button_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.downloadApk(position);
			}
		});

		// on "Comment" Button Click
		holder.button_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.comments(position);
			}
		});

		return convertView;
	}
}
