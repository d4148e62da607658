/*
 * Shows the order confirmation screen for a list of cart shops that arrives as a JSON string in
 * the launching intent. Once the address lookup finishes, the screen shows the default address and
 * starts a pull refresh. It then posts every cart item, with the address province, to one service
 * and gets back the shop list it displays. That reply becomes a flat list of rows per shop:
 * header, items, memo and payment footer, with totals shown at the bottom. Pressing OK posts the
 * address fields and the whole shop list as an order. The reply then opens either the payment
 * screen or the result screen.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.personalcenter.ProcurementGoodsAddressActivity;
import rxh.shol.activity.mall.base.AddressManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.mall.bean.BeanProcurementGoodsAddress;
import rxh.shol.activity.mall.bean.BeanShopingCarItem;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;
import rxh.shol.activity.mall.bean.BeanYhjItem;

//购物车-订单确认页面
public class OrderConfirmActivity extends BaseFormActivity implements View.OnClickListener {

    /**
     * 传入的需要的购物车列表信息
     */
    public final static String Key_BeanShoping = "Key_BeanShop";

    // ListView
    private PinnedSectionListView listView;
    /**
     * List header at adapter position 0 that holds the chosen address. It supplies the province
     * for the price query and every delivery field of the order.
     */
    private CellPostAddress addressHeader;//地址信息

    private TextView textViewNum;
    private TextView textViewPrice;
    private Button buttonOK;

    /**
     * Shop list from the last successful query reply; every row resolves its shop through an index
     * into it. Null until the first reply, and postOrderConfirm refuses to submit while it is null
     * or empty.
     */
    private List<BeanShopingCarShop> listBeanShopingNew;//从网络查询的数据
    /**
     * Shops parsed from the intent extra; only their item fields are sent in the query. When it is
     * null the query is skipped.
     */
    private List<BeanShopingCarShop> listBeanShopingSource;//需要查询的数据

    /**
     * Separate request objects keep the loading flags apart, so a running price query does not
     * block submitting an order, and the reverse.
     */
    private HttpXmlRequest postOrder;
    private HttpXmlRequest details;
    /**
     * One entry per list row, in display order; getView reads shop index, child index and row type
     * from it.
     */
    private List<CellValue> listCellValue;

    // Adatper
    private PinnedSectionListView.PinnedSectionListAdapter listAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
        @Override
        public int getViewTypeCount() {
            // Row types 0 to 4: 0 item, 1 shop header, 2 memo, 3 footer for paymenttype 0, 4
            // footer for any other paymenttype.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the row's own type makes ListView recycle a view only into rows of the
            // same type, which keeps the casts in getView valid.
            CellValue item = getItem(position);
            return item.itemType;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // No section is pinned, so the list scrolls like a plain ListView.
            return false;
        }

        @Override
        public int getCount() {
            return listCellValue.size();
        }

        @Override
        public CellValue getItem(int position) {
            CellValue cellvalue = listCellValue.get(position);
            return cellvalue;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used by this screen, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CellValue cellValue = getItem(position);
            // A view is only built when none is recycled; later rows of the same type reuse it and
            // just rebind data below.
            if (convertView == null) {
                if (cellValue.itemType == 1) {
                    // Header rows hide their check control because nothing is selected on this
                    // screen.
                    convertView = new CellShopingHeader(OrderConfirmActivity.this);
                    ((CellShopingHeader) convertView).setCheckedVisible(View.GONE);
                } else if (cellValue.itemType == 2) {
                    convertView = new CellShopingMemo(OrderConfirmActivity.this);
                } else if (cellValue.itemType == 3) {
                    convertView = new CellShopingFooterOfOnline(OrderConfirmActivity.this);
                } else if (cellValue.itemType == 4) {
                    convertView = new CellShopingFooterOfOutline(OrderConfirmActivity.this);
                } else {
                    convertView = new CellOrderConfirmItem(OrderConfirmActivity.this);
                }
            }

            // Every row type needs its shop. For header, memo and footer rows itemChildIndex is
            // negative and is not read.
            BeanShopingCarShop beanShoping = listBeanShopingNew.get(cellValue.itemIndex);

            if (cellValue.itemType == 1) {
                ((CellShopingHeader) convertView).setData(beanShoping);
            } else if (cellValue.itemType == 2) {
                ((CellShopingMemo) convertView).setData(beanShoping.getRemark());
                ((CellShopingMemo) convertView).setLayoutBackGoound(getResources().getColor(R.color.form_background_fore_gray));
            } else if (cellValue.itemType == 3) {
                ((CellShopingFooterOfOnline) convertView).setData(listBeanShopingNew, beanShoping, new CellShopingFooterListener() {
                    @Override
                    public void onDataChanged() {
                        // A footer reports a change to its shop's data. Totals are recomputed on
                        // the UI thread because calculateSales writes the bottom text views;
                        // runOnUiThread runs at once when already on that thread.
                        OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                calculateSales();
                            }
                        });
                    }
                });
            } else if (cellValue.itemType == 4) {
                ((CellShopingFooterOfOutline) convertView).setData(beanShoping, new CellShopingFooterListener() {
                    @Override
                    public void onDataChanged() {
                        OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                calculateSales();
                            }
                        });
                    }
                });
            } else {
                // Only item rows reach here; their itemChildIndex came from the same listdetail in
                // createCellList, so it is in range for the list the rows were built from.
                BeanShopingCarItem beanShopingItem = beanShoping.getListdetail().get(cellValue.itemChildIndex);
                ((CellOrderConfirmItem) convertView).setData(beanShoping, beanShopingItem);
            }

            return convertView;
        }
    };

    /**
     * Last memo text returned from the notes screen. It is shared by all shops, so the editor is
     * prefilled with it whichever shop's memo row is tapped.
     */
    private String strNotes;
    /**
     * Shop whose memo row was tapped last; onActivityResult writes the returned remark into it for
     * request 10003.
     */
    BeanShopingCarShop beanShop;
    /**
     * listview点击
     */
    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // With a header present, position 0 is the address row; it opens the address list with
            // Key_FormType 1 and the reply comes back as request 1001.
            if (listView.getHeaderViewsCount() > 0 && position == 0) {
                Intent intent = new Intent(OrderConfirmActivity.this, ProcurementGoodsAddressActivity.class);
                intent.putExtra("Key_FormType", 1);
                startActivityForResult(intent, 1001);
            } else {
                // With a header added, the adapter returned by parent is the header wrapper, whose
                // getItem already subtracts the header, so the raw position is used directly.
                CellValue cellValue = (CellValue) parent.getAdapter().getItem(position);
                // Only memo rows respond to taps; item, header and footer rows are ignored.
                if (cellValue != null && cellValue.itemType == 2) {
                    beanShop = listBeanShopingNew.get(cellValue.itemIndex);
                    Intent addNotesIntent = new Intent(OrderConfirmActivity.this,
                            AddNotesaActivity.class);
                    if (!TextUtils.isEmpty(strNotes)) {
                        addNotesIntent.putExtra(AddNotesaActivity.Result_Notes,
                                strNotes);
                    }
                    // Request code 10003 is matched in onActivityResult to store the edited memo.
                    startActivityForResult(addNotesIntent, 10003);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirm);

        initSystemBar();

        //baseFormActivity
        setLeftButtonOnDefaultClickListen();
        setRightButtonVisible(View.INVISIBLE);
        setFormTitle(R.string.orderconfirm_form_title);
        setInitPullHeaderView();

        postOrder = new HttpXmlRequest(this);
        details = new HttpXmlRequest(this);

        // JSON array of shops passed by the caller under Key_BeanShoping. If parsing yields null,
        // searchHttpData skips the query.
        String jsonShoping = getIntent().getStringExtra(Key_BeanShoping);
        listBeanShopingSource = JSON.parseArray(jsonShoping, BeanShopingCarShop.class);

        // Must exist before initView sets the adapter, because getCount reads its size.
        listCellValue = new ArrayList<CellValue>();

        // initView assigns listView, so it has to run before setInitPullOfListView receives it.
        initView();

        setInitPullOfListView(listView);

        // Loads the user's address list. When it finishes, whether or not it succeeded, the
        // default address is applied on the UI thread; that starts the refresh, so the first price
        // query can carry the province.
        AddressManager.getInstance().searchAddressList(PersonalCenter.getInstance(this).
                getPersonalBase().getUserID(), new AddressManager.AddressMangerListener() {
            @Override
            public void addressRequestFinish(HttpXmlRequest details, boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        setDefaultAddress(AddressManager.getInstance().getDefaultAddress());
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    /**
     * Updates the header and then queues autoRefresh on pullFrame, so the refresh runs after the
     * current UI work and prices are queried again for the new address.
     */
    private void setDefaultAddress(BeanProcurementGoodsAddress address) {
        addressHeader.setData(address, false);
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void searchHttpData(boolean appendPage) {

        // Ignores a new query while one is in flight, so replies cannot overlap.
        if (details.isLoading()) return;

        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(getApplicationContext()).getPersonalBase().getUserID());
        params.put("siteId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getSiteId());
        params.put("gsnmId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getGsnm());

        // Without a source list the base refresh is called directly, with no request and without
        // this class's parsing.
        if (listBeanShopingSource == null) {
            super.refreshHttpData();
        } else {

            // Province is only sent when an address is known; otherwise the parameter is left out.
            if (addressHeader.getAddress() != null) {
                params.put("province", addressHeader.getAddress().getProvinceId());
            }

            if (listBeanShopingSource != null) {
                // Flattens all shops into one array of item objects with five fields each, without
                // shop grouping. Example: shops with 2 and 1 items give 3 objects.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < listBeanShopingSource.size(); i++) {
                    List<BeanShopingCarItem> listTmp = listBeanShopingSource.get(i).getListdetail();
                    if (listTmp != null) {
                        for (int j = 0; j < listTmp.size(); j++) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("xspnum", listTmp.get(j).getXspnum());
                                jsonObject.put("specid", listTmp.get(j).getSpecid());
                                jsonObject.put("xspid", listTmp.get(j).getXspid());
                                jsonObject.put("ydid", listTmp.get(j).getYdid());
                                jsonObject.put("actid", listTmp.get(j).getActid());
                            } catch (Exception e) {

                            }
                            // The object is added after the try whether or not one of the puts
                            // failed.
                            jsonArray.add(jsonObject);
                        }
                    }
                }
                params.put("listdetail", jsonArray);
            }

            // Service code 404002 is sent unchanged. onFinish ignores its success flag;
            // refreshHttpData checks the response status instead.
            details.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://cart.example/webservice/CmsWs", "doServices", "404002", params, new HttpRequestListener() {
                @Override
                public void onProgress(long current, long count) {

                }

                @Override
                public void onFinish(boolean success) {

                    // The reply is handled on the UI thread because it rebuilds the adapter data
                    // and the total views.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpData();
                        }
                    };

                    runOnUiThread(runnable);
                }
            });
        }
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();

        // Only a successful status replaces the shop list. Rows are rebuilt only when a list could
        // be parsed; otherwise the previous rows stay.
        boolean bRes = checkHttpResponseStatus(details);
        if (bRes) {
            listBeanShopingNew = details.getBeanList(BeanShopingCarShop.class);
            if (listBeanShopingNew != null) {
                createCellList(listBeanShopingNew);
            }
        }
    }

    //创建展示数据
    private void createCellList(List<BeanShopingCarShop> listBean) {
        // Per shop, in order: header, one row per item, memo, then footer type 3 for paymenttype
        // 0, otherwise type 4. Example: shop A online with 2 items and shop B offline with 1 item
        // give 9 rows (A header, A0, A1, A memo, A footer 3, B header, B0, B memo, B footer 4),
        // plus the address header in the ListView.
        listCellValue.clear();

        if (listBean != null) {
            for (int i = 0; i < listBean.size(); i++) {

                List<BeanShopingCarItem> listTmp = listBean.get(i).getListdetail();

                // The negative child indexes only tag non-item rows; getView reads itemChildIndex
                // only for type 0.
                CellValue cellValue = new CellValue(i, -1, 1);
                listCellValue.add(cellValue);

                if (listTmp != null) {
                    for (int j = 0; j < listTmp.size(); j++) {
                        CellValue cellValue1 = new CellValue(i, j);
                        listCellValue.add(cellValue1);
                    }
                }
                CellValue cellValue2 = new CellValue(i, -2, 2);
                listCellValue.add(cellValue2);


                if (listBean.get(i).getPaymenttype() == 0) {
                    CellValue cellValue3 = new CellValue(i, -3, 3);
                    listCellValue.add(cellValue3);
                } else {
                    CellValue cellValue3 = new CellValue(i, -4, 4);
                    listCellValue.add(cellValue3);
                }
            }
        }
        // Totals run before the views rebind and before any submit, so each shop's orderje and
        // xsppricenoyh are already set when the list is serialized into the order.
        calculateSales();
        listAdapter.notifyDataSetChanged();
    }

    private void initView() {
        listView = (PinnedSectionListView) findViewById(R.id.listView);
        // Rows draw their own separation, so the list divider is removed.
        listView.setDividerHeight(0);

        buttonOK = (Button) findViewById(R.id.buttonOK);
        textViewNum = (TextView) findViewById(R.id.textViewNum);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);
        buttonOK.setOnClickListener(this);

        addressHeader = new CellPostAddress(this);
        // Starts from the cached default address, which can be null until AddressManager replies.
        addressHeader.setData(AddressManager.getInstance().getDefaultAddress(), false);
        // The header is added before setAdapter; older platform versions reject a header added
        // after an adapter is set.
        listView.addHeaderView(addressHeader);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(listViewClick);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                postOrderConfirm();
                break;
        }
    }

    //发送订单请求
    private void postOrderConfirm() {

        // An address is required because every delivery field below reads from it.
        if (addressHeader.getAddress() == null) {
            super.showMessageTip(R.string.orderconfirm_address_empty_tip);
            return;
        }

        if (listBeanShopingNew == null || listBeanShopingNew.size() == 0) {
            super.showMessageTip(R.string.shopingcar_empty_tip);
            return;
        }

        // Blocks a second submit while an order request is still outstanding.
        if (postOrder.isLoading()) return;

        super.ProgressShow(R.string.dialog_waitdata__tip);

        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("orderusername", PersonalCenter.getInstance(this).getPersonalInfo().getUserName());
        params.put("ordersiteid", PersonalCenter.getInstance(this).getCurSite().getSiteId());
        // Order type is always sent as 1 from this screen.
        params.put("ordertype", 1);
        params.put("postcode", addressHeader.getAddress().getPostcode());
        params.put("custelnum", addressHeader.getAddress().getCusmobile());
        params.put("orderchannel", "android");
        params.put("city", addressHeader.getAddress().getCityId());

        params.put("orderuserid", PersonalCenter.getInstance(this).getPersonalBase().getUserID());

        params.put("countyname", addressHeader.getAddress().getCountyname());
        params.put("provincename", addressHeader.getAddress().getProvincename());
        params.put("address", addressHeader.getAddress().getAddress());
        params.put("county", addressHeader.getAddress().getAreaId());

        params.put("cusname", addressHeader.getAddress().getCusname());
        params.put("province", addressHeader.getAddress().getProvinceId());
        params.put("ordergsnm", PersonalCenter.getInstance(this).getCurSite().getGsnm());
        params.put("cityname", addressHeader.getAddress().getCityname());
        params.put("ordersitebh", PersonalCenter.getInstance(this).getCurSite().getSiteBh());

        // Round-trips the shop beans through a JSON string to get a JSONArray of all their fields,
        // including remark, orderje and xsppricenoyh. If parsing fails, orderdata is put as null.
        String strOrderList = JSON.toJSONString(listBeanShopingNew);
        JSONArray jsonOrderList = null;
        try {
            jsonOrderList = JSON.parseArray(strOrderList);
        } catch (Exception e) {
            Log.e("Order Json Error", e.toString());
        }
        params.put("orderdata", jsonOrderList);

        // Service code 505001. The reply is checked on the UI thread whatever onFinish's flag
        // says.
        postOrder.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://order.example/webservice/CmsWs", "doServices", "505001", params, new HttpRequestListener() {
            @Override
            public void onProgress(long current, long count) {

            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        checkOrderResultStatus();
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    //检查数据
    private void checkOrderResultStatus() {

        // The progress dialog is hidden before the status check, so it also closes when the order
        // fails.
        ProgressHide();
        boolean bRes = checkHttpResponseStatus(postOrder);
        if (bRes) {
            // Routing uses only the first shop's paymenttype. With 0 it opens PayConfirmActivity;
            // otherwise it opens PayResultActivity with status true and type 1. Both branches
            // finish this screen, so it leaves the back stack.
            BeanOrderConfirmResult orderResult = postOrder.getBeanObject(BeanOrderConfirmResult.class);

            // paytype : 0 线上支付; 1 货到付款

            //如果当前订单是在线订单，则跳转到在线支付页面
            if (listBeanShopingNew.get(0).getPaymenttype() == 0) {
                Intent intent = new Intent(this, PayConfirmActivity.class);
                intent.putExtra("Key_OrderItem", orderResult);
                startActivity(intent);

                finish();
            } else {
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.putExtra("Key_OrderItem", orderResult);
                intent.putExtra("Key_PayStatus", true);
                intent.putExtra("Key_PayType", 1);
                startActivity(intent);

                finish();
            }

        }
    }

    /**
     * Position of one row. itemIndex points into listBeanShopingNew, itemChildIndex into that
     * shop's listdetail for item rows, and the two-argument constructor makes an item row (type
     * 0).
     */
    private class CellValue {
        public CellValue(int index, int childindex) {
            this.itemIndex = index;
            this.itemChildIndex = childindex;
            this.itemType = 0;

        }

        public CellValue(int index, int childindex, int type) {
            this.itemIndex = index;
            this.itemChildIndex = childindex;
            this.itemType = type;
        }

        public int itemIndex;
        public int itemChildIndex;
        public int itemType;
    }

    //计算总金额
    private void calculateSales() {
        // Grand total per shop: for paymenttype 0, add newfee and subtract the yhjval of the first
        // yhjList entry whose yhjid matches the shop's yhjid, ignoring case. For other paymenttype
        // values, add newfee only when matjhsf is 0 and urgentmoney when ifurgent is 1. Every shop
        // then adds xspnum times xspprice for each item. Example: paymenttype 0, newfee 10,
        // matched yhjval 5, items 2 at 3.50 plus 1 at 0 with iszp 1 gives total 12, count 2 and
        // orderje 7.00.
        double intTotalPrice = 0;
        int intItemCount = 0;

        if (listBeanShopingNew != null) {
            for (int i = 0; i < listBeanShopingNew.size(); i++) {
                List<BeanShopingCarItem> listTmp = listBeanShopingNew.get(i).getListdetail();

                double intItemTotalPrice = 0;
                double intItemNoyh = 0;
                if (listBeanShopingNew.get(i).getPaymenttype() == 0) {
                    intTotalPrice = intTotalPrice + listBeanShopingNew.get(i).getNewfee();

                    if (!TextUtils.isEmpty(listBeanShopingNew.get(i).getYhjid())) {
                        for (BeanYhjItem yhjItem : listBeanShopingNew.get(i).getYhjList()) {
                            if (yhjItem.getYhjid().equalsIgnoreCase(listBeanShopingNew.get(i).getYhjid())) {
                                intTotalPrice = intTotalPrice - yhjItem.getYhjval();
                                break;
                            }
                        }
                    }
                } else {
                    if (listBeanShopingNew.get(i).getMatjhsf() == 0) {
                        intTotalPrice = intTotalPrice + listBeanShopingNew.get(i).getNewfee();
                    }
                    if (listBeanShopingNew.get(i).getIfurgent() == 1) {
                        intTotalPrice = intTotalPrice + listBeanShopingNew.get(i).getUrgentmoney();
                    }
                }

                if (listTmp != null) {
                    for (int j = 0; j < listTmp.size(); j++) {
                        // Items with iszp other than 0 still add to the money but are left out of
                        // the item count.
                        if (listTmp.get(j).getIszp() == 0) {
                            intItemCount = intItemCount + listTmp.get(j).getXspnum();
                        }
                        intItemTotalPrice += listTmp.get(j).getXspnum() * listTmp.get(j).getXspprice();
                        intTotalPrice += listTmp.get(j).getXspnum() * listTmp.get(j).getXspprice();
                        // xsppricenoyh is summed per item without multiplying by xspnum.
                        intItemNoyh += listTmp.get(j).getXsppricenoyh();
                    }
                }

                // The shop subtotal is rounded to two decimals by DecimalFormat's default
                // half-even rule. Locale.US keeps the decimal point a dot, so Double.valueOf can
                // parse the text back.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String strtoatl = df.format(Double.valueOf(intItemTotalPrice));
                double intToatalMoney = Double.valueOf(strtoatl);
                listBeanShopingNew.get(i).setOrderje(intToatalMoney);
                listBeanShopingNew.get(i).setXsppricenoyh(intItemNoyh);
            }
        }

        // The grand total itself is not rounded here; the money format resource decides how it is
        // shown.
        textViewNum.setText(String.format(getResources().getString(R.string.shopingcar_itemnum_title), intItemCount));
        textViewPrice.setText(String.format(getResources().getString(R.string.money_format_text), intTotalPrice));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Address picker: a RESULT_OK reply with a Key_ResultData address uses that address. Any
        // other result looks the current header address up again in AddressManager, so edits made
        // in the picker show up. Both paths call setDefaultAddress, which starts a new price
        // query.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                BeanProcurementGoodsAddress beanAddress = (BeanProcurementGoodsAddress) data.getSerializableExtra("Key_ResultData");
                if (beanAddress != null) {
                    setDefaultAddress(beanAddress);
                }
            } else {
                //重新拉一下取最新地址
                BeanProcurementGoodsAddress beanAddress = AddressManager.getInstance().getAddress(addressHeader.getAddress());
                setDefaultAddress(beanAddress);
            }
        } else {
            // Only the notes screen's OK reply is handled; the text arrives under "edit".
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 10003) {
                    strNotes = data.getStringExtra("edit");
                    // Whitespace-only text is stored as an empty remark; other text is stored
                    // untrimmed. notifyDataSetChanged redraws the memo row.
                    if (!TextUtils.isEmpty(strNotes.trim())) {
                        beanShop.setRemark(strNotes);
                    } else {
                        beanShop.setRemark("");
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
