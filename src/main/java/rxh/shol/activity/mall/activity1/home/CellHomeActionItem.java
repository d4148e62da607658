/*
 * Shows one action as a list cell: its name in an embedded CellHomeTitle and its picture in an
 * ImageView. initView must run first to find the children, set up the title and keep the activity
 * whose image options setData uses.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;

@SuppressLint("NewApi")
public class CellHomeActionItem extends LinearLayout {
	private CellHomeTitle	homeTitle;
	private ImageView	imageView;
	private BeanActionListItem	beanAction;
	private BaseFormActivity context;
	public CellHomeActionItem(Context context) {
		super(context);
		inflate(context, R.layout.cell_home_action_item, this);
	}
	public  CellHomeActionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	inflate(context, R.layout.cell_home_action_item, this);
	}
	public CellHomeActionItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.cell_home_action_item, this);
	}
	
	
	public void initView(BaseFormActivity context)
	{
		this.context = context;
		homeTitle=(CellHomeTitle) findViewById(R.id.cellHomeTitle);
		homeTitle.initView(context);
		imageView=(ImageView) findViewById(R.id.imageView);
	}
	/**
	 * beanAction must be non-null, since getActName is called outside the try. Any exception
	 * thrown while starting the image load is swallowed, so the title still shows.
	 */
	public void setData(BeanActionListItem beanAction)
	{
		this.beanAction = beanAction;
		homeTitle.setData(beanAction.getActName());
		try {
			ImageLoaderEx.getInstance().displayImage(beanAction.getActUrl(), imageView, context.getDefaultImageOptions(R.drawable.default_cloudshoping_bg));
		} catch (Exception e) {
		}
	}
}
