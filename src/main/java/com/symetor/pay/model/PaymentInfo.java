/*
 * Plain mutable holder for payment request details as strings, filled through setters and read
 * through getters with no checks in between.
 */
package com.symetor.pay.model;

import com.symetor.pay.dialog.DialogHelper;

/** 支付信息 */
public final class PaymentInfo {
    /**
     * All fields start null and each setter stores whatever it receives; amount and timestamp stay
     * strings and are never parsed here.
     */
    private String orderId;
    private String amount;
    private String currency;
    private String returnUrl;
    private String notifyUrl;
    private String signature;
    private String timestamp;
    private String version;
    private String channel;
    private String terminal;
    private String remark;
    private String bankCode;
    private String cardNo;
    private String expireDate;
    private String token;
    private String payerName;

    /**
     * payerName, orderId, amount and currency are checked with DialogHelper.isEmpty and come back
     * as "" when it reports them empty. Every getter from returnUrl onward returns its field
     * unchanged, so it gives null while unset.
     */
    public final String getPayerName() { return DialogHelper.isEmpty(payerName) ? "" : payerName; }
    public final void setPayerName(String v) { this.payerName = v; }

    public final String getOrderId() { return DialogHelper.isEmpty(orderId) ? "" : orderId; }
    public final void setOrderId(String v) { this.orderId = v; }

    /**
     * Returns the amount text exactly as set, so a stored "12.50" comes back as "12.50"; only a
     * value DialogHelper.isEmpty reports empty is replaced by "".
     */
    public final String getAmount() { return DialogHelper.isEmpty(amount) ? "" : amount; }
    public final void setAmount(String v) { this.amount = v; }

    public final String getCurrency() { return DialogHelper.isEmpty(currency) ? "" : currency; }
    public final void setCurrency(String v) { this.currency = v; }

    public final String getReturnUrl() { return returnUrl; }
    public final void setReturnUrl(String v) { this.returnUrl = v; }

    public final String getNotifyUrl() { return notifyUrl; }
    public final void setNotifyUrl(String v) { this.notifyUrl = v; }

    public final String getSignature() { return signature; }
    public final void setSignature(String v) { this.signature = v; }

    public final String getTimestamp() { return timestamp; }
    public final void setTimestamp(String v) { this.timestamp = v; }

    public final String getVersion() { return version; }
    public final void setVersion(String v) { this.version = v; }

    public final String getChannel() { return channel; }
    public final void setChannel(String v) { this.channel = v; }

    public final String getTerminal() { return terminal; }
    public final void setTerminal(String v) { this.terminal = v; }

    public final String getRemark() { return remark; }
    public final void setRemark(String v) { this.remark = v; }

    public final String getBankCode() { return bankCode; }
    public final void setBankCode(String v) { this.bankCode = v; }

    public final String getCardNo() { return cardNo; }
    public final void setCardNo(String v) { this.cardNo = v; }

    public final String getExpireDate() { return expireDate; }
    public final void setExpireDate(String v) { this.expireDate = v; }

    public final String getToken() { return token; }
    public final void setToken(String v) { this.token = v; }
}
