/*
 * Sends an add-to-cart request for one goods item and reports the outcome to the user. The
 * two-argument overload fixes the quantity at 1. The three-argument overload creates the
 * HttpXmlRequest and a listener; when the request finishes, that listener hides the progress
 * dialog, broadcasts Receive_ShopingCarNum with flag 0 and shows the server's result message, all
 * on the UI thread. The five-argument overload shows the progress dialog, fills the request
 * parameters from the current user, site and goods, and posts them; it does not hide the dialog
 * itself, which the three-argument listener does.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

/**
 * 购物车商品管理
 */
public class ShopingCarManager {

    /**
     * Intent action broadcast after every finished add request, whatever the response status
     * turned out to be.
     */
    public static final String Receive_ShopingCarNum="Receive_ShopingCarNum";

    /**
     * @param activity
     * @param beanGoods 要加入购物车的商品
     */
    public static void addShopingCar(BaseFormActivity activity, BeanHomeGoods beanGoods) {
        // Quantity defaults to 1 when the caller gives none.
        addShopingCar(activity, beanGoods, 1);
    }

    /**
     * @param activity
     * @param beanGoods  要加入购物车的商品
     * @param intBuyNum  商品添加的数量
     */
    @SuppressLint("ShowToast")
    public static void addShopingCar(final BaseFormActivity activity, final BeanHomeGoods beanGoods, int intBuyNum) {
        // The same request object is captured by the listener, so onFinish reads the status and
        // result message of this very request.
        final HttpXmlRequest postOrder = new HttpXmlRequest(activity);
        addShopingCar(activity, postOrder, beanGoods, intBuyNum, new HttpRequestListener() {
            @Override
            public void onProgress(long loaded, long total) {           //已下载长度和总长度
            }

            @Override
            public void onFinish(boolean success) {
                // The work is posted through runOnUiThread because it touches the progress dialog
                // and the message tip, which are views.
                Runnable runnable = new Runnable() {
                    public void run() {
                        activity.ProgressHide();             //隐藏进度条
                        if (activity.checkHttpResponseStatus(postOrder)) {
                        }
                        // 发送广播，用于首页显示购物车的数量
                        Intent intent=new Intent();
                        // The broadcast and the message tip come after the status check and do not
                        // depend on its result, so they also run when the request fails.
                        intent.putExtra("flag", 0);
                        intent.setAction(Receive_ShopingCarNum);
                        activity.sendBroadcast(intent);
                        activity.showMessageTip(postOrder.getResultMessage());
                    }
                };
                activity.runOnUiThread(runnable);
            }
        });
    }
    /**
     * @param activity
     * @param postOrder  封装post网络请求信息 和结果信息
     * @param beanGoods  要加入购物车的商品
     * @param intBuyNum           添加数量
     * @param listener   post 回调结果
     */
    public static void addShopingCar(BaseFormActivity activity, HttpXmlRequest postOrder, BeanHomeGoods beanGoods, int intBuyNum, HttpRequestListener listener) {
            // The progress dialog opens here before the post; the listener the caller passes in is
            // where it gets hidden again.
            activity.ProgressShow(R.string.dialog_waitdata__tip);
            RequestParams params = UrlManager.getDefaultRequestParmas();//请求参数
            // The cart id sent is always the constant "1"; user, site and goods fields below
            // identify the actual entry.
            params.put("cartid", "1");//购物车id
            params.put("userid", PersonalCenter.getInstance(activity).getUserId());//用户id
		params.put("username", PersonalCenter.getInstance(activity).getPersonalInfo().getUserName());//用户名
		params.put("siteid", PersonalCenter.getInstance(activity).getCurSite().getSiteId());
		params.put("gsnm", PersonalCenter.getInstance(activity).getCurSite().getGsnm());
            // The quantity is sent as passed, with no range check here.
            params.put("xspnum", intBuyNum);
            params.put("xspid", beanGoods.getXspId());
            params.put("channel", "android");
            params.put("shopid",beanGoods.getShopId());
            params.put("ydid",beanGoods.getYdId());
            params.put("actid", beanGoods.getActid());
            params.put("speid",beanGoods.getSpecid());
		System.out.println("VJSP---" + PersonalCenter.getInstance(activity).getCurSite().getSiteId() + "---2222---"
				+ beanGoods.getShopId());
        //post 访问网络
            postOrder.postData("http://util.framework.vjsp.cn/", "doServices", "http://cart.service.example/webservice/CmsWs", "doServices", "404001", params, listener);

    }

}
