/*
 * Shows a banner above a hot-industry ListView inside a StickyLayout, plus shortcut buttons for
 * services and recruitment. onCreate wires the views and calls getHeat. getHeat posts the "200012"
 * request and, back on the UI thread, fills the banner and passes rows to the adapter.
 * giveUpTouchEvent tells the StickyLayout when the list is at its top, so the layout can take the
 * touch instead. Banner taps open the ad link in a web view with no sourceType routing.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.RecruitActivity;
import rxh.shol.activity.bean.BeanHotIndustry;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.hotwork.adapter.HotworkAdapter;
import rxh.shol.activity.util.StickyLayout;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

public class HotWorkActivity2  extends BaseHotFormActivity implements StickyLayout.OnGiveUpTouchEventListener {
    private Context mContext = this;
    private List<Fragment> totalList = new ArrayList<Fragment>();
    private ViewPager viewPager_main;
    private RadioGroup radioGroup_main;
    private RadioButton[] arrRadioButton;
    private String[] arrTitles = null;
    public StickyLayout stickyLayout;
    private RelativeLayout rl_hot_work_fuwu;
    private RelativeLayout rl_hot_work_zhaopin;

    private ListView hot_work_listview;
    private HotworkAdapter vMovieeAdapter;

    private SimpleImageBanner custombanner;
    private List<BannerItem> bannerItems = new ArrayList<>();

    private List<BeanHotIndustry.ListBeanX> beanHotIndustries=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_work);

        setLeftImageDefaultListener();
        setFromImg(R.drawable.hot_ye_title);

        custombanner = (SimpleImageBanner) this.findViewById(R.id.custombanner);
        custombanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
        // Without loaded ads a tap does nothing. Otherwise DetailsWebViewActivity opens with that
        // ad's title and link.
        if (bannerItems.size() >0) {
            Intent intent = new Intent(HotWorkActivity2.this, DetailsWebViewActivity.class);
            //标题
            intent.putExtra("KeyTitle",  bannerItems.get(position).adtitle);
            //表示传过来的url
            intent.putExtra("Key_Url", bannerItems.get(position).adLink);
            startActivity(intent); }
            }
        });
        arrTitles = getResources().getStringArray(R.array.reyeTitle);
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        // This activity answers giveUpTouchEvent for the sticky layout, so it must be registered
        // before the user scrolls.
        stickyLayout.setOnGiveUpTouchEventListener(this);

        hot_work_listview = (ListView) this.findViewById(R.id.hot_work_listview);

        // Starts with an empty list; rows come only from getHeat's success path.
        vMovieeAdapter=new HotworkAdapter(HotWorkActivity2.this,beanHotIndustries);

        hot_work_listview.setAdapter(vMovieeAdapter);

        rl_hot_work_fuwu = (RelativeLayout) this.findViewById(R.id.rl_hot_work_fuwu);

        rl_hot_work_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理页面点击事件，此处不添加点击事件的类型判断
                Intent   intent = new Intent(HotWorkActivity2.this, HotServiceActivity.class);
                startActivity(intent);
            }
        });


        rl_hot_work_zhaopin = (RelativeLayout) this.findViewById(R.id.rl_hot_work_zhaopin);

        rl_hot_work_zhaopin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理页面点击事件，此处不添加点击事件的类型判断
                Intent   intent = new Intent(HotWorkActivity2.this, RecruitActivity.class);
                startActivity(intent);
            }
        });

        // Runs once per onCreate; nothing else in this class triggers a reload.
        getHeat();

    }




    public void getHeat(){

        // A fresh request object for each call. It is final so the anonymous callback can read its
        // result after the request finishes.
        final HttpXmlRequest details; //网络访问对象
        details = new  HttpXmlRequest(HotWorkActivity2.this);
        details.postData("http://util.framework.vjsp.cn/",
                "doServices","http://api.example/webservice/CmsWs","doServices","200012",
                UrlHotManager.getDefaultRequestParmas(),
                new HttpRequestListener() {


                    @Override
                    public void onProgress(long i, long i1) {

                    }
                    @Override
                    public void onFinish(boolean b) {

                        // The parsing and view updates are posted to the UI thread because they
                        // change the banner and the adapter.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                BeanHotIndustry beanSchoolSelect;

                                // Result 1 means success; any other result leaves the screen
                                // empty.
                                if (details.getResult() == 1) {//成功

                                    beanSchoolSelect = JSON.parseObject(details.getStrJson(), BeanHotIndustry.class);



                                    if (beanSchoolSelect != null) {


                                        System.out.println(" beanSchoolSelect.getList().size()>>>>>>>>>>;"+beanSchoolSelect.getList().size());
                                        //             如果查询到数据
                                        bannerItems = beanSchoolSelect.getAdlb();
                                        custombanner.setSource(bannerItems).startScroll();
                                        beanHotIndustries=beanSchoolSelect.getList();
                                        vMovieeAdapter.addData(beanHotIndustries);

                                    }
                                }

                            }
                        };
                        runOnUiThread(runnable);
                    }


                });

    }


    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when row 0 is the first visible row and its top is not above the
        // list's top edge. Example: scrolled 10px into row 0, getTop is -10, so false; at rest,
        // getTop is 0, so true. If there is no child view, the result is false.
        if (hot_work_listview.getFirstVisiblePosition() == 0) {
            View view = hot_work_listview.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }


}
