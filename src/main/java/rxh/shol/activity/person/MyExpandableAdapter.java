/*
 * Feeds an ExpandableListView from a list of group keys and a map from each key to its child
 * values. Both the keys and the child values are passed to setText(int), so they act as string
 * resource ids. Every child lookup goes through the key at the group position, so each group key
 * needs a list in the map. Each group row also gets an arrow that follows its expanded state, an
 * icon chosen by position, and a divider view shown only under the last group.
 */
package rxh.shol.activity.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<Integer> mListGroup = null;
	private Map<Integer, List<Integer>> mMapChild = null;
	/**
	 * Indexed directly by group position, so icons exist for group positions 0 to 2.
	 */
	private int[] listImageview={R.drawable.hot_job_img,R.drawable.hot_edu_img,R.drawable.enter};	

	public MyExpandableAdapter(Context _context,
			List<Integer> _listGroup, Map<Integer, List<Integer>> _mapChild)
	{
		mContext = _context;
		mListGroup = _listGroup;
		mMapChild = _mapChild;		

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return mListGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Looks the child list up through the group's key rather than its position; a key missing
		// from the map gives get a null list.
		Integer key =mListGroup.get(groupPosition);

		return (mMapChild.get(key)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Integer key = mListGroup.get(groupPosition);
		
		return (mMapChild.get(key)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds returns false, so the list does not treat an id
		// as the same item after the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// A row is inflated only when none is handed back for reuse. Every field below is set on
		// every call, so reused rows never keep values from an earlier group.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.cell_item_expandablelistview_group, parent, false);
		}
		
		TextView textView_item_group = (TextView) convertView.findViewById(R.id.text);										
		textView_item_group.setText(((Integer) getGroup(groupPosition)).intValue());

		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		
		if(isExpanded){
			imageView.setBackgroundResource(R.drawable.arrow_up);
		}else{
			imageView.setBackgroundResource(R.drawable.arrow_down);
		}
		
		View  view=(View) convertView.findViewById(R.id.view);
		// Only the last group shows this view; with three groups, only position 2 does.
		if (mListGroup.size()-1==groupPosition) {
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
		
		ImageView imageView1=(ImageView) convertView.findViewById(R.id.imageview);
		imageView1.setBackgroundResource(listImageview[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, 	ViewGroup parent) {
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.cell_item_expandablelistview_child, parent, false);
		}
		
		Integer key = mListGroup.get(groupPosition);
		
		TextView textView_item_child = (TextView) convertView.findViewById(R.id.child_textview);
		// The child value is passed to setText(int), so it must be a string resource id.
		textView_item_child.setText(((Integer)(mMapChild.get(key)).get(childPosition)).intValue());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
