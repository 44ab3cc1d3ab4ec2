package com.welsabex.smartengines.sunzenpay.lockscreen;

/**
 * 绘制手势验证密码的结果
 * 
 */
public interface OnCompleteListener {

	/**
	 * 完成手势密码
	 * 
	 * @param mPassword 绘制的密码
	 */
	void onComplete(String mPassword);
}
