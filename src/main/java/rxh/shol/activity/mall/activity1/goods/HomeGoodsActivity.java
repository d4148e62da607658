/*
 * Runs a goods list screen made of a search header, a pull-to-refresh ListView filled page by page
 * from a goods search, and filter and sort menus that share one attach layout. onCreate builds the
 * views, then fetches the category tree in a separate request that fills filterView1. Each refresh
 * is started by posting autoRefresh on the base pullFrame. searchHttpData gathers paging, each
 * menu's filter params and the search text into one request. Its result reaches refreshHttpData on
 * the UI thread and replaces the adapter's rows. The menus pause pull refresh while open and post
 * a new refresh when confirmed.
 */
package rxh.shol.activity.mall.activity1.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.JYHButtonImage;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuHandler;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuItem;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuListSingle;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.GoodsSearchManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel1;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel2;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.controls.HeaderSearchView;

public class HomeGoodsActivity extends BaseFormActivity implements AdapterView.OnItemClickListener {

	private HeaderSearchView	searchView;
	private ListView 			listview_home_goods ;
	private HomeGoodsAdapter 	homeGoodsAdapter;
	private HttpXmlRequest 		goodshttp;
	/**
	 * Rows parsed from the last response. The adapter copies them into its own list, so clearing
	 * this one in onStop leaves the shown rows intact.
	 */
	private List<BeanHomeGoods> beanHomeGoods;

	/**
	 * Attached as a list footer only while the last response had no rows; refreshHttpData adds and
	 * removes it.
	 */
	private ViewEmptyDataTip	viewEmpty;
	
	private JYHButtonImage		buttonImage1;
	private JYHButtonImage		buttonImage2;
	private JYHFilterMenuListSingle filterView1;		//筛选商品
	private JYHFilterMenuListSingle filterView2;		//排序
	/**
	 * Opened and closed by buttonImage2 and by the back key; its params are added to every goods
	 * search, like those of the other two menus.
	 */
	private JYHFilterMenuView 	filterview3;
	private RelativeLayout 		layoutAttach;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_goods);

		/* 左边返回上一界面按钮*/
		setLeftButtonOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the menus that the two header buttons open, then switches the host to its
				// first tab through the TabCloudMallActivity singleton.
				filterView1.close();
				filterview3.close();
				TabCloudMallActivity.getInstance().setCurrentTab(0);
			}
		});	
		
		/* 右边显示信息 */
		setRightButtonForMsg();
		
		setLoadNextPageEnabled(true);
		// goodshttp keeps the page number and loading state between calls to searchHttpData, so it
		// is created once here and reused for every page.
		this.goodshttp = new HttpXmlRequest(this);
		
		setInitPullHeaderView();
		// initView must run first, because it assigns listview_home_goods and the filter menus
		// that the next three calls use.
		initView();	
		
		setInitPullOfListView(this.listview_home_goods);
		// The category menu loads independently of the goods list and fills filterView1 when its
		// response arrives.
		searchHttpFilterGoods();
		refreshFilterOrderby();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers autoRefresh to the pull frame's message queue, after this lifecycle
		// callback returns, so the list is refreshed each time the screen resumes.
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});		
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only this field's list is emptied; the adapter keeps its own copy of the rows.
		if(beanHomeGoods !=null){
			beanHomeGoods.clear();
		}			
	}
	
	
	// 初始化视图
	private void initView(){
		/* 数据为空 */
		//添加为为空显示用到的样式
		viewEmpty = new ViewEmptyDataTip(this);
		// The footer height is the screen height minus 170dp, so it fills most of the list area.
		// On a 1920px-tall screen at density 3 that is 1920 - 510 = 1410px.
		AbsListView.LayoutParams emptyLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, JyhLibrary.getScreenSize(this).y-JyhLibrary.dipToPx(this, 170));
		viewEmpty.setLayoutParams(emptyLp);
		viewEmpty.imageViewIcon.setImageResource(R.drawable.list_21);
		viewEmpty.textView1.setVisibility(View.VISIBLE);
		viewEmpty.textView1.setText(R.string.wei_zhao_dao_goods);
		viewEmpty.buttonOK.setText(R.string.homegoods_emptydata_title);
		viewEmpty.buttonOK.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Puts the category menu back on its first entry, the 全部 item, and empties the
				// search text.
				resetFilterView1Setting();
				searchView.clearSearchText();
			}
		});
		
		/*自定义搜索View*/
		searchView = new HeaderSearchView(this);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		SetFormContextView(this.searchView, params);
		// Every change of the search text starts a new refresh, posted the same way as in
		// onResume.
		this.searchView.setOnSearchTextChangedListener(new HeaderSearchView.HeaderSearchViewListener() {
			
			@Override
			public void onSearchTextChanged(String text) {
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});					
			}
		});	
		
		listview_home_goods = (ListView) findViewById(R.id.listview_home_goods);
		homeGoodsAdapter = new HomeGoodsAdapter(this);
		listview_home_goods.setAdapter(homeGoodsAdapter);
		listview_home_goods.setOnItemClickListener(this);
		
		buttonImage1 = (JYHButtonImage) findViewById(R.id.buttonImage1);
		buttonImage2 = (JYHButtonImage) findViewById(R.id.buttonImage2);		

		
		setButtonImageStyle(buttonImage1);
		setButtonImageStyle(buttonImage2);
		buttonImage1.getTextView().setText(R.string.homegoods_filter_goods_title);
		buttonImage2.getTextView().setText(R.string.homegoods_filter_orderby_title);
		// These 14dp sizes override the 16dp set inside setButtonImageStyle, because they are
		// applied afterwards.
		buttonImage1.setImageSizeOfDip(14, 14);
		buttonImage2.setImageSizeOfDip(14, 14);
		
		layoutAttach = (RelativeLayout) findViewById(R.id.layoutAttach);
		// While the category menu is open, it selects buttonImage1 and pauses pull refresh.
		// Confirming resumes refresh and posts an autoRefresh so the list reloads with the new
		// category.
		filterView1 = new JYHFilterMenuListSingle(layoutAttach, new JYHFilterMenuHandler() {
			
			@Override
			public void onOpen() {
				buttonImage1.setSelected(true);
				setPullRefreshWait(true);
			}
			
			@Override
			public void onFilterOK() {
				setPullRefreshWait(false);
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});					
			}
			
			@Override
			public void onClose() {
				buttonImage1.setSelected(false);
				setPullRefreshWait(false);
			}
		});
		
		filterView1.setIsSingleView(false);
		
		filterView2 = new JYHFilterMenuListSingle(layoutAttach, new JYHFilterMenuHandler() {			
			//筛选控件打开，执行
			@Override
			public void onOpen() {
				buttonImage2.setSelected(true);
				setPullRefreshWait(true);
			}			
			//筛选控件关闭后确认，执行
			@Override
			public void onFilterOK() {
				setPullRefreshWait(false);
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});		

			}
			
			@Override
			public void onClose() {
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);
			}
		});			
		filterView2.setIsSingleView(true);
		
		// This is the menu shown by buttonImage2. Unlike the other two handlers, its onFilterOK
		// closes the menu itself before posting the refresh.
		filterview3=new JYHFilterMenuView(layoutAttach, new JYHFilterMenuHandler() {	
			
			@Override
			public void onOpen() {
				buttonImage2.setSelected(true);
				setPullRefreshWait(true);		
			}
			
			@Override
			public void onFilterOK() {
				setPullRefreshWait(false);
				filterview3.close();
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});		
			}
			
			@Override
			public void onClose() {
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);
			}
		});
		
		//筛选商品
		buttonImage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//如果状态为打开则关闭，状态为关闭则打开。
				if(filterview3.isOpen()==true){
					filterview3.close();
				}
				// The selected flag is toggled first and then read back, so it both tracks and
				// decides whether filterView1 opens. filterview3 is closed beforehand so the two
				// panels do not overlap in layoutAttach.
				buttonImage1.setSelected(!buttonImage1.isSelected());
				if(buttonImage1.isSelected()==true){
				    filterView1.open();
				}else{
					filterView1.close();
				}
			}
		});
		
		//商品排序
		buttonImage2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//如果状态为打开则关闭，状态为关闭则打开。
				if(filterView1.isOpen()==true){
					filterView1.close();
				}				
				// Same toggle as for buttonImage1, but it drives filterview3 and closes
				// filterView1 first.
				buttonImage2.setSelected(!buttonImage2.isSelected());
				if(buttonImage2.isSelected()==true){
					filterview3.open();
				}else{
					filterview3.close();
				}
				
			}
		});
	}
	
	/**
	 * NewApi is suppressed because setBackground, added in API 16, is only reached behind the
	 * SDK_INT check below; older versions use setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setButtonImageStyle(JYHButtonImage buttonImage){
		buttonImage.setImageStyle(JYHButtonImage.ImageStyle.ImageRight);
		buttonImage.setImageSizeOfDip(16, 16);
		
		// The icon follows the selected state: form_03 when selected, form_02 otherwise. The minus
		// sign marks a state that must be absent, so the two entries cover every case.
		StateListDrawable listImageDrawable = new StateListDrawable();
		listImageDrawable.addState(new int[] {-android.R.attr.state_selected},getResources().getDrawable(R.drawable.form_02));  
		listImageDrawable.addState(new int[] {android.R.attr.state_selected},getResources().getDrawable(R.drawable.form_03));  
		buttonImage.getImageView().setImageDrawable(listImageDrawable) ;   

		StateListDrawable listBackDrawable = new StateListDrawable();
		// The background shows the cell_detail color while pressed and white otherwise.
		listBackDrawable.addState(new int[] {android.R.attr.state_pressed},new ColorDrawable(getResources().getColor(R.color.cell_detail)));  
		listBackDrawable.addState(new int[] {-android.R.attr.state_pressed},new ColorDrawable(Color.WHITE));  
		if (Build.VERSION.SDK_INT >= 16) {
			buttonImage.setBackground(listBackDrawable);
		} else {
			buttonImage.setBackgroundDrawable(listBackDrawable);
		}
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back closes the first open menu, checked in the order filterView1, filterView2,
		// filterview3, and deselects its button. With no menu open it switches the host to tab 0.
		// The key is consumed on every one of these paths, so super's back handling is not
		// reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if(filterView1.isOpen() == true){
				filterView1.close();
				buttonImage1.setSelected(false);
				setPullRefreshWait(false);	
			}else
			if(filterView2.isOpen() == true){
				filterView2.close();
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);	
			}else			
			if(filterview3.isOpen() == true){
				filterview3.close();
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);	
			}else{
				TabCloudMallActivity.getInstance().setCurrentTab(0);
			}
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}	
		return ret;		
	}	
	
	@Override
	protected void searchHttpData(boolean isFirst) {
		// Loading happens only for a first-page load or when more pages remain, and only if no
		// request is running, so repeated triggers during a load are ignored. The progress dialog
		// appears only for next-page loads.
		if ((isFirst || !this.goodshttp.isLoadAll()) && !this.goodshttp.isLoading()) {// 还有下一页
			if (!isFirst)
				ProgressShow(R.string.dialog_waitdata__tip);
			
			RequestParams params = UrlManager.getDefaultRequestParmas();
			
			// A first load resets to getPageFirst; otherwise the page advances by one, for example
			// from page 2 to 3.
			if (isFirst)
				 goodshttp.setPageNo(goodshttp.getPageFirst());
			else goodshttp.setPageNo(goodshttp.getPageNo() + 1);
			
			// Each menu and the search header add their current selections to the same params
			// before isGood is fixed to 1.
			filterView1.getFilterParams(params);
			filterView2.getFilterParams(params);
			filterview3.getFilterParams(params);
			searchView.getSearchText(params);
			params.put("isGood", 1);
			
			// The result callback posts refreshHttpData to the UI thread, since that method
			// touches the list and adapter.
			GoodsSearchManager.searchHttpGoods(this, this.goodshttp, params,false, new GoodsSearchManager.GoodsSearchListener(){
				@Override
				public void goodsSearchResult(HttpXmlRequest details) {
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
		// Base handling runs first. A failed response status stops here and leaves the current
		// rows and footer untouched.
		super.refreshHttpData();	
		if (!checkHttpResponseStatus(this.goodshttp))
			return;

		beanHomeGoods = this.goodshttp.getBeanList(BeanHomeGoods.class);
		// An empty or missing page attaches viewEmpty once, since getParent is null only while it
		// is detached, and hides dividers. Any non-empty page removes the footer and restores a
		// 1px divider.
		if (beanHomeGoods == null || beanHomeGoods.size() == 0) {// 第一页又为空
			if (viewEmpty.getParent() == null)
				this.listview_home_goods.addFooterView(viewEmpty);// 重新添加空视图
			this.listview_home_goods.setDividerHeight(0);
		} else {
			this.listview_home_goods.removeFooterView(viewEmpty);// 不管是第几页我也把他移除
			this.listview_home_goods.setDividerHeight(1);
		}
		// 给数据适配器填充数据
		homeGoodsAdapter.addHomeGoods(beanHomeGoods);
		// addHomeGoods replaces the adapter's rows with this page, so a null list leaves the
		// adapter empty; the notify then redraws the list.
		homeGoodsAdapter.notifyDataSetChanged();			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// With a footer attached, ListView wraps the adapter and the footer position yields a
			// null item, so tapping viewEmpty opens nothing. Any exception here is swallowed.
			BeanHomeGoods beanGoods = (BeanHomeGoods) parent.getAdapter().getItem(position);

			if (beanGoods != null) {
				// The goods bean goes to the web detail page as an extra under Key_BeanGoods, with
				// Key_TypeFlag set to 0.
				Intent intent = new Intent(this, WebViewGoodsActivity.class);
				intent.putExtra("Key_BeanGoods", beanGoods);
				intent.putExtra("Key_TypeFlag", 0);
				startActivity(intent);				
			}
		} catch (Exception e) {
		}
	}  
	
	private void searchHttpFilterGoods(){
		// A separate request object keeps the category fetch from touching goodshttp's paging
		// state. It is final so the callback can reach it.
		final HttpXmlRequest httpFilter = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		httpFilter.postData("http://util.framework.vjsp.cn/", "doServices", "http://mall-service.example/webservice/CmsWs", "doServices", "202035", params, new HttpRequestListener(){
			@Override
			public void onProgress(long count, long total) {
			}
			@Override
			public void onFinish(boolean success) {
				// onFinish ignores success; refreshHttpFilterGoods checks getResult instead, and
				// runs on the UI thread because it updates filterView1.
				Runnable run = new Runnable() {
		            public void run() {
		            	refreshHttpFilterGoods(httpFilter);
		            }
				};
				runOnUiThread(run);
			}			
		});	
	}
	
	private void refreshHttpFilterGoods(HttpXmlRequest filter){
		// Only a result of 1 rebuilds the menu; otherwise filterView1 keeps its previous items.
		if(filter.getResult()== 1){
			List<BeanFilterGoodsLevel1> filterGoodsList =  filter.getBeanList(BeanFilterGoodsLevel1.class);
			
			List<JYHFilterMenuItem> menuList = new ArrayList<JYHFilterMenuItem>();
			// The leading 全部 item has the firstType post key and no key set, and
			// resetFilterView1Setting relies on it being first.
			JYHFilterMenuItem menuItem = new JYHFilterMenuItem();
			menuItem.setPostKey("firstType");
			menuItem.setTitle("全部");
			menuList.add(menuItem);
			
			if(filterGoodsList != null){
				for (int i = 0; i < filterGoodsList.size(); i++) {
					JYHFilterMenuItem menuItem1 = new JYHFilterMenuItem();
					menuItem1.setPostKey("firstType");
					menuItem1.setTitle(filterGoodsList.get(i).getSpdName());
					menuItem1.setKey(filterGoodsList.get(i).getSpdId());
					menuList.add(menuItem1);
					
					// A category with a child list gets a 不限 entry first, then one secondType
					// entry per subcategory. For category A with children x and y, and category B
					// without a child list, the menu is 全部, A (不限, x, y), B.
					if (filterGoodsList.get(i).getSpxList() != null) {                
						List<JYHFilterMenuItem> childsList = new ArrayList<JYHFilterMenuItem>();
						menuItem1.setChilds(childsList);

						//first item
						JYHFilterMenuItem menuItem2 = new JYHFilterMenuItem();
						menuItem2.setPostKey("secondType");
						menuItem2.setTitle("不限");
						childsList.add(menuItem2);						
						
						for (BeanFilterGoodsLevel2 goodsLevel2 : filterGoodsList.get(i).getSpxList()) {
							JYHFilterMenuItem menuItem3 = new JYHFilterMenuItem();
							menuItem3.setPostKey("secondType");
							menuItem3.setTitle(goodsLevel2.getSpxName());
							menuItem3.setKey(goodsLevel2.getSpxId());
							childsList.add(menuItem3);
						}
					}				         
				}	
			}				
			
			filterView1.setItemList(menuList);
		}
	}
	
	private void resetFilterView1Setting(){
		// Selects the first menu entry, the 全部 item added in refreshHttpFilterGoods. Does nothing
		// before the category list has loaded.
		List<JYHFilterMenuItem> menuList = filterView1.getItemList();
    	if(menuList != null && menuList.size() > 0){
    		filterView1.setCurFilterItem(menuList.get(0));
    	}		
	}
	
	private void refreshFilterOrderby(){
		List<JYHFilterMenuItem> menuList = new ArrayList<JYHFilterMenuItem>();
		String[] stringList = new String[0];
		// Each label becomes a sort item keyed by its 1-based position, so the first label gets
		// key "1".
		for (int i = 0; i < stringList.length; i++) {
			JYHFilterMenuItem menuItem = new JYHFilterMenuItem();
			menuItem.setPostKey("sort");
			menuItem.setTitle(stringList[i]);
			menuItem.setKey(String.valueOf(i + 1));
			menuList.add(menuItem);
		}		
		filterView2.setItemList(menuList);
	}
	
	
	/**
	 * Holds its own copy of the current page, guarded by lockObject so that a replacement by
	 * addHomeGoods cannot interleave with the reads in getCount, getItem and getView.
	 */
	public class HomeGoodsAdapter extends BaseAdapter {
		private List<BeanHomeGoods> homeGoods = new ArrayList<BeanHomeGoods>();
		private Context context;
		private Object lockObject = new Object();
		public HomeGoodsAdapter(Context context) {
			this.context = context;
		}

		public void addHomeGoods(List<BeanHomeGoods> homeGoods) {
			synchronized (lockObject) {
				this.homeGoods.clear();
				if (homeGoods != null) {
					for (BeanHomeGoods homegoods : homeGoods) {
						this.homeGoods.add(homegoods);
					}
				}
			}
		}

		@Override
		public int getCount() {
			synchronized (lockObject) {
				return homeGoods != null && homeGoods.size() > 0 ? homeGoods.size() : 0;
			}
		}

		@Override
		public Object getItem(int position) {
			synchronized (lockObject) {
				// For an empty list this returns null instead of indexing into the list.
				return homeGoods != null && homeGoods.size() > 0 ? homeGoods.get(position) : null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick uses the position, not the id.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			synchronized (lockObject) {
				final ViewHolder holder;

				// A new row inflates the cell layout and caches its child views in a ViewHolder
				// stored as the tag; a recycled row reuses that holder.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.cell_home_goods_listview_item, null);

					holder = new ViewHolder();
					holder.imageview_home_goods = (ImageView) convertView.findViewById(R.id.imageview_home_goods);
					holder.home_goods_title = (TextView) convertView.findViewById(R.id.home_goods_title);
					holder.home_goods_price = (TextView) convertView.findViewById(R.id.home_goods_price);

					holder.star_img1 = (ImageView) convertView.findViewById(R.id.star_img1);
					holder.star_img2 = (ImageView) convertView.findViewById(R.id.star_img2);
					holder.star_img3 = (ImageView) convertView.findViewById(R.id.star_img3);
					holder.star_img4 = (ImageView) convertView.findViewById(R.id.star_img4);
					holder.star_img5 = (ImageView) convertView.findViewById(R.id.star_img5);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				BeanHomeGoods beanHomeGoods = homeGoods.get(position);
				if (beanHomeGoods != null) {
					// 价格
					String xsj = String.format(String.format(context.getResources().getString(R.string.money_format_text), Double.valueOf(beanHomeGoods.getXsj())));

					// money_format_text is applied to the price string parsed as a Double; a
					// non-numeric price makes Double.valueOf throw.
					holder.home_goods_price.setText(xsj);
					// The image loads through ImageLoaderEx with default_header options. Only
					// exact whole scores from 1 to 5 set that many leading stars to star_01 and
					// the rest to star_02, so 3.0 gives three star_01, while 3.5 or 0 gives five
					// star_02.
					holder.home_goods_title.setText(beanHomeGoods.getXspName());
					// 图片
					ImageLoaderEx.getInstance().displayImage(beanHomeGoods.getPicUrl(), holder.imageview_home_goods, getDefaultImageOptions(R.drawable.default_header));

					// 星级
					if (beanHomeGoods.getScore() == 1.0) {
						holder.star_img1.setImageResource(R.drawable.star_01);
						holder.star_img2.setImageResource(R.drawable.star_02);
						holder.star_img3.setImageResource(R.drawable.star_02);
						holder.star_img4.setImageResource(R.drawable.star_02);
						holder.star_img5.setImageResource(R.drawable.star_02);
					} else if (beanHomeGoods.getScore() == 2.0) {
						holder.star_img1.setImageResource(R.drawable.star_01);
						holder.star_img2.setImageResource(R.drawable.star_01);
						holder.star_img3.setImageResource(R.drawable.star_02);
						holder.star_img4.setImageResource(R.drawable.star_02);
						holder.star_img5.setImageResource(R.drawable.star_02);
					} else if (beanHomeGoods.getScore() == 3.0) {
						holder.star_img1.setImageResource(R.drawable.star_01);
						holder.star_img2.setImageResource(R.drawable.star_01);
						holder.star_img3.setImageResource(R.drawable.star_01);
						holder.star_img4.setImageResource(R.drawable.star_02);
						holder.star_img5.setImageResource(R.drawable.star_02);
					} else if (beanHomeGoods.getScore() == 4.0) {
						holder.star_img1.setImageResource(R.drawable.star_01);
						holder.star_img2.setImageResource(R.drawable.star_01);
						holder.star_img3.setImageResource(R.drawable.star_01);
						holder.star_img4.setImageResource(R.drawable.star_01);
						holder.star_img5.setImageResource(R.drawable.star_02);
					} else if (beanHomeGoods.getScore() == 5.0) {
						holder.star_img1.setImageResource(R.drawable.star_01);
						holder.star_img2.setImageResource(R.drawable.star_01);
						holder.star_img3.setImageResource(R.drawable.star_01);
						holder.star_img4.setImageResource(R.drawable.star_01);
						holder.star_img5.setImageResource(R.drawable.star_01);
					} else {
						holder.star_img1.setImageResource(R.drawable.star_02);
						holder.star_img2.setImageResource(R.drawable.star_02);
						holder.star_img3.setImageResource(R.drawable.star_02);
						holder.star_img4.setImageResource(R.drawable.star_02);
						holder.star_img5.setImageResource(R.drawable.star_02);
					}
				}
			}
			return convertView;
		}

		/**
		 * Caches a row's view lookups so getView skips findViewById for recycled rows.
		 */
		public class ViewHolder {
			ImageView imageview_home_goods;
			TextView home_goods_title;
			TextView home_goods_price;
			
			ImageView star_img1;
			ImageView star_img2;
			ImageView star_img3;
			ImageView star_img4;
			ImageView star_img5;
		}
	}
}
