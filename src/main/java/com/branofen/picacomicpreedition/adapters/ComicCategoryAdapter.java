/*
 * Binds comic categories to square grid cells. getView inflates a cell only when no recycled view
 * is given and keeps a ComicCategoryHolder in the view's tag. On each bind it loads the category
 * cover through Picasso, picks a label background and writes the label. Some positions from
 * ComicCategoryType.Default are treated specially, so the list order must match those position
 * values.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.constants.ComicCategoryType;
import com.branofen.picacomicpreedition.objects.holders.ComicCategoryHolder;
import com.branofen.picacomicpreedition.objects.types.ComicCategory;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ComicCategoryAdapter extends BaseAdapter {
    public static final String TAG = ComicCategoryAdapter.class.getSimpleName();

    LayoutInflater inflater;

    ArrayList<ComicCategory> list;

    /**
     * Held weakly so the adapter does not keep the Context alive; every use goes through get(),
     * which returns null once the Context has been collected.
     */
    WeakReference<Context> context;


    public ComicCategoryAdapter(Context context, ArrayList<ComicCategory> list) {
        this.context = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(this.context.get());
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the owning view never asks getView to bind one.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return (list == null) ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View viewTemp = view;
        ComicCategoryHolder holder;

        if (viewTemp == null) {
            viewTemp = inflater.inflate(R.layout.item_main_category_cell, viewGroup, false);
            holder = new ComicCategoryHolder(viewTemp);
            // Sizing happens only when a cell is first inflated; a recycled cell keeps these
            // params. Both sides are a third of the display width, so a 1080 px display gives 360
            // x 360 cells.
            holder.imageView.getLayoutParams().height = Tools.getDisplayWidth(context.get()) / 3;
            holder.imageView.getLayoutParams().width = Tools.getDisplayWidth(context.get()) / 3;
            viewTemp.setTag(holder);
        } else {
            holder = (ComicCategoryHolder) viewTemp.getTag();
        }

        if ((null != list) && (list.size() > 0)) {

            // The message board cell uses a bundled drawable instead of the list's cover URL.
            // A recycled cell's cover load still in flight is cancelled first, so it cannot land
            // on the message board cell.
            if (i == ComicCategoryType.Default.MESSAGE_BOARD.getValue()) {
                Picasso.with(context.get()).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.cat_love_pica);
            } else {
                Picasso.with(context.get())
                        .load(Tools.replaceStringSpace(list.get(i).getCoverImage()))
                        .placeholder(R.drawable.loading_default_image)
                        .into(holder.imageView);
            }

            // These three fixed positions get the darker label background and every other cell
            // gets the translucent one. Both branches set a value, so a recycled cell never keeps
            // the previous row's colour.
            if ((i == ComicCategoryType.Default.DOWNLOADED_COMIC_CATEGORY.getValue())
                    || (i == ComicCategoryType.Default.FEEDBACK.getValue())
                    || (i == ComicCategoryType.Default.BOOKMARKED_COMIC_CATEGORY.getValue())) {

                holder.textView.setBackgroundResource(R.color.primary_color_dark);

            } else {

                holder.textView.setBackgroundResource(R.color.transparent_30);
            }

            // An empty total shows the name alone; otherwise the total follows in parentheses, so
            // name "X" with total "12" gives "X(12)". getTotal must not return null here.
            if (list.get(i).getTotal().equalsIgnoreCase("")) {
                holder.textView.setText(list.get(i).getName());
            } else {
                holder.textView.setText(list.get(i).getName() + "(" + list.get(i).getTotal() + ")");
            }
        }

        return viewTemp;
    }

}
