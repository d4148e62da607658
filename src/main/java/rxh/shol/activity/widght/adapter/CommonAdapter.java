/*
 * Holds a list and turns each item into a row from one layout: getView gets a new or reused
 * ViewHolder and hands it to the subclass's convert with the item. Ids are positions.
 */
package rxh.shol.activity.widght.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 单一布局的通用列表适配器：每行用 layoutId 布局，子类在 convert 里填数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		// A null list becomes an empty one, so getCount gives 0 rather than throwing.
		mDatas = datas != null ? datas : new ArrayList<T>();
		mItemLayoutId = itemLayoutId;
	}

	/**
	 * 换成新的数据（保存的就是传入的 List，不复制）并刷新
	 */
	public void addData(List<T> datas) {
		// Each notify makes attached lists ask getCount and getView again.
		mDatas = datas != null ? datas : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it carries a ViewHolder for this same layout.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item, int position);
}
