/*
 * Fetches a user's address list from a web service and caches it, so screens can pick the default
 * address or a matching one without another request. searchAddressList posts through one shared
 * HttpXmlRequest and, on success, replaces the cached list before notifying the listener.
 * getAddress and getDefaultAddress read only that cache. Because the request object is reused, a
 * search started while another is loading reports failure at once instead of queueing. One
 * instance is shared through getInstance.
 */
package rxh.shol.activity.mall.base;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.mall.bean.BeanProcurementGoodsAddress;

public class AddressManager {
    /**
     * One request object serves every search: its isLoading flag blocks overlapping searches, and
     * its result code and parsed beans are read back in onFinish.
     */
    private HttpXmlRequest details = new HttpXmlRequest(MyApplication.getInstance());
    /**
     * Filled only by a successful search; it starts empty, so lookups before then return null.
     */
    private List<BeanProcurementGoodsAddress> addressList = new ArrayList<BeanProcurementGoodsAddress>();

    public interface AddressMangerListener {
        void addressRequestFinish(HttpXmlRequest domain, boolean isOk);
    }

    // 单例对象
    private static volatile AddressManager instance;

    // 获取单例对象
    public static AddressManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // the instance is set. The second check inside the lock stops two threads that both saw
        // null from each creating an instance.
        if (instance == null) {
            synchronized (AddressManager.class) {
                if (instance == null) {
                    instance = new AddressManager();
                }
            }
        }
        return instance;
    }

    protected AddressManager() {
    }

    public void searchAddressList(String userid, final AddressMangerListener listener) {
        // While a request is still loading, the listener gets false immediately and the cache is
        // left unchanged.
        if (!details.isLoading()) {
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userid", userid);
            details.postData("http://util.framework.vjsp.cn/", "doServices", "http://app.example/webservice/CmsWs", "doServices", "101041", params, new HttpRequestListener() {

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                }

                @Override
                public void onFinish(boolean success) {
                    // A result code of 1 means success. Only then is the cache replaced, and it is
                    // replaced before the listener runs, so the callback already sees the new
                    // list.
                    if (details.getResult() == 1) {
                        // 读取到数据
                        addressList = details.getBeanList(BeanProcurementGoodsAddress.class);
                        if (listener != null) {
                            listener.addressRequestFinish(details, true);
                        }
                    } else {
                        if (listener != null) {
                            listener.addressRequestFinish(details, false);
                        }
                    }

                }

            });
        } else {
            if (listener != null) {
                listener.addressRequestFinish(details, false);
            }
        }
    }

    public List<BeanProcurementGoodsAddress> getAddressList() {
        return addressList;
    }

    /**
     * With a null argument, picks the first cached entry whose ifdefault is 1; otherwise picks the
     * entry with the same address id. If nothing matches, it falls back to the first cached entry
     * and returns null only when the cache is empty. Example: for cache [A, B(default)] and an
     * address X not in it, the result is A.
     */
    public BeanProcurementGoodsAddress getAddress(BeanProcurementGoodsAddress address) {
        BeanProcurementGoodsAddress result = null;
        if (address == null) {
            // 返回默认的
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getIfdefault() == 1) {
                    result = addressList.get(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getAddressid().equals(address.getAddressid())) {
                    result = addressList.get(i);
                    break;
                }
            }
        }
        if (result == null) {
            // 返回第一个
            if (addressList.size() > 0) {
                result = addressList.get(0);
            }
        }
        return result;
    }

    /**
     * Same default-then-first choice as getAddress(null), with a null guard on the list added.
     */
    public BeanProcurementGoodsAddress getDefaultAddress() {
        BeanProcurementGoodsAddress result = null;
        if (addressList != null) {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getIfdefault() == 1) {
                    // 默认地址
                    result = addressList.get(i);
                    break;
                }
            }
            if (result == null) {
                // 返回第一个
                if (addressList.size() > 0) {
                    result = addressList.get(0);
                }
            }
            return result;
        } else {
            return result;
        }
    }

}
