/*
 * Holds the widgets of one comic viewer pager cell: an image, a web view and a page number text.
 * ButterKnife.bind in the constructor fills them from the given cell view.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.utils.MultiPointTouchListener;

public class ComicViewerPagerHolder {
    @Bind(R.id.imageView_comic_viewer_pager_cell_image)
    public ImageView imageView;
    @Bind(R.id.webView_comic_viewer_pager_cell_adv)
    public WebView webView;
    @Bind(R.id.textView_comic_viewer_pager_cell_page_number)
    public TextView textView;

    public MultiPointTouchListener listener;

    public ComicViewerPagerHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
