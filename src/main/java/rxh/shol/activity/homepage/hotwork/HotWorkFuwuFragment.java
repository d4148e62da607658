/*
 * Shows a fixed list of three string-resource rows, each with an icon, inside HotWorkActivity2,
 * and tells that activity's StickyLayout whether the list is scrolled to its top. The fragment
 * registers itself as the layout's give-up listener in onCreate and again in initView.
 * onCreateView inflates the layout, finds the ListView and sends a request through the base
 * class's getData. The adapter is attached in onActivityCreated, which runs after onCreateView, so
 * the ListView field is already set by then. giveUpTouchEvent reads the ListView's scroll position
 * each time the layout asks.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.HttpSuccessListener;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.StickyLayout;

public class HotWorkFuwuFragment extends BaseHotFragment implements StickyLayout.OnGiveUpTouchEventListener{

    private TextView textView_dummyfragment_info;
    private View view;
    private ListView recyclerView;
    private List<Map<String, String>> totalList = new ArrayList<>();

    /**
     * The cast requires the host to be HotWorkActivity2, and any other host throws
     * ClassCastException here; getActivity() is non-null at this point because the fragment is
     * already attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HotWorkActivity2) getActivity()).stickyLayout.setOnGiveUpTouchEventListener(this);
    }

    /**
     * Packs the tab index into the arguments Bundle so it survives fragment re-creation; nothing
     * in this class reads it back.
     */
    public static HotWorkFuwuFragment newInstance(int tabIndex) {
        HotWorkFuwuFragment fragment = new HotWorkFuwuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * view must be assigned before initView, because initView looks up the ListView inside it; the
     * request goes out again every time the view is re-created.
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



    private void initView() {
        recyclerView = (ListView)view.findViewById(R.id.recyclerview);
        HotWorkActivity2 hotWorkActivity2 = (HotWorkActivity2) getActivity();
        hotWorkActivity2.stickyLayout.setOnGiveUpTouchEventListener(this);
    }


    //添加适配器
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each entry is a string resource id, and its position also picks the icon and the view
        // type in MyRecyclerAdapter, so the entry at position 0 gets the first drawable and the
        // cell_item_reye_fuwu layout.
        List<Integer> list = new ArrayList<>();
        list.add(R.string.daka);
        list.add(R.string.jiqiao);
        list.add(R.string.jiuyezhengce);
        MyRecyclerAdapter myRecyclerAdapter = new MyRecyclerAdapter(getActivity(),list);
        recyclerView.setAdapter(myRecyclerAdapter);
    }


    /**
     * Returns true only when position 0 is the first visible row and that row's top edge is at or
     * below the list's top, so the list cannot scroll further up. For example, with row 0 at top
     * -12 the result is false, and at top 0 it is true. If no child is laid out yet, getChildAt(0)
     * is null and the result stays false.
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        boolean flag = false;
        int i = recyclerView.getFirstVisiblePosition();
        if (i == 0) {
            //获取此视图的顶部和父级顶部之间的距离。
            View childAt=recyclerView.getChildAt(0);
            if(childAt!=null){
                int top = childAt.getTop();
                //如果childAt.getTop()为0，说明listView处于顶部，给主人的Onintercept返回true，让它自己的ontouch处理
                if(top>=0){
                    flag=true;
                }
            }

        }
        return flag;
    }


    /**
     * Gives each position its own layout and holder: position 0 uses cell_item_reye_fuwu, position
     * 1 uses cell_item_recyclerview_reye, and every later position uses
     * cell_item_recyclerview_child. Icons come from listImage by the same position, so the list
     * passed in may hold at most three entries.
     */
    class MyRecyclerAdapter extends BaseAdapter{
        LayoutInflater inflater;
        Context mContext ;
        List<Integer> ls ;
        final int TYPE_1 = 0 ;
        final int TYPE_2 = 1 ;
        final int TYPE_3 = 2;
        /**
         * Index i is the icon for row i, so the order here must follow the order of the list.
         */
        private int[] listImage = {R.drawable.recruit,R.drawable.worklive,R.drawable.report};
        public MyRecyclerAdapter(Context context ,List<Integer> list){
            ls = list ;
            mContext = context ;
        }

        public int getCount() {
            return ls.size() ;
        }

        public Object getItem(int position) {

            return ls.get(position) ;
        }
        public long getItemId(int position) {

            return 0;
        }



        /**
         * Results stay in 0..2, below getViewTypeCount's 3, which ListView needs in order to
         * recycle rows by type.
         */
        public int getItemViewType(int position) {

            int p = 1 ;
            if (position == 0) {
                p = 0 ;
            }else if(position == 1){
                p = 1 ;
            }else {
                p = 2 ;
            }
            return p ;
        }



        public int getViewTypeCount() {
            return 3;
        }
        /**
         * ListView hands back a convertView only for a row of the same view type, so the tag cast
         * in the else branch matches the holder built in the first branch. Values in ls are
         * resource ids, so setText(int) looks up the string resource.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder1 holder1 = null ;
            ViewHolder2 holder2 = null ;
            ViewHolder3 holder3 = null ;
            int type = getItemViewType(position) ;
            if (convertView == null) {
                inflater = LayoutInflater.from(mContext) ;
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.cell_item_reye_fuwu, parent, false);
                        holder1 = new ViewHolder1() ;

                        holder1.textView_item_fuwu = (TextView) convertView.findViewById(R.id.reye_textView_) ;
                        holder1.imageView_item_fuwu = (ImageView)convertView.findViewById(R.id.reye_imageView_);
                        convertView.setTag(holder1) ;
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.cell_item_recyclerview_reye, parent,false) ;
                        holder2 = new ViewHolder2() ;
                        holder2.textView_item_group = (TextView) convertView.findViewById(R.id.reye_textView_1) ;
                        holder2.imageView_item_group = (ImageView)convertView.findViewById(R.id.reye_imageView_1);
                        convertView.setTag(holder2) ;

                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.cell_item_recyclerview_child, parent,false) ;
                        holder3 = new ViewHolder3() ;
                        holder3.textView_item_child = (TextView) convertView.findViewById(R.id.reye_textView_2) ;
                        holder3.imageView_item_child = (ImageView)convertView.findViewById(R.id.reye_imageView_2);
                        convertView.setTag(holder3) ;
                        break;
                    default:
                        break;
                }
            }else {
                switch (type) {
                    case 0:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case 1:
                        holder2 = (ViewHolder2) convertView.getTag() ;
                        break;
                    case 2:
                        holder3 = (ViewHolder3) convertView.getTag() ;
                        break;
                    default:
                        break;
                }
            }
            switch (type) {
                case 0:
                    holder1.textView_item_fuwu.setText(ls.get(position));
                    holder1.imageView_item_fuwu.setImageResource(listImage[position]);
                    break;
                case 1:
                    holder2.textView_item_group.setText(ls.get(position));
                    // Unlike the other two types, type 1 sets the drawable as the view background,
                    // so it fills the view's bounds instead of following the ImageView's
                    // scaleType.
                    holder2.imageView_item_group.setBackgroundResource(listImage[position]);
                    break;
                case 2:
                    holder3.textView_item_child.setText(ls.get(position));
                    holder3.imageView_item_child.setImageResource(listImage[position]);
                    break;
                default:
                    break;
            }

            return convertView;
        }
        public class ViewHolder1 {

            private TextView textView_item_fuwu;
            private ImageView imageView_item_fuwu;

        }
        public class ViewHolder2{


            private TextView textView_item_group;
            private ImageView imageView_item_group;
        }
        public class ViewHolder3{


            private TextView textView_item_child;
            private ImageView imageView_item_child;
        }

    }

}
