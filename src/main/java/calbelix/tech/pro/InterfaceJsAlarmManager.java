/*
 * Lets the page's JavaScript set and cancel exact alarms that broadcast to ReceptorDoAlarme. Each
 * alarm is keyed by an integer ID used as the pending intent request code. Both methods build the
 * same intent, so cancelarAlarme with a given ID matches what activarAlarme set.
 */
package calbelix.tech.pro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

public class InterfaceJsAlarmManager {
	private Context setContext;
	private Activity setActivity;
	
	public InterfaceJsAlarmManager(Context context, Activity activity) {
		setContext = context;
		setActivity = activity;
	}
	
	@JavascriptInterface
	public void activarAlarme(long dataSelecionada, int ID) {
		AlarmManager alarmManager = (AlarmManager)setContext.getSystemService(Context.ALARM_SERVICE);
		Class<?> classe;
				
		try {
			classe = Class.forName("calbelix.tech.pro.ReceptorDoAlarme");
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
		Intent intent = new Intent(setActivity, classe);
		intent.putExtra("canNotify", "true");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(setActivity, ID, intent, 0);
			
		// From Android 6.0 the idle-allowed variant is needed for the alarm to fire in Doze.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dataSelecionada, pendingIntent);
      else
      	alarmManager.setExact(AlarmManager.RTC_WAKEUP, dataSelecionada, pendingIntent);
	}
	
	@JavascriptInterface
	public void cancelarAlarme(int ID) {
		AlarmManager alarmManager = (AlarmManager)setContext.getSystemService(Context.ALARM_SERVICE);
		Class<?> classe;
				
		try {
			classe = Class.forName("calbelix.tech.pro.ReceptorDoAlarme");
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
		Intent intent = new Intent(setActivity, classe);
		// Extras are not part of pending intent matching, so this still finds the alarm set with
		// the true extra.
		intent.putExtra("canNotify", "false");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(setActivity, ID, intent, 0);
		
		alarmManager.cancel(pendingIntent);
	}
	
}
