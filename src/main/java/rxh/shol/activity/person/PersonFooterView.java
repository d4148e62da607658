/*
 * Footer block for the personal page: it inflates person_footer_view into itself and wires three
 * rows. The version row opens AppVersionActivity. The clear row asks for confirmation and, on 确定,
 * clears the Glide disk cache, the external cache, WebView cookies and the ImageLoaderEx disk and
 * memory caches, then shows a toast. The company row's click does nothing.
 */
package rxh.shol.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.utils.DataCleanManager;
import rxh.shol.activity.utils.glide.GlideCatchUtil;

public class PersonFooterView extends LinearLayout {

    private LinearLayout layoutQiYe;
    private LinearLayout layoutVersion;
    private LinearLayout layoutClear;
    private RoundedImageView roundedImageView;
    private WebView wb;
    private Context context;

    /**
     * All three constructors end in initView, so the view is set up the same way whether it is
     * built in code or inflated from XML.
     */
    public PersonFooterView(Context context) {
        super(context);
        initView(context);
    }

    public PersonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Kept for clearWebViewCache, which runs later from the dialog.
        this.context=context;
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them.
        inflate(context, R.layout.person_footer_view, this);
        layoutQiYe = (LinearLayout) findViewById(R.id.layoutQiYe);
        layoutVersion = (LinearLayout) findViewById(R.id.layoutVersion);
        layoutClear = (LinearLayout) findViewById(R.id.layoutClear);
        layoutQiYe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layoutVersion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppVersionActivity.class);
                context.startActivity(intent);

            }
        });

        layoutClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //警示
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("确定清除缓存？");
                builder.setNegativeButton("取消",null);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Glide result is only logged; the other clears run either way.
                        if(GlideCatchUtil.getInstance().clearCacheDiskSelf()){
                            Log.i("1111","清除Glide磁盘缓存成功，Glide自带方法");
                        }else{
                            Log.i("1111","清除Glide磁盘缓存失败，Glide自带方法");
                        }
                        DataCleanManager.cleanExternalCache(context);
                        clearWebViewCache();
                        ImageLoaderEx.getInstance().clearDiskCache();
                        ImageLoaderEx.getInstance().clearMemoryCache();
                        Toast.makeText(context, "清理缓存成功",Toast.LENGTH_SHORT).show();
                    }
                });
                builder.create().show();
            }
        });
    }

    //清除WebView缓存
    public void clearWebViewCache() {
        //清理Cookie
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.createInstance runs first because older Android versions need it
        // before CookieManager is used. Only cookies are removed here, not the WebView page cache.
        CookieManager.getInstance().removeAllCookie();
    }

    //清除所有Cookie
    private void removeAllCookie() {
        CookieSyncManager cookieSync = CookieSyncManager.createInstance(wb.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSync.sync();
    }
}
