/*
 * Fetches the hot-education page data in one web-service call and shows it as an image banner
 * above a list of sections. onCreate sets the layout and title image, builds the request helper,
 * finds the views, and only then starts the request, because the callback fills those views. When
 * the call finishes, the JSON is parsed with fastjson on the UI thread. Each section is tagged
 * with a row type based on its title. The list adapter then turns each section into one of three
 * cell views that render that section's entries.
 */
package rxh.shol.activity.homepage.hotedu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotEdu;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.StickyLayout;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

public class HotEduActivity extends BaseHotFormActivity {
    private Context mContext=this;
    private HotEduAdapter mAdapter;
    private List<Fragment> totalList=new ArrayList<Fragment>();
    private String[] arrTitles=null;
    private RadioButton[] arrRadioButton;
    private HttpXmlRequest details;
    public StickyLayout stickyLayout;
    private SimpleImageBanner custombanner;
    private ListView hot_edu_listview;
    private ViewPager viewPager_main;
    private RadioGroup radioGroup_main;
    private RelativeLayout rl_heatlive_xuexiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_edu);
       setFromImg(R.drawable.hot_xue_title);
        setLeftImageDefaultListener();
        // Kept in a field because the callback reads the result code and the JSON from it after
        // the call.
        details=new HttpXmlRequest(this);
        initView();
        // Runs after initView, since the callback writes to the banner and the list adapter.
        searchHttpData(true);
    }

    public void initView() {
    arrTitles=getResources().getStringArray(R.array.rexueTitle);
        stickyLayout= (StickyLayout) findViewById(R.id.sticky_layout);
        hot_edu_listview= (ListView) findViewById(R.id.hot_edu_listview);
        custombanner= (SimpleImageBanner) findViewById(R.id.custombanner);
        mAdapter=new HotEduAdapter(this);
        hot_edu_listview.setAdapter(mAdapter);
        rl_heatlive_xuexiao= (RelativeLayout) findViewById(R.id.rl_heatlive_xuexiao);
        rl_heatlive_xuexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params= UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "YOUR_APP_ID", params, new HttpRequestListener() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onFinish(boolean success) {
             // Posting to the UI thread lets the callback update the banner and the adapter, which
             // touch views, whatever thread onFinish runs on.
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // Parsing and display depend only on getResult being 1; the success argument
                     // is not read here.
                     if(details.getResult()==1){
                         // The parsed object supplies both the banner source and the section list.
                         BeanHotEdu beanHotEdu= JSON.parseObject(details.getStrJson(),BeanHotEdu.class);
                         ((SimpleImageBanner) custombanner.setSource(beanHotEdu.getAdlb())).startScroll();
                         MyLog.i("ceshi","ceshi");
                         // Each section's count becomes its row type by matching its title against
                         // three fixed strings, giving 0, 1 or 2. For example, the second string
                         // maps to 1 and so to CellHotEduZhengCe. A title that matches none of
                         // them keeps whatever count it already had.
                         for(int i=0;i<(beanHotEdu.getList().size());i++){
                             if(beanHotEdu.getList().get(i).getTitle().equals("新闻")){
                                 beanHotEdu.getList().get(i).count=0;
                             }else if(beanHotEdu.getList().get(i).getTitle().equals("政策")){
                                 beanHotEdu.getList().get(i).count=1;
                             }
                             else if(beanHotEdu.getList().get(i).getTitle().equals("专题")){
                                 beanHotEdu.getList().get(i).count=2;
                             }
                         }
                         mAdapter.upDateList(beanHotEdu.getList());
                     }
                 }
             });
            }
        });
    }

    public class HotEduAdapter extends BaseAdapter{
        Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<BeanHotEdu.BeanHotEduList> beanHotEduLists;
       public HotEduAdapter(Context context) {
            mContext=context;
            mLayoutInflater= LayoutInflater.from(context);
        }

        public void upDateList(List<BeanHotEdu.BeanHotEduList> beanHotEduLists) {
            this.beanHotEduLists=beanHotEduLists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beanHotEduLists!=null&&beanHotEduLists.size()>0?beanHotEduLists.size():0;
        }

        @Override
        public Object getItem(int position) {
            return beanHotEduLists!=null&&beanHotEduLists.size()>0?beanHotEduLists.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
           // The type is the count set in searchHttpData. It must be 0, 1 or 2, because
           // getViewTypeCount reports 3.
           return beanHotEduLists.get(position).count;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type=getItemViewType(position);
            // A cell is created only when none is recycled. The list view reuses rows only within
            // one type, so a reused view is already the right cell class.
            if(convertView==null){
                switch (type){
                    case 0:
                        convertView=new CellHotEduNews(HotEduActivity.this);
                        break;
                    case 1:
                        convertView=new CellHotEduZhengCe(HotEduActivity.this);
                        break;
                    case 2:
                        convertView=new CellHotEduZhuanTi(HotEduActivity.this);
                        break;
                }
            }
            BeanHotEdu.BeanHotEduList bea=beanHotEduLists.get(position);
            if(bea!=null){
                // count chooses both the cell class created above and the cast here, so the two
                // switches must stay in step.
                if(bea.count==0){
                    ((CellHotEduNews)convertView).setData(bea.getList());
                }else if(bea.count==1){
                    ((CellHotEduZhengCe)convertView).setData(bea.getList());
                }
                else if(bea.count==2){
                    ((CellHotEduZhuanTi)convertView).setData(bea.getList());
                }
            }
            return convertView;
        }
    }
}
