/*
 * Holds the views of one comic list cell so callers can fill them without looking each one up
 * again.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ComicListHolder {

    /**
     * The fields are public so callers can set images and text on them directly.
     */
    @Bind(R.id.imageView_comic_list_cell_cover)  public ImageView imageView_coverImage;
    @Bind(R.id.imageView_comic_list_cell_rank)   public ImageView imageVIew_rankImage;
    @Bind(R.id.textView_comic_list_cell_name)    public TextView textView_name;
    @Bind(R.id.textView_comic_list_cell_author)  public TextView textView_author;
    @Bind(R.id.frameLayout_comic_list_cell_cat_forbidden) public FrameLayout frameLayout_cat_forbidden;
    @Bind(R.id.frameLayout_comic_list_cell_cat_non_chinese) public FrameLayout frameLayout_cat_non_chinese;
    @Bind(R.id.frameLayout_comic_list_cell_cat_bl) public FrameLayout frameLayout_cat_bl;
    @Bind(R.id.linearLayout_comic_list_cell) public LinearLayout linearLayout_list_cell;
    @Bind(R.id.linearLayout_comic_list_cell_cats) public LinearLayout linearLayout_list_cell_cats;

    /**
     * Binds all nine fields from v at construction; v must contain every listed id with the right
     * view type, or binding fails.
     */
    public ComicListHolder(View v){
        ButterKnife.bind(this, v);
    }
}
