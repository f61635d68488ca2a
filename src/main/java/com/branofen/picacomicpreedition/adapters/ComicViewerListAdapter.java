/*
 * Binds a comic's pages for vertical scrolling. Each ComicImageObject becomes either an image cell
 * scaled to the screen width or, for ad pages, a WebView that loads an ad page. Image cells use a
 * stored local copy of the page when Helpers.getLocalImageWithURL finds one, and otherwise the
 * network URL. The screen width is read at construction and replaced through setScreenWidth, which
 * rebinds rows so their heights are recomputed.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.objects.holders.ComicViewerListHolder;
import com.branofen.picacomicpreedition.objects.types.ComicImageObject;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ComicViewerListAdapter extends BaseAdapter {
    public static final String TAG = ComicViewerListAdapter.class.getSimpleName();

    LayoutInflater inflater;

    int screenWidth;

    ArrayList<ComicImageObject> list;

    WeakReference<Context> context;


    public ComicViewerListAdapter(Context context, ArrayList<ComicImageObject> list) {
        this.context = new WeakReference<Context>(context);
        this.list = list;
        this.inflater = LayoutInflater.from(this.context.get());
        this.screenWidth = Tools.getDisplayWidth(this.context.get());
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return (list == null) ? null : list.get(i);
    }

    /**
     * Separate types keep recycled WebView ad cells apart from image cells, so the casts in
     * getView match the convert view.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Pages with comic id "-999" are ad slots (type 0)
    @Override
    public int getItemViewType(int position) {
        if (this.list.get(position).getComicId().equalsIgnoreCase(String.valueOf(Constant.AD_PAGE_ID))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View viewTemp = view;

        int type = getItemViewType(i);

        PrintLog.error(TAG, list.get(i).toString());

        if (type == 1) {
            ComicViewerListHolder holder;
            if (viewTemp == null) {
                viewTemp = inflater.inflate(R.layout.item_comic_viewer_list_cell, viewGroup, false);
                holder = new ComicViewerListHolder(viewTemp);
                viewTemp.setTag(holder);
            } else {
                holder = (ComicViewerListHolder) viewTemp.getTag();
            }

            // The row height keeps the image's aspect ratio at full screen width, so 1080 * 1600 /
            // 800 = 2160 px. Multiplying before dividing keeps integer division from losing
            // precision. The image width must be nonzero.
            viewTemp.getLayoutParams().height = (this.screenWidth * list.get(i).getImageHeight() / list.get(i).getImageWidth());

            if (list != null && list.size() > i) {

                // An empty result means there is no local copy, so the page loads from its URL;
                // otherwise it loads from the local file.
                String localImageURL = Helpers.getLocalImageWithURL(list.get(i).getImageUrl());
                if (localImageURL.equalsIgnoreCase("")) {
                    Picasso.with(context.get())
                            .load(list.get(i).getImageUrl())
                            .into(holder.imageView);
                } else {
                    Picasso.with(context.get())
                            .load(new File(localImageURL))
                            .into(holder.imageView);
                }

                // Page numbers are zero-based, so page 0 is labelled "1".
                holder.textView.setText("" + (list.get(i).getPageNumber() + 1));

            } else {
                PrintLog.error(TAG, "Error - List Null or List.size() < position");
            }
        } else {
            WebView webView;
            if (viewTemp == null) {
                viewTemp = new WebView(context.get());
                webView = (WebView) viewTemp;
                Helpers.setTouchAdvWebview(webView);
                viewTemp.setTag(webView);
            } else {
                webView = (WebView) viewTemp.getTag();
            }

            webView.loadUrl("http://ads.example/api/explore/2big");
        }

        return viewTemp;
    }

    /**
     * Notifying a data change makes the list rebind its rows, so each height is recomputed against
     * the new width.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        this.notifyDataSetChanged();
    }

}
