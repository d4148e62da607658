/*
 * Shows a titled, paged carousel of shops with a dot indicator. setData stores the shop list and
 * title and reattaches the adapter, which builds one recycled CellHomeShopping page per shop and
 * opens that shop's screen when a page is tapped. Views are bound only outside the layout editor,
 * and the only constructor takes a BaseFormActivity, so the view is created in code.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.controls.viewpager.CirclePageIndicator;
import com.dlhoyi.jyhlibrary.controls.viewpager.RecyclingPagerAdapter;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanHomeFinder;

public class CellHomeShoppingViewPager extends LinearLayout {

	private BaseFormActivity context;
	private CellnewHomeTitle cellHomeTitle;
	private ViewPager viewPager;
	private CirclePageIndicator circlePageIndicator;
	private List<BeanHomeFinder> shoppingList;

	public CellHomeShoppingViewPager(BaseFormActivity context) {
		super(context);

		inflate(context, R.layout.cell_first_home_cloudshop_viewpager, this);

		if (!isInEditMode()) {
			this.context = context;
			cellHomeTitle = (CellnewHomeTitle) findViewById(R.id.cellHomeTitle);
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			viewPager.setAdapter(viewPagerAdapter);
			circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
			circlePageIndicator.setFillColor(getResources().getColor(R.color.theme_color));
			circlePageIndicator.setPageColor(getResources().getColor(R.color.form_line_gray));
			circlePageIndicator.setStrokeWidth(0);
			circlePageIndicator.setViewPager(viewPager);
		}
	}

	/**
	 * Reads shoppingList each time a page is built; with no list set it reports zero pages.
	 */
	private RecyclingPagerAdapter viewPagerAdapter = new RecyclingPagerAdapter() {

		@Override
		public int getCount() {
			return shoppingList == null ? 0 : shoppingList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New pages are created and initialised once, while recycled pages are only rebound
			// with setData.
			if (convertView == null) {
				convertView = new CellHomeShopping(context);
				((CellHomeShopping) convertView).initView(context);
			}

			final BeanHomeFinder beanItem = shoppingList.get(position);

			((CellHomeShopping) convertView).setData(shoppingList.get(position));
			// The listener is replaced on every bind, so a recycled page opens the shop it now
			// shows, which is captured in beanItem.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, CloudShoppingActivity.class);
					intent.putExtra("Key_BeanShopping", beanItem);
					context.startActivity(intent);
				}
			});

			return convertView;
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void setData(List<BeanHomeFinder> shoppingList, String title) {
		this.shoppingList = shoppingList;

		cellHomeTitle.setData(title);
		// Setting the adapter again makes the ViewPager rebuild its pages from the new list. The
		// list reference is kept, not copied.
		viewPager.setAdapter(viewPagerAdapter);
	}

}
