/*
 * Lets the user file a return, exchange or refund request for either a whole order or a single
 * order item, attaching a reason, a note, the amount and up to five photos. onCreate reads
 * whichever order extra the intent carries, sets up the photo grid and camera helper, and
 * immediately calls postMoney to fetch the amount. The reason comes back from ApplyReasonActivity
 * through onActivityResult. Each photo the camera helper returns is uploaded at once by
 * postUploadImage, and the URLs that come back are appended to imageList, which the grid adapter
 * reads directly. postReturn sends everything, but only after the amount has arrived; otherwise it
 * asks for the amount again.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.camera.CameraManager;
import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;
import com.dlhoyi.jyhlibrary.imageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanApplyReason;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfItem;
import rxh.shol.activity.mall.bean.BeanPicUrl;
import rxh.shol.activity.mall.bean.BeanReturnGoodsMoney;

public class RefundsActivity extends BaseFormActivity implements View.OnClickListener {
    /**
     * Intent extra key for a single BeanOrderDetailsOfItem, used when the request covers one item
     * line of an order.
     */
    public static final String Key_Return_Goods = "Key_Return_Goods";
    /**
     * Intent extra key for a whole BeanOrderDetails, used when the request covers every item of
     * the order.
     */
    public static final String Key_Return_Goods_One = "Key_Return_Goods_One";
    private TextView apply_reason_tv, money_tv, service_tv;

    private EditText edit_rentunSM;

    private LinearLayout layoutShenqing, layoutMoney;

    private GridView gridView;

    /**
     * httpXmlRequest carries the final submission and details carries the amount query; they are
     * separate so each callback reads its own response.
     */
    private HttpXmlRequest httpXmlRequest, details;

    private BeanApplyReason beanApplyReason;

    private BeanReturnGoodsMoney beanReturnGoodsMoney;

    private BeanOrderDetails orderData;
    private BeanOrderDetailsOfItem orderDetailList;

    private Button buttonSubmit;

    /**
     * Read from the intent with a default of 0. It selects the service label in initView and is
     * sent with both the amount query and the submission.
     */
    private int serviceFlag;

    /**
     * URLs of photos already uploaded, in order. This list is also the adapter's data and is saved
     * across activity recreation.
     */
    private ArrayList<String> imageList;

    /**
     * Caps the photo count; the grid offers an add cell only while fewer than this many photos
     * exist.
     */
    private int mMaxImageNum = 5;

    private File imageFile;

    private HttpXmlRequest uploadImage;

    private String imageViewPath;

    /**
     * Both values are in pixels and are set in onCreate before the grid is built; imageSize is the
     * square cell edge.
     */
    private int imageMargin, imageSize;

    public static final String Key_ImageList = "imageListKey";
    CameraManager cameraManager;

    /**
     * A long press on a photo offers to delete it. On the add cell it returns false, so no dialog
     * is shown.
     */
    private AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {
            if (position < imageList.size()) {
                CustomButtonListDialog.Builder customBuilder = new CustomButtonListDialog.Builder(RefundsActivity.this);
                customBuilder.setTitle(R.string.dialog_title_buttonlistselected);
                customBuilder.addButtonList(getResources().getString(
                        R.string.dialog_button_delete),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the position captured at long-press time, so the photo
                                // removed is the one pressed, provided the list has not changed
                                // since.
                                imageList.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                customBuilder.setPositiveButton(R.string.dialog_button_cancel, null);
                customBuilder.create().show();
                return true;
            }
            return false;
        }
    };
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Only the trailing add cell opens the picker; photo cells ignore taps. The helper is
            // recycled before a new capture starts.
            if (position >= imageList.size()) {
                cameraManager.recycle();
                cameraManager.showPhoneTypeSelectDialog();
            }
        }
    };
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the add cell and type 1 is a photo, so a recycled ImageView is never
            // handed to the camera cell or the other way round.
            return position >= imageList.size() ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // With 3 photos there are 4 cells, the last being the add cell; with 5 photos there
            // are exactly 5 cells and no add cell.
            return imageList.size() < mMaxImageNum ? imageList.size() + 1 : imageList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The kind of view is fixed when it is first created; the view types above keep
                // later reuse consistent with that choice.
                if (position >= imageList.size()) {
                    convertView = LayoutInflater.from(RefundsActivity.this).inflate(
                            R.layout.cell_camera, null);
                } else {
                    convertView = new ImageView(RefundsActivity.this);
                    ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageSize, imageSize);
                convertView.setLayoutParams(params);
            }
            if (position < imageList.size()) {
                // Cancels any load still pending on a recycled ImageView so that an earlier image
                // cannot land in this cell after the new one is requested.
                ImageLoader.getInstance().cancelDisplayTask(
                        (ImageView) convertView);
                ImageLoaderEx
                        .getInstance()
                        .displayImage(imageList.get(position),
                                (ImageView) convertView,
                                getDefaultImageOptions(R.drawable.default_header));
            }
            return convertView;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);
        initSystemBar();
        setLeftButtonOnDefaultClickListen();
        setRightButtonVisible(View.INVISIBLE);
        setFormTitle(R.string.return_goonds_tip);
        imageMargin = JyhLibrary.dipToPx(RefundsActivity.this, 10);
        // Five columns share six margins. For example, a 1080 px screen with a 30 px margin gives
        // (1080 − 180) / 5 = 180 px per cell.
        imageSize = (JyhLibrary.getScreenSize(RefundsActivity.this).x - (imageMargin * 6)) / 5;
        
        httpXmlRequest = new HttpXmlRequest(RefundsActivity.this);
        details = new HttpXmlRequest(RefundsActivity.this);
        serviceFlag = getIntent().getIntExtra("serviceFlag", 0);
        // orderDetailList is still null at this point, so the whole-order extra is always tried
        // first; the item extra is read only when that one is absent.
        if (orderDetailList == null) {
            orderData = (BeanOrderDetails) getIntent().getSerializableExtra(
                    Key_Return_Goods_One);
        }
        if (orderData == null) {
            orderDetailList = (BeanOrderDetailsOfItem) getIntent().getSerializableExtra(
                    Key_Return_Goods);
        }
        // On a fresh start the list is created empty; after recreation, onRestoreInstanceState
        // runs after onCreate and replaces it with the saved list.
        if (imageList == null) {
            imageList = new ArrayList<String>();
        }
        initView();
        // Request code 1 is passed to the helper. Each image it returns is uploaded straight away,
        // so imageList only ever holds server URLs.
        cameraManager = new CameraManager(this, 1, new CameraManager.CameraManagerListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(Uri imageUri, File imageFilePath) {
                imageFile = imageFilePath;
                imageFile = imageFilePath;
                imageViewPath = "file://" + imageFilePath.getAbsolutePath();
                postUploadImage();
            }
        });
        uploadImage = new HttpXmlRequest(RefundsActivity.this);
        // Starts the amount query at once so the amount is normally ready before the user submits.
        postMoney();
    }

    private void initView() {
        service_tv = (TextView) findViewById(R.id.service_tv);
        buttonSubmit = (Button) findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(this);
        // Flag 3 and flag 2 each get their own label; every other value, including the default 0,
        // falls through to the refund label.
        if (serviceFlag == 3) {
            service_tv.setText("退货");
        } else if (serviceFlag == 2) {
            service_tv.setText("换货");
        } else {
            service_tv.setText("退款");
        }
        layoutShenqing = (LinearLayout) findViewById(R.id.layoutShenqing);
        layoutMoney = (LinearLayout) findViewById(R.id.layoutMoney);
        layoutShenqing.setOnClickListener(this);
        apply_reason_tv = (TextView) findViewById(R.id.apply_reason_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        edit_rentunSM = (EditText) findViewById(R.id.edit_rentunSM);
        int intNumColumns = 5;
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setNumColumns(intNumColumns);
        gridView.setBackgroundColor(getResources().getColor(R.color.white_color));
        gridView.setCacheColorHint(0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClick);
        gridView.setOnItemLongClickListener(itemLongClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000, the reason picker, is handled here. Every result is still forwarded
        // to the camera helper, which receives the results for its own captures.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    beanApplyReason = (BeanApplyReason) data.getSerializableExtra("resultKey");
                    if (beanApplyReason != null) {
                        apply_reason_tv.setText(beanApplyReason.getDicCn());
                    }
                    break;
            }
        }
        cameraManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the URL list is saved; the chosen reason, note and amount are not put into the
        // bundle here.
        outState.putStringArrayList(Key_ImageList, imageList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageList = savedInstanceState.getStringArrayList(Key_ImageList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutShenqing:
                showReturn();
                break;
            case R.id.buttonSubmit:
                // The reason text stays empty until a reason has been chosen, so a submission
                // without a reason is refused here.
                if (TextUtils.isEmpty(apply_reason_tv.getText().toString())) {
                    showMessageTip(R.string.shen_qing);
                } else {
                    postReturn();
                }
                break;
            default:
                break;
        }
    }

    private void showReturn() {
        Intent applyIntent = new Intent(RefundsActivity.this, ApplyReasonActivity.class);
        startActivityForResult(applyIntent, 1000);
    }

    List<BeanPicUrl> bean;
    
    
    private void postUploadImage() {
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        try {
            // If attaching the file throws, the exception is swallowed and the request is still
            // posted without it.
            params.put("file", new File[] { imageFile });
        } catch (Exception ex) {
            // upload goes on without the file
        }
        uploadImage.postData("http://util.framework.example/", "doServices",
                "http://crm.service.example/webservice/CmsWs",
                "doServices", "707047", params, new HttpRequestListener() {

                	@Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ProgressHide();
                                // Each URL the server returns is appended and the grid is
                                // refreshed. Nothing here enforces mMaxImageNum on this path; the
                                // cap comes only from the add cell disappearing.
                                if (checkHttpResponseStatus(uploadImage)) {
                                    bean = uploadImage
                                            .getBeanList(BeanPicUrl.class);
                                    for (BeanPicUrl mBeanPicUrl : bean) {
                                        imageList.add(mBeanPicUrl.getPicUrl());
                                        adapter.notifyDataSetChanged();
                                    }
                                    imageList.toString();
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                });
    }
    
    private void postReturn() {
        // The submission needs the amount. If the query has not succeeded yet, the user is told to
        // wait, the query is reissued, and the user has to tap submit again.
        if (beanReturnGoodsMoney == null) {
            showMessageTip(R.string.dialog_waitdata__tip);
            postMoney();
            return;
        }
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(RefundsActivity.this).getUserId());
        params.put("serviceFlag", serviceFlag);
        // Exactly one of the two order sources is set from onCreate. A single item also sends its
        // detailId; a whole order sends only the order id.
        if (orderDetailList == null) {
            params.put("orderId", orderData.getOrderid());
        }
        if (orderData == null) {
            params.put("orderId", orderDetailList.getOrderid());
            params.put("detailId", orderDetailList.getDetailId());
        }
        // The reason is sent as its display text from getDicCn.
        params.put("sqId", beanApplyReason.getDicCn());
        params.put("refundBill", beanReturnGoodsMoney.getAmount());
        params.put("refundSm", edit_rentunSM.getText().toString());
        // URLs are joined with commas, for example [a, b] becomes "a,b"; an empty list sends an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (imageList != null) {
            for (String image : imageList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(image);
            }
        }
        params.put("picUrls", builder.toString());
        httpXmlRequest.postData("http://util.framework.example/", "doServices",
                "http://order.service.example/webservice/CmsWs",
                "doServices", "505016", params, new HttpRequestListener() {

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // On success the server's message is shown, and confirming it
                                // opens PurchaseOrderActivity with status 5.
                                // FLAG_ACTIVITY_CLEAR_TOP clears the activities stacked above that
                                // screen if it is already open.
                                if (checkHttpResponseStatus(httpXmlRequest)) {
                                    showMessageTip(httpXmlRequest.getResultMessage(),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(RefundsActivity.this,
                                                            PurchaseOrderActivity.class);
                                                    intent.putExtra("Key_OrderStatus", 5);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                });

    }

    private void postMoney() {
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // For a single item its own detail id is sent; for a whole order every detail id is
        // comma-joined, for example items 11 and 12 give "11,12".
        if (orderData == null) {
            params.put("orderid", orderDetailList.getOrderid());
            params.put("detailId", orderDetailList.getDetailId());
        }
        if (orderDetailList == null) {
            params.put("orderid", orderData.getOrderid());
            Log.i("SYSOUT", orderData.getOrderDetailList().toString());
            List<BeanOrderDetailsOfItem> beanOrderDetailsOfItems = orderData.getOrderDetailList();
            StringBuilder builder = new StringBuilder();
            for (BeanOrderDetailsOfItem bean : beanOrderDetailsOfItems) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(bean.getDetailId());
            }
            params.put("detailId", builder.toString());
        }
        params.put("serviceFlag", serviceFlag);
        details.postData("http://util.framework.example/", "doServices",
                "http://order.service.example/webservice/CmsWs",
                "doServices", "505052", params, new HttpRequestListener() {

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (checkHttpResponseStatus(details)) {
                                    // Keeping the bean unlocks postReturn. The amount is parsed
                                    // with Double.valueOf before formatting, so a non-numeric
                                    // amount would throw here.
                                    beanReturnGoodsMoney = details.getBeanObject(BeanReturnGoodsMoney.class);
                                    money_tv.setText(String.format(getResources().getString(
                                            R.string.money_format_text),
                                            Double.valueOf(beanReturnGoodsMoney.getAmount())));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                });

    }
}
