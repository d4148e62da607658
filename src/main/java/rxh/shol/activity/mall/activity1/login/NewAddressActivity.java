/*
 * Final registration step: collects a province/city selection and a detailed address, then posts
 * them with the registration data from the previous screen and returns to login on success.
 * onCreate reads a BeanRegisitered from the intent. Tapping the selector opens
 * CityProviceSelectActivity, and its result is stored in that bean and shown on screen. Tapping
 * next step checks the address and posts the request. The response is handled on the UI thread,
 * where a confirmation dialog leads to LoginActivity.
 */
package rxh.shol.activity.mall.activity1.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import rxh.shol.activity.mall.bean.BeanCityCountry;
import rxh.shol.activity.mall.bean.BeanRegisitered;

public class NewAddressActivity extends BaseFormActivity implements View.OnClickListener {

	private TextView buttonNextStep;// 下一步
	private TextView provinces_address;// 省市
	private LinearLayout address_selector_ll;//省市选择布局
	private EditText address_details_edit;//详细地址编辑框

	private HttpXmlRequest httpXmlRequest;
	private HttpXmlRequest priviceHttp;
	private HttpXmlRequest cityHttp;
	private HttpXmlRequest countryHttp;
	/**
	 * Replaced in onCreate by the bean passed from the previous screen, so the default instance
	 * never reaches the request.
	 */
	public BeanRegisitered beanRegisitered = new BeanRegisitered();

	/**
	 * Intent extra key under which the caller must pass the BeanRegisitered.
	 */
	public static final String Key_Regisitered = "Key_Regisitered";
    private String tjm;
    /**
     * Extra key the city picker uses to return its BeanCityCountry result.
     */
    public static final String Key_ResultKey = "resultKey";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		initSystemBar();// 初始化状态栏颜色
		setLeftButtonOnDefaultClickListen();
		setFormTitle("地址新增");

		// getUserName is called on the next line, so the starting intent must carry a
		// BeanRegisitered under Key_Regisitered or onCreate fails.
		beanRegisitered = (BeanRegisitered) getIntent().getSerializableExtra(Key_Regisitered);
		System.out.println("REG------" + beanRegisitered.getUserName());
		httpXmlRequest = new HttpXmlRequest(this);
		priviceHttp = new HttpXmlRequest(this);
		cityHttp = new HttpXmlRequest(this);
		countryHttp = new HttpXmlRequest(this);
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		buttonNextStep = (TextView) findViewById(R.id.buttonNextStep);// 注册
		provinces_address = (TextView) findViewById(R.id.provinces_address);
		buttonNextStep.setOnClickListener(this);
		address_selector_ll = (LinearLayout) findViewById(R.id.address_selector_ll);
		address_details_edit = (EditText) findViewById(R.id.address_details_edit);
		address_selector_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonNextStep: // 注册
			postRegisitered();
			break;

			case R.id.address_selector_ll:
				showCity();
				break;//省市区多级下拉框
		}
	}

	//跳转到省市区多级选择页面
	private void showCity() {
		Intent cityIntent = new Intent(this, CityProviceSelectActivity.class);
		// Request code 1000 marks a city picker result in onActivityResult.
		startActivityForResult(cityIntent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if(resultCode == RESULT_OK){
			if(requestCode== 1000){
				//获取到城市选择结果
				this.beanRegisitered.setCityItem((BeanCityCountry) data.getSerializableExtra(Key_ResultKey));
				// The label shows the picked item's full name, e.g. province plus city.
				provinces_address.setText(beanRegisitered.getCityItem().getAllCityName());
			}else if(requestCode == 2000){
				//获取直接结束Activity结果值
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * 注册
	 */
	private void postRegisitered() {
		// TextUtils.isEmpty only tests for length zero, so an address of spaces passes this check.
		if (TextUtils.isEmpty(address_details_edit.getText().toString())) {
			showMessageTip(R.string.registered_input_empty_address_tip);
		} else {

			// The progress dialog stays up until the response runnable calls ProgressHide,
			// whatever the outcome.
			ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userName", beanRegisitered.getUserName());
			params.put("password", beanRegisitered.getPassword());
			params.put("tjm", beanRegisitered.getTjm());
			params.put("code", beanRegisitered.getCode());
			params.put("key", beanRegisitered.getKey());
			params.put("conPassWord", beanRegisitered.getConPassWord());
			params.put("proviceId", beanRegisitered.getProviceId());
			params.put("cityId", beanRegisitered.getCityId());
			params.put("countryId", beanRegisitered.getCountryId());
			params.put("mdAddress", address_details_edit.getText().toString());
			// The site identifier comes from the current site of the shared PersonalCenter
			// instance, not from the bean.
			params.put("gsnm", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getGsnm());
			httpXmlRequest.postData("http://util.framework.example/", "doServices",
							"http://crm.example/webservice/CmsWs", "doServices", "101004"
                     , params, new HttpRequestListener() {

						@Override
						public void onProgress(long current, long total) {
							// 可以显示下载进度
						}

						@Override
						public void onFinish(boolean success) {
							// Dialog and progress calls are posted with runOnUiThread so they run
							// on the UI thread, whichever thread calls onFinish.
							Runnable runnable = new Runnable() {
								public void run() {
									ProgressHide();
									// The server's result message is shown only when
									// checkHttpResponseStatus accepts the response.
									if (checkHttpResponseStatus(httpXmlRequest)) {
										showMessageTip(httpXmlRequest.getResultMessage(),new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intentLogin = new Intent(NewAddressActivity.this,
                                                        LoginActivity.class);
                                                // CLEAR_TOP clears the activities above an existing
                                                // LoginActivity in the task, including this screen,
                                                // so the user does not return to registration.
                                                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intentLogin);
                                            }
                                        });
									}
								};
							};
							runOnUiThread(runnable);
						}
					});
		}
	}

}
