/*
 * Holds a buy panel's root view, inflated from view_goodswebbuy, and an open flag that starts
 * closed.
 */
package rxh.shol.activity.mall.activity1.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;

public class GoodsWebBuyView {

	private BaseFormActivity activity;	
	private View mViewRoot;
	private boolean mIsOpen;	
	private TranslateAnimation animTrans;
	private int		intScreenSize;
	private int		intLeftWidth;	
	
	
	public GoodsWebBuyView(BaseFormActivity activity) {
		this.activity = activity;		
		// A null parent leaves the root detached until some code adds it to a container.
		this.mViewRoot = LayoutInflater.from(activity).inflate(R.layout.view_goodswebbuy, null);
		this.mIsOpen = false;
	}
	
	private void initView(Context context){
		
	}

}
