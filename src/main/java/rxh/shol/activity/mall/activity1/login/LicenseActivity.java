/*
 * Lets the user pick a business licence photo and upload it. Tapping the image recycles
 * CameraManager and opens its source dialog. Its onResult callback stores the chosen file in
 * imageFile and shows it in the image view, and onActivityResult forwards results so that this
 * callback can fire. The submit button posts imageFile under the file key behind a progress
 * dialog. Skip, the header back button and the back key each set RESULT_OK for the caller.
 */
package rxh.shol.activity.mall.activity1.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.camera.CameraManager;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.io.File;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;

public class LicenseActivity extends BaseFormActivity implements
		android.view.View.OnClickListener {
	private TextView buttonSkip;
	private TextView buttonSubmitData;
	CameraManager cameraManager;
	private HttpXmlRequest uploadImage, details;
	/**
	 * Null until CameraManager reports a picture, and assigned only in onResult.
	 */
	private File imageFile;
	private ImageView imageView_license;
	private String cityId, proviceId, countryId;
	private String mAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_license);
		initSystemBar();
		setFormTitle(R.string.business_license);
		// The header back button also reports RESULT_OK, so the caller gets the same result
		// whether the user skips or leaves this way.
		setLeftButtonOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LicenseActivity.this.setResult(RESULT_OK);
				finish();
			}
		});
		setRightButtonVisible(View.INVISIBLE);
		System.out.println("VJSP-----" + proviceId + countryId + cityId
				+ mAddress);
		initView();
		cameraManager = new CameraManager(this, 1,
				new CameraManager.CameraManagerListener() {

					@Override
					public void onResult(Uri imageUri, File imageFilePath) {
						imageFile = imageFilePath;
						String imageViewPath = "file://"
								+ imageFilePath.getAbsolutePath();
						ImageLoaderEx.getInstance().displayImage(imageViewPath,
								imageView_license, getDefaultImageOptions(R.drawable.zz_01));
					}

					@Override
					public void onCancel() {
					}
				}, 640, 640);
		uploadImage = new HttpXmlRequest(this);
		details = new HttpXmlRequest(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sets the result. The event still goes to super, so normal back
		// handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		buttonSubmitData = (TextView) findViewById(R.id.buttonSubmitData);
		buttonSkip = (TextView) findViewById(R.id.buttonSkip);
		imageView_license = (ImageView) findViewById(R.id.imageView_license);
		imageView_license.setOnClickListener(this);
		buttonSubmitData.setOnClickListener(this);
		buttonSkip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSubmitData:
			postUploadImage();
			break;
		case R.id.buttonSkip:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.imageView_license:
			// Recycles the manager before showing the source dialog again for a new pick.
			cameraManager.recycle();
			cameraManager.showPhoneTypeSelectDialog();
			break;
		default:
			break;
		}
	}

	private void postUploadImage() {
		ProgressShow(R.string.dialog_waitdata__tip);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		// Any exception from adding the file array is caught here, and the request below is still
		// sent.
		try {
			params.put("file", new File[] { imageFile });
		} catch (Exception ex) {
		}
		uploadImage.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-two.example/webservice/CmsWs", "doServices", "707047",params, new HttpRequestListener() {
			public void onFinish(boolean succeed) {
				runOnUiThread(new Runnable() {
					public void run() {
						ProgressHide();
						// When checkHttpResponseStatus passes, the only action is a log line. The
						// screen stays open either way.
						if (checkHttpResponseStatus(uploadImage)) {
							Log.i("License", "true");
						}
					}
				});
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
			}
		});
	}

	/**
	 * Sends the same file with the same service code as postUploadImage, but shows no progress
	 * dialog and checks the status inside the callback without switching to the UI thread.
	 */
	private void postLicenseData(String picId, String picUrl) {
		RequestParams params = UrlManager.getDefaultRequestParmas();
		try {
			params.put("file", new File[] { imageFile });
		} catch (Exception ex) {
		}
		uploadImage.postData("http://util.framework.vjsp.cn/", "doServices", "http://api-two.example/webservice/CmsWs", "doServices", "707047",params, new HttpRequestListener() {
			public void onFinish(boolean succeed) {
				if (checkHttpResponseStatus(uploadImage)) {
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here is what lets CameraManager deliver onResult once the picker returns.
		cameraManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the camera manager when the activity is destroyed.
		cameraManager.recycle();
	}

}
