// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycle (written from its callers).
package com.dlhoyi.jyhlibrary.controls.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager: one image a ViewPagerCycleItem, moving on to the next page every few seconds
 * and reporting clicks on a page.
 */
public class ViewPagerCycle extends ViewPager {

	public interface OnCycleItemClickListener {
		void onItemClick(int position, ViewPagerCycleItem item);
	}

	private static final long CYCLE_DELAY = 4000;
	private final List<ViewPagerCycleItem> items = new ArrayList<ViewPagerCycleItem>();
	private OnCycleItemClickListener clickListener;

	public ViewPagerCycle(Context context) {
		this(context, null);
	}

	public ViewPagerCycle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	public void setItems(List<ViewPagerCycleItem> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		setAdapter(adapter);
		restartCycle();
	}

	public void setOnCycleItemClickListener(OnCycleItemClickListener listener) {
		clickListener = listener;
	}

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			if (items.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % items.size(), true);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	private void restartCycle() {
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}

	private final RecyclingPagerAdapter adapter = new RecyclingPagerAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(parent.getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			final ViewPagerCycleItem item = items.get(position);
			Object value = item.getPagerValue();
			if (value instanceof Integer) {
				imageView.setImageResource((Integer) value);
			} else if (value != null) {
				Glide.with(parent.getContext()).load(value.toString()).into(imageView);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onItemClick(position, item);
					}
				}
			});
			return imageView;
		}
	};
}
