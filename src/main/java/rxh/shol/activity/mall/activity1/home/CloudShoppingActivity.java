/*
 * Shows one shop's page as a header cell above a list that mixes action rows, group titles and
 * rows of two goods, filled according to the action type picked in the header. Each query runs on
 * its own HttpXmlRequest, and each response callback returns to the UI thread through
 * runOnUiThread. It then rebuilds the whole row list from every request's current data through
 * createListViewCell. A first-page search fetches the shop info, which chains the service-staff
 * and brand queries, each brand then loading its own goods. Actions and goods are fetched as the
 * action type and the shop's isyd value decide. The static FLAG_COMPLETE_REFRESH flag lets the
 * actions callback suppress the rebuild that refreshHttpData would otherwise do.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuHandler;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuItem;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuListSingle;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.GoodsSearchManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanCloudShoppingInfo;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel1;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel2;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.bean.BeanShoppingKefuItem;
import rxh.shol.activity.mall.bean.BeanSpec;
import rxh.shol.activity.mall.controls.HeaderSearchView;

/**
 * Extends BaseFormActivity and overrides its searchHttpData and refreshHttpData hooks; pull
 * refresh, paging switches, progress dialogs and response checks all come from that base class.
 */
public class CloudShoppingActivity extends BaseFormActivity implements View.OnClickListener {

	// 区分全部、优惠、上新
	private int actionType;

	// http
	private HttpXmlRequest httpCloudShopping;
	/**
	 * Brand list request; its result feeds specList, and each brand then gets a request of its own
	 * for its goods.
	 */
	private HttpXmlRequest httpSpecList;
	/**
	 * Shared by searchHttpGoods and searchHttpSelfGoods, so at most one of them should be used for
	 * a given search; it is cancelled and cleared whenever the action type changes.
	 */
	private HttpXmlRequest httpGoods;
	/**
	 * Guide goods, queried only for action type 0 when isyd is not 2; its callback rebuilds the
	 * list directly.
	 */
	private HttpXmlRequest httpYdGoods; // 导购商品
	/**
	 * Paged alongside the goods; for type 0 its first three items are shown, and for type 3 all of
	 * them are.
	 */
	private HttpXmlRequest httpActions; // 优惠活动
	/**
	 * Fills userList once the shop info has loaded; created in onCreate before initView.
	 */
	private HttpXmlRequest detailsKeFu;

	// 版面
	private RelativeLayout relativeLayout;
	private JYHFilterMenuListSingle filterView1;
	private HeaderSearchView searchView;
	private CellCloudShoppingHeader cloudShoppingHeader;
	private PinnedSectionListView listView;
	private LinearLayout layoutEmpty;
	private ViewEmptyDataTip viewEmpty;
	private LinearLayout layoutKefu;
	private Button buttonOK;

	// 数据
	private static boolean FLAG_COMPLETE_REFRESH = false;
	/**
	 * Intent extra key for the shop bean; the same key passes the bean on to
	 * CloudShoppingYHJActivity.
	 */
	public static final String Key_BeanShopping = "Key_BeanShopping";
	/**
	 * Read on almost every query and rebuild (getShopId, getIsyd) without null checks, so the
	 * launching intent must carry it. An isyd of 2 selects the self-run-shop branch named in the
	 * code's own comments.
	 */
	private BeanHomeFinder beanShopping;
	/**
	 * Flat row list backing the adapter; createListViewCell clears it and refills it from scratch
	 * each time.
	 */
	private List<CellValue> dataList;
	/**
	 * Replaced wholesale by the brand response; each BeanSpec also carries its own request, goods
	 * list and lock.
	 */
	private List<BeanSpec> specList;
	/**
	 * Stays null until the service-staff query succeeds, and the click handler checks for that.
	 */
	private List<BeanShoppingKefuItem> userList;
	private boolean saerchCloudGoods = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		initSystemBar();

		// 设置左按钮事件为退出
		setLeftButtonOnDefaultClickListen();
		// 设置右按钮图片及点击事件
		setRightButtonBackground(R.drawable.selector_navbar_shoppingcar);
		// The right navbar button toggles the filter menu open or closed.
		setRightButtonOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filterView1.isOpen()) {
					filterView1.close();
				} else {
					filterView1.open();
				}
			}
		});

		// 得到页面传参
		beanShopping = (BeanHomeFinder) getIntent()
				.getSerializableExtra(Key_BeanShopping);

		// 上下拉刷新控制
		setInitPullHeaderView();
		// Paging stays off until createListViewCell turns it on for the list types that page.
		setLoadNextPageEnabled(false);

		detailsKeFu = new HttpXmlRequest(this);
		// Must run before setInitPullOfListView, because listView is only assigned inside
		// initView.
		initView();

		// 上下拉刷新控制
		setInitPullOfListView(listView);
		// Category filters are fetched once at start-up, apart from any pull refresh.
		searchHttpFilterGoods();
	}

	private void initView() {
		layoutKefu = (LinearLayout) findViewById(R.id.layoutKefu);
		// Every branch of createListViewCell keeps this layout hidden as well.
		layoutKefu.setVisibility(View.GONE);
		layoutKefu.setOnClickListener(this);

		layoutEmpty = (LinearLayout) findViewById(R.id.layoutEmpty);
		layoutEmpty.setVisibility(View.GONE);
		buttonOK = (Button) findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(this);

		viewEmpty = new ViewEmptyDataTip(this);
		viewEmpty.imageViewIcon.setImageResource(R.drawable.list_21);

		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
		// While the menu is open, pull refresh is told to wait. Confirming a filter selects the
		// header's all button; the chosen filter values reach the server only through
		// getFilterParams in the goods queries.
		filterView1 = new JYHFilterMenuListSingle(relativeLayout, new JYHFilterMenuHandler() {
			@Override
			public void onFilterOK() {
				setPullRefreshWait(false);
				// 搜索开始
				cloudShoppingHeader.setActionType(
						cloudShoppingHeader.buttonImageAll, true);
			}

			@Override
			public void onClose() {
				setPullRefreshWait(false);
			}

			@Override
			public void onOpen() {
				setPullRefreshWait(true);
			}
		});
		filterView1.setIsSingleView(false);

		searchView = new HeaderSearchView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		SetFormContextView(searchView, params);

		// Any change to the search text switches the header back to all. Each query later reads
		// the text through getSearchText.
		searchView.setOnSearchTextChangedListener(new HeaderSearchView.HeaderSearchViewListener() {
			@Override
			public void onSearchTextChanged(String text) {
				cloudShoppingHeader.setActionType(
						cloudShoppingHeader.buttonImageAll, true);
			}
		});

		httpCloudShopping = new HttpXmlRequest(this);
		httpSpecList = new HttpXmlRequest(this);
		httpGoods = new HttpXmlRequest(this);
		// Goods, guide goods and activities are fetched 20 items at a time, and the same size is sent as
		// pageSize.
		httpGoods.setPageSize(20); // 分页大小
		httpYdGoods = new HttpXmlRequest(this);
		httpYdGoods.setPageSize(20); // 分页大小
		httpActions = new HttpXmlRequest(this);
		httpActions.setPageSize(20); // 分页大小

		dataList = new ArrayList<CellValue>();
		specList = new ArrayList<BeanSpec>();

		// The header first shows the passed-in shop bean; refreshHttpShoppingInfo later gives it
		// the fetched BeanCloudShoppingInfo, which the coupon row and action clicks read.
		cloudShoppingHeader = new CellCloudShoppingHeader(this);
		cloudShoppingHeader.initView(this);
		cloudShoppingHeader.setData(beanShopping);

		listView = (PinnedSectionListView) findViewById(R.id.listView);
		// Run with isInit true, so rows are built but the empty-tip and list visibility are left
		// as they are.
		createListViewCell(true);
		listView.setBackgroundColor(CloudShoppingActivity.this.getResources().getColor(R.color.form_background_gray));
		listView.setDividerHeight(0);
		// The header is added before setAdapter, as ListView requires on older Android releases.
		// Because of it, click positions count the header as row 0.
		listView.addHeaderView(cloudShoppingHeader);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(listViewClick);
		// Every header tab change goes through changeHeaderActionType, which resets the goods
		// request and starts a fresh first-page search.
		cloudShoppingHeader.setOnChangedOfActionType(new CellCloudShoppingHeader.CellCloudShoppingHeaderListener() {
					@Override
					public void onChangeAction(int intType) {
						changeHeaderActionType(intType);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the category filter to its first item and clears the search text.
		case R.id.buttonOK:
			resetFilterView1Setting();
			searchView.clearSearchText();
			break;
		case R.id.layoutKefu:
			// Without a login nothing opens. With a login, the dialog lists one button per staff
			// name; if userList is null or empty, it shows only the cancel button.
			if (checkIsLogin()) {
				CustomButtonListDialog.Builder dialog = new CustomButtonListDialog.Builder(CloudShoppingActivity.this);
				if (PersonalCenter.getInstance(getBaseContext()).isLogin() && userList != null && userList.size() > 0) {
					for (BeanShoppingKefuItem item : userList) {
						item.getUserId();
						item.getShopId();
						dialog.addButtonList(item.getUserName(), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
					}
				}
				dialog.setPositiveButton(R.string.dialog_button_cancel, null);
				dialog.create().show();
			}
			break;
		}
	}

	// 查询店铺客服
	private void postKeFu() {
		// Called only from refreshHttpShoppingInfo after the shop info succeeds. userList is
		// replaced only when the response status checks out, and otherwise keeps its earlier
		// value.
		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("shopId", beanShopping.getShopId());
		detailsKeFu.postData("http://util.framework.vjsp.cn/", "doServices", "http://support.mall-backend.example/webservice/CmsWs", "doServices", "101055", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if (checkHttpResponseStatus(detailsKeFu)) {
									userList = detailsKeFu.getBeanList(BeanShoppingKefuItem.class);
									for (BeanShoppingKefuItem item : userList) {
									}
								}
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open filter menu first and consumes the event; pull-refresh waiting is
		// released here too, and the activity only handles back normally once the menu is closed.
		if (keyCode == KeyEvent.KEYCODE_BACK && filterView1.isOpen()) {
			filterView1.close();
			setPullRefreshWait(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/***** ListView *****/

	private enum CellType {
		/**
		 * The order matches getItemViewType: group is 0, goods row is 1 and action row is 2.
		 */
		TypeGroup, TypeGoodsRow, TypeActionRow
	}

	/**
	 * Row model: cellValue holds a List of one or two BeanHomeGoods for a goods row, or a
	 * BeanActionListItem for an action row; cellTitle is set only for group rows.
	 */
	private class CellValue {
		public CellType cellType;
		public Object cellValue;
		public String cellTitle;
	}

	private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public int getItemViewType(int position) {
			// Must stay within getViewTypeCount's 3 and match the class built in getView, because
			// ListView hands back a recycled convertView only for the same view type.
			return dataList.get(position).cellType == CellType.TypeGroup ? 0
					: dataList.get(position).cellType == CellType.TypeGoodsRow ? 1
							: 2;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CellValue cellValue = dataList.get(position);

			// A recycled view always comes from the same view type, so the casts below match the
			// class created here.
			if (convertView == null) {
				if (cellValue.cellType == CellType.TypeGroup) {
					convertView = new CellHomeTitle(CloudShoppingActivity.this);
				} else if (dataList.get(position).cellType == CellType.TypeGoodsRow) {
					convertView = new CellHomeGoodsItemRow(CloudShoppingActivity.this);
					((CellHomeGoodsItemRow) convertView).initView(CloudShoppingActivity.this);
				} else {// TypeActionRow
					convertView = new CellHomeActionItem(CloudShoppingActivity.this);
					((CellHomeActionItem) convertView).initView(CloudShoppingActivity.this);
				}
			}

			if (cellValue.cellType == CellType.TypeGroup) {
				((CellHomeTitle) convertView).setData(cellValue.cellTitle);
			} else if (dataList.get(position).cellType == CellType.TypeGoodsRow) {
				((CellHomeGoodsItemRow) convertView).setData((List<BeanHomeGoods>) cellValue.cellValue, 0, 2, 2);
			} else {// TypeActionRow
				((CellHomeActionItem) convertView).setData((BeanActionListItem) cellValue.cellValue);
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public CellValue getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}
	};

	private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Asks the adapter view's own adapter rather than indexing dataList, because the
			// position includes the header row; for the header that adapter returns null, which
			// the next check turns away.
			CellValue cellValue = (CellValue) adapterView.getAdapter().getItem(position);
			if (cellValue == null || cellValue.cellType != CellType.TypeActionRow) {
				return;
			}

			BeanActionListItem beanAction = (BeanActionListItem) cellValue.cellValue;
			// An actType of 1 marks the coupon row that createListViewCell builds itself; it opens
			// the coupon page with the shop's yhjPic. Other actions show a tip when actStatus is 0
			// or 2, and otherwise open in the web view.
			if (1 == beanAction.getActType()) {
				Intent intent = new Intent(CloudShoppingActivity.this, CloudShoppingYHJActivity.class);
				intent.putExtra(Key_BeanShopping, beanShopping);
				intent.putExtra("url", cloudShoppingHeader.getBeanShoppingInfo().getYhjPic());
				startActivity(intent);
			} else if (0 == beanAction.getActStatus()) {
				showMessageTip(R.string.cloudshopping_actionunstart_tip);
			} else if (2 == beanAction.getActStatus()) {
				showMessageTip(R.string.cloudshopping_actionfinish_tip);
			} else {
				Intent intent = new Intent(CloudShoppingActivity.this, WebViewActionActivity.class);

				// The action takes isyd from the header's shop data; for isyd 1 or 3 it also takes
				// the shop id as ydid before being passed along.
				beanAction.setIsyd(cloudShoppingHeader.getData().getIsyd());
            	
            	if(beanAction.getIsyd()==1 || beanAction.getIsyd() == 3) {
					beanAction.setYdid(cloudShoppingHeader.getData().getShopId());
				}
				intent.putExtra("Key_BeanAction", beanAction);
				startActivity(intent);
			}
		}
	};

	/***** Action *****/

	@Override
	protected void searchHttpData(boolean isFirst) {
		// For example, type 0 with isyd 2 sends shop info, actions and self goods; type 0 with
		// isyd 1 sends shop info, actions, guide goods and goods; type 3 goes through
		// searchHttpGoods, which sends only the actions query. The repeat searchHttpActions calls
		// inside the goods methods return early on isLoading.
		if (isFirst) {
			searchHttpShoppingInfo();
		}
		if (isFirst && actionType == 0) {
			searchHttpActions(isFirst);
		}

		if (actionType == 0 && beanShopping.getIsyd() == 2) {
			searchHttpSelfGoods(isFirst); // 自营商店的所有商品
		} else if (actionType == 0 && beanShopping.getIsyd() != 2) {
			searchHttpYdGoods(isFirst); // 查询导购商品
			searchHttpGoods(isFirst); // 查询商品
		} else { // 其他情况只需要查询商品
			searchHttpGoods(isFirst);
		}
	}

	@Override
	protected void refreshHttpData() {
		// The base refresh handling runs first. The rebuild then depends on the request that ends
		// this kind of list: httpActions for type 3, and httpGoods for every other type.
		super.refreshHttpData();

		// 活动查询返回时已刷新过列表，这里不要继续做了
		if (FLAG_COMPLETE_REFRESH) {
			FLAG_COMPLETE_REFRESH = false;
		} else {
			if (actionType == 3) {
				// 只有活动信息时查询
				if (checkHttpResponseStatus(httpActions)) {
					createListViewCell(false);
				}
			} else {
				// 商品列表查询
				if (checkHttpResponseStatus(httpGoods)) {
					createListViewCell(false);
				}
			}
		}
	}

	// 获取店铺信息
	private void searchHttpShoppingInfo() {
		// Skips the call while a previous shop-info request is still running, so repeated
		// first-page searches do not stack up.
		if (httpCloudShopping.isLoading()) {
			return;
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		httpCloudShopping.postData("http://util.framework.vjsp.cn/", "doServices", "http://profile.mall-backend.example/webservice/CmsWs", "doServices", "707046", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshHttpShoppingInfo();
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	private void refreshHttpShoppingInfo() {
		// The service-staff and brand queries are chained here, so they start only after the shop
		// info has loaded successfully; if the shop info fails, neither of them runs.
		if (!checkHttpResponseStatus(httpCloudShopping)) {
			return;
		}
		BeanCloudShoppingInfo beanShoppingInfo = httpCloudShopping
				.getBeanObject(BeanCloudShoppingInfo.class);
		cloudShoppingHeader.setData(beanShoppingInfo);
		postKeFu();
		searchHttpSpecList();
	}

	// 优惠券、全部、上新变更时重新查询
	private void changeHeaderActionType(int actionType) {
		this.actionType = actionType;

		// The previous type's goods are dropped before the new search, so a late page for the old
		// tab cannot be merged into the new list.
		httpGoods.cancelRequests();
		httpGoods.cleanData();
		setLoadNextPageEnabled(false);

		// Posted to the pull frame so it runs after the current event. If the refresh indicator is
		// already showing, the first-page search is called directly; otherwise autoRefresh starts
		// it.
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				// 如果已显示提示中，无需再次提示
				if (pullFrame.isAutoRefresh()) {
					searchHttpData(true);
				} else {
					// 自动查询
					pullFrame.autoRefresh();
				}
			}
		});
	}

	// 清空筛选条件
	private void resetFilterView1Setting() {
		// The first item is the "全部" entry that refreshHttpFilterGoods always puts first, so
		// picking it removes the category filter. This does nothing if the filter list has not
		// loaded yet.
		List<JYHFilterMenuItem> menuList = filterView1.getItemList();
		if (menuList != null && menuList.size() > 0) {
			filterView1.setCurFilterItem(menuList.get(0));
		}
	}

	// 创建CELL，用于刷新界面
	private void createListViewCell(boolean isInit) {
		// Sections are added in this order: the coupon row, up to three actions, the brand groups,
		// then self goods or guide goods, and finally either the action list (type 3) or the
		// general goods list.
		this.dataList.clear();
		int intActionNum = 0;

		// 有优惠券时
		if ((actionType == 0 || actionType == 3)
				&& cloudShoppingHeader.getBeanShoppingInfo() != null && !TextUtils.isEmpty(cloudShoppingHeader.getBeanShoppingInfo().getYhjPic())) {
			BeanActionListItem actionItem = new BeanActionListItem();
			actionItem.setActName(this.getResources().getString(R.string.cloudshopping_youhuiquan_title));
			actionItem.setActUrl(cloudShoppingHeader.getBeanShoppingInfo().getYhjPic());
			actionItem.setActType(1);

			CellValue cellValue = new CellValue();
			cellValue.cellType = CellType.TypeActionRow;
			cellValue.cellValue = actionItem;

			dataList.add(cellValue);
			intActionNum++;
		}

		// 全部时，显示活动和品牌
		if (actionType == 0) {
			// 活动，最多显示3个
			if (httpActions.getDataArray() != null
					&& httpActions.getDataArray().size() > 0) {
				List<BeanActionListItem> actionList = httpActions
						.getBeanList(BeanActionListItem.class);
				if (actionList != null && actionList.size() > 0) {
					for (int i = 0; i < actionList.size(); i++) {
						CellValue cellValue = new CellValue();
						cellValue.cellType = CellType.TypeActionRow;
						cellValue.cellValue = actionList.get(i);
						dataList.add(cellValue);
						intActionNum++;
						// The cap counts the coupon row too: with a coupon and five actions, the
						// list shows the coupon and two actions.
						if (intActionNum >= 3) {
							break;
						}
					}
				}
			}

			// 品牌
			if (specList != null && specList.size() > 0) {
				for (BeanSpec beanSpec : specList) {
					CellValue cellValue = new CellValue();
					cellValue.cellType = CellType.TypeGroup;
					cellValue.cellTitle = beanSpec.getSpecName();

					dataList.add(cellValue);

					// Uses the same lock that the brand-goods callback holds while it replaces
					// this brand's goods list.
					synchronized (beanSpec.lock) {
						if (beanSpec.getGoodsList() != null
								&& beanSpec.getGoodsList().size() > 0) {
							// Goods are paired two to a row, so five goods give rows [0,1], [2,3]
							// and [4]. Each brand item is also given the shop's isyd value.
							for (int i = 0; i < beanSpec.getGoodsList().size(); i += 2) {
								List<BeanHomeGoods> goodsRowList = new ArrayList<BeanHomeGoods>();
								beanSpec.getGoodsList().get(i).setIsyd(beanShopping.getIsyd());
								goodsRowList.add(beanSpec.getGoodsList().get(i));
								if (i + 1 < beanSpec.getGoodsList().size()) {
                                    beanSpec.getGoodsList().get(i + 1).setIsyd(beanShopping.getIsyd());
									goodsRowList.add(beanSpec.getGoodsList().get(i + 1));
								}

								cellValue = new CellValue();
								cellValue.cellType = CellType.TypeGoodsRow;
								cellValue.cellValue = goodsRowList;

								dataList.add(cellValue);
							}
						}
					}
				}
			}
		}

		// 自营商家的所有商品
		if (actionType == 0 && beanShopping.getIsyd() == 2) {
			List<BeanHomeGoods> goodsList = httpGoods.getBeanList(BeanHomeGoods.class);
			if (goodsList != null && goodsList.size() > 0) {
				CellValue cellValue = new CellValue();
				cellValue.cellType = CellType.TypeGroup;
				cellValue.cellTitle = "商家商品";
				dataList.add(cellValue);

				for (int i = 0; i < goodsList.size(); i += 2) {
					List<BeanHomeGoods> goodsRowList = new ArrayList<BeanHomeGoods>();
					goodsRowList.add(goodsList.get(i));
					if (i + 1 < goodsList.size()) {
						goodsRowList.add(goodsList.get(i + 1));
					}

					cellValue = new CellValue();
					cellValue.cellType = CellType.TypeGoodsRow;
					cellValue.cellValue = goodsRowList;

					dataList.add(cellValue);
				}
			}
		}

		// 导购商品
		if (actionType == 0 && beanShopping.getIsyd() != 2) {
			List<BeanHomeGoods> goodsList = httpYdGoods.getBeanList(BeanHomeGoods.class);
			if (goodsList != null && goodsList.size() > 0) {
				CellValue cellValue = new CellValue();
				cellValue.cellType = CellType.TypeGroup;
				cellValue.cellTitle = "商铺商品";
				dataList.add(cellValue);

				for (int i = 0; i < goodsList.size(); i += 2) {
					List<BeanHomeGoods> goodsRowList = new ArrayList<BeanHomeGoods>();
					goodsRowList.add(goodsList.get(i));
					if (i + 1 < goodsList.size()) {
						goodsRowList.add(goodsList.get(i + 1));
					}

					cellValue = new CellValue();
					cellValue.cellType = CellType.TypeGoodsRow;
					cellValue.cellValue = goodsRowList;

					dataList.add(cellValue);
				}
			}
		}

		// 优惠时
		if (actionType == 3) {
			List<BeanActionListItem> actionList = httpActions
					.getBeanList(BeanActionListItem.class);
			if (actionList != null && actionList.size() > 0) {
				for (int i = 0; i < actionList.size(); i++) {
					CellValue cellValue = new CellValue();
					cellValue.cellType = CellType.TypeActionRow;
					cellValue.cellValue = actionList.get(i);
					dataList.add(cellValue);
				}
			}
		} else if (!(actionType == 0 && beanShopping.getIsyd() == 2)) {
			// 商品列表
			List<BeanHomeGoods> goodsList = httpGoods.getBeanList(BeanHomeGoods.class);
		
			if (goodsList != null && goodsList.size() > 0) {
				CellValue cellValue = new CellValue();
				cellValue.cellType = CellType.TypeGroup;
				// Each tab gets its own group title from the string resources; type 0 picks
				// between two titles by isyd.
				if (actionType == 0) {
					cellValue.cellTitle = beanShopping.getIsyd() != 2 ? this
							.getResources().getString(
									R.string.homefirst_pinpaidaixiao_title)
							: this.getResources().getString(
									R.string.homefirst_othergoods_title);
				} else if (actionType == 1) {
					cellValue.cellTitle = this.getResources().getString(
							R.string.cloudshopping_buttonall_title);
				} else if (actionType == 2) {
					cellValue.cellTitle = this.getResources().getString(
							R.string.cloudshopping_buttonnews_title);
				}

				dataList.add(cellValue);

				for (int i = 0; i < goodsList.size(); i += 2) {
					List<BeanHomeGoods> goodsRowList = new ArrayList<BeanHomeGoods>();
					goodsRowList.add(goodsList.get(i));
					if (i + 1 < goodsList.size()) {
						goodsRowList.add(goodsList.get(i + 1));
					}

					cellValue = new CellValue();
					cellValue.cellType = CellType.TypeGoodsRow;
					cellValue.cellValue = goodsRowList;

					dataList.add(cellValue);
				}
			}
		}

		listViewAdapter.notifyDataSetChanged();

		if (dataList.size() > 0) {
			// 开始自动分页
			if (actionType == 1 || actionType == 2
					|| (actionType == 0 && beanShopping.getIsyd() == 2)) {
				setLoadNextPageEnabled(true);
			}
		}

		// Skipped at init. With no rows and no active search text or filter, the list stays
		// visible with only its header; the empty tip shows only when a search or filter produced
		// nothing.
		if (!isInit) {
			// 没有商品时（优惠券无关）
			if (dataList.size() == 0) {
				if (!searchView.hasSearchParams()
						&& !filterView1.hasSearchParams()) {
					listView.setVisibility(View.VISIBLE);
					layoutEmpty.setVisibility(View.GONE);
					layoutKefu.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					layoutEmpty.setVisibility(View.VISIBLE);
					layoutKefu.setVisibility(View.GONE);
				}
			} else {
				layoutEmpty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				layoutKefu.setVisibility(View.GONE);
			}
		}
	}

	// 每个品牌下的商品
	private void searchHttpSpecGoods(final BeanSpec spec) {
		// Each brand creates its own request on first use, with 20 per page, so brands load in
		// parallel; a brand whose request is still loading is skipped.
		if (spec.getDetails() == null) {
			spec.setDetails(new HttpXmlRequest(this));
			spec.getDetails().setPageSize(20); // 分页大小
		}
		if (spec.getDetails().isLoading()) {
			return;
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("specId", spec.getSpecId());
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("pageSize", spec.getDetails().getPageSize());
		httpParams.put("toPage", spec.getDetails().getPageNo());
		// 输入框输入的查询内容
		searchView.getSearchText(httpParams);

		spec.getDetails().postData("http://util.framework.vjsp.cn/", "doServices", "http://catalog.mall-backend.example/webservice/CmsWs", "doServices", "202039", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if (checkHttpResponseStatus(spec.getDetails())) {
									synchronized (spec.lock) {
										List<BeanHomeGoods> listGoods = spec.getDetails().getBeanList(BeanHomeGoods.class);
										if(listGoods!=null){
											for(BeanHomeGoods goods:listGoods){
												 // Each returned item is tagged with its brand's spec
												 // id before the list is stored.
												 goods.setSpecid(spec.getSpecId());
											}
										}
										spec.setGoodsList(listGoods);
									}

									// The list is rebuilt every time a brand's goods arrive, so N
									// brands cause N rebuilds.
									createListViewCell(false); // 由于是后台查询，后查回时需要刷新
								}
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	// 查询商品列表
	private void searchHttpGoods(boolean isFirst) {
		if (httpGoods.isLoading()) {
			return;
		}

		// A first search resets to the first page. A next-page search stops once isLoadAll reports
		// the end; otherwise it moves from page P to P+1 and shows a progress dialog.
		if (isFirst) {
			httpGoods.setPageNo(httpGoods.getPageFirst()); // 从首页开始
		} else {
			if (httpGoods.isLoadAll()) {
				return;
			}
			httpGoods.setPageNo(httpGoods.getPageNo() + 1);
			// 分页查询时打开进度条
			ProgressShow(R.string.dialog_waitdata__tip);
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		if (actionType == 2) { // 上新
			httpParams.put("sort", 5);// 排序(如上新传入5)
		}
		// 分页参数
		httpParams.put("pageSize", httpGoods.getPageSize());
		httpParams.put("toPage", httpGoods.getPageNo());
		// 输入框输入的查询内容
		searchView.getSearchText(httpParams);

		// For type 3 only the actions query is sent; no goods request follows.
		if (actionType == 3) {
			// 优惠活动时，单独做查询
			searchHttpActions(isFirst);
		} else {
			if (actionType == 0) {
				searchHttpActions(isFirst);
			}

			// 筛选条件
			filterView1.getFilterParams(httpParams);

			if (beanShopping.getIsyd() == 3) {
				httpParams.put("ifPromoter", 1);
			}

			// The fourth argument is true only on the all tab for shops whose isyd is not 2; the
			// callback ends in refreshHttpData on the UI thread.
			GoodsSearchManager.searchHttpGoods(this, httpGoods, httpParams, actionType != 0 || beanShopping.getIsyd() == 2 ? false
					: true,
					new GoodsSearchManager.GoodsSearchListener() {
						@Override
						public void goodsSearchResult(HttpXmlRequest result) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									refreshHttpData();
								}
							};
							CloudShoppingActivity.this.runOnUiThread(runnable);
						}
					});
		}
	}

	/**
	 * 查询导购商品
	 * 
	 * @param isFirst
	 */
	private void searchHttpYdGoods(boolean isFirst) {
		// Same paging rules as searchHttpGoods, but on httpYdGoods. It always sends sort 3 and
		// range 1 along with the search text and filters.
		if (httpYdGoods.isLoading()) {
			return;
		}

		if (isFirst) {
			// 从首页开始
			httpYdGoods.setPageNo(httpYdGoods.getPageFirst());
		} else {
			if (httpYdGoods.isLoadAll()) {
				return;
			}
			httpYdGoods.setPageNo(httpYdGoods.getPageNo() + 1);
			// 分页查询时打开进度条
			ProgressShow(R.string.dialog_waitdata__tip);
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		httpParams.put("sort", 3);// 排序(如上新传入5)
		// 分页参数
		httpParams.put("pageSize", httpYdGoods.getPageSize());
		httpParams.put("toPage", httpYdGoods.getPageNo());
		httpParams.put("range", 1);
		// 输入框输入的查询内容
		searchView.getSearchText(httpParams);
		// 筛选条件
		filterView1.getFilterParams(httpParams);

		GoodsSearchManager.searchHttpGoods(this, httpYdGoods, httpParams, false,
				new GoodsSearchManager.GoodsSearchListener() {
					@Override
					public void goodsSearchResult(HttpXmlRequest result) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// The list is rebuilt here only when this request's status checks
								// out; the call does not go through refreshHttpData.
								if (checkHttpResponseStatus(httpYdGoods)) {
									createListViewCell(false);
								}
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	/**
	 * 查询自营商家全量商品
	 * 
	 * @param isFirst
	 */
	private void searchHttpSelfGoods(boolean isFirst) {
		// Same paging and parameters as searchHttpGoods on the shared httpGoods. It differs only
		// in the GoodsSearchManager method it ends with, which does not take the extra flag.
		if (httpGoods.isLoading()) {
			return;
		}

		if (isFirst) {
			httpGoods.setPageNo(httpGoods.getPageFirst()); // 从首页开始
		} else {
			if (httpGoods.isLoadAll()) {
				return;
			}
			httpGoods.setPageNo(httpGoods.getPageNo() + 1);
			// 分页查询时打开进度条
			ProgressShow(R.string.dialog_waitdata__tip);
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		if (actionType == 2) { // 上新
			httpParams.put("sort", 5);// 排序(如上新传入5)
		}
		// 分页参数
		httpParams.put("pageSize", httpGoods.getPageSize());
		httpParams.put("toPage", httpGoods.getPageNo());
		// 输入框输入的查询内容
		searchView.getSearchText(httpParams);

		if (actionType == 3) {
			// 优惠活动时，单独做查询
			searchHttpActions(isFirst);
		} else {
			if (actionType == 0) {
				searchHttpActions(isFirst);
			}

			// 筛选条件
			filterView1.getFilterParams(httpParams);

			if (beanShopping.getIsyd() == 3) {
				httpParams.put("ifPromoter", 1);
			}

			GoodsSearchManager.searchHttpSelfGoods(this, httpGoods, httpParams,
					new GoodsSearchManager.GoodsSearchListener() {
						@Override
						public void goodsSearchResult(HttpXmlRequest result) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									refreshHttpData();
								}
							};
							CloudShoppingActivity.this.runOnUiThread(runnable);
						}
					});
		}
	}

	/**
	 * Reuses httpSpecList's current page number and never resets it, unlike the goods queries.
	 */
	private void searchHttpSpecList() {
		if (httpSpecList.isLoading()) {
			return;
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		httpParams.put("pageSize", httpSpecList.getPageSize());
		httpParams.put("toPage", httpSpecList.getPageNo());
		httpSpecList.postData("http://util.framework.vjsp.cn/", "doServices", "http://catalog.mall-backend.example/webservice/CmsWs", "doServices", "202023", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshHttpSpecList();
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	private void refreshHttpSpecList() {
		// Calls the base refreshHttpData and not this class's override, so no goods or actions
		// rebuild is started here. When there are brands, each brand's goods response triggers the
		// rebuild; with no brands, the list is rebuilt at once.
		super.refreshHttpData();
		if (checkHttpResponseStatus(httpSpecList)) {
			specList = httpSpecList.getBeanList(BeanSpec.class);

			if (specList != null && specList.size() > 0) {
				for (BeanSpec beanSpec : specList) {
					searchHttpSpecGoods(beanSpec);
				}
			} else {
				createListViewCell(false);
			}
		}
	}

	// 扫描结果
	private void qrcodeFav(String qrcode) {
	}

	// 商品分类筛选条件
	private void searchHttpFilterGoods() {
		// A local request is created and handed into its own callback; it has no loading guard and
		// is sent only from onCreate.
		final HttpXmlRequest httpFilter = new HttpXmlRequest(this);
		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpFilter.postData("http://util.framework.vjsp.cn/", "doServices", "http://catalog.mall-backend.example/webservice/CmsWs", "doServices", "202035", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshHttpFilterGoods(httpFilter);
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}

	private void refreshHttpFilterGoods(HttpXmlRequest filter) {
		if (!checkHttpResponseStatus(filter)) {
			return;
		}

		// 取得商品分类
		List<BeanFilterGoodsLevel1> filterGoodsList = filter.getBeanList(BeanFilterGoodsLevel1.class);

		// Builds a two-level menu. The top entry "全部" has no key, and each category has its id
		// under firstType. A category with a sub-list gets a keyless "不限" child first, then one
		// secondType child per subcategory.
		List<JYHFilterMenuItem> menuList = new ArrayList<JYHFilterMenuItem>();
		JYHFilterMenuItem menuItem = new JYHFilterMenuItem();
		menuItem.setPostKey("firstType");
		menuItem.setTitle("全部");
		menuList.add(menuItem);

		if (filterGoodsList != null) {
			for (int i = 0; i < filterGoodsList.size(); i++) {
				menuItem = new JYHFilterMenuItem();
				menuItem.setPostKey("firstType");
				menuItem.setTitle(filterGoodsList.get(i).getSpdName());
				menuItem.setKey(filterGoodsList.get(i).getSpdId());

				menuList.add(menuItem);

				if (filterGoodsList.get(i).getSpxList() != null) {
					List<JYHFilterMenuItem> childsList = new ArrayList<JYHFilterMenuItem>();
					menuItem.setChilds(childsList);

					JYHFilterMenuItem childItem = new JYHFilterMenuItem();
					childItem.setPostKey("secondType");
					childItem.setTitle("不限");
					childsList.add(childItem);
					for (BeanFilterGoodsLevel2 goods : filterGoodsList.get(i).getSpxList()) {
						childItem = new JYHFilterMenuItem();
						childItem.setPostKey("secondType");
						childItem.setTitle(goods.getSpxName());
						childItem.setKey(goods.getSpxId());
						childsList.add(childItem);
					}
				}
			}
		}

		filterView1.setItemList(menuList);
	}

	// 活动列表
	private void searchHttpActions(boolean isFirst) {
		if (httpActions.isLoading()) {
			return;
		}

		// Same paging rules as the goods queries, applied to httpActions.
		if (isFirst) {
			httpActions.setPageNo(httpActions.getPageFirst());
		} else {
			if (httpActions.isLoadAll()) {
				return;
			}
			httpActions.setPageNo(httpActions.getPageNo() + 1);
			ProgressShow(R.string.dialog_waitdata__tip);
		}

		RequestParams httpParams = UrlManager.getDefaultRequestParmas();
		httpParams.put("userId", PersonalCenter.getInstance(this).getUserId());
		httpParams.put("shopId", beanShopping.getShopId());
		if (actionType == 2) { // 上新
			httpParams.put("sort", 5);// 排序(如上新传入5)
		}
		// 分页参数
		httpParams.put("pageSize", httpActions.getPageSize());
		httpParams.put("toPage", httpActions.getPageNo());
		// 输入框输入的查询内容
		searchView.getSearchText(httpParams);

		httpActions.postData("http://util.framework.vjsp.cn/", "doServices", "http://catalog.mall-backend.example/webservice/CmsWs", "doServices", "202009", httpParams, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// 单独优惠活动的查询不需要再查询列表了
								if (actionType == 3) {
									refreshHttpData();
								} else {
									// 全部中的活动，作为列表的一部分，直接刷新列表
									FLAG_COMPLETE_REFRESH = true;
									refreshHttpData();
									createListViewCell(false);
								}
							}
						};
						CloudShoppingActivity.this.runOnUiThread(runnable);
					}
				});
	}
}
