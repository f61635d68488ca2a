/*
 * Keeps the views of a viewer cell that shows two pages side by side, each side with an image, a
 * web view and a page-number text, plus one touch listener per side.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.utils.MultiPointTouchListener;

public class ComicViewerPagerDoublePageHolder {

    @Bind(R.id.linearLayout_comic_viewer_page_cell)              public LinearLayout linearLayout_page_cell;
    @Bind(R.id.imageView_comic_viewer_pager_cell_image_left)    public ImageView imageView_left;
    @Bind(R.id.webView_comic_viewer_pager_cell_adv_left)            public WebView webView_left;
    @Bind(R.id.textView_comic_viewer_pager_cell_page_number_left)    public TextView textView_left;
    @Bind(R.id.imageView_comic_viewer_pager_cell_image_right)    public ImageView imageView_right;
    @Bind(R.id.webView_comic_viewer_pager_cell_adv_right)            public WebView webView_right;
    @Bind(R.id.textView_comic_viewer_pager_cell_page_number_right)    public TextView textView_right;

    /**
     * Not bound from the layout; these stay null until other code assigns them.
     */
    public MultiPointTouchListener listener_left;
    public MultiPointTouchListener listener_right;

    /**
     * v must contain all seven ids with matching view types, or binding fails.
     */
    public ComicViewerPagerDoublePageHolder(View v){
        ButterKnife.bind(this, v);
    }
}
