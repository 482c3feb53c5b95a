/*
 * Holds the server endpoint addresses as interface constants, each built as the base Url plus one
 * page name. Host is computed once, when the interface is initialized, so changing the system
 * property afterwards alters no address. Callers pass these strings to NetUtil.getDate, as
 * AddAccountActivity does with EditTBank, GetCode and UserInfo.
 */
package com.example.http;

public interface URL {
	// 服务器地址：系统属性 ouping.server（host[:port]）指向本机的服务器
	String Host = "http://" + System.getProperty("ouping.server", "127.0.0.1:8080") + "/";
	String Url = Host + "appserver/";

	// 注册
	String Register = Url + "regist.htm";
	// 获取验证码
	String GetCode = Url + "getcode.htm";
	// 登录
	String Login = Url + "login.htm";
	// 忘记密码
	String ForgetPwd = Url + "forget_password.htm";
	// 修改密码
	String EditPassword = Url + "edit_password.htm";

	// 首页模块 商品分类
	String HomePager = Url + "index_class.htm";
	// 首页模块 新品推荐
	String Shouyenew = Url + "new_product.htm";
	// 首页模块 热销推荐
	String Shouyesale = Url + "sales_recommendation.htm";
	// 首页模块 广告链接跳转
	String Advert_redirect= Url + "advert_redirect.htm";
	// 商品详情列表
	String GoodsDetailList = Url + "goods_list.htm";
	// 系统推荐
	String System_recommendation = Url + "system_recommendation.htm";
	// 商品搜索
	String SerrchProduct = Url + "search.htm";

	// 分类
	String Order_choice = Url + "order_choice.htm";
	// 店铺分类
	String Store_goods_list = Url + "store_goods_list.htm";
	//物联网分类
	String Wulianwangfenlei = Url +"IOT_index_ac.htm";
	//热门文章
	String Hot_article = Url + "hot_article.htm";
	/**
	 * Like every field here, this is implicitly public static final because it is declared in an
	 * interface.
	 */
	String Service_store_goods = Url + "service_store_goods.htm";
	//商户列表
	String Seller_goods_class = Url + "seller_goods_class.htm";
	
	//商家列表
	String Seller_index_class = Url + "seller_index_class.htm";
	//商家首页
	String Seller_index = Url + "seller_index.htm";

	
	String New_order_save = Url + "new_order_save.htm";
	//最新文章
	String New_article =  Url + "new_article.htm";
	
	/**
	 * Coupon and MyCoupon further down both resolve to coupon.htm.
	 */
	String Coupon = Url + "coupon.htm";
	
	/**
	 * Goods_lis resolves to the same address as GoodsDetailList.
	 */
	String Goods_lis = Url + "goods_list.htm";
	
	//加入购物车 
	String AddCar = Url + "addCart.htm";
	
	/**
	 * These three share the CXT_ prefix as part of the page name itself, which is sent exactly as
	 * written.
	 */
	String CXT_article_list  = Url + "CXT_article_list.htm";
	String CXT_hot_article  = Url + "CXT_hot_article.htm";
	String CXT_new_article  = Url + "CXT_new_article.htm";
	
	String IOT_article_list = Url + "IOT_article_list.htm";
	
	/**
	 * SeeCar and Cart_goods are two different pages: goods_cart.htm and cart_goods.htm.
	 */
	String SeeCar = Url+ "goods_cart.htm";
	String Cart_goods = Url+ "cart_goods.htm";
	
String Del_goods_cart = Url+ "del_goods_cart.htm";
	
	
	// 个人中心

	String UserInfo = Url+"userCenter_userInfo.htm";
	String EditTelphone = Url+ "edit_telphone.htm"; 
	String EditTBank = Url+ "edit_card_No.htm";
	String EditUserName = Url + "edit_userName.htm";
	String UserSex = Url +"edit_userSex.htm"; 
	String UpLoadImg = Url+"edit_account_uploadImage.htm";
	
	String MyFavorite = Url+"my_favorite.htm";
	String CancelFavorite = Url+ "my_favorite_del.htm";   
	
	String Address = Url+"userCenter_address.htm";
	String EditAddress = Url+ "userCenter_editAddress.htm";
	String AddAddress = Url+"userCenter_add_Address.htm";
	String DelAddress = Url+"userCenter_del_Address.htm";
	String AddressArea = Url + "address_Area.htm";
	
	String CXT = Url + "CXT_index_ac.htm";
	
	String Add_favorite = Url+"add_favorite.htm";
	
	/**
	 * ProductFenLeilist resolves to the same address as Store_goods_list.
	 */
	String ProductFenLeilist = Url + "store_goods_list.htm";
	
	//我的订单
	String MyOrder = Url+ "my_order.htm";

	String order_save = Url+ "order_save.htm";
	
	String Paytype = Url+ "order_pay_view.htm";

	String DelOrder = Url + "my_order_cancel.htm";
	
	String Pay = Url + "pay.htm";
	
	String OrderConfirm= Url + "my_order_cofirm.htm";
	String DetailOrder = Url + "my_order_view.htm";
	String OrderEvalution = Url + "my_order_evaluate.htm";
	
	//三级返利
			String SanJiFanLi  = Url + "my_distribution.htm";
			//养老金
			String MyYangLao = Url + "my_rebate.htm";
			
			
			
			//余额管理
				String MyCoupon = Url + "coupon.htm";
				String CashList = Url + "buyer_cash_list.htm";
				String BuyCash = Url + "buyer_cash.htm";
				//免费vip
				String FreeNumber=  Url+ "free_vip.htm";
				String BuyNumber =  Url+ "buy_vip_list.htm";
				/**
				 * BuyNumber and BuyNumber1 are separate pages: buy_vip_list.htm and buy_vip.htm.
				 */
				String BuyNumber1 =  Url+ "buy_vip.htm";
				String AddVipNumber=  Url + "add_vip_number.htm";
					
	
}
