/*
 * A shop card on the mall home page showing the shop's picture, name, memo and distance, a "more"
 * button, and a row of that shop's goods. initView must run once before setData: it looks up the
 * views, initialises the goods row and creates the paged request object. For a non-null shop,
 * setData fills the texts and image and starts a goods search. The search callback moves back to
 * the UI thread, pads the results to three and hands them to the goods row.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.controls.JYHButtonImage;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.GoodsSearchManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

@SuppressLint("NewApi")
public class CellHomeShopping extends LinearLayout {
	private BaseFormActivity context;

	private ImageView imageViewShopping;
	private TextView textViewShoppingName;
	private TextView textViewShoppingMemo;
	private TextView textViewShoppingPeisong;
	private TextView textViewGpsRange;

	private JYHButtonImage buttonMore;

	private CellHomeGoodsItemRow cellGoodsItemRow;

	private BeanHomeFinder beanShoppingData;
	/**
	 * One request object per card, reused by every search; its page size and page number feed the
	 * search parameters, and it holds the response that refreshGoodsData reads.
	 */
	HttpXmlRequest details;

	public CellHomeShopping(Context context) {
		super(context);
		inflate(context, R.layout.cell_first_home_cloudshop_item, this);
	}

	public CellHomeShopping(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cell_first_home_cloudshop_item, this);
	}

	public CellHomeShopping(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.cell_first_home_cloudshop_item, this);
	}

	/**
	 * Must run before setData, since setData and the search use the views and request object
	 * created here.
	 */
	public void initView(final BaseFormActivity context) {
		this.context = context;
		imageViewShopping = (ImageView) findViewById(R.id.imageViewShopping);
		textViewShoppingName = (TextView) findViewById(R.id.textViewShoppingName);
		textViewShoppingMemo = (TextView) findViewById(R.id.textViewShoppingMemo);
		textViewShoppingPeisong = (TextView) findViewById(R.id.textViewShoppingPeisong);
		textViewShoppingPeisong.setText("");
		textViewGpsRange = (TextView) findViewById(R.id.textViewGpsRange);
		textViewGpsRange.setText("");

		buttonMore = (JYHButtonImage) findViewById(R.id.buttonMore);
		buttonMore.setBackgroundColor(0x00000000);
		buttonMore.getTextView().setTextColor(getResources().getColor(R.color.cell_more));
		buttonMore.getTextView().setText(R.string.homefirst_more_title);
		buttonMore.setVisibility(View.VISIBLE);
		buttonMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the mall tab activity on tab index 2 rather than a page for this shop.
				Intent intent = new Intent(context, TabCloudMallActivity.class);
				intent.putExtra(TabCloudMallActivity.Key_CurShowTabIndex, 2);
				context.startActivity(intent);
			}
		});

		cellGoodsItemRow = (CellHomeGoodsItemRow) findViewById(R.id.cellHomeGoodsItemRow);
		cellGoodsItemRow.initView(context);
		
		details = new HttpXmlRequest(context);
		// Page size 3 matches the three slots of the goods row.
		details.setPageSize(3);

	}

	/**
	 * A null shop clears the name and memo and hides all goods slots; any other shop also starts a
	 * goods search whose result arrives later.
	 */
	public void setData(final BeanHomeFinder beanItem) {
		beanShoppingData = beanItem;
		if (beanItem != null) {
			textViewShoppingName.setText(beanShoppingData.getShopName());
			textViewShoppingMemo.setText(beanShoppingData.getShopsm());

			textViewGpsRange.setText(beanShoppingData.getRange());

			ImageLoaderEx.getInstance().displayImage(beanShoppingData.getPicUrl(), imageViewShopping,
					context.getDefaultImageOptions(R.drawable.default_header));

			searchGoodsData();

		} else {
			textViewShoppingName.setText("");
			textViewShoppingMemo.setText("");

			// With a null list the row fills no slots, and because its keep-visible flag stays
			// false, all three are hidden.
			cellGoodsItemRow.setData(null, 0, 3, 1);
		}
	}

	private void searchGoodsData() {
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("shopId", beanShoppingData.getShopId());
		params.put("userId", PersonalCenter.getInstance(context).getUserId());
		params.put("pageSize", details.getPageSize());
		// The page number comes from the request object's own state.
		params.put("toPage", details.getPageNo());
		params.put("sort", 3);
		params.put("range", 1);
		GoodsSearchManager.searchHttpGoods(context, details, params, false, new GoodsSearchManager.GoodsSearchListener() {

			@Override
			public void goodsSearchResult(HttpXmlRequest details) {
				// The search listener may be called off the UI thread, so the view update is
				// posted to it.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						refreshGoodsData();
					}
				};
				context.runOnUiThread(runnable);
			}
		});
	}

	private void refreshGoodsData() {
		if (context.checkHttpResponseStatus(details)) {
			List<BeanHomeGoods> goodsDataList = details.getBeanList(BeanHomeGoods.class);
			// Padding makes the list exactly three long; for example, one result plus two empty
			// goods means the row fills all three slots, and because the flag is set below, none
			// are hidden.
			if (goodsDataList.size() < 3) {
				for (int i = goodsDataList.size(); i < 3; i++) {
					BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
					goodsDataList.add(beanHomeGoods);
				}
			}
			for(BeanHomeGoods beanHomeGoods:goodsDataList){
				// Every item, padding included, takes the shop's isyd value, and the keep-visible
				// flag the goods row reads from the first item.
				beanHomeGoods.setIsyd(beanShoppingData.getIsyd());
				beanHomeGoods.isUsedForHomeDianpuPager = true;
			}
			
			cellGoodsItemRow.setData(goodsDataList, 0, 3, 1);
		}

	}
}
