/*
 * Wraps one ServerEntity.ListBeanX in an inflated order view whose list shows that entry's child
 * items. The constructor stores the context and model, then InitView inflates the layout, attaches
 * a CellAdapter to its list and hands it the child list. The inflated view is kept in a field and
 * returned by getView() rather than added to this layout. CellAdapter picks one of two row layouts
 * per item from the count field it writes during upDateList.
 */
package rxh.shol.activity.homepage.hotedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.ServerEntity;
import rxh.shol.activity.util.RlListView;
import rxh.shol.activity.widght.GridViewNoScroll;
import rxh.shol.activity.widght.adapter.CommonAdapter;

public class ServerListAdapter extends LinearLayout{
	private TextView res_name, total;
	private  View myview;
	private Context mycontext;
	private ServerEntity.ListBeanX  myshopModel;
	/**
	 * Stays this empty list when the constructor gets a null model, so in that case upDateList
	 * does not see null.
	 */
	private List<ServerEntity.ListBeanX.ListBean> shopModels = new ArrayList<>();
	public ServerListAdapter(Context context, ServerEntity.ListBeanX shopmodel) {
		super(context);
		mycontext = context;
		myshopModel = shopmodel;
		InitView();
	}
	private void InitView() {
		if (myshopModel != null) {
			shopModels = myshopModel.getList();
		}
		// Inflated with a null parent, so the view is not attached to this layout; callers reach
		// it through getView().
		myview = LayoutInflater.from(mycontext).inflate(R.layout.order_item_complete_view, null);
		RlListView myListView = (RlListView) myview.findViewById(R.id.mylistview);
		CellAdapter cellAdapter = new CellAdapter(mycontext);
		myListView.setAdapter(cellAdapter);
		cellAdapter.upDateList(shopModels);

	}
	private class CellAdapter extends BaseAdapter {
		List<ServerEntity.ListBeanX.ListBean> beanList;
		private LayoutInflater  mlayout;
		private Context context;
		CommonAdapter mAdapter;

		private CellAdapter(Context c) {
			context = c;
			mlayout = LayoutInflater.from(context);
		}

		/**
		 * Replaces the backing list and stamps each item's count with its row type. Layout 2 maps
		 * to type 0, the title-and-time row, and any other layout value maps to type 1, the grid
		 * row. For example, layouts [2, 1, 3] give types [0, 1, 1]. The items are changed in
		 * place.
		 */
		public void upDateList(List<ServerEntity.ListBeanX.ListBean> list) {
			this.beanList = list;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getLayout() == 2) {
						list.get(i).count = 0;
				}else {
					list.get(i).count = 1;
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return beanList != null && beanList.size() > 0 ? beanList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Relies on upDateList having run first, because the count field is used directly as
			// the view type.
			return beanList.get(position).count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServerEntity.ListBeanX.ListBean bean = beanList.get(position);
			int type = getItemViewType(position);
			ViewHolder1 holder1 = null;
			ViewHodler2 holder2;
			if (convertView == null) {
				switch (type) {
					case 0:
						holder1 = new ViewHolder1();
						convertView = mlayout.inflate(R.layout.layout_itemnei, null);
						holder1.tv_hotwork_list_title = (TextView) convertView.findViewById(R.id.tv_hotwork_list_title);
						holder1.tv_hotwork_list_time = (TextView) convertView.findViewById(R.id.tv_hotwork_list_time);
						// Each holder is stored under its own tag id, so a recycled view is read
						// back with the key for its type. The list view only hands back a recycled
						// view for a row of the same type.
						convertView.setTag(R.id.holder1, holder1);
						break;
					case 1:
						holder2 = new ViewHodler2();
						convertView = mlayout.inflate(R.layout.cell_grid_item, null);
						holder2.gridview = (GridViewNoScroll) convertView.findViewById(R.id.noscroll_gridview);
						convertView.setTag(R.id.holder2, holder2);
						break;
				}
			} else {
				switch (type) {
					case 0:
						holder1 = (ViewHolder1) convertView.getTag(R.id.holder1);
						break;
					case 1:
						holder2 = (ViewHodler2) convertView.getTag(R.id.holder2);
						break;
				}
			}
			if (bean != null) {
				switch (type) {
					case 0:
						holder1.tv_hotwork_list_title.setText(bean.getTitle());
						holder1.tv_hotwork_list_time.setText(bean.getInput_time());
						break;
					case 1:
						break;
				}

			}
			return convertView;

		}

		class ViewHolder1 {
			TextView tv_hotwork_list_title;
			TextView tv_hotwork_list_time;
		}
		class ViewHodler2 {
			GridViewNoScroll gridview;
		}

	}
	public View getView() {
		return myview;
	}
}
