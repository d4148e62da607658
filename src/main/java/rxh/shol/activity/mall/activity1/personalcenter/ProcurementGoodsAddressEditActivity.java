/*
 * Form for creating a new recipient address or editing one passed in as a serializable extra, then
 * posting it to the remote service. For an edit, onCreate rebuilds a county, city and province
 * chain from the address's ids and names, so the form can be saved without picking a region again.
 * For a new address, the region comes back from CityProviceSelectActivity through
 * onActivityResult. onClick checks the fields in a fixed order, and postPrcurementGoodsAddress
 * sends them with code 101052 and the address id for an edit, or 101051 without an id for a new
 * address. flag blocks further submits until a failed response sets it back to true.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.CityProviceSelectActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCityCity;
import rxh.shol.activity.mall.bean.BeanCityCountry;
import rxh.shol.activity.mall.bean.BeanCityProvice;
import rxh.shol.activity.mall.bean.BeanProcurementGoodsAddress;

public class ProcurementGoodsAddressEditActivity extends BaseFormActivity implements
        View.OnClickListener
{
    private LinearLayout ll_ssq_for_receivegoods;
    private TextView   provinces_address;
    /**
     * Extra key for the form title, which the caller supplies as an already resolved string.
     */
    public static final String Key_FormTitle = "Key_FormTitle";
    /**
     * Extra key for the address to edit; when it is absent, the form creates a new address.
     */
    public static final String Key_ProcurementGoodsAddress ="Key_ProcurementGoodsAddress";
    private EditText detail_address_person_name,detail_address_person_phone,again_detail_address,detail_address_zip_code;
    private Button buttonSave;
    /**
     * Cleared after the first submit, so later taps do not post again. The response handler sets
     * it back to true when the request fails.
     */
    private boolean flag=true;
    /**
     * Holds the service code chosen in postPrcurementGoodsAddress: 101052 when editing, 101051
     * when creating.
     */
    private String URL;
    private HttpXmlRequest httpXmlRequest;
    private HttpXmlRequest priviceHttp;
    private HttpXmlRequest cityHttp;
    private HttpXmlRequest countryHttp;
    private Integer addressid;
    private int ProcurementGoodsAddress;
    /**
     * The chosen region as the county at the end of a parent chain; while it is null the save
     * button only shows a tip.
     */
    BeanCityCountry beanCityCountry;
    BeanProcurementGoodsAddress beanProcurementGoodsAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_edit);
        initSystemBar();
        setFormTitle(getIntent().getStringExtra(Key_FormTitle));
        setLeftButtonOnDefaultClickListen();
        // Null when the caller passes no address, which puts the form in create mode.
        beanProcurementGoodsAddress=(BeanProcurementGoodsAddress) getIntent().getSerializableExtra(Key_ProcurementGoodsAddress);
        if (beanProcurementGoodsAddress!=null){
            beanCityCountry = new BeanCityCountry();
            // The code and the id get the same value at each level; the save request reads the
            // code (getTsBm) from all three levels.
            beanCityCountry.setTsBm(beanProcurementGoodsAddress.getAreaId());
            beanCityCountry.setCountryId(beanProcurementGoodsAddress.getAreaId());
            beanCityCountry.setCountryName(beanProcurementGoodsAddress.getCountyname());

            BeanCityCity beanCityCity = new BeanCityCity();
            beanCityCity.setTsBm( beanProcurementGoodsAddress.getCityId());
            beanCityCity.setCityId(beanProcurementGoodsAddress.getCityId());
            beanCityCity.setCityName(beanProcurementGoodsAddress.getCityname());

            BeanCityProvice beanCityProvice = new BeanCityProvice();
            beanCityProvice.setTsBm(beanProcurementGoodsAddress.getProvinceId());
            beanCityProvice.setProviceId(beanProcurementGoodsAddress.getProvinceId());
            beanCityProvice.setProviceName(beanProcurementGoodsAddress.getProvincename());

            // Linking child to parent makes getParentItem() the city and
            // getParentItem().getParentItem() the province, as the save request expects.
            beanCityCity.setParentItem(beanCityProvice);
            beanCityCountry.setParentItem(beanCityCity);
        }
        httpXmlRequest = new HttpXmlRequest(this);
        priviceHttp = new HttpXmlRequest(this);
        cityHttp = new HttpXmlRequest(this);
        countryHttp= new HttpXmlRequest(this);
        initView();

    }

    private void initView()
    {
        buttonSave=(Button) findViewById(R.id.buttonSave);
        ll_ssq_for_receivegoods=(LinearLayout) findViewById(R.id.ll_ssq_for_receivegoods);
        provinces_address=(TextView) findViewById(R.id.provinces_address);
        detail_address_person_name=(EditText) findViewById(R.id.detail_address_person_name) ;
        detail_address_person_phone=(EditText) findViewById(R.id.detail_address_person_phone) ;
        again_detail_address=(EditText) findViewById(R.id.again_detail_address) ;
        detail_address_zip_code=(EditText) findViewById(R.id.detail_address_zip_code) ;
        buttonSave.setOnClickListener(this);
        ll_ssq_for_receivegoods.setOnClickListener(this);
        // In edit mode the fields are prefilled; the region label shows the stored simaddress
        // text.
        if (beanProcurementGoodsAddress!=null){
            detail_address_person_name.setText(beanProcurementGoodsAddress.getCusname());
            detail_address_person_phone.setText(beanProcurementGoodsAddress.getCusmobile());
            again_detail_address.setText(beanProcurementGoodsAddress.getAddress());
            detail_address_zip_code.setText(beanProcurementGoodsAddress.getPostcode());
            provinces_address.setText(beanProcurementGoodsAddress.getSimaddress());
        }
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonSave:
                // Checks stop at the first failure: name, phone, phone length, region, then detail
                // address; for example a 10-character phone such as 1380013800 shows the length
                // tip. The postcode is never checked.
                if (TextUtils.isEmpty(detail_address_person_name.getText().toString())) {
                    showMessageTip(R.string.procurement_goods_address_name);
                } else if (TextUtils.isEmpty(detail_address_person_phone.getText().toString())) {
                    showMessageTip(R.string.procurement_goods_address_phone);
                } else if (detail_address_person_phone.getText().toString().length() < 11)
                {
                    showMessageTip(R.string.address_phone_num_tip);
                }else if (beanCityCountry==null) {
                    // No region has been picked, and no address with a region was passed in.
                    showMessageTip(R.string.procurement_goods_province);
                } else if (TextUtils.isEmpty(again_detail_address.getText().toString())) {
                    showMessageTip(R.string.procurement_goods_address_details);
                } else if (flag) {
                    // 防止重复提交
                    postPrcurementGoodsAddress();
                    // Cleared right after the call returns, before the response arrives, so
                    // repeated taps while the request is in flight send nothing.
                    flag = false;
                }
            break;
            case R.id.ll_ssq_for_receivegoods:
                showCity();

            break;

            default:
                break;
        }

    }

    private void showCity()
    {

        Intent cityIntent=new Intent(this, CityProviceSelectActivity.class);
        // Request code 1000 tells onActivityResult that the result is a region choice.
        startActivityForResult(cityIntent, 1000);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previously chosen region in place.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1000)
            {
                // The picker returns the county under "resultKey"; a null value keeps the old
                // label but clears beanCityCountry, so saving is blocked until a new pick.
                beanCityCountry = (BeanCityCountry) data
                        .getSerializableExtra("resultKey");
                if (beanCityCountry != null)
                {
                    provinces_address.setText(beanCityCountry.getAllCityName());
                }
            }else if (requestCode == 2000){
                // A 2000 result closes this form with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }


        }
    }

    private void postPrcurementGoodsAddress()
    {
        RequestParams params=UrlManager.getDefaultRequestParmas();
        params.put("userid", PersonalCenter.getInstance(this).getUserId());
        // The address id and code 101052 are sent only in edit mode; otherwise code 101051 creates
        // a new address.
        if (beanProcurementGoodsAddress != null) {
            params.put("addressid", beanProcurementGoodsAddress.getAddressid());
            URL = "101052";
        } else {
            URL = "101051";
        }
        params.put("cusname", detail_address_person_name.getText().toString());
        params.put("cusmobile", detail_address_person_phone.getText().toString());
        // The full address is the region name joined directly to the detail text with no
        // separator, for example region "A B C" plus "Road 5" gives "A B CRoad 5".
        params.put("alladdress", beanCityCountry.getAllCityName()+again_detail_address.getText().toString());
        params.put("simaddress", beanCityCountry.getAllCityName());
        params.put("address",again_detail_address.getText().toString());
        params.put("postcode",detail_address_zip_code.getText().toString());
        // Walks the parent chain for the city and province codes, which fails if the chosen county
        // has no city or province parent.
        params.put("cityId",beanCityCountry.getParentItem().getTsBm());
        params.put("provinceId",beanCityCountry.getParentItem().getParentItem().getTsBm());
        params.put("areaId",beanCityCountry.getTsBm());
        params.put("provincename",beanCityCountry.getParentItem().getParentItem().getProviceName());
        params.put("cityname",beanCityCountry.getParentItem().getCityName());
        params.put("countyname",beanCityCountry.getCountryName());
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://cms.service.example/webservice/CmsWs",
                "doServices",URL, params, new HttpRequestListener()
        {

            @Override
            public void onProgress(long totalSize, long current)
            {

            }

            @Override
            public void onFinish(boolean isSuccess)
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs on the UI thread; a failed status check is handled inside
                        // checkHttpResponseStatus.
                        if (checkHttpResponseStatus(httpXmlRequest))
                        {
                            showMessageTip(httpXmlRequest.getResultMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The form closes only after the server message is dismissed;
                                    // the list screen then reloads in its onResume.
                                    finish();
                                }
                            });
                        }
                        else
                        {
                            // Allows another submit after a failure, without the user leaving the
                            // form.
                            flag = true;
                        }
                    }
                };
                runOnUiThread(runnable);

            }
        });

    }



}
