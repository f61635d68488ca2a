/*
 * Pages through a game's screenshots in a ViewPager, with a video page first when the object has a
 * non-empty video URL. Each page is a new ImageView filled by Picasso and added to the container.
 * The adapter returns that view as the page key, so destroyItem and isViewFromObject work on it
 * directly. Clicks go to the callback as screenshot indexes or as a video request.
 */
package com.branofen.picacomicpreedition.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.interfaces.GameCenterScreenShotOnClickCallback;
import com.branofen.picacomicpreedition.objects.types.GameCenterObject;
import com.squareup.picasso.Picasso;

public class GameCenterPagerAdapter extends PagerAdapter {

	// callback
	GameCenterScreenShotOnClickCallback callback;

	// objects
	GameCenterObject gameCenterObject;

	// init
	public GameCenterPagerAdapter(GameCenterObject gameCenterObject, GameCenterScreenShotOnClickCallback callback) {
		super();

		this.gameCenterObject = gameCenterObject;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		if (gameCenterObject != null) {
			if (gameCenterObject.getVideoUrl() != null && !gameCenterObject.getVideoUrl().equalsIgnoreCase("")) {
				// The extra page is the video, so a video plus 3 screenshots gives 4 pages.
				return gameCenterObject.getScreenshots().size() + 1;
			} else {
				return gameCenterObject.getScreenshots().size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setBackgroundColor(container.getContext().getResources().getColor(R.color.background_material_dark));

		if (gameCenterObject.getVideoUrl() == null || gameCenterObject.getVideoUrl().equalsIgnoreCase("")) {

			Picasso.with(container.getContext()).load(gameCenterObject.getScreenshots().get(position)).into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.screenShotOnClick(position);
				}
			});

		} else {

			// Page 0 is the video, and with no thumbnail URL it keeps only the dark background.
			// Later pages shift back by one, so page 2 shows screenshot 1 and reports index 1.
			if (position == 0) {
				if (gameCenterObject.getVideoThumbnailUrl() != null && !gameCenterObject.getVideoThumbnailUrl().equalsIgnoreCase("")) {
					Picasso.with(container.getContext()).load(gameCenterObject.getVideoThumbnailUrl()).into(imageView);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						callback.videoOnClick();
					}
				});

			} else {
				Picasso.with(container.getContext()).load(gameCenterObject.getScreenshots().get(position - 1)).into(imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						callback.screenShotOnClick(position - 1);
					}
				});
			}

		}

		container.addView(imageView);

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity test works because instantiateItem returns the ImageView itself as the
		// page key.
		return view == object;
	}

}
