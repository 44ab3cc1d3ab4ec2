/*
 * Plain mutable holder for order details, kept as strings and read and written through paired
 * getters and setters with no validation or conversion.
 */
package com.symetor.pay.model;

import com.symetor.pay.dialog.DialogHelper;

/** 订单信息 */
public final class OrderInfo {
    /**
     * Every field starts as null, and each setter stores its argument as given, null included.
     */
    private String shopId;
    private String goodsName;
    private String goodsDesc;
    private String goodsCount;
    private String payerPhone;
    private String payerEmail;
    private String payerAddress;
    private String memo;
    private String couponCode;
    private String discount;
    private String shopName;
    private String totalPrice;
    private String cashier;

    public final String getCashier() { return cashier; }
    public final void setCashier(String v) { this.cashier = v; }

    public final String getShopName() { return shopName; }
    public final void setShopName(String v) { this.shopName = v; }

    public final String getShopId() { return shopId; }
    public final void setShopId(String v) { this.shopId = v; }

    public final String getGoodsName() { return goodsName; }
    public final void setGoodsName(String v) { this.goodsName = v; }

    public final String getGoodsDesc() { return goodsDesc; }
    public final void setGoodsDesc(String v) { this.goodsDesc = v; }

    /**
     * goodsCount, payerPhone, payerEmail, couponCode and totalPrice are checked with
     * DialogHelper.isEmpty and come back as "" whenever it reports the stored value empty. The
     * other getters return the field unchanged, so they return null when nothing was set.
     */
    public final String getGoodsCount() { return DialogHelper.isEmpty(goodsCount) ? "" : goodsCount; }
    public final void setGoodsCount(String v) { this.goodsCount = v; }

    public final String getPayerPhone() { return DialogHelper.isEmpty(payerPhone) ? "" : payerPhone; }
    public final void setPayerPhone(String v) { this.payerPhone = v; }

    public final String getPayerEmail() { return DialogHelper.isEmpty(payerEmail) ? "" : payerEmail; }
    public final void setPayerEmail(String v) { this.payerEmail = v; }

    public final String getPayerAddress() { return payerAddress; }
    public final void setPayerAddress(String v) { this.payerAddress = v; }

    public final String getMemo() { return memo; }
    public final void setMemo(String v) { this.memo = v; }

    public final String getCouponCode() { return DialogHelper.isEmpty(couponCode) ? "" : couponCode; }
    public final void setCouponCode(String v) { this.couponCode = v; }

    public final String getDiscount() { return discount; }
    public final void setDiscount(String v) { this.discount = v; }

    /**
     * The total stays text: nothing in this class parses it as a number or checks its format.
     */
    public final String getTotalPrice() { return DialogHelper.isEmpty(totalPrice) ? "" : totalPrice; }
    public final void setTotalPrice(String v) { this.totalPrice = v; }
}
