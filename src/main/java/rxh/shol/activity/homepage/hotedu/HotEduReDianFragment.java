/*
 * A fragment that shows a fixed vertical list of three rows (news, policy and topic labels with
 * icons) and tells an outer sticky layout when it may take over touch scrolling. While building
 * its view, it registers itself with the host activity's stickyLayout and sends the same service
 * request as the campus screen. In onActivityCreated, after the view exists, it attaches a linear
 * layout manager and the adapter. giveUpTouchEvent answers true only while the list is scrolled
 * all the way to its top.
 */
package rxh.shol.activity.homepage.hotedu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.StickyLayout;
import rxh.shol.activity.utils.RecyclerViewUtils.RecyclerViewAdapterHelper;
import rxh.shol.activity.utils.tools.MyLog;

/**
 * 校园热学---热点（Fragment）
 */

public class HotEduReDianFragment extends BaseHotFragment implements StickyLayout.OnGiveUpTouchEventListener{

    private RecyclerView recyclerView;
    private TextView textView_dummyfragment_info;
    private View view;
    private List<Map<String,String>> totalList = new ArrayList<Map<String,String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the tab index in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static HotEduReDianFragment newInstance(int tabIndex) {
        HotEduReDianFragment mySearchFragment = new HotEduReDianFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        mySearchFragment.setArguments(bundle);
        return mySearchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment container adds the view itself.
        view=inflater.inflate(R.layout.fragment_hoteduredianfragment,container,false);
        initView();
        return view;
    }


    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        //在Fragmnet的初始化数据里找到外层容器然后设置相应的接口，这点做个提醒
        HotEduActivity hotWorkActivity2 = (HotEduActivity)getActivity();
        // After this call, the sticky layout asks giveUpTouchEvent whether it may take the
        // gesture; the host must be a HotEduActivity, or the cast above throws.
        hotWorkActivity2.stickyLayout.setOnGiveUpTouchEventListener(this);
        getHeat();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The fixed-size hint lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager .setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // String resource ids for the three rows; each position also indexes listImage in the
        // adapter, so the list cannot hold more than three entries.
        List<Integer> list = new ArrayList<Integer>();
            list.add(R.string. xinwen);
            list.add(R.string.zhengce);
            list.add(R.string.zhaunti);

        MyRecyclerAdapter adapter = new MyRecyclerAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);

    }
    public void getHeat() {
        // A new request object is created on each call, posting the default parameters.
        HttpXmlRequest details = new HttpXmlRequest(getActivity());
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-one.example/webservice/CmsWs",
                "doServices", "200011", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                    @SuppressWarnings("static-access")
                    @Override
                    public void onFinish(boolean isSuccess) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (details.getResult() == 1) {
                                }
                            }
                        };
                        // getActivity returns null once the fragment is detached; in that case the
                        // runnable is not posted.
                        android.app.Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(runnable);
                        }
                    }

                });
    }

        //处理滑动冲突事件
        @Override
        public boolean giveUpTouchEvent(MotionEvent event) {
            boolean flag = false;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The cast relies on the LinearLayoutManager set in onActivityCreated.
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            //获取RecyclerView第一个可见的Item位置
            int firstItemPosition = linearManager.findFirstVisibleItemPosition();
            MyLog.i("ddd","giveUpTouchEvent: "+firstItemPosition);
            // Example: when the first row is visible with its top at 0, this returns true; after
            // scrolling a few pixels the top is negative, and it returns false.
            if (firstItemPosition == 0) {
                // Child 0 is the first on-screen view, which is row 0 when the first visible
                // position is 0.
                View view = recyclerView.getChildAt(0);
                if (view != null && view.getTop() >= 0) {
                    flag = true;
                }
            }
            return flag;
        }


        class MyRecyclerAdapter extends RecyclerViewAdapterHelper<Integer> {

        public static final int TYPE1 = 0;
        public static final int TYPE2 = 1;
        private List<Integer> list;
        /**
         * Icons for news, policy and topic, indexed by adapter position.
         */
        private int[] listImage={R.drawable.news,R.drawable.policy,R.drawable.topic};


        public MyRecyclerAdapter(Context context, List<Integer> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The third row (topic) uses the group layout; the first two use the child layout.
            return position == 2 ? TYPE1 : TYPE2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
            // Only TYPE1 and TYPE2 are produced by getItemViewType, so the switch always assigns a
            // holder.
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType){
                case TYPE1:
                    view=mInflater.inflate(R.layout.cell_item_recyclerview_rexue_type, parent, false);
                    holder=new ViewHolder1(view);
                    break;
                case TYPE2:
                    view=mInflater.inflate(R.layout.cell_item_recyclerview_rexue, parent, false);
                    holder = new ViewHolder2(view);
                    break;
            }
            return holder;
        }
        @Override
        public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class shows which layout the row uses: group rows set the icon as the
            // background, and child rows set it as the image.
            if (holder instanceof ViewHolder1) {
                ((ViewHolder1) holder).textView_item_group.setText(mList.get(position));
                ((ViewHolder1) holder).imageView_item_group.setBackgroundResource(listImage[position]);
            } else {
                ((ViewHolder2) holder).textView_item_child.setText(mList.get(position));
                ((ViewHolder2) holder).imageView_item_child.setImageResource(listImage[position]);

                // The inner layout is shown only on row 0; it is set explicitly in both branches
                // because a reused holder may keep the previous visibility.
                if(position==0){
                    ((ViewHolder2) holder).linearLayout.setVisibility(View.VISIBLE);
                }else {
                    ((ViewHolder2) holder).linearLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Caches the views of the group layout so binding does not search for them again.
         */
        class ViewHolder1 extends RecyclerView.ViewHolder {
            private TextView textView_item_group;
            private ImageView imageView_item_group;


            public ViewHolder1(View itemView) {
                super(itemView);
                textView_item_group = (TextView) itemView.findViewById(R.id.reye_textView_1);
                imageView_item_group= (ImageView) itemView.findViewById(R.id.reye_imageView_1);

            }
        }

        /**
         * Caches the views of the child layout, including the section shown only on the first row.
         */
        class ViewHolder2 extends RecyclerView.ViewHolder {
            private TextView textView_item_child;
            private ImageView imageView_item_child;
            private LinearLayout linearLayout;

            public ViewHolder2(View itemView) {
                super(itemView);
                textView_item_child = (TextView) itemView.findViewById(R.id.reye_textView_2);
                imageView_item_child= (ImageView) itemView.findViewById(R.id.reye_imageView_2);
                linearLayout= (LinearLayout) itemView.findViewById(R.id.rexue_linear);
            }
        }
    }


}
