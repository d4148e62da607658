/*
 * Draws the memo row on the order confirmation screen, showing the buyer's note or a default
 * prompt when none is given.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;

/**
 * 
 * @category 订单确认界面备忘录
 */
public class CellShopingMemo extends LinearLayout {

	private TextView textViewTitle;
	private LinearLayout layoutMore;

	public CellShopingMemo(Context context) {
		super(context);
		inflate(context, R.layout.cell_orderconfirm_shoppingmemo,
				this);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
		textViewTitle.setText(R.string.orderconfirm_memo_tip);

	}

	/**
	 * A null or empty memo falls back to the prompt text, so the row never shows blank.
	 */
	public void setData(String strMemo) {
		if (!TextUtils.isEmpty(strMemo))
			textViewTitle.setText(strMemo);
		else
			textViewTitle.setText(R.string.orderconfirm_memo_tip);
	}

	public void setLayoutBackGoound(int resId) {
		layoutMore.setBackgroundColor(resId);
	}
}
