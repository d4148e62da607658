/*
 * Reuses the Umeng share callback activity unchanged, adding no members.
 */
package rxh.shol.activity.mall.sina;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
