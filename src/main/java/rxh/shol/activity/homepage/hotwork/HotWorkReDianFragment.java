/*
 * Shows a list of hot-industry entries inside HotWorkActivity2, fills it from a web-service call,
 * and tells the activity's StickyLayout whether the list is scrolled to its top. onCreateView
 * inflates the layout and calls initView, which attaches a HotworkAdapter and starts getHeat;
 * onCreateView then sends a second request through the base class's getData. On the UI thread,
 * getHeat's callback stores the parsed industry beans in beanHotIndustries and passes the nested
 * list entries to the adapter. The fragment registers as the layout's give-up listener in onCreate
 * and again in initView.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotIndustry;
import rxh.shol.activity.bean.BeanHotIndustryAd;
import rxh.shol.activity.bean.BeanVMovie;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.HttpSuccessListener;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.hotwork.adapter.HotworkAdapter;
import rxh.shol.activity.util.StickyLayout;
import rxh.shol.activity.utils.tools.MyLog;

public class HotWorkReDianFragment extends BaseHotFragment implements StickyLayout.OnGiveUpTouchEventListener {
    private ListView listView;
    private TextView textView_dummyfragment_info;
    private View view;
    private List<Map<String, String>> totalList = new ArrayList<>();
    List<BeanVMovie> myList = new ArrayList<>();
    private List<BeanHotIndustry> beanHotIndustries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HotWorkActivity2) getActivity()).stickyLayout.setOnGiveUpTouchEventListener(this);

    }

    /**
     * Stores the tab index in the arguments Bundle so it survives re-creation; nothing in this
     * class reads it back.
     */
    public static HotWorkReDianFragment newInstance(int tabIndex) {
        HotWorkReDianFragment fragment = new HotWorkReDianFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * view is assigned before initView because initView finds the ListView inside it; both
     * requests go out again whenever the view is re-created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hotworkredianfragment, container, false);
        initView();
        searchHttpData();
        return view;

    }

    public void searchHttpData() {
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        getData("4526", params, new HttpSuccessListener() {
            @Override
            public void success(HttpXmlRequest details) {

            }
        });
    }

    HotworkAdapter vMovieeAdapter;

    /**
     * The adapter must be stored in vMovieeAdapter before getHeat is called, because getHeat's
     * callback adds its data through that field. The cast to HotWorkActivity2 carries the same
     * host requirement as in onCreate.
     */
    private void initView() {
        for (int i = 0; i < 10; i++) {
            BeanVMovie beanVMovie = new BeanVMovie();
            beanVMovie.setType(0);
            myList.add(beanVMovie);
        }

        listView = (ListView) view.findViewById(R.id.recyclerview);
        HotWorkActivity2 hotWorkActivity2 = (HotWorkActivity2) getActivity();
        hotWorkActivity2.stickyLayout.setOnGiveUpTouchEventListener(this);
        listView.setAdapter(vMovieeAdapter = new HotworkAdapter(getActivity(), null));
        getHeat();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns true only when row 0 is the first visible row and its top is at or below the list's
     * top edge, so the list cannot scroll up any further and the StickyLayout may take the
     * gesture. With row 0 at top -20 the answer is false, and at 0 it is true. An empty or not yet
     * laid-out list gives a null child and false. Each call also logs the first visible position.
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        boolean flag = false;
        MyLog.i("ccc", "giveUpTouchEvent: " + listView.getFirstVisiblePosition());
        int i = listView.getFirstVisiblePosition();
        if (i == 0) {
            //获取此视图的顶部和父级顶部之间的距离。
            View childAt = listView.getChildAt(0);
            if (childAt != null) {
                int top = childAt.getTop();
                //如果childAt.getTop()为0，说明listView处于顶部，给主人的Onintercept返回true，让它自己的ontouch处理
                if (top >= 0) {
                    flag = true;
                }
            }

        }
        return flag;
    }

    /**
     * Sends the default parameters with code "200012" through a new HttpXmlRequest. details is
     * final so the callback can read the parsed result from the same request object that sent it.
     */
    public void getHeat() {
        final HttpXmlRequest details = new HttpXmlRequest(getActivity());
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs",
                "doServices", "200012", params,
                new HttpRequestListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                    }

                    @Override
                    public void onFinish(boolean result) {

                        // Parsing and the adapter update are wrapped in a Runnable and run on the
                        // UI thread, because the adapter backs a ListView that may only be changed
                        // on that thread.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Only a result of 1 is parsed. Any other result leaves
                                // beanHotIndustries and the shown sections as they were. On
                                // success both are replaced as a whole, not appended to.
                                if (details.getResult() == 1) {
                                    // Three lists are read from the same response. The ad beans
                                    // serve only for their size in the log, the industry beans go
                                    // into the field, and the nested ListBeanX entries go to the
                                    // adapter.
                                    List<BeanHotIndustryAd> beanHotIndustryAds = details.getBeanList(BeanHotIndustryAd.class);
                                    System.out.println("beanHotIndustryAds.size()>>>>" + beanHotIndustryAds.size());
                                    beanHotIndustries = details.getBeanList(BeanHotIndustry.class);
                                    System.out.println("beanHotIndustries.size()>>>>" + beanHotIndustries.size());
                                    vMovieeAdapter.addData(details.getBeanList(BeanHotIndustry.ListBeanX.class));
                                }
                            }
                        };
                        // If the fragment is no longer attached, getActivity() returns null and
                        // the response is dropped instead of throwing.
                        android.app.Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(runnable);
                        }
                    }
                });
    }

    /**
     * Maps position 2 to view type 0 with layout cell_item_recyclerview_reye, and every other
     * position to type 1 with cell_item_recyclerview_child. Each row's text is the string resource
     * id stored in ls, and its icon is the listImage entry at the same position, so the list may
     * hold at most four entries.
     */
    class MyRecyclerAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context mContext;
        List<Integer> ls;
        LinearLayout linearLayout = null;
        TextView tex;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        private int[] listImage = {R.drawable.recruit, R.drawable.worklive, R.drawable.report, R.drawable.news};

        public MyRecyclerAdapter(Context context, List<Integer> list) {
            ls = list;
            mContext = context;
        }

        public int getCount() {
            return ls.size();
        }

        public Object getItem(int position) {
            return ls.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }


        /**
         * For example, positions 0, 1 and 3 return 1 and position 2 returns 0; both values stay
         * below getViewTypeCount's 2, as ListView recycling needs.
         */
        public int getItemViewType(int position) {
            if (position == 2) {
                return 0;
            } else {
                return 1;
            }


        }


        public int getViewTypeCount() {
            return 2;
        }

        /**
         * ListView reuses a convertView only for a row of the same view type, so the tag cast
         * matches the holder created for that type. Type 0 sets the drawable as the view
         * background, while type 1 sets it as the image source.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                inflater = LayoutInflater.from(mContext);
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.cell_item_recyclerview_reye, parent, false);
                        holder1 = new ViewHolder1();
                        holder1.textView_item_group = (TextView) convertView.findViewById(R.id.reye_textView_1);
                        holder1.imageView_item_group = (ImageView) convertView.findViewById(R.id.reye_imageView_1);
                        convertView.setTag(holder1);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.cell_item_recyclerview_child, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.textView_item_child = (TextView) convertView.findViewById(R.id.reye_textView_2);
                        holder2.imageView_item_child = (ImageView) convertView.findViewById(R.id.reye_imageView_2);
                        convertView.setTag(holder2);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case 1:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            switch (type) {
                case 0:
                    holder1.textView_item_group.setText(ls.get(position));
                    holder1.imageView_item_group.setBackgroundResource(listImage[position]);
                    break;
                case 1:
                    holder2.textView_item_child.setText(ls.get(position));
                    holder2.imageView_item_child.setImageResource(listImage[position]);
                    break;
                default:
                    break;
            }

            return convertView;
        }

        public class ViewHolder1 {
            private TextView textView_item_group;
            private ImageView imageView_item_group;
        }

        public class ViewHolder2 {

            private TextView textView_item_child;
            private ImageView imageView_item_child;
        }

    }

}
