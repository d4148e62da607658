package rxh.shol.activity.homepage.hotwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.bean.BeanHotIndustry;
import rxh.shol.activity.homepage.hotwork.layout.order_item_complete_view;

/**
 * 热业 home list: one titled block of articles (order_item_complete_view) per section.
 */
public class HotworkAdapter extends BaseAdapter {
    private Context context;
    private List<BeanHotIndustry.ListBeanX> list = new ArrayList<BeanHotIndustry.ListBeanX>();

    public HotworkAdapter(Context context, List<BeanHotIndustry.ListBeanX> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Replaces the sections shown.
     */
    public void addData(List<BeanHotIndustry.ListBeanX> data) {
        list = data != null ? data : new ArrayList<BeanHotIndustry.ListBeanX>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each block holds its own nested list, so rows are built anew rather than recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return new order_item_complete_view(context, list.get(position)).getView();
    }
}
