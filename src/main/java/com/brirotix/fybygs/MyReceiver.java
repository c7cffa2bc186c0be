/*
 * Broadcast receiver that shows a notification when an alarm from MainActivity.Notification fires.
 * Its static fields hold the notification state shared with MainActivity, which persists and
 * restores the counter. Each broadcast posts one auto-cancelling notification built from the
 * intent's title and text extras. Tapping it opens MainActivity.
 */
package com.brirotix.fybygs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver{
	/**
	 * Set once any alarm is scheduled; CancelNotification checks it.
	 */
	public static boolean bNotify=false;
	/**
	 * The highest request code handed out so far. It starts at the base, so the first alarm uses
	 * base+1.
	 */
	public static int nAlarmManagerID = GlobalDefine.AlarmManagerBeginID;
	private NotificationManager manager; 
	
	
    @Override  
    public void onReceive(Context context, Intent intent) {  
        if (context == null || intent == null)  
            return;  
      
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
        Notification.Builder builder = new Notification.Builder(context);  
        Intent notificationIntent = new Intent(context, MainActivity.class);    
        // Request code 0 with flags 0, so every notification shares one PendingIntent to
        // MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);    
        builder.setContentIntent(contentIntent); 
        
        // The icon is looked up by name, so a drawable named ic_launcher must exist.
        int nIClauncherResID = context.getResources().getIdentifier("ic_launcher", "drawable",context.getPackageName()); 
        builder.setSmallIcon(nIClauncherResID);
        
        // Missing extras leave empty strings.
        String strTicker="" ,strContentText="",strContentTitle="";
        
        try
        {
	        if(intent.hasExtra("tickerText"))
	        	strTicker=intent.getStringExtra("tickerText" );
	        
	        if(intent.hasExtra("contentText"))
	        	strContentText=intent.getStringExtra("contentText" );
	        
	        if(intent.hasExtra("contentTitle"))
	        	strContentTitle=intent.getStringExtra("contentTitle" );
        }catch(Exception e)
        {
        	strTicker="";
        	strContentText="";
        }
        
        //设置通知栏标题  
        builder.setTicker(strTicker);
        builder.setContentText(strContentText);
        builder.setContentTitle(strContentTitle);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        
        // 3.0以上的版本  
        Notification notification = builder.getNotification();  
          
        // Current time in milliseconds, cast to int, usually gives each notification its own ID,
        // so a later one does not replace an earlier one.
        manager.notify((int) System.currentTimeMillis(), notification); 
    }  

}
