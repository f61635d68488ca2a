/*
 * Supplies ViewPager pages for reading a comic, one ComicImageObject per position. There are two
 * layouts: a single-page layout with touch handling through MultiPointTouchListener, and a
 * double-page layout with two images side by side. instantiateItem builds each page through
 * initView and adds it to the pager; destroyItem removes the page and records it weakly in
 * viewList. Ad pages, marked by Constant.AD_PAGE_ID, show WebViews instead of images, and every
 * image load uses a local copy when one exists. initView reads the mode flag, so switching modes
 * affects only pages built afterwards.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.interfaces.MultiPointTouchInterceptTouchEventListener;
import com.branofen.picacomicpreedition.objects.holders.ComicViewerPagerDoublePageHolder;
import com.branofen.picacomicpreedition.objects.holders.ComicViewerPagerHolder;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.MultiPointTouchListener;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ComicViewerPagerAdapter extends PagerAdapter {
    public static final String TAG = ComicViewerPagerAdapter.class.getSimpleName();

    private LayoutInflater inflater = null;

    private WeakReference<Context> context;

    private ArrayList<ComicImageObject> list;

    /**
     * Pages removed by destroyItem, held weakly so that views the pager has dropped can still be
     * collected.
     */
    private List<WeakReference<RelativeLayout>> viewList;

    /**
     * Taken from the first container passed to instantiateItem; every later page is added to this
     * same pager.
     */
    private ViewPager pager;

    /**
     * Handed to each single-page MultiPointTouchListener so that touch interception is reported to
     * the owner.
     */
    private MultiPointTouchInterceptTouchEventListener multiPointTouchInterceptTouchEventListener;

    private boolean isDoubleViewMode;

    public ComicViewerPagerAdapter(Context context, ArrayList<ComicImageObject> list, MultiPointTouchInterceptTouchEventListener multiPointTouchInterceptTouchEventListener) {
        this.context = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(this.context.get());
        this.list = list;
        this.viewList = new ArrayList<WeakReference<RelativeLayout>>();
        this.multiPointTouchInterceptTouchEventListener = multiPointTouchInterceptTouchEventListener;
        this.isDoubleViewMode = false;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PrintLog.debug(TAG, "execute instantiateItem position:" + position);

        if (pager == null) {
            pager = (ViewPager) container;
        }

        if (viewList.size() > 0) {
            initView(viewList.get(0).get(), position);
            viewList.remove(0);
        }

        // Calling initView with null always inflates a fresh page. The pager gets that same view
        // back as the page key, which isViewFromObject compares by identity.
        View v = initView(null, position);
        pager.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
        viewList.add(new WeakReference<RelativeLayout>(view));
        PrintLog.debug(TAG, "viewList size = " + viewList.size());
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    /**
     * Fills the page for a position. The given view is reused only when its tag holds the holder
     * type of the current mode; otherwise the layout for that mode is inflated, so a page built
     * before a mode switch is never bound with the wrong holder. A null list returns an unfilled
     * page.
     */
    private View initView(RelativeLayout view, int position) {

        RelativeLayout viewTemp = view;

        if (isDoubleViewMode) {

            ComicViewerPagerDoublePageHolder mHolder;

            if ((viewTemp == null) || !(viewTemp.getTag() instanceof ComicViewerPagerDoublePageHolder)) {

                // Inflated with no parent; the pager supplies the layout params when the page is
                // added.
                viewTemp = (RelativeLayout) inflater.inflate(R.layout.item_comic_viewer_pager_double_page_cell, null);

                mHolder = new ComicViewerPagerDoublePageHolder(viewTemp);

                Helpers.setTouchAdvWebview(mHolder.webView_left);

                Helpers.setTouchAdvWebview(mHolder.webView_right);

                viewTemp.setTag(mHolder);

            } else {

                mHolder = (ComicViewerPagerDoublePageHolder) viewTemp.getTag();

            }

            if (list == null) {
                return viewTemp;
            }


            // Pages with comic id "-999" are ad slots
            if (list.get(position).getComicId().equalsIgnoreCase(String.valueOf(Constant.AD_PAGE_ID))) {

                // An ad position fills both halves with ad WebViews and leaves the images
                // untouched.
                mHolder.webView_left.setVisibility(View.VISIBLE);
                Helpers.setTouchAdvWebview(mHolder.webView_left);
                mHolder.webView_left.loadUrl("http://ads.example/api/explore/2big");

                mHolder.webView_right.setVisibility(View.VISIBLE);
                Helpers.setTouchAdvWebview(mHolder.webView_right);
                mHolder.webView_right.loadUrl("http://ads.example/api/explore/2big");

            } else {

                // The left half shows the following page and skips at most one ad: if position+1
                // is an ad, it tries position+2. For page 4 (zero-based) the right label is "5"
                // and the left "6", or "7" when the next entry is an ad. With no usable page, the
                // left label is cleared.
                if ((position + 1) < list.size() && !list.get(position + 1).getComicId().equalsIgnoreCase(String.valueOf(Constant.AD_PAGE_ID))) {

                    String localImageURL = Helpers.getLocalImageWithURL(list.get(position + 1).getImageUrl());
                    if (localImageURL.equalsIgnoreCase("")) {
                        Picasso.with(context.get())
                                .load(list.get(position + 1).getImageUrl())
                                .into(mHolder.imageView_left);
                    } else {
                        Picasso.with(context.get())
                                .load(new File(localImageURL))
                                .into(mHolder.imageView_left);
                    }

                    mHolder.textView_left.setText("" + (list.get(position).getPageNumber() + 2));
                    // Hiding the left WebView undoes an earlier ad bind on a recycled page.
                    mHolder.webView_left.setVisibility(View.GONE);

                } else if ((position + 2) < list.size() && !list.get(position + 2).getComicId().equalsIgnoreCase(String.valueOf(Constant.AD_PAGE_ID))) {

                    String localImageURL = Helpers.getLocalImageWithURL(list.get(position + 2).getImageUrl());
                    if (localImageURL.equalsIgnoreCase("")) {
                        Picasso.with(context.get())
                                .load(list.get(position + 2).getImageUrl())
                                .into(mHolder.imageView_left);
                    } else {
                        Picasso.with(context.get())
                                .load(new File(localImageURL))
                                .into(mHolder.imageView_left);
                    }

                    mHolder.textView_left.setText("" + (list.get(position).getPageNumber() + 3));
                    mHolder.webView_left.setVisibility(View.GONE);

                } else {
                    mHolder.textView_left.setText("");
                    mHolder.webView_left.setVisibility(View.GONE);
                }

                // The right half always shows the current position, placing the current page on
                // the right and the following one on the left.
                String localImageURL = Helpers.getLocalImageWithURL(list.get(position).getImageUrl());
                if (localImageURL.equalsIgnoreCase("")) {
                    Picasso.with(context.get())
                            .load(list.get(position).getImageUrl())
                            .into(mHolder.imageView_right);
                } else {
                    Picasso.with(context.get())
                            .load(new File(localImageURL))
                            .into(mHolder.imageView_right);
                }
                mHolder.textView_right.setText("" + (list.get(position).getPageNumber() + 1));
                mHolder.webView_right.setVisibility(View.GONE);
            }
        } else {

            ComicViewerPagerHolder mHolder;

            if ((viewTemp == null) || !(viewTemp.getTag() instanceof ComicViewerPagerHolder)) {

                viewTemp = (RelativeLayout) inflater.inflate(R.layout.item_comic_viewer_pager_cell, null);

                mHolder = new ComicViewerPagerHolder(viewTemp);

                Helpers.setTouchAdvWebview(mHolder.webView);

                viewTemp.setTag(mHolder);

            } else {

                mHolder = (ComicViewerPagerHolder) viewTemp.getTag();

            }

            if (list == null) {
                return viewTemp;
            }

            if (list.get(position).getComicId().equalsIgnoreCase(String.valueOf(Constant.AD_PAGE_ID))) {

                mHolder.webView.setVisibility(View.VISIBLE);
                Helpers.setTouchAdvWebview(mHolder.webView);
                mHolder.webView.loadUrl("http://ads.example/api/explore/2big");

            } else {

                // Each holder keeps one listener. A recycled page points its listener at the
                // current callback and image view instead of creating another.
                if (mHolder.listener == null) {
                    mHolder.listener = new MultiPointTouchListener(multiPointTouchInterceptTouchEventListener, mHolder.imageView);
                } else {
                    mHolder.listener.setListenerAndView(multiPointTouchInterceptTouchEventListener, mHolder.imageView);
                }

                String localImageURL = Helpers.getLocalImageWithURL(list.get(position).getImageUrl());
                if (localImageURL.equalsIgnoreCase("")) {
                    Picasso.with(context.get())
                            .load(list.get(position).getImageUrl())
                            .into(mHolder.imageView);
                } else {
                    Picasso.with(context.get())
                            .load(new File(localImageURL))
                            .into(mHolder.imageView);
                }
                // Set on every bind, so a page built fresh or taken from a recycled view routes
                // its image touches to the holder's listener.
                mHolder.imageView.setOnTouchListener(mHolder.listener);
                mHolder.textView.setText("" + (list.get(position).getPageNumber() + 1));
                // Hiding the WebView on an image page undoes an earlier ad bind on a recycled
                // page.
                mHolder.webView.setVisibility(View.GONE);
            }
        }

        return viewTemp;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves no state, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    public boolean isDoubleViewMode() {
        return isDoubleViewMode;
    }

    /**
     * Applies only to pages that initView builds after the change; pages already shown keep their
     * layout until they are built again.
     */
    public void setDoubleViewMode(boolean doubleViewMode) {
        isDoubleViewMode = doubleViewMode;
    }
}
