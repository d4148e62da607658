/*
 * Shows a paged list of goods requested with isGood=1, narrowed by a server-loaded category menu,
 * a local sort list, a further filter panel and the header search text. Text changes, the toolbar
 * search button, confirming a filter and each resume all post an automatic refresh on the pull
 * frame. The overrides searchHttpData and refreshHttpData fetch and show pages through the shared
 * goodshttp request. Results reach the list through HomeGoodsAdapter, an empty-data footer appears
 * when a response has no goods, and tapping a row opens the goods web page. All views must be
 * built in initView before any menu is filled or any page is requested.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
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
import rxh.shol.activity.mall.activity1.goods.JYHFilterMenuView;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.GoodsSearchManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel1;
import rxh.shol.activity.mall.bean.BeanFilterGoodsLevel2;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.controls.HeaderSearchView;

public class HomeSearchGoodsActivity extends BaseFormActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Intent extra key for the initial search text; onCreate reads it and initView puts it into
	 * the header search box.
	 */
	public final static String Key_Result = "Key_Result";
	
	private HeaderSearchView searchView;
	private ViewEmptyDataTip viewEmpty;
	private ListView listview_home_goods;
	/**
	 * Paging request shared by searchHttpData and refreshHttpData: its page number, loading flag
	 * and load-all flag decide whether a page is requested and which one, and its parsed list is
	 * what the adapter shows.
	 */
	private HttpXmlRequest   goodshttp;
	/**
	 * Goods from the latest successful response; a null or empty list switches the list to the
	 * empty-data footer.
	 */
	private List<BeanHomeGoods> beanHomeGoods;
	private HomeGoodsAdapter   homeGoodsAdapter;
	private JYHButtonImage     buttonImage1;
	private JYHButtonImage     buttonImage2;
	private RelativeLayout     layoutAttach;
	/**
	 * filterView1 holds the two-level category menu from the server, filterView2 the local sort
	 * list and filterview3 a further filter panel; all three add their selections to every goods
	 * request.
	 */
	private JYHFilterMenuListSingle  filterView1;
	private JYHFilterMenuListSingle  filterView2;
	private JYHFilterMenuView        filterview3;
	private String searchtext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setRightButtonText(R.string.search);
		setRightButtonOnClickListen(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Posting defers autoRefresh to the pull frame's message queue, so the refresh
				// starts after the current click has been handled; every refresh trigger in this
				// class uses the same pattern.
				pullFrame.post(new Runnable() {					
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});
			}
		});
		setLoadNextPageEnabled(true);
		goodshttp = new HttpXmlRequest(this);
		setInitPullHeaderView();    //启用刷新
		// The order matters here. searchtext must be read before initView copies it into the
		// search header. initView must find the list before setInitPullOfListView attaches it. The
		// category and sort menus can only be filled once initView has created filterView1 and
		// filterView2.
		searchtext = getIntent().getStringExtra(Key_Result);
		initView();
		setInitPullOfListView(listview_home_goods);
		searchHttpFilterGoods();
		
		refreshFilterOrderby();
	}
	
	@Override
	protected void onResume() {
		super.onResume();				
		// Every return to the foreground, the first one after onCreate included, triggers the pull
		// frame's automatic refresh, the same trigger used by search and filter changes.
		pullFrame.post(new Runnable() {					
			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	private void initView(){	
		viewEmpty = new ViewEmptyDataTip(this);
		// The empty-data footer is the screen height minus 170dp; for example, a 1920px-tall
		// screen at density 3 gives 1920 - 510 = 1410px.
		AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JyhLibrary.getScreenSize(this).y
				- JyhLibrary.dipToPx(this, 170));
		viewEmpty.setLayoutParams(layoutParams1);
		viewEmpty.imageViewIcon.setImageResource(R.drawable.list_21);
		viewEmpty.textView1.setVisibility(View.VISIBLE);
		viewEmpty.textView1.setText(R.string.wei_zhao_dao_goods);
		viewEmpty.buttonOK.setText(R.string.homegoods_emptydata_title);
		viewEmpty.buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Selects the category menu's first entry, the catch-all item that
				// refreshHttpFilterGoods builds first, and then empties the search box.
				resetFilterView1Setting();
				searchView.clearSearchText();
			}
		});
		
		searchView = new HeaderSearchView(this);
		searchView.setSearchText(searchtext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		SetFormContextView(searchView, layoutParams); 
		searchView.setOnSearchTextChangedListener(new HeaderSearchView.HeaderSearchViewListener() {		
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
		// These 14dp sizes replace the 16dp that setButtonImageStyle has just set, so this later
		// call decides the icon size.
		buttonImage1.setImageSizeOfDip(14, 14);
		buttonImage2.setImageSizeOfDip(14, 14);

		layoutAttach = (RelativeLayout) findViewById(R.id.layoutAttach);  
		// While a menu is open, pull-to-refresh is held back. Closing the menu releases it, and
		// confirming a choice releases it and posts a refresh so the new filter takes effect.
		filterView1 = new JYHFilterMenuListSingle(layoutAttach, new JYHFilterMenuHandler(){			
			@Override
			public void onOpen() {		
				buttonImage1.setSelected(true);
				setPullRefreshWait(true);   //防止下拉刷新
			}
			@Override
			public void onClose() {
				buttonImage1.setSelected(false);
				setPullRefreshWait(false);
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
		});
		filterView1.setIsSingleView(false);

		filterView2 = new JYHFilterMenuListSingle(layoutAttach, new JYHFilterMenuHandler(){			
			@Override
			public void onOpen() {
				buttonImage2.setSelected(true);
				setPullRefreshWait(true);   //防止下拉刷新
			}
			@Override
			public void onClose() {
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);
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
		});
		filterView2.setIsSingleView(true);

		// filterview3 also drives buttonImage2's selected state, and on confirm it closes itself
		// before posting the refresh.
		filterview3 = new JYHFilterMenuView(layoutAttach, new JYHFilterMenuHandler(){			
			@Override
			public void onOpen() {
				buttonImage2.setSelected(true);
				setPullRefreshWait(true);   //防止下拉刷新
			}
			@Override
			public void onClose() {
				buttonImage2.setSelected(false);
				setPullRefreshWait(false);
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
		});
		
		buttonImage1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {				
				// Only one panel is open at a time: tapping buttonImage1 first closes filterview3,
				// then the button's toggled selection decides whether filterView1 opens or closes.
				if (filterview3.isOpen()){
					filterview3.close();
				}
				buttonImage1.setSelected(!buttonImage1.isSelected());
				if (buttonImage1.isSelected()){
					filterView1.open();
				}
				else{
					filterView1.close();
				}
			}
		});

		buttonImage2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {				
				// Mirrors buttonImage1 but pairs buttonImage2 with filterview3, closing
				// filterView1 first; this button opens filterview3, not filterView2.
				if (filterView1.isOpen()){
					filterView1.close();
				}
				buttonImage2.setSelected(!buttonImage2.isSelected());
				if (buttonImage2.isSelected()){
					filterview3.open();
				}
				else{
					filterview3.close();
				}
			}
		});
	}

	/**
	 * Places the icon to the right of the text. The icon swaps between form_02 and form_03 with
	 * the button's selected state, so setSelected calls elsewhere flip it. The background uses the
	 * cell_detail color while pressed and white otherwise.
	 */
	@SuppressLint("NewApi")
	private void setButtonImageStyle(JYHButtonImage buttonImage){
    	buttonImage.setImageStyle(JYHButtonImage.ImageStyle.ImageRight);
    	buttonImage.setImageSizeOfDip(16,16);
    	
    	StateListDrawable listImageDrawable = new StateListDrawable();  
    	listImageDrawable.addState(new int[]{-android.R.attr.state_selected}, getResources().getDrawable(R.drawable.form_02)); 
    	listImageDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.form_03));
    	buttonImage.getImageView().setImageDrawable(listImageDrawable);
    	
    	StateListDrawable listBackDrawable = new StateListDrawable();  
    	listBackDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getResources().getColor(R.color.cell_detail) )); 
    	listBackDrawable.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(Color.WHITE ));
    	// setBackground exists only from API 16, so older devices fall back to
    	// setBackgroundDrawable; this branch is why the NewApi lint check is suppressed.
    	if (Build.VERSION.SDK_INT >= 16){
    		buttonImage.setBackground(listBackDrawable);
    	}
    	else{
    		 buttonImage.setBackgroundDrawable(listBackDrawable);
    	}
	}
	
	/**
	 * Builds and sends one page request. A next-page call stops once all pages are loaded, and any
	 * call is dropped while a request is in flight, so repeated scroll or refresh events cannot
	 * stack requests.
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		if (!isFirst && goodshttp.isLoadAll()){
			return; 
		}
		if (goodshttp.isLoading()) return;

		// Only next-page loads show the progress dialog.
		if (!isFirst){
			ProgressShow(R.string.dialog_waitdata__tip);
		}			
		RequestParams params = UrlManager.getDefaultRequestParmas();	  
		// A first load restarts at getPageFirst; otherwise the page advances by one, so after page
		// 2 the next request asks for page 3.
		if (isFirst){
			goodshttp.setPageNo(goodshttp.getPageFirst());   
		}
		else{
			goodshttp.setPageNo(goodshttp.getPageNo() + 1);
		}
		// Each filter and the search box add their current selection to the same params, so every
		// request carries all three menus and the text together.
		filterView1.getFilterParams(params);
		filterView2.getFilterParams(params);
		filterview3.getFilterParams(params);
		searchView.getSearchText(params);  
		params.put("isGood", 1);        //热销推荐 
		GoodsSearchManager.searchHttpGoods(this, goodshttp, params, false, new GoodsSearchManager.GoodsSearchListener() {			
			@Override
			public void goodsSearchResult(HttpXmlRequest details) {
				goodshttp = goodshttp;
				// refreshHttpData changes views, which Android allows only on the main thread, so
				// the result is handed over through runOnUiThread.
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

	/**
	 * Runs after each goods response; the list stays as it was when the response status check
	 * fails.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		if (checkHttpResponseStatus(goodshttp)) {
			beanHomeGoods = goodshttp.getBeanList(BeanHomeGoods.class);
			if (beanHomeGoods == null || beanHomeGoods.size() == 0 ){  //刷新无数据提示
				// The getParent check keeps the footer from being added again while it is already
				// attached to the list.
				if (viewEmpty.getParent() == null){
					listview_home_goods.addFooterView(viewEmpty);
				}
				listview_home_goods.setDividerHeight(0);  //不显示分割线
			}
			else{
				// A non-empty result removes the footer and restores a 1px divider.
				listview_home_goods.removeFooterView(viewEmpty);
				listview_home_goods.setDividerHeight(1);
			}
			// goodshttp's getBeanList holds every page loaded since the first, and addHomeGoods
			// clears the adapter first, so each page shows once.
			homeGoodsAdapter.addHomeGoods(beanHomeGoods);
			homeGoodsAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While the empty-data footer shows, the list holds no goods, and the wrapping adapter
		// yields null for the footer's row, so the null check stops navigation.
		BeanHomeGoods beanHomeGoods = (BeanHomeGoods) parent.getAdapter().getItem(position);
		if (beanHomeGoods != null ){
			Intent intent = new Intent(this, WebViewGoodsActivity.class);
			// The web page receives the whole goods bean under Key_BeanGoods and a type flag of 0.
			intent.putExtra("Key_BeanGoods", beanHomeGoods);
			intent.putExtra("Key_TypeFlag",0);
			startActivity(intent);			
		}
	}
	
	//刷新分类项
	private void searchHttpFilterGoods(){
		// Loads the category tree with its own request object, so it leaves goodshttp's paging
		// state alone. onFinish ignores its flag; refreshHttpFilterGoods checks the response
		// status on the UI thread instead.
		final HttpXmlRequest httpFilter = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		httpFilter.postData("http://util.framework.vjsp.cn/", 
				"doServices",
				"http://mall-api.example/webservice/CmsWs",
				"doServices",
				"202035", 
				params,				
			    new HttpRequestListener() {				
					@Override
					public void onProgress(long arg0, long arg1) {
					}

					@Override
					public void onFinish(boolean arg0) {
						Runnable runnable = new Runnable() { 	            	 
							@Override 
							public void run() { 
								refreshHttpFilterGoods(httpFilter);
							} 
						}; 	              		
						runOnUiThread(runnable); 
					}		
				});
	}
	
	//刷新商品分类列表
	private void refreshHttpFilterGoods(HttpXmlRequest filter){
    	// Builds the two-level category menu. It starts with the keyless 全部 entry under firstType,
    	// then adds each server category under firstType with its spdId as key.
    	if (checkHttpResponseStatus(filter)) {
    		List<BeanFilterGoodsLevel1> filterGoodsList = filter.getBeanList(BeanFilterGoodsLevel1.class);
    		List<JYHFilterMenuItem> menuList = new ArrayList<JYHFilterMenuItem>();
    		
    		//标题项
    		JYHFilterMenuItem menuItem = new JYHFilterMenuItem();
    		menuItem.setPostKey("firstType");
    		menuItem.setTitle("全部");
    		menuList.add(menuItem);
    		if (filterGoodsList != null){
    			for (int i = 0; i< filterGoodsList.size(); i++){
    				JYHFilterMenuItem menuItem1 = new JYHFilterMenuItem();
    				menuItem1.setPostKey("firstType");
    				menuItem1.setTitle(filterGoodsList.get(i).getSpdName());
    				menuItem1.setKey(filterGoodsList.get(i).getSpdId());
    				menuList.add(menuItem1);
    				//标题子项
    				if (filterGoodsList.get(i).getSpxList() != null){
    					// Only a category with a non-null sub-list gets children, led by a keyless
    					// 不限 entry under secondType. For example, category A with subcategories B
    					// and C gives A.childs = [不限, B, C], each child keyed by its spxId.
    					List<JYHFilterMenuItem> childsList = new ArrayList<JYHFilterMenuItem>();
    					menuItem1.setChilds(childsList);
    					JYHFilterMenuItem menuItem2 = new JYHFilterMenuItem();
    					menuItem2.setPostKey("secondType");
    					menuItem2.setTitle("不限");
    					childsList.add(menuItem2);
    					for (BeanFilterGoodsLevel2 goodsLevel2:filterGoodsList.get(i).getSpxList()){
    						JYHFilterMenuItem menuItem3 = new JYHFilterMenuItem();
    						menuItem3.setPostKey("secondType");
    						menuItem3.setTitle(goodsLevel2.getSpxName());
    						menuItem3.setKey(goodsLevel2.getSpxId());
    						childsList.add(menuItem3);
    					}
    				}
    			}
    		}
    		// Reached only when the status check passes, so a failed response keeps whatever list
    		// filterView1 already had.
    		filterView1.setItemList(menuList);
    	}
	}
	
	/**
	 * Selects the first menu entry, the keyless catch-all item. It does nothing while the menu is
	 * null or empty, for example before the category request has finished.
	 */
	private void resetFilterView1Setting(){
		List<JYHFilterMenuItem> menuList = filterView1.getItemList();
		if (menuList != null){
			if (menuList.size()>0){
				filterView1.setCurFilterItem(menuList.get(0));
			}
		}
	}
	
	//排序由本地加载
	private void refreshFilterOrderby(){
   	    // Sort entries come from a string array, each under postKey sort with a 1-based key; for
   	    // example, the third string gets key "3".
   	    List<JYHFilterMenuItem> menuList = new ArrayList<JYHFilterMenuItem>();
	    String[] stringList = getResources().getStringArray(R.array.filteroderby);
	    for (int i = 0; i < stringList.length;i++){   
	    	JYHFilterMenuItem menuItem = new JYHFilterMenuItem();
	    	menuItem.setPostKey("sort");
	    	menuItem.setTitle(stringList[i]);
	    	menuItem.setKey(String.valueOf(i+1));
	    	menuList.add(menuItem);
	    }
	    filterView2.setItemList(menuList);
	}
	
	
	/**
     * 热销推荐适配器
     */
    public class HomeGoodsAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own list and fills it by copying elements, so later changes to the
         * caller's list do not show until addHomeGoods runs again.
         */
        private List<BeanHomeGoods> homeGoods = new ArrayList<BeanHomeGoods>();        
        private Context context;
     
        public HomeGoodsAdapter(Context context) {
            this.context = context; 
        }

        /**
         * Replaces the whole content rather than appending; a null list just clears the adapter.
         */
        public void addHomeGoods(List<BeanHomeGoods> homeGoods) {
           this.homeGoods.clear();
            
            if (homeGoods != null) {
                for (BeanHomeGoods homeGood : homeGoods) {
                   this.homeGoods.add(homeGood);
                }
            }    
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return homeGoods != null && homeGoods.size() >0 ? homeGoods.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty list, and onItemClick checks for that before opening a
            // page.
            return homeGoods != null && homeGoods.size() >0 ? homeGoods.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so the findViewById
            // lookups run only when a row is first inflated.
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
            	// The price text comes from getXsj converted with Double.valueOf and formatted
            	// through the money_format_text resource.
            	String hxj = String.format(String.format(context.getResources().getString(R.string.money_format_text), Double.valueOf(beanHomeGoods.getXsj())));
                holder.home_goods_price.setText(hxj);		
                holder.home_goods_title.setText(beanHomeGoods.getXspName());
                ImageLoaderEx.getInstance().displayImage(beanHomeGoods.getPicUrl(), holder.imageview_home_goods,
                		HomeSearchGoodsActivity.this.getDefaultImageOptions(R.drawable.default_header));
                
                // Stars follow the score only for exact whole values 1.0 to 5.0: the first N stars
                // get star_01 and the rest star_02. Any other score, such as 0, 3.5 or 6, sets
                // star_02 on all five.
                if (beanHomeGoods.getScore() == 1.0) {
                	holder.star_img1.setImageResource(R.drawable.star_01);
                	holder.star_img2.setImageResource(R.drawable.star_02);
                	holder.star_img3.setImageResource(R.drawable.star_02);
                	holder.star_img4.setImageResource(R.drawable.star_02);
                	holder.star_img5.setImageResource(R.drawable.star_02);
				}else if (beanHomeGoods.getScore() == 2.0) {
                	holder.star_img1.setImageResource(R.drawable.star_01);
                	holder.star_img2.setImageResource(R.drawable.star_01);
                	holder.star_img3.setImageResource(R.drawable.star_02);
                	holder.star_img4.setImageResource(R.drawable.star_02);
                	holder.star_img5.setImageResource(R.drawable.star_02);
				}else if (beanHomeGoods.getScore() == 3.0) {
                	holder.star_img1.setImageResource(R.drawable.star_01);
                	holder.star_img2.setImageResource(R.drawable.star_01);
                	holder.star_img3.setImageResource(R.drawable.star_01);
                	holder.star_img4.setImageResource(R.drawable.star_02);
                	holder.star_img5.setImageResource(R.drawable.star_02);
				}else if (beanHomeGoods.getScore() == 4.0) {
                	holder.star_img1.setImageResource(R.drawable.star_01);
                	holder.star_img2.setImageResource(R.drawable.star_01);
                	holder.star_img3.setImageResource(R.drawable.star_01);
                	holder.star_img4.setImageResource(R.drawable.star_01);
                	holder.star_img5.setImageResource(R.drawable.star_02);
				}else if (beanHomeGoods.getScore() == 5.0) {
                	holder.star_img1.setImageResource(R.drawable.star_01);
                	holder.star_img2.setImageResource(R.drawable.star_01);
                	holder.star_img3.setImageResource(R.drawable.star_01);
                	holder.star_img4.setImageResource(R.drawable.star_01);
                	holder.star_img5.setImageResource(R.drawable.star_01);
				}else {
					holder.star_img1.setImageResource(R.drawable.star_02);
                	holder.star_img2.setImageResource(R.drawable.star_02);
                	holder.star_img3.setImageResource(R.drawable.star_02);
                	holder.star_img4.setImageResource(R.drawable.star_02);
                	holder.star_img5.setImageResource(R.drawable.star_02);
				}
            }
            return convertView;
        }

        /**
         * Caches one row's views so getView can rebind them without searching the layout again.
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
