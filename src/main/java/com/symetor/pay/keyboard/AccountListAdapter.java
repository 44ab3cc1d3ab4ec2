/*
 * Adapts a list of maps to AccountItemView rows, one row per list element. It reuses a recycled
 * view when the list view passes one back and rebinds it from the map at that position on every
 * call.
 */
package com.symetor.pay.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public final class AccountListAdapter extends BaseAdapter {
	private List items;
	private Context context;
	
	public AccountListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = new AccountItemView(context);
		}
		
		Map map = (Map) items.get(position);
		if (map != null){
			// A recycled view of another type is returned unbound, and a null map leaves a reused
			// row showing its previous text.
			AccountItemView itemView = view instanceof AccountItemView?(AccountItemView) view : null;
			if (itemView != null)
				itemView.bind(map);
		}
		
		return view;
	}	
}
