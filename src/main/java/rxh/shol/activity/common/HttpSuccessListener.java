/*
 * Receives the finished HttpXmlRequest when getData's request returns result 1.
 */
package rxh.shol.activity.common;

import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;

//http请求成功回调
public interface HttpSuccessListener {
    void success(HttpXmlRequest httpXmlRequest);
}
