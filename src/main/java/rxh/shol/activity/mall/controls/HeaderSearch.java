/*
 * A compound search bar that inflates a layout with a text field and a search-type label, and
 * keeps the chosen type in searchType. The type is changed through a dialog or setSearchType(int),
 * and every change refreshes the label. Pressing the keyboard action key, or calling
 * clearSearchText, passes the current text to the registered listener and hides the keyboard.
 * Callers then read the text into request parameters, check whether any text exists, or call
 * actionSearchType to open the goods or shopping search screen with the text attached.
 */
package rxh.shol.activity.mall.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.home.HomeSearchCloudActivity;
import rxh.shol.activity.mall.activity1.home.HomeSearchGoodsActivity;

public class HeaderSearch extends LinearLayout {

	private Context context;
	private EditText editTextTip;
	private TextView textViewType;
	private HeaderSearchListener listener;
	/**
	 * Only 0 selects the goods label and goods screen; setSearchType and actionSearchType treat
	 * any other value as shopping.
	 */
	private int searchType = 0;// 0: goods, 1: shopping

	public HeaderSearch(Context context) {
		super(context);
		initView(context);
	}

	public HeaderSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public HeaderSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * All three constructors call this, so the views and the stored context exist before any
	 * public method runs; the context is later used to build the dialog and start activities.
	 */
	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.mall_cell_header_search, this);

		editTextTip = (EditText) findViewById(R.id.editTextTip);
		editTextTip.clearFocus();
		textViewType = (TextView) findViewById(R.id.textViewType1);
		LinearLayout layoutSearchType = (LinearLayout) findViewById(R.id.layoutSearchType1);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutSearchBar);

		// Syncs the label with the default type 0 so the goods text shows before the user picks
		// anything.
		setSearchType();

		layoutSearchType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearchType();
			}
		});
		// Returning true consumes the editor action so the platform's default handling does not
		// run; the keyboard is hidden even when no listener is registered.
		editTextTip.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (listener != null) {
					listener.onSearchTextChanged(editTextTip.getText().toString());
				}

				hideKeyboard(editTextTip);
				return true;
			}

		});
		editTextTip.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Each dialog button writes searchType first and then refreshes the label; cancel has no
	 * listener and leaves the type as it was.
	 */
	private void showSearchType() {
		CustomButtonListDialog.Builder builder = new CustomButtonListDialog.Builder(context);
		builder.setTitle(R.string.homefirst_searchbar_type_tip);
		builder.addButtonList(R.string.homefirst_searchbar_type_goods, new OnClickListener() {

			@Override
			public void onClick(View view) {
				searchType = 0;
				setSearchType();
			}

		});
		builder.addButtonList(R.string.homefirst_searchbar_type_shopping, new OnClickListener() {

			@Override
			public void onClick(View view) {
				searchType = 1;
				setSearchType();
			}

		});

		builder.setNegativeButton(R.string.dialog_button_cancel, null);
		CustomButtonListDialog popupDialog = builder.create();
		popupDialog.show();
	}

	/**
	 * Refreshes the label from the current searchType without changing it.
	 */
	public void setSearchType() {
		if (searchType == 0) {
			textViewType.setText(R.string.homefirst_searchbar_type_goods);
		} else {
			textViewType.setText(R.string.homefirst_searchbar_type_shopping);
		}
	}

	/**
	 * Stores the type before updating the label, so a later actionSearchType uses it; any nonzero
	 * value shows the shopping text.
	 */
	public void setSearchType(int type) {
		searchType = type;
		if (searchType == 0) {
			textViewType.setText(R.string.homefirst_searchbar_type_goods);
		} else {
			textViewType.setText(R.string.homefirst_searchbar_type_shopping);
		}
	}

	public void setOnSearchTextChangedListener(HeaderSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * On API 10 and below, an already focused view is cleared first so that requestFocus takes
	 * effect again before the input method is asked to show.
	 */
	private void showKeyboard(View v) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (v.hasFocus()) {
				v.clearFocus();
			}
		}
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Adds "title" only when the field has text, so empty input leaves params untouched rather
	 * than sending a blank title.
	 */
	public void getSearchText(RequestParams params) {
		if (!TextUtils.isEmpty(editTextTip.getText().toString())) {
			params.put("title", editTextTip.getText().toString());
		}
	}

	public boolean hasSearchParams() {
		if (!TextUtils.isEmpty(editTextTip.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The listener receives the now-empty text, which keeps it in step with the field just as the
	 * editor action does.
	 */
	public void clearSearchText() {
		editTextTip.setText("");
		if (listener != null) {
			listener.onSearchTextChanged(editTextTip.getText().toString());
		}
		hideKeyboard(editTextTip);
	}
	
	public void setFocus() {
		editTextTip.requestFocus();
		showKeyboard(editTextTip);
	}

	public void setTextTip(int id) {
		editTextTip.setHint(id);
	}

	/**
	 * A type of 0 opens HomeSearchGoodsActivity, and anything else opens HomeSearchCloudActivity;
	 * both receive the raw text under "Key_Result", even when it is empty.
	 */
	public void actionSearchType() {
		if (searchType == 0) {
			Intent intentClass = new Intent(context, HomeSearchGoodsActivity.class);
			intentClass.putExtra("Key_Result", editTextTip.getText().toString());
			context.startActivity(intentClass);
		} else {
			Intent intentClass = new Intent(context, HomeSearchCloudActivity.class);
			intentClass.putExtra("Key_Result", editTextTip.getText().toString());
			context.startActivity(intentClass);
		}
	}

	public interface HeaderSearchListener {

		void onSearchTextChanged(String text);
	}
}
