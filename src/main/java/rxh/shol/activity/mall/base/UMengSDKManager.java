package rxh.shol.activity.mall.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import rxh.shol.activity.R;

/**
 * 友盟分享 of a goods page: the share board (WeChat, moments, QQ, Weibo) and the share itself, with
 * a toast for its outcome.
 */
public class UMengSDKManager {
	private static UMengSDKManager instance;

	public static synchronized UMengSDKManager getInstance() {
		if (instance == null) {
			instance = new UMengSDKManager();
		}
		return instance;
	}

	/**
	 * The platforms need no per-screen set-up here; kept as the screens' entry point.
	 */
	public void configPlatforms(Activity activity) {
	}

	/**
	 * The thumbnail is the app logo: the loaded goods picture is not handed to the share service.
	 */
	public void openShareGoods(final Activity activity, String shareUrl, Bitmap bitmap, String title, String desc) {
		final UMWeb web = new UMWeb(shareUrl);
		web.setTitle(title);
		web.setThumb(new UMImage(activity, R.drawable.logo));
		web.setDescription(desc != null && desc.length() > 0 ? desc : title);
		final UMShareListener listener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
			}
		};
		ShareBoardConfig config = new ShareBoardConfig();
		config.setTitleVisibility(false);
		config.setIndicatorVisibility(false);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		new ShareAction(activity)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
						new ShareAction(activity).withMedia(web).setPlatform(media).setCallback(listener).share();
					}
				})
				.open(config);
	}
}
