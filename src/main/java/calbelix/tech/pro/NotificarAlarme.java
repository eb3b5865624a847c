/*
 * Builds the reminder notification shown when an alarm fires. The constructor registers a
 * high-importance channel on Android O and later, where notifications require a channel.
 * getManager fetches the system NotificationManager once and caches it. getChannelNotification
 * returns a builder that opens MainActivity when tapped, and the caller builds and posts it.
 */
package calbelix.tech.pro;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificarAlarme extends ContextWrapper
{
	public static final String channelID = "channelID";
	public static final String channelName = "Channel Name";
	private NotificationManager mManager;

	public NotificarAlarme( Context base){
		super(base);
		// Channels only exist from API 26, so older versions skip creating one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		createChannel();
	
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void createChannel(){
	NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
	// Creating a channel with an id that already exists does not add a second channel, so this
	// runs each time the class is constructed.
	getManager().createNotificationChannel(notificationChannel);
	}

	public NotificationManager getManager(){
		if(mManager == null){
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}
	return mManager;
	}

	public NotificationCompat.Builder getChannelNotification(){
	Class<?> cls;
	try{
	// The activity class is looked up by name, and a missing class surfaces as
	// NoClassDefFoundError.
	cls = Class.forName("calbelix.tech.pro.MainActivity");
	
	}catch(ClassNotFoundException ex){
	throw new NoClassDefFoundError(ex.getMessage());
	}
    Intent intent = new Intent(this, cls);
    // NEW_TASK is required when starting an activity from a non-activity context, and CLEAR_TASK
    // discards the existing task so the app opens fresh.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    
	return new NotificationCompat.Builder(getApplicationContext(),channelID)
	.setContentTitle("Lembrete de vencimento")
	.setContentText("Este é um lembrete agendado sobre um evento importante na sua planilha de controle financeiro. Entre e veja a mensagem da notificação e os respectivos detalhes.")
	.setStyle(new NotificationCompat.BigTextStyle().bigText("Este é um lembrete agendado sobre um evento importante na sua planilha de controle financeiro. Entre e veja a mensagem da notificação e os respectivos detalhes."))
	.setSmallIcon(R.mipmap.ic_notificacao)
	.setContentIntent(pendingIntent)
	.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	.setAutoCancel(true);

	}

}
