/*
 * Loads one response from a web service and shows it as a scrolling image banner above a list of
 * poster rows, with taps that open playback, search, favourites and category screens.
 * onViewCreated sets up the title bar and creates the shared request object; onActivityCreated
 * then builds the list header and adapter before it starts the request, because the response path
 * needs both. When the request finishes, refreshHttpData is posted to the UI thread, parses the
 * JSON into beanVideoList and passes it to scrollBinner, which fills the banner and gives the row
 * data to the adapter. The inner adapter picks one of three row layouts from the row position.
 */
package rxh.shol.activity.vmovie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanVMovie;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.vmovie.activity.MovieActivity;
import rxh.shol.activity.vmovie.activity.ShipinActivity;
import rxh.shol.activity.vmovie.activity.VMovieActivity;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

/**
 * 电影
 */
public class VMovieFragment extends BaseHotFragment {
	/**
	 * Banner inside the list header. It is assigned in initView and only filled in scrollBinner,
	 * so it must not be used before initView has run.
	 */
	SimpleImageBanner v_headview_title_img;
	/**
	 * Shared between the request and its callback: searchHttpData posts through it, and
	 * refreshHttpData reads getResult and getStrJson back from the same instance.
	 */
	private HttpXmlRequest details;
	private VMovieAdapter adapter;
	/**
	 * Last parsed response. It stays null until a response parses, and scrollBinner does nothing
	 * while it is null.
	 */
	private BeanVVideo beanVideoList;
	private ListView v_listview;
	private List<BeanVMovie> beanVMovieList=new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		View view = inflater.inflate(R.layout.activity_v_movie, container,
				false);
		// Kept in a field so onViewCreated can hand it to the pull setup and initView can add the
		// header and adapter.
		v_listview=(ListView)view.findViewById(R.id.v_listview);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The left and right title icons are given click handlers below: the right one opens
		// search, the left one opens the favourites screen.
		setLeftImage(R.drawable.fav_v);
		setRightImage(R.drawable.search);
		setFromImg(R.drawable.hot_loveshanghai);
		setFromImg(R.drawable.title_vmovie);
		// Built here, once per view, and reused by every searchHttpData call. It needs the
		// activity as its context.
		details=new HttpXmlRequest(getActivity());
		setRightImageOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent serachIntent=new Intent(getActivity(),SearchActivity.class);
				// The search screen receives the type as the string "2" under its own SEARCHTYPE
				// key.
				serachIntent.putExtra(SearchActivity.SEARCHTYPE, "2");
				getActivity().startActivity(serachIntent);
			}
		});
		
		setLeftImageOnClickListen(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent collectIntent=new Intent(getActivity(), VMovieCollectActivity.class);
				getActivity().startActivity(collectIntent);
			}
		});
		// Next-page loading is turned off here; the list is then passed to the base class pull
		// setup.
		setLoadNextPageEnabled(false);
		setInitPullHeaderView(2);
		setInitPullOfListView(v_listview);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before searchHttpData: the response path uses the adapter and the
		// banner that initView creates. v_listview is already set, because onViewCreated runs
		// before this method.
		initView();
		searchHttpData(true);
	}
	/**
	 * Called only from refreshHttpData after a response has parsed. It copies each ad entry into a
	 * BannerItem, starts the banner, replaces the adapter rows with the vy list and sets the
	 * banner tap handler.
	 */
	private void scrollBinner() {
		
		if (beanVideoList!=null) {
			// A new list is built on each call, and the click listener below captures this call's
			// list, so taps always match the items being shown.
			final List<BannerItem> bannerItems=new ArrayList<BannerItem>();
			bannerItems.clear();
			for (BeanVVideo.AdListEntity bean:beanVideoList.getAdList()) {
				BannerItem items=new BannerItem();
				items.adpicUrl=bean.getAdpicUrl();
				items.adtitle=bean.getAdtitle();
				items.id=bean.getId();
				items.adLink=bean.getAdLink();
				items.adbh=bean.getAdbh();
				items.dataType=bean.getDataType();
				bannerItems.add(items);
			}
			// setSource returns the banner itself, so startScroll can be chained and runs on the
			// new items.
			v_headview_title_img.setSource(bannerItems).startScroll();
			// The rows are replaced as a whole, not appended, so a repeated response does not
			// duplicate rows.
			adapter.addData(beanVideoList.getVyList());
			v_headview_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
				@Override
				public void onItemClick(int position) {
					if (bannerItems.size()>0) {
						// Only items whose adtitle is "1" lead anywhere; taps on any other item do
						// nothing.
						if (bannerItems.get(position).adtitle.equals("1")) {
								MyLog.i("电影轮播的链接地址", bannerItems.get(position).adLink);
								// the link is split on '&' into key=value parts: [1] id, [2] title, [3] video type
								String []strm=bannerItems.get(position).adLink.split("&");
								// The link needs at least four parts and a fixed first part, or
								// the tap is ignored. For a link made of that first part followed
								// by &id=7&title=Abc&type=4, strm[1] "id=7" splits to id[1]="7",
								// title[1] is "Abc", and vmType[1] is "4", which adds the tv
								// extra.
								if (strm.length>3 && strm[0].equals("?movieInfo?movieInfo?movieInfo?")) {
									String []title=strm[2].split("=");
									String []id=strm[1].split("=");
									String []vmType=strm[3].split("=");
									Intent intent=new Intent(getActivity(), VPlayActivity.class);
									// The id value, not the type, is sent under the Key_Type
									// extra.
									intent.putExtra("Key_Type", id[1]);
									intent.putExtra("title", title[1]);
									// Only a type value of "4" adds binner_type; for any other
									// value the extra is left out.
									if (vmType[1].equals("4")) {
										intent.putExtra("binner_type", "tv");
									}
									getActivity().startActivity(intent);
								}
							
						}
					}
				}
			});
		}
	}
	private void initView() {
		// The header is inflated with no parent because ListView places it itself.
		View headerView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.layout_v_movie_headview, null);
		v_headview_title_img=(SimpleImageBanner)headerView.findViewById(R.id.v_headview_title_img);
		// The header is added before setAdapter because ListView before API 19 rejects
		// addHeaderView once an adapter is set.
		v_listview.addHeaderView(headerView);
		// The adapter starts with no rows; getCount returns 0 until scrollBinner calls addData.
		adapter=new VMovieAdapter(getActivity());
		v_listview.setAdapter(adapter);
	}
	
	@Override
	protected void searchHttpData(boolean isFirst) {
		super.searchHttpData(isFirst);
		// The service code and endpoint strings are fixed. The params come from UrlHotManager
		// defaults, and no screen-specific values are added to them.
		final String serviceCode="400001";
		String requestUrl ="http://util.framework.vjsp.cn/";
		String soapActionString ="http://cms-service.example/webservice/CmsWs";
		RequestParams params=UrlHotManager.getDefaultRequestParmas();
		details.postData(requestUrl, "doServices", soapActionString, "doServices", serviceCode,params, new HttpRequestListener() {
			
			@Override
			public void onFinish(boolean isFinished) {
				// onFinish ignores isFinished and always schedules the refresh; refreshHttpData
				// decides success from getResult.
				Runnable runnable=new Runnable() {
					@Override
					public void run() {
						refreshHttpData();
					}
				};
				
				// getActivity is null once the fragment is detached, so a late response is
				// dropped. Posting to the UI thread keeps the view updates in refreshHttpData on
				// that thread, whatever thread calls onFinish.
				Activity activity=getActivity();
				if (activity!=null) {
					activity.runOnUiThread(runnable);
				}
			}
			
			@Override
			public void onProgress(long current, long total) {
				
			}
		});
		
	}
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// Only a result of 1 is treated as success. Any other value leaves the banner and rows as
		// they were.
		if (details.getResult()==1) {
			beanVideoList=JSON.parseObject(details.getStrJson(), BeanVVideo.class);
			
			// The null check skips scrollBinner when parsing gave no object.
			if (beanVideoList!=null) {
				scrollBinner();
			}
		}
	}

	/**
	 * Each row is one VyListEntity, and its getList holds the posters shown in that row. Row 0
	 * uses the three-poster layout with badges, row 1 the two-poster layout, and every later row
	 * the titled three-poster layout.
	 */
	class  VMovieAdapter extends BaseAdapter{
		public Context mActivity;
		private LayoutInflater mInflater;
		/**
		 * Holds the caller's list itself, not a copy, and stays null until addData is called.
		 */
		private List<BeanVVideo.VyListEntity> beanVVideo;
		/**
		 * Indexed by position-2 for rows of the third type: row 2 uses index 0, row 3 index 1 and
		 * row 4 index 2.
		 */
		private int[] logo = new int[] { R.drawable.movien,
				R.drawable.micro, R.drawable.tv, };
		/**
		 * 第一种 每行显示三张图的类型，
		 */
		public static final int VALUE_V1 = 0;
		/**
		 * 第二种 每行显示两张图的类型，一列显示一张图的类型，
		 */
	    public static final int VALUE_V2 = 1;
		/**
		 * Third row type, used for every row from position 2 on.
		 */
		public static final int VALUE_V3 = 2;
		public VMovieAdapter(Context activity) {
			mActivity = activity;
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			mInflater = (LayoutInflater)activity.getSystemService("layout_inflater");
		}

		public void addData(List<BeanVVideo.VyListEntity> beanList) {
			beanVVideo = beanList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return beanVVideo != null ? beanVVideo.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Assumes addData has set the list; ListView only asks for positions below getCount.
			return beanVVideo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final BeanVVideo.VyListEntity listBean=(BeanVVideo.VyListEntity) getItem(position);
			// getViewTypeCount is 3, so ListView only passes back a convertView of the same type,
			// and the getTag cast below matches the holder created for that type.
			int type = getItemViewType(position);
			ViewHolder1  holder1=null;
			ViewHolder2  holder2=null;
			ViewHolder3  holder3=null;

			if(null == convertView){
				switch (type) {
				case VALUE_V1:
					holder1=new ViewHolder1();
					convertView = mInflater.inflate( R.layout.layout_vmovie_item_type5, null);
					holder1.bg_imageView1=(ImageView)convertView.findViewById(R.id.imageView1);
					holder1.bg_imageView2=(ImageView)convertView.findViewById(R.id.imageView2);
					holder1.bg_imageView3=(ImageView)convertView.findViewById(R.id.imageView3);
					holder1.huiyuan_gengduo=(ImageView)convertView.findViewById(R.id.huiyuan_gengduo);
					holder1.huiyuan_type1=(ImageView)convertView.findViewById(R.id.huiyuan_type1);
					holder1.huiyuan_xbq=(ImageView)convertView.findViewById(R.id.huiyuan_time1);
					holder1.huiyuan_pf=(TextView)convertView.findViewById(R.id.huiyuan_pf1);
					convertView.setTag(holder1);
					break;
				case VALUE_V2:
					holder2 = new ViewHolder2();
					convertView = mInflater.inflate( R.layout.layout_vmovie_item_type3, null);
					holder2.imageView1=(ImageView)convertView.findViewById(R.id.imageView1);
					holder2.textLong1=(TextView)convertView.findViewById(R.id.timeLong1);
					holder2.textTitle1=(TextView)convertView.findViewById(R.id.textTile1);
					holder2.imageView2=(ImageView)convertView.findViewById(R.id.imageView2);
					holder2.textLong2=(TextView)convertView.findViewById(R.id.timeLong2);
					holder2.textTitle2=(TextView)convertView.findViewById(R.id.textTitle2);
					holder2.shipin_gengduo=(ImageView)convertView.findViewById(R.id.shipin_gengduo);
					convertView.setTag(holder2);
					break;
				case VALUE_V3:
					holder3 = new ViewHolder3();
					convertView = mInflater.inflate( R.layout.layout_vmovie_item_type4, null);
					holder3.imageView_bg1=(ImageView)convertView.findViewById(R.id.imageView1);
				    // imageView_bg1 and imageView1 are bound to the same view, as are the _bg2/2
				    // and _bg3/3 pairs below.
				    holder3.imageView1=(ImageView)convertView.findViewById(R.id.imageView1);
					holder3.title1=(TextView)convertView.findViewById(R.id.huiyaun_title1);
					holder3.imageView_bg2=(ImageView)convertView.findViewById(R.id.imageView2);
					holder3.imageView2=(ImageView)convertView.findViewById(R.id.imageView2);
					holder3.title2=(TextView)convertView.findViewById(R.id.huiyaun_title2);
					holder3.imageView_bg3=(ImageView)convertView.findViewById(R.id.imageView3);
					holder3.imageView3=(ImageView)convertView.findViewById(R.id.imageView3);
					holder3.title3=(TextView)convertView.findViewById(R.id.huiyaun_title3);
					holder3.item_title=(TextView)convertView.findViewById(R.id.reye_textView_);
					holder3.imageLogo=(ImageView)convertView.findViewById(R.id.reye_imageView_);
					holder3.dianying_gengduo=(ImageView)convertView.findViewById(R.id.dianying_gengduo);
					holder3.huiyuan_bg1=(RelativeLayout)convertView.findViewById(R.id.huiyuan_bg1);
					convertView.setTag(holder3);
					break;
				default:
					break;
				}
			}else{
				switch (type) {
				case VALUE_V1:
					holder1=(ViewHolder1)convertView.getTag();
					break;
				case VALUE_V2:
					holder2=(ViewHolder2)convertView.getTag();
					break;
				case VALUE_V3:
					holder3=(ViewHolder3)convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (type) {
			case VALUE_V1:
				// This row reads entries 0, 1 and 2 of getList, so it needs at least three
				// entries. Glide shows the placeholder until the poster loads, skips the memory
				// cache and keeps the image on disk.
				Glide.with(mActivity)
				.load(listBean.getList().get(0).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder1.bg_imageView1);
				Glide.with(mActivity)
				.load(listBean.getList().get(1).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder1.bg_imageView2);
				Glide.with(mActivity)
				.load(listBean.getList().get(2).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder1.bg_imageView3);
				// The corner badge comes from entry 0 only: the Sfdb flag "1" wins over the VIP
				// flag "1". If neither is set, the background is left unchanged.
				if (listBean.getList().get(0).getYpSfdb().equals("1")) {
					holder1.huiyuan_type1.setBackgroundResource(R.drawable.label_only);
				}else if (listBean.getList().get(0).getYpifvip().equals("1")) {
					holder1.huiyuan_type1.setBackgroundResource(R.drawable.v_huiyuan_vip);
				}
				// The label is chosen in order: "自制", then "最新", then the recommend flag "1". Each
				// hides the score. If none match, the score text is shown and the label image is
				// hidden.
				if (listBean.getList().get(0).getYpBq().equals("自制")) {
					holder1.huiyuan_xbq.setBackgroundResource(R.drawable.v_movie_zizhi);
					holder1.huiyuan_pf.setVisibility(View.GONE);
					holder1.huiyuan_xbq.setVisibility(View.VISIBLE);
				}else if (listBean.getList().get(0).getYpBq().equals("最新")) {
					holder1.huiyuan_xbq.setBackgroundResource(R.drawable.v_movie_zuixin);
					holder1.huiyuan_pf.setVisibility(View.GONE);
					holder1.huiyuan_xbq.setVisibility(View.VISIBLE);
				}else if (listBean.getList().get(0).getYpSftj().equals("1")) {
					holder1.huiyuan_xbq.setBackgroundResource(R.drawable.v_movie_tuijian);
					holder1.huiyuan_pf.setVisibility(View.GONE);
					holder1.huiyuan_xbq.setVisibility(View.VISIBLE);
				}else {
					holder1.huiyuan_pf.setText(listBean.getList().get(0).getYpscore());
					holder1.huiyuan_pf.setVisibility(View.VISIBLE);
					holder1.huiyuan_xbq.setVisibility(View.GONE);
				}
					// The more button opens VMovieActivity with no extras.
					holder1.huiyuan_gengduo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getContext(),VMovieActivity.class);
							startActivity(intent);
						}
					});
					// Each poster opens VPlayActivity with its own entry as a Serializable under
					// "play", its name as "title" and type "movie". Poster 1 sends entry 0, poster
					// 2 entry 1 and poster 3 entry 2.
					holder1.bg_imageView1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(0));
							bundle.putString("title", listBean.getList().get(0).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					holder1.bg_imageView2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(1));
							bundle.putString("title", listBean.getList().get(1).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					holder1.bg_imageView3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(2));
							bundle.putString("title", listBean.getList().get(2).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					break;
			case VALUE_V2:
				// The two-poster row needs at least two entries in getList.
				Glide.with(mActivity)
				.load(listBean.getList().get(0).getYphbdz()).placeholder(R.drawable.vmovie)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder2.imageView1);
				Glide.with(mActivity)
				.load(listBean.getList().get(1).getYphbdz()).placeholder(R.drawable.vmovie)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder2.imageView2);
					holder2.imageView1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(0));
							bundle.putString("title", listBean.getList().get(0).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					holder2.imageView2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(1));
							bundle.putString("title", listBean.getList().get(1).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					// Titles come from the same two entries whose posters are loaded above.
					holder2.textTitle1.setText(listBean.getList().get(0).getYpname());
					holder2.textTitle2.setText(listBean.getList().get(1).getYpname());
					// More in this row opens ShipinActivity.
					holder2.shipin_gengduo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(mActivity,ShipinActivity.class);
							startActivity(intent);
						}
					});
					break;
			case VALUE_V3:
				Glide.with(mActivity)
				.load(listBean.getList().get(0).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder3.imageView1);
				Glide.with(mActivity)
				.load(listBean.getList().get(1).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder3.imageView2);
				Glide.with(mActivity)
				.load(listBean.getList().get(2).getYphbdz()).placeholder(R.drawable.movie_default)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder3.imageView3);
				// Only entry 0's name is checked. If it is null, all three titles show "没有数据",
				// even when the other entries have names.
				if(listBean.getList().get(0).getYpname()!=null){
					holder3.title1.setText(listBean.getList().get(0).getYpname());
					holder3.title2.setText(listBean.getList().get(1).getYpname());
					holder3.title3.setText(listBean.getList().get(2).getYpname());
				}else{
					holder3.title1.setText("没有数据");
					holder3.title2.setText("没有数据");
					holder3.title3.setText("没有数据");
				}
				// The section heading comes from the row's cat value, and the icon comes from logo
				// by position.
				holder3.item_title.setText(listBean.getCat());
				holder3.imageLogo.setBackgroundResource(logo[position-2]);
				// Click handlers are set only for rows 2, 3 and 4. They differ in the type extra
				// sent to MovieActivity (0, 1 or 2), and in row 4 the posters send type "tv"
				// instead of "movie".
				if(position==2){
					holder3.dianying_gengduo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getContext(),MovieActivity.class);
							intent.putExtra("type", 0);
							startActivity(intent);
						}
					});
				holder3.imageView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(0));
						bundle.putString("title", listBean.getList().get(0).getYpname());
						bundle.putString("type", "movie");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				holder3.imageView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(1));
						bundle.putString("title", listBean.getList().get(1).getYpname());
						bundle.putString("type", "movie");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				holder3.imageView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(2));
						bundle.putString("title", listBean.getList().get(2).getYpname());
						bundle.putString("type", "movie");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				}else if(position==3){
					// Row 3: the more button sends type 1, and the posters open playback as
					// "movie".
					holder3.dianying_gengduo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getContext(),MovieActivity.class);
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					});
					holder3.imageView1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(0));
							bundle.putString("title", listBean.getList().get(0).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					holder3.imageView2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(1));
							bundle.putString("title", listBean.getList().get(1).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					holder3.imageView3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(getContext(),VPlayActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("play", (Serializable) listBean.getList().get(2));
							bundle.putString("title", listBean.getList().get(2).getYpname());
							bundle.putString("type", "movie");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}else if(position==4){
					// Row 4: the more button sends type 2, and the three posters below open
					// playback with type "tv".
					holder3.dianying_gengduo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getContext(),MovieActivity.class);
							intent.putExtra("type", 2);
							startActivity(intent);
						}
					});
				holder3.imageView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(0));
						bundle.putString("title", listBean.getList().get(0).getYpname());
						bundle.putString("type", "tv");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				holder3.imageView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(1));
						bundle.putString("title", listBean.getList().get(1).getYpname());
						bundle.putString("type", "tv");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				holder3.imageView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(getContext(),VPlayActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("play", (Serializable) listBean.getList().get(2));
						bundle.putString("title", listBean.getList().get(2).getYpname());
						bundle.putString("type", "tv");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				
				}
				break;
			default:
				break;
			}
			// The same recycled or newly inflated view is returned with its fresh bindings.
			return convertView;
		}
		@Override
		public int getViewTypeCount() {
			// Must match the three type constants 0 to 2, since ListView requires getItemViewType
			// to stay below this count.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Position 0 gives VALUE_V1 and position 1 gives VALUE_V2. Every other position, for
			// example 3, gives VALUE_V3.
			return position==0 ? VALUE_V1 : position == 1 ? VALUE_V2 : VALUE_V3;
		}
		/**
		 * Views of the three-poster badge row, looked up once at inflation and then reused through
		 * the tag.
		 */
		class ViewHolder1{
			private ImageView bg_imageView1;
			private ImageView bg_imageView2;
			private ImageView bg_imageView3;
			private ImageView huiyuan_gengduo;
			private ImageView huiyuan_type1;
			private ImageView huiyuan_xbq;
			private TextView huiyuan_pf;
		}
		/**
		 * Views of the two-poster row; the time text fields are looked up but never filled in
		 * getView.
		 */
		class ViewHolder2{
			private ImageView imageView1;
			private TextView textLong1;
			private TextView textTitle1;
			private ImageView imageView2;
			private TextView textLong2;
			private TextView textTitle2;
			private ImageView shipin_gengduo;
		}
		/**
		 * Views of the titled three-poster rows, including the heading, icon and more button.
		 */
		class ViewHolder3{
			private TextView title1;
			private ImageView imageView_bg1;
			private ImageView imageView1;
			private TextView title2;
			private ImageView imageView_bg2;
			private ImageView imageView2;
			private TextView title3;
			private ImageView imageView_bg3;
			private ImageView imageView3; 
			private TextView item_title;
			private ImageView imageLogo;
			private ImageView dianying_gengduo;
			private ImageView imagePlay;
			private RelativeLayout huiyuan_bg1;
			
		}
	}
	
}
