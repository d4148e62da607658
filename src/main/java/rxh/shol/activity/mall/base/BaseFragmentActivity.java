/*
 * Base activity for screens that need a shared header bar (title and left/right buttons looked up
 * by id), progress and message dialogs, image-loader options, page statistics and pull-to-refresh
 * wiring. A subclass sets its layout and calls setFormTitle, and onResume/onPause then report the
 * page under that title. To hook list loading it calls setInitPullHeaderView and
 * setInitPullOfListView. After that, a pull-down or reaching the list's last row calls the
 * overridable searchHttpData, and the subclass calls refreshHttpData when loading ends, which
 * closes the refresh header and the progress dialog. mIsPullEnabled and mPullRefreshWait together
 * decide whether a pull may start.
 */
package rxh.shol.activity.mall.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.pull.PtrFrameLayout;
import com.dlhoyi.jyhlibrary.controls.pull.PtrHandler;
import com.dlhoyi.jyhlibrary.controls.pull.PtrUIHandler;
import com.dlhoyi.jyhlibrary.controls.pull.header.StoreHouseHeader;
import com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator;
import com.dlhoyi.jyhlibrary.dailog.CustomDialog;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.imageloader.core.DisplayImageOptions;
import com.dlhoyi.jyhlibrary.imageloader.core.assist.ImageScaleType;
import com.dlhoyi.jyhlibrary.imageloader.core.display.RoundedBitmapDisplayer;
import com.dlhoyi.jyhlibrary.system.SystemBarTintManager;

import java.io.File;
import java.io.FileNotFoundException;

import rxh.shol.activity.R;

/**
 * Header helpers look their views up with findViewById on every call, so the current content view
 * must contain the header ids. The left and right button helpers use the result without a null
 * check and throw if the button is absent.
 */
@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity {

    // 标题按钮
    Button txtTitle;

    // 是否收发信息
    private boolean isReceiveMsg = false;
    // 信息是否改动过
    protected boolean mIsInfoChange = false;
    // 是否收返回
    private boolean isReceiveBack = false;
    // 是否检查版本更新
    private boolean isCheckVersion = false;
    // 是否收注销
    private boolean isReceiveCheckOut = true;
    // 进度是否可以取消
    private boolean isProgressCancelable = false;
    // 进度
    private ProgressDialog dialog;

    // 是否可以下拉
    private boolean mIsPullEnabled = true;
    // 等待中
    private boolean mPullRefreshWait = false;

    private String isHttpErrorMore = "";
    // 广播通知
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Empty handler. onDestroy tries to unregister whatever this field holds, and the
        // exception thrown for a receiver that was never registered is swallowed there.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Null until setInitPullHeaderView runs; refreshHttpData checks pullFrame before touching it.
     */
    protected PtrFrameLayout pullFrame;
    protected StoreHouseHeader pullHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so subclasses have to
        // call setContentView only after this super.onCreate has run.
        super.onCreate(savedInstanceState);
        // 去掉系统标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // 获得图片加载的配置
    public DisplayImageOptions getDefaultImageOptions(int intResID) {
        // The one placeholder resource is shown while loading, for empty URIs and on failure.
        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(intResID) // resource or drawable
                .showImageForEmptyUri(intResID) // resource or drawable
                .showImageOnFail(intResID) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    // 获得图片加载的配置
    protected DisplayImageOptions getDefaultImageOptions(int intResID, int intCornerSize) {
        // Same as the one-argument version, plus EXACTLY scaling and a RoundedBitmapDisplayer that
        // rounds the corners by intCornerSize.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(intResID) // resource or drawable
                .showImageForEmptyUri(intResID) // resource or drawable
                .showImageOnFail(intResID) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(intCornerSize))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    @Override
    protected void onResume() {
        // Page start is reported under the trimmed title text, or under a fixed fallback name when
        // the title is blank. txtTitle is only assigned in setFormTitle(String), so screens that
        // never call it are not reported at all.
        super.onResume();
        // 添加百度消息统计
        if (txtTitle != null) {
            // 添加百度消息统计
            if ("".equals(txtTitle.getText().toString().trim())) {
                StatService.onPageStart(this, "热恋上海");
            } else {
                StatService.onPageStart(this, txtTitle.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume so that the end event carries the same name as the start event; if the
        // title text changes between the two, the names no longer pair up.
        super.onPause();
        // 添加百度消息统计
        if (txtTitle != null) {
            if ("".equals(txtTitle.getText().toString().trim())) {
                StatService.onPageEnd(this, "热恋上海");
            } else {
                StatService.onPageEnd(this, txtTitle.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        try {
            // unregisterReceiver throws when the receiver was never registered, and the empty
            // catch absorbs that.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
        }
        // Dismisses any progress dialog still showing before the activity is torn down.
        ProgressHide();
        super.onDestroy();
    }

    // 刷新列表数据
    protected void searchHttpData(boolean isFirst) {
    }

    // 加载列表后
    protected void refreshHttpData() {
        // 关闭刷新头
        if (pullFrame != null) {
            // Posting onto the frame's queue runs refreshComplete on the UI thread, so a subclass
            // may call this from a callback on any thread.
            pullFrame.post(new Runnable() {
                @Override
                public void run() {
                    pullFrame.refreshComplete();
                }
            });
        }
        ProgressHide();
    }

    /**
     * 设置是否接收注销信息
     * 
     * @param value
     */
    protected void setIsReceiveCheckOut(boolean value) {
        isReceiveCheckOut = value;
    }

    /**
     * 设置是否需要版本检查，默认为false
     * 
     * @param value
     */
    protected void setIsCheckVersion(boolean value) {
        isCheckVersion = value;
    }

    /**
     * 设置标题
     * 
     * @param intResID
     *            标题Resource ID
     */
    protected void setFormTitle(int intResID) {
        setFormTitle(this.getResources().getString(intResID));
    }

    /**
     * 设置标题
     * 
     * @param strTitle
     *            标题
     */
    protected void setFormTitle(String strTitle) {
        // Stores the found button in txtTitle for the statistics calls. A title longer than 10
        // characters is cut to its first 9 plus "...", so a 12-character title becomes 9
        // characters and an ellipsis, still 12 in total; a title of exactly 10 characters is kept
        // whole.
        txtTitle = (Button) findViewById(R.id.header_txtTitle);
        if (txtTitle != null) {
            if (strTitle != null) {
                if (strTitle.length() > 10) {
                    strTitle = strTitle.substring(0, 9) + "...";
                }
            }
            txtTitle.setText(strTitle);
        }
    }

    /**
     * 设置窗体内容
     * 
     * @param view
     */
    protected void SetFormContextView(View view) {
        // A non-null view is appended after any views already there; passing null clears all
        // children instead.
        LinearLayout layoutView = (LinearLayout) findViewById(R.id.layoutView);
        if (layoutView != null) {
            if (view != null) {
                layoutView.addView(view);
            } else {
                layoutView.removeAllViews();
            }
        }
    }

    /**
     * 设置标前景色
     * 
     * @param colorValue
     */
    protected void setFormTitleColor(int colorValue) {
        Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
        if (txtTitle != null)
            txtTitle.setTextColor(colorValue);
    }

    /**
     * 设置标题大小
     * 
     * @param titleSize
     */
    protected void setFormTitleSizeOfDip(int titleSize) {
        Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
        if (txtTitle != null)
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
    }

    /**
     * 获得标题
     * 
     * @return
     */
    protected String getFormTitle() {
        Button txtTitle = (Button) findViewById(R.id.header_txtTitle);
        // Returns an empty string when the layout has no title button.
        return (txtTitle != null) ? String.valueOf(txtTitle.getText()) : "";
    }

    /**
     * 设置左侧按钮文本
     * 
     * @param resID
     */
    protected void setLeftButtonText(int resID) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setText(resID);
    }

    /**
     * 设置左侧按钮文本
     * 
     * @param strText
     */
    protected void setLeftButtonText(String strText) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setText(strText);
    }

    /**
     * 设置左侧按钮文背景
     * 
     * @param resid
     */
    protected void setLeftButtonBackground(int resid) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setBackgroundResource(resid);
    }

    /**
     * 设置左侧按钮文背景
     * 
     * @param drawable
     */
    protected void setLeftButtonBackground(Drawable drawable) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setBackgroundDrawable(drawable);
    }

    /**
     * 获得左侧按钮文本
     * 
     * @return
     */
    protected String getLeftButtonText() {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        return btnLeft.getText().toString();
    }

    /**
     * 设置左按钮可见
     * 
     * @param intVisible
     */
    protected void setLeftButtonVisible(int intVisible) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setVisibility(intVisible);
    }

    /**
     * 设置左按钮事件
     * 
     * @param clickListener
     */
    protected void setLeftButtonOnClickListen(View.OnClickListener clickListener) {
        Button btnLeft = (Button) findViewById(R.id.header_LeftButton);
        btnLeft.setOnClickListener(clickListener);
    }

    /**
     * 设置左按钮默认事件
     */
    protected void setLeftButtonOnDefaultClickListen() {
        // Without changes, the left button finishes at once. When mIsInfoChange is set, it asks
        // first: the confirming button sits in the negative slot and finishes the activity, while
        // the positive slot holds cancel with no listener, so cancel only closes the dialog.
        this.setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mIsInfoChange) {
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(BaseFragmentActivity.this);
                    customBuilder.setTitle(R.string.dialog_title_tip);
                    customBuilder.setMessage(R.string.dialog_message_savetip);
                    customBuilder.setPositiveButton(R.string.dialog_button_cancel, null);
                    customBuilder.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    customBuilder.create().show();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 设置右侧按钮文本
     * 
     * @param intResID
     */
    protected void setRightButtonText(int intResID) {
        this.setRightButtonText(this.getResources().getString(intResID));
    }

    /**
     * 设置右侧按钮文本
     * 
     * @param strText
     */
    protected void setRightButtonText(String strText) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        // Non-empty text removes the button background so the label is not drawn over it. Empty or
        // null text leaves the background in place.
        if (strText != null && strText.length() > 0)
            btnRight.setBackgroundDrawable(null);
        btnRight.setText(strText);
    }

    /**
     * 设置右侧信息提示数量
     * 
     * @param intCount
     */
    protected void setRigthButtonMsgCount(int intCount) {
        // Only shows or hides the badge view according to the count; the number itself is never
        // written into it. INVISIBLE keeps the badge's layout space.
        TextView textView = (TextView) findViewById(R.id.textViewCount);
        if (textView != null) {
            if (intCount > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置右侧按钮背景
     * 
     * @param resid
     */
    protected void setRightButtonBackground(int resid) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        btnRight.setBackgroundResource(resid);
    }

    /**
     * 设置右侧按钮背景
     * 
     * @param drawable
     */
    protected void setRightButtonBackGround(Drawable drawable) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        btnRight.setBackgroundDrawable(drawable);
    }

    /**
     * 设置右侧按钮大小
     * 
     * @param width
     * @param height
     */
    protected void setRightButtonSize(int width, int height) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        // Edits the existing layout params in place. The width and height are raw values: pixels,
        // or the MATCH_PARENT/WRAP_CONTENT constants.
        ViewGroup.LayoutParams param = btnRight.getLayoutParams();
        param.width = width;
        param.height = height;
        btnRight.setLayoutParams(param);
    }

    /**
     * 获得右侧按钮文本
     * 
     * @return
     */
    protected String getRightButtonText() {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        return btnRight.getText().toString();
    }

    /**
     * 设置右按钮可见
     * 
     * @param intVisible
     */
    protected void setRightButtonVisible(int intVisible) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        btnRight.setVisibility(intVisible);
    }

    /**
     * 设置右按钮事件
     * 
     * @param clickListener
     */
    protected void setRightButtonOnClickListen(View.OnClickListener clickListener) {
        Button btnRight = (Button) findViewById(R.id.header_RightButton);
        btnRight.setOnClickListener(clickListener);
    }

    /**
     * 设置是否拦截返回键并提示退出
     * 
     * @param isBack
     */
    protected void setIsReceiveBack(boolean isBack) {
        // Read by onKeyDown; the default false leaves Back handling unchanged.
        isReceiveBack = isBack;
    }

    /**
     * 设置进度条是否可以取消
     * 
     * @param isAble
     */
    protected void setIsProgressCancelable(boolean isAble) {
        isProgressCancelable = isAble;
    }

    /**
     * 显示进度条
     * 
     * @param intResID
     */
    public void ProgressShow(int intResID) {
        this.ProgressShow(this.getResources().getString(intResID));
    }

    /**
     * 显示进度条
     * 
     * @param strMessage
     */
    public void ProgressShow(final String strMessage) {
        // Any dialog already showing is dismissed first, so at most one of these progress dialogs
        // is on screen. Cancelability is read from isProgressCancelable at this moment, so
        // setIsProgressCancelable must be called before showing.
        this.ProgressHide();
        dialog = new ProgressDialog(this);
        // 设置Cycler风格的进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置提示信息
        dialog.setMessage(strMessage);
        // 设置进度条是否为不确定模式
        dialog.setIndeterminate(false);
        // 设置ProgressDialog是否可以按退回按键取消
        dialog.setCancelable(isProgressCancelable);
        dialog.show();
    }

    /**
     * 隐藏进度条
     * 
     */
    public void ProgressHide() {
        // Does nothing when no dialog was created or it is already dismissed, so repeated calls
        // have no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获得进度对话框是否显示
     * 
     * @return
     */
    protected boolean ProgressIsShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With interception on, Back opens a quit prompt and returns true, so the activity is not
        // finished. Confirming starts the home screen in a new task, which sends the app to the
        // background rather than finishing it. Other keys, or interception off, get the default
        // handling.
        if (isReceiveBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                CustomDialog.Builder dialog = new CustomDialog.Builder(BaseFragmentActivity.this);
                dialog.setTitle(R.string.dialog_title_tip);
                dialog.setMessage(R.string.quitAlertMessage);
                dialog.setPositiveButton(R.string.dialog_button_cancel, null);
                dialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                    }
                });
                dialog.create().show();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 调用父类onResume并返回true
     */
    protected boolean onCheckResume() {
        super.onResume();
        return true;
    }

    /**
     * 检查版本
     */
    private void checkupdateversion() {

    }

    /**
     * 安装APK
     * 
     * @param file
     */
    protected void installApk(File file) {
        // Opens the file with the APK MIME type so the system package installer handles it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 显示提示信息
     * 
     * @param intMessage
     *            显示内容
     */
    protected void showMessageTip(int intMessage) {
        showMessageTip(this.getResources().getString(intMessage));
    }

    /**
     * 显示提示信息
     * 
     * @param strMessage
     *            显示内容
     */
    protected void showMessageTip(String strMessage) {
        // Single-button notice: the acknowledge button sits in the negative slot with no listener,
        // so tapping it only closes the dialog.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(BaseFragmentActivity.this);
        customBuilder.setTitle(this.getResources().getString(R.string.dialog_title_tip));
        customBuilder.setMessage(strMessage);
        customBuilder.setNegativeButton(this.getResources().getString(R.string.dialog_button_okknow), null);
        customBuilder.create().show();
    }

    /**
     * 显示提示信息
     * 
     * @param strTitle
     *            主题
     * @param strMessage
     *            显示内容
     */
    protected void showMessageTip(String strTitle, String strMessage) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(BaseFragmentActivity.this);
        customBuilder.setTitle(strTitle);
        customBuilder.setMessage(strMessage);
        customBuilder.setNegativeButton(this.getResources().getString(R.string.dialog_button_okknow), null);
        customBuilder.create().show();
    }

    /**
     * Same notice as the one-argument version, except that listener runs when the acknowledge
     * button is pressed.
     */
    public void showMessageTip(String strMessage, DialogInterface.OnClickListener listener) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(BaseFragmentActivity.this);
        customBuilder.setTitle(this.getResources().getString(R.string.dialog_title_tip));
        customBuilder.setMessage(strMessage);
        customBuilder.setNegativeButton(this.getResources().getString(R.string.dialog_button_okknow), listener);
        customBuilder.create().show();
    }

    /**
     * 显示问题提示信息
     * 
     * @param resMessage
     *            显示内容Resource ID
     * @param listener
     *            确定按钮事件
     */
    protected void showMessageQuestion(int resMessage, DialogInterface.OnClickListener listener) {
        showMessageQuestion(this.getResources().getString(resMessage), listener);
    }

    /**
     * 显示问题提示信息
     * 
     * @param strMessage
     *            显示内容
     * @param listener
     *            确定按钮事件
     */
    protected void showMessageQuestion(String strMessage, DialogInterface.OnClickListener listener) {
        // Confirm dialog: cancel sits in the positive slot with no action, and OK, carrying
        // listener, sits in the negative slot.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(BaseFragmentActivity.this);
        customBuilder.setTitle(this.getResources().getString(R.string.dialog_title_tip));
        customBuilder.setMessage(strMessage);
        customBuilder.setPositiveButton(R.string.dialog_button_cancel, null);
        customBuilder.setNegativeButton(this.getResources().getString(R.string.dialog_button_ok), listener);
        customBuilder.create().show();
    }

    /**
     * 检查Http请求的返回信息是否正确
     * 
     * @param domain
     * @return
     */
    public boolean checkHttpResponseStatus(HttpXmlRequest domain) {
        // 判断返回错误代码
        boolean checkResult = true;
        // Result code 1 counts as success and clears isHttpErrorMore. Any other code gives false,
        // and so does an exception such as the NullPointerException from a null domain, which is
        // only logged.
        try {
            if (domain.getResult() == 1) {
                checkResult = true;
                isHttpErrorMore = "";
            } else {
                checkResult = false;
            }
        } catch (Exception e) {
            Log.e("CheckHttpResult Error", e.toString());
            checkResult = false;
        }
        return checkResult;
    }

    /**
     * 找寻上传的照片的物理路径
     * 
     * @param mUri
     *            相片的URI
     * @return 真实的物理路径
     */
    protected String getFilePath(Uri mUri) {
        // A null Uri, or a Uri without a scheme, throws NullPointerException; the RuntimeException
        // catch turns that into a null return.
        String path = null;
        try {
            // A file URI carries the path directly; other URIs go through a MediaStore query. The
            // path stays null if that lookup fails.
            if (mUri.getScheme().equals("file")) {
                path = mUri.getPath();
            } else {
                path = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        } catch (RuntimeException e) {
        }
        return path;
    }

    /**
     * 根据Uri来获得文件路径
     * 
     * @param mUri
     *            文件的URI
     * @return 物理路径
     * @throws FileNotFoundException
     */
    protected String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here. A
        // missing DATA column or an empty result throws a RuntimeException, which getFilePath
        // absorbs into a null path.
        Cursor actualimagecursor = managedQuery(mUri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String imgPath = actualimagecursor.getString(actual_image_column_index);
        return imgPath;
    }

    // 设置刷新头部的初始化
    protected void setInitPullHeaderView() {
        // Needs a layout containing R.id.ptrFrameLayout. Enables pulling and stores the frame for
        // refreshHttpData. The header closes over 500 ms once refreshComplete is called.
        setIsPullEnabled(true);
        pullFrame = (PtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        pullFrame.setPullToRefresh(false);
        pullFrame.setKeepHeaderWhenRefresh(true);
        pullFrame.setBackgroundColor(Color.WHITE);
        pullHeader = new StoreHouseHeader(this);
        // 15 dp of top padding is converted to pixels for the device density. The header is added
        // both as the header view and as a UI handler so it reacts to pull progress.
        pullHeader.setPadding(0, JyhLibrary.dipToPx(this, 15), 0, 0);
        pullHeader.setScale(1);
        pullHeader.setTextColor(getResources().getColor(R.color.theme_color));
        pullFrame.setDurationToCloseHeader(500);
        pullFrame.setHeaderView(pullHeader);
        pullFrame.addPtrUIHandler(pullHeader);
        final PtrUIHandler uiHandler = new PtrUIHandler() {
            private int mLoadTime = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        };

        pullFrame.addPtrUIHandler(uiHandler);
        pullFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when no wait is set and the list last reported that it is
                // at its top. setPullRefreshWait(true) blocks pulls without changing
                // mIsPullEnabled.
                if (mPullRefreshWait) {
                    return false;
                } else {
                    return mIsPullEnabled;
                }
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The pull refresh passes true, while the list-bottom trigger in
                // setInitPullOfListView passes false. The frame stays in its refreshing state
                // until refreshHttpData calls refreshComplete.
                searchHttpData(true);
            }
        });
    }

    public void initSystemBar() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.theme_color);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit, leaving the window's other flags
        // untouched.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setIsPullEnabled(boolean isEnabled) {
        mIsPullEnabled = isEnabled;
    }

    // 设置等待，但还允许下拉
    protected void setPullRefreshWait(boolean isEnabled) {
        mPullRefreshWait = isEnabled;
    }

    // 设置listview滑动监听
    protected void setInitPullOfListView(ListView mListView) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItemIndex;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                try {
                    // When scrolling stops and the last visible row is the adapter's last item,
                    // more data is requested with searchHttpData(false). Example: 20 items with
                    // rows 12 to 19 visible gives lastItemIndex 19, which equals 20 - 1. A null
                    // adapter throws, and the empty catch ignores it.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // 判断滚动到底部
                        if (lastItemIndex == view.getAdapter().getCount() - 1) {
                            BaseFragmentActivity.this.searchHttpData(false);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 仅当列表位于顶部时允许下拉刷新
                if (view.getFirstVisiblePosition() == 0) {
                    View sectionView = view.getChildAt(0);
                    if (sectionView != null) {
                        int top = sectionView.getTop();
                        if (top == view.getPaddingTop()) {
                            setIsPullEnabled(true);
                        } else {
                            setIsPullEnabled(false);
                        }
                    } else {
                        setIsPullEnabled(true);
                    }
                } else {
                    setIsPullEnabled(false);
                }
                // Index of the last visible row, kept for onScrollStateChanged; with
                // firstVisibleItem 12 and 8 visible rows it is 19.
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }
}
