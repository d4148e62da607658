/*
 * Shows one section of the hot-education page as a list of article rows, each with a title and an
 * input time, and opens an article's detail web page when a row is tapped. The constructor
 * inflates the layout into this view and attaches a private adapter to the list once. setData then
 * replaces the adapter's entries and sets the click listener. The listener reads the tapped entry
 * back from the list's adapter, so the intent extras come from the list most recently passed in.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotEdu;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.util.RlListView;
import rxh.shol.activity.widght.GridViewNoScroll;

public class CellHotEduZhengCe extends LinearLayout {
    private BaseHotFormActivity activity;
    private RlListView listview;
    private CellAdapter madapter;

    public CellHotEduZhengCe(BaseHotFormActivity context) {
        super(context);
        initView(context);
    }

    public CellHotEduZhengCe(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellHotEduZhengCe(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 加载布局
     * @param context
     */
    private void initView(BaseHotFormActivity context) {
        this.activity=context;
        // Passing this as the root attaches the layout's children to this LinearLayout, which is
        // why findViewById below can find the list.
        inflate(activity, R.layout.cell_hot_edu_zhengce,this);
        listview = (RlListView) findViewById(R.id.listview);
        madapter=new CellAdapter(context);
        listview.setAdapter(madapter);
    }
    /**
     * May be called again with a new list; each call replaces the data and installs a fresh
     * listener in place of the old one.
     */
    public void setData(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
       madapter.upDateList(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem yields null for an empty list, hence the check before building the
                // intent.
                BeanHotEdu.BeanHotEduList.ListEntity listEntity= (BeanHotEdu.BeanHotEduList.ListEntity) parent.getAdapter().getItem(position);
                if(listEntity!=null){
                    // The detail screen's title comes from a string resource, while the headline,
                    // link and article id come from the tapped entry.
                    Intent intent=new Intent(activity, DetailsWebViewActivity .class);
                    intent.putExtra("KeyTitle",activity.getString(R.string.key_title));
                    intent.putExtra("Key_Biaoti",listEntity.getTitle());
                    intent.putExtra("Key_Url",listEntity.getUrl());
                    intent.putExtra("Key_Id",listEntity.getArticleId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    private class CellAdapter extends BaseAdapter {
        List<BeanHotEdu.BeanHotEduList.ListEntity> beanList;
        private Context context;
        private LayoutInflater mLay;
        private CellAdapter(Context c) {
            this.context=c;
            mLay=LayoutInflater.from(context);
        }
        /**
         * The list is kept by reference, not copied; notifyDataSetChanged makes the list view
         * request its rows again.
         */
        public void upDateList(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
            this.beanList=list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero rows, so no row is requested before
            // data arrives.
            return beanList!=null&&beanList.size()>0?beanList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return beanList!=null&&beanList.size()>0?beanList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler finds items by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1=null;
            // Indexing directly relies on the list view asking only for positions below getCount.
            BeanHotEdu.BeanHotEduList.ListEntity bean=beanList.get(position);
            // A recycled row already carries its holder in its tag, so child lookups happen only
            // when a row is first inflated.
            if(convertView==null){
                // Inflated without a parent, so the item root's layout parameters are not applied.
                convertView=mLay.inflate(R.layout.layout_itemnei,null);
                holder1=new ViewHolder1();
                holder1.tv_hotwork_list_title= (TextView) convertView.findViewById(R.id.tv_hotwork_list_title);
                holder1.tv_hotwork_list_time= (TextView) convertView.findViewById(R.id.tv_hotwork_list_time);
                convertView.setTag(holder1);
            }else {
                holder1= (ViewHolder1) convertView.getTag();
            }
            if(bean!=null){
                holder1.tv_hotwork_list_title.setText(bean.getTitle());
                holder1.tv_hotwork_list_time.setText(bean.getInput_time());
            }
            return convertView;
        }

      class ViewHolder1 {
          TextView tv_hotwork_list_title;
          TextView tv_hotwork_list_time;

      }

        class ViewHodler2{
          GridViewNoScroll gridview;
        }
    }
}
