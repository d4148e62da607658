/*
 * Renders one product tile on the home page. After inflation, initView must run to bind the child
 * views and the owning activity; only then can setData fill the tile from a BeanHomeGoods or turn
 * it into an empty placeholder. The bean kept by setData is what the click listener forwards to
 * the goods web page, and a placeholder (blank product name) ignores clicks. setLayoutParams
 * reacts to the width the parent assigns by giving the product image and its sold-out overlay the
 * same square size.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

@SuppressLint("NewApi")
public class CellHomeShoppingGoodsItem extends LinearLayout {

	/**
	 * Set in initView. setData and the click listener use it for resources, image options and
	 * starting activities, so both require initView to have run first.
	 */
	private BaseFormActivity context;
	private ImageView imageViewHeader;
	private TextView textViewTitle;
	private TextView textViewMoney;
	private TextView textViewMoneySrc;
	private ImageView imageViewSold;
	private LinearLayout layoutGoods;
	private TextView mTvWait;

	/**
	 * Last bean passed to setData; while it is still null, clicks do nothing.
	 */
	private BeanHomeGoods beanGoodsData;

	public CellHomeShoppingGoodsItem(Context context) {
		super(context);

		inflate(context, R.layout.cell_first_home_goods_item, this);
	}

	public CellHomeShoppingGoodsItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.cell_first_home_goods_item, this);
	}

	public CellHomeShoppingGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.cell_first_home_goods_item, this);
	}


	public void initView(final BaseFormActivity context) {
		this.context = context;

		this.imageViewHeader = (ImageView) findViewById(R.id.imageViewHeader);
		this.textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		this.textViewMoney = (TextView) findViewById(R.id.textViewMoney);
		this.textViewMoneySrc = (TextView) findViewById(R.id.textViewMoneySrc);
		this.imageViewSold = (ImageView) findViewById(R.id.imageViewSold);

		this.layoutGoods = (LinearLayout) findViewById(R.id.layoutGoods);
		mTvWait = (TextView) findViewById(R.id.mTvWait);

		this.setOnClickListener(viewClick);
	}

	/**
	 * Opens the goods page for the bound bean. A bean with an empty product name is a placeholder
	 * and is skipped.
	 */
	private View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (beanGoodsData == null || TextUtils.isEmpty(beanGoodsData.getXspName()))
				return;

			Intent intent = new Intent(context, WebViewGoodsActivity.class);
			intent.putExtra("Key_BeanGoods", beanGoodsData);
			intent.putExtra("Key_TypeFlag", 0);
			intent.putExtra("Key_CloudFlag", 5);
			context.startActivity(intent);
		}

	};

	HttpXmlRequest postOrder;

	/**
	 * A visibile value of 1 hides both price lines, and any other value shows them. A blank
	 * product name takes the placeholder branch, which clears the texts and images instead of
	 * filling them.
	 */
	public void setData(final BeanHomeGoods beanItem, int visibile) {
		this.beanGoodsData = beanItem;
		if (!TextUtils.isEmpty(beanItem.getXspName())) {
			mTvWait.setVisibility(GONE);
			if (visibile == 1) {
				textViewMoney.setVisibility(View.GONE);
			} else {
				textViewMoney.setVisibility(View.VISIBLE);
			}
			textViewTitle.setText(this.beanGoodsData.getXspName());
			textViewMoney.setText(String.format(context.getResources().getString(R.string.money_format_text), this.beanGoodsData.getXsj()));
			// The original price is shown only when it is nonzero. INVISIBLE, unlike GONE, keeps
			// the line's space in the layout.
			if (this.beanGoodsData.getScj() != 0.0) {
				if (visibile == 1) {
					textViewMoneySrc.setVisibility(View.GONE);
				} else {
					textViewMoneySrc.setVisibility(View.VISIBLE);
				}
				textViewMoneySrc.setText(String.format(context.getResources().getString(R.string.money_format_text), this.beanGoodsData.getScj()));
			} else {
				textViewMoneySrc.setVisibility(View.INVISIBLE);
			}

			textViewMoneySrc.getPaint().setAntiAlias(true);
			// setFlags replaces all paint flags, so anti-aliasing is passed again alongside
			// strike-through to draw the original price crossed out.
			textViewMoneySrc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			ImageLoaderEx.getInstance().displayImage(this.beanGoodsData.getPicUrl(), imageViewHeader, CellHomeShoppingGoodsItem.this.context.getDefaultImageOptions(R.drawable.default_header));

			// Stock 1 hides the sold-out overlay and 0 shows it. Any other value leaves its
			// previous visibility.
			if (beanGoodsData.getStock() == 1) {
				imageViewSold.setVisibility(View.GONE);
			} else if (beanGoodsData.getStock() == 0) {
				imageViewSold.setVisibility(View.VISIBLE);
			}
		} else {
			mTvWait.setVisibility(GONE);
			imageViewSold.setVisibility(View.GONE);
			textViewTitle.setText("");
			if (visibile != 1) {
				textViewMoney.setVisibility(View.VISIBLE);
				textViewMoneySrc.setVisibility(View.VISIBLE);
				textViewMoney.setText("");
				textViewMoneySrc.setText("");
			} else {
				textViewMoney.setVisibility(View.GONE);
				textViewMoneySrc.setVisibility(View.GONE);
			}

			// Placeholder tiles get the same blank image whatever isyd holds.
			imageViewHeader.setImageResource(R.drawable.default_header);
			if (beanGoodsData != null && beanGoodsData.getIsyd() == 1) {
				imageViewHeader.setImageResource(R.drawable.home_yundian_blank);
			} else {
				imageViewHeader.setImageResource(R.drawable.home_yundian_blank);
			}
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);

		// Only a real pixel width is handled, because MATCH_PARENT and WRAP_CONTENT are negative;
		// the layout editor is skipped too. Both image views are assigned only in initView, so a
		// positive width must arrive after it.
		if (!isInEditMode() && params.width > 0) {
			int intSize5 = JyhLibrary.dipToPx(getContext(), 5);
			// The image side is the width minus six 5dp margins. For example, a 360px width at
			// density 2 gives 360 - 6*10 = 300px, so both images become 300x300.
			int intWidth = params.width - intSize5 * 6;

			//设置图片宽高
			RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams) imageViewHeader.getLayoutParams();
			RelativeLayout.LayoutParams paramsImage1 = (RelativeLayout.LayoutParams) imageViewSold.getLayoutParams();

			paramsImage.width = intWidth;
			paramsImage.height = intWidth;
			paramsImage1.width = intWidth;
			paramsImage1.height = intWidth;

			imageViewHeader.setLayoutParams(paramsImage);
			imageViewSold.setLayoutParams(paramsImage1);
		}
	}

}
