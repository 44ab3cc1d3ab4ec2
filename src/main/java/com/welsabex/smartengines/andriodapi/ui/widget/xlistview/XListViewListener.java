package com.welsabex.smartengines.andriodapi.ui.widget.xlistview;

/**
 * What an XListView asks of its owner.
 */
public interface XListViewListener {

  /** The list was pulled down at its top and let go. */
  void onRefresh();

  /** The footer was tapped. */
  void onLoadMore();
}
