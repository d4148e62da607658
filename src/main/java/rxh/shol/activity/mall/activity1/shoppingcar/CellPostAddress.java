/*
 * Shows one delivery address (name, phone, full address and a default marker) with an optional row
 * of set-default, edit and delete buttons. initView inflates the layout, blanks the texts and
 * styles the three buttons with a pressed-state text colour and icons; the default button's icon
 * follows its image view's selected state. setData fills the texts from the bean, or shows a
 * no-address message when it is null, and shows or removes the button row. getAddress returns the
 * last bean passed to setData, which may be null.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.controls.JYHButtonImage;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanProcurementGoodsAddress;

public class CellPostAddress extends LinearLayout {
	private BeanProcurementGoodsAddress address;
	private TextView textViewName;
	private TextView textViewPhone;
	private TextView textViewAddr;
	private JYHButtonImage buttonDefault;
	private JYHButtonImage buttonEdit;
	private JYHButtonImage buttonDel;
	private LinearLayout layoutButtonList;
	private BaseFormActivity activity;
	private LinearLayout layoutContext;
	private TextView textViewdefaut;

	public CellPostAddress(BaseFormActivity context) {
		super(context);
		initView(context);
	}

	private void initView(BaseFormActivity context) {
		activity = context;
		inflate(context, R.layout.cell_address_view, this);
		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewPhone = (TextView) findViewById(R.id.textViewPhone);
		textViewAddr = (TextView) findViewById(R.id.textViewAddr);
		textViewdefaut = (TextView) findViewById(R.id.textViewdefaut);
		buttonDefault = (JYHButtonImage) findViewById(R.id.buttonDefault);
		buttonEdit = (JYHButtonImage) findViewById(R.id.buttonEdit);
		buttonDel = (JYHButtonImage) findViewById(R.id.buttonDel);
		layoutButtonList = (LinearLayout) findViewById(R.id.layoutButtonList);
		layoutContext = (LinearLayout) findViewById(R.id.layoutContext);
		clearData();
		buttonDefault.setImageStyle(JYHButtonImage.ImageStyle.ImageLeft);
		buttonEdit.setImageStyle(JYHButtonImage.ImageStyle.ImageLeft);
		buttonDel.setImageStyle(JYHButtonImage.ImageStyle.ImageLeft);
		buttonDefault.getTextView().setText(R.string.address_default_title);
		buttonEdit.getTextView().setText(R.string.address_edit_title);
		buttonDel.getTextView().setText(R.string.address_del_title);
		// Text is gray1_color when not pressed and cell_detail while pressed; a negated attribute
		// matches when that state is absent, and the first matching entry wins.
		ColorStateList colorList = new ColorStateList(new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } }, new int[] {
				getResources().getColor(R.color.gray1_color), getResources().getColor(R.color.cell_detail) });
		buttonDefault.getTextView().setTextColor(colorList);
		buttonEdit.getTextView().setTextColor(colorList);
		buttonDel.getTextView().setTextColor(colorList);

		StateListDrawable drawableList = new StateListDrawable();
		// Unselected shows form_05 and selected shows form_04, so the icon switches with the image
		// view's selected state.
		drawableList.addState(new int[] { -android.R.attr.state_selected }, getResources().getDrawable(R.drawable.form_05));
		drawableList.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(R.drawable.form_04));
		buttonDefault.getImageView().setImageDrawable(drawableList);
		buttonEdit.getImageView().setImageDrawable(getResources().getDrawable(R.drawable.list_06));
		buttonDel.getImageView().setImageDrawable(getResources().getDrawable(R.drawable.list_03));

	}

	/**
	 * isVisibleButton either shows the action row or removes it from the layout entirely (GONE).
	 */
	public void setData(BeanProcurementGoodsAddress address, boolean isVisibleButton) {
		this.address = address;
		if (address != null) {
			textViewName.setText(address.getCusname());
			textViewPhone.setText(address.getCusmobile());
			textViewAddr.setText(address.getAlladdress());
			// An ifdefault of 0 hides the default marker but keeps its space (INVISIBLE); any
			// other value shows it.
			if (address.getIfdefault() == 0) {
				textViewdefaut.setVisibility(INVISIBLE);
			} else {
				textViewdefaut.setVisibility(VISIBLE);
			}
		} else {
			// A null address clears text left over from earlier data and shows the no-address
			// prompt in the name field.
			clearData();
			textViewdefaut.setVisibility(INVISIBLE);
			textViewName.setText(R.string.orderconfirm_noaddress__tip);
		}
		if (isVisibleButton) {
			layoutButtonList.setVisibility(VISIBLE);
		} else {
			layoutButtonList.setVisibility(GONE);
		}
	}

	private void clearData() {
		textViewName.setText("");
		textViewPhone.setText("");
		textViewAddr.setText("");
	}

	public BeanProcurementGoodsAddress getAddress() {
		return address;
	}
}
