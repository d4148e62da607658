/*
 * Guide banner over a list of drawable resource ids, where each page shows its image through
 * Glide. Only the last page shows the jump text and keeps its overlay image opaque. That overlay
 * view is remembered in myImage. When huidiao reports the last position, the overlay is faded from
 * alpha 0 to 1 over one second. Tapping the jump text forwards to OnJumpClickL if one is set.
 */
package rxh.shol.activity.widght.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import rxh.shol.activity.R;

public class SimpleGuideBanner extends BaseIndicatorBanner<Integer, SimpleGuideBanner> {

	public SimpleGuideBanner(Context context) {
		this(context, null, 0);
	}

	public SimpleGuideBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Keeps the indicator bar hidden when the last page is shown.
		setBarShowWhenLast(false);
	}

	@Override
	public View onCreateItemView(int position) {
		View inflate = View.inflate(mContext, R.layout.adapter_simple_guide, null);

		ImageView iv = (ImageView) ViewFindUtils.find(inflate, R.id.iv);
		ImageView image = (ImageView) ViewFindUtils.find(inflate, R.id.image);
		TextView tv_jump = (TextView) ViewFindUtils.find(inflate, R.id.tv_jump);

		Integer resId = mDatas.get(position);
		// Only the last page's overlay starts opaque and is stored; earlier pages start invisible.
		// This gives Guide the last page's view to animate.
		if (position == mDatas.size() -1){
			myImage = image;
			image.setAlpha(1f);
		}else {
			image.setAlpha(0f);
		}

		tv_jump.setVisibility(position == mDatas.size() - 1 ? View.VISIBLE : View.GONE);


		Glide.with(mContext)
				.load(resId)
				.into(iv);

		tv_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onJumpClickL != null) {
					onJumpClickL.onJumpClick();
				}
			}
		});
		return inflate;
	}

	private OnJumpClickL onJumpClickL;

	public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
		this.onJumpClickL = onJumpClickL;
	}

	AnimatorSet myset;
	ImageView myImage;



	public interface OnJumpClickL {
		void onJumpClick();
	}

	@Override
	protected void huidiao(int position) {
		super.huidiao(position);
		// Animates only when the last page is reached, relying on myImage having been set when
		// that page's view was created.
		if (position==mDatas .size()-1){
			Guide(myImage);
		}
	}


	private void Guide(ImageView image) {
		// The AnimatorSet is created once and reused. Each call adds a fresh 0-to-1 alpha animator
		// and restarts the set for 1000 ms.
		if (myset == null) {
			myset = new AnimatorSet();
		}
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f);

		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
		myset.play(objectAnimator);
		myset.setDuration(1000);
		myset.start();
	}



}
