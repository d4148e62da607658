/*
 * Constant table for reaching the back end: base host addresses, one web-service path, six-digit
 * command codes that name each request, SOAP action, method and namespace strings, and relative
 * page paths meant to follow WebView_Host. The only behavior is getDefaultRequestParmas, which
 * hands out a newly configured RequestParams. Nothing here joins a host to a path; callers
 * concatenate the strings themselves, which works because every host lacks a trailing slash and
 * every path starts with '/'. Several codes and paths hold the same value under different names,
 * so editing one name does not change its twin.
 */
package rxh.shol.activity.mall.base;

import com.dlhoyi.jyhlibrary.http.async.RequestParams;

/**
 * url等地址管理类
 */
public class UrlManager {
    
    /**
     * Each host is a scheme plus a host, some with a port, and none ends in '/'. Keep it that way,
     * or appending a path constant will produce a double slash.
     */
    public static final String vjsp_web ="http://203.0.113.171:7000";
    public static final String vjsp_item ="http://203.0.113.171:7010";
    public static final String vjsp_article ="http://203.0.113.171:7020";
    public static final String vjsp_third ="http://third.example";
    public static final String vjsp_manorder ="http://203.0.113.171:8200";
    public static final String vjsp_manuser ="http://203.0.113.171:8210";
    public static final String vjsp_webapp ="http://203.0.113.171:8230";
    public static final String vjsp_syssso ="http://203.0.113.171:8260";
    public static final String vjsp_attach ="http://203.0.113.171:8250";
    public static final String vjsp_static="http://203.0.113.171:7003";
    /**
     * vjsp_third and vjsp_pay, like the other named hosts below, give no port, so plain HTTP
     * reaches them on the default port 80 rather than on a listed port.
     */
    public static final String vjsp_pay ="http://pay.example";

    /** CMS-----------------CmsWs.php URL地址 */
    public static final String vjsp_cacheint ="http://203.0.113.171:9020";
    /**
     * Together with vjsp_cacheint above, these are the hosts grouped under the CmsWs heading.
     * Path_WebService_CmsWs is the path that goes after one of them.
     */
    public static final String vjsp_homeint ="http://homeint.example";
    public static final String vjsp_searchint ="http://searchint.example";
    public static final String vjsp_itemint ="http://itemint.example";
    public static final String vjsp_cartint ="http://cartint.example";
    public static final String vjsp_orderint ="http://orderint.example";
    public static final String vjsp_crmint ="http://crmint.example";
    public static final String vjsp_articleint ="http://203.0.113.171:8000";
    public static final String vjsp_clubint ="http://clubint.example";
    
   /** 
    *       CMS----------------CmsWs.php 路径：/webservice/CmsWs
    */
   public static final String  Path_WebService_CmsWs	= "/webservice/CmsWs";
	   
   /******* 发送消息命令号---CMS系统*******/
	/**注册*/	
	public static final String SendAct_Resistered		 		= "101004";	
	/**获取图形验证码信息*/	
	public static final String SendAct_SendSMSCode		 		= "101005";
	/**修改密码*/	
	public static final String SendAct_ChangePassword    		= "101007";
	/**游客登录*/	
	public static final String SendAct_LoginTmpUser	 		    = "101002";
	/**登录*/	
	public static final String SendAct_LoginIn		 		    = "101003";	
	/**重置密码*/	
	public static final String SendAct_FindPassword	 		        = "101006";
	/**消息列表*/
	public static final String SendAct_Message  		        = "101010";
	/**统计来自\微信\手机\网站的消息*/
	public static final String SendAct_UnReadMsgCount  		    = "101009";
	/**获取消息详情*/
	public static final String SendAct_Message_State  		    = "101011";
	/**个人信息中心---前面*/
	public static final String SendAct_Home_Person_Center  		= "101031";	
	/**收藏*/
	public static final String SendAct_My_Collection  		    = "101035";
	/**取消收藏*/
	public static final String SendAct_Cancel_Collection  		= "101037";
	/**获取验证码*/
	public static final String SendAct_SendMessage  		    = "101048";
	/**
	 * 个人中心--设置
	 */
	public static final String SendAct_SystemSetting 			= "101042";
	
	/**
	 * 根据手机号和联系人列表 
	 */
	public static final String SendAct_Phone                    = "101053";
	
	/**
	 * 个人中心--更新系统
	 */
	public static final String SendAct_VersionCheck 			= "101044"; 
	
	/**个人中心--积分
	 */
	public static final String SendAct_Integral 			    = "101029"; 
	
	
	/**个人中心--积分
	 */
	public static final String SendAct_Pornt 			        = "101029"; 
	

	/**
	 *个人资料更新
	 */
	public static final String SendAct_Person_GenXin 			= "101050";
	
	
	
	
	/**商品筛选--品牌*/
	public static final String SendAct_Filter_PinPai		 		= "202003";
	/**商品筛选--业务员*/
	public static final String SendAct_Filter_YeWuYuan		 	= "707048";
	/**提交服务*/
	public static final String SendAct_Service		 			= "202024";
	/**商品列表(新)*/
	public static final String SendAct_Filter_Goods             = "202035";
	/**特卖商品列表*/
	public static final String SendAct_SalesmanGoods            = "202034";
	/**首页*/
	public static final String SendAct_Home_AdList  		    = "202028";
	public static final String SendAct_Home_Finder  		    = "202036";
	public static final String SendAct_Home_Goods  		        = "202037";
	/**专家解答列表*/
	public static final String SendAct_SpecList  		        = "202023";
	/**商家列表*/
	public static final String SendAct_Merchants  		        = "707027";
	
	/**业务员列表*/
	public static final String SendAct_Salesmen  		        = "707035";
	/**客户分页列表*/
	public static final String SendAct_Salesman_Management      = "707013";
	/**商品详情*/
	public static final String SendAct_GoodsDetail              = "202042";
	/** 加入购物车*/
	public static final String SendAct_AddShoppingCar           = "404001";
	/** 购物车结算 */
	public static final String SendAct_ShoppingCar              = "404002";
	/** 更新购物车*/
	public static final String SendAct_UpdateShoppingCar        = "404003";
	/** 修改收货地址*/
	public static final String SendAct_Modify_Address           = "101052";
	/** 提交订单*/
	public static final String SendAct_Order                    = "505034";
	/** 取消订单*/
	public static final String SendAct_C_Order_CanCel                = "505012";	
	
	
	/** 微信支付成功回调 */
	public static final String WeiXinPay         				= "/order/paymentDO.action";  
	/** 获取军团商品列表*/
	public static final String SendACt_OrderBuyDetails          = "505032";
	/** 获取军团列表*/
	public static final String SendAct_ActionList               = "202009";
	public static final String SendAct_ActionDetail             = "202040";
	/** 购买商品*/
	public static final String SendAct_BuyGoods                 = "202011";	
	/** 专家解答*/
	public static final String SendAct_AppMemo  		        = "202026";
	/** 我要洗单*/
	public static final String SendAct_YwyMemo  		        = "202025";	
	/** 获取密记价格*/
	public static final String SendAct_Pay_Amount               = "505024";
	/** 获取支付结果*/
	public static final String SendAct_OrderPayResultCheck      = "505010";
	/** 搜索商家*/
	public static final String SendACt_SearchOrder              = "505008";
	public static final String SendAct_PostOrderList            = "505001";
	/** 代销商品列表*/
	public static final String SendAct_DaiXiao_Goods            = "202038";
	/** 营销商品列表*/
	public static final String SendAct_SpecGoodsList            = "202039";
	public static final String SendAct_Home_Person_Center_Order = "505049";
	public static final String SendAct_BuyGoods_MiJi 			= "202027";
	/**删除关注*/
	public static final String SendAct_DeleteGuanZhu 			= "101017";
	/**
	 * This holds the same value as SendAct_Cancel_Collection, so both names send the identical
	 * command. A change to one has to be copied to the other by hand.
	 */
	public static final String SendAct_DeleteFav 			    = "101037";
	
	public static final String SendAct_InsertFav 			    = "101033";
	
	public static final String SendAct_InsertGuanZhu 			= "101016";
	
	/** 根据用户不同类别分别搜索订单*/
	public static final String SendAct_Cuidan 					= "505011";	
	public static final String SendAct_Income 					= "505041";
	
	public static final String SendAct_Salesman_Report 			= "707008";
	public static final String SendAct_Salesman_Income_Money 	= "707007";
	/**
	 * This holds the same code as SendAct_C_Order_CanCel above, so the two names are
	 * interchangeable wherever a code is sent.
	 */
	public static final String SendAct_Cancle_Order 			= "505012";
	public static final String SendAct_Order_Money 				= "505052";
	public static final String SendAct_OrderNum 				= "505030";
	
	/**订单填写快递*/
	public static final String SendAct_Fill_Logistics 			= "505050";
	/**换货与补发*/
	public static final String SendAct_Return_Goods_Complain 	= "505056";
	/**退货于退款商品服务信息*/
	public static final String SendAct_Return_Money_Goods 		= "505016";
	/**
	 * SendAct_AddressList and SendAct_ProcurementGoodsAddress both hold 101041, so either name
	 * produces the same request.
	 */
	public static final String SendAct_AddressList 				= "101041";
	public static final String SendAct_ProcurementGoodsAddress 	= "101041";
	public static final String SendAct_ProcurementGoodsAddress_Delete 	= "101040";
	public static final String SendAct_ProcurementGoods_Add_Address 	= "101051";
	/**
	 * This holds the same code as SendAct_SystemSetting, so the code alone cannot tell these two
	 * requests apart.
	 */
	public static final String SendAct_ProcurementGoods_Address_Default 	= "101042";
	public static final String SendAct_Shen_Qing 	            = "505015";
	
	/**
	 * Each place level has two names with one value (Country/CountryList, Provice/ProviceList,
	 * City/CityList). SendAct_SiteList alone has a code of its own.
	 */
	public static final String SendAct_Country                  = "707045";
	public static final String SendAct_CountryList              = "707045";
	public static final String SendAct_Provice                  = "707043";
	public static final String SendAct_ProviceList              = "707043";
	public static final String SendAct_City  		            = "707044";
	public static final String SendAct_CityList  		        = "707044";
	public static final String SendAct_SiteList  		        = "707042";
	/**直接加盟*/
	public static final String SendAct_Distribution_Join  		= "707049";
	
	/** 获取订单详情*/
	public static final String SendAct_C_All_Order  			= "505033";
	/**我的云店信息**/
	public static final String SendAct_CloudShoppingInfo  		= "707046";
	public static final String SendAct_UploadImage  		    = "707047";
	
	public static final String SnedAct_NewMallCloud  			= "202045";
	public static final String SendAct_ShoppingCarCount  		= "404016";
	
	/**直接提交退货信息*/
	public static final String SendAct_C_Return_Order  			= "505058";
	/**我的云店已开代金券列表**/
	public static final String SendAct_CloudShopping_MyYHJList  		= "101024";
	/**领取代金券**/
	public static final String SendAct_CloudShopping_YHJGet  		= "101025";
	
	public static final String SendAct_NewMallGoods  			= "202046";
	
	
	public static final String SendAct_ActionAndYHJList  			= "202044";
	
	public static final String SendAct_CloudShopping_YHJList  			= "101054";
	public static final String SendAct_Customer_Calls  			= "707031";
	/**
	 * Despite the Soap_ prefix, this is a six-digit command code in the same form as the SendAct_
	 * constants, not a SOAP name.
	 */
	public static final String Soap_updateShopInfo  			= "707028";
	
	public static final String SednAct_Salesman_commission_Setting  			= "707014";
	public static final String SendAct_C_Return_Goods  			= "505057";
	
	public static final String SendAct_Salesman_Commission  			= "707015";
	/**订口开发**/
	public static final String SendAct_Salesman_Regisitered  			= "707005";
	
	public static final String SendAct_Salesman_results  			= "707050";

	public static final String SendAct_C_Star  			= "505014";
	/** 结果客户在线客服*/
	public static final String SendAct_ShoppingKeFuList  			= "101055";
	/** 获取客户信息*/
	public static final String SendAct_GetUserInfoList  			= "101056";
	/**
	 * The SOAP action and the method name are the same string. Soap_NameSpace is the namespace
	 * that goes with them.
	 */
	public static final String Soap_Action     = "doServices";
	public static final String Soap_MethodName = "doServices";
	public static final String Soap_NameSpace     = "http://util.framework.vjsp.cn/";
	public static final String SendAct_IMMessage     = "101058";
    
    /**
     * This is the one method in the class. It builds the parameter object that requests start from
     * before callers add their own keys.
     */
    public static RequestParams getDefaultRequestParmas()
    {
    	// A new instance is created on each call, so parameters added by one caller never show up
    	// in another caller's request.
    	RequestParams params	= new RequestParams();
    	// This switches RequestParams to its JSON streamer mode, so every request started from
    	// here encodes its parameters the same way. Without it, callers would get the library's
    	// default encoding.
    	params.setUseJsonStreamer(true);
    	return		params;
    }
    
    /*
	 * 获取营业额等的URL地址:WebView_Host + 下列路径
	 */
	
	/**我们的WebView地址*/
	public static final String WebView_Host 										= "http://203.0.113.171:7010";
	/**
	 * The paths below carry no host. Prefix WebView_Host, which holds the same address as
	 * vjsp_item, to form a full URL. WebViewActivity loads its Key_GetUrlPath value unchanged, so
	 * the host must already be joined before the URL is passed in.
	 */
	public static final String WebView_Url_Salesman_Report_Commission 				= "/dis/myCommission.action";
	public static final String WebView_Url_Salesman_Report_MyIncome 				= "/dis/myIncome.action";
	public static final String WebView_Url_Salesman_Report_Development_Salesman 	= "/dis/mySalemans.action";
	public static final String WebView_Url_Salesman_Report_Development_Cloud  		= "/dis/myTerminal.action";
	public static final String WebView_Url_Salesman_Report_My_Order 				= "/dis/myOrder.action";
	/**
	 * This is the same path as WebView_Url_Salesman_Report_Commission, so both names open the same
	 * page.
	 */
	public static final String WebView_Url_Center_TiChengBaoBiao 					= "/dis/myCommission.action";

	public static final String WebView_Url_Salesman_Income_Water	= "/dis/earning.action";
	public static final String WebView_Url_Salesman_Current_Income	= "/dis/notArrivalIncome.action";
	public static final String WebView_Url_Salesman_Confirm_Income					= "/dis/arrivalIncome.action";
	
	
	public static final String WebView_Url_CloudManager_Total						= "/dis/myStatistics.action";
	public static final String WebView_Url_CloudManager_MyIncome					= "/dis/myIncomeDetail.action";
	public static final String WebView_Url_CloudManager_MyIcome_MyPresent			= "/dis/myWithdrawCash.action";
	
		
}
