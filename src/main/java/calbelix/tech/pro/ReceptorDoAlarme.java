/*
 * Posts the reminder notification only when the alarm broadcast carries the extra canNotify equal
 * to "true"; any other value or a missing extra does nothing.
 */
package calbelix.tech.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class ReceptorDoAlarme extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context,Intent intent)
	{		
		// pega o valor enviado do AlarmManager
		String pode = intent.getStringExtra("canNotify");
		
		// se a permissão for "true" dispara a notificação
		if(pode != null && pode.equals("true")){
			NotificarAlarme notificar = new NotificarAlarme(context);
			NotificationCompat.Builder nb = notificar.getChannelNotification();
			// The fixed id 1 means each new reminder replaces the previous one if it is still
			// shown.
			notificar.getManager().notify(1, nb.build());
		}
	}
}
