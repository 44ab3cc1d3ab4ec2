/*
 * Keeps the product screen's count and total in step with the seek bar. Each progress change
 * writes the count, then sets the order amount to the count times the shown price using
 * AmountUtils.multiplyToString.
 */
package com.welsabex.smartengines.sunzenpay.product;

import android.widget.SeekBar;

import com.welsabex.smartengines.sunzenpay.checkout.AmountUtils;

class CountSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ProductActivity activity;

    CountSeekBarListener(ProductActivity productActivity) {
        activity = productActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        int value = seekBar.getProgress();
        activity.countText.setText(String.valueOf(value));

        String orderAmount = (AmountUtils.multiplyToString(String.valueOf(value), activity.priceText.getText().toString()));
        activity.orderAmountText.setText(orderAmount);

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
