/*
 * Shows the news channel as a row of scrollable category tabs over a pager, with one
 * SecondLayerFragment per category. Android calls onCreateView, onViewCreated and
 * onActivityCreated in that order. The first binds the tab strip and pager. The second loads the
 * bundled category list from a raw JSON resource and wires the header buttons. The third builds
 * the adapter from that list. Whenever the fragment becomes visible, getNewsTitle fetches the
 * category list from the server and swaps it into the adapter on the UI thread, so the bundled
 * list shows only until a non-empty reply is parsed.
 */
package rxh.shol.activity.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import rxh.shol.activity.CollectActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanNewsTitle;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.http.HttpRequest;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.util.ScreenUtil;

/**
 * @des 新闻频道
 */
public class NewsFragment extends BaseHotFragment {
    private ScrollIndicatorView moretab_indicator;
    private ViewPager moretab_viewPager;
    private ViewAdapter viewAdapter;
    private IndicatorViewPager indicatorViewPager;
    private HttpRequest httpRequest;
    /**
     * Starts as the bundled list and is reassigned by each parsed server reply; the adapter keeps
     * its own reference to the category list it was given.
     */
    private BeanNewsTitle beanNewsTitle;//新闻分类

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftImageBack(R.drawable.fav_n);
        setRightImage(R.drawable.search);
        setFromImg(R.drawable.hot_loveshanghai);
        // getNewsTitle, which is triggered by visibility, sends its request through this object.
        httpRequest = new HttpRequest(getActivity());
        // Reads the bundled category list whole into memory and parses it. onActivityCreated
        // builds the tabs from the result, so this must run before it. On an I/O error the
        // exception is only logged and beanNewsTitle keeps its earlier value.
        InputStream is = getResources().openRawResource(R.raw.news_title);
        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            beanNewsTitle = JSON.parseObject(json, BeanNewsTitle.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the raw resource stream whether parsing succeeded or
            // threw.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //搜索按钮
        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Passes search type "1" under SearchActivity's own extra key.
                intent.putExtra(SearchActivity.SEARCHTYPE, "1");
                getActivity().startActivity(intent);
            }
        });
        //收藏按钮
        setLeftImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites need a signed-in user. Without one, a dialog offers the login screen
                // or cancel. With one, the collection screen opens with type "2".
                if (!PersonalCenter.getInstance(getActivity()).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() );
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intents = new Intent(getContext(), LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    // A null listener lets the button just dismiss the dialog.
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    intent.putExtra(CollectActivity.SEARCHTYPE, "2");
                    getActivity().startActivity(intent);
                }
            }
        });
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        moretab_indicator = view.findViewById(R.id.moretab_indicator);
        moretab_viewPager = view.findViewById(R.id.moretab_viewPager);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, not only the first, so the category list is fetched
        // again each time the user returns to this page.
        if (isVisibleToUser) {
            getNewsTitle();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selected and unselected tabs share the size 14, so only the text colour changes as the
        // user swipes: black when selected, gray otherwise.
        float unSelectSize = 14;
        float selectSize = unSelectSize;
        moretab_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.BLACK, Color.GRAY).setSize(selectSize, unSelectSize));
        moretab_indicator.setScrollBar(new ColorBar(getActivity(), 0xffdb2b2d, 4));
        // Keeps one page on each side of the current one alive, so neighbouring categories are not
        // rebuilt on every swipe.
        moretab_viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(moretab_indicator, moretab_viewPager);
        // The first tabs come from the bundled list parsed in onViewCreated; a later server reply
        // replaces them through upDate.
        viewAdapter = new ViewAdapter(getChildFragmentManager(), beanNewsTitle.getNews_cat());
        indicatorViewPager.setAdapter(viewAdapter);
    }

    /**
     * 获取新闻分类
     */
    public void getNewsTitle() {
        HashMap<String, String> params = new HashMap<>();
        // The empty map sends no parameters; the whole reply body is parsed as the category JSON.
        httpRequest.getData("http://news-web.example/static/json/news_cat.json", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                // Parsing and the adapter update are posted to the UI thread rather than run
                // inside the callback.
                Runnable uiRun = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // isSuccess is not checked here. An empty result leaves the current
                            // tabs, and any parse or update exception is logged and also leaves
                            // them.
                            if (!TextUtils.isEmpty(httpRequest.getResultSuccess())) {
                                beanNewsTitle = JSON.parseObject(httpRequest.getResultSuccess(), BeanNewsTitle.class);
                                viewAdapter.upDate(beanNewsTitle.getNews_cat());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // getActivity returns null once the fragment is detached, and then the update is
                // dropped instead of posted.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(uiRun);
                }
            }
        });
    }

    /**
     * 适配器
     */
    private class ViewAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Backs both the tabs and the pages; upDate replaces it wholesale, and its size is the tab
         * count.
         */
        private List<BeanNewsTitle.News_catEntity> news_cat;
        private String[] names = {"热点", "娱乐", "体育", "教育","财经","新闻","生活","文化"};
        private String[] namesbianhao = {"200003", "200004", "200005", "200006","200007","200010","200009","200010"};
        private LayoutInflater inflater = LayoutInflater.from(mActivity);

        public ViewAdapter(FragmentManager fragmentManager, List<BeanNewsTitle.News_catEntity> lists) {
            super(fragmentManager);
            news_cat = lists;
        }

        /**
         * Swaps in the new list and notifies the pager so that the count and items are read again.
         */
        public void upDate(List<BeanNewsTitle.News_catEntity> lists) {
            news_cat = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return news_cat.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are recycled, and a new one is inflated only when none is offered. An
            // empty name leaves the text untouched, so a recycled view keeps its earlier label.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.news_tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            if (!TextUtils.isEmpty(news_cat.get(position).getName())){
                textView.setText(news_cat.get(position).getName());
            }
            // Applies 8dp of padding on each side; at density 2.0 that is 16px left and right.
            textView.setPadding(ScreenUtil.dp2px(getActivity(), 8), 0, ScreenUtil.dp2px(getActivity(), 8), 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets a fresh SecondLayerFragment whose arguments carry the tab name, its
            // index and the category id under intent_request_num.
            SecondLayerFragment mainFragment = new SecondLayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent_String_tabName", news_cat.get(position).getName());
            bundle.putInt("intent_int_position", position);
            bundle.putString("intent_request_num",news_cat.get(position).getCat_id());
            Log.i("请求的地址",news_cat.get(position).getCat_id());
            mainFragment.setArguments(bundle);
            return mainFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }

        /**
         * Returns the right edge of the drawn text as the glyph bounds' left offset plus their
         * width; for example, left 1 and width 40 give 41. A null view yields 0.
         */
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.left + bounds.width();
            return width;
        }
    }

    /**
     * Converts dp to pixels with the display metrics and truncates toward zero; at density 1.5,
     * 5dp gives 7.5 and then 7.
     */
    public static int dipToPix(Context context, int dip) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        return size;
    }
}
