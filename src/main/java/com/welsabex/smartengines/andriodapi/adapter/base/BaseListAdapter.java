/*
 * Holds the list behind getCount, getItem and getItemId, and leaves getView to subclasses. The row
 * id is simply the position.
 */
package com.welsabex.smartengines.andriodapi.adapter.base;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected final Activity activity;

  protected List<T> items = new ArrayList<T>();

  public BaseListAdapter(Activity activity) {
    this.activity = activity;
  }

  /** Shows these items. */
  public void setItems(List<T> items) {
    // The list is kept as given, not copied, and notifyDataSetChanged makes the list view read it
    // again. A null list makes getCount throw.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
