/*
 * Keeps a ModifyProductFragment's count and total in step with its seek bar.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.widget.SeekBar;

import com.welsabex.smartengines.sunzenpay.checkout.AmountUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ModifyProductFragment fragment;

    SeekBarListener(ModifyProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for programmatic changes, since fromUser is ignored; progress 4 with price
        // text 3 shows count 4 and the AmountUtils product of 4 and 3.
        int count = seekBar.getProgress();
        fragment.count.setText(String.valueOf(count));
        fragment.orderAmount.setText(AmountUtils.multiplyToString(String.valueOf(count), fragment.price.getText().toString()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
