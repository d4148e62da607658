/*
 * Shows the user's shopping cart as one flat list of payment-type rows, shop header rows and goods
 * rows, and lets the user pick goods and go to checkout. On each resume the cart is reloaded from
 * the server and the response replaces listBeanShoping; createListIndex then rebuilds
 * listCellValue and listCellSection from it. Selection state lives on the shop and goods beans,
 * and each CellValue mirrors it for drawing. A click updates the beans, copies their state back
 * into every row and recomputes the totals. Quantity and delete actions in each goods row post to
 * the server and rebuild the list only when the request succeeds.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanShopingCarItem;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

/**
 * 购物车
 * 
 */
public class HomeShoppingCarActivity extends BaseFormActivity implements View.OnClickListener {
	private PinnedSectionListView listView;
	private ViewEmptyDataTip viewEmpty;
	/**
	 * Replaced as a whole by each refresh, so any CellValue indices built for the old list are
	 * stale until createListIndex runs again.
	 */
	private List<BeanShopingCarShop> listBeanShoping;
	private List<List<BeanShopingCarShop>> listCellSection;// 相应的商店列表
	/**
	 * Row model for the adapter, one entry per visible row in display order; every adapter method
	 * and the click handler index into it by list position.
	 */
	private List<CellValue> listCellValue;// 列表项目值
	private HttpXmlRequest httpXmlRequest;
	/**
	 * Set by calculateSales to true when at least one goods item in any shop is selected; the
	 * checkout button reads it.
	 */
	private boolean isHaveShoppingItem = false;
	private Button buttonOK;
	private LinearLayout layoutLine, layoutButtonOk;
	private TextView textViewNum, textViewPrice;

	/**
	 * Sets up the title bar and lists, then wires pull-to-refresh; the left title button and the
	 * back key both switch back to the first tab instead of closing the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);
		setLeftButtonOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabCloudMallActivity.getInstance().setCurrentTab(0);
			}
		});

		setRightButtonBackground(R.drawable.selector_nav_dian);
		setRightButtonForMsg();

		setFormTitle(R.string.tabhost_shoppingcar_title);
		httpXmlRequest = new HttpXmlRequest(this);
		listBeanShoping = new ArrayList<BeanShopingCarShop>();
		listCellValue = new ArrayList<CellValue>();
		listCellSection = new ArrayList<List<BeanShopingCarShop>>();
		setInitPullHeaderView();
		initView();
		// Must run after initView, because listView is null until initView looks it up.
		setInitPullOfListView(listView);
	}

	/**
	 * The back key is consumed here (returns true) and only switches tabs, so the activity is not
	 * finished by it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabCloudMallActivity.getInstance().setCurrentTab(0);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted to the frame's message queue so the refresh starts after the current layout pass,
		// and it runs again every time the screen comes back into view.
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	private void initView() {
		viewEmpty = new ViewEmptyDataTip(this);
		// The empty tip fills the screen height less 130dp, so it takes up the visible list area
		// when it is added as a footer.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, JyhLibrary.getScreenSize(this).y - JyhLibrary.dipToPx(this, 130));
		viewEmpty.setLayoutParams(layoutParams);
		viewEmpty.buttonOK.setText(R.string.shoppingcar_empty_title);
		viewEmpty.textView1.setVisibility(View.VISIBLE);
		viewEmpty.textview2.setVisibility(View.VISIBLE);
		viewEmpty.buttonOK.setVisibility(View.GONE);
		// Tapping the empty-cart icon sends the user to the first tab.
		viewEmpty.imageViewIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabCloudMallActivity.getInstance().setCurrentTab(0);
			}
		});
		listView = (PinnedSectionListView) findViewById(R.id.listView);
		listView.setBackgroundResource(R.color.white_color);
		listView.setDividerHeight(0);
		buttonOK = (Button) this.findViewById(R.id.buttonOK);
		textViewNum = (TextView) this.findViewById(R.id.textViewNum);
		textViewPrice = (TextView) this.findViewById(R.id.textViewPrice);
		buttonOK.setOnClickListener(this);
		// The adapter reads listCellValue directly, so that list must be rebuilt before
		// notifyDataSetChanged is called.
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(listViewClick);
		layoutLine = (LinearLayout) this.findViewById(R.id.layoutLine);
		layoutButtonOk = (LinearLayout) this.findViewById(R.id.layoutButtonOk);
	}

	// 列表项目适配器
	public PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
		// Three row classes (goods, shop header, payment type); getItemViewType returns itemType,
		// which is 0, 1 or 2, so a recycled convertView always has the class the row needs.
		public int getViewTypeCount() {
			return 3;
		};

		public int getItemViewType(int position) {
			return listCellValue.get(position).itemType;
		}

		public boolean isItemViewTypePinned(int viewType) {
			return false;
		}

		public int getCount() {
			return listCellValue.size();
		}

		// Positions past the row list, such as the empty-tip footer, report as disabled; getItem
		// returns null for them.
		public boolean isEnabled(int position) {
			return position < listCellValue.size();
		}

		public CellValue getItem(int position) {
			return (position < listCellValue.size() ? listCellValue.get(position) : null);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is built only when there is nothing to recycle; otherwise the
			// recycled view is cast by itemType and refilled below.
			CellValue cellValue = getItem(position);
			if (convertView == null) {
				if (cellValue.itemType == 1) {
					convertView = new CellShopingHeader(HomeShoppingCarActivity.this);
				} else if (cellValue.itemType == 2) {
					convertView = new CellPaymenttype(HomeShoppingCarActivity.this);
				} else {
					convertView = new CellShopingCarItem(HomeShoppingCarActivity.this);
				}
			}
			if (cellValue.itemType == 1) {
				BeanShopingCarShop beanShoping = listBeanShoping.get(cellValue.itemIndex);
				((CellShopingHeader) convertView).setData(beanShoping);
			} else if (cellValue.itemType == 2) {
				// Payment type 0 gets its own label and every other payment value uses the second
				// label.
				if (cellValue.itemPayType == 0) {
					((CellPaymenttype) convertView).setData(getResources().getString(R.string.shopingcar_paytype_0), cellValue.isSelected);
				} else {
					((CellPaymenttype) convertView).setData(getResources().getString(R.string.shopingcar_paytype_1), cellValue.isSelected);
				}
			} else {
				// For goods rows itemChildIndex is the item's index in the shop's full detail
				// list, gifts included, because createListIndex counts gifts when it assigns j.
				BeanShopingCarShop beanShoping = listBeanShoping.get(cellValue.itemIndex);
				BeanShopingCarItem beanShopingItem = beanShoping.getListdetail().get(cellValue.itemChildIndex);
				((CellShopingCarItem) convertView).setData(beanShoping, beanShopingItem);
			}
			return convertView;
		}
	};

	// 列表项目点击事件
	private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {

		// Toggles the clicked row, pushes the new state down to the goods it covers and back up to
		// the shop, then keeps selection within a single payment type before resyncing every row
		// and the totals.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter returned here can wrap ours when a footer is attached, and it gives null
			// for the footer row, which the check below ignores.
			CellValue cellValue = (CellValue) parent.getAdapter().getItem(position);
			if (cellValue != null) {
				cellValue.isSelected = !cellValue.isSelected;
				// A payment row covers every shop in its section, and only goods that are not
				// gifts and have status 0 change; a shop is flagged only if it had at least one
				// such item.
				if (cellValue.itemType == 2) { // 点击了付款方式
					List<BeanShopingCarShop> listTmp = listCellSection.get(cellValue.itemIndex);
					for (BeanShopingCarShop shopItem : listTmp) {
						boolean hasShoumaiIngGoodsItem = false;
						for (BeanShopingCarItem goodsItem : shopItem.getListdetail()) {
							if (goodsItem.getIszp() == 0 && goodsItem.getXspzt() == 0) {
								goodsItem.setSelected(cellValue.isSelected);
								hasShoumaiIngGoodsItem = true;
							}
						}
						if (hasShoumaiIngGoodsItem) {
							shopItem.setSelected(cellValue.isSelected);
						}
					}
				} else {
					BeanShopingCarShop beanShoping = listBeanShoping.get(cellValue.itemIndex);
					// A shop header toggles all of its non-gift goods with status 0; goods with
					// any other status keep their old state.
					if (cellValue.itemType == 1) { // 点击了商店
						for (BeanShopingCarItem shopItem : beanShoping.getListdetail()) {
							if (shopItem.getIszp() == 0 && shopItem.getXspzt() == 0) {
								shopItem.setSelected(cellValue.isSelected);
							}
						}
					} else { // 点击了商店里商品
						BeanShopingCarItem beanShopingItem = beanShoping.getListdetail().get(cellValue.itemChildIndex);
						beanShopingItem.setSelected(cellValue.isSelected);
					}
					// The scan stops at the first non-gift item that is unselected or at the first
					// item with status 1 or 2, which is also deselected there. Example: items
					// [selected, status 2] mark the shop unselected and clear the second item.
					if (cellValue.isSelected) { // 判断是否所有商品都被选择
						boolean isAllSelected = true;
						for (BeanShopingCarItem shopItem : beanShoping.getListdetail()) {
							if (shopItem.getIszp() == 0 && !shopItem.isSelected()) {// 商品未被选择
								isAllSelected = false;
								break;
							}
							if ((shopItem.getXspzt() == 1 || shopItem.getXspzt() == 2)) {
								shopItem.setSelected(false);
								isAllSelected = false;
								break;
							}
						}
						beanShoping.setSelected(isAllSelected);
					} else {
						beanShoping.setSelected(false);
					}
				}
				// 取消其他支付方式的选中
				for (CellValue tmpValue1 : listCellValue) {
					// Any row with a different payment type is cleared together with its bean, so
					// selections never span two payment types.
					if (tmpValue1.itemPayType != cellValue.itemPayType) {
						tmpValue1.isSelected = false;
						if (tmpValue1.itemType == 0) { // 商品项目
							BeanShopingCarShop shopItem = listBeanShoping.get(tmpValue1.itemIndex);
							BeanShopingCarItem goodsItem = shopItem.getListdetail().get(tmpValue1.itemChildIndex);
							goodsItem.setSelected(false);
						} else if (tmpValue1.itemType == 1) { // 商店项目
							BeanShopingCarShop shopItem = listBeanShoping.get(tmpValue1.itemIndex);
							shopItem.setSelected(false);
						}
					}
				}
				// 获取支付方式是否全部已经选中
				boolean isSelectedAll = true;
				// Looks only at rows with the clicked payment type; a single unselected goods row
				// or shop row makes the payment row unchecked.
				for (CellValue tmpValue1 : listCellValue) {
					if (tmpValue1.itemPayType != cellValue.itemPayType) {
						continue;
					}
					if (tmpValue1.itemType == 0) { // 商品项目
						BeanShopingCarShop shopItem = listBeanShoping.get(tmpValue1.itemIndex);
						BeanShopingCarItem goodsItem = shopItem.getListdetail().get(tmpValue1.itemChildIndex);
						if (!goodsItem.isSelected()) {
							isSelectedAll = false;
							break;
						}
					} else if (tmpValue1.itemType == 1) { // 商店项目
						BeanShopingCarShop shopItem = listBeanShoping.get(tmpValue1.itemIndex);
						if (!shopItem.isSelected()) {
							isSelectedAll = false;
							break;
						}
					}
				}
				// Copies the bean state back into every shop and goods row, since the steps above
				// changed the beans rather than the rows.
				for (CellValue tmpValue1 : listCellValue) {
					if (tmpValue1.itemType == 2) {
						if (tmpValue1.itemPayType == cellValue.itemPayType) {
							tmpValue1.isSelected = isSelectedAll;
						} else {
							tmpValue1.isSelected = false;
						}
					} else if (tmpValue1.itemType == 1) { // 商店项目跟随数据
						tmpValue1.isSelected = listBeanShoping.get(tmpValue1.itemIndex).isSelected();
					} else { // 商品项目跟随数据
						tmpValue1.isSelected = listBeanShoping.get(tmpValue1.itemIndex).getListdetail().get(tmpValue1.itemChildIndex).isSelected();
					}
				}
				// Totals are recomputed before the redraw so the bottom bar matches the rows.
				calculateSales();
				listViewAdapter.notifyDataSetChanged();
			}
		}
	};

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Checkout needs a login, a non-empty cart and at least one selected item; each failed
		// check shows its own tip and stops.
		switch (v.getId()) {
		case R.id.buttonOK:// 结算按钮
			if (checkIsLogin()) {
				if (listBeanShoping.size() == 0) {
					showMessageTip(R.string.shopingcar_empty_tip);
					return;
				}
				if (!isHaveShoppingItem) {
					showMessageTip(R.string.shopingcar_noselected_tip);
					return;
				}
				// Only the selected goods go to the confirmation screen, passed as a JSON string
				// under the key Key_BeanShop.
				List<BeanShopingCarShop> result = calculateOrderList();
				Intent buttonSettlementintent = new Intent(this, OrderConfirmActivity.class);
				String jsonShoping = JSON.toJSONString(result);
				buttonSettlementintent.putExtra("Key_BeanShop", jsonShoping);
				startActivity(buttonSettlementintent);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 重载网络请求
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		// A second load is skipped while one is still in flight on the shared request object.
		if (!httpXmlRequest.isLoading()) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(getApplicationContext()).getUserId());
			params.put("siteId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getSiteId());
			params.put("gsnmId", PersonalCenter.getInstance(getApplicationContext()).getCurSite().getGsnm());
			httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://cart.example/webservice/CmsWs", "doServices", "404002", params, new HttpRequestListener() {

				@Override
				public void onProgress(long current, long total) {}

				@Override
				public void onFinish(boolean success) {
					// The listener may be called off the main thread, so parsing and list updates
					// are moved to the UI thread; the success flag is ignored because
					// refreshHttpData checks the response itself.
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
	}

	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		if (checkHttpResponseStatus(httpXmlRequest)) {
			// Only a response that passes the status check replaces the cart; otherwise the old
			// data and rows stay.
			listBeanShoping = httpXmlRequest.getBeanList(BeanShopingCarShop.class);
			createListIndex();
		}
	}

	/**
	 * 创建列头项目 ，目的是支持粘性LISTVIEW
	 */
	private void createListIndex() {
		// Builds the rows by walking shops in server order. A new payment row and section start
		// whenever a shop's payment type differs from the previous shop's. Example: shops A(type
		// 0, 2 goods), B(type 0, 1 good), C(type 1, 1 good) give pay0, A, A1, A2, B, B1, pay1, C,
		// C1, with sections [A,B] and [C].
		listCellValue.clear();
		listCellSection.clear();
		// Placeholder so cellType is never null before the first payment row replaces it.
		CellValue cellType = new CellValue(0, 0);
		int intPayType = -1; // 用于划分商品项目支付类型
		List<BeanShopingCarShop> childList = new ArrayList<BeanShopingCarShop>();
		if (listBeanShoping != null) {
			for (int i = 0; i < listBeanShoping.size(); i++) {
				BeanShopingCarShop shoppingTmp = listBeanShoping.get(i);
				if (shoppingTmp.getPaymenttype() != intPayType) {
					intPayType = shoppingTmp.getPaymenttype();
					childList = new ArrayList<BeanShopingCarShop>();
					// itemIndex of a payment row is its section index in listCellSection, not a
					// shop index.
					cellType = new CellValue(listCellSection.size(), 0, 2, shoppingTmp.getPaymenttype());
					listCellValue.add(cellType);
					listCellSection.add(childList);
				}
				childList.add(shoppingTmp);
				List<BeanShopingCarItem> listTmp = shoppingTmp.getListdetail();
				CellValue cellValue = new CellValue(i, 0, 1, shoppingTmp.getPaymenttype());
				cellValue.isSelected = shoppingTmp.isSelected();
				listCellValue.add(cellValue);
				if (listTmp != null) {
					for (int j = 0; j < listTmp.size(); j++) {
						// Gifts get no row, but they stay in the shop's detail list and keep their
						// indices.
						if (listTmp.get(j).getIszp() == 0) { // 不是赠品的才记录
							CellValue cellValue1 = new CellValue(i, j, 0, shoppingTmp.getPaymenttype());
							cellValue1.isSelected = listTmp.get(j).isSelected();
							listCellValue.add(cellValue1);
							// A payment row starts checked when any non-gift item in its section
							// is selected.
							if (!cellType.isSelected && cellValue1.isSelected) {
								cellType.isSelected = true;
							}
						}
					}
				}
			}
		}
		// The empty tip is added only if it is not already attached, so repeated empty refreshes
		// do not stack footers; the checkout bar is hidden while it shows.
		if (listCellValue.size() == 0) { // 列表为空时，设置默认数据
			if (viewEmpty.getParent() == null) {
				listView.addFooterView(viewEmpty);
				layoutButtonOk.setVisibility(View.GONE);
				layoutLine.setVisibility(View.GONE);
			}
		} else {
			listView.removeFooterView(viewEmpty);
			layoutButtonOk.setVisibility(View.VISIBLE);
			layoutLine.setVisibility(View.VISIBLE);
		}
		listViewAdapter.notifyDataSetChanged();
		calculateSales();
	}

	/**
	 * 计算结算价格
	 */
	private void calculateSales() {
		// Adds up quantity and quantity times price for selected goods across all shops. Example:
		// 2 units at 10.5 plus 1 at 3 give count 3 and total 24.0.
		int intItemCount = 0;
		double intTotalPrice = 0, intItemTotalPrice;
		double intItemNoyh = 0;
		isHaveShoppingItem = false;
		// Each shop's own subtotal and its no-discount sum are stored on the shop bean and travel
		// with it to checkout.
		for (int i = 0; listBeanShoping != null && i < listBeanShoping.size(); i++) {
			List<BeanShopingCarItem> listTmp = listBeanShoping.get(i).getListdetail();
			intItemTotalPrice = 0;
			intItemNoyh = 0;
			for (int j = 0; listTmp != null && j < listTmp.size(); j++) {
				if (listTmp.get(j).isSelected()) {
					isHaveShoppingItem = true;
					intItemCount += listTmp.get(j).getXspnum();
					intItemTotalPrice += listTmp.get(j).getXspnum() * listTmp.get(j).getXspprice();
					intTotalPrice += listTmp.get(j).getXspnum() * listTmp.get(j).getXspprice();
					// The no-discount price is added once per selected item, not multiplied by its
					// quantity.
					intItemNoyh += listTmp.get(j).getXsppricenoyh();
				}
			}
			listBeanShoping.get(i).setOrderje(intItemTotalPrice);
			listBeanShoping.get(i).setXsppricenoyh(intItemNoyh);

		}
		textViewNum.setText(String.format(getResources().getString(R.string.shopingcar_itemnum_title), intItemCount));
		textViewPrice.setText(String.format(getResources().getString(R.string.money_format_text), intTotalPrice));
	}

	/**
	 * 筛选已经选择列表集合，用于结算页面
	 */
	private List<BeanShopingCarShop> calculateOrderList() {
		// Serializing and parsing back gives a separate copy, so the removals below leave the
		// displayed cart unchanged.
		String jsonBean = JSON.toJSONString(listBeanShoping);
		List<BeanShopingCarShop> result = JSON.parseArray(jsonBean, BeanShopingCarShop.class);
		int intShopingIndex = 0, intItemIndex;
		boolean isHaveBuy;
		// The index moves forward only when nothing is removed, because a removal shifts the next
		// element into the current index; shops with no selected goods are dropped.
		while (result.size() > intShopingIndex) {
			List<BeanShopingCarItem> listTmp = result.get(intShopingIndex).getListdetail();
			isHaveBuy = false;
			intItemIndex = 0;
			while (listTmp != null && listTmp.size() > intItemIndex) {
				BeanShopingCarItem shopingItem = listTmp.get(intItemIndex);
				if (!shopingItem.isSelected()) {
					listTmp.remove(intItemIndex);
				} else {
					isHaveBuy = true;
					intItemIndex++;
				}
			}
			if (isHaveBuy) {
				intShopingIndex++;
			} else {
				result.remove(intShopingIndex);
			}
		}
		return result;
	}

	/**
	 * One goods row. setData stores the shop and item beans that the plus, minus and delete
	 * buttons act on, so a recycled row acts on whatever it was last bound to.
	 */
	public class CellShopingCarItem extends LinearLayout implements View.OnClickListener {
		private BaseFormActivity context;
		private ImageView imageViewHeader;
		private TextView textViewTitle, textViewPrice, textViewNum, textViewkucun;
		private Button buttonReduction, buttonAdd, buttonChecked;
		private TextView buttonDel;
		private View viewLine;
		private BeanShopingCarItem beanShopingItem;
		BeanShopingCarShop beanShoping;
		HttpXmlRequest postOrder;
		private String xspzt;

		/**
		 * The check button has no click handler here; clicks on it go through the list's item
		 * click handler.
		 */
		public CellShopingCarItem(BaseFormActivity context) {
			super(context);
			this.context = context;
			inflate(context, R.layout.cell_shopping_car_listview_item, this);
			imageViewHeader = (ImageView) this.findViewById(R.id.imageViewHeader);
			textViewTitle = (TextView) this.findViewById(R.id.textViewTitle);
			textViewPrice = (TextView) this.findViewById(R.id.textViewPrice);
			textViewNum = (TextView) this.findViewById(R.id.textViewNum);
			textViewkucun = (TextView) this.findViewById(R.id.textViewkucun);
			buttonReduction = (Button) this.findViewById(R.id.buttonReduction);
			buttonAdd = (Button) this.findViewById(R.id.buttonAdd);
			buttonDel = (TextView) this.findViewById(R.id.buttonDel);
			buttonReduction.setOnClickListener(this);
			buttonAdd.setOnClickListener(this);
			buttonDel.setOnClickListener(this);
			buttonChecked = (Button) this.findViewById(R.id.buttonChecked);
			viewLine = this.findViewById(R.id.viewLine);
		}

		/**
		 * Minus sends type 0, plus type 1, and delete sends type 3 only after the user confirms
		 * the question dialog.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttonReduction: // 减
				postOrderData(0);
				break;
			case R.id.buttonAdd:
				postOrderData(1);
				break;
			case R.id.buttonDel:
				showMessageQuestion(R.string.shopingcar_remove_title, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						postOrderData(3);
					}
				});
				break;

			default:
				break;
			}
		}

		/**
		 * Sends the new absolute quantity with opt 2 for plus and minus, or opt 3 with quantity 0
		 * for delete. Example: quantity 3 plus sends buynum 4. The local bean changes only after a
		 * successful response.
		 */
		private void postOrderData(final int type) {
			// Minus is ignored at quantity 1, with no request and no progress dialog, so the
			// quantity never drops below 1 this way.
			if (type != 0 || beanShopingItem.getXspnum() > 1) {
				ProgressShow(R.string.dialog_waitdata__tip);
				final HttpXmlRequest postOrder = new HttpXmlRequest(HomeShoppingCarActivity.this);
				RequestParams params = UrlManager.getDefaultRequestParmas();
				params.put("userid", PersonalCenter.getInstance(context.getApplicationContext()).getUserId());
				params.put("xspid", beanShopingItem.getXspid());
				switch (type) {
				case 0:
					if (beanShopingItem.getXspnum() > 1) {
						params.put("buynum", beanShopingItem.getXspnum() - 1);
						params.put("opt", 2);
					} else {
						return;
					}
					break;
				case 1:
					params.put("opt", 2);
					params.put("buynum", beanShopingItem.getXspnum() + 1);
					break;
				case 3:
					params.put("opt", type);
					params.put("buynum", 0);
					break;
				default:
					return;
				}
				params.put("channel", "android");
				params.put("ydid", beanShopingItem.getYdid());
				// Each click uses its own request object, so a new action does not wait on or
				// cancel an earlier one.
				postOrder.postData("http://util.framework.vjsp.cn/", "doServices", "http://cart.example/webservice/CmsWs", "doServices", "404003", params, new HttpRequestListener() {

					@Override
					public void onProgress(long current, long total) {}

					@Override
					public void onFinish(boolean success) {
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								ProgressHide();
								// The progress dialog is hidden whether or not the request
								// succeeded.
								if (checkHttpResponseStatus(postOrder)) {
									// The server returns the item's current status, which replaces
									// the local status before the quantity is updated.
									xspzt = postOrder.getDataObject().getString("xspzt");
									beanShopingItem.setXspzt(Integer.valueOf(xspzt));
									// Status 1 or 2 clears the selection of the item and its shop,
									// so it leaves the totals.
									if (xspzt.equals("2") || xspzt.equals("1")) { // 商品下架或库存紧张
										beanShopingItem.setSelected(false);
										beanShoping.setSelected(false);
									}
									// On minus the item is removed when the new quantity would be
									// zero or less, and on delete always; a shop with no goods
									// left is also removed from the cart.
									switch (type) {
									case 0:
										if (beanShopingItem.getXspnum() - 1 <= 0) {
											beanShoping.getListdetail().remove(beanShopingItem);
											if (beanShoping.getListdetail().size() == 0) {
												listBeanShoping.remove(beanShoping);
											}
										} else {
											beanShopingItem.setXspnum(beanShopingItem.getXspnum() - 1);
										}
										break;
									case 1:
										beanShopingItem.setXspnum(beanShopingItem.getXspnum() + 1);
										break;
									case 3:
										beanShoping.getListdetail().remove(beanShopingItem);
										if (beanShoping.getListdetail().size() == 0) {
											listBeanShoping.remove(beanShoping);
										}
										break;
									}
									// Rebuilding the rows also recomputes the totals, so quantity
									// changes show in the bottom bar.
									createListIndex();
								}
							}
						};
						runOnUiThread(runnable);
					}

				});

			}
		}

		/**
		 * Fills the row from the beans; the status label is hidden for 0 and shows a text for 1 or
		 * 2.
		 */
		public void setData(BeanShopingCarShop beanShoping, BeanShopingCarItem beanItem) {
			this.beanShoping = beanShoping;
			beanShopingItem = beanItem;
			textViewTitle.setText(beanShopingItem.getXsptitle());
			textViewNum.setText(String.valueOf(beanShopingItem.getXspnum()));
			if (beanShopingItem.getXspzt() == 0) {
				textViewkucun.setVisibility(View.GONE);
			} else if (beanShopingItem.getXspzt() == 1) {
				textViewkucun.setText(getResources().getString(R.string.shopping_car_goods_xia_jia));
				textViewkucun.setVisibility(View.VISIBLE);
			} else if (beanShopingItem.getXspzt() == 2) {
				textViewkucun.setVisibility(View.VISIBLE);
				textViewkucun.setText(getResources().getString(R.string.shopping_car_goods_ku_cun_jing_zhang));
			}
			ImageLoaderEx.getInstance().displayImage(beanShopingItem.getXsppic(), imageViewHeader, context.getDefaultImageOptions(R.drawable.default_header));
			String moneyString = String.format(context.getResources().getString(R.string.money_format_text), beanItem.getXspprice());
			textViewPrice.setText(moneyString);
			buttonChecked.setSelected(beanItem.isSelected());
			// The divider runs full width under the shop's last detail entry (found with equals)
			// and is indented 10dp under every other row.
			int intSize10 = JyhLibrary.dipToPx(context, 10); // 下划线的开始位置
			LayoutParams params = (LayoutParams) viewLine.getLayoutParams();
			if (beanItem != null && beanShoping != null && beanShoping.getListdetail() != null && beanShoping.getListdetail().size() > 0
					&& beanShoping.getListdetail().get(beanShoping.getListdetail().size() - 1).equals(beanItem)) {
				params.setMargins(0, 0, 0, 0);
			} else {
				params.setMargins(intSize10, 0, 0, 0);
			}
			viewLine.setLayoutParams(params);
		}

	}

	/**
	 * One list row; which list itemIndex points into depends on itemType, and only goods rows use
	 * itemChildIndex.
	 */
	private class CellValue {
		public CellValue(int index, int childindex) {
			itemIndex = index;
			itemChildIndex = childindex;
			itemType = 0;
			itemPayType = 0;
			isSelected = false;
		}

		public CellValue(int index, int childindex, int type) {
			itemIndex = index;
			itemChildIndex = childindex;
			itemType = type;
			itemPayType = 0;
			isSelected = false;
		}

		public CellValue(int index, int childindex, int type, int paytype) {
			itemIndex = index;
			itemChildIndex = childindex;
			itemType = type;
			itemPayType = paytype;
			isSelected = false;
		}

		/**
		 * For shop and goods rows this is an index into listBeanShoping; for payment rows it
		 * indexes listCellSection.
		 */
		public int itemIndex;
		public int itemChildIndex;
		public int itemType; // 0子项目1头列项目2付款行
		public int itemPayType; // 付款类型
		public boolean isSelected; // 是否已经选择
	}

}
