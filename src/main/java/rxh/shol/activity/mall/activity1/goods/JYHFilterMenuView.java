/*
 * Builds a dimmed overlay panel with five sort options and slides it in and out over a container
 * view, which must be a ViewGroup created from an Activity context. The constructor builds the
 * whole view tree once through initViewRoot. open adds that tree to the container and animates it
 * down. close animates it up and detaches it when the slide-out ends, and toggle chooses between
 * them by mIsOpen. Each option tap writes a code from 1 to 10 into the public sort field, restyles
 * the five options and calls the handler's onFilterOK, which can then read the code through
 * getFilterParams.
 */
package rxh.shol.activity.mall.activity1.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuHandler;
import com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuItem;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;

public class JYHFilterMenuView {
	/**
	 * Current sort code sent as the "sort" request parameter; it starts at 1, matching the option
	 * shown highlighted at construction, and each option alternates between an odd code and the
	 * next even code on successive taps.
	 */
	public int sort = 1;
	// 挂载的容器View
	private View mAttachView;
	// 整个View的ROOT
	private LinearLayout mViewRoot;
	// 屏幕宽
	private int intScreenSize;
	// 屏幕宽的一半
	private int intLeftWidth;
	private JYHFilterMenuItem mCurSelectItem;
	// 筛选回调
	private JYHFilterMenuHandler mFilterHandler;
	// 是否打开了
	private boolean mIsOpen;
	// Trans动画
	private TranslateAnimation animTrans;
//综合价格销量
	private LinearLayout layoutZH;
	private LinearLayout layoutXL;
	private LinearLayout layoutZX;
	private LinearLayout layoutJG;
	private LinearLayout layoutPX;
	private ImageView imageZH;
	private ImageView imageXL;
	private ImageView imageZX;
	private ImageView imageJG;
	private ImageView imagePX;
	private TextView textViewZH;
	private TextView textViewXL;
	private TextView textViewZX;
	private TextView textViewJG;
	private TextView textViewPX;
	/**
	 * Per-option tap state: 0 means the next tap on that option gives its odd sort code, 1 means
	 * the even one. A counter is kept when another option is picked, so after XL gives 3, a tap on
	 * ZH followed by another tap on XL gives 4, not 3.
	 */
	int countZH;
	int countXL;
	int countZX;
	int countJG;
	int countPX;
	

	/**
	 * The panel tree is built here, so attachView must already have its context; nothing is shown
	 * until open is called.
	 */
	public JYHFilterMenuView(View attachView, JYHFilterMenuHandler handler) {
		mAttachView = attachView;
		mFilterHandler = handler;
		initViewRoot();
		mIsOpen = false;
	}

	public boolean isOpen() {
		return mIsOpen;
	}
	/**
	 * Reflects the latest tap, because each option handler assigns sort before it calls
	 * onFilterOK.
	 */
	public void getFilterParams(RequestParams params){
		params.put("sort", sort);
	}

	public void open() {
		// While an animation is still running the panel may still be attached; cancelling and
		// removing it here lets the addView below succeed, since a view that already has a parent
		// cannot be added again.
		if (animTrans != null && !animTrans.hasEnded()) {
			animTrans.cancel();
			((ViewGroup) mAttachView).removeView(mViewRoot);

			mIsOpen = false;
		}

		// The handler hears onOpen before the panel is added; here a null handler is allowed,
		// unlike in the option taps.
		if (mFilterHandler != null) {
			mFilterHandler.onOpen();
		}
		mIsOpen = true;

		// -1 is MATCH_PARENT for both sizes, so the panel covers the whole container from its
		// top-left corner; a container that is not a ViewGroup fails the cast below with
		// ClassCastException.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				-1, -1, Gravity.TOP);

		View view = getActivityContentView();

		int[] locationAttach = new int[2];
		mAttachView.getLocationOnScreen(locationAttach);
		int[] locationView = new int[2];
		view.getLocationInWindow(locationView);

		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		mViewRoot.setLayoutParams(layoutParams);

		((ViewGroup) mAttachView).addView(mViewRoot, layoutParams);

		// Slides the panel in from one full panel height above its place.
		startTranslateAnimation(true);
	}

	/**
	 * Both directions move only on Y, with offsets relative to the panel itself, so -1.0 is one
	 * full panel height, which is the container's height because the panel matches it. Each call
	 * replaces animTrans, which open and close test through hasEnded.
	 */
	private void startTranslateAnimation(final boolean isOpen) {
		// 打开时从上方滑入，关闭时向上滑出
		if (isOpen) {
			this.animTrans = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
		} else {
			this.animTrans = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F);
		}
		this.animTrans.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// Only the slide-out detaches the panel and clears mIsOpen, so during the slide-out
			// isOpen still reports true and toggle would call close again.
			public void onAnimationEnd(Animation animation) {
				if (!isOpen) {
					((ViewGroup) mAttachView).removeView(mViewRoot);
					mIsOpen = false;
				}
			}
		});
		// 100 ms in both directions.
		this.animTrans.setDuration(100L);
		this.mViewRoot.startAnimation(this.animTrans);
	}

	/**
	 * Notifies the handler first, then cancels any unfinished animation before the slide-out
	 * replaces animTrans; the panel stays attached, with mIsOpen true, until that slide-out ends.
	 */
	public void close() {
		if (mFilterHandler != null) {
			mFilterHandler.onClose();
		}
			if (animTrans != null && !animTrans.hasEnded()) {
				animTrans.cancel();
			}
			startTranslateAnimation(false);
	}

	/**
	 * mIsOpen is false only before the first open or after a slide-out has removed the panel, so
	 * toggle reaches open only while the panel is detached.
	 */
	public void toggle() {
		if (mIsOpen)
			close();
		else
			open();
	}

	/**
	 * Full-screen parameters for a separate TYPE_PHONE window that takes no key focus and lets
	 * touches outside it reach windows behind; setting format to RGBA_8888 replaces the
	 * TRANSLUCENT value passed to the constructor.
	 */
	public static WindowManager.LayoutParams getDefaultSystemWindowParams() {
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);

		localLayoutParams.format = PixelFormat.RGBA_8888;
		localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		return localLayoutParams;
	}

	/**
	 * Height in pixels of the visible display frame of the Activity's window, read through the
	 * content view.
	 */
	private int getActionViewHeight() {
		Rect frame = new Rect();
		getActivityContentView().getWindowVisibleDisplayFrame(frame);
		return frame.height();
	}

	/**
	 * Works only when the panel's context, taken from the attach view, is an Activity; any other
	 * context fails the cast, which is rethrown with a message asking for an Activity context.
	 */
	public View getActivityContentView() {
		try {
			return ((Activity) mViewRoot.getContext()).getWindow()
					.getDecorView().findViewById(android.R.id.content);
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Please provide an Activity context for this FloatingActionMenu.");
		}
	}

	/**
	 * Size_Bottom is passed through JyhLibrary.dipToPx as a dp value to size the tap-to-close area
	 * below the options.
	 */
	public static final int Size_NavBar_Height = 44;
	public static final int Size_Button_Height = 40;
	public static final int Size_Button_Left_MinWidth = 100;
	public static final int Size_Bottom = 400;

	/**
	 * ARGB colours; 0x80000000 is black with alpha 0x80 (128 of 255), about half transparent, and
	 * dims the container behind the panel.
	 */
	public static final int Color_Backgournd = 0x80000000;
	public static final int Color_Background_Group = 0xfff0f0f0;
	public static final int Color_Background_Button = 0xffefeff4;
	public static final int Color_Background_Cell_Normal = 0xffefeff4;
	public static final int Color_Background_Cell_Press = 0xff1884f6;
	public static final int Color_Background_Cell_Selected = 0xffffffff;

	public static final int Color_Text_List = 0xff000000;
	/**
	 * Not final: initViewRoot overwrites it with the app style colour each time a panel is built,
	 * and being static, the value is shared by all instances.
	 */
	public static int Color_Text_List_Select = 0xff0000ff;
	public static final int Color_Text_Group = 0xff5a5a5a;
	public static final int Color_Text_Button = 0xff1884f6;
	public static final int Color_Text_Gray = 0xff666666;
	public static final int Color_Text_Tip = 0xff8a8a8a;
	public static final int Color_Text_Red = 0xffe60012;
	public static final int FontSize_Small = 12;
	public static final int FontSize_Middle = 14;
	public static final int FontSize_Big = 16;

	/**
	 * Builds mViewRoot holding mLayoutRoot, which stacks a top strip, a one-pixel divider, the
	 * inflated options view, a 21 dp image and a 400 dp tap-to-close area, and wires the option
	 * taps. It reads mAttachView's context, so the constructor sets mAttachView before calling it.
	 */
	@SuppressLint("ResourceAsColor") 
	private void initViewRoot() {
		Color_Text_List_Select=JyhLibrary.getInstance().getAppStyleBackColor();
		Context con = mAttachView.getContext();

		intScreenSize = JyhLibrary.getScreenSize(con).x;
		// Integer division rounds down: a width of 1081 pixels gives 540.
		intLeftWidth = intScreenSize / 2;
		int intCellHeight = JyhLibrary.dipToPx(con, 45);
		int intFiveCellHeight = intCellHeight * 5;
		// 做整个背景

		mViewRoot = new LinearLayout(con);
		mViewRoot.setOrientation(LinearLayout.VERTICAL);
		mViewRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mViewRoot.setBackgroundColor(Color_Backgournd);
		// Returning true consumes every touch that reaches the root itself, so taps on the dimmed
		// area that no child handles do not pass to views under the panel.
		mViewRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		LinearLayout mLayoutRoot = new LinearLayout(con);
		mLayoutRoot.setOrientation(LinearLayout.VERTICAL);

		// Width matches the root and height wraps the content, so any space the content leaves
		// below stays as dimmed root background.
		LinearLayout.LayoutParams mLayoutRootParams = new LinearLayout.LayoutParams(-1, -2);
		mViewRoot.addView(mLayoutRoot, mLayoutRootParams);

		LinearLayout mLayoutTop = new LinearLayout(con);
		mLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutTop.setBackgroundColor(Color_Background_Button);

		LinearLayout.LayoutParams mLayoutTopParams = new LinearLayout.LayoutParams(-1, -1);
		mLayoutTopParams.weight = 1;
		mLayoutRoot.addView(mLayoutTop, mLayoutTopParams);

		ImageView imageDivider = new ImageView(con);
		imageDivider.setBackgroundColor(JyhLibrary.getInstance().getAppStyleDividerColor());
		LinearLayout.LayoutParams mImageDividerParams = new LinearLayout.LayoutParams(-1, 1);
		mLayoutRoot.addView(imageDivider, mImageDividerParams);
		
        // Inflated without a parent, so the layout's own root parameters are dropped and the
        // addView further down applies vertical LinearLayout defaults: full width, wrapped height.
        View view = LayoutInflater.from(con).inflate(R.layout.home_goods_pop,  null);
		layoutZH = (LinearLayout) view.findViewById(R.id.layoutZH);
		layoutXL = (LinearLayout) view.findViewById(R.id.layoutXL);
		layoutZX = (LinearLayout) view.findViewById(R.id.layoutZX);
		layoutJG = (LinearLayout) view.findViewById(R.id.layoutJG);
		layoutPX = (LinearLayout) view.findViewById(R.id.layoutPX);
		textViewZH = (TextView) view.findViewById(R.id.textViewZH);
		textViewXL = (TextView) view.findViewById(R.id.textViewXL);
		textViewZX = (TextView) view.findViewById(R.id.textViewZX);
		textViewJG = (TextView) view.findViewById(R.id.textViewJG);
		textViewPX = (TextView) view.findViewById(R.id.textViewPX);
		imageZH = (ImageView) view.findViewById(R.id.imageZH);
		imageXL = (ImageView) view.findViewById(R.id.imageXL);
		imageZX = (ImageView) view.findViewById(R.id.imageZX);
		imageJG = (ImageView) view.findViewById(R.id.imageJG);
		imagePX = (ImageView) view.findViewById(R.id.imagePX);
		// countZH is still 0 on a new instance, so this branch always runs: ZH starts highlighted
		// with the first icon, matching sort 1, and countZH becomes 1, so the first ZH tap yields
		// sort 2 with the third icon and a second tap returns to 1.
		if(countZH==0){
			textViewZH.setTextColor(0XFFE60012);
			imageZH.setImageResource(R.drawable.droplist_ico_01);
			countZH = 1;
		}else{
			textViewZH.setTextColor(0XFFE60012);
			imageZH.setImageResource(R.drawable.droplist_ico_03);
		}
		// Each option handler follows one pattern: choose the code from its counter, flip the
		// counter, set sort before onFilterOK so the handler reads the new code, then paint the
		// other four gray (0xFF666666) with the second icon. The tapped option is painted
		// 0xFFE60012, the value of Color_Text_Red. onFilterOK is called without a null check, so
		// option taps need a handler.
		layoutZH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countZH==0){
					textViewZH.setTextColor(0XFFE60012);
					imageZH.setImageResource(R.drawable.droplist_ico_01);
					sort = 1;
					countZH = 1;
					mFilterHandler.onFilterOK();
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}else if(countZH==1){
					textViewZH.setTextColor(0XFFE60012);
					imageZH.setImageResource(R.drawable.droplist_ico_03);
					sort = 2;
					countZH = 0;
					mFilterHandler.onFilterOK();
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}
			}
		});
		// Codes 3 on the first tap with the first icon and 4 on the next with the third icon, then
		// alternating.
		layoutXL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countXL==0){
					textViewXL.setTextColor(0XFFE60012);
					imageXL.setImageResource(R.drawable.droplist_ico_01);
					countXL = 1;
					sort = 3;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}else if(countXL==1){
					textViewXL.setTextColor(0XFFE60012);
					imageXL.setImageResource(R.drawable.droplist_ico_03);
					countXL = 0;
					sort = 4;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}
			}
		});
		// Codes 5 and 6, alternating from 5 on the first tap.
		layoutZX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countZX==0){
					textViewZX.setTextColor(0XFFE60012);
					imageZX.setImageResource(R.drawable.droplist_ico_01);
					countZX = 1;
					sort = 5;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}else if(countZX==1){
					textViewZX.setTextColor(0XFFE60012);
					imageZX.setImageResource(R.drawable.droplist_ico_03);
					countZX = 0;
					sort = 6;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}
			}
		});
		// Codes 7 and 8, alternating from 7 on the first tap.
		layoutJG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countJG==0){
					textViewJG.setTextColor(0XFFE60012);
					imageJG.setImageResource(R.drawable.droplist_ico_01);
					countJG = 1;
					sort = 7;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}else if(countJG==1){
					textViewJG.setTextColor(0XFFE60012);
					imageJG.setImageResource(R.drawable.droplist_ico_03);
					countJG = 0;
					sort = 8;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewPX.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imagePX.setImageResource(R.drawable.droplist_ico_02);
				}
			}
		});
		// Codes 9 and 10, alternating from 9 on the first tap.
		layoutPX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countPX==0){
					textViewPX.setTextColor(0XFFE60012);
					imagePX.setImageResource(R.drawable.droplist_ico_01);
					countPX = 1;
					sort = 9;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
				}else if(countPX==1){
					textViewPX.setTextColor(0XFFE60012);
					imagePX.setImageResource(R.drawable.droplist_ico_03);
					countPX = 0;
					sort = 10;
					mFilterHandler.onFilterOK();
					textViewZH.setTextColor(0XFF666666);
					textViewXL.setTextColor(0XFF666666);
					textViewZX.setTextColor(0XFF666666);
					textViewJG.setTextColor(0XFF666666);
					imageZH.setImageResource(R.drawable.droplist_ico_02);
					imageXL.setImageResource(R.drawable.droplist_ico_02);
					imageZX.setImageResource(R.drawable.droplist_ico_02);
					imageJG.setImageResource(R.drawable.droplist_ico_02);
				}
			}
		});

		// Added after the divider, so the options sit below the top strip and the divider line.
		mLayoutRoot.addView(view);

		ImageView mImageViewBottom = new ImageView(con);
		// FIT_XY stretches any image set on it to the full width and the 21 dp height.
		mImageViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams mImageViewParams = new LinearLayout.LayoutParams(-1, JyhLibrary.dipToPx(con, 21));
		mLayoutRoot.addView(mImageViewBottom, mImageViewParams);

		LinearLayout mLayoutBottom = new LinearLayout(con);
		mLayoutBottom.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams mLayoutBottomParams = new LinearLayout.LayoutParams(-1, JyhLibrary.dipToPx(con, Size_Bottom));

		// Tapping the 400 dp area below the options closes the panel; this child takes its own
		// clicks, so the root's touch listener sees only touches that no child handles.
		mLayoutBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mLayoutRoot.addView(mLayoutBottom, mLayoutBottomParams);
	}
}
