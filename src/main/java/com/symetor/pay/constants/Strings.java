/*
 * Fixed labels with no lookup or translation step. The input screen joins shopIdText, orderIdText
 * and amountText to the values from PayMain, and puts yuanText after the amount.
 */
package com.symetor.pay.constants;

/**
 * Text shown by the pay module's screens and dialogs.
 */
public final class Strings {
	public static final String dialogTitle = "提示";
	public static final String confirmText = "确定";
	public static final String clearText = "清空";
	public static final String inputStateText = "确认支付";
	public static final String otherStateText = "下一步";

	public static final String payTitle = "建行账户支付";
	public static final String shopIdText = "商户号：";
	public static final String orderIdText = "订单号：";
	public static final String amountText = "支付金额：";
	public static final String yuanText = "元";
	public static final String accountHint = "请输入账号";
	public static final String passwordHint = "请输入支付密码";
	public static final String accountEmptyText = "账号不能为空";
	public static final String passwordEmptyText = "支付密码不能为空";
	/**
	 * processText is the progress dialog text in doPay. networkErrorText is shown by ResultHandler
	 * when no readable answer arrives.
	 */
	public static final String processText = "正在支付，请稍候…";
	public static final String networkErrorText = "网络异常，请稍后重试";
}
