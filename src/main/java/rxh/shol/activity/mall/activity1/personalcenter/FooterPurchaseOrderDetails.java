/*
 * A footer for a purchase order details screen. It inflates its layout and hides every optional
 * row and button, so that setData alone decides what appears. setData fills the text fields from a
 * BeanOrderDetails and reveals buttons according to the ids in the order's button list. Those
 * buttons open RefundsActivity with a service flag, confirm and post a cancellation, or post a
 * payment that leads to PayConfirmActivity. setData also requests the shop's customer-service
 * contacts, stores them in kefu on the UI thread, and the contact row's click handler reads that
 * list to build its dialog.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.controls.JYHButton;
import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;
import java.util.Timer;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.shoppingcar.PayConfirmActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderSearchButton;
import rxh.shol.activity.mall.bean.BeanShoppingKefuItem;

/**
 * 采购订单详情脚布局
 * 
 */
@SuppressLint("NewApi")
public class FooterPurchaseOrderDetails extends LinearLayout {

    /**
     * Set once in initView. Used for inflating, resource-backed dialogs, starting activities,
     * checking HTTP responses and returning network callbacks to the UI thread.
     */
    private BaseFormActivity activity;
    private TextView textViewTotalTitle, textViewTotalMoney, textViewOrderStatus, textViewPayStatus,
            textViewShouHuoName, textViewShouHuoPhone, textViewShouHuoAddr, textViewYunFeiTitle,
            textViewYunFeiMoney, textViewYHJETitle, textViewYHJEMoney, textViewNoteTitle,
            textViewNote, textViewPeiSong, textViewJiaJi, textViewJiajifei;
    /**
     * Start GONE in initView. setData shows the delivery and urgent rows or the bottom row
     * depending on the order's payment platform value.
     */
    private LinearLayout layoutKefu1, layoutPeiSong, layoutJiaJi, layoutBottom;
    private ImageView imageViewKefu;
    /**
     * The two status buttons launch refund flows, and buttonLeft and buttonRight launch cancel and
     * pay. setData sets the text and click listener of each from the matching button-list entry.
     */
    private JYHButton timerButton, buttonLeftStatus, buttonRightStatus,buttonLeft, buttonRight;
    private String timerButtonTitle;
    private BeanOrderDetails orderData;
    /**
     * Stays null until a postKefu response passes checkHttpResponseStatus. It is written inside
     * runOnUiThread, the same thread the contact click listener reads it on.
     */
    private List<BeanShoppingKefuItem> kefu;
    Timer timer = new Timer();
    private long recLen;
    private Handler mHandler = new Handler();

    /**
     * Every constructor delegates to initView. The context must be a BaseFormActivity because the
     * footer calls that class's helper methods, not just Context ones.
     */
    public FooterPurchaseOrderDetails(final BaseFormActivity context) {
        super(context);
        initView(context);
    }

    public FooterPurchaseOrderDetails(final BaseFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FooterPurchaseOrderDetails(final BaseFormActivity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final BaseFormActivity context) {
        activity = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, and
        // every findViewById below depends on that.
        inflate(context, R.layout.footer_purchaseorderdetails, this);
        layoutKefu1 = (LinearLayout) this.findViewById(R.id.layoutKefu1);
        textViewTotalTitle = (TextView) this.findViewById(R.id.textViewTotalTitle);
        textViewTotalMoney = (TextView) this.findViewById(R.id.textViewTotalMoney);
        textViewOrderStatus = (TextView) this.findViewById(R.id.textViewOrderStatus);
        textViewPayStatus = (TextView) this.findViewById(R.id.textViewPayStatus);
        textViewShouHuoName = (TextView) this.findViewById(R.id.textViewShouHuoName);
        textViewShouHuoPhone = (TextView) this.findViewById(R.id.textViewShouHuoPhone);
        textViewShouHuoAddr = (TextView) this.findViewById(R.id.textViewShouHuoAddr);
        textViewYunFeiTitle = (TextView) this.findViewById(R.id.textViewYunFeiTitle);
        textViewYunFeiMoney = (TextView) this.findViewById(R.id.textViewYunFeiMoney);
        textViewYHJETitle = (TextView) this.findViewById(R.id.textViewYHJETitle);
        textViewYHJEMoney = (TextView) this.findViewById(R.id.textViewYHJEMoney);
        textViewNoteTitle = (TextView) this.findViewById(R.id.textViewNoteTitle);
        textViewNote = (TextView) this.findViewById(R.id.textViewNote);
        textViewPeiSong = (TextView) this.findViewById(R.id.textViewPeiSong);
        textViewJiaJi = (TextView) this.findViewById(R.id.textViewJiaJi);
        textViewJiajifei = (TextView) this.findViewById(R.id.textViewJiajifei);
        layoutPeiSong = (LinearLayout) this.findViewById(R.id.layoutPeiSong);
        layoutJiaJi = (LinearLayout) this.findViewById(R.id.layoutJiaJi);
        
        layoutBottom = (LinearLayout) this.findViewById(R.id.layoutBottom);
        // Hidden here. setData makes it visible for any payment platform value other than 3, but
        // never hides it again.
        layoutBottom.setVisibility(View.GONE);
        layoutPeiSong.setVisibility(View.GONE);
        layoutJiaJi.setVisibility(View.GONE);
        
        
        //状态
        buttonRightStatus = (JYHButton) this.findViewById(R.id.buttonRightStatus);
        buttonLeftStatus = (JYHButton) this.findViewById(R.id.buttonLeftStatus);
        // setData only makes these visible for matching ids, and non-null entries never hide them.
        // Starting GONE here is what keeps actions absent from the order out of view.
        buttonRightStatus.setVisibility(View.GONE);
        buttonLeftStatus.setVisibility(View.GONE);
        
        buttonLeft = (JYHButton) this.findViewById(R.id.buttonLeft);
        buttonRight = (JYHButton) this.findViewById(R.id.buttonRight);
        buttonLeft.setVisibility(View.GONE);
        buttonRight.setVisibility(View.GONE);
        
        // Both colours are resolved once and passed to all four buttons, so they share one
        // theme-coloured look.
        int intMainColor = this.getResources().getColor(R.color.theme_color);
        int intWhiteColor = this.getResources().getColor(R.color.white_color);
        buttonRightStatus.setButtonStyle(1, intMainColor, intMainColor, intMainColor, intWhiteColor,
                intWhiteColor, intMainColor, new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });
        buttonLeftStatus.setButtonStyle(1, intMainColor, intMainColor, intMainColor, intWhiteColor,
                intWhiteColor, intMainColor, new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });
        
        buttonLeft.setButtonStyle(1, intMainColor, intMainColor, intMainColor, intWhiteColor,
                intWhiteColor, intMainColor, new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });
        buttonRight.setButtonStyle(1, intMainColor, intMainColor, intMainColor, intWhiteColor,
                intWhiteColor, intMainColor, new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });
        
        layoutKefu1.setVisibility(View.GONE);
        // Builds a dialog on each tap. If the user is logged in and kefu holds at least one
        // contact, it adds one button per contact, labelled with that contact's user name. When
        // not logged in, or when the contact request has not succeeded yet, the dialog holds only
        // the cancel button.
        layoutKefu1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomButtonListDialog.Builder builder = new CustomButtonListDialog.Builder(
                        activity);
                if (PersonalCenter.getInstance(activity.getBaseContext()).isLogin()) {
                    if (kefu != null && kefu.size() > 0) {
                        for (final BeanShoppingKefuItem kefuItem : kefu) {
                            String userId = kefuItem.getUserId();
                            String shopId = kefuItem.getShopId();
                            String nickName = kefuItem.getUserName();
                            builder.addButtonList(nickName, new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                }
                            });
                        }
                    }

                }
                // Added in every case, so the dialog always has at least this one button.
                builder.setPositiveButton(R.string.dialog_button_cancel, null);
                builder.create().show();

            }
        });

    }

    /**
     * 设置数据
     * 
     * @param orderData
     *            设置order对象
     */
    public void setData(final BeanOrderDetails orderData) {
        // An exception at any step ends setData there. Fields filled before it keep their new
        // text, and later fields keep whatever they showed before.
        try {
            // Started before the views are filled, and its response comes back asynchronously.
            // Until then kefu still holds its earlier value, null on first use.
            postKefu(orderData);
            // Each text comes from a string resource template filled by String.format. If a
            // placeholder does not match its argument's type, String.format throws and the catch
            // below stops the rest of setData.
            textViewTotalTitle.setText(String.format(this.getResources().getString(
                    R.string.purchaseorder_total_title), orderData.getDetailcount()));
            textViewTotalMoney.setText(String.format(this.getResources().getString(
                    R.string.money_format_text), orderData.getOrdermoney()));
            textViewYunFeiMoney.setText(String.format(this.getResources()
                    .getString(R.string.money_format_text), orderData.getOrderfee()));
            textViewYHJEMoney.setText(String.format(this.getResources().getString(
                    R.string.money_format_text), orderData.getYhmoney()));
            textViewNote.setText(orderData.getOrderremark());
            textViewOrderStatus.setText(String.format(
                    this.getResources().getString(R.string.purchaseorder_orderstate_title),
                    orderData.getStatusname()));
            textViewPayStatus.setText(String.format(
                    this.getResources().getString(R.string.purchaseorder_paystate_title),
                    orderData.getFkstatusname()));
            textViewShouHuoName.setText(String.format(this.getResources().getString(
                    R.string.purchaseorder_shouhuoname_title), orderData.getCusname()));
            textViewShouHuoPhone.setText(String.format(this.getResources().getString(
                    R.string.purchaseorder_shouhuophone_title), orderData.getCusmobile()));
            textViewShouHuoAddr.setText(String.format(this.getResources().getString(
                    R.string.purchaseorder_shouhuopaddr_title), orderData.getAlladdress()));
            
            // A value of 3 shows the delivery and urgent rows, with the urgent fee formatted as
            // money, and leaves layoutBottom as it was. Any other value, for example 1, shows
            // layoutBottom and hides both rows. Calling setData first with 1 and then with 3
            // therefore leaves layoutBottom visible.
            if (orderData.getOrderfkpt() == 3) {
                layoutPeiSong.setVisibility(View.VISIBLE);
                layoutJiaJi.setVisibility(View.VISIBLE);
                textViewPeiSong.setText(orderData.getMatjhsf());
                textViewJiaJi.setText(orderData.getUrgentTime());
                textViewJiajifei.setText(String.format(this.getResources().getString(
                        R.string.money_format_text), orderData.getUrgentMoney()));
            } else {
                layoutBottom.setVisibility(View.VISIBLE);
                layoutPeiSong.setVisibility(View.GONE);
                layoutJiaJi.setVisibility(View.GONE);
            }
            
            // A null list makes the for loop throw NullPointerException, which the catch absorbs,
            // so every button stays hidden. Each entry passes through two separate id chains: the
            // first picks a status button and the second picks an action button.
            List<BeanOrderSearchButton> buttons =orderData.getButtonList();
            for (BeanOrderSearchButton button : buttons) {
                if(button!=null){
                    // Id 21 opens RefundsActivity with serviceFlag 2 and the whole order under
                    // "Key_Return_Goods_One". Passing the object as an extra means
                    // BeanOrderDetails must be Serializable or Parcelable for this putExtra
                    // overload to compile.
                    if (button.getButtonId()==21) {
                        buttonLeftStatus.setVisibility(View.VISIBLE);
                        buttonLeftStatus.setText(button.getButtonName());
                        buttonLeftStatus.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(activity, RefundsActivity.class);
                                intent.putExtra("serviceFlag", 2);
                                intent.putExtra("Key_Return_Goods_One", orderData);
                                activity.startActivity(intent);
                            }
                        });
                    } else if (button.getButtonId()==25) {
                        buttonRightStatus.setVisibility(View.VISIBLE);
                        buttonRightStatus.setText(button.getButtonName());
                        buttonRightStatus.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                             
                                
                                Intent intent=new Intent(activity, RefundsActivity.class);
                                intent.putExtra("serviceFlag", 3);
                                intent.putExtra("Key_Return_Goods_One", orderData);
                                activity.startActivity(intent);
                            }
                        });
                    } else if (button.getButtonId()==22) {
                        buttonRightStatus.setVisibility(View.VISIBLE);
                        buttonRightStatus.setText(button.getButtonName());
                        buttonRightStatus.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(activity, RefundsActivity.class);
                                intent.putExtra("serviceFlag", 1);
                                intent.putExtra("Key_Return_Goods_One", orderData);
                                activity.startActivity(intent);
                            }
                        });
                    } 
                    
                    // Id 2 asks for confirmation through showMessageQuestion. postCancelOrder runs
                    // only when that dialog calls back its listener.
                    if(button.getButtonId()==2){// 取消订单
                        buttonLeft.setVisibility(View.VISIBLE);
                        buttonLeft.setText(button.getButtonName());
                        buttonLeft.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                activity.showMessageQuestion(R.string.comfrim_cannel_order_single,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        postCancelOrder(orderData);
                                    }
                                });
                               
                            }
                        });
                    }else if(button.getButtonId()==1){// 立即付款
                        buttonRight.setVisibility(View.VISIBLE);
                        buttonRight.setText(button.getButtonName());
                        buttonRight.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                postPay(orderData);
                            }
                        });
                    }
                }else{
                    buttonRightStatus.setVisibility(View.GONE);
                    buttonLeftStatus.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the order id under its service code. On a response that passes
     * checkHttpResponseStatus, it parses a BeanOrderConfirmResult, stamps it with the order id and
     * opens PayConfirmActivity with it under "Key_OrderItem". The isSuccess flag is not read; the
     * decision rests entirely on checkHttpResponseStatus.
     */
    private void postPay(final BeanOrderDetails orderSearch) {
        final HttpXmlRequest payhttp = new HttpXmlRequest(activity);
        // The shared default parameters come from UrlManager, and each request adds its own keys
        // on top.
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("orderId", orderSearch.getOrderid());
        payhttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs",
                "doServices", "505024", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Wrapping the work in runOnUiThread makes the activity and view calls run
                        // on the UI thread, whichever thread delivers onFinish.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (activity.checkHttpResponseStatus(payhttp)) {
                                    BeanOrderConfirmResult orderConfirmResult = payhttp
                                            .getBeanObject(BeanOrderConfirmResult.class);
                                    Intent intent = new Intent(activity, PayConfirmActivity.class);
                                    // The group id is overwritten with this order's id before the
                                    // result is handed to the payment screen.
                                    orderConfirmResult.setGroupId(orderSearch.getOrderid());
                                    intent.putExtra("Key_OrderItem", orderConfirmResult);
                                    activity.startActivity(intent);
                                }

                            }
                        };
                        activity.runOnUiThread(runnable);
                    }
                });
    }

    /**
     * Sends the logged-in user's id, the order's current status and its id. On an accepted
     * response it shows the server's result message, and tapping that dialog's button finishes the
     * activity, closing the details screen.
     */
    private void postCancelOrder(final BeanOrderDetails orderSearch) {
        final HttpXmlRequest cancelhttp = new HttpXmlRequest(activity);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // The user id comes from the PersonalCenter singleton at the time of the request, not from
        // the order.
        params.put("userId", PersonalCenter.getInstance(activity).getUserId());
        params.put("orderstatus", orderSearch.getOrderstatus());
        params.put("orderId", orderSearch.getOrderid());
        cancelhttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-one.example/webservice/CmsWs",
                "doServices", "505012", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (activity.checkHttpResponseStatus(cancelhttp)) {
                                    activity.showMessageTip(cancelhttp.getResultMessage(),
                                            new DialogInterface.OnClickListener() {
                    
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    activity.finish();
                                                }
                                            });
                                }
                            }
                        };
                        activity.runOnUiThread(runnable);
                    }
                });
    }

    /**
     * Asks for the contact list of the order's shop. Only a response that passes
     * checkHttpResponseStatus replaces kefu. A failed request leaves the previous list in place,
     * so after setData is called for a different shop, an earlier shop's contacts can remain.
     */
    private void postKefu(BeanOrderDetails orderDetails) {
        final HttpXmlRequest kefuHttp = new HttpXmlRequest(activity);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("shopId", orderDetails.getOrdershopid());
        kefuHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-two.example/webservice/CmsWs",
                "doServices", "101055", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                if (activity.checkHttpResponseStatus(kefuHttp)) {
                                    // The parsed list replaces the whole field rather than being
                                    // merged. It is assigned on the UI thread, so the contact
                                    // dialog sees either the old list or the new one.
                                    kefu = kefuHttp.getBeanList(BeanShoppingKefuItem.class);

                                }
                            }
                        };
                        activity.runOnUiThread(runnable);
                    }
                });
    }

}
