/*
 * Shows the current user's shopping cart as shop header rows, each followed by that shop's item
 * rows, and lets the user tick shops or items, change quantities or delete items. Checkout passes
 * only the ticked part of the cart to OrderConfirmActivity. Cart data is fetched in searchHttpData
 * and stored in listBeanShoping by refreshHttpData. createListIndex then flattens it into
 * listCellValue, which the adapter reads by position. Every change to selection or contents ends
 * in calculateSales, which recomputes the footer totals and the isHaveShoppingItem flag that the
 * checkout button checks, while item rows send their own quantity changes and rebuild the index
 * once the server accepts them.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanShopingCarItem;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

/**
 * 购物车源代码
 */
public class Bak_HomeShoppingCarActivity extends BaseFormActivity implements View.OnClickListener {
    /**
     * Shared by searchHttpData and refreshHttpData, so the response read in refreshHttpData is the
     * one this request loaded; its isLoading flag keeps a second refresh from starting while one
     * is in flight.
     */
    private HttpXmlRequest httpXmlRequest;
    /**
     * The cart grouped by shop, replaced wholesale on each accepted refresh; listCellValue holds
     * indices into it, so any structural change must be followed by createListIndex.
     */
    private List<BeanShopingCarShop> listBeanShoping;
    /**
     * Flat row index for the adapter: one entry per shop header (child index -1), followed by one
     * entry per item of that shop.
     */
    private List<CellValue> listCellValue;
    private PinnedSectionListView listView;
    private Button buttonOK;
    private TextView textViewNum;
    private TextView textViewPrice;
    private ViewEmptyDataTip viewEmpty;
    private boolean isHaveShoppingItem = false;//检查是否有有效的购物车数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the cart switches the enclosing tab host back to its first tab rather
                // than finishing this activity.
                TabCloudMallActivity.getInstance().setCurrentTab(0);
            }
        });
        setRightButtonForMsg();
        setFormTitle(R.string.tabhost_shoppingcar_title);
        httpXmlRequest = new HttpXmlRequest(this);

        listBeanShoping = new ArrayList<BeanShopingCarShop>();
        listCellValue = new ArrayList<CellValue>();

        // initView must run before setInitPullOfListView because it assigns listView; it also
        // builds viewEmpty, which createListIndex needs later.
        setInitPullHeaderView();
        initView();

        setInitPullOfListView(listView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed (the method returns true) and mapped to the first tab, like the left
        // title button; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            TabCloudMallActivity.getInstance().setCurrentTab(0);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to pullFrame defers autoRefresh to a later pass of the UI message queue, so the
        // cart reloads each time this screen resumes.
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    private void initView() {
        // Empty-state view that createListIndex attaches as a list footer; its button sends the
        // user back to the first tab.
        viewEmpty = new ViewEmptyDataTip(this);
        viewEmpty.buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabCloudMallActivity.getInstance().setCurrentTab(0);
            }
        });

        listView = (PinnedSectionListView) findViewById(R.id.listView);
        listView.setBackgroundResource(R.color.white_color);
        listView.setDividerHeight(0);
        buttonOK = (Button) findViewById(R.id.buttonOK);
        textViewNum = (TextView) findViewById(R.id.textViewNum);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);
        buttonOK.setOnClickListener(this);

        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(listViewClick);
    }

    /**
     * The list has two row kinds: 0 for shop headers, which PinnedSectionListView pins while
     * scrolling, and 1 for items.
     */
    public PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter()
    {
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public int getItemViewType(int position) {
            return listCellValue.get(position).itemChildIndex == -1 ? 0 : 1;
        }
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 0;
        }
        @Override
        public int getCount() {
            return listCellValue.size();
        }
        @Override
        public CellValue getItem(int i)
        {
            CellValue cellValue = listCellValue.get(i);
            return cellValue;
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here reads the id.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CellValue cellValue = getItem(position);
            // ListView only recycles a view into a position of the same view type, so a reused
            // convertView matches the casts below and only fresh rows need creating.
            if (convertView == null) {
                if (cellValue.itemChildIndex == -1) {
                    convertView = new CellShopingHeader(Bak_HomeShoppingCarActivity.this);
                } else {
                    convertView = new CellShopingCarItem(Bak_HomeShoppingCarActivity.this);
                }
            }
            // Header and item rows both find their shop through itemIndex; item rows then use
            // itemChildIndex to pick from that shop's detail list.
            BeanShopingCarShop beanShoping = listBeanShoping.get(cellValue.itemIndex);
            if (cellValue.itemChildIndex == -1) {
                ((CellShopingHeader)convertView).setData(beanShoping);
            } else {
                BeanShopingCarItem beanShopingItem = beanShoping.getListdetail().get(cellValue.itemChildIndex);
                ((CellShopingCarItem)convertView).setData(beanShoping,beanShopingItem);
            }
            return convertView;
        }
    };

    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // While the empty-tip footer is attached, the list's adapter is a wrapper whose item
            // for the footer position is null, and the next check skips that case.
            CellValue cellValue = (CellValue) parent.getAdapter().getItem(position);
            if (cellValue == null) {
                return;
            }
            BeanShopingCarShop beanShoping = listBeanShoping.get(cellValue.itemIndex);
            // Tapping a shop header flips the shop's flag and forces all of its items to the new
            // state; tapping an item flips only that item and leaves the shop flag as it was.
            if (cellValue.itemChildIndex == -1) {
                beanShoping.setSelected(beanShoping.isSelected() ? false : true);
                for (BeanShopingCarItem shopItem : beanShoping.getListdetail()) {
                    shopItem.setSelected(beanShoping.isSelected());
                }
            } else {
                BeanShopingCarItem beanShopingItem = beanShoping.getListdetail().get(cellValue.itemChildIndex);
                beanShopingItem.setSelected(beanShopingItem.isSelected() ? false : true);
            }
            // Totals are recomputed before the redraw, so the footer labels and the checkout flag
            // match the new selection.
            calculateSales();
            listViewAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK://去结算
            {
                // Checkout needs a non-empty cart and at least one selected item, as recorded by
                // the last calculateSales. Only then is the pruned selection sent to
                // OrderConfirmActivity as a JSON string under "Key_BeanShop".
                if (listBeanShoping.size() == 0) {
                    showMessageTip(R.string.shopingcar_empty_tip);
                } else if (!isHaveShoppingItem ){
                    showMessageTip(R.string.shopingcar_noselected_tip);
                } else {
                    List<BeanShopingCarShop> result = calculateOrderList();
                    Intent buttonSettlementintent = new Intent(this , OrderConfirmActivity.class);
                    String jsonShoping = JSON.toJSONString(result);
                    buttonSettlementintent.putExtra("Key_BeanShop",jsonShoping);
                    startActivity(buttonSettlementintent);
                }
            }
            break;
        }
    }

    /**下拉刷新数据*/
    @Override
    protected void searchHttpData(boolean isFirst) {
        // A request that is already loading is not restarted, so repeated pull gestures collapse
        // into one load.
        if (!httpXmlRequest.isLoading()) {
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // The query carries the user id and the current site's ids, all read from
            // PersonalCenter.
            params.put("userId", PersonalCenter.getInstance(getApplicationContext()).getUserId());
            params.put("siteId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getSiteId());
            params.put("gsnmId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getGsnm());
            httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://cart.shop.example/webservice/CmsWs", "doServices",
                    "404002", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long l, long l1) {

                        }

                        @Override
                        public void onFinish(boolean isSuccess) {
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

    /**刷新界面数据*/
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // When the response is rejected, the previous cart and rows stay as they were.
        if (checkHttpResponseStatus(httpXmlRequest)) {
            listBeanShoping = httpXmlRequest.getBeanList(BeanShopingCarShop.class);
            createListIndex();
        }

    }

    /**
     * Rebuilds the row index from listBeanShoping. For example, shop 0 with two items and shop 1
     * with an empty list gives (0,-1), (0,0), (0,1), (1,-1); a shop whose list is null gets its
     * header row alone.
     */
    private void createListIndex () {
        listCellValue.clear();
        if (listBeanShoping != null) {
            for (int i = 0; i < listBeanShoping.size(); i ++) {
                List<BeanShopingCarItem> listTmp = listBeanShoping.get(i).getListdetail();
                CellValue cellValue = new CellValue(i,-1);
                listCellValue.add(cellValue);
                if (listTmp != null) {
                    for (int j = 0; j < listTmp.size(); j ++) {
                        CellValue cellValue1 = new CellValue(i,j);
                        listCellValue.add(cellValue1);
                    }
                }
            }
        }

        // The footer appears only when there are no rows at all; a shop with no items still adds a
        // header and so hides it. The getParent check stops the same footer from being added
        // twice.
        if (listCellValue.size() == 0) {
            if (viewEmpty.getParent() == null) {
                listView.addFooterView(viewEmpty);
            }
        } else {
            listView.removeFooterView(viewEmpty);
        }

        // Redrawing and recomputing totals here means every caller of createListIndex gets fresh
        // rows and labels in one step.
        listViewAdapter.notifyDataSetChanged();
        calculateSales();
    }

    /**
     * Position record: the shop's index in listBeanShoping, and the item's index in that shop's
     * detail list, or -1 for the shop header itself.
     */
    private class CellValue {
        public int itemIndex;
        public int itemChildIndex;
        public CellValue (int index, int childindex) {
            itemIndex = index;
            itemChildIndex = childindex;
        }
    }

    /**
     * 计算订单金额和总数量
     */
    private void calculateSales() {
        // Walks every item of every shop and counts only selected items. The count adds
        // quantities, not lines, and the total adds price times quantity: selected items at 12.5 x
        // 2 and 3.0 x 1, plus one unselected item, give a count of 3 and a total of 28.5.
        int intItemCount = 0;
        double intTotalPrice = 0;
        isHaveShoppingItem = false;
        if (listBeanShoping != null) {
            for (int i = 0; i < listBeanShoping.size(); i++) {
                List<BeanShopingCarItem> listTmp = listBeanShoping.get(i).getListdetail();
                // Per-shop sums are written back into each shop bean, and a shop with nothing
                // selected gets 0 for both. The non-discount figure adds each item's value once,
                // without multiplying by quantity.
                double intItemTotalPrice = 0;
                double intItemNoyh = 0;
                if (listTmp != null) {
                    for (int j = 0; j < listTmp.size(); j++) {
                        if (listTmp.get(j).isSelected()) {
                            isHaveShoppingItem = true;
                            intItemCount+=listTmp.get(j).getXspnum();
                            intItemTotalPrice += listTmp.get(j).getXspprice() * listTmp.get(j).getXspnum();
                            intTotalPrice += listTmp.get(j).getXspprice() * listTmp.get(j).getXspnum();
                            intItemNoyh += listTmp.get(j).getXsppricenoyh();
                        }
                    }
                }
                listBeanShoping.get(i).setOrderje(intItemTotalPrice);
                listBeanShoping.get(i).setXsppricenoyh(intItemNoyh);
            }
        }

        // Both labels are filled from format strings, given the integer item count and the double
        // total.
        textViewNum.setText(String.format(getResources().getString(R.string.shopingcar_itemnum_title), intItemCount));
        textViewPrice.setText(String.format(getResources().getString(R.string.money_format_text), intTotalPrice));
    }

    /*
     * 获取已选择的订单内容数据，删除未选取项和店铺空项
     */
    private List<BeanShopingCarShop> calculateOrderList() {
        // Serializing and then parsing builds new shop and item objects, so the removals below
        // leave listBeanShoping and the displayed cart unchanged.
        String jsonBean = JSON.toJSONString(listBeanShoping);
        List<BeanShopingCarShop> result = JSON.parseArray(jsonBean, BeanShopingCarShop.class);

        int intShopingIndex = 0;
        // The index advances only when an entry is kept. A removal shifts the next entry into the
        // same index. A shop whose detail list is null has nothing to buy and is dropped.
        while (result.size() > intShopingIndex) {
            // Example: shops A [a1 ticked, a2 not] and B [b1 not]. At A, a1 is kept (item index
            // 1), then a2 is removed, so A stays; at B, b1 is removed, nothing is bought, and B is
            // removed; the result holds A with a1 only.
            List<BeanShopingCarItem> listTmp = result.get(intShopingIndex).getListdetail();
            boolean isHaveBuy = false;
            int intItemIndex = 0;
            while (listTmp != null && listTmp.size() > intItemIndex) {//保留选中项，移除未选中项
                if (listTmp.get(intItemIndex).isSelected()) {
                    isHaveBuy = true;
                    intItemIndex++;
                } else {
                    listTmp.remove(intItemIndex);
                }
            }

            if (isHaveBuy) {//有可选商品项，继续遍历
                intShopingIndex++;
            } else {//无可选项，去除店铺项
                result.remove(intShopingIndex);
            }
        }
        return result;
    }

    /**
     * Row view for one cart item. setData binds it to a shop and an item, and its buttons act on
     * whatever was bound last, because the adapter reuses rows.
     */
    public class CellShopingCarItem extends LinearLayout  implements View.OnClickListener {
        private BaseFormActivity context;
        private ImageView imageViewHeader;
        private TextView textViewTitle;
        private TextView textViewPrice;
        private TextView textViewNum;
        private Button buttonReduction;
        private Button buttonAdd;
        private Button buttonDel;
        private Button buttonChecked;
        private View viewLine;

        private BeanShopingCarItem beanShopingItem;
        BeanShopingCarShop beanShoping;

        HttpXmlRequest postOrder;

        public CellShopingCarItem(BaseFormActivity context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.cell_shopping_car_listview_item, this);
            imageViewHeader = (ImageView) findViewById(R.id.imageViewHeader);
            textViewTitle = (TextView) findViewById(R.id.textViewTitle);
            textViewPrice = (TextView) findViewById(R.id.textViewPrice);
            textViewNum = (TextView) findViewById(R.id.textViewNum);
            buttonReduction = (Button) findViewById(R.id.buttonReduction);
            buttonAdd = (Button) findViewById(R.id.buttonAdd);
            buttonDel = (Button) findViewById(R.id.buttonDel);

            // Only reduce, add and delete get handlers. buttonChecked just displays the item's
            // selection, which the list's item click listener toggles.
            buttonReduction.setOnClickListener(this);
            buttonAdd.setOnClickListener(this);
            buttonDel.setOnClickListener(this);

            buttonChecked = (Button) findViewById(R.id.buttonChecked);
            viewLine = findViewById(R.id.viewLine);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonReduction:/*数量减*/
                {
                    postOrderData(0);
                }
                break;
                case R.id.buttonAdd: /*数量加*/
                {
                    postOrderData(1);
                }
                break;
                case R.id.buttonDel: /*删除*/
                {
                    // Deletion asks for confirmation first, and postOrderData(3) runs only from
                    // the dialog's click callback.
                    showMessageQuestion(R.string.shopingcar_remove_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postOrderData(3);
                        }
                    });
                }
                break;
            }
        }

        /**
         *
         * 0-- 减数量 1-- 加数量 3-- 删除
         */
        private void postOrderData(final int type) {
            // A reduce at quantity 1 or less returns before any progress dialog or request, so the
            // quantity floor is 1 and delete is the way to remove an item.
            if (type == 0 && beanShopingItem.getXspnum() <= 1) {
                return;
            }
            Bak_HomeShoppingCarActivity.this.ProgressShow(R.string.dialog_waitdata__tip);
            // A new request object per click, captured by the listener below, so separate clicks
            // do not share response state.
            HttpXmlRequest postOrder = new HttpXmlRequest(Bak_HomeShoppingCarActivity.this);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userid", PersonalCenter.getInstance(context.getApplicationContext()).getPersonalBase().getUserID());
            params.put("xspid", beanShopingItem.getXspid());
            // buynum is the target quantity: current minus one, current plus one, or 0 for delete.
            // For example, quantity 3 sends 2 on reduce and 4 on add; any other type returns
            // without sending.
            switch (type) {
                case 0:
                    if (beanShopingItem.getXspnum() > 1) {
                        params.put("buynum", beanShopingItem.getXspnum() - 1);
                    } else {
                        return;
                    }
                    break;
                case 1:
                    params.put("buynum", beanShopingItem.getXspnum() + 1);
                    break;
                case 3:
                    params.put("buynum", 0);
                    break;
                default:
                    return;
            }

            params.put("channel", "android");
            // opt repeats the type code alongside buynum.
            params.put("opt",type);
            params.put("ydid", beanShopingItem.getYdid());

            postOrder.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://cart.shop.example/webservice/CmsWs", "doServices",
                    "404003", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long l, long l1) {
                        }
                        @Override
                        public void onFinish(boolean isSuccess) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread and dismisses the progress dialog
                                    // whatever the outcome. The local cart is edited only when the
                                    // server accepted the change, so it follows the server's
                                    // state.
                                    ProgressHide();
                                    if(checkHttpResponseStatus(postOrder)) {
                                        switch (type) {
                                            case 0: {
                                                // After an accepted reduce, the item leaves its shop
                                                // if its quantity would reach 0, and a shop left
                                                // with no items leaves the cart; otherwise the
                                                // stored quantity drops by one.
                                                if (beanShopingItem.getXspnum() - 1 <= 0) {
                                                    beanShoping.getListdetail().remove(beanShopingItem);
                                                    if (beanShoping.getListdetail().size() == 0) {
                                                        listBeanShoping.remove(beanShoping);
                                                    }
                                                }
                                                else {
                                                    beanShopingItem.setXspnum(beanShopingItem.getXspnum()-1);
                                                }
                                            }
                                            break;
                                            case 1: {
                                                beanShopingItem.setXspnum(beanShopingItem.getXspnum()+1);
                                            }
                                            break;
                                            case 3: {
                                                beanShoping.getListdetail().remove(beanShopingItem);
                                                if (beanShoping.getListdetail().size() == 0) {
                                                    listBeanShoping.remove(beanShoping);
                                                }
                                            }
                                            break;
                                        }

                                        // Removing items or shops shifts positions, so the index,
                                        // the rows and the totals are rebuilt rather than just
                                        // redrawn.
                                        createListIndex();
                                    }
                                }
                            };
                            runOnUiThread(runnable);
                        }
                    });
        }

        /**
         * Stores both beans for the buttons' later use, then fills the title, quantity, image and
         * formatted unit price from the item.
         */
        public void setData (BeanShopingCarShop beanShoping, BeanShopingCarItem beanItem) {
            this.beanShoping = beanShoping;
            beanShopingItem = beanItem;
            textViewTitle.setText(beanShopingItem.getXsptitle());
            textViewNum.setText(String.valueOf(beanShopingItem.getXspnum()));
            ImageLoaderEx.getInstance().displayImage(beanShopingItem.getXsppic(),imageViewHeader,
                    context.getDefaultImageOptions(R.drawable.default_header));
            String moneyString = String.format(context.getResources().getString(R.string.money_format_text),beanItem.getXspprice());
            textViewPrice.setText(moneyString);

            // The tick mark mirrors the item's selection flag.
            buttonChecked.setSelected(beanItem.isSelected());
            int intSize10 = JyhLibrary.dipToPx(context,10);
            LinearLayout.LayoutParams params = (LayoutParams) viewLine.getLayoutParams();
            // The divider under the last item of a shop runs full width, while other items get a
            // 10dp left inset; the last item is found by equals against the final element of the
            // shop's list.
            if (beanItem != null && beanShoping != null && beanShoping.getListdetail() != null &&
                    beanShoping.getListdetail().size() > 0  &&
                    beanShoping.getListdetail().get(beanShoping.getListdetail().size() - 1).equals(beanItem)) {
                params.setMargins(0,0,0,0);
            } else {
                params.setMargins(intSize10,0,0,0);
            }
            viewLine.setLayoutParams(params);
        }
    }
}
