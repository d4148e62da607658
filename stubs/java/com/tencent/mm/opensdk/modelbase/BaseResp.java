// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseResp): an answer from WeChat (none ever arrives here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
