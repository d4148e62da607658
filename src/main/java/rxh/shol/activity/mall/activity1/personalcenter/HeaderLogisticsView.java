/*
 * Fills a logistics header with the waybill number, the carrier source and the first ordered
 * product's picture. The constructors inflate the layout and look up the views, then setData
 * writes the order's fields into them.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanOrderDetails;

/**
 * 物流信息头部视图。 运单号，承运来源，商品图片
 */
public class HeaderLogisticsView extends LinearLayout {
	
	private BaseFormActivity activity;
	private TextView textOfficial, textCYLY, textYDNum, textWLStatus;
	private ImageView imageViewPic;
	
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public HeaderLogisticsView(BaseFormActivity context) {
		super(context);
		initView(context);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public HeaderLogisticsView(BaseFormActivity context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	@SuppressLint("NewApi")
	public HeaderLogisticsView(BaseFormActivity context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 绑定界面
	 * 
	 * @param context
	 */
	private void initView(BaseFormActivity context) {
		activity = context;
		inflate(context, R.layout.cell_logistics_header_view, this);
		
		textWLStatus = (TextView) findViewById(R.id.textWLStatus);
		textYDNum = (TextView) findViewById(R.id.textYDNum);
		textCYLY = (TextView) findViewById(R.id.textCYLY);
		textOfficial = (TextView) findViewById(R.id.textOfficial);
		imageViewPic = (ImageView) findViewById(R.id.imageViewPic);
	}

	
	
	

	/**
	 * 设置物流信息
	 * 
	 * @param beanOrderDetails
	 */
	public void setData(final BeanOrderDetails beanOrderDetails) {
		// A null order leaves the header untouched.
		if(beanOrderDetails!=null){
			// Labels are only written when their field is non-empty, so otherwise the layout's own
			// text stays.
			if(!TextUtils.isEmpty(beanOrderDetails.getMatdjbh())){
				textYDNum.setText("运单号:"+beanOrderDetails.getMatdjbh());
			}
			if(!TextUtils.isEmpty(beanOrderDetails.getMatgsname())){
				textCYLY.setText("承运来源:"+beanOrderDetails.getMatgsname());
			}
			
			// The picture always comes from the first entry of the order detail list, so that list
			// must hold at least one item. The default header image serves as the placeholder.
			ImageLoaderEx.getInstance().displayImage(beanOrderDetails.getOrderDetailList().get(0).getXsppic(),
					imageViewPic, activity.getDefaultImageOptions(R.drawable.default_header));
		}
	}
}
