/*
 * Posts and clears status bar notifications through NotificationManager, keyed by the given id.
 * createNotification builds a notification that opens the running activity's class, or the
 * package's launch intent when no activity is set. clearNotification removes one notification by
 * the same id, and clearAllNotification removes all of them.
 */
package com.ixbetro.shell.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixbetro.shell.IxbetroHelper;

public class NotifyUtil {

	static public void createNotification(Context context, int notifyTypeId, String title, String content){
		NotificationManager mNotificationM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		try {
			// Reading the package name through getPackageInfo can throw NameNotFoundException;
			// that exception is only printed, and no notification is posted then.
			String packageNames = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			System.out.println("packageNames = " + packageNames);
			PackageManager pm = context.getPackageManager();
			
			Intent notificationIntent ;
			if(IxbetroHelper.getActivity() == null){
				notificationIntent = pm.getLaunchIntentForPackage(packageNames);
			}else{
				notificationIntent = new Intent(context, IxbetroHelper.getActivity().getClass());
			}
			
			
			// The id doubles as the PendingIntent request code, so each notification type keeps
			// its own intent, and FLAG_UPDATE_CURRENT updates an existing one for that id rather
			// than making another.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyTypeId, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder	builder = new Notification.Builder(context)      
					.setDefaults(Notification.DEFAULT_ALL)   // requires VIBRATE permission      
					.setWhen(System.currentTimeMillis())      
			        .setSmallIcon(context.getApplicationInfo().icon)
			        .setContentTitle(title)      
			        .setContentText(content)
			        .setTicker(content)
			        .setContentIntent(pendingIntent);  
			Notification notification = builder.build();  
			notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动消失
			System.out.println("===================createNotification notifyTypeId = " + notifyTypeId);
			// Posting with an id already shown replaces that notification rather than adding a
			// second one.
			mNotificationM.notify(notifyTypeId, notification);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
	}
	
	static public void clearNotification(Context context,int notifyId){
		NotificationManager mNotificationM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the same id that was passed to createNotification as notifyTypeId.
		mNotificationM.cancel(notifyId);
	}
	static public void clearAllNotification(Context context){
		NotificationManager mNotificationM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		mNotificationM.cancelAll();
	}

}
