/*
 * onInterceptTouchEvent records where a gesture starts. Each move at the top of the list sets the
 * header to half the finger's travel. On release, the list starts a refresh if the header is past
 * refreshHeight and collapses it otherwise. The refreshing and loading flags block a second
 * refresh or load until stopRefresh or stopLoadMore clears them.
 */
package com.welsabex.smartengines.andriodapi.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header, pulled down at the top of the list and let go, asks the listener's
 * onRefresh, and whose footer, tapped, asks its onLoadMore. stopRefresh / stopLoadMore end them.
 */
public class XListView extends ListView implements View.OnClickListener {

  /** The pull-down header's text; its height (in a LinearLayout, as a list row of height 0 would wrap) follows the pull. */
  private final TextView header;

  private final TextView footer;

  /**
   * 60 dp in pixels. It is both the pull needed to refresh and the height the header keeps while
   * refreshing; at density 2 it is 120 px.
   */
  private final int refreshHeight;

  private XListViewListener listener;

  private String refreshTime = "";

  /**
   * -1 means no gesture start is recorded, and moves then leave the header alone.
   */
  private float downY = -1;

  private boolean refreshing = false;

  private boolean loading = false;

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

    header = new TextView(context);
    header.setGravity(Gravity.CENTER);
    setHeaderHeight(0);
    LinearLayout headerBox = new LinearLayout(context);
    headerBox.addView(header);
    // Added as not selectable and with no data object, so the header is never tapped or counted as
    // a data row.
    addHeaderView(headerBox, null, false);

    footer = new TextView(context);
    footer.setGravity(Gravity.CENTER);
    // The vertical padding is a third of refreshHeight, for example 40 px at density 2.
    footer.setPadding(0, refreshHeight / 3, 0, refreshHeight / 3);
    footer.setText("查看更多");
    footer.setOnClickListener(this);
    footer.setVisibility(View.GONE);
    addFooterView(footer, null, false);
  }

  public void setXListViewListener(XListViewListener listener) {
    this.listener = listener;
  }

  /** Shows or hides the load-more footer. */
  public void setPullLoadEnable(boolean enable) {
    footer.setVisibility(enable ? View.VISIBLE : View.GONE);
  }

  public void stopRefresh() {
    refreshing = false;
    setHeaderHeight(0);
  }

  public void stopLoadMore() {
    loading = false;
    footer.setText("查看更多");
  }

  public void setRefreshTime(String time) {
    refreshTime = time;
    header.setText("下拉刷新\n最近更新：" + refreshTime);
  }

  @Override
  public void onClick(View v) {
    // loading stays true until stopLoadMore, so repeated taps call onLoadMore only once.
    if (!loading && listener != null) {
      loading = true;
      footer.setText("正在加载...");
      listener.onLoadMore();
    }
  }

  /** Sees every ACTION_DOWN, also one a row takes. */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downY = ev.getY();
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_MOVE:
      // Halving the travel makes the header lag behind the finger. A 300 px drag gives a 150 px
      // header, which passes the 120 px mark at density 2.
      float pulled = (ev.getY() - downY) / 2;
      // Grows only when no refresh is running, a start was recorded, the drag points down and the
      // first row is visible. Otherwise ListView scrolls as usual.
      if (!refreshing && downY >= 0 && pulled > 0 && getFirstVisiblePosition() == 0) {
        setHeaderHeight((int) pulled);
        header.setText((pulled > refreshHeight ? "松开刷新" : "下拉刷新") + "\n最近更新：" + refreshTime);
        return true;
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      downY = -1;
      // The header height left by the last move decides the outcome. Past refreshHeight with a
      // listener, it snaps to refreshHeight and refreshes; otherwise it collapses, unless a
      // refresh is already running.
      if (!refreshing && header.getLayoutParams().height > refreshHeight && listener != null) {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        header.setText("正在刷新...");
        listener.onRefresh();
      } else if (!refreshing) {
        setHeaderHeight(0);
      }
      break;
    }
    // The event reaches ListView unless the header took the move, so taps and scrolling keep
    // working.
    return super.onTouchEvent(ev);
  }

  private void setHeaderHeight(int height) {
    header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
  }
}
