package rxh.shol.activity.mall.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import rxh.shol.activity.R;

/**
 * The search bar of the goods and shop lists: HeaderSearch without its goods/shop type selector,
 * since each list searches only itself. The text goes into the list's request as "title".
 */
public class HeaderSearchView extends HeaderSearch {

	public HeaderSearchView(Context context) {
		super(context);
		hideSearchType();
	}

	public HeaderSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideSearchType();
	}

	private void hideSearchType() {
		View layoutSearchType = findViewById(R.id.layoutSearchType1);
		if (layoutSearchType != null) {
			layoutSearchType.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the box without telling the listener (the screen loads with it itself).
	 */
	public void setSearchText(String text) {
		EditText editTextTip = (EditText) findViewById(R.id.editTextTip);
		editTextTip.setText(text);
	}

	public interface HeaderSearchViewListener extends HeaderSearchListener {
	}
}
