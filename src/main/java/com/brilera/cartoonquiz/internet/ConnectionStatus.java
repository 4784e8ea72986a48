/*
 * Reports whether Wi-Fi or a mobile network is connected, checking Wi-Fi first and logging which
 * one matched.
 */
package com.brilera.cartoonquiz.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionStatus {
	
	public static boolean chkStatus(Context aContext){
		 ConnectivityManager connMgr = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		 
	      NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	      NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	      connMgr.getNetworkPreference();
	 
	      // getNetworkInfo returns null for a network type the device lacks, so each result is
	      // null-checked before isConnected.
	      if(wifi!=null && wifi.isConnected()){
	        Log.d("Connection", "Connected via Wifi");
	        return true;
	      }else if(mobile!=null && mobile.isConnected()){
	        Log.d("Connection", "Connected via 3g");
	        return true;
	      }else{
	        Log.d("Connection", "No connection");
	        return false;
	      }
	 }

}
