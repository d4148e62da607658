/*
 * Shows the user's avatar, nickname, points and daily sign-in state as a header, and sends taps on
 * its three areas to the profile, messages or sign-in. Each tap handler checks PersonalCenter's
 * login state first. When the user is logged out, each one shows the same dialog, whose positive
 * button opens LoginActivity. setDataNotice fills the view from PersonalCenter and, for a
 * logged-in user, starts the points request. postIntegral and postQianDao both post to the server
 * and apply the BeanIntegral result on the UI thread. The sign-in state is held only in the label
 * text, which the sign-in tap reads to decide whether to post.
 */
package rxh.shol.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.MessageActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanIntegral;
import rxh.shol.activity.util.T;
import rxh.shol.activity.utils.tools.MyLog;

public class PersonHeaderView extends LinearLayout {

	/**
	 * Kept as the activity type so that callbacks can use runOnUiThread and so that dialogs and
	 * activities can be started from it.
	 */
	private BaseHotFormActivity context;
	private RoundedImageView roundedImageView;
	private TextView mtv_name,integral_tv,mtv_qiandao;
	private LinearLayout layoutMessage,layoutQianDao;
	/**
	 * Every constructor takes the activity rather than a plain Context and ends in initView, so
	 * the layout and listeners exist whichever constructor is used.
	 */
	public PersonHeaderView(BaseHotFormActivity context) {
		super(context);
		initView(context);
	}
	
	public PersonHeaderView(BaseHotFormActivity context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	public PersonHeaderView(BaseHotFormActivity context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Inflates person_header_view into this layout, then looks up the child views by id; the
	 * lookups must follow inflate or they find nothing. The listeners are wired once here but read
	 * the login state at tap time, not at setup.
	 */
	private void initView(final BaseHotFormActivity context){
		this.context = context;
		inflate(context, R.layout.person_header_view, this);
		roundedImageView = (RoundedImageView) findViewById(R.id.roundedImageView);
		roundedImageView.setRoundedType(RoundedImageView.RoundedImageType.Oval);
		mtv_name = (TextView) findViewById(R.id.mtv_name);
		integral_tv=(TextView) findViewById(R.id.integral_tv);
		mtv_qiandao = (TextView) findViewById(R.id.mtv_qiandao);
		
		
		// The header row opens the profile screen only for a logged-in user; otherwise the login
		// prompt below is shown.
		LinearLayout relativeLayout=(LinearLayout)findViewById(R.id.head_title);
		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PersonalCenter.getInstance(context).isLogin()) {
					
					// Login prompt: confirming opens LoginActivity, and the negative button has no
					// listener, so it only closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(
							R.string.webviewgoods_tologin_title,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intents = new Intent(getContext(),
									LoginActivity.class);
									context.startActivity(intents);
									
								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				} else {
				Intent intent = new Intent(getContext(),PersonalDataActivity.class);
				getContext().startActivity(intent);	
				}
				
				
			}
		});
		
		// Same login gate as the header row, leading to MessageActivity.
		layoutMessage = (LinearLayout) findViewById(R.id.layoutMessage);
		layoutMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!PersonalCenter.getInstance(context).isLogin()) {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(
							R.string.webviewgoods_tologin_title,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intents = new Intent(getContext(),
									LoginActivity.class);
									context.startActivity(intents);
									
								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				} else {
				Intent intent = new Intent(getContext(),MessageActivity.class);
				getContext().startActivity(intent);	
				}
				
			}
		});
		
		// Sign-in area: for a logged-in user, the current label text decides the action.
		layoutQianDao = (LinearLayout) findViewById(R.id.layoutQianDao);
		layoutQianDao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!PersonalCenter.getInstance(context).isLogin()){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(
							R.string.webviewgoods_tologin_title,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intents = new Intent(getContext(),
									LoginActivity.class);
									context.startActivity(intents);
								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else{
					// The label is the only sign-in state. While it reads the not-signed text
					// "未签到", a server sign-in is posted. Any other text, such as "已签到" set by a
					// callback, only shows the already-signed toast, so this literal must stay in
					// step with the texts set elsewhere in this class.
					if("未签到".equals(mtv_qiandao.getText().toString())){
						postQianDao();
					}else{
						T.showShort(context, "今日已完成签到");
					}
				}
			}
		});
		
	}

	/**
	 * Refreshes the header from PersonalCenter. With no personal info, the name and avatar are
	 * left as they were, but the points request (when logged in) and the resets at the end still
	 * run.
	 */
	public void setDataNotice() {
		
		//个人信息头像
		if (PersonalCenter.getInstance(context).getPersonalInfo() != null) {
			// A null or empty nickname shows the logged-out text instead, even when personal info
			// exists.
			if (!TextUtils.isEmpty(PersonalCenter.getInstance(context)
					.getPersonalInfo().getNickName())) {

				mtv_name.setText(PersonalCenter.getInstance(context)
						.getPersonalInfo().getNickName());
			}else{
				mtv_name.setText("未登录");
			}
			// Glide exceptions are caught and printed so a failed image setup does not stop the
			// rest of the refresh; skipMemoryCache(true) makes Glide bypass its in-memory cache
			// and read from the disk cache or the network.
			try {
				Glide.with(context)
						.load(PersonalCenter.getInstance(context)
								.getPersonalInfo().getPicUrl())
						.placeholder(R.drawable.portrait).skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(roundedImageView);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		//已登录时获取积分并加载头像
		if (PersonalCenter.getInstance(context).isLogin()) {
			// The points request is asynchronous; its result is applied later on the UI thread.
			postIntegral();
			// Second avatar load for a logged-in user, done only when the picture URL is
			// non-empty.
			if (PersonalCenter.getInstance(context).getPersonalInfo() != null
					&&!TextUtils.isEmpty(PersonalCenter.getInstance(context).getPersonalInfo().getPicUrl())) {
				Glide.with(context)
				.load(PersonalCenter.getInstance(context).getPersonalInfo()
						.getPicUrl()).placeholder(R.drawable.portrait).skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(roundedImageView);
			}
		}
		//清空数据
		mtv_qiandao.setText("未签到");
		// These resets of the label (set just above) and the points run right after the request is
		// started. A response with result 1 replaces them with server values; any other result
		// leaves the not-signed label and blank points.
		integral_tv.setText("");
		
	}
	
	
	/**
	 * 请求积分接口
	 */
	private void postIntegral() {
		
		// A new request per call; the final local lets the callback read the result code and the
		// bean from the same object.
		final HttpXmlRequest integralHttp = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		
		// Only the user id is added to the default parameters; the operation code passed to
		// postData selects what the server does.
		params.put("userid", PersonalCenter.getInstance(context).getUserId());
		
		integralHttp.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://service-a.example/webservice/CmsWs",
				"doServices", "101101",
				params, new HttpRequestListener() {

					@Override
					public void onProgress(long current, long total) {
						
					}

					// The successfully flag is ignored; the only test is getResult() being 1
					// inside the UI runnable.
					@Override
					public void onFinish(boolean successfully) {

						Runnable runnable = new Runnable() {

							@Override
							public void run() {

								if (integralHttp.getResult() ==1) {
									
									// On result 1 the response is mapped to BeanIntegral and the
									// score fills the points label; for example, a score of 120
									// shows as "120".
									BeanIntegral integral=integralHttp.getBeanObject(BeanIntegral.class);
									integral_tv.setText(String.valueOf(integral.getScore()));
									MyLog.i("积分", integral.getScore()+"");
									
									// A qdsf of 1 sets the signed label and any other value sets
									// the not-signed one, which is the text the sign-in tap later
									// compares against.
									if(integral.getQdsf()==1){//已签到
										mtv_qiandao.setText("已签到");	
										
									}else{//未签到
										mtv_qiandao.setText("未签到");
									}
									
									
									
								}
							}
						};
						
						// The views are touched only inside the runnable, which is posted to the
						// UI thread rather than run in the listener.
						context.runOnUiThread(runnable);
						
					}

				});
		
		
	}
	
	/**
	 * 点击签到接口请求
	 */
	private void postQianDao() {

		// Posts the sign-in for the current user id under a different operation code from
		// postIntegral; the reply has the same BeanIntegral shape, so the points and the label are
		// refreshed from it.
		final HttpXmlRequest integralHttp = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();

		params.put("userid", PersonalCenter.getInstance(context).getUserId());
		

		integralHttp.postData("http://util.framework.vjsp.cn/",
				"doServices", "http://service-a.example/webservice/CmsWs",
				"doServices", "101102",
				params, new HttpRequestListener() {

					@Override
					public void onProgress(long progress, long total) {

					}

					@Override
					public void onFinish(boolean success) {

						Runnable runnable = new Runnable() {

							@Override
							public void run() {

								if (integralHttp.getResult() == 1) {
									
									BeanIntegral integrals=integralHttp.getBeanObject(BeanIntegral.class);
									integral_tv.setText(String.valueOf(integrals.getScore()));
									MyLog.i("积分", integrals.getScore()+"");
									
									// Only a qdsf of 1 in the reply shows the success toast and
									// sets the signed label, so later taps take the already-signed
									// branch.
									if(integrals.getQdsf()==1)
									{//已签到
										
										
										T.showShort(context, "签到成功");
										
										mtv_qiandao.setText("已签到");	
										
									}else{//未签到
										mtv_qiandao.setText("未签到");
									}

									
								}
							}
						};

						context.runOnUiThread(runnable);

					}

				});

	}
	

}
