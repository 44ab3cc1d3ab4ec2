/*
 * Plain mutable holder for a payment result, kept as strings that are set and read through getters
 * and setters.
 */
package com.symetor.pay.model;

import com.symetor.pay.dialog.DialogHelper;

/** 支付结果信息 */
public final class ResultInfo {
    /**
     * statusCode and statusMessage are stored and returned as given, so a caller sees null until
     * they are set.
     */
    private String statusCode;
    private String statusMessage;
    private String transactionId;
    private String receiptNo;
    private String payTime;
    private String bankName;
    private String accountNo;
    private String balance;
    private String fee;
    private String extraInfo;

    public final String getStatusCode() { return statusCode; }
    public final void setStatusCode(String v) { this.statusCode = v; }

    public final String getStatusMessage() { return statusMessage; }
    public final void setStatusMessage(String v) { this.statusMessage = v; }

    /**
     * Only transactionId and receiptNo are checked with DialogHelper.isEmpty and become "" when it
     * reports them empty. The remaining getters return the raw field.
     */
    public final String getTransactionId() { return DialogHelper.isEmpty(transactionId) ? "" : transactionId; }
    public final void setTransactionId(String v) { this.transactionId = v; }

    public final String getReceiptNo() { return DialogHelper.isEmpty(receiptNo) ? "" : receiptNo; }
    public final void setReceiptNo(String v) { this.receiptNo = v; }

    public final String getPayTime() { return payTime; }
    public final void setPayTime(String v) { this.payTime = v; }

    public final String getBankName() { return bankName; }
    public final void setBankName(String v) { this.bankName = v; }

    public final String getAccountNo() { return accountNo; }
    public final void setAccountNo(String v) { this.accountNo = v; }

    public final String getBalance() { return balance; }
    public final void setBalance(String v) { this.balance = v; }

    public final String getFee() { return fee; }
    public final void setFee(String v) { this.fee = v; }

    public final String getExtraInfo() { return extraInfo; }
    public final void setExtraInfo(String v) { this.extraInfo = v; }
}
