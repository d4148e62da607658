/*
 * Shows the current user's score and the text of its scoring rule, fetched by a request that runs
 * every time the screen resumes and applied on the UI thread once the response is accepted.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanPornt;

public class PorntActivity extends BaseFormActivity implements View.OnClickListener{

	private LinearLayout layoutMessage;
	private LinearLayout layoutHome;
	private TextView pornt_rule;
	private TextView pornt_num;
	/**
	 * Created once in onCreate and reused by every resume.
	 */
	private HttpXmlRequest porntHttp;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_pront);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setRightButtonForPopMenu();
		setFormTitle(R.string.my_prount);
		
		porntHttp = new HttpXmlRequest(this);
		initView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the score whenever the user returns;
		// onCreate has already bound the text views the response fills.
		postPornt();
	}


	private void initView() {
		pornt_rule = (TextView)findViewById(R.id.pornt_rule);
		pornt_num = (TextView)findViewById(R.id.pornt_num);
		
	}


	@Override
	public void onClick(View v) {
		v.getId();
	}
	public void postPornt(){
		RequestParams rp = UrlManager.getDefaultRequestParmas();
		// The user id is read at request time, so each resume asks for whoever is current.
		rp.put("userid", PersonalCenter.getInstance(this).getUserId());
		porntHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://home.shop.example/webservice/CmsWs", "doServices", "101029", rp, new HttpRequestListener() {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
			}
			
			@Override
			public void onFinish(boolean isTimeOut) {
				// The views change only when checkHttpResponseStatus accepts the response;
				// otherwise the previous values stay shown.
				PorntActivity.this.runOnUiThread(new Runnable(){
					public void run(){
						if(checkHttpResponseStatus(porntHttp)){
							BeanPornt bean = porntHttp.getBeanObject(BeanPornt.class);
							pornt_num.setText(String.valueOf(bean.getScore()));
							pornt_rule.setText(bean.getScoreRule());
						}
					}
				});
			}
		});
	}
}
