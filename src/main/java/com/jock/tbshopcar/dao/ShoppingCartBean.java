package com.jock.tbshopcar.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的一组：一个店铺（商家）和它的商品、配送方式，以及组的选中、编辑状态。
 */
public class ShoppingCartBean {

	private String merID;
	private String merchantName;
	private boolean isGroupSelected;
	private boolean isEditing;
	private boolean isInvalidList;
	private boolean isAllGoodsInvalid;
	private ArrayList<Goods> goods;
	private ArrayList<Dispatch> dispatch;

	public void setMerID(String merID) {
		this.merID = merID;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public boolean isGroupSelected() {
		return isGroupSelected;
	}

	public void setIsGroupSelected(boolean isGroupSelected) {
		this.isGroupSelected = isGroupSelected;
	}

	public void setIsEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	public void setIsInvalidList(boolean isInvalidList) {
		this.isInvalidList = isInvalidList;
	}

	public void setIsAllGoodsInvalid(boolean isAllGoodsInvalid) {
		this.isAllGoodsInvalid = isAllGoodsInvalid;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<Goods> goods) {
		this.goods = goods;
	}

	public void setDispatch(ArrayList<Dispatch> dispatch) {
		this.dispatch = dispatch;
	}

	/** 购物车里的一件商品 */
	public static class Goods {
		private String goodsID;
		private String productID;// 购物车条目id
		private String goodsName;
		private String goodsLogo;
		private String pdtDesc;
		private String price;
		private String mkPrice;
		private String number;
		private String sellPloyID;
		private String status;
		private boolean isChildSelected;
		private boolean isEditing;
		private boolean isInvalidItem;
		private boolean isBelongInvalidList;
		private boolean isLastTempItem;

		public String getGoodsID() {
			return goodsID;
		}

		public void setGoodsID(String goodsID) {
			this.goodsID = goodsID;
		}

		public String getProductID() {
			return productID;
		}

		public void setProductID(String productID) {
			this.productID = productID;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsLogo() {
			return goodsLogo;
		}

		public void setGoodsLogo(String goodsLogo) {
			this.goodsLogo = goodsLogo;
		}

		public void setPdtDesc(String pdtDesc) {
			this.pdtDesc = pdtDesc;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setMkPrice(String mkPrice) {
			this.mkPrice = mkPrice;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setSellPloyID(String sellPloyID) {
			this.sellPloyID = sellPloyID;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public boolean isChildSelected() {
			return isChildSelected;
		}

		public void setIsChildSelected(boolean isChildSelected) {
			this.isChildSelected = isChildSelected;
		}

		public void setIsEditing(boolean isEditing) {
			this.isEditing = isEditing;
		}

		public void setIsInvalidItem(boolean isInvalidItem) {
			this.isInvalidItem = isInvalidItem;
		}

		public void setIsBelongInvalidList(boolean isBelongInvalidList) {
			this.isBelongInvalidList = isBelongInvalidList;
		}

		public void setIsLastTempItem(boolean isLastTempItem) {
			this.isLastTempItem = isLastTempItem;
		}
	}

	/** 店铺的一种配送方式 */
	public static class Dispatch {
		private String dispatchID;
		private String dispatchName;
		private String dispatchType;
		private String fee;
		private String limitFee;

		public void setDispatchID(String dispatchID) {
			this.dispatchID = dispatchID;
		}

		public void setDispatchName(String dispatchName) {
			this.dispatchName = dispatchName;
		}

		public void setDispatchType(String dispatchType) {
			this.dispatchType = dispatchType;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setLimitFee(String limitFee) {
			this.limitFee = limitFee;
		}
	}
}
