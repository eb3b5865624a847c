/*
 * Installs a process-wide handler for uncaught exceptions that schedules DebugActivity to start
 * with the failure's stack trace, then kills the process. getStackTrace builds the trace text from
 * the exception and each of its causes. The text travels in the intent's error extra, so the
 * relaunched screen can show it without any shared state.
 */
package calbelix.tech.pro;

import adrt.ADRTLogCatReader;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Applications extends Application {
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	
	@Override
    public void onCreate() {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		
		uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {	
				Context context = getApplicationContext();	
				Class<?> classe;
				
				try {
					classe = Class.forName("calbelix.tech.pro.DebugActivity");
				}
				catch(ClassNotFoundException e2) {
					throw new NoClassDefFoundError(e2.getMessage());
				}
				
	         Intent intent = new Intent(context, classe);
	         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	         intent.putExtra("error", getStackTrace(e));
	         // FLAG_ONE_SHOT lets the pending intent fire only once. The restart is handed to
	         // AlarmManager because this process is killed right after.
	         PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT);
	         AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	         // ELAPSED_REALTIME counts from boot, so a trigger of 1000 ms is already past and the
	         // alarm fires as soon as the system can.
	         mgr.set(AlarmManager.ELAPSED_REALTIME, 1000, pendingIntent);
	         Process.killProcess(Process.myPid());
	         System.exit(2);
	         uncaughtExceptionHandler.uncaughtException(t, e);
	      }
	      
	      private String getStackTrace(Throwable ex) {
	      	Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				
				// Inclui também a cadeia de causas
				for (Throwable e = ex; e != null; e = e.getCause())
					e.printStackTrace(printWriter);
				
				String error = writer.toString();
				printWriter.close();
				return error;
			}
		});
		
       
        super.onCreate();
        
    }
}
