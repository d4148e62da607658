/*
 * Banner that builds one image view per position from the base class's data list and loads each
 * from its item's image address.
 */
package rxh.shol.activity.mall.util;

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
 * 商城首页的大轮播图：每页一张图片，图片地址为 mall.util.BannerItem.imgUrl。
 */
public class SimpleImageBannerBig extends BaseIndicatorBanner<BannerItem, SimpleImageBannerBig> {

	public SimpleImageBannerBig(Context context) {
		this(context, null, 0);
	}

	public SimpleImageBannerBig(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleImageBannerBig(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public View onCreateItemView(int position) {
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// CENTER_CROP fills the whole page and crops the overflow, keeping the picture's aspect
		// ratio.
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// position indexes mDatas directly, so it must be below the list's size.
		BannerItem item = mDatas.get(position);
		// The placeholder shows until the download ends; DiskCacheStrategy.ALL keeps both the
		// original and the resized image on disk for reuse.
		Glide.with(mContext)
				.load(item.imgUrl)
				.placeholder(R.drawable.banner_default)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(iv);
		return iv;
	}
}
