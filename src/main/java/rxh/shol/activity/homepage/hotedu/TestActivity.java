/*
 * Shows a dropdown menu whose content is a two-column cascade view. initView fills the left column
 * with ten generated entries and wires both adapters into the cascade. Picking a left entry copies
 * its value into the menu title, appends ten generated entries to the list behind the right column
 * and refreshes that adapter. A click on an item of the list the cascade reports as its final one
 * shows a short toast with that item's value.
 */
package rxh.shol.activity.homepage.hotedu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.norbevex.dropdownmenu.DropdownMenu;
import com.norbevex.dropdownmenu.OnDropdownItemClickListener;
import com.norbevex.dropdownmenu.widget.CascadeView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanRecruitList;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.util.T;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class TestActivity extends BaseHotFormActivity {
	private DropdownMenu dm_dropdown1;
	/**
	 * Backs the left column and is filled once, in initView.
	 */
	private List<BeanRecruitList> beanReList = new ArrayList<BeanRecruitList>();
	/**
	 * Backs the right column; it starts empty and only grows through fangfa.
	 */
	private List<BeanRecruitList> beanReList2 = new ArrayList<BeanRecruitList>();
	CommonAdapter rightAdapter;
	CommonAdapter leftAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		initView();
	}
	private void initView() {
		final CascadeView cascadeView = new CascadeView(this);
		dm_dropdown1 = (DropdownMenu) findViewById(R.id.dm_dropdown1);
		for (int i = 0; i < 10; i++) {
			BeanRecruitList b = new BeanRecruitList();
			b.setValue("hehehheheh"+i);
			beanReList.add(b);
		}
		leftAdapter = new CommonAdapter<BeanRecruitList>(this,
				beanReList, R.layout.cascade_left) {
			@Override
			public void convert(ViewHolder helper, BeanRecruitList item,
								int position) {
				CheckedTextView text1 = (CheckedTextView) helper.getConvertView()
						.findViewById(R.id.test1);
				BeanRecruitList bean = (BeanRecruitList) item;
				if (bean != null) {
					text1.setText(bean.getValue());
				}
			}
		};
		rightAdapter = new CommonAdapter<BeanRecruitList>(this,
				beanReList2, R.layout.cascade_right) {
			@Override
			public void convert(ViewHolder helper, BeanRecruitList item,
								int position) {
				CheckedTextView text1 = (CheckedTextView) helper.getConvertView()
						.findViewById(R.id.textview1);
				BeanRecruitList bean = (BeanRecruitList) item;
				if (bean != null) {
					text1.setText(bean.getValue());
				}
			}
		};
		cascadeView.setLeftAdapter(leftAdapter);
		cascadeView.setRightAdapter(rightAdapter);
		cascadeView.setScale(1, 1);
		cascadeView.setLeftOnSelected(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanRecruitList bean = (BeanRecruitList) parent.getAdapter().getItem(position);
				String s = bean.getKey();
				dm_dropdown1.setTitle(bean.getValue());
				// The right list has to be filled before notifyDataSetChanged so the refresh shows
				// the new rows. Each click appends another ten, so after two clicks the right
				// column holds twenty entries.
				fangfa();
				rightAdapter.notifyDataSetChanged();
			}
		});
		dm_dropdown1.setCustomView(cascadeView, cascadeView.getFinalListView(), new OnDropdownItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanRecruitList beanright = (BeanRecruitList) parent.getAdapter().getItem(position);
				// Guards against a null item from the adapter before reading its value.
				if (beanright != null) {
					T.showShort(TestActivity.this, "beanright.getValue()" + beanright.getValue());
				}
			}
		});
	}
	private void fangfa(){
		// Appends and never clears: entries with suffixes 0 to 9 are added on every call.
		for(int i =0;i<10;i++){
			BeanRecruitList b = new BeanRecruitList();
			b.setValue("sdfdsfdsf"+i);
			beanReList2.add(b);
		}
	}
}
