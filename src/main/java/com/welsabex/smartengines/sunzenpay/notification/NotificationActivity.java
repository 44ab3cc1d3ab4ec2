/*
 * Screen that lists push messages in a pull-to-refresh list with load-more paging. Refresh and
 * load-more each start an AsyncTask that reads this activity's request parameters and message
 * list, writes the results back, and calls stopLoading. The list of maps is shared by the
 * activity, the adapter and both tasks. Each action first checks the network and user info, and
 * only one task of each kind runs at a time.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.andriodapi.ui.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class NotificationActivity  extends
        com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity implements
        com.welsabex.smartengines.andriodapi.ui.widget.xlistview.XListViewListener {

    private XListView listView;
    private LinearLayout loadingView;

    /**
     * At most one running task of each kind; a finished task is replaced by a new one.
     */
    LoadMoreTask loadMoreTask = null;
    RefreshTask refreshTask = null;
    /**
     * Shared with the tasks: LoadMoreTask appends to it, and RefreshTask replaces it with a new
     * list.
     */
    ArrayList<LinkedHashMap> messages = new ArrayList<LinkedHashMap>();
    NotificationAdapter adapter = new NotificationAdapter(this);


    public void doBottombarReturn(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_show);
        TextView titleTxt = (TextView) findViewById(R.id.title_txt_id);
        titleTxt.setText("消息一览");

        // Binds the still-empty list; the tasks later call setItems again with the loaded data.
        adapter.setItems(messages);

        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        // 加载的等待框
        loadingView = (LinearLayout) findViewById(R.id.view_loading);
        loadingView.setVisibility(View.VISIBLE); // 显示

        // Starts the first load at once; the loading view shown above is hidden by stopLoading or
        // by the no-network branch.
        onRefresh();

    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Without a network only the indicators stop, and the messages are kept as they are.
        if (!this.ensureNetwork()) {
            loadingView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        } else {
            // With no signed-in user, the list is emptied and the spinner stopped, so no request
            // is sent.
            if (userInfo == null) {
                messages.clear();
                stopLoading();
                return;
            }
        }

        // getStatus reports RUNNING from execute until the task finishes, so repeated pulls during
        // a load are ignored.
        if (loadMoreTask == null
                || loadMoreTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadMoreTask = new LoadMoreTask(this);
            loadMoreTask.execute();
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        if (!this.ensureNetwork()) {
            loadingView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        } else {
            if (userInfo == null) {
                messages.clear();
                stopLoading();
                return;
            }
        }

        if (refreshTask == null
                || refreshTask.getStatus() != AsyncTask.Status.RUNNING) {
            refreshTask = new RefreshTask(this);
            refreshTask.execute();
        }
    }

    /**
     * Builds the common request parameters for both tasks; each task adds its own keys to the new
     * map returned here.
     */
    LinkedHashMap<String,String> buildRequestParams() {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        if (userInfo == null) {
            params.put("customer_unique_id","");
        } else {
            params.put("customer_unique_id",
                    userInfo.get("customer_unique_id").toString());
        }

        params.put("count","10"); // 每次获取记录数

        String userId = SharedPrefs.getString(this,"push_user_id");
        String channelId = SharedPrefs.getString(this,"push_channel_id");

        // query_id joins the two stored push ids without a separator, e.g. "u1" and "c9" give
        // "u1c9".
        params.put("query_id", userId + channelId);

        return params;
    }

    void stopLoading() {
        loadingView.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();

        // update listview t_heads
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = dateFormat.format(curDate);
        // The header shows the time of this load, e.g. 14:05:09.
        listView.setRefreshTime(str);
    }

}
