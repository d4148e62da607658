/*
 * Composite view that shows BeanHotService.ListEntity items as title-and-time rows and links each
 * row to a detail web page. Every constructor goes through initview, which inflates the layout
 * into this view, hides the image, attaches the adapter and makes the 'more' text open
 * JiuYeZhangCeActivity. setData then gives the list to the adapter and installs the row click
 * handler, so rows do nothing on tap until it has been called.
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

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotService;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.util.RlListView;

public class CellJiuYe extends LinearLayout{
    private RlListView jiuye_listview;
    private ImageView jiuyezhengce;
    private CellJiuYeAdapter madapter;
    /**
     * The hosting activity; it is the inflation context and it starts the detail screens.
     */
    private BaseHotFormActivity activity;
    private TextView mtv_more;
    public CellJiuYe(BaseHotFormActivity context) {
        super(context);
        initview(context);
    }

    public CellJiuYe(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public CellJiuYe(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    /**
     * The context parameter is final because the 'more' click listener captures it.
     */
    private void initview(final BaseHotFormActivity context) {
        activity = context;
        // Inflating with this as root adds the layout's views as children of this LinearLayout,
        // which is why the findViewById calls below search this view.
        inflate(context, R.layout.cell_item_recyclerview_child,this);
        jiuye_listview = (RlListView) findViewById(R.id.jiuye_listview);
        jiuyezhengce = (ImageView) findViewById(R.id.jiuyezhengce);
        jiuyezhengce.setVisibility(GONE);
        mtv_more = (TextView) findViewById(R.id.mtv_more);
        madapter = new CellJiuYeAdapter(activity);
        jiuye_listview.setAdapter(madapter);
        mtv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,JiuYeZhangCeActivity.class);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Replaces the adapter's data and sets a fresh click listener on every call; the new listener
     * replaces any earlier one.
     */
    public void setData(List<BeanHotService.ListEntity> list2) {
    madapter.upDate(list2);
    jiuye_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The item is fetched from the adapter at click time, so it reflects the latest list
            // given to upDate.
            BeanHotService.ListEntity listEntity = (BeanHotService.ListEntity) (adapterView.getAdapter()).getItem(i);
            if (listEntity!=null) {
                Intent intent = new Intent(activity,DetailsWebViewActivity.class);
                intent.putExtra("Key_Pic",listEntity.getThumb());
                // KeyTitle is passed as an empty string, while the item's title goes under
                // Key_Biaoti.
                intent.putExtra("KeyTitle","");
                intent.putExtra("Key_Biaoti",listEntity.getTitle());
                intent.putExtra("Key_Url",listEntity.getUrl());
                intent.putExtra("Key_Id",listEntity.getArticleId());
                intent.putExtra("Key_Des",listEntity.getDescription());
                activity.startActivity(intent);
            }
        }
    });
    }
    private class CellJiuYeAdapter extends BaseAdapter {
        private List<BeanHotService.ListEntity>beanList;
        private Context context;
        private CellJiuYeAdapter(Context c) {
            context = c;
        }
        /**
         * Keeps a reference to the caller's list and redraws; a null list shows no rows.
         */
        public void upDate(List<BeanHotService.ListEntity> list){
            beanList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty lists both report zero rows, so getView is not called for them.
            return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
        }
        @Override
        public Object getItem(int i) {
            return beanList != null && beanList.size() > 0 ? beanList.get(i) : null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
        // Holder reuse: a new row inflates the layout and stores its text views in the tag, and a
        // recycled row reads them back.
        ViewHolder holde;
            if (view==null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_itemnei,null);
                holde = new ViewHolder();
                holde.tv_hotwork_list_time = (TextView) view.findViewById(R.id.tv_hotwork_list_time);
                holde.tv_hotwork_list_title = (TextView) view.findViewById(R.id.tv_hotwork_list_title);
                view.setTag(holde);
            } else{
                holde = (ViewHolder) view.getTag();
            }
            BeanHotService.ListEntity beand = beanList.get(i);
           if (beand!=null) {
                holde.tv_hotwork_list_time.setText(beand.getInput_time());
                holde.tv_hotwork_list_title.setText(beand.getTitle());
            }
            return view;
        }
        class ViewHolder{
            TextView tv_hotwork_list_time;
            TextView tv_hotwork_list_title;
        }
    }
}
