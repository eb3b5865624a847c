/*
 * Base for the app's Robolectric tests: before each one it builds MainActivity through its whole
 * start-up and keeps the WebView and the client the activity set on it. Tests call that client's
 * callbacks by hand, and paginaCarregada idles the main looper afterwards so that work the
 * callback posted runs before the test asserts.
 */
package calbelix.tech.pro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the manifest joins it and plays the WebView engine's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTeste {
	static final String INDEX = "file:///android_asset/app/codigo/index.html";
	static final String SUCESSO = "file:///android_asset/app/codigo/html/pagamento/sucesso.html";

	MainActivity activity;
	WebView webapp;
	WebViewClient client;

	@Before
	public void iniciar() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webapp = activity.findViewById(R.id.webapp);
		client = shadowOf(webapp).getWebViewClient();
	}

	@SuppressWarnings("unchecked")
	<T> T js(String nome) {
		// The cast is unchecked, so a wrong type fails only where the result is used.
		return (T) shadowOf(webapp).getJavascriptInterface(nome);
	}

	void paginaCarregada(String url) {
		client.onPageFinished(webapp, url);
		shadowOf(getMainLooper()).idle();
	}

	int visibilidade(int id) {
		return activity.findViewById(id).getVisibility();
	}

	static Object campo(Object objecto, String nome) throws Exception {
		// getDeclaredField sees only the runtime class's own fields, not inherited ones, and
		// throws NoSuchFieldException for any other name.
		Field campo = objecto.getClass().getDeclaredField(nome);
		campo.setAccessible(true);
		return campo.get(objecto);
	}
}
