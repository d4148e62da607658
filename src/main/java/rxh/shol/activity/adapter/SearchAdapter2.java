/*
 * Binds a list of BeanHomeList items to list rows, choosing a row layout from each item's count
 * field: 0 gives a title, date and thumbnail row; 1 and 2 share a titled single-image row; 3 gives
 * a bare image row; 4 gives a titled three-image row. Callers hand over data through upDate, which
 * swaps the backing list and triggers a redraw, and the list view then calls getCount,
 * getItemViewType and getView. getView inflates a layout once per new row and caches its views in
 * a holder stored on the row under a per-type tag key. It reuses that holder when a recycled row
 * comes back, then fills text and Glide image loads from the item.
 */
package rxh.shol.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHomeList;

public class SearchAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Backing list read by every adapter method; it cannot become null here, because the
     * constructor starts it empty and upDate refuses null.
     */
    private List<BeanHomeList> beanHomeLists;
    private LayoutInflater mLayoutInflater;

    /**
     * Creates the inflater once from the given context, which also drives every Glide load; with
     * the empty starting list, the view shows no rows until upDate is called.
     */
    public SearchAdapter2(Context c) {
        this.context = c;
        beanHomeLists = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself rather than a copy and asks the list view to redraw; a
     * null argument is ignored and the previous rows stay.
     */
    public void upDate(List<BeanHomeList> list) {
        if (list != null) {
            this.beanHomeLists = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Both an empty list and a null one report zero rows; a list of three items gives 3.
        return beanHomeLists != null && beanHomeLists.size() > 0 ? beanHomeLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; for a non-empty list, a position outside 0..size-1
        // throws from List.get.
        return beanHomeLists != null && beanHomeLists.size() > 0 ? beanHomeLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's count field is used directly as the view type, so it must lie in 0..4 to
        // match getViewTypeCount. The list view hands getView only recycled rows built for the
        // same type, which is what lets the else branch below fetch the holder by that type's tag
        // key.
        return beanHomeLists.get(position).count;
    }

    @Override
    public int getViewTypeCount() {
        // Five types, 0 through 4, even though types 1 and 2 inflate the same layout; each type
        // keeps its own pool of recycled rows.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read first, so a position outside the list throws before any view work.
        BeanHomeList beanHomeList = beanHomeLists.get(position);
        ViewHolderWenzhang viewHolderWenzhang = null;
        ViewHolderoneImg viewHolderoneImg = null;
        ViewHolderthreeImg viewHolderthreeImg = null;
        ViewHolderonehegfu viewHolderonehegfu = null;
        // This one value picks which holder is built or fetched and which bind branch runs, so the
        // three switches below must list the same cases.
        int count = getItemViewType(position);
        // A new row: inflate this type's layout and look up its views once, so later binds of the
        // recycled row skip findViewById.
        if (convertView == null) {
            switch (count) {
                case 0://文章
                    viewHolderWenzhang = new ViewHolderWenzhang();
                    convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_1, null);
                    viewHolderWenzhang.miv_icon = (ImageView) convertView.findViewById(R.id.miv_icon);
                    viewHolderWenzhang.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                    viewHolderWenzhang.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                    viewHolderWenzhang.mtv_pin = (TextView) convertView.findViewById(R.id.mtv_pin);
                    viewHolderWenzhang.view2 = convertView.findViewById(R.id.view2);
                    viewHolderWenzhang.view = convertView.findViewById(R.id.view);
                    // Each holder class is stored under its own tag key, so a row's holder is
                    // found only with the key that matches the type the row was built for.
                    convertView.setTag(R.id.viewHolderWenzhang, viewHolderWenzhang);
                    break;
                // Layout 12 (type 2) has no row of its own and shows as the one-picture ad row.
                case 2:
                case 1://一张大图
                    viewHolderoneImg = new ViewHolderoneImg();
                    convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_4, null);
                    viewHolderoneImg.miv_icons = (ImageView) convertView.findViewById(R.id.miv_icons);
                    viewHolderoneImg.mtv_titles = (TextView) convertView.findViewById(R.id.mtv_titles);
                    convertView.setTag(R.id.viewHolderoneImg, viewHolderoneImg);
                    break;
                case 3://横幅
                    viewHolderonehegfu = new ViewHolderonehegfu();
                    convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_5, null);
                    viewHolderonehegfu.miv_guanggao = (ImageView) convertView.findViewById(R.id.miv_guanggao);
                    convertView.setTag(R.id.viewHolderonehegfu, viewHolderonehegfu);
                    break;
                case 4://三张图
                    viewHolderthreeImg = new ViewHolderthreeImg();
                    convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_3, null);
                    viewHolderthreeImg.miv_icon1 = (ImageView) convertView.findViewById(R.id.miv_icon1);
                    viewHolderthreeImg.miv_icon2 = (ImageView) convertView.findViewById(R.id.miv_icon2);
                    viewHolderthreeImg.miv_icon3 = (ImageView) convertView.findViewById(R.id.miv_icon3);
                    viewHolderthreeImg.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                    viewHolderthreeImg.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                    convertView.setTag(R.id.viewHolderthreeImg, viewHolderthreeImg);
                    break;
            }
        } else {
            // A recycled row: it was built for this same type, so the holder stored under this
            // type's key is present.
            switch (count) {
                case 0:
                    viewHolderWenzhang = (ViewHolderWenzhang) convertView.getTag(R.id.viewHolderWenzhang);
                    break;
                case 2:
                case 1:
                    viewHolderoneImg = (ViewHolderoneImg) convertView.getTag(R.id.viewHolderoneImg);
                    break;
                case 3:
                    viewHolderonehegfu = (ViewHolderonehegfu) convertView.getTag(R.id.viewHolderonehegfu);
                    break;
                case 4:
                    viewHolderthreeImg = (ViewHolderthreeImg) convertView.getTag(R.id.viewHolderthreeImg);
                    break;
            }
        }
        // Runs for both new and recycled rows, so the values set here replace those left by the
        // row's previous item.
        switch (count) {
            case 0:
                viewHolderWenzhang.mtv_title.setText(beanHomeList.getTitle());
                viewHolderWenzhang.mtv_date.setText(beanHomeList.getUpdate_time());
                // skipMemoryCache(true) bypasses Glide's memory cache for this image, while
                // DiskCacheStrategy.ALL keeps both the source and resized copies on disk, so
                // repeat binds are served from disk; the placeholder shows until loading ends.
                Glide.with(context).load(beanHomeList.getThumb()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderWenzhang.miv_icon);
                // Set on every bind so that a recycled row always has view2 shown and view hidden.
                viewHolderWenzhang.view2.setVisibility(View.VISIBLE);
                viewHolderWenzhang.view.setVisibility(View.GONE);
                break;
            case 2:
            case 1:
                viewHolderoneImg.mtv_titles.setText(beanHomeList.getAdtitle());
                // Needs getList() to be non-null with at least one entry. An empty URL loads
                // nothing, so the view shows the placeholder instead.
                if (!TextUtils.isEmpty(beanHomeList.getList().get(0).getAdpicUrl())) {
                    Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl()).placeholder(R.drawable.da_tu_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderoneImg.miv_icons);
                } else {
                    // Loading a null model still replaces any earlier request on this recycled
                    // ImageView, so the previous item's picture does not stay; this load sets no
                    // cache options.
                    Glide.with(context).load((String) null).placeholder(R.drawable.da_tu_img).into(viewHolderoneImg.miv_icons);
                }
                break;
            case 3:
                // Unlike the single-image branch, there is no empty-URL check here, but getList()
                // must still be non-null with at least one entry, or get(0) throws.
                Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl()).placeholder(R.drawable.hengfu_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderonehegfu.miv_guanggao);

                break;
            case 4:
                viewHolderthreeImg.mtv_title.setText(beanHomeList.getAdtitle());
                // A null list, or one with fewer than three entries, skips all three loads.
                if (beanHomeList.getList() != null && beanHomeList.getList().size() > 2) {
                    // Entries 0, 1 and 2 go to the three image views in order; later entries are
                    // not shown, so a five-entry list shows only its first three pictures.
                    Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon1);//图1
                    Glide.with(context).load(beanHomeList.getList().get(1).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon2);//图2
                    Glide.with(context).load(beanHomeList.getList().get(2).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon3);//图3
                }
                break;
        }
        return convertView;
    }

    /**
     * 文章的holder     0
     */
    class ViewHolderWenzhang {
        /**
         * Views of the title, date and thumbnail row, found once when the row is inflated.
         */
        TextView mtv_title, mtv_date, mtv_pin;
        ImageView miv_icon;
        View view2, view;
    }

    /**
     * 一张大图的holder       1
     */
    class ViewHolderoneImg {
        /**
         * Title and image views of the single-image row shared by types 1 and 2.
         */
        TextView mtv_titles;
        ImageView miv_icons;
    }


    /**
     * 三张图的holder     4
     */
    class ViewHolderthreeImg {
        TextView mtv_title, mtv_date;
        /**
         * Three image views filled from the first three entries of the item's list.
         */
        ImageView miv_icon1, miv_icon2, miv_icon3;
    }

    /**
     * 横幅的holder     3
     */
    class ViewHolderonehegfu {
        /**
         * The only view of the bare image row, loaded from the first entry of the item's list.
         */
        ImageView miv_guanggao;
    }
}
