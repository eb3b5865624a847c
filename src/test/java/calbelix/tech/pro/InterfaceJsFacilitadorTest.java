/*
 * Calls abrirURL on the object the activity registered for JavaScript and checks, through the
 * activity shadow, which activities it starts.
 */
package calbelix.tech.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;

public class InterfaceJsFacilitadorTest extends AppTeste {
	static final String WHATSAPP = "whatsapp://send?phone=258840000000";

	@Test
	public void abrirURLAbreONavegador() {
		InterfaceJsFacilitador facilitador = js("AndroidInterfaceJsFacilitador");
		// An https URL is opened with a browsable VIEW intent, and the call returns true.
		assertTrue(facilitador.abrirURL("https://www.example.com/"));

		Intent aberto = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, aberto.getAction());
		assertTrue(aberto.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals(Uri.parse("https://www.example.com/"), aberto.getData());
	}

	@Test
	public void whatsAppSoAbreSeEstiverInstalado() {
		InterfaceJsFacilitador facilitador = js("AndroidInterfaceJsFacilitador");
		// With no com.whatsapp package installed, a whatsapp: URL returns false and starts
		// nothing.
		assertFalse(facilitador.abrirURL(WHATSAPP));
		assertNull(shadowOf(activity).getNextStartedActivity());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Registering the package in the shadow PackageManager is enough for the same URL to open.
		shadowOf(activity.getPackageManager()).installPackage(whatsApp);
		assertTrue(facilitador.abrirURL(WHATSAPP));
		assertEquals(Uri.parse(WHATSAPP), shadowOf(activity).getNextStartedActivity().getData());
	}
}
