/*
 * A banner page for each BannerItem: onCreateItemView builds a full-size, centre-cropped ImageView
 * and has Glide load the item's adpicUrl into it. The default banner drawable shows until the
 * image arrives.
 */
package rxh.shol.activity.widght.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import rxh.shol.activity.R;

/**
 * 广告轮播图：每页一张图片，图片地址为 BannerItem.adpicUrl。
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

	public SimpleImageBanner(Context context) {
		this(context, null, 0);
	}

	public SimpleImageBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public View onCreateItemView(int position) {
		// mContext and mDatas come from BaseIndicatorBanner.
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		BannerItem item = mDatas.get(position);
		// Glide loads in the background, and DiskCacheStrategy.ALL keeps both the downloaded
		// source and the resized image on disk.
		Glide.with(mContext)
				.load(item.adpicUrl)
				.placeholder(R.drawable.banner_default)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(iv);
		return iv;
	}
}
