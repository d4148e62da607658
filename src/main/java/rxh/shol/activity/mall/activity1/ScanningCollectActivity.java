/*
 * Shows the scan-to-collect screen by loading its layout, applying the base form's system bar
 * styling, wiring the left button's default handler and setting the title.
 */
package rxh.shol.activity.mall.activity1;

import android.os.Bundle;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;

public class ScanningCollectActivity extends BaseFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_scanning_collect);
		
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.scanning_code_collect_title);
	}

}
