package rxh.shol.activity.person;

import android.os.Bundle;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;

/**
 * 分享应用: the app's QR code picture (a placeholder image here) with the invitation text.
 */
public class NewShareQrCodeActivity extends BaseHotFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share_qrcode);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("分享");
        TextView textShare = (TextView) findViewById(R.id.textShare);
        textShare.setText("扫一扫二维码，下载" + getString(R.string.app_name));
    }
}
