/*
 * Inflates one row of a logistics tracking timeline and fills it from a BeanLogisticsList entry.
 * All three constructors call initView, which inflates the row into this layout and looks up its
 * child views. setData writes the text, then picks one of two styles from isNmormal: text colours,
 * the dot image, and which of the two connector lines is visible.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanOrderDetails;

public class CellLogisticsItem extends LinearLayout {

	private TextView textViewTitle;
	private TextView textViewDate;
	private View line;
	private View line2;
	private ImageView imageViewDian;
	
	private BaseFormActivity activity;

	public CellLogisticsItem(BaseFormActivity context) {
		super(context);
		initView(context);
	}

	public CellLogisticsItem(BaseFormActivity context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public CellLogisticsItem(BaseFormActivity context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * inflate attaches the layout as children of this LinearLayout, so the findViewById calls that
	 * follow search this row's own views.
	 */
	private void initView(BaseFormActivity context) {
		this.activity = context;
		inflate(context, R.layout.cell_logisitics_item, this);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewDate = (TextView) findViewById(R.id.textViewDate);
		line = findViewById(R.id.line);
		line2 = findViewById(R.id.line2);
		imageViewDian = (ImageView)findViewById(R.id.imageViewDian);
	}

	/**
	 * Clears both texts when logisticsDate is null, but the styling branch below still runs, so a
	 * blank row still gets colours and lines.
	 */
	@SuppressLint("ResourceAsColor")
	public void setData(BeanOrderDetails.BeanLogisticsList logisticsDate ,boolean isNmormal) {
		if (logisticsDate != null) {
			// With an area name the title becomes the name in corner brackets followed by the
			// context; for example, area "A" and context "B" give "【A】B".
			if (TextUtils.isEmpty(logisticsDate.getAreaName()))
				textViewTitle.setText(logisticsDate.getContext());
			else
				textViewTitle.setText("【" + logisticsDate.getAreaName() + "】"
						+ logisticsDate.getContext());

			// Built on each call with the device's default locale and time zone; getDate must
			// return a value the formatter accepts, such as a non-null Date.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = formatter.format(logisticsDate
					.getDate());
			textViewDate.setText("时间: " + dateString);

		} else {
			textViewTitle.setText("");
			textViewDate.setText("");
		}
		// When isNmormal is false, the row uses the blue colour and the around022 dot and shows
		// line2 in place of line; otherwise it uses the cell_detail colour, the around01 dot and
		// line.
		if(!isNmormal){
			textViewTitle.setTextColor(getResources().getColor(R.color.blue_kuaidi));
			textViewDate.setTextColor(getResources().getColor(R.color.blue_kuaidi));
			imageViewDian.setImageResource(R.drawable.around022);
			line2.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		}else{
			textViewTitle.setTextColor(getResources().getColor(R.color.cell_detail));
			textViewDate.setTextColor(getResources().getColor(R.color.cell_detail));
			imageViewDian.setImageResource(R.drawable.around01);
			line2.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}
	}

}
