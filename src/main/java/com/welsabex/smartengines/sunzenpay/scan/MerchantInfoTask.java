/*
 * Looks up a merchant from a scanned payment code and sends the user on according to the reply. In
 * the background it calls the remote "getMerchantInfo" method with the signed-in user's session id
 * and the scanned text, then parses the JSON reply into a map. Back on the main thread it shows a
 * network error, shows a merchant-not-found dialog, or opens the payment counter with the
 * merchant's id, name and gateways.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.payment.PaymentCounterActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

class MerchantInfoTask extends AsyncTask<String, Void, LinkedHashMap> {
	
	final CaptureActivity activity;
	public Context context;
	
	public MerchantInfoTask(CaptureActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	@Override
    protected LinkedHashMap doInBackground(String... data) {
      
      String url = data[0];
      // Stays null after any exception, such as a missing session id or a failed call, and
      // onPostExecute treats null as a network error.
      LinkedHashMap map = null;
      
      try {
    	String session_id = activity.userInfo.get("session_id").toString();
  	    String headurl = "https://pay-service.example/pay/rpc/service";
  		ApiClient apiClient = ApiClient.create(headurl, ApiVersion.VERSION_2);
  		Object object = apiClient.call("getMerchantInfo", session_id, url);
        
  		Gson gson = new Gson();
        Type type = new MerchantMapTypeToken(this).getType();
        map = gson.fromJson(object.toString(), type);
        
      } catch (Exception e) {
    	e.printStackTrace();
      }
      
      return map;
    }
	
    @SuppressWarnings({ "deprecation", "unused" })
	@Override
	protected void onPostExecute(LinkedHashMap map) {
		super.onPostExecute(map);
		if (map == null) {
			activity.showNetworkError();
			return;
		}
			
		String status = map.get("status").toString();
		    	
		// A status of "-2" shows the not-found dialog, whose button returns to MainActivity. Any
		// other status goes on to the payment counter.
		if("-2".equals(status)){
		    	
		    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("商户不存在,请重新扫描。");
			builder.setTitle("提示");
			builder.setNegativeButton("确认", new GoHomeClickListener(this));
		    AlertDialog alertDialog=builder.create(); 
			alertDialog.setCancelable(false);
		    alertDialog.show(); 
	    						
		}else{
		        							
		    Intent intent = new Intent(activity, PaymentCounterActivity.class);         
		    intent.putExtra("merchant_id", map.get("customer_unique_id").toString());
		    intent.putExtra("merchant_name", map.get("merchant_name").toString());    
		    // The gateways are optional and are passed as a list only when present. The merchant
		    // id and name are read from customer_unique_id and merchant_name without a null check.
		    if(map.get("payment_gateways") != null){
		    	 intent.putExtra("payment_gateways", (ArrayList) map.get("payment_gateways"));  
		    }        
		    activity.startActivity(intent); 	        
		        	    
		}
    }
}
