/*
 * A horizontal-free LinearLayout cell that inflates its own layout and shows a list of service
 * entries in two row styles: entries whose layout is 4 get a large-image title row, and all others
 * get a thumbnail row with time, keywords and a divider line. setData marks each entry's count
 * field with its row type (0 or 1) and hands the list to the inner CellAdapter, which reads that
 * field back to choose and recycle row views. It also wires row clicks to open
 * DetailsWebViewActivity with the clicked entry's picture, title, url, description and id, so the
 * cell must receive its data through setData before clicks do anything.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotService;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.widght.ListViewNoScroll;

/**
 * Constructed only with a BaseHotFormActivity, which is kept so the click listener can start
 * activities from it.
 */
public class CellReYeDaKa extends LinearLayout {
    private ListViewNoScroll listview;
    private CellAdapter mAdapter;
    private BaseHotFormActivity activity;

    public CellReYeDaKa(BaseHotFormActivity context) {
        super(context);
        initView(context);
    }

    public CellReYeDaKa(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellReYeDaKa(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor routes here, so the inflated layout, list view and adapter exist before
     * setData can be called.
     */
    private void initView(BaseHotFormActivity context) {
        activity = context;
        inflate(context, R.layout.cell_item_reye_fuwu, this);
        listview = (ListViewNoScroll) findViewById(R.id.daka_listview);
        mAdapter = new CellAdapter(activity);
        listview.setAdapter(mAdapter);

    }

    /**
     * Expects a non-null list and mutates the caller's entries, because count doubles as the
     * adapter's view type; for example layouts [4, 1, 2] become counts [0, 1, 1].
     */
    public void setData(List<BeanHotService.ListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLayout() == 4) {//大标题
                list.get(i).count = 0;
            } else {
                list.get(i).count = 1;
            }
        }
        mAdapter.upDateList(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entry back through the adapter rather than the captured list, so the
                // click always matches the list the adapter currently holds.
                BeanHotService.ListEntity listEntity = (BeanHotService.ListEntity) parent.getAdapter().getItem(position);
                if (listEntity != null) {
                    Intent intent = new Intent(activity,
                            DetailsWebViewActivity.class);
                    intent.putExtra("Key_Pic", listEntity.getThumb());
                    intent.putExtra("KeyTitle", "");
                    intent.putExtra("Key_Biaoti", listEntity.getTitle());
                    intent.putExtra("Key_Url", listEntity.getUrl());
                    intent.putExtra("Key_Des", listEntity.getDescription());
                    intent.putExtra("Key_Id", listEntity.getArticleId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    private class CellAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mlayout;
        List<BeanHotService.ListEntity> beanList;

        /**
         * The inflater is built once from the constructor's context and reused for every row.
         */
        private CellAdapter(Context c) {
            this.context = c;
            mlayout = LayoutInflater.from(context);
        }

        /**
         * 更新数据的方法
         */
        public void upDateList(List<BeanHotService.ListEntity> list) {
            // Stores the reference, not a copy, so the count values written by setData are the
            // ones getItemViewType sees.
            this.beanList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Null and empty lists both report zero rows.
            return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no list; otherwise the position is assumed to be within
            // range.
            return beanList != null && beanList.size() > 0 ? beanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on getItem instead.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types match the only count values setData writes, 0 and 1; ListView hands back a
            // convertView only of the same type, which keeps the tag lookups below consistent.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Must stay within 0 to 1 as required by getViewTypeCount; it is valid only after
            // setData has set count.
            return beanList.get(position).count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanHotService.ListEntity bean = beanList.get(position);
            ViewHolder1 holder_one = null;
            ViewHodler2 holder_two = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case 0:
                        holder_one = new ViewHolder1();
                        convertView = mlayout.inflate(R.layout.cell_daka_item_01, null);
                        holder_one.imageView6 = (ImageView) convertView.findViewById(R.id.imageView6);
                        holder_one.mtv_title_01 = (TextView) convertView.findViewById(R.id.mtv_title_01);
                        // Each holder kind is stored under its own resource-id tag key, so a
                        // recycled view is read back with the key it was written with.
                        convertView.setTag(R.id.daka_01, holder_one);
                        break;
                    case 1:
                        holder_two = new ViewHodler2();
                        convertView = mlayout.inflate(R.layout.cell_daka_item_02, null);
                        holder_two.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                        holder_two.mtv_title_02 = (TextView) convertView.findViewById(R.id.mtv_title_02);
                        holder_two.textTime = (TextView) convertView.findViewById(R.id.textTime);
                        holder_two.text2 = (TextView) convertView.findViewById(R.id.text2);
                        holder_two.line = convertView.findViewById(R.id.line);
                        convertView.setTag(R.id.daka_02, holder_two);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        holder_one = (ViewHolder1) convertView.getTag(R.id.daka_01);
                        break;
                    case 1:
                        holder_two = (ViewHodler2) convertView.getTag(R.id.daka_02);
                        break;
                }
            }

            // With a null entry the view is returned unbound, showing whatever a recycled view
            // last held.
            if (bean != null) {
                switch (type) {
                    case 0:
                        holder_one.mtv_title_01.setText(bean.getTitle());
                        // The image skips Glide's memory cache but is kept in the disk cache, so
                        // rebinding reloads from disk rather than memory.
                        Glide.with(context).load(bean.getThumb()).placeholder(R.drawable.da_tu_img).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder_one.imageView6);
                        break;
                    case 1:
                        holder_two.mtv_title_02.setText(bean.getTitle());
                        Glide.with(context).load(bean.getThumb()).placeholder(R.drawable.news_default).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder_two.imageView);
                        holder_two.textTime.setText(bean.getInput_time());
                        holder_two.text2.setText(bean.getKeywords());
                        // The divider is hidden only on the final row; with 5 entries, position 4
                        // hides it and positions 0 to 3 show it.
                        if (position == beanList.size() - 1) {
                            holder_two.line.setVisibility(GONE);
                        } else {
                            holder_two.line.setVisibility(VISIBLE);
                        }

                        break;
                }
            }
            return convertView;
        }

        /**
         * Holds the views of the large-image title row so findViewById runs once per inflated
         * view.
         */
        class ViewHolder1 {
            TextView mtv_title_01;
            ImageView imageView6;
        }

        /**
         * Holds the views of the thumbnail row, including the divider toggled per position.
         */
        class ViewHodler2 {
            ImageView imageView;
            TextView mtv_title_02, textTime, text2;
            View line;
        }

    }

}
