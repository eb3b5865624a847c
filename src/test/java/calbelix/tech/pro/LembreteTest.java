/*
 * Tests the reminder path: InterfaceJsAlarmManager schedules exact RTC_WAKEUP alarms keyed by an
 * id, each alarm's PendingIntent is a broadcast to ReceptorDoAlarme with canNotify set to "true",
 * and the receiver then posts a notification that opens MainActivity. The alarm and notification
 * services are inspected through Robolectric shadows.
 */
package calbelix.tech.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LembreteTest extends AppTeste {

	private ShadowAlarmManager alarmes() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notificacoes() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void alarmeActivaSubstituiECancela() {
		InterfaceJsAlarmManager alarme = js("AndroidInterfaceJsAlarmManager");
		// Id 7 twice, then id 8: the second call for 7 replaces the first, so two alarms remain,
		// at 6,000,000 and 7,000,000 ms.
		alarme.activarAlarme(5_000_000L, 7);
		alarme.activarAlarme(6_000_000L, 7);
		alarme.activarAlarme(7_000_000L, 8);

		List<ScheduledAlarm> agendados = alarmes().getScheduledAlarms();
		assertEquals(2, agendados.size());
		// The earliest alarm is id 7's, moved to 6,000,000 ms.
		ScheduledAlarm primeiro = alarmes().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, primeiro.getType());
		assertEquals(6_000_000L, primeiro.getTriggerAtMs());
		// WINDOW_EXACT marks an exact alarm rather than an inexact, windowed one.
		assertEquals(ShadowAlarmManager.WINDOW_EXACT, primeiro.getWindowLengthMs());
		Intent enviado = shadowOf(primeiro.operation).getSavedIntent();
		assertEquals(new ComponentName(activity, ReceptorDoAlarme.class), enviado.getComponent());
		assertEquals("true", enviado.getStringExtra("canNotify"));

		// Cancelling id 7 leaves only id 8's alarm.
		alarme.cancelarAlarme(7);
		assertEquals(1, alarmes().getScheduledAlarms().size());
		assertEquals(7_000_000L, alarmes().peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void alarmeDisparadoMostraOLembrete() {
		InterfaceJsAlarmManager alarme = js("AndroidInterfaceJsAlarmManager");
		alarme.activarAlarme(5_000_000L, 7);
		// fireAlarm sends the saved broadcast; idling lets the receiver run before the
		// notifications are read.
		alarmes().fireAlarm(alarmes().peekNextScheduledAlarm());
		shadowOf(getMainLooper()).idle();

		List<Notification> mostradas = shadowOf(notificacoes()).getAllNotifications();
		assertEquals(1, mostradas.size());
		Notification lembrete = mostradas.get(0);
		assertEquals("Lembrete de vencimento", lembrete.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(NotificarAlarme.channelID, lembrete.getChannelId());
		assertEquals(R.mipmap.ic_notificacao, lembrete.getSmallIcon().getResId());
		assertEquals(new ComponentName(activity, MainActivity.class),
			shadowOf(lembrete.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void receptorSemPermissaoNaoNotifica() {
		// The receiver must post nothing either for the string "false" or when the extra is
		// missing.
		activity.sendBroadcast(new Intent(activity, ReceptorDoAlarme.class).putExtra("canNotify", "false"));
		activity.sendBroadcast(new Intent(activity, ReceptorDoAlarme.class));
		shadowOf(getMainLooper()).idle();
		assertTrue(shadowOf(notificacoes()).getAllNotifications().isEmpty());
	}
}
