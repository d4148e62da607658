/*
 * Composite view that shows BeanHotService.ListEntity.BeanList items in a grid of image-and-title
 * cells and opens a detail web page on tap. Each constructor calls initView, which inflates the
 * layout into this view and attaches the adapter. setData passes the list to the adapter and
 * installs the click handler. A tap sends the item's thumbnail, title, url, article id and
 * description, plus an empty KeyTitle, to DetailsWebViewActivity.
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
import rxh.shol.activity.widght.MyGridView;

public class CellMianTan extends LinearLayout {
    private MyGridView gridview;
    private BaseHotFormActivity activity;
    private CellMianAdapter mAdapters;
    public CellMianTan(BaseHotFormActivity context) {
        super(context);
        initView(context);
    }

    public CellMianTan(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellMianTan(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(BaseHotFormActivity context) {
        activity = context;
        // Inflating with this as root makes the grid a child of this view, so findViewById finds
        // it here.
        inflate(context, R.layout.cell_item_recyclerview_reye, this);
        gridview = (MyGridView) findViewById(R.id.mian_gridview);
        mAdapters = new CellMianAdapter(activity);
        gridview.setAdapter(mAdapters);
    }
    public void setData(List<BeanHotService.ListEntity.BeanList>list) {

        mAdapters.upDate(list);
        // Set on every setData call, and each call replaces the previous listener.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read from the adapter at click time. getItem returns null only when the list is
                // null or empty, which the check below covers.
                BeanHotService.ListEntity.BeanList listEntity = (BeanHotService.ListEntity.BeanList) (adapterView.getAdapter()).getItem(i);
                if (listEntity!=null) {
                    Intent intent = new Intent(activity,DetailsWebViewActivity.class);
                    intent.putExtra("Key_Pic",listEntity.getThumb());
                    intent.putExtra("Key_Biaoti",listEntity.getTitle());
                    intent.putExtra("KeyTitle","");
                    intent.putExtra("Key_Url",listEntity.getUrl());
                    intent.putExtra("Key_Id",listEntity.getArticleId());
                    intent.putExtra("Key_Des",listEntity.getDescription());
                    activity.startActivity(intent);
                }
            }
        });
    }
    public class CellMianAdapter extends BaseAdapter {

    private Context context;
    List<BeanHotService.ListEntity.BeanList>listEd;
    public CellMianAdapter(Context c) {
        this.context=c;
    }
    /**
     * Holds the caller's list by reference and redraws the grid.
     */
    public void upDate(List<BeanHotService.ListEntity.BeanList>list){
        listEd=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return listEd != null && listEd.size() > 0 ? listEd.size() : 0;
    }
    @Override
    public Object getItem(int i) {
        return listEd != null && listEd.size() > 0 ? listEd.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Cells are recycled through a ViewHolder kept in the view's tag, so findViewById runs
        // only when a cell is first inflated.
        ViewHolder holder;
        if (view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_service_mian_item,null);
            holder = new ViewHolder();
            holder.miv_mina_img = (ImageView) view.findViewById(R.id.miv_mina_img);
            holder.mtv_min_title = (TextView) view.findViewById(R.id.mtv_min_title);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        BeanHotService.ListEntity.BeanList bean = listEd.get(i);
        if (bean!=null) {
            holder.mtv_min_title.setText(bean.getTitle());
            // Glide shows the placeholder until the thumbnail loads, skips its memory cache and
            // keeps both the source and transformed images on disk. Loading into a recycled
            // ImageView replaces the earlier request for that view.
            Glide.with(context).load(bean.getThumb()).placeholder(R.drawable.hot_default_).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.miv_mina_img);
        }
        return view;
    }
    class ViewHolder {
        ImageView miv_mina_img;
        TextView mtv_min_title;
    }
    }
}
