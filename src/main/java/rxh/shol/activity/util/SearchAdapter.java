/*
 * Renders search result beans into list rows, choosing a row type from each bean's layout string
 * and loading its thumbnail with Glide. getItemViewType parses the type, and getView inflates or
 * reuses a row for that type, then binds the image through a ViewHolder2 kept in the row's tag.
 * The list is held by reference and replaced wholesale by addData, which triggers a redraw.
 */
package rxh.shol.activity.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanSearchListObj.ListBean;

/**
 * 搜索适配器
 */
public class SearchAdapter extends BaseAdapter {
    /**
     * Row type ids; they must match the values parsed in getItemViewType and stay below
     * getViewTypeCount().
     */
    public static final int VALUE_V0 = 0;
    public static final int VALUE_V1 = 1;
    public static final String KEY = "key";
    public static final String VALUE = "value";
    private List<ListBean> myList;
    private Context context;
    private LayoutInflater mInflater;

    public SearchAdapter(Context context, List<ListBean> myList) {
        this.myList = myList;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces rather than appends: the passed list becomes the backing list that every later
     * count and lookup reads.
     */
    public void addData(List<ListBean> myList) {

        this.myList = myList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id no longer identifies the same bean once the list is
        // replaced.
        return position;
    }

    //这里有一个优化的问题，就是如果convertView初始化过了，则直接返回，否则再初始化
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //拿到需要展示的数据
        ListBean bean = myList.get(position);
        // 获取数据类型
        int type = this.getItemViewType(position);
        // Stays null for type 0 rows, which never bind data, so it is only dereferenced on the
        // type 1 path.
        ViewHolder2 holder2 = null;
        //获取子view
        if (convertView == null) {
            // 根据不同的类型加载不同布局
            switch (type) {
                case VALUE_V0:
                    // Type 0 has no layout of its own; it shows the type 1 row with nothing bound.
                    convertView = mInflater.inflate(R.layout.cell_news_item_type_1, null);
                    break;
                case VALUE_V1:
                    convertView = mInflater.inflate(R.layout.cell_news_item_type_1, null);
                    holder2 = new ViewHolder2();
                    holder2.thumb = (ImageView) convertView.findViewById(R.id.miv_icon);
                    convertView.setTag(holder2);
                    break;
            }

        } else {
            // 更新UI
            switch (type) {
                // ListView hands back recycled rows per view type, so a type 1 row here carries
                // the ViewHolder2 tag set when it was first inflated.
                case VALUE_V0:
                    break;

                case VALUE_V1:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
      /*
       * 给控件设置数据，或者设置一些具体的样式 注意，不是获取控件
       */
        if (bean != null) {
            switch (type) {
                case VALUE_V0:
                    break;
                case VALUE_V1:
                    // A null thumb skips loading, so the recycled image view is cleared.
                    if (bean.getThumb() != null) {
                        // skipMemoryCache(false) keeps the memory cache in use, and
                        // DiskCacheStrategy.ALL stores both the fetched image and the resized
                        // image on disk.
                        Glide.with(context).load(bean.getThumb()).
                                skipMemoryCache(false).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder2.thumb);
                    } else {
                        Glide.clear(holder2.thumb);
                    }

                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取数据模型的
        ListBean msg = myList.get(position);
        // 获取类型
        int type = Integer.parseInt(msg.getLayout());
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // 布局类型的数量
        return 2;
    }


    /**
     * Only thumb is filled in; keeping this holder in the row's tag lets recycled rows skip
     * findViewById.
     */
    class ViewHolder2 {
        private ImageView thumb;
        private String id; //主键
        private String title; //标题
        private String input_time; //发布时间
        private String cat_id; //分类ID
        private String cat_name; //分类名字
        private String content; //文章内容
        private String articleId; //文章ID
        private String url; //访问地址
        private String update_time; //修改时间
        private int dataType; //数据类型
        private String layout; //布局类型
    }

    class ViewHolder1 {
        private String id; //主键
        private String title; //标题
        private String input_time; //发布时间
        private String cat_id; //分类ID
        private String cat_name; //分类名字
        private String content; //文章内容
        private String articleId; //文章ID
        private String url; //访问地址
        private String update_time; //修改时间
        private int dataType; //数据类型
        private String layout; //布局类型
    }
}
