/*
 * Reports whether any network is connected by scanning ConnectivityManager's network list.
 */
package com.belvetix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DetectConnection {
	
	private Context context;
	public static String NET_TYPE=null;
	public DetectConnection(Context context)
	{
		this.context = context;
	}
	
	public boolean isConnected()
	{
		boolean connect = false;
		ConnectivityManager cm = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm!=null)
		{
			NetworkInfo[] info = cm.getAllNetworkInfo();
			for(NetworkInfo i : info)
			{
				// Stops at the first connected network and stores its type name in static
				// NET_TYPE, which keeps its old value when nothing is connected.
				if(i.getState() == NetworkInfo.State.CONNECTED)
				{
					NET_TYPE= i.getTypeName();
					connect=true;
					return connect;
				}
			}
		}
		return connect;
	}
}
