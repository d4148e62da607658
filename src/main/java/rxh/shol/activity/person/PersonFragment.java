/*
 * Shows a personal-center screen: an expandable menu between a profile header and a footer, plus a
 * web-service lookup of the user's profile, with menu taps routed to other screens. Group and
 * child labels are string resource ids kept in mListGroup and mMapChild. initData fills them and
 * initView hands them to MyExpandableAdapter, so onActivityCreated must call those two in that
 * order. searchPersonInfo runs when the view is created, on every resume and on a "DYNAMICACTION"
 * broadcast carrying msg 2. Its reply is applied on the UI thread, stored in the PersonalCenter
 * singleton and redrawn by the header view. Each reachable menu entry checks login first and
 * otherwise offers a dialog leading to LoginActivity.
 */
package rxh.shol.activity.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.homepage.hotwork.ShenQingActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.activity1.personalcenter.MyCollcetionActivity;
import rxh.shol.activity.mall.activity1.personalcenter.ProcurementGoodsAddressActivity;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.utils.tools.MyLog;

public class PersonFragment extends BaseHotFragment implements View.OnClickListener {
    private ExpandableListView expandableListView_main;
    private ListView headviewListview;
    /**
     * Created in initView from mListGroup and mMapChild, so it reads the same lists that initData
     * filled.
     */
    MyExpandableAdapter adapter;
    private PersonHeaderView personHeaderView;
    private PersonFooterView personFooterView;
    /**
     * Group labels as string resource ids; an entry's index in this list is the groupPosition
     * compared in onChildClick.
     */
    private List<Integer> mListGroup = new ArrayList<>();
    /**
     * Keyed by the group's resource id rather than its position, so two groups with the same id
     * would share one child list.
     */
    private Map<Integer, List<Integer>> mMapChild = new HashMap<>();
    private boolean isVis = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_person, container,
                false);
        // Only the list is looked up here; the header and footer are attached later in initData,
        // which runs from onActivityCreated once this view exists.
        expandableListView_main = (ExpandableListView) view
                .findViewById(R.id.expandableListView_main);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && PersonalCenter.getInstance(getActivity()).getPersonalInfo() != null && !TextUtils
                .isEmpty
                        (PersonalCenter.getInstance(getActivity()).getUserId())) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver registered here is removed in onDestroy, so both calls must keep using the
        // same mActivity and dynamicReceiver instance.
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("DYNAMICACTION");
        mActivity.registerReceiver(dynamicReceiver, dynamic_filter);//注册动态广播
        // First profile fetch; onResume fetches again, so the header is refreshed each time the
        // fragment comes back to the foreground, e.g. after LoginActivity closes.
        searchPersonInfo();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLeftImageVis(View.INVISIBLE);
        setFromImg(R.drawable.hot_loveshanghai);
        // initData must run before initView, since initView calls personHeaderView.setDataNotice
        // and builds the adapter from the lists, and both are only set up in initData.
        initData();
        initView();
    }

    private void initData() {
        // Header and footer are added before setAdapter in initView; on older platform versions
        // ListView rejects addHeaderView once an adapter is set.
        personHeaderView = new PersonHeaderView(mActivity);
        personFooterView = new PersonFooterView(getActivity());
        expandableListView_main.addHeaderView(personHeaderView);
        expandableListView_main.addFooterView(personFooterView);
        expandableListView_main.setSelectionAfterHeaderView();
        //添加数据源
        mListGroup.add(R.string.hotwork);
        mListGroup.add(R.string.hotstudy);
        List<Integer> listChild1 = new ArrayList<>();
        listChild1.add(R.string.jianli);
        listChild1.add(R.string.guanzhu);
        listChild1.add(R.string.shenqing);
        List<Integer> listChild2 = new ArrayList<>();
        listChild2.add(R.string.guanzhu);
        List<Integer> listChild3 = new ArrayList<>();
        // Each group index picks its own child list, e.g. index 1 maps R.string.hotstudy to the
        // one-item list holding R.string.guanzhu.
        for (int i = 0; i < mListGroup.size(); i++) {
            if (i == 0) {
                mMapChild.put(mListGroup.get(i), listChild1);
            } else if (i == 1) {
                mMapChild.put(mListGroup.get(i), listChild2);
            } else if (i == 2) {
                mMapChild.put(mListGroup.get(i), listChild3);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        searchPersonInfo();

    }

    private void initView() {
        // Passing null removes the default expand arrow and the dividers, so every row's look
        // comes from MyExpandableAdapter.
        expandableListView_main.setGroupIndicator(null);
        expandableListView_main.setDivider(null);
        adapter = new MyExpandableAdapter(getActivity(), mListGroup, mMapChild);
        expandableListView_main.setAdapter(adapter);
        // Fills the header from whatever profile PersonalCenter already holds, before any network
        // reply arrives.
        personHeaderView.setDataNotice();
        expandableListView_main
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Each branch handles one fixed (group, child) pair: (0,0) opens the
                        // resume web page, (0,1) and (1,0) open MyFollowActivity with different
                        // types, and (0,2) opens ShenQingActivity.
                        if (groupPosition == 0 && childPosition == 0) {
                            // The URL is built before the login check from the current user id,
                            // but it is only used in the logged-in branch.
                            String url = "http://web.example/user/myResume.action?userid=" +
                                    PersonalCenter.getInstance(getActivity()).getUserId();
                            // Not logged in: the dialog's positive button starts LoginActivity,
                            // and the negative button has a null listener, so it only dismisses
                            // the dialog. Every branch below repeats this same dialog.
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent jianliIntent = new Intent(getActivity(),
                                        NoShareWebViewActivity.class);
                                // NoShareWebViewActivity reads its page title and address from the
                                // "Key_Title" and "Key_Url" extras.
                                jianliIntent.putExtra("Key_Title", "我的简历");
                                jianliIntent.putExtra("Key_Url", url);
                                startActivity(jianliIntent);

                            }
                        } else if (groupPosition == 0 && childPosition == 1) {
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent jianliIntent = new Intent(getActivity(), MyFollowActivity
                                        .class);
                                // The FOLLOWTYPE value is the only thing that separates this entry
                                // from group 1's entry, which passes "2" instead of "4".
                                jianliIntent.putExtra(MyFollowActivity.FOLLOWTYPE, "4");
                                startActivity(jianliIntent);
                            }

                        } else if (groupPosition == 0 && childPosition == 2) {
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent intent = new Intent(getActivity(), ShenQingActivity.class);
                                startActivity(intent);
                            }

                        } else if (groupPosition == 1 && childPosition == 0) {
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent jianliIntent = new Intent(getActivity(), MyFollowActivity.class);
                                jianliIntent.putExtra(MyFollowActivity.FOLLOWTYPE, "2");
                                startActivity(jianliIntent);
                            }
                        }
                        // This if starts a new chain rather than continuing the else-if above, and
                        // it tests group index 2 for the purchase order, collection and address
                        // screens.
                        if (groupPosition == 2 && childPosition == 0) {//采购单

                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent intent = new Intent(getActivity(), PurchaseOrderActivity
                                        .class);
                                startActivity(intent);
                            }

                        } else if (groupPosition == 2 && childPosition == 1) {//我的收藏
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent collectionIntent1 = new Intent(getActivity(),
                                        MyCollcetionActivity.class);
                                // "Key_Collect" is passed as the int 1 to MyCollcetionActivity.
                                collectionIntent1.putExtra("Key_Collect", 1);
                                startActivity(collectionIntent1);
                            }

                        } else if (groupPosition == 2 && childPosition == 2) {//收货地址管理
                            if (!PersonalCenter
                                    .getInstance(getActivity())
                                    .isLogin()) {
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                                builder.setPositiveButton(R.string.webviewgoods_tologin_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int
                                                    which) {
                                                Intent intents = new Intent(mActivity, LoginActivity.class);
                                                startActivity(intents);
                                            }
                                        });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        ProcurementGoodsAddressActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning false reports the click as not consumed, so ExpandableListView
                        // carries on with its default handling for the row.
                        return false;
                    }
                });

    }

    /**
     * 查询用户信息
     * 入参: 用户  ID
     */
    private void searchPersonInfo() {
        // Declared final so the listener's callback can read the parsed reply from this same
        // request object.
        final HttpXmlRequest httpInfo = new HttpXmlRequest(getActivity());
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // The user id from PersonalCenter is the only parameter added to UrlManager's defaults.
        params.put("userId", PersonalCenter.getInstance(getActivity()).getUserId());
        // The response is not passed to the listener; refreshPersonInfoResult later reads the
        // result code and the parsed bean from httpInfo itself.
        httpInfo.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://service.example/webservice/CmsWs", "doServices",
                "101031", params, new HttpRequestListener() {

                    @Override
                    public void onProgress(long current, long total) {
                    }

                    // The success flag is ignored here, because refreshPersonInfoResult checks
                    // getResult on its own. The work goes through runOnUiThread because it updates
                    // the header view.
                    @Override
                    public void onFinish(boolean success) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                refreshPersonInfoResult(httpInfo);
                            }
                        };
                        // getActivity returns null once the fragment is detached, and in that case
                        // the reply is dropped without being stored.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(runnable);
                        }

                    }
                });
    }

    private void refreshPersonInfoResult(HttpXmlRequest details) {
        // Only a result of 1 updates anything; any other value leaves both the stored profile and
        // the header as they were.
        if (details.getResult() == 1) {
            BeanPersonInformation beanCloud = details
                    .getBeanObject(BeanPersonInformation.class);
            // Storing the bean in the PersonalCenter singleton lets the header and other screens
            // read the same profile; setDataNotice then redraws the header from it.
            PersonalCenter.getInstance(mActivity).setPersonalInfo(beanCloud);

            personHeaderView.setDataNotice();

        }
    }

    /**
     * Held in a field so the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "DYNAMICACTION")) {
                // A missing extra yields -1 and, like any value other than 2, only redraws the
                // header from cached data; msg 2 starts a new network fetch instead.
                int msg = intent.getIntExtra("msg", -1);
                MyLog.i("广播的标识", "" + msg);
                if (msg != 2) {
                    personHeaderView.setDataNotice();
                } else {
                    searchPersonInfo();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated and uses the same mActivity and receiver.
        mActivity.unregisterReceiver(dynamicReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }


}
