/*
 * Shows the signed-in user's collected entries in one paged list, switched between two kinds by
 * the header tabs: goods (favType 1) and cloud shopping (favType 2). Choosing a tab or returning
 * to the screen sets favType, restyles the tabs and starts a pull refresh. The refresh leads to
 * searchHttpData, which posts a paged request with the user id and favType; refreshHttpData then
 * hands the parsed list to the adapter. Each row can add its goods to the cart or delete the
 * entry; a confirmed delete posts its own request and then reloads the first page.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.ShopingCarManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.bean.BeanMyCollection;
import rxh.shol.activity.util.NoDataListView;

public class MyCollcetionActivity extends BaseFormActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView my_collection_goods, my_collection_cloud;
	private NoDataListView listview_my_collection;
	private MyCollectionAdapter listviewAdapter;
	private HttpXmlRequest httpXmlRequest;
	/**
	 * Starts from the Key_Collect extra and is changed by the tabs; it is sent as the favType
	 * request parameter and picks which screen a row click opens.
	 */
	private int favType = 1;// 1：商品，2：云购物
	public static final String Key_Collect = "Key_Collect";
	private View my_collect_cloud_line, my_collect_goods_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		initSystemBar();
		favType = this.getIntent().getIntExtra(Key_Collect, 1);
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.my_collection_title);
		httpXmlRequest = new HttpXmlRequest(this);
		setInitPullHeaderView();
		// initView must run first so setInitPullOfListView gets a list view that exists and
		// already has its adapter.
		initView();
		setInitPullOfListView(listview_my_collection);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setStatusColor also starts a refresh, so the list is fetched again each time the screen
		// returns to the front.
		setStatusColor();
	}

	/**
	 * Highlights the tab and underline that match favType, then refreshes the list for that kind.
	 */
	private void setStatusColor() {
		switch (favType) {
		case 1:
			my_collection_goods.setTextColor(getResources().getColor(
					R.color.red_color));
			my_collection_cloud.setTextColor(getResources().getColor(
					R.color.cell_title));
			my_collect_goods_line.setVisibility(View.VISIBLE);
			my_collect_cloud_line.setVisibility(View.GONE);
			break;
		case 2:
			my_collection_goods.setTextColor(getResources().getColor(
					R.color.cell_title));
			my_collection_cloud.setTextColor(getResources().getColor(
					R.color.red_color));

			my_collect_goods_line.setVisibility(View.GONE);
			my_collect_cloud_line.setVisibility(View.VISIBLE);

			break;
		// Any value other than 1 or 2 is set back to 1, so later requests and row clicks act as
		// the goods tab.
		default:
			favType = 1;
			my_collection_goods.setTextColor(getResources().getColor(
					R.color.red_color));
			my_collection_cloud.setTextColor(getResources().getColor(
					R.color.cell_title));
			my_collect_cloud_line.setVisibility(View.GONE);

			break;
		}
		// The refresh runs through post, so it happens later on the UI thread rather than inside
		// onResume or the click handler.
		pullFrame.post(new Runnable() {

			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	private void initView() {
		my_collection_goods = (TextView) findViewById(R.id.my_collection_goods);
		my_collection_cloud = (TextView) findViewById(R.id.my_collection_cloud);
		my_collection_goods.setOnClickListener(this);
		my_collection_cloud.setOnClickListener(this);
		listview_my_collection = (NoDataListView) findViewById(R.id.listview_my_collection);
		listview_my_collection.background = R.drawable.nodata_collect;
		listviewAdapter = new MyCollectionAdapter(this);
		listview_my_collection.setAdapter(listviewAdapter);
		my_collect_cloud_line = findViewById(R.id.my_collect_cloud_line);
		my_collect_goods_line = findViewById(R.id.my_collect_goods_line);
		listview_my_collection.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_collection_goods:
			favType = 1;
			setStatusColor();
			break;
		case R.id.my_collection_cloud:
			favType = 2;
			setStatusColor();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns null when the adapter list is null or empty, hence the null check.
		BeanMyCollection beanMyCollection = (BeanMyCollection) parent
				.getAdapter().getItem(position);
		if (beanMyCollection != null) {
			if (favType == 1) {
				Intent intent = new Intent(MyCollcetionActivity.this,
						WebViewGoodsActivity.class);
				BeanHomeGoods bean = new BeanHomeGoods();
				// For goods, the collected item id becomes the goods id as a string, and the
				// screen is opened with Key_TypeFlag 0.
				bean.setXspId(String.valueOf(beanMyCollection.getFavItemId()));
				bean.setShopId(beanMyCollection.getShopId());
				bean.setIsyd(beanMyCollection.getIsyd());
				bean.setSpecid(beanMyCollection.getSpecId());
				bean.setActid(beanMyCollection.getHdId());
				bean.setYdId(beanMyCollection.getYdId());
				bean.setPicUrl(beanMyCollection.getPicUrl());
				bean.setXsj(beanMyCollection.getXsj());
				bean.setXspName(beanMyCollection.getFavItemName());
				intent.putExtra("Key_BeanGoods", bean);
				intent.putExtra("Key_TypeFlag", 0);
				startActivity(intent);
			} else if (favType == 2) {
				Intent intent2 = new Intent(MyCollcetionActivity.this,
						CloudShoppingActivity.class);
				BeanHomeFinder beanFinder = new BeanHomeFinder();
				// For cloud shopping, the collected item id is passed on as the shop id.
				beanFinder.setShopId(beanMyCollection.getFavItemId());
				beanFinder.setIsyd(beanMyCollection.getIsyd());
				intent2.putExtra("Key_BeanShopping",
						beanFinder);
				startActivity(intent2);
			}
		}
	}

	@Override
	protected void searchHttpData(boolean isFirst) {
		// A first load always goes ahead; a next page goes ahead only while isLoadAll is false. If
		// a request is already in flight, nothing is sent and nothing is cancelled.
		if (isFirst || !httpXmlRequest.isLoadAll()) {
			if (!httpXmlRequest.isLoading()) {
				if (!isFirst) {
					// The progress dialog is shown only for next-page loads.
					ProgressShow(R.string.dialog_waitdata__tip);
				}
				RequestParams requestParams = UrlManager
						.getDefaultRequestParmas();
				requestParams.put("userId", PersonalCenter.getInstance(this)
						.getUserId());

				requestParams.put("favType", favType);

				// The first load resets to getPageFirst; each later load asks for one page more,
				// e.g. page 2 becomes page 3.
				if (isFirst) {
					httpXmlRequest.setPageNo(httpXmlRequest.getPageFirst());
				} else {
					httpXmlRequest.setPageNo(httpXmlRequest.getPageNo() + 1);
				}

				requestParams.put("toPage", httpXmlRequest.getPageNo());
				requestParams.put("pageSize", httpXmlRequest.getPageSize());

				httpXmlRequest.postData("http://util.framework.vjsp.cn/",
						"doServices", "http://mall-service.example/webservice/CmsWs",
						"doServices", "101035", requestParams,
						new HttpRequestListener() {

							@Override
							public void onProgress(long bytesWritten,
									long totalSize) {

							}

							@Override
							public void onFinish(boolean isOK) {
								// onFinish ignores isOK and switches to the UI thread, because
								// refreshHttpData changes views and the adapter.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										refreshHttpData();
									}
								});
							}
						});
			}
		}
	}

	@Override
	protected void refreshHttpData() {
		// isShow is set before the base refresh runs.
		listview_my_collection.isShow = true;
		super.refreshHttpData();
		// A result of 1 gives the adapter the parsed list. Any other result puts the no-data
		// background on the list and leaves the adapter as it was.
		if (httpXmlRequest.getResult() == 1) {
			List<BeanMyCollection> beans = httpXmlRequest
					.getBeanList(BeanMyCollection.class);
			listviewAdapter.addMyCollection(beans);
		} else {
			listview_my_collection
					.setBackgroundResource(R.drawable.shape_nodata_bg);
		}
	}

	public class MyCollectionAdapter extends BaseAdapter {
		private Context context;

		public MyCollectionAdapter(Context context) {
			this.context = context;
		}

		private List<BeanMyCollection> myCollections;

		/**
		 * Replaces the held list instead of adding to it, so the rows match only the latest list
		 * given.
		 */
		public void addMyCollection(List<BeanMyCollection> myCollections) {
			this.myCollections = myCollections;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Null and empty both give 0 rows.
			return (myCollections != null && myCollections.size() > 0) ? myCollections
					.size() : 0;
		}

		@Override
		public BeanMyCollection getItem(int position) {
			return (myCollections != null && myCollections.size() > 0) ? myCollections
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads myCollections directly; the list view only asks for rows when getCount is
			// above 0.
			final BeanMyCollection beanMyCollection = myCollections
					.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.cell_my_collection_listview_item, null);
				holder = new ViewHolder();
				holder.imageview_my_collection_icon = (ImageView) convertView
						.findViewById(R.id.imageview_my_collection_icon);

				holder.imageview_my_collection_shoppingcar = (ImageView) convertView
						.findViewById(R.id.imageview_my_collection_shoppingcar);
				holder.imageview_my_collection_delete = (ImageView) convertView
						.findViewById(R.id.imageview_my_collection_delete);
				holder.my_collection_title = (TextView) convertView
						.findViewById(R.id.my_collection_title);
				holder.my_collection_introduction = (TextView) convertView
						.findViewById(R.id.my_collection_introduction);
				holder.my_collection_price = (TextView) convertView
						.findViewById(R.id.my_collection_price);
				holder.my_collection_brand = (TextView) convertView
						.findViewById(R.id.my_collection_brand);
				// A new cell starts with price and brand hidden. Both branches below set every
				// varying view, so a reused cell keeps nothing from its previous row.
				holder.my_collection_price.setVisibility(View.GONE);
				holder.my_collection_brand.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (beanMyCollection != null) {
				holder.my_collection_title.setText(beanMyCollection
						.getFavItemName());

				ImageLoaderEx.getInstance().displayImage(
						beanMyCollection.getPicUrl(),
						holder.imageview_my_collection_icon,
						MyCollcetionActivity.this
								.getDefaultImageOptions(R.drawable.default_header));
				// Goods entries show the price and the cart button; other entries hide the price
				// and the cart button.
				if (beanMyCollection.getFavType() == 1) {
					holder.my_collection_price.setVisibility(View.VISIBLE);
					holder.imageview_my_collection_shoppingcar
							.setVisibility(View.VISIBLE);
					holder.my_collection_brand.setVisibility(View.GONE);
					// The price is getXsj put through the money_format_text format string.
					holder.my_collection_price.setText(String.format(
							MyCollcetionActivity.this.getResources()
									.getString(R.string.money_format_text),
							beanMyCollection.getXsj()));
					holder.my_collection_introduction.setVisibility(View.VISIBLE);
					holder.my_collection_introduction.setText(beanMyCollection
							.getDesc());
					holder.imageview_my_collection_delete
							.setVisibility(View.VISIBLE);
				} else {
					holder.my_collection_brand.setVisibility(View.INVISIBLE);
					holder.my_collection_price.setVisibility(View.GONE);
					holder.my_collection_introduction.setVisibility(View.VISIBLE);
					holder.my_collection_introduction.setText(beanMyCollection
							.getDesc());
					holder.imageview_my_collection_delete.setVisibility(View.VISIBLE);
					holder.imageview_my_collection_shoppingcar
					.setVisibility(View.INVISIBLE);
				}

				// Listeners are set again on every bind so they act on this row's entry, not on
				// the row the reused cell showed before.
				holder.imageview_my_collection_shoppingcar
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BeanHomeGoods bean = new BeanHomeGoods();
								bean.setXspId(beanMyCollection.getFavItemId());
								bean.setYdId(beanMyCollection.getYdId());
								bean.setActid(beanMyCollection.getHdId());
								bean.setIsyd(beanMyCollection.getIsyd());
								bean.setSpecid(beanMyCollection.getSpecId());
								bean.setShopId(beanMyCollection.getShopId());
								bean.setPicUrl(beanMyCollection.getPicUrl());
								bean.setXsj(beanMyCollection.getXsj());
								bean.setXspName(beanMyCollection.getFavItemName());
								// The cast holds because the adapter is built with the activity
								// itself in initView.
								ShopingCarManager.addShopingCar(
										(BaseFormActivity) context, bean);
							}
						});

				holder.imageview_my_collection_delete
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Nothing is deleted until the user confirms the question dialog.
								showMessageQuestion(
										R.string.collect_delete,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												postCancelCollect(beanMyCollection);
											}
										});
							}
						});
			}

			return convertView;
		}

		/**
		 * Uses a new HttpXmlRequest for each delete, so the list request's page number and loading
		 * state are left alone.
		 */
		private void postCancelCollect(
				final BeanMyCollection beanMyCollection) {
			final HttpXmlRequest details = new HttpXmlRequest(context);
			RequestParams requestParams = UrlManager.getDefaultRequestParmas();
			requestParams.put("userId", PersonalCenter.getInstance(context)
					.getUserId());

			requestParams.put("favItemId", beanMyCollection.getFavItemId());

			details.postData("http://util.framework.vjsp.cn/",
					"doServices", "http://mall-service.example/webservice/CmsWs",
					"doServices", "101037", requestParams,
					new HttpRequestListener() {

						@Override
						public void onProgress(long bytesWritten,
								long totalSize) {

						}

						@Override
						public void onFinish(boolean isOK) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Only a successful response removes anything. Once the tip is
									// dismissed, the entry is dropped from the list at once and
									// then the first page is fetched again.
									if (checkHttpResponseStatus(details)) {
										showMessageTip(
												details.getResultMessage(),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														myCollections
																.remove(beanMyCollection);
														MyCollectionAdapter.this
																.notifyDataSetChanged();
														MyCollcetionActivity.this
																.searchHttpData(true);
													}
												});
									}
								}
							});
						}
					});
		}

		public class ViewHolder {

			ImageView imageview_my_collection_icon,
					imageview_my_collection_shoppingcar,
					imageview_my_collection_delete;

			TextView my_collection_title, my_collection_introduction,
					my_collection_price, my_collection_brand;
		}
	}
}
