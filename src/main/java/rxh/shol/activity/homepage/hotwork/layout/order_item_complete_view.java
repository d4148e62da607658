/*
 * Builds one titled section of the hot-industry page from a BeanHotIndustry.ListBeanX. The
 * constructor inflates order_item_complete_view, sets the heading text and icon from the section
 * title, and fills an RlListView through the inner CellAdapter. The adapter tags each ListBean by
 * writing 0 or 1 into its count field according to its layout. getItemViewType and the list click
 * handler both read that tag back, so upDateList must run before rows are drawn or clicked.
 * Callers take the built tree from getView(), because the inflated view is never added to this
 * LinearLayout itself.
 */
package rxh.shol.activity.homepage.hotwork.layout;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotIndustry;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.util.RlListView;
import rxh.shol.activity.widght.MyGridView;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class order_item_complete_view extends LinearLayout {
    private Context mycontext;
    /**
     * Section whose title and item list this view shows.
     */
    private BeanHotIndustry.ListBeanX myshopModel;
    /**
     * Replaced by the model's own list in InitView, so the count tags the adapter writes land on
     * the model's beans rather than on a copy.
     */
    private List<BeanHotIndustry.ListBeanX.ListBean> shopModels = new ArrayList<BeanHotIndustry.ListBeanX.ListBean>();  //存储商品的一个集合
    /**
     * Root of the inflated layout, created with no parent and handed out only through getView.
     */
    private View myview;

    private TextView res_name;
    private ImageView reye_imageView_2;
    private TextView total;

    public order_item_complete_view(Context context, BeanHotIndustry.ListBeanX shopmodel) {
        super(context);
        mycontext = context;
        myshopModel = shopmodel;
        InitView();
    }

    /**
     * Order matters: the adapter is attached while it has no list, which counts as zero rows, and
     * only then does upDateList supply the items and trigger a redraw.
     */
    private void InitView() {
        if (myshopModel != null) {
            shopModels = myshopModel.getList();
        }
        myview = LayoutInflater.from(mycontext).inflate(R.layout.order_item_complete_view, null);
        TextView reye_list_title = (TextView) myview.findViewById(R.id.reye_list_title);
        if (myshopModel.getTitle() != null)
            reye_list_title.setText(myshopModel.getTitle());
        reye_imageView_2 = (ImageView) myview.findViewById(R.id.reye_imageView_2);
        // Titles are compared after trim, so " 热业新闻 " still gets the news icon; a title matching
        // no branch keeps the layout's default icon.
        if (myshopModel.getTitle() != null)
        if (myshopModel.getTitle().trim().equals("招聘活动")) {
            reye_imageView_2.setImageResource(R.drawable.recruit);
        } else if (myshopModel.getTitle().trim().equals("招聘生活")) {
            // This is the only branch that also rewrites the heading, giving it the same text and
            // icon as the "职场生活" branch below.
            reye_list_title.setText("职场生活");
            reye_imageView_2.setImageResource(R.drawable.worklive_reye);
        } else if (myshopModel.getTitle().trim().equals("热业新闻")) {
            reye_imageView_2.setImageResource(R.drawable.news);
        } else if (myshopModel.getTitle().trim().equals("职业报告")) {
            reye_imageView_2.setImageResource(R.drawable.report);
        } else if (myshopModel.getTitle().trim().equals("职场生活")) {
            reye_imageView_2.setImageResource(R.drawable.worklive_reye);
        }
        RlListView myListView = (RlListView) myview.findViewById(R.id.mylistview);
        CellAdapter cellAdapter = new CellAdapter(mycontext);
        myListView.setAdapter(cellAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                BeanHotIndustry.ListBeanX.ListBean alistBean = (BeanHotIndustry.ListBeanX.ListBean) parent.getItemAtPosition(pos);
                // Only rows tagged 0 (layout "2") open a detail page here, because rows tagged 1
                // hold a grid whose cells handle their own clicks; KeyTitle is a fixed string
                // resource while the other extras come from the tapped bean.
                if (alistBean != null && alistBean.getCount() == 0) {
                    Intent intent = new Intent(mycontext, DetailsWebViewActivity.class);
                    intent.putExtra("KeyTitle", mycontext.getString(R.string.key_title));
                    intent.putExtra("Key_Biaoti", alistBean.getTitle());
                    intent.putExtra("Key_Des", alistBean.getDescription());
                    intent.putExtra("Key_Url", alistBean.getUrl());
                    intent.putExtra("Key_Id", alistBean.getArticleId());
                    mycontext.startActivity(intent);
                }
            }
        });
        // Besides storing the list, this call writes the row-type tags, so it must come before any
        // row is bound.
        cellAdapter.upDateList(shopModels);
    }

    public View getView() {
        return myview;
    }

    /**
     * List adapter with two row types: type 0 is a title-and-time row, and type 1 is a row holding
     * a MyGridView of the bean's inner entries.
     */
    private class CellAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mlayout;
        CommonAdapter mAdapter;

        private CellAdapter(Context c) {
            this.context = c;
            mlayout = LayoutInflater.from(context);
        }

        /**
         * Keeps a reference to the caller's list and tags each bean's count: layout "2" becomes 0
         * and any other layout becomes 1. For example, layouts ["2", "5"] give counts [0, 1].
         * notifyDataSetChanged then redraws the rows with those types.
         */
        public void upDateList(List<BeanHotIndustry.ListBeanX.ListBean> list) {
            this.beanList = list;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLayout().equals("2")) {
                    list.get(i).setCount(0);
                } else {
                    list.get(i).setCount(1);
                }
            }

            notifyDataSetChanged();
        }

        List<BeanHotIndustry.ListBeanX.ListBean> beanList;

        @Override
        public int getCount() {
            // A null or empty list both yield zero rows.
            return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return beanList != null && beanList.size() > 0 ? beanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; both click handlers fetch beans with getItemAtPosition instead.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover both values upDateList writes, because ListView recycles views separately
            // for each type in 0..1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The count field doubles as the view type, so its value must stay 0 or 1.
            return beanList.get(position).getCount();//看看是轮播的还是正常文档的类型。
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanHotIndustry.ListBeanX.ListBean bean = beanList.get(position);
            int type = getItemViewType(position);
            ViewHolder1 holder1 = null;
            ViewHodler2 holder2 = null;
            // Each holder is stored under its own tag key (holder1 or holder2). Because
            // getViewTypeCount reports two types, a recycled convertView arrives with the same
            // type, and its holder is read back under that type's key.
            if (convertView == null) {
                switch (type) {
                    case 0://不是轮播图
                        holder1 = new ViewHolder1();
                        convertView = mlayout.inflate(R.layout.layout_itemnei, null);
                        holder1.tv_hotwork_list_title = (TextView) convertView.findViewById(R.id.tv_hotwork_list_title);
                        holder1.tv_hotwork_list_time = (TextView) convertView.findViewById(R.id.tv_hotwork_list_time);
                        convertView.setTag(R.id.holder1, holder1);
                        break;
                    case 1://表示是轮播图
                        holder2 = new ViewHodler2();
                        convertView = mlayout.inflate(R.layout.cell_grid_item, null);
                        holder2.gridview = (MyGridView) convertView.findViewById(R.id.noscroll_gridview);
                        convertView.setTag(R.id.holder2, holder2);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 0://不是轮播图
                        holder1 = (ViewHolder1) convertView.getTag(R.id.holder1);
                        break;
                    case 1://表示是轮播图
                        holder2 = (ViewHodler2) convertView.getTag(R.id.holder2);
                        break;
                    default:
                        break;
                }

            }
            if (bean != null)
                switch (type) {
                    case 0:
                        // 赋值
                        holder1.tv_hotwork_list_title.setText(bean.getTitle());
                        holder1.tv_hotwork_list_time.setText(bean.getInput_time());
                        break;
                    case 1:
                        //公共的数据源
                        mAdapter=new CommonAdapter<BeanHotIndustry.ListBeanX.ListBean.GridViewList>(mycontext,bean.getList() ,R.layout.cell_re_ye_ad_grid_item) {//某一个item里层的list
                                @Override
                                public void convert(ViewHolder helper, BeanHotIndustry.ListBeanX.ListBean.GridViewList item, int position) {
                                    BeanHotIndustry.ListBeanX.ListBean.GridViewList bean = item;
                                    if (bean != null) {
                                        ImageView img = helper.getView(R.id.iv_image);
                                        TextView text = helper.getView(R.id.tv_text);
                                        if (bean.getTitle() != null)
                                            text.setText(bean.getTitle());
                                        // skipMemoryCache forces each bind to come from the disk
                                        // cache or the network, and the placeholder shows until
                                        // the image arrives. A cell whose thumb is null keeps
                                        // whatever image it already held.
                                        if (bean.getThumb() != null)
                                            Glide.with((Context) mycontext)
                                                    .load(bean.getThumb())
                                                    .placeholder(R.drawable.hot_default_)
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(img);
                                    }
                                }
                            };
                        holder2.gridview.setAdapter(mAdapter);
                        // The listener is set again on every bind and reads the tapped entry from
                        // the grid's current adapter, so a recycled grid opens the entry it now
                        // shows.
                        holder2.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                BeanHotIndustry.ListBeanX.ListBean.GridViewList gridviewBean= (BeanHotIndustry.ListBeanX.ListBean.GridViewList) parent.getItemAtPosition(position);
                                if (gridviewBean  != null) {
                                    Intent intent = new Intent(context, DetailsWebViewActivity.class);
                                    intent.putExtra("KeyTitle", context.getString(R.string.key_title));
                                    intent.putExtra("Key_Url", gridviewBean.getUrl());
                                    intent.putExtra("Key_Biaoti", gridviewBean.getTitle());
                                    intent.putExtra("Key_Id", gridviewBean.getArticleId());
                                    intent.putExtra("Key_Des", gridviewBean.getDescription());
                                    context.startActivity(intent);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            return convertView;
        }

        class ViewHodler2 {
            MyGridView gridview;
        }

        class ViewHolder1 {
            TextView tv_hotwork_list_title;
            TextView tv_hotwork_list_time;
        }
    }
}
