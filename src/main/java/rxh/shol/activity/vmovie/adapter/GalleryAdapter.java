/*
 * Shows a list of BeanVVideo.VyListEntity.ListEntity items as rows inflated from
 * layout_vmovie_item_type6. Tapping a row opens VPlayActivity. getView reuses rows through a
 * ViewHolder kept in the view tag. It then loads the poster with Glide, sets a badge and either a
 * corner tag image or a score text, and shows the title inside 《》. The constructor stores the
 * caller's list itself, so later changes to that list reach getCount and getItem directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.vmovie.activity.VPlayActivity;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Set once in the constructor and read by getCount, getItem and getView, so it must not be
	 * null.
	 */
	private List<BeanVVideo.VyListEntity.ListEntity> gallary_Infos;

	public GalleryAdapter(Context context, List<BeanVVideo.VyListEntity.ListEntity> gallary_Infos) {
		this.context = context;
		this.gallary_Infos = gallary_Infos;
	}

	@Override
	public int getCount() {
		return gallary_Infos.size();
	}

	@Override
	public Object getItem(int position) {
		return gallary_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a row is first inflated. A recycled row takes the
		// holder from its tag, so every convertView passed in must have come from this adapter.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_vmovie_item_type6, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = convertView.findViewById(R.id.imageView1);
			viewHolder.huiyuan_iv = convertView.findViewById(R.id.huiyuan_type1);
			viewHolder.title_tv = convertView.findViewById(R.id.huiyaun_title1);
			viewHolder.zuixin_iv = convertView.findViewById(R.id.huiyuan_time1);
			viewHolder.huiyuan_pf = convertView.findViewById(R.id.huiyuan_pf1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Glide caches the poster on disk but not in memory, and shows movie_default while the
		// image loads.
		Glide.with(context).load(gallary_Infos.get(position).getYphbdz())
				.placeholder(R.drawable.movie_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imageView);
		// The VIP flag has priority: when getYpifvip is "1", getYpSfdb is not checked. Both
		// getters must return non-null here. The else branch hides the badge so a recycled row
		// does not keep the previous item's badge.
		if (gallary_Infos.get(position).getYpifvip().equals("1")) {

			viewHolder.huiyuan_iv.setBackgroundResource(R.drawable.v_huiyuan_vip);
			viewHolder.huiyuan_iv.setVisibility(View.VISIBLE);
        } else if (gallary_Infos.get(position).getYpSfdb().equals("1")) {
			viewHolder.huiyuan_iv.setBackgroundResource(R.drawable.label_only);
			viewHolder.huiyuan_iv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.huiyuan_iv.setVisibility(View.GONE);
        }
		// getYpBq picks the corner view. The three listed labels show a tag image and hide the
		// score. Any other value, an empty one included, shows getYpscore instead. Each branch
		// sets both views' visibility because the row may be recycled.
		if (gallary_Infos.get(position).getYpBq().equals("自制")) {

			viewHolder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zizhi);
			viewHolder.huiyuan_pf.setVisibility(View.GONE);
			viewHolder.zuixin_iv.setVisibility(View.VISIBLE);
		} else if (gallary_Infos.get(position).getYpBq().equals("最新")) {

			viewHolder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zuixin);
			viewHolder.huiyuan_pf.setVisibility(View.GONE);
			viewHolder.zuixin_iv.setVisibility(View.VISIBLE);
		} else if (gallary_Infos.get(position).getYpBq().equals("推荐")) {
			viewHolder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_tuijian);
			viewHolder.huiyuan_pf.setVisibility(View.GONE);
			viewHolder.zuixin_iv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.huiyuan_pf.setText(gallary_Infos.get(position).getYpscore());
			viewHolder.huiyuan_pf.setVisibility(View.VISIBLE);
			viewHolder.zuixin_iv.setVisibility(View.GONE);
		}

		viewHolder.title_tv.setText("《" + gallary_Infos.get(position).getYpname() + "》");
		// A new listener is set on every bind and captures the current position, so a recycled row
		// opens the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getYpdpdz is parsed as a JSON array of BeanTVList. Only when it has more than
				// one entry is type set to "tv". With one entry, none, or a null result, no type
				// extra is sent.
				List<BeanTVList> beanTVLists = JSON.parseArray(gallary_Infos.get(position).getYpdpdz(), BeanTVList.class);
				Intent localIntent = new Intent(context, VPlayActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("play", (Serializable) gallary_Infos.get(position));
				mBundle.putString("title", gallary_Infos.get(position).getYpname());
				if (beanTVLists != null && beanTVLists.size() > 1) {
					mBundle.putString("type", "tv");
				}
				localIntent.putExtras(mBundle);
				context.startActivity(localIntent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so findViewById runs once per row rather than on
	 * every bind.
	 */
	class ViewHolder {
		ImageView imageView;
		LinearLayout layoutMove;
		ImageView huiyuan_iv;
		TextView title_tv;
		ImageView zuixin_iv;
		TextView huiyuan_pf;
	}
}
