/*
 * doPay checks the account and password, saves the account and hands both to PayRequestManager.
 * backToInput brings the running instance back through onNewIntent, which clears only the
 * password. Either of the two broadcast actions finishes the screen and reports to PayMain's
 * callback. The receiver is registered in onCreate and removed in onDestroy, so it lives as long
 * as the screen.
 */
package com.symetor.pay.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.symetor.pay.PayMain;
import com.symetor.pay.constants.Strings;
import com.symetor.pay.dialog.DialogHelper;
import com.symetor.pay.keyboard.AccountListAdapter;
import com.symetor.pay.keyboard.NumericKeypad;
import com.symetor.pay.layout.LayoutSizes;
import com.symetor.pay.network.PayRequestManager;

/**
 * The module's input screen, built in code: merchant, order id and amount rows, the account field
 * (earlier accounts listed below it), the password on the shuffled keypad and the pay button. The
 * cancel and close broadcasts finish it and hand the result to PayMain's callback.
 */
public class AccountPayInputActivity extends Activity {
	/**
	 * Private preference file and key that hold the saved accounts as one comma-separated string.
	 */
	static final String PREFS = "ccbpay";
	static final String ACCOUNTS = "accounts";
	
	EditText accountField;
	EditText passwordField;
	Button payButton;
	NumericKeypad keypad;
	
	/**
	 * finish() is called before the caller's exit, so the callback runs while the screen is
	 * already finishing. The order id comes from PayMain, so PayMain.pay must have filled it.
	 */
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Map map = new HashMap();
			map.put("ORDERID", PayMain.getPaymentInfo().getOrderId());
			// The closing action reports SUCCESS "Y"; the cancel action, the only other action in
			// the filter, reports "N".
			map.put("SUCCESS", "com.symetor.pay.CLOSEING_INPUT_CCBPAY".equals(intent.getAction()) ? "Y" : "N");
			finish();
			PayMain.getCallback().exit(map);
		}
	};
	
	/** Brings the input screen back to the top with an empty password. */
	public static void backToInput(Context context) {
		Intent intent = new Intent(context, AccountPayInputActivity.class);
		// CLEAR_TOP removes the screens above this one, and SINGLE_TOP delivers the intent to the
		// existing instance's onNewIntent instead of creating a new one, so the typed account
		// stays.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view below reads the LayoutSizes values.
		applyLayoutSizes();
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		
		TextView title = new TextView(this);
		title.setText(Strings.payTitle);
		title.setTextSize(LayoutSizes.titleSize);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.parseColor("#0066B3"));
		title.setPadding(LayoutSizes.marginSmall, LayoutSizes.marginSmall, LayoutSizes.marginSmall, LayoutSizes.marginSmall);
		layout.addView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// These rows read PayMain's models. Without an earlier PayMain.pay the getters return null
		// and this line throws.
		DialogHelper.addTextRow(layout, Strings.shopIdText + PayMain.getOrderInfo().getShopId(), this);
		DialogHelper.addDivider(layout, this);
		DialogHelper.addTextRow(layout, Strings.orderIdText + PayMain.getPaymentInfo().getOrderId(), this);
		DialogHelper.addDivider(layout, this);
		DialogHelper.addTextRow(layout, Strings.amountText + PayMain.getPaymentInfo().getAmount() + Strings.yuanText, this);
		DialogHelper.addDivider(layout, this);
		
		accountField = new EditText(this);
		accountField.setHint(Strings.accountHint);
		accountField.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout.addView(accountField, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The list is read once here, so an account saved by doPay appears only when the screen is
		// next created. It is final so that the click listener indexes the same list the adapter
		// shows.
		final List accounts = loadAccounts();
		ListView accountList = new ListView(this);
		accountList.setAdapter(new AccountListAdapter(this, accounts));
		accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is a map with the key "account", built by loadAccounts.
				accountField.setText((CharSequence) ((Map) accounts.get(position)).get("account"));
			}
		});
		layout.addView(accountList, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		passwordField = new EditText(this);
		passwordField.setHint(Strings.passwordHint);
		layout.addView(passwordField, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		keypad = new NumericKeypad();
		// The keypad writes into the password field. It is hidden again in doPay and onDestroy.
		keypad.setup(this, passwordField, true, 6);
		
		payButton = new Button(this);
		// The text depends on DialogHelper's state and is refreshed again in onNewIntent after
		// that state is reset.
		DialogHelper.updateButtonText(payButton);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPay(v);
			}
		});
		layout.addView(payButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.symetor.pay.CANCEL_CCBPAY");
		filter.addAction("com.symetor.pay.CLOSEING_INPUT_CCBPAY");
		registerReceiver(closeReceiver, filter);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A return for another attempt resets the dialog state and button text and empties the
		// password, while the account text stays.
		DialogHelper.resetState();
		DialogHelper.updateButtonText(payButton);
		passwordField.setText("");
		accountField.requestFocus();
	}
	
	@Override
	protected void onDestroy() {
		keypad.hide();
		// Matches the registration in onCreate. Without it the receiver would stay registered
		// after the screen is gone.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
	
	/**
	 * The checks run in order, empty account and then empty password, and each shows an alert and
	 * stops. Only then is the account saved, so it is kept even if the payment later fails.
	 */
	public void doPay(View view) {
		// The account is trimmed, but the password is taken exactly as typed.
		String account = accountField.getText().toString().trim();
		String password = passwordField.getText().toString();
		if (DialogHelper.isEmpty(account)) {
			DialogHelper.showAlertDialog(this, Strings.accountEmptyText);
			return;
		}
		if (DialogHelper.isEmpty(password)) {
			DialogHelper.showAlertDialog(this, Strings.passwordEmptyText);
			return;
		}
		keypad.hide();
		saveAccount(account);
		// The returned map's "dlg" entry is the progress dialog, which is passed on to the request
		// thread; request type 0 goes with it.
		Map map = DialogHelper.showProcessDialog(Strings.processText, this);
		PayRequestManager.startRequest((Dialog) map.get("dlg"), 0, this, account, password);
	}
	
	// Presets by the screen's shorter side in pixels.
	private void applyLayoutSizes() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Using the shorter side gives the same preset in portrait and landscape. For example,
		// 1080x1920 gives side 1080 and XLarge, 720x1280 gives Large, 480x800 gives Default, and
		// 240x320 gives Small.
		int side = Math.min(dm.widthPixels, dm.heightPixels);
		if (side < 240)
			LayoutSizes.applyMiniSize();
		else if (side < 320)
			LayoutSizes.applySmallSize();
		else if (side < 720)
			LayoutSizes.applyDefaultSize();
		else if (side < 1080)
			LayoutSizes.applyLargeSize();
		else
			LayoutSizes.applyXLargeSize();
	}
	
	// Earlier accounts, newest first, kept as one comma-separated preference.
	private List loadAccounts() {
		List list = new ArrayList();
		String saved = getSharedPreferences(PREFS, MODE_PRIVATE).getString(ACCOUNTS, "");
		// Splitting an empty string gives one empty element, which the length check skips. So
		// nothing saved gives an empty list, and doubled commas add no rows.
		for (String account : saved.split(",")) {
			if (account.length() > 0) {
				Map map = new HashMap();
				map.put("account", account);
				list.add(map);
			}
		}
		return list;
	}
	
	/**
	 * Puts the account first and keeps the others in their old order without it, so a reused
	 * account moves to the front instead of appearing twice. For example, saved "222,111,333" with
	 * account 111 becomes "111,222,333".
	 */
	private void saveAccount(String account) {
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		StringBuilder saved = new StringBuilder(account);
		for (String old : prefs.getString(ACCOUNTS, "").split(",")) {
			if (old.length() > 0 && !old.equals(account))
				saved.append(',').append(old);
		}
		// commit writes synchronously, so the list is stored before the request starts.
		prefs.edit().putString(ACCOUNTS, saved.toString()).commit();
	}
}
