/*
 * Tests MainActivity's WebView setup and its client's navigation rules, calling the client's
 * callbacks by hand because the Robolectric WebView shadow loads nothing. Pages under the app's
 * assets stay in the WebView and toggle the webapp container. Any other URL is handed to another
 * app through a VIEW intent while the WebView goes back to the start page.
 */
package calbelix.tech.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import java.util.Map;

import org.junit.Test;

public class MainActivityTest extends AppTeste {

	@Test
	public void inicioMostraOWebappComAsQuatroInterfaces() throws Exception {
		assertTrue(activity.getApplication() instanceof Applications);
		assertEquals(INDEX, shadowOf(webapp).getLastLoadedUrl());
		WebSettings ajustes = webapp.getSettings();
		assertTrue(ajustes.getJavaScriptEnabled());
		assertTrue(ajustes.getDomStorageEnabled());
		assertTrue(ajustes.getDatabaseEnabled());
		assertTrue(js("AndroidInterfaceJsPlayFaturamento") instanceof InterfaceJsPlayFaturamento);
		assertTrue(js("AndroidInterfaceJsPlayCore") instanceof InterfaceJsPlayCore);
		assertTrue(js("AndroidInterfaceJsAlarmManager") instanceof InterfaceJsAlarmManager);
		assertTrue(js("AndroidInterfaceJsFacilitador") instanceof InterfaceJsFacilitador);
		assertTrue(client instanceof MainActivity.WebClient);
		// AssetManager.open throws when a file is missing, so this also checks that the pages the
		// tests use exist.
		assertNotNull(activity.getAssets().open("app/codigo/index.html"));
		assertNotNull(activity.getAssets().open("app/codigo/html/pagamento/sucesso.html"));
	}

	@Test
	public void navegacaoEscondeEMostraOWebapp() {
		// Starting a navigation hides the webapp container until the page finishes.
		client.shouldOverrideUrlLoading(webapp, pedido(SUCESSO));
		assertEquals(View.GONE, visibilidade(R.id.layoutContainerWebapp));

		// Made visible by hand so that the finish can be seen hiding it.
		activity.findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.VISIBLE);
		paginaCarregada(SUCESSO);
		assertEquals(View.VISIBLE, visibilidade(R.id.layoutContainerWebapp));
		assertEquals(View.GONE, visibilidade(R.id.containerPadraoBannerAdView));
	}

	@Test
	public void linkExternoAbreNoutraAppEVoltaAoInicio() {
		// The WebView starts on another page so that the return to INDEX can be seen.
		webapp.loadUrl(SUCESSO);
		activity.findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.VISIBLE);
		// An external page reported as finished is taken out of the WebView: the start page is
		// loaded again and the URL is opened in another app.
		paginaCarregada("https://www.example.com/");

		assertEquals(View.GONE, visibilidade(R.id.layoutContainerWebapp));
		assertEquals(View.GONE, visibilidade(R.id.containerPadraoBannerAdView));
		assertEquals(INDEX, shadowOf(webapp).getLastLoadedUrl());
		Intent aberto = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, aberto.getAction());
		assertEquals(Uri.parse("https://www.example.com/"), aberto.getData());

		webapp.loadUrl(SUCESSO);
		// A tapped link takes the same path through shouldOverrideUrlLoading.
		assertTrue("link tocado não carrega no WebView", client.shouldOverrideUrlLoading(webapp, pedido("https://www.example.org/")));
		assertEquals(INDEX, shadowOf(webapp).getLastLoadedUrl());
		assertEquals(Uri.parse("https://www.example.org/"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void voltarNaoFechaNemRecarrega() {
		webapp.loadUrl(SUCESSO);
		// Back must neither finish the activity nor move or reload the WebView.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(SUCESSO, shadowOf(webapp).getLastLoadedUrl());
		assertEquals(0, shadowOf(webapp).getReloadInvocations());
	}

	/**
	 * Builds a main-frame GET with a user gesture and null headers; only the URL varies between
	 * calls.
	 */
	private static WebResourceRequest pedido(final String url) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return null; }
		};
	}
}
