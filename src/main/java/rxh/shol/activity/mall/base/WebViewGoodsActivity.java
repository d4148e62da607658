/*
 * Shows one product's detail screen. It fetches the product's detail record, fills a buy panel
 * with price, stock and picture, and loads the returned page URL into an embedded WebView. Network
 * callbacks hand their work to the UI thread before touching views. The bottom bar offers a
 * contact call, a favourite toggle, add-to-cart and buy-now. The last two open the same panel, and
 * the isBuyOfCart flag set by showBuyDialog decides whether its OK button posts to the cart or
 * builds an order for OrderConfirmActivity. beanGoods comes from the intent and is overwritten
 * with fetched fields, so later requests send the server's values.
 */
package rxh.shol.activity.mall.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.JYHButton;
import com.dlhoyi.jyhlibrary.controls.JYHButtonImage;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.OrderConfirmActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.ShopingCarManager;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.bean.BeanShopingCarItem;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;
import rxh.shol.activity.mall.bean.BeanShoppingKefuItem;
import rxh.shol.activity.mall.bean.BeanWebGoodResult;

/**
 * The lint suppressions cover enabling JavaScript in the WebView and the API-level-guarded calls
 * such as setBackground.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebViewGoodsActivity extends BaseFormActivity implements
		OnClickListener {

	// Latest parsed detail response; it is null until refreshHttpData succeeds, and the share,
	// stock-limit, favourite and contact handlers read it.
	private BeanWebGoodResult beanWebGoods;
	private WebView webView;
	private LinearLayout layoutButtonRoot;
	private JYHButtonImage buttonImage1;
	private JYHButtonImage buttonImage2;
	private JYHButtonImage buttonImage3;
	private JYHButtonImage buttonImage4;
	// Reused for every detail request, so its isLoading state lets searchHttpData skip a resume
	// while an earlier request is still running.
	private HttpXmlRequest details;

	private RelativeLayout layoutShopingCar;
	private TextView textViewCartNum;
	private TextView textViewFlag;

	// The buy panel. showBuyDialog shows it; closeBuyDialog, the back key, ProgressHide and the
	// buy-now branch of addBuyGoods hide it.
	private View mViewBuyRoot;
	// Which action the shared OK button performs: true posts to the cart, false goes to order
	// confirmation; only showBuyDialog changes it.
	private boolean isBuyOfCart = true;
	JYHButton buttonImageOK;

	// Product passed under Key_BeanGoods; initView formats its price immediately, so the extra has
	// to be present before initView runs.
	private BeanHomeGoods beanGoods;

	private HttpXmlRequest detailsKeFu;
	private String customerTel;
	// Filled only when MyApplication.isRunIM is set and the contact-list response reports result
	// 1.
	private List<BeanShoppingKefuItem> userList;
	private int isFav;
	// A non-zero value from Key_TypeFlag hides the whole bottom button bar in initView.
	private int pageTypeFlag = 0;
	private int cloudTFlag = 0;

	public static final String Key_BeanGoods = "Key_BeanGoods";
	// 购物车数量
	public static final String Receive_ShopingCarNum = "Receive_ShopingCarNum";
	// 页面类型标识
	public static final String Key_TypeFlag = "Key_TypeFlag";
	public static final String Key_CloudFlag = "Key_CloudFlag";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// window content has already been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webviewextented);
		initSystemBar();

		UMengSDKManager.getInstance().configPlatforms(this);

		setLeftButtonBackground(R.drawable.nav_05);
		setLeftButtonOnDefaultClickListen();
		setRightButtonShareForPopMenu();
		setRightButtonBackground(R.drawable.nav_06);

		// Both flags default to 0 when the extra is absent, which keeps the button bar visible.
		pageTypeFlag = getIntent().getIntExtra(Key_TypeFlag, 0);
		cloudTFlag = getIntent().getIntExtra(Key_CloudFlag, 0);
		// 商品
		beanGoods = (BeanHomeGoods) getIntent().getSerializableExtra(
				Key_BeanGoods);

		// Two separate request objects let the detail call and the contact-list call run at the
		// same time, each with its own isLoading state.
		details = new HttpXmlRequest(this);
		detailsKeFu = new HttpXmlRequest(this);

		initView();

		// 无网络不加载网页
		if (MyApplication.mNetWorkState == 0) {
			webView.stopLoading();
		}

	}

	@Override
	protected void onResume() {
		onCheckResume();

		// The detail is requested on each resume until a page URL has arrived; after that,
		// returning to the screen only refreshes the cart badge.
		if (beanWebGoods == null || TextUtils.isEmpty(beanWebGoods.getSpUrl())) {
			searchHttpData(true);
		}
		searchHttpShopingCarCount();
	}

	private void initView() {
		layoutShopingCar = (RelativeLayout) findViewById(R.id.layoutShopingCar);
		layoutShopingCar.setOnClickListener(this);
		textViewCartNum = (TextView) findViewById(R.id.textViewCartNum);
		// The cart badge starts empty and hidden until searchHttpShopingCarCount reports a count
		// above zero.
		textViewCartNum.setText("");
		textViewFlag = (TextView) findViewById(R.id.textViewFlag);
		textViewFlag.setVisibility(View.INVISIBLE);

		mViewBuyRoot = findViewById(R.id.layoutBuyRoot);
		ImageView imageClose = (ImageView) findViewById(R.id.imageViewClose);
		imageClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				closeBuyDialog();
			}
		});
		ImageView imageCart = (ImageView) findViewById(R.id.imageViewCart);
		imageCart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Goes to the cart tab the way the cart button does, so it also works when this
				// screen was opened from an ad and no mall is running.
				WebViewGoodsActivity.this.onClick(layoutShopingCar);
			}
		});

		TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		// The title first shows the price that came with the intent; refreshHttpData rewrites it
		// with the fetched price.
		textViewTitle.setText(String.format(
				getResources().getString(R.string.money_format_text),
				beanGoods.getXsj()));
		TextView textViewDetail = (TextView) findViewById(R.id.textViewDetail);

		((TextView) findViewById(R.id.textViewNum)).setText("1");
		Button buttonReduction = (Button) findViewById(R.id.buttonReduction);
		Button buttonAdd = (Button) findViewById(R.id.buttonAdd);
		buttonReduction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textViewNum = (TextView) findViewById(R.id.textViewNum);
				int intNum = Integer.valueOf(textViewNum.getText().toString());
				// Decrements while the value is at least 1, so 1 goes to 0 and further clicks
				// leave 0.
				if (intNum >= 1) {
					textViewNum.setText(String.valueOf(intNum - 1));
				}
			}
		});
		buttonAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textViewNum = (TextView) findViewById(R.id.textViewNum);
				int intNum = Integer.valueOf(textViewNum.getText().toString());
				// The upper bound is the stock from the last detail response, so this click does
				// nothing until beanWebGoods is loaded.
				if (beanWebGoods != null && beanWebGoods.getProductDetail() != null
						&& intNum < beanWebGoods.getProductDetail().getStock()) {
					// With a stock of 3, clicks go 1 to 2 to 3, and later clicks leave 3.
					textViewNum.setText(String.valueOf(Integer
							.valueOf(textViewNum.getText().toString()) + 1));
				}
			}
		});

		buttonImageOK = (JYHButton) findViewById(R.id.buttonOK);
		buttonImageOK.setText(R.string.webviewgoods_buynow_title);
		buttonImageOK.setTextColor(Color.WHITE);
		buttonImageOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textViewNum = (TextView) findViewById(R.id.textViewNum);
				int intBuyNum = Integer.valueOf(textViewNum.getText()
						.toString());
				// The OK button passes the shown quantity on; addBuyGoods then branches on
				// isBuyOfCart.
				addBuyGoods(intBuyNum);
			}
		});

		webView = (WebView) this.findViewById(R.id.webView);

		WebSettings ws = webView.getSettings();
		if (Build.VERSION.SDK_INT >= 21) {
			// setAcceptThirdPartyCookies exists only from API 21, hence the guard.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
		}
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setAppCacheEnabled(false);
		// LOAD_NO_CACHE with the app cache off makes every page load go to the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Ends the progress dialog started by searchHttpData; the ProgressHide override
				// also hides the buy panel.
				ProgressHide();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				view.clearView();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The page asks to enter the shop by navigating to this exact URL, compared
				// without case. That navigation is intercepted to open CloudShoppingActivity; any
				// other URL loads in the same WebView. Returning true in both cases means the
				// WebView never handles the navigation itself.
				if (url.equalsIgnoreCase("http://enterShop.html/")) {
					BeanHomeFinder beanHomeFinder = new BeanHomeFinder();
					// Shop id choice: when isyd is 2, shopId is always used. Otherwise ydId is
					// used if it is non-empty, and shopId if it is empty. Example: isyd 1 with
					// ydId "" sends shopId.
					if (beanGoods.getIsyd() != 2) {
						if (TextUtils.isEmpty(beanGoods.getYdId())) {
							beanHomeFinder.setShopId(beanGoods.getShopId());
						} else {
							// 应店情况下
							beanHomeFinder.setShopId(beanGoods.getYdId());
						}
					} else {
						beanHomeFinder.setShopId(beanGoods.getShopId());
					}
					beanHomeFinder.setIsyd(beanGoods.getIsyd());
					Intent intent = new Intent(WebViewGoodsActivity.this,
							CloudShoppingActivity.class);
					intent.putExtra("Key_BeanShopping",
							beanHomeFinder);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});

		buttonImage1 = (JYHButtonImage) findViewById(R.id.buttonImage1);
		buttonImage2 = (JYHButtonImage) findViewById(R.id.buttonImage2);
		buttonImage3 = (JYHButtonImage) findViewById(R.id.buttonImage3);
		buttonImage4 = (JYHButtonImage) findViewById(R.id.buttonImage4);
		// Buttons 1 and 2 put a 16x16 dip icon above the text; buttons 3 and 4 put the icon on the
		// left with white text.
		buttonImage1.setImageStyle(JYHButtonImage.ImageStyle.ImageTop);
		buttonImage1.setImageSizeOfDip(16, 16);
		buttonImage2.setImageStyle(JYHButtonImage.ImageStyle.ImageTop);
		buttonImage2.setImageSizeOfDip(16, 16);
		buttonImage3.setImageStyle(JYHButtonImage.ImageStyle.ImageLeft);
		buttonImage4.setImageStyle(JYHButtonImage.ImageStyle.ImageLeft);
		buttonImage1.getImageView().setImageResource(R.drawable.pr_02);
		buttonImage1.getTextView().setText(R.string.webviewgoods_kefu_title);
		// beanWebGoods is still null here, so this shows the not-favourited icon and title.
		setFavStatus();
		buttonImage3.getTextView().setText(
				R.string.webviewgoods_addshopingcar_title);
		buttonImage3.getTextView().setTextColor(Color.WHITE);
		buttonImage4.getTextView().setText(R.string.webviewgoods_buynow_title);
		buttonImage4.getTextView().setTextColor(Color.WHITE);

		// Each button gets its own StateListDrawable because a Drawable keeps state and bounds for
		// the one view it is attached to. Pressed shows cell_detail; unpressed shows white or the
		// button's own colour.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.cell_detail)));
		drawable.addState(new int[] { -android.R.attr.state_pressed },
				new ColorDrawable(Color.WHITE));
		// setBackground exists from API 16; older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			buttonImage1.setBackground(drawable);
		} else {
			buttonImage1.setBackgroundDrawable(drawable);
		}

		drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.cell_detail)));
		drawable.addState(new int[] { -android.R.attr.state_pressed },
				new ColorDrawable(Color.WHITE));
		if (Build.VERSION.SDK_INT >= 16) {
			buttonImage2.setBackground(drawable);
		} else {
			buttonImage2.setBackgroundDrawable(drawable);
		}

		drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.cell_detail)));
		drawable.addState(
				new int[] { -android.R.attr.state_pressed },
				new ColorDrawable(getResources()
						.getColor(R.color.web_btn3_color)));
		if (Build.VERSION.SDK_INT >= 16) {
			buttonImage3.setBackground(drawable);
		} else {
			buttonImage3.setBackgroundDrawable(drawable);
		}

		drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.cell_detail)));
		drawable.addState(new int[] { -android.R.attr.state_pressed },
				new ColorDrawable(getResources().getColor(R.color.theme_color)));
		if (Build.VERSION.SDK_INT >= 16) {
			buttonImage4.setBackground(drawable);
		} else {
			buttonImage4.setBackgroundDrawable(drawable);
		}

		buttonImage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the IM flag, a plain confirm dialog opens the dialer through a tel: URI.
				// With the flag, JyhLibrary.callPhone shows the prompt. Both read the number from
				// beanWebGoods, which refreshHttpData fills.
				if (!MyApplication.isRunIM) {
					AlertDialog.Builder dialog = new Builder(
							WebViewGoodsActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("是否呼叫电话:"
							+ beanWebGoods.getCustomerTel());
					dialog.setPositiveButton(R.string.dialog_button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_DIAL only pre-fills the dialer; the user still places
									// the call.
									Intent intent = new Intent(
											"android.intent.action.DIAL");
									Uri data = Uri.parse("tel:"+ beanWebGoods.getCustomerTel());
									intent.setData(data);
									startActivity(intent);
								}
							});
					dialog.setNegativeButton(R.string.dialog_button_cancel,
							null);
					dialog.show();
				} else {
					JyhLibrary.callPhone(WebViewGoodsActivity.this,
							R.string.dialog_title_tip,
							R.string.dialog_callphone_tip,
							R.string.dialog_button_ok,
							R.string.dialog_button_cancel,
							beanWebGoods.getCustomerTel());
				}
			}
		});
		buttonImage2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				checkFavQuestion();
			}
		});

		// 加入购车
		buttonImage3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Add-to-cart shows its own login prompt leading to LoginActivity, while buy-now
				// relies on checkIsLogin.
				if (!PersonalCenter.getInstance(WebViewGoodsActivity.this)
						.isLogin()) {
					AlertDialog.Builder builder = new Builder(
							WebViewGoodsActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
					builder.setPositiveButton(
							R.string.webviewgoods_tologin_title,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intents = new Intent(
											WebViewGoodsActivity.this,
											LoginActivity.class);
									startActivity(intents);

								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();

				} else {
					showBuyDialog(true);
				}
			}
		});

		buttonImage4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (checkIsLogin()) {
					showBuyDialog(false);
				}

			}
		});

		layoutButtonRoot = (LinearLayout) findViewById(R.id.layoutButtonRoot);
		if (pageTypeFlag != 0) {
			layoutButtonRoot.setVisibility(View.GONE);
		}

	}

	@Override
	public void setShareLinearLayout() {
		// loadImageSync fetches the product picture on the calling thread before the share sheet
		// opens with the share URL, name and description from beanWebGoods.
		super.setShareLinearLayout();
		Bitmap bitmap = ImageLoaderEx.getInstance().loadImageSync(
				beanWebGoods.getProductDetail().getSpPicUrl());
		UMengSDKManager.getInstance().openShareGoods(this,
				beanWebGoods.getShareUrl(), bitmap,
				beanWebGoods.getProductDetail().getSpName(),
				beanWebGoods.getProductDetail().getSpDesc());

	}

	// 弹出购买项目框
	private void showBuyDialog(boolean isCart) {
		// Storing the mode here is what lets the single OK button serve both add-to-cart and
		// buy-now.
		isBuyOfCart = isCart;
		if (isCart) {
			// The OK label is copied from the button that opened the panel.
			buttonImageOK.setText(buttonImage3.getTextView().getText());
		} else {
			buttonImageOK.setText(buttonImage4.getTextView().getText());

			// Buy-now resets buttonImage4 to the same pressed/theme-colour state list it gets in
			// initView.
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(
					new int[] { android.R.attr.state_pressed },
					new ColorDrawable(
							getResources().getColor(R.color.cell_detail)));
			drawable.addState(
					new int[] { -android.R.attr.state_pressed },
					new ColorDrawable(
							getResources().getColor(R.color.theme_color)));
			if (Build.VERSION.SDK_INT >= 16) {
				buttonImage4.setBackground(drawable);
			} else {
				buttonImage4.setBackgroundDrawable(drawable);
			}

		}
		mViewBuyRoot.setVisibility(View.VISIBLE);
	}

	// 购买或者加入购车
	@SuppressLint("ShowToast")
	private void addBuyGoods(final int intBuyNum) {
		if (isBuyOfCart) {
			// A fresh request object per add keeps repeated adds from sharing request state.
			final HttpXmlRequest postOrder = new HttpXmlRequest(this);
			ShopingCarManager.addShopingCar(this, postOrder, beanGoods,
					intBuyNum, new HttpRequestListener() {
						@Override
						public void onProgress(long cur, long total) {
						}

						@Override
						public void onFinish(final boolean success) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									ProgressHide();
									// The cart-changed broadcast and recount run after the
									// response check, the toast only when it passed. The panel
									// was already closed by ProgressHide.
									boolean added = checkHttpResponseStatus(postOrder);
									// 发送购物车广播
									Intent intent = new Intent();
									intent.putExtra("flag", 0);
									// 设置Action
									intent.setAction(Receive_ShopingCarNum);
									// 发送广播，其中Context的实例调用sendBroadcast()方法来发送广播
									sendBroadcast(intent);
									
									// A duration of 0 equals Toast.LENGTH_SHORT.
									if (added) Toast.makeText(getBaseContext(), R.string.shopingcar_addsuccess_tip,
											0).show();
									// Recounts after the add so the badge shows the server's new
									// total.
									searchHttpShopingCarCount();
								}
							};
							runOnUiThread(runnable);
						}
					});

		} else {
			// Buy-now skips the server cart. It builds a list with one shop holding one item and
			// passes it to OrderConfirmActivity as JSON under Key_BeanShop. Example: quantity 2
			// gives one shop with shopId and one item with xspnum 2 plus spec, xsp, act and yd
			// ids.
			List<BeanShopingCarShop> listBeanShopping = new ArrayList<BeanShopingCarShop>();
			BeanShopingCarShop beanShopping = new BeanShopingCarShop();
			listBeanShopping.add(beanShopping);
			beanShopping.setShopid(beanGoods.getShopId());
			List<BeanShopingCarItem> listBeanItem = new ArrayList<BeanShopingCarItem>();
			beanShopping.setListdetail(listBeanItem);

			BeanShopingCarItem beanItem = new BeanShopingCarItem();
			listBeanItem.add(beanItem);
			beanItem.setXspnum(intBuyNum);
			beanItem.setSpecid(beanGoods.getSpecid());
			// 销售品ID
			beanItem.setXspid(beanGoods.getXspId());
			// 活动ID
			beanItem.setActid(beanGoods.getActid());
			beanItem.setYdid(beanGoods.getYdId());

			// 结算
			Intent buttonSettlementintent = new Intent(this,
					OrderConfirmActivity.class);
			String jsonShoping = JSON.toJSONString(listBeanShopping);
			buttonSettlementintent
					.putExtra("Key_BeanShop", jsonShoping);
			startActivity(buttonSettlementintent);
			// This path makes no request and calls no ProgressHide, so the panel is hidden here
			// directly.
			mViewBuyRoot.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void ProgressHide() {
		super.ProgressHide();
		// Any finished request that hides progress also closes the buy panel.
		mViewBuyRoot.setVisibility(View.INVISIBLE);
	}

	private void closeBuyDialog() {
		mViewBuyRoot.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the buy panel is visible, back only closes it and consumes the key; otherwise
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mViewBuyRoot.getVisibility() == View.VISIBLE) {
			closeBuyDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 获取网络数据
	@Override
	protected void searchHttpData(boolean isFirst) {
		// The progress dialog is shown only when a new detail request is actually sent.
		if (!details.isLoading()) {
			ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(this).getUserId());
			params.put("spId", beanGoods.getXspId());
			params.put("ydId", beanGoods.getYdId());
			params.put("actId", beanGoods.getActid());
			if (pageTypeFlag == 0) {
				params.put("shopId", beanGoods.getShopId());
			} else {
				params.put("shopId", beanGoods.getShopId());
			}
			// The handler goes to the UI thread because refreshHttpData updates views.
			details.postData("http://util.framework.vjsp.cn/",
					"doServices",
					"http://goods.shop.example/webservice/CmsWs",
					"doServices",
					"202042", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long cur, long total) {
						}

						@Override
						public void onFinish(final boolean success) {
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

		// 获取客服列表
		if (MyApplication.isRunIM && !detailsKeFu.isLoading()) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("shopId", beanGoods.getShopId());
			detailsKeFu.postData("http://util.framework.vjsp.cn/",
					"doServices",
					"http://portal.shop.example/webservice/CmsWs",
					"doServices",
					"101055", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long cur, long total) {
						}

						@Override
						public void onFinish(boolean success) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (detailsKeFu.getResult() == 1) {
										userList = detailsKeFu
												.getBeanList(BeanShoppingKefuItem.class);
									}
								}
							});
						}
					});
		}
	}

	// 结果显示
	@Override
	protected void refreshHttpData() {
		// A result of 1 means the data arrived; any other value just hides progress and leaves the
		// page unloaded, so the next resume asks again.
		if (details.getResult() == 1) {
			try {
				beanWebGoods = details.getBeanObject(BeanWebGoodResult.class);
				// Copies act id, picture, prices, spec id and name into beanGoods, so later cart,
				// order and favourite calls built from beanGoods send the server's values.
				beanGoods.setActid(beanWebGoods.getProductDetail().getActId());

				// 图片
				beanGoods.setPicUrl(beanWebGoods.getProductDetail()
						.getSpPicUrl());
				// 市场价
				beanGoods.setScj(beanWebGoods.getProductDetail().getSpScj());
				// 套餐品标识
				beanGoods.setSpecid(beanWebGoods.getProductDetail().getZcId());
				// 价格
				beanGoods.setXsj(beanWebGoods.getProductDetail().getSpXsj());
				// 名称
				beanGoods.setXspName(beanWebGoods.getProductDetail().getSpName());

				setFavStatus();

				TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
				textViewTitle.setText(String.format(
						getResources().getString(R.string.money_format_text),
						beanGoods.getXsj()));
				TextView textViewDetail = (TextView) findViewById(R.id.textViewDetail);
				textViewDetail.setText("库存 :"
						+ String.valueOf(beanWebGoods.getProductDetail()
								.getStock()));

				// 图片
				ImageView imageHeader = (ImageView) findViewById(R.id.imageViewHeader);
				ImageLoaderEx.getInstance().displayImage(beanGoods.getPicUrl(),
						imageHeader, getDefaultImageOptions(R.drawable.default_header));
				// 如果商品已经被抢光
				if (beanWebGoods.getProductDetail().getStock() <= 0) {

					buttonImage3.setBackgroundColor(getResources().getColor(
							R.color.gray_color));
					buttonImage4.setBackgroundColor(getResources().getColor(
							R.color.form_webview));

					buttonImage3.setOnClickListener(null);
					buttonImage4.setOnClickListener(null);
				}

				Log.i("WebView Url", beanWebGoods.getSpUrl());

				// "app=true" is appended with no separator, so spUrl has to end with "?" or "&".
				// Example: a spUrl ending in "?id=5&" becomes "?id=5&app=true".
				String dtr = beanWebGoods.getSpUrl() + "app=true";
				webView.loadUrl(dtr);
			} catch (Exception e) {
				ProgressHide();
				Log.e("WebViewGoods Json错误", details.getDataObject()
						.toJSONString());
			}
		} else {
			ProgressHide();
		}
	}

	// Any non-zero isFav counts as favourited; a null beanWebGoods counts as not favourited.
	private void setFavStatus() {
		if (beanWebGoods != null
				&& beanWebGoods.getProductDetail().getIsFav() != 0) {
			buttonImage2.getImageView().setImageResource(R.drawable.pr_04);
			buttonImage2.getTextView().setText(
					R.string.webviewgoods_isshoucang_title);
		} else {
			buttonImage2.getImageView().setImageResource(R.drawable.pr_03);
			buttonImage2.getTextView().setText(
					R.string.webviewgoods_shoucang_title);
		}
	}

	// 收藏询问
	private void checkFavQuestion() {
		if (checkIsLogin()) {
			// An isFav of 1 leads to the remove prompt; any other value, or no data yet, leads to
			// the add prompt.
			if (beanWebGoods != null && beanWebGoods.getProductDetail().getIsFav() == 1) {
				showMessageQuestion(R.string.webviewgoods_deletefavgoods_tip,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								postHttpCancelFav();
							}
						});
			} else {
				showMessageQuestion(R.string.webviewgoods_favgoods_tip,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								postHttpFav();
							}
						});
			}
		}
	}

	private void postHttpFav() {
		ProgressShow(R.string.dialog_waitdata__tip);
		// The request uses favType 1 and takes item fields from the product detail and shop ids
		// from beanGoods. Its result, like the cancel result, goes through refreshHttpFav.
		final HttpXmlRequest httpPostFav = new HttpXmlRequest(this);

		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userName", PersonalCenter.getInstance(this)
				.getPersonalInfo().getUserName());
		params.put("userId", PersonalCenter.getInstance(this)
				.getPersonalInfo().getUserId());
		// 收藏类型
		params.put("favType", 1);

		params.put("favItemId", beanWebGoods.getProductDetail().getSpId());
		params.put("picUrl", beanWebGoods.getProductDetail().getSpPicUrl());
		params.put("xsj", beanWebGoods.getProductDetail().getSpXsj());
		params.put("favItemName", beanWebGoods.getProductDetail().getSpName());

		// 商铺标识
		params.put("shopId", beanGoods.getShopId());
		params.put("isyd", beanGoods.getIsyd());

		params.put("ydId",beanGoods.getYdId());

		// 套餐品标识
		params.put("specId", beanWebGoods.getProductDetail().getZcId());
		// 活动标识
		params.put("hdId", beanWebGoods.getProductDetail().getActId());
		params.put("desc", beanWebGoods.getProductDetail().getSpDesc());

		httpPostFav.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://portal.shop.example/webservice/CmsWs",
				"doServices",
				"101033", params,
				new HttpRequestListener() {
					@Override
					public void onProgress(long cur, long total) {
					}

					@Override
					public void onFinish(final boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshHttpFav(httpPostFav);
							}
						};
						runOnUiThread(runnable);
					}
				});
	}

	// 页面数据显示
	private void refreshHttpFav(HttpXmlRequest httpPostFav) {
		// Instead of refetching, the local flag is flipped on result 1: 0 becomes 1, anything else
		// becomes 0, then the button is redrawn. On any other result only progress is hidden.
		ProgressHide();
		if (httpPostFav.getResult() == 1) {
			if (beanWebGoods.getProductDetail().getIsFav() == 0) {
				beanWebGoods.getProductDetail().setIsFav(1);
				showMessageTip("收藏成功");
			} else {
				beanWebGoods.getProductDetail().setIsFav(0);
				showMessageTip("取消收藏成功");
			}
			setFavStatus();
		}
	}

	// 删除收藏
	private void postHttpCancelFav() {
		ProgressShow(R.string.dialog_waitdata__tip);
		final HttpXmlRequest httpPostFav = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this)
				.getPersonalInfo().getUserId());
		// The favourite is removed by beanGoods.getXspId() together with the user id.
		params.put("favItemId", beanGoods.getXspId());
		httpPostFav.postData("http://util.framework.vjsp.cn/",
				"doServices",
				"http://portal.shop.example/webservice/CmsWs",
				"doServices",
				"101037", params,
				new HttpRequestListener() {
					@Override
					public void onProgress(long cur, long total) {
					}

					@Override
					public void onFinish(final boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshHttpFav(httpPostFav);
							}
						};
						runOnUiThread(runnable);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the cart layout is handled, and imageCart also routes here. It opens
		// TabCloudMallActivity on tab index 3 with FLAG_ACTIVITY_CLEAR_TOP, so an instance already
		// in the task comes forward and the activities above it are finished.
		switch (v.getId()) {
		case R.id.layoutShopingCar:
			Intent intent = new Intent(WebViewGoodsActivity.this,
					TabCloudMallActivity.class);
			intent.putExtra(TabCloudMallActivity.Key_CurShowTabIndex, 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setShopingCarVisible(int visible) {
		textViewFlag.setVisibility(visible);
	}

	// 查询网络购物车数据
	private void searchHttpShopingCarCount() {
		// A new request per call sends the user id plus the current site's id and gsnm.
		final HttpXmlRequest httpCount = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userid", PersonalCenter.getInstance(this).getUserId());
		params.put("siteid", PersonalCenter.getInstance(this).getCurSite()
				.getSiteId());
		params.put("gsnmId", PersonalCenter.getInstance(this).getCurSite()
				.getGsnm());
		httpCount.postData("http://util.framework.vjsp.cn/",
				"doServices", "http://basket.shop.example/webservice/CmsWs",
				"doServices",
				"404016", params,
				new HttpRequestListener() {
					@Override
					public void onProgress(long cur, long total) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// If getResult is not 1, the badge keeps its previous state.
								if (httpCount.getResult() == 1) {
									// A count above zero shows the flag and the number, for
									// example 3 shows "3"; zero hides the flag and clears the
									// text.
									if (httpCount.getDataObject()
											.getInteger("count") > 0) {
										textViewFlag
												.setVisibility(View.VISIBLE);
										textViewCartNum
												.setText(httpCount
														.getDataObject()
														.getInteger("count")
														.toString());
									} else {
										textViewFlag
												.setVisibility(View.INVISIBLE);
										textViewCartNum.setText("");
									}
								}
							}
						};
						runOnUiThread(runnable);
					}
				});
	}
}
