/*
 * Feeds a comic list with two kinds of rows. Entries named "adpage" become WebView cells that load
 * an ad page. All other entries become comic cells showing the cover, title with page count,
 * author, a star rank image and category badges. Category ids in each entry's comma-separated
 * categories string drive the badges. Three filter flags, set through the setters, decide whether
 * a badged cell's content is hidden. The flags are read only while getView binds a row, so after
 * changing them the caller must rebind rows, for example by notifying a data change.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.constants.Category;
import com.branofen.picacomicpreedition.objects.holders.ComicListHolder;
import com.branofen.picacomicpreedition.objects.types.ComicListObject;
import com.branofen.picacomicpreedition.utils.Helpers;
import com.branofen.picacomicpreedition.utils.PrintLog;
import com.branofen.picacomicpreedition.utils.Tools;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ComicListAdapter extends BaseAdapter {
    public static final String TAG = ComicListAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private ArrayList<ComicListObject> list;

    private WeakReference<Context> context;

    /**
     * Indexed directly by getRank(), so a rank must lie in 0..5; rank 3 selects star_6.
     */
    private final int[] rankimageIds = new int[]{
            R.drawable.star_0,
            R.drawable.star_2,
            R.drawable.star_4,
            R.drawable.star_6,
            R.drawable.star_8,
            R.drawable.star_10
    };

    /**
     * Filter flags, all off after construction. A row matching an enabled flag has its contents
     * hidden by setHolderVisibility rather than being removed from the list.
     */
    private boolean isFilterBLOn;
    private boolean isFilterForbiddenOn;
    private boolean isFilterNonChineseOn;

    public ComicListAdapter(Context context, ArrayList<ComicListObject> list) {
        this.context = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(this.context.get());
        this.list = list;
        this.isFilterBLOn = false;
        this.isFilterForbiddenOn = false;
        this.isFilterNonChineseOn = false;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list recycle WebView ad cells and comic cells separately. The convert
        // view handed to getView then always matches the row's type, so the casts in getView hold.
        return 2;
    }

    // Entries named "adpage" are shown as web ad cells (type 0)
    @Override
    public int getItemViewType(int position) {
        if (this.list.get(position).getName().equalsIgnoreCase("adpage")) {
            return 0;
        } else {
            return 1;
        }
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View viewTemp = view;

        if (getItemViewType(position) == 1) {
            ComicListHolder holder;

            if (viewTemp == null) {
                viewTemp = inflater.inflate(R.layout.item_comic_list_cell, viewGroup, false);
                holder = new ComicListHolder(viewTemp);
                viewTemp.setTag(holder);
            } else {
                holder = (ComicListHolder) viewTemp.getTag();
            }

            if ((null != list) && (list.size() > 0)) {
                Picasso.with(context.get())
                        .load(Tools.replaceStringSpace(list.get(position).getCoverImage()))
                        .placeholder(R.drawable.loading_default_image)
                        .into(holder.imageView_coverImage);

                PrintLog.error(Tools.replaceStringSpace(list.get(position).getCoverImage()));
                PrintLog.error(list.get(position).getCoverImage());

                // The title is the name plus the page count, so "X" with 24 pages gives "X(24P)".
                // A finished comic, flagged "1", gets the localized end label appended in the
                // light primary colour.
                holder.textView_name.setText(list.get(position).getName() + "(" + list.get(position).getTotalPage() + "P)");
                if (list.get(position).getFinished().equalsIgnoreCase("1")) {
                    Spannable word = new SpannableString(context.get().getResources().getString(R.string.general_comic_end));
                    word.setSpan(new ForegroundColorSpan(context.get().getResources().getColor(R.color.primary_color_light)), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.textView_name.append(word);
                }

                holder.textView_author.setText(list.get(position).getAuthor());
                holder.imageVIew_rankImage.setImageResource(rankimageIds[list.get(position).getRank()]);

                // Badges start hidden on every bind, so a recycled cell drops the badges of the
                // row it showed before.
                int int_isBL = View.GONE;
                int int_isNonChinese = View.GONE;
                int int_isForbidden = View.GONE;

                if (list.get(position) != null && list.get(position).getCategories() != null && !list.get(position).getCategories().equalsIgnoreCase("")) {

                    // Splitting "3,26,27" makes the BL and forbidden badges visible and leaves
                    // non-Chinese hidden. Ids are compared as whole strings, so " 26" with a
                    // leading space would not match.
                    String array_categories[] = list.get(position).getCategories().split(",");

                    // Category ids: 26 = BL, 24 = non-Chinese, 27 = forbidden
                    for (int i = 0; i < array_categories.length; i++) {
                        if (array_categories[i].equalsIgnoreCase(String.valueOf(Category.BL))) {
                            int_isBL = View.VISIBLE;
                        }
                        if (array_categories[i].equalsIgnoreCase(String.valueOf(Category.NON_CHINESE))) {
                            int_isNonChinese = View.VISIBLE;
                        }
                        if (array_categories[i].equalsIgnoreCase(String.valueOf(Category.FORBIDDEN))) {
                            int_isForbidden = View.VISIBLE;
                        }
                    }
                }

                holder.frameLayout_cat_bl.setVisibility(int_isBL);
                holder.frameLayout_cat_forbidden.setVisibility(int_isForbidden);
                holder.frameLayout_cat_non_chinese.setVisibility(int_isNonChinese);

                // Any enabled filter that matches hides the cell content; since every match hides,
                // the order of the checks does not change the outcome. The final branch restores
                // visibility, so a recycled cell hidden for an earlier row shows again.
                if ((int_isBL == View.VISIBLE) && (this.isFilterBLOn)) {
                    this.setHolderVisibility(holder, View.GONE);
                } else if ((int_isForbidden == View.VISIBLE) && (this.isFilterForbiddenOn)) {
                    this.setHolderVisibility(holder, View.GONE);
                } else if ((int_isNonChinese == View.VISIBLE) && (this.isFilterNonChineseOn)) {
                    this.setHolderVisibility(holder, View.GONE);
                } else {
                    this.setHolderVisibility(holder, View.VISIBLE);
                }

            }

        } else {
            WebView webView;

            if (viewTemp == null) {
                // The WebView is itself the cell and its own tag. Touch handling is set once at
                // creation, while the ad page is reloaded on every bind.
                viewTemp = new WebView(context.get());
                webView = (WebView) viewTemp;
                Helpers.setTouchAdvWebview(webView);
                viewTemp.setTag(webView);
            } else {
                webView = (WebView) viewTemp.getTag();
            }

            webView.loadUrl("http://ads.example/api/explore/1big");

        }


        return viewTemp;
    }

    /**
     * Hides or shows the cover and the two content layouts of a comic cell. The root view stays,
     * so a filtered row still takes its slot in the list. A null holder is ignored.
     */
    public void setHolderVisibility(ComicListHolder holder, int visibility) {
        if (holder != null) {
            holder.linearLayout_list_cell.setVisibility(visibility);
            holder.linearLayout_list_cell_cats.setVisibility(visibility);
            holder.imageView_coverImage.setVisibility(visibility);
        }
    }

    public void setFilterBLOn(boolean isFilterBLOn) {
        this.isFilterBLOn = isFilterBLOn;
    }

    public void setFilterForbiddenOn(boolean isFilterForbiddenOn) {
        this.isFilterForbiddenOn = isFilterForbiddenOn;
    }

    public void setFilterNonChineseOn(boolean isFilterNonChineseOn) {
        this.isFilterNonChineseOn = isFilterNonChineseOn;
    }
}
