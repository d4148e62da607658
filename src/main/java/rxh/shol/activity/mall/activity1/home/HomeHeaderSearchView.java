/*
 * Builds the home page's search header: a type selector that switches between goods and shopping
 * search, a search bar that opens HomeSearchActivity with the chosen type, and a scan icon that
 * starts QRCodeActivity for logged-in users. The scan result returns through onActivityResult,
 * which the host activity has to forward because a View does not receive it on its own. The
 * scanned code is posted to the server, and refreshHttpShoppingInfo then opens a shopping page,
 * offers to follow the shop, shows a message, or opens ScanningCollectActivity. Following the shop
 * sends a second request, and its reply updates the bind flag. searchType is the state shared by
 * the selector dialog, the label and the search action.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.ScanningCollectActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCloudShoppingInfo;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.qrcode.QRCodeActivity;

@SuppressLint("NewApi") public class HomeHeaderSearchView extends LinearLayout
{
	private BaseFormActivity activity = null;
	private TextView textViewType = null;
	/**
	 * 0 selects goods search and 1 selects shopping search; only the selector dialog changes it,
	 * and it always sets 0 or 1.
	 */
	private int searchType = 0;
	private ImageView imageViewSM = null;
	public HomeHeaderSearchView(BaseFormActivity context)
	{
		super(context);
		initView(context);
	}
	
	private void initView(BaseFormActivity context)
	{
		activity = context;
		inflate(context, R.layout.header_home_searchbar, this);
		textViewType = (TextView)findViewById(R.id.textViewType);
		imageViewSM = (ImageView)findViewById(R.id.imageViewSM);
		LinearLayout layoutSearchType = (LinearLayout)findViewById(R.id.layoutSearchType);
		LinearLayout layoutSearchBar = (LinearLayout)findViewById(R.id.layoutSearchBar);
		// Runs before any click so the label starts on the goods text that matches the initial
		// searchType of 0.
		setSearchType();
		layoutSearchType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSearchType();
			}
		});
		layoutSearchBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSearchType();
			}
		});
		imageViewSM.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Scanning is offered only when checkIsLogin passes, because the later requests
				// send the current user's id.
				if (activity.checkIsLogin()) {
					showSaoMa();
				}
			}
		});
	}

	private void searchHttpShoppingInfo(String strTJM)
	{
		activity.ProgressShow(R.string.dialog_waitdata__tip);
		// Declared final so the anonymous listener can hand this same request object, which holds
		// the parsed reply, to refreshHttpShoppingInfo.
		final HttpXmlRequest details = new HttpXmlRequest(activity);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(activity).getUserId());
		params.put("tjm", strTJM);
		details.postData("http://util.framework.vjsp.cn/", "doServices", 
				"http://shop-api.example/webservice/CmsWs", "doServices", 
				"707046", params, new HttpRequestListener() {
				public void onProgress(long bytesWritten, long totalSize) {}
				public void onFinish(boolean success) {
					Runnable runnable = new Runnable() {
						public void run() {
							refreshHttpShoppingInfo(details);
						}
	        		};
					// The reply is handled through runOnUiThread, so dialogs and views are touched
					// on the main thread whichever thread calls onFinish.
					activity.runOnUiThread(runnable);
				}
		});
	}
	
	private void refreshHttpShoppingInfo(HttpXmlRequest details) 
	{
		// Result 1 is success, 2 shows the server's message, and 0 opens ScanningCollectActivity.
		// The progress dialog is hidden here for every result.
		activity.ProgressHide();
		if (details.getResult() == 1) {
			final BeanCloudShoppingInfo beanShoppingInfo=details.getBeanObject(BeanCloudShoppingInfo.class);
			// An isyd value of 3 opens CloudShoppingActivity, with the same reply parsed again as
			// a BeanHomeFinder. Any other value shows a follow confirmation, but only when
			// checkIsLogin passes; confirming calls postHttpGuanZhu.
			if(beanShoppingInfo.getIsyd() == 3){
				Intent intent = new Intent(activity, CloudShoppingActivity.class);
				BeanHomeFinder beanItem=details.getBeanObject(BeanHomeFinder.class);
				intent.putExtra("Key_BeanShopping", beanItem);
				activity.startActivity(intent);
			}else if (activity.checkIsLogin()){
				int intTipRes =R.string.cloudshopping_collect_tip;
				activity.showMessageQuestion(intTipRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						postHttpGuanZhu(beanShoppingInfo);
					}
				});
			}
		}
		else {
			if (details.getResult() == 2) {
				activity.showMessageTip(details.getResultMessage());
			}
			else if(details.getResult() == 0) {
				Intent intent = new Intent(activity, ScanningCollectActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	private void showSaoMa()
    {
    	Intent qrcodeIntent = new Intent(activity, QRCodeActivity.class);
    	// The request code 20001 must match the check in onActivityResult, or the scan result is
    	// ignored.
    	activity.startActivityForResult(qrcodeIntent, 20001);
    }
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Intent data is read only for this request code and RESULT_OK, so a cancelled scan sends
        // no request.
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
        	String strTjm = data.getStringExtra("Key_ResultValue");
        	Log.i("VJSP----", strTjm);
        	// a scanned URL carries the code after its "barCode=" parameter
        	if(strTjm.startsWith("http://")){
        		if(strTjm.indexOf("barCode=")>=0){
        			strTjm = strTjm.substring(strTjm.indexOf("barCode")+8,strTjm.length()); 
            		Log.i("VJSP---", strTjm);
        		}
    		}
        	searchHttpShoppingInfo(strTjm);
        }
    }
	
	private void postHttpGuanZhu(final BeanCloudShoppingInfo beanShoppingInfo) 
	{
		activity.ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest httpPostFav = new HttpXmlRequest(activity);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(activity).getUserId());
		// The shop id comes from the bean that was parsed when the scan was looked up, so it can
		// only follow a shop that was just scanned.
		params.put("shopId", beanShoppingInfo.getShopId());
		httpPostFav.postData("http://util.framework.vjsp.cn/", "doServices", 
				"http://member-api.example/webservice/CmsWs", "doServices", 
				"101016", params, new HttpRequestListener() {
				public void onProgress(long bytesWritten, long totalSize) {
				}
				public void onFinish(boolean success) {
					Runnable runnable = new Runnable() {
						public void run() {
							refreshHttpFav(httpPostFav, beanShoppingInfo);
						}
	        		};
					activity.runOnUiThread(runnable);
				}
		});
	}
	
	private void refreshHttpFav(HttpXmlRequest httpPostFav, BeanCloudShoppingInfo beanShoppingInfo) 
	{
		activity.ProgressHide();
		if (httpPostFav.getResult() == 1) {
			// The bind flag changes only from 0 to 1. It is set on the bean and on the cached
			// personal base, so other code reading PersonalCenter sees the bound state without
			// reloading it.
			if (beanShoppingInfo.getIsBind() == 0) {
				beanShoppingInfo.setIsBind(1);
				PersonalCenter.getInstance(activity).getPersonalBase().setIsBind(1);
			}
			// After a successful follow, the host activity's pull-to-refresh view is refreshed so
			// it picks up the change.
			activity.postPullFrameAutoRefresh();
			activity.showMessageTip(httpPostFav.getResultMessage());
		}
		else if (httpPostFav.getResult() == 2) {
			activity.showMessageTip(httpPostFav.getResultMessage());
		}
		else if (httpPostFav.getResult() == 0) {
			activity.showMessageTip(httpPostFav.getResultMessage());
		}
	}

	private void showSearchType()
	{
		CustomButtonListDialog.Builder builder = new CustomButtonListDialog.Builder(activity);
		builder.setTitle(R.string.homefirst_searchbar_type_tip);
		builder.addButtonList(R.string.homefirst_searchbar_type_goods, new View.OnClickListener() {
			public void onClick(View v) {
				searchType = 0;
				setSearchType();
			}
		});
		builder.addButtonList(R.string.homefirst_searchbar_type_shopping, new View.OnClickListener() {
			public void onClick(View v) {
				searchType = 1;
				setSearchType();
			}
		});
		// Cancel has no listener, so dismissing the dialog leaves searchType and the label
		// unchanged.
		builder.setNegativeButton(R.string.dialog_button_cancel, null);
		builder.create().show();
	}
	
	private void actionSearchType()
	{
		// The two branches differ only in the Key_Result extra, which equals searchType (0 or 1)
		// and tells HomeSearchActivity which kind of search to run.
		if (searchType == 0) {
			Intent intent = new Intent(activity, HomeSearchActivity.class);
			intent.putExtra("Key_Result", 0);
			activity.startActivity(intent);
		}
		else {
			Intent intent = new Intent(activity, HomeSearchActivity.class);
			intent.putExtra("Key_Result", 1);
			activity.startActivity(intent);
		}
	}

	/**
	 * Keeps the label in step with searchType; it is called at setup and after each choice in the
	 * dialog.
	 */
	private void setSearchType()
	{
		if (searchType == 0) {
			textViewType.setText(R.string.homefirst_searchbar_type_goods);
		}
		else {
			textViewType.setText(R.string.homefirst_searchbar_type_shopping);
		}
	}
}
