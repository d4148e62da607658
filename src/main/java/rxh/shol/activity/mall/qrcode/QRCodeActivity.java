package rxh.shol.activity.mall.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;

/**
 * 扫一扫. No camera scanner is built in, so the code (a recommend code or a link with barCode=) is
 * typed in; it is returned as Key_ResultValue with RESULT_OK. Back returns RESULT_CANCELED.
 */
public class QRCodeActivity extends BaseHotFormActivity {
	private static final String Key_ResultValue = "Key_ResultValue";

	private EditText editCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		setLeftButtonOnDefaultClickListen();
		setFormTitle("扫一扫");
		editCode = (EditText) findViewById(R.id.editCode);
		findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = editCode.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					doToast("请输入二维码内容");
					return;
				}
				Intent data = new Intent();
				data.putExtra(Key_ResultValue, code);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
