/*
 * Shows one section of the hot-education page as a list whose rows take one of two forms: a large
 * image with a title, or a grid of ad images. The constructor inflates the layout and attaches a
 * private adapter. setData hands that adapter the entries and sets a listener that opens the
 * tapped entry's detail web page. Each entry's count field picks its row form. A grid row builds
 * its own grid adapter for the entry's ads, and that grid's click listener opens the ad's link.
 * Images load through Glide, skipping the memory cache and using the disk cache.
 */
package rxh.shol.activity.homepage.hotedu;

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
import rxh.shol.activity.bean.BeanHotEdu;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.util.RlListView;
import rxh.shol.activity.widght.GridViewNoScroll;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class CellHotEduZhuanTi extends LinearLayout {
    private ImageView miv_icons;
    private TextView mtv_title;
    private RlListView listview;
    private CellAdapter mAdapter;
    private BaseHotFormActivity activity;
    public CellHotEduZhuanTi(BaseHotFormActivity context) {
        super(context);
        initView(context);
    }

    public CellHotEduZhuanTi(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellHotEduZhuanTi(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(BaseHotFormActivity context) {
        this.activity=context;
        inflate(context,R.layout.cell_hot_edu_zhuan_ti,this);
        miv_icons= (ImageView) findViewById(R.id.miv_icons);
        mtv_title= (TextView) findViewById(R.id.mtv_title);
        listview= (RlListView) findViewById(R.id.listview);
        mAdapter=new CellAdapter(activity);
        listview.setAdapter(mAdapter);
    }
    /**
     * Each call replaces the adapter's entries and the list's click listener.
     */
    public void setData(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
        this.mAdapter.upDateList(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read back from the list's adapter; getItem yields null for an empty
                // list, hence the check.
                BeanHotEdu.BeanHotEduList.ListEntity lisBean= (BeanHotEdu.BeanHotEduList.ListEntity) parent.getAdapter().getItem(position);
                if(lisBean!=null){
                    Intent intent=new Intent(activity, DetailsWebViewActivity .class);
                    // Compared with CellHotEduZhengCe, this intent also carries the entry's
                    // description under Key_Des.
                    intent.putExtra("Key_Url",lisBean.getUrl());
                    intent.putExtra("KeyTitle",activity.getString(R.string.key_title));
                    intent.putExtra("Key_Biaoti",lisBean.getTitle());
                    intent.putExtra("Key_Id",lisBean.getArticleId());
                    intent.putExtra("Key_Des",lisBean.getDescription());
                    activity.startActivity(intent);
                }
            }
        });
    }

   private class CellAdapter extends BaseAdapter{
        /**
         * Holds the grid adapter made for the row bound most recently; each grid row creates a new
         * one, and the grid keeps its own reference to it.
         */
        CommonAdapter mAdapter;
        private Context context;
        List<BeanHotEdu.BeanHotEduList.ListEntity> beanList;
       private LayoutInflater mlayout;

       private CellAdapter(Context c) {
            this.context=c;
            mlayout=LayoutInflater.from(context);
        }

        public void upDateList(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
            this.beanList=list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beanList!=null&&beanList.size()>0?beanList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return beanList!=null&&beanList.size()>0?beanList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Android requires every value from getItemViewType to be below this count, so each
            // entry's count must be 0 or 1 for this cell.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The row form is read from the entry's count field, which this class never sets.
            return beanList.get(position).count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1=null;
            ViewHodler2 holder2=null;
            BeanHotEdu.BeanHotEduList.ListEntity bean=beanList.get(position);
            // The type decides which layout a new row gets and which tag key holds its holder.
            // Recycled views are handed back only for the same type, so the tag lookup below
            // matches the layout.
            int type =getItemViewType(position);
            if(convertView==null){
                switch (type){
                    case 0:
                        holder1=new ViewHolder1();
                        // Inflated without a parent, so the item root's layout parameters are
                        // dropped.
                        convertView=mlayout.inflate(R.layout.cell_zhuanti_datu,null);
                        holder1.miv_icons= (ImageView) convertView.findViewById(R.id.miv_icons);
                        holder1.mtv_title= (TextView) convertView.findViewById(R.id.mtv_title);
                        // A keyed setTag requires an application resource id, which is why the ids
                        // holder1 and holder2 serve as keys.
                        convertView.setTag(R.id.holder1,holder1);
                        break;
                    case 1:
                        holder2=new ViewHodler2();
                        convertView=mlayout.inflate(R.layout.cell_grid_item,null);
                        holder2.gridview= (GridViewNoScroll) convertView.findViewById(R.id.noscroll_gridview);
                        convertView.setTag(R.id.holder2,holder2);
                        break;
                }
            }else {
                switch (type){
                    case 0:
                        holder1= (ViewHolder1) convertView.getTag(R.id.holder1);
                        break;
                    case 1:
                        holder2= (ViewHodler2) convertView.getTag(R.id.holder2);
                        break;
                }
            }
            if(bean!=null) {
                switch (type) {
                    case 0:
                        holder1.mtv_title.setText(bean.getTitle());
                        // The placeholder shows until the thumbnail loads; skipMemoryCache
                        // together with DiskCacheStrategy.ALL keeps the image only in the disk
                        // cache.
                        Glide.with(activity)
                                .load(bean.getThumb()).placeholder(R.drawable.hot_default_).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder1.miv_icons);
                        break;
                    case 1:
                       // The grid adapter and its click listener are set only when the entry has
                       // at least one ad. Otherwise both are cleared from the grid.
                       if(bean.getList()!=null&&bean.getList().size()>0) {
                                   // A new grid adapter is made on every bind, even for a recycled
                                   // grid, so the grid shows the current entry's ads and not the
                                   // previous ones.
                                   mAdapter= new CommonAdapter(context,bean.getList(), R.layout.cell_re_xue_ad_grid_item) {
                                @Override
                                public void convert(ViewHolder helper, Object item, int position) {
                                    ImageView img = (ImageView) helper.getConvertView().findViewById(R.id.image1);
                                    // Each grid item is cast to BeanAd, so the entry's nested list
                                    // must hold only that type.
                                    BeanHotEdu.BeanHotEduList.ListEntity.BeanAd bean = (BeanHotEdu.BeanHotEduList.ListEntity.BeanAd) item;
                                    Glide.with(context)
                                            .load(bean.getAdpicUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                                }
                            };
                           holder2.gridview.setAdapter(mAdapter);
                            holder2.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // getItemAtPosition goes through the grid's adapter, so the ad
                                    // comes from the list given to the current CommonAdapter.
                                    BeanHotEdu.BeanHotEduList.ListEntity.BeanAd gridviewBean= (BeanHotEdu.BeanHotEduList.ListEntity.BeanAd) parent.getItemAtPosition(position);
                                    if(gridviewBean!=null){
                                        Intent intent=new Intent(context, DetailsWebViewActivity .class);
                                        // Unlike the article click, the title extra here is the
                                        // ad's own title, and no Key_Biaoti is sent.
                                        intent.putExtra("KeyTitle",gridviewBean.getAdtitle());
                                        intent.putExtra("Key_Url",gridviewBean.getAdLink());
                                        intent.putExtra("Key_Id",gridviewBean.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            holder2.gridview.setAdapter(null);
                            holder2.gridview.setOnItemClickListener(null);
                        }
                        break;
                }
            }
            return convertView;
        }

       class ViewHolder1{
           ImageView miv_icons;
           TextView mtv_title;
        }
        class ViewHodler2{
            GridViewNoScroll gridview;
        }
    }
}
