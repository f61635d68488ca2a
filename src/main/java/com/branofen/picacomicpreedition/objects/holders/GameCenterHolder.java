/*
 * Holds the widgets of one game center cell: the banner, title, author, download and comment
 * buttons, and two badge images. They are assigned from the cell view once, when the holder is
 * constructed.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * View holder for a game center list cell.
 *
 */
public class GameCenterHolder {
    @Bind(R.id.imageView_game_center_cell_banner)
    public ImageView imageView_banner;

    @Bind(R.id.textView_game_center_cell_title)
    public TextView textView_title;

    @Bind(R.id.textView_game_center_cell_author)
    public TextView textView_author;

    @Bind(R.id.button_game_center_cell_download)
    public Button button_download;

    @Bind(R.id.button_game_center_cell_comment)
    public Button button_comment;

    @Bind(R.id.imageView_game_center_cell_18_plus)
    public ImageView imageView_18plus;

    @Bind(R.id.imageView_game_center_cell_pica_recommend)
    public ImageView imageView_picaRecommend;

    /**
     * ButterKnife.bind locates GameCenterHolder$$ViewBinder and runs its bind. Every field is
     * therefore set before the constructor returns, or an exception is thrown for a missing or
     * mistyped view.
     */
    public GameCenterHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
