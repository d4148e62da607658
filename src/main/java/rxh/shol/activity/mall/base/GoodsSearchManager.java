/*
 * Sends paged goods-search requests through a caller-supplied HttpXmlRequest, which carries the
 * paging state (current page, first page, page size, loading and loaded-all flags). Each static
 * method either steps the page number back once all data is loaded, or fills the request
 * parameters and posts them. When the post finishes, it hands the same request object back to a
 * GoodsSearchListener to read the result. The instance list and its getter are not touched by the
 * static methods.
 */
package rxh.shol.activity.mall.base;

import android.content.Context;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.bean.BeanHomeGoods;

public class GoodsSearchManager {
	/** 商品列表 */
	public List<BeanHomeGoods> goodsList = new ArrayList<BeanHomeGoods>();
	
	/**
	 * 网络搜索全部商品
	 * @param context
	 * @param details
	 * @param params
	 * @param isyd
	 * @param listener
	 */
	public static void searchHttpGoods(Context context, final HttpXmlRequest details, RequestParams params, Boolean isyd, final GoodsSearchListener listener){
		//pageNo 大于第一页，并且已经加载所有数据，
		if(details.getPageNo() > details.getPageFirst() && details.isLoadAll()){
			// Past the first page with everything loaded, the page number is stepped back by one
			// and nothing is sent, so the listener is not called; with first page 1 and page 4,
			// the page becomes 3.
			details.setPageNo(details.getPageNo() - 1);
		}else if (!details.isLoading()) {
			
			// These entries are written into the caller's RequestParams, so they remain in it
			// after the call.
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("toPage", details.getPageNo());
			params.put("pageSize", details.getPageSize());
			
			// The service code depends on isyd, which must not be null because the ternary unboxes
			// it.
			details.postData("http://util.framework.vjsp.cn/",   "doServices",
					"http://shop-service.example/webservice/CmsWs", "doServices", isyd ? "202038" : "202037",
					params, new HttpRequestListener() {
						
						@Override
						public void onProgress(long bytesDone, long bytesTotal) {
							
						}
						
						@Override
						public void onFinish(boolean success) {
							// Called whether or not the request succeeded; the listener has to
							// check the state of details itself.
							if (listener != null) {
								listener.goodsSearchResult(details);
							}
						}
					});
		}
	}
	
	/**
	 * 网络搜索本店有货商品
	 * @param context
	 * @param details
	 * @param params
	 * @param listener
	 */
	public static void searchHttpSelfGoods(Context context, final HttpXmlRequest details, RequestParams params, final GoodsSearchListener listener){
		//pageNo 大于第一页，并且已经加载所有数据，
		if(details.getPageNo() > details.getPageFirst() && details.isLoadAll()){
			details.setPageNo(details.getPageNo() - 1);
		}else if (!details.isLoading()) {
			
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("toPage", details.getPageNo());
			params.put("pageSize", details.getPageSize());
			// Adds a range entry and uses the same service code as searchHttpGoods with isyd
			// false; otherwise the flow matches that method.
			params.put("range", 1);
			
			details.postData("http://util.framework.vjsp.cn/",  "doServices",
					"http://shop-service.example/webservice/CmsWs", "doServices", "202037", 
					params, new HttpRequestListener() {
						
						@Override
						public void onProgress(long bytesDone, long bytesTotal) {
							
						}
						
						@Override
						public void onFinish(boolean success) {
							if (listener != null) {
								listener.goodsSearchResult(details);
							}
						}
					});
		}
	}
	
	/**
	 * Receives the same HttpXmlRequest that was passed in, after its post has finished.
	 */
	public interface GoodsSearchListener{
		void goodsSearchResult(HttpXmlRequest details);
	}
	
	
	/**
	 * Returns the field itself, so changes made by the caller show up in this manager.
	 */
	public List<BeanHomeGoods> getGoodsList() {
		return goodsList;
	}
}
