/*
 * Shows a list of BeanVVideoVIP.VyListBean items as rows from layout_vmovie_item_type1. The
 * adapter starts with no data and shows rows only after upDateList supplies a list and notifies
 * the attached view. getView recycles rows through a tag-stored ViewHolder, binds poster, title,
 * badge and either a corner tag or a score, and makes the poster start VPlayActivity. The item is
 * passed under "playVIP" rather than "play".
 */
package rxh.shol.activity.vmovie.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVVideoVIP;
import rxh.shol.activity.vmovie.activity.VPlayActivity;

public class VMovieAdapter extends BaseAdapter {
	/**
	 * Null until upDateList is called.
	 */
	List<BeanVVideoVIP.VyListBean> beanDisportListList = null;// 数据源
	private Context context;

	public VMovieAdapter(Context c) {
		this.context = c;
	}

	/**
	 * 更新数据源方法
	 *
	 * @param lists
	 */
	public void upDateList(List<BeanVVideoVIP.VyListBean> lists) {
		// Keeps the caller's list itself, then notifyDataSetChanged makes the attached view query
		// getCount and getView again.
		this.beanDisportListList = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0, so getView is not asked for rows before data
		// arrives.
		return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no data. With data, an out-of-range position throws from
		// List.get.
		return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView miv_dis_icon;
		TextView mtv_distitle;
		TextView mtv_address;
		ImageView zuixin_iv;
		TextView huiyuan_pf;
		ImageView huiyuan_iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mviewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_vmovie_item_type1,
					null);
			mviewholder = new ViewHolder();

			mviewholder.miv_dis_icon = convertView.findViewById(R.id.imageView1);
			mviewholder.mtv_distitle = convertView.findViewById(R.id.huiyaun_title1);
			mviewholder.zuixin_iv = convertView.findViewById(R.id.huiyuan_time1);
			mviewholder.huiyuan_pf = convertView.findViewById(R.id.huiyuan_pf1);
			mviewholder.huiyuan_iv = convertView.findViewById(R.id.huiyuan_type1);

			convertView.setTag(mviewholder);
		} else {
			mviewholder = (ViewHolder) convertView.getTag();
		}
		// This read relies on getCount having returned a positive count, which means the list is
		// non-null. A null entry skips all binding and leaves whatever the recycled row last
		// showed.
		final BeanVVideoVIP.VyListBean beanDisport = beanDisportListList.get(position);
		if (beanDisport != null) {
			// The poster is cached on disk only, and no placeholder image is set.
			Glide.with(context).load(beanDisport.getYphbdz())
					.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(mviewholder.miv_dis_icon);
			mviewholder.mtv_distitle.setText("《" + beanDisport.getYpname() + "》");

			// getYpifvip of "1" has priority over getYpSfdb of "1". When neither is "1", the badge
			// is hidden.
			if (beanDisport.getYpifvip().equals("1")) {
				mviewholder.huiyuan_iv.setBackgroundResource(R.drawable.v_huiyuan_vip);
				mviewholder.huiyuan_iv.setVisibility(View.VISIBLE);
            } else if (beanDisport.getYpSfdb().equals("1")) {
				mviewholder.huiyuan_iv.setBackgroundResource(R.drawable.label_only);
				mviewholder.huiyuan_iv.setVisibility(View.VISIBLE);
            }else{
                mviewholder.huiyuan_iv.setVisibility(View.GONE);
            }

			// The listed labels show their tag image and hide the score. Any other getYpBq value
			// shows getYpscore and hides the tag image.
			if (beanDisport.getYpBq().equals("自制")) {

				mviewholder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zizhi);
				mviewholder.huiyuan_pf.setVisibility(View.GONE);
				mviewholder.zuixin_iv.setVisibility(View.VISIBLE);
			} else if (beanDisport.getYpBq().equals("最新")) {

				mviewholder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zuixin);
				mviewholder.huiyuan_pf.setVisibility(View.GONE);
				mviewholder.zuixin_iv.setVisibility(View.VISIBLE);
			} else if (beanDisport.getYpBq().equals("推荐")) {
				mviewholder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_tuijian);
				mviewholder.huiyuan_pf.setVisibility(View.GONE);
				mviewholder.zuixin_iv.setVisibility(View.VISIBLE);
			} else {

				mviewholder.huiyuan_pf.setText(beanDisport.getYpscore());
				mviewholder.huiyuan_pf.setVisibility(View.VISIBLE);
				mviewholder.zuixin_iv.setVisibility(View.GONE);
			}
			// Only the poster image is clickable. The listener is set again on each bind and
			// captures the current bean, so reused rows open the right item.
			mviewholder.miv_dis_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<BeanTVList> beanTVLists = JSON.parseArray(beanDisport.getYpdpdz(), BeanTVList.class);
					Intent localIntent = new Intent(context, VPlayActivity.class);
					Bundle mBundle = new Bundle();
					// The bean goes in directly under "playVIP", with no "title" extra. More than
					// one entry parsed from getYpdpdz also adds type "tv".
					mBundle.putSerializable("playVIP", beanDisport);
					if (beanTVLists != null && beanTVLists.size() > 1) {
						mBundle.putString("type", "tv");
					}
					localIntent.putExtras(mBundle);
					context.startActivity(localIntent);
				}
			});
		}
		return convertView;
	}

}
