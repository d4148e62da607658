/*
 * A white row of three goods slots whose width and visibility are recomputed on each data update.
 * initView must run first: it builds the slot list from the inflated layout and passes the
 * activity to each slot. setData then fills up to three slots from a window of the goods list,
 * sizes them to share the screen width, and either hides or keeps the unused slots.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.JyhLibrary;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

@SuppressLint("NewApi")
public class CellHomeGoodsItemRow extends LinearLayout {
	private BaseFormActivity context;

	/**
	 * Holds the three slots in layout order; it is null until initView, so setData must not be
	 * called before that.
	 */
	private List<CellHomeShoppingGoodsItem> goodsList;

	public CellHomeGoodsItemRow(Context context) {
		super(context);
		inflate(context, R.layout.cell_first_home_goods_row, this);
	}

	public CellHomeGoodsItemRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cell_first_home_goods_row, this);
	}

	public CellHomeGoodsItemRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.cell_first_home_goods_row, this);
	}

	public void initView(final BaseFormActivity context) {
		this.context = context;
		setBackgroundColor(Color.WHITE);
		goodsList = new ArrayList<CellHomeShoppingGoodsItem>();
		CellHomeShoppingGoodsItem goodsItem = (CellHomeShoppingGoodsItem) findViewById(R.id.goodsItem1);
		goodsItem.initView(context);
		goodsList.add(goodsItem);
		goodsItem = (CellHomeShoppingGoodsItem) findViewById(R.id.goodsItem2);
		goodsItem.initView(context);
		goodsList.add(goodsItem);
		goodsItem = (CellHomeShoppingGoodsItem) findViewById(R.id.goodsItem3);
		goodsItem.initView(context);
		goodsList.add(goodsItem);

	}

	/**
	 * Shows goods from startIndex onward, at most visibleNum of them; visible is passed through
	 * unchanged to each slot.
	 */
	public void setData(List<BeanHomeGoods> goodsDataList, int startIndex, int visibleNum,int visible) {
		boolean isUsedForHomeDianpuPager = false;
		// The keep-visible flag is read only from the first item, and only when the list holds
		// exactly three.
		if (goodsDataList != null && goodsDataList.size() == 3) {// 用于首页商户界面
			isUsedForHomeDianpuPager = goodsDataList.get(0).isUsedForHomeDianpuPager;
		}

		if (visibleNum > 3)
			visibleNum = 3;
		int intItemCount = visibleNum;
		if (goodsDataList == null) {
			intItemCount = 0;
		} else if (goodsDataList.size() <= startIndex + visibleNum) {
			intItemCount = goodsDataList.size() - startIndex;
		}


		int intSize5 = JyhLibrary.dipToPx(getContext(), 2.5f);
		int intScreenSize = JyhLibrary.getScreenSize(getContext()).x;
		// If 2.5 dp is 8 px on a 1080 px screen with three items, each slot gets (1080 - 32 - 48)
		// / 3 = 333 px.
		int intWidth = (intScreenSize - intSize5 * 4 - intSize5 * 2 * intItemCount) / visibleNum;

		for (int i = 0; i < intItemCount; i++) {
			goodsList.get(i).setData(goodsDataList.get(i + startIndex),visible);
			goodsList.get(i).setVisibility(View.VISIBLE);
			LayoutParams params = (LayoutParams) goodsList.get(i).getLayoutParams();
			params.width = intWidth;
			goodsList.get(i).setLayoutParams(params);

		}
		// Leftover slots keep their previous content, and stay visible only in the shop-card case;
		// otherwise they are removed from the layout.
		for (int i = intItemCount; i < 3; i++) {
			if (isUsedForHomeDianpuPager == true) {
				goodsList.get(i).setVisibility(View.VISIBLE);
			} else {
				goodsList.get(i).setVisibility(View.GONE);
			}

		}
	}
}
