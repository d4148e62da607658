/*
 * Shows the signed-in user's recipient address list and lets the user add, edit, delete an address
 * or mark one as the default. Loads are started by posting autoRefresh on the pull frame in
 * onCreate and through postPullFrameAutoRefresh in onResume. searchHttpData asks AddressManager
 * for the list, and its callback stores the finished request in details and switches to the UI
 * thread to call refreshHttpData. refreshHttpData parses the list, passes it to the inner adapter
 * and switches between the list and the empty-state layout. The adapter sends its own delete and
 * set-default requests and reloads afterwards, through the pull frame or through searchHttpData.
 * When started with Key_FormType set to 1, tapping a row returns that address under Key_ResultData
 * and closes the screen.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.camera.CameraManager;
import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.io.File;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.AddressManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanPicUrl;
import rxh.shol.activity.mall.bean.BeanProcurementGoodsAddress;

/** 
 * @Description: 发货地址(收件人地址列表)
 */
public class ProcurementGoodsAddressActivity extends BaseFormActivity implements View.OnClickListener {

    private TextView phone_num
           ;
    CameraManager cameraManager;
    private String picUrl;
    private HttpXmlRequest details;
    private HttpXmlRequest uploadImage;
    private HttpXmlRequest httpXmlRequest;
    private HttpXmlRequest Gengxinhttp;
    private View headerView;
    private File imageFile;
    /**
     * 用户头像
     */
    private RoundedImageView imageViewHeader;
    /**
     * 收件人地址
     */
    private ListView listivew_procurement_goods_address;
    /**
     * Addresses parsed from the last successful response; the adapter gets this same list
     * reference, so a removal made by the adapter changes this list too.
     */
    List<BeanProcurementGoodsAddress> beanProcurementGoodsAddresses;
    private ViewEmptyDataTip viewEmpty;
    private Button buttonNewAddress;
    /** 地址列表为空时显示的布局 */
    private LinearLayout layoutImage;
    /**
     * 收件人地址适配器
     */
    private ProcurementGoodsAddressAdapter mAdapter;
    /**
     * Intent extra key read in onCreate; a value of 1 turns on selection mode, where a tapped row
     * is returned to the caller.
     */
    public static final String Key_FormType = "Key_FormType";
    /** 表单类型（为1时返回结果为BeanProcurementGoodsAddress） */
    private int formType = 0;
    /**
     * Result extra key under which the chosen BeanProcurementGoodsAddress is returned in selection
     * mode.
     */
    public static final String Key_ResultData = "Key_ResultData";
    List<BeanPicUrl> bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_goods_address);
        // 头部标题
        setFormTitle(R.string.edit_person_address);
        // 系统状态条
        initSystemBar();
        // 初始化刷新控件
        setInitPullHeaderView();
        listivew_procurement_goods_address = (ListView) findViewById(R.id.listivew_procurement_goods_address);

        // Divider colour comes from resources, and setDividerHeight takes pixels, so the rows are
        // separated by a one-pixel line.
        listivew_procurement_goods_address.setDivider(new ColorDrawable(getResources().getColor(R.color.form_line_gray)));
        listivew_procurement_goods_address.setDividerHeight(1);
        // formType must be read before initView runs just below, because initView decides from it
        // whether to attach the item click listener.
        setInitPullOfListView(listivew_procurement_goods_address);
        // 得到表单类型
        formType = getIntent().getIntExtra(Key_FormType, 0);
        // 初始化返回键
        setLeftButtonOnDefaultClickListen();
        // 隐藏右侧按钮
        setRightButtonVisible(View.INVISIBLE);
        // 初始化View
        initView();
        // 初始化Http请求
        httpXmlRequest = new HttpXmlRequest(this);
        uploadImage = new HttpXmlRequest(this);
        Gengxinhttp = new HttpXmlRequest(this);
        // 第一次进来自动加载
        pullFrame.post(new Runnable() {

            // Posting the call queues autoRefresh on the pull frame's message queue, so it runs
            // after onCreate has returned rather than during setup.
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    /**
     * Runs again each time the screen comes back, for example after the edit screen closes, so a
     * saved or new address shows up in the list; on first launch it runs in addition to the
     * refresh posted from onCreate.
     */
    protected void onResume() {
        super.onResume();
        // 重新加载数据刷新收件人地址界面
        postPullFrameAutoRefresh();
    }

    /**
     * @Title: initView
     * @Description:资源文件的初始化
     */
    private void initView() {
        // 收件人资源文件的初始化
        viewEmpty = new ViewEmptyDataTip(this);
        viewEmpty.imageViewIcon.setImageResource(R.drawable.po_04);
        viewEmpty.buttonOK.setVisibility(View.GONE);
        // Opens the edit screen in create mode.
        buttonNewAddress = (Button) findViewById(R.id.buttonNewAddress);
        buttonNewAddress.setOnClickListener(this);
        imageViewHeader = (RoundedImageView) findViewById(R.id.imageViewHeader);
        // Shown in place of the list when the response holds no addresses.
        layoutImage = (LinearLayout) findViewById(R.id.layoutImage);

        // 为收件人列表设置适配器
        mAdapter = new ProcurementGoodsAddressAdapter(this);
        // The adapter starts with a null list, so getCount returns 0 until the first response
        // arrives.
        listivew_procurement_goods_address.setAdapter(mAdapter);
        // 选择模式下点击item返回收件人地址
        if (formType == 1) {
            // The listener is attached only in selection mode, and the listener checks formType
            // again before it returns a result.
            listivew_procurement_goods_address.setOnItemClickListener(listViewClick);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the new-address button is handled here; no address extra is passed, so the edit
        // screen starts with empty fields and saves a new address.
        switch (v.getId()) {
            //添加新收件人操作
            case R.id.buttonNewAddress:
                Intent intent = new Intent(ProcurementGoodsAddressActivity.this, ProcurementGoodsAddressEditActivity.class);
                intent.putExtra(ProcurementGoodsAddressEditActivity.Key_FormTitle, getResources().getString(R.string.address_new_add));
                startActivity(intent);
                break;
        }
    }

    /**
     * @param isFirst
     * @Title: searchHttpData
     * @Description: 收件人地址列表的http请求
     */
    protected void searchHttpData(final boolean isFirst) {
        // 下拉刷新收件人地址列表
        if (isFirst || !httpXmlRequest.isLoadAll()) {
            // isFirst forces a reload even when the request reports that everything is loaded; a
            // search already in flight is never started a second time.
            if (!httpXmlRequest.isLoading()) {
                if (!isFirst) {
                    // The progress dialog is shown only when isFirst is false; refreshHttpData
                    // hides it when the response arrives.
                    ProgressShow(R.string.dialog_waitdata__tip);
                }
                AddressManager.getInstance().searchAddressList(
                        PersonalCenter.getInstance(this).getPersonalBase().getUserID(),
                        new AddressManager.AddressMangerListener() {
                            @Override
                            public void addressRequestFinish(HttpXmlRequest bean, boolean isSuccess) {
                                // The finished request is kept in a field because refreshHttpData
                                // takes no arguments and reads the response from details.
                                details = bean;

                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        refreshHttpData();
                                    }
                                };
                                // The listener may be called off the main thread, and every view
                                // update in refreshHttpData must run on the UI thread.
                                runOnUiThread(runnable);
                            }
                        });
            }
        }
    }

    /**
     * @Title: RefreshHttpData
     * @Description: 刷新界面
     */
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // The dialog is hidden before the status check, so it also closes when the request fails.
        ProgressHide();
        // When the status check fails, the list, the empty layout and the adapter data are all
        // left as they were.
        if (checkHttpResponseStatus(details)) {
            beanProcurementGoodsAddresses = details.getBeanList(BeanProcurementGoodsAddress.class);
            // 为空时显示的空界面
            if (beanProcurementGoodsAddresses == null || beanProcurementGoodsAddresses.size() == 0) {
                listivew_procurement_goods_address.setVisibility(View.GONE);
                layoutImage.setVisibility(View.VISIBLE);
            } else {
                listivew_procurement_goods_address.setVisibility(View.VISIBLE);
                layoutImage.setVisibility(View.GONE);
            }
            // The adapter keeps the list it is given rather than a copy.
            mAdapter.addNewAddress(beanProcurementGoodsAddresses);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @ClassName: ProcurementGoodsAddressAdapter
     * @Description: 收件人地址的列表显示
     */
    public class ProcurementGoodsAddressAdapter extends BaseAdapter {
        private Context context;
        private List<BeanProcurementGoodsAddress> beanProcurementGoodsAddresses;
        /**
         * A single request object is reused for every delete sent from any row.
         */
        private HttpXmlRequest delete;
        /** 地址编号 */
        private String addressId;

        public ProcurementGoodsAddressAdapter(Context context) {
            this.context = context;
            delete = new HttpXmlRequest(context);
        }

        /**
         * Replaces the whole data set with the new reference and redraws; null is accepted and
         * gives an empty list.
         */
        public void addNewAddress(List<BeanProcurementGoodsAddress> addresses) {

            this.beanProcurementGoodsAddresses = addresses;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A null list gives a count of 0, so the ListView never calls getView while no
            // response has arrived.
            return beanProcurementGoodsAddresses != null && beanProcurementGoodsAddresses.size() > 0
                    ? beanProcurementGoodsAddresses.size() : 0;
        }

        @Override
        public BeanProcurementGoodsAddress getItem(int position) {

            // Returns null while the list is null or empty; otherwise returns the element at the
            // given position.
            return beanProcurementGoodsAddresses != null && beanProcurementGoodsAddresses.size() > 0
                    ? beanProcurementGoodsAddresses.get(position) : null;
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0; the click handlers work from the position and the bound
            // bean, never from the id.
            return 0;
        }

        /**
         * Caches a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            TextView collect_person_address;
            TextView collect_name;
            TextView collect_person_phone;
            ImageView imageView_selected;
            TextView collect_default_address;
            /** 删除按钮 */
            TextView collect_delete;
            /** 编辑按钮 */
            TextView collect_edit;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reads the list directly; this is safe only because getCount returns 0 while the list
            // is null.
            final BeanProcurementGoodsAddress bean = beanProcurementGoodsAddresses.get(position);
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.cell_collect_person_listview_item,
                                null);
                holder = new ViewHolder();
                holder.collect_person_address = (TextView) convertView.findViewById(R.id.collect_person_address);
                holder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);
                holder.collect_person_phone = (TextView) convertView.findViewById(R.id.collect_person_phone);
                holder.imageView_selected = (ImageView) convertView.findViewById(R.id.imageView_selected);
                holder.collect_default_address = (TextView) convertView.findViewById(R.id.collect_default_address);
                holder.collect_delete = (TextView) convertView.findViewById(R.id.collect_delete);
                holder.collect_edit = (TextView) convertView.findViewById(R.id.collect_edit);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (bean != null) {
                // Listeners are set again on every bind, so a recycled row always acts on the bean
                // it currently shows.
                holder.imageView_selected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The icon is selected only for the current default address, so tapping it
                        // there does nothing; on any other row a confirmation dialog comes first,
                        // then postDefault.
                        if (!v.isSelected())
                            showMessageQuestion(R.string.address_setdefault_tip, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //将该地址设为默认地址
                                    postDefault(bean);
                                }
                            });

                    }
                });
                holder.collect_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before postDeleteAddress sends anything.
                        showMessageQuestion(R.string.dialog_address_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postDeleteAddress(bean);
                            }
                        });
                    }


                });
                holder.collect_edit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the bean as an extra, which makes the edit screen prefill its
                        // fields and save with the edit service code.
                        Intent intent = new Intent(context, ProcurementGoodsAddressEditActivity.class);
                        intent.putExtra(ProcurementGoodsAddressEditActivity.Key_ProcurementGoodsAddress, bean);
                        intent.putExtra(ProcurementGoodsAddressEditActivity.Key_FormTitle, getResources().getString(R.string.address_edit));
                        context.startActivity(intent);
                    }
                });
                holder.collect_name.setText(bean.getCusname());
                holder.collect_person_address.setText(bean.getAlladdress());
                holder.collect_person_phone.setText(bean.getCusmobile());
                // An ifdefault of 0 marks a normal address; any other value, for example 1,
                // selects the icon and shows the default-address label.
                if (bean.getIfdefault() == 0) {
                    holder.imageView_selected.setSelected(false);
                    holder.collect_default_address.setText(R.string.setting_default_address);
                } else {
                    holder.imageView_selected.setSelected(true);
                    holder.collect_default_address.setText(R.string.address_default_title);
                }

            }

            return convertView;
        }

        /**
         * 删除地址
         *
         * @param bean 要删除的地址
         * @Title: postDeleteAddress
         */
        private void postDeleteAddress(final BeanProcurementGoodsAddress bean) {
            // Starts from the shared default parameters and adds the user id and the address id to
            // delete.
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userid", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
            params.put("addressid", bean.getAddressid());
            delete.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://cms.service.example/webservice/CmsWs", "doServices",
                    "101040", params, new HttpRequestListener() {

                        @Override
                        public void onProgress(long totalSize, long current) {

                        }

                        @Override
                        public void onFinish(boolean isSuccess) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The context is cast to BaseFormActivity, which holds because
                                    // the adapter is built with this activity in initView.
                                    if (((BaseFormActivity) context).checkHttpResponseStatus(delete)) {
                                        // On success a reload is queued right away, but the row is
                                        // removed from the adapter's list only when the user
                                        // presses the message dialog button.
                                        pull();
                                        showMessageTip(delete.getResultMessage(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                beanProcurementGoodsAddresses.remove(bean);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            };
                            runOnUiThread(runnable);
                        }
                    });
        }

        /**
         * @param bean 要设为默认的地址
         * @Title: postDefault
         * @Description: 对设置默认地址进行存储请求
         */
        private void postDefault(final BeanProcurementGoodsAddress bean) {
            // Each set-default request gets a new request object, unlike delete, which reuses one
            // field.
            final HttpXmlRequest defaulthttp = new HttpXmlRequest(context);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // The parameter keys here are camel-cased (userId, addressId), while the delete
            // request uses userid and addressid.
            params.put("userId", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
            params.put("addressId", bean.getAddressid());
            defaulthttp.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://cms.service.example/webservice/CmsWs", "doServices",
                    "101042", params, new HttpRequestListener() {

                        @Override
                        public void onProgress(long totalSize, long current) {

                        }

                        @Override
                        public void onFinish(boolean isSuccess) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (((BaseFormActivity) context).checkHttpResponseStatus(defaulthttp)) {
                                        // Only after the user closes the success message is the
                                        // list reloaded with isFirst true, which skips the
                                        // isLoadAll check so the new default flag shows.
                                        showMessageTip(R.string.address_setsuccess_tip, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //重新刷新界面。达到刷新数据的目的
                                                searchHttpData(true);
                                            }
                                        });

                                    }
                                }
                            };
                            runOnUiThread(runnable);
                        }
                    });
        }

        /**
         * Same posted autoRefresh as in onCreate, called from inside the adapter after a
         * successful delete.
         */
        private void pull() {
            pullFrame.post(new Runnable() {

                public void run() {

                    pullFrame.autoRefresh();
                }
            });
        }
    }

    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            if (formType == 1) {
                // The position goes straight to the adapter's getItem, so the returned bean is the
                // one at that index in the current list.
                BeanProcurementGoodsAddress beanAddress =
                        (BeanProcurementGoodsAddress) adapterView.getAdapter().getItem(position);
                Intent intentResult = new Intent();
                intentResult.putExtra(Key_ResultData, beanAddress);
                // The caller receives RESULT_OK with the address under Key_ResultData, and the
                // screen then closes.
                setResult(RESULT_OK, intentResult);
                finish();
            }

        }
    };
}
