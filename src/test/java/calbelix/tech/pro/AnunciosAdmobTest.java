/*
 * Tests how MainActivity shows ads as the webapp moves between URL fragments, with the stubbed ad
 * SDK answering loads on the main looper. Most steps report a page finish through the activity's
 * WebViewClient and then idle the looper, so ad callbacks queued by one step run before the
 * assertions. The intersticial test skips the idling in places to catch the state between a
 * request and its callback, reading the Admob object's private fields by reflection.
 */
package calbelix.tech.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class AnunciosAdmobTest extends AppTeste {
	static final String CARREGAR_TODOS = INDEX + "#admob-carregar-todos-ads";
	static final String BANNER_SMART = INDEX + "#admod-banner-smart-exibir";
	static final String BANNER_MEDIUM = INDEX + "#admod-banner-medium-exibir";
	static final String INTERSTICIAL = INDEX + "#admob-intersticial";

	@Test
	public void bannerSmartReservaEspacoAteCarregar() {
		// Before any ad has loaded, the placeholder holds the banner's space and the banner
		// container stays hidden.
		paginaCarregada(BANNER_SMART);
		assertEquals(View.VISIBLE, visibilidade(R.id.layoutReservarEspacoBannerSmart));
		assertEquals(View.GONE, visibilidade(R.id.containerPadraoBannerAdView));

		// Once the ads load, the placeholder gives way to the banner.
		paginaCarregada(CARREGAR_TODOS);
		assertEquals(View.GONE, visibilidade(R.id.layoutReservarEspacoBannerSmart));
		assertEquals(View.VISIBLE, visibilidade(R.id.containerPadraoBannerAdView));

		// Leaving and returning keeps the banner, so the loaded state outlives a page change.
		paginaCarregada(INDEX);
		paginaCarregada(BANNER_SMART);
		assertEquals(View.VISIBLE, visibilidade(R.id.containerPadraoBannerAdView));
	}

	@Test
	public void bannerMediumSoApareceDepoisDeCarregar() {
		// Before loading, the medium banner stays hidden and the webapp keeps the screen.
		paginaCarregada(BANNER_MEDIUM);
		assertEquals(View.GONE, visibilidade(R.id.containerRectanguloMedioBannerAdView));
		assertEquals(View.VISIBLE, visibilidade(R.id.layoutContainerWebapp));

		paginaCarregada(CARREGAR_TODOS);
		// Once loaded, the medium banner takes the webapp's place and also hides the smart banner.
		paginaCarregada(BANNER_MEDIUM);
		assertEquals(View.VISIBLE, visibilidade(R.id.containerRectanguloMedioBannerAdView));
		assertEquals(View.GONE, visibilidade(R.id.layoutContainerWebapp));
		assertEquals(View.GONE, visibilidade(R.id.containerPadraoBannerAdView));
	}

	@Test
	public void botaoFechaOBannerMedium() {
		paginaCarregada(CARREGAR_TODOS);
		// The container's second child, clicked below, acts as the close button.
		paginaCarregada(BANNER_MEDIUM);
		((ViewGroup) activity.findViewById(R.id.containerRectanguloMedioBannerAdView)).getChildAt(1).performClick();

		assertEquals(View.GONE, visibilidade(R.id.containerRectanguloMedioBannerAdView));
		assertEquals(View.VISIBLE, visibilidade(R.id.containerPadraoBannerAdView));
		assertEquals(View.VISIBLE, visibilidade(R.id.layoutContainerWebapp));
	}

	@Test
	public void intersticialCarregaMostraEVoltaACarregar() throws Exception {
		Object admob = campo(activity, "Admob");
		assertNull(campo(admob, "interstitialAd"));
		// Called without idling, so the stub's posted onAdLoaded has not run yet: the ad object
		// exists but is not loaded.
		client.onPageFinished(webapp, INTERSTICIAL);
		assertNotNull("sem anúncio carregado só começa a carregar", campo(admob, "interstitialAd"));

		// Idling through this page runs the queued onAdLoaded, which sets intersticialCarregado.
		paginaCarregada(BANNER_SMART);
		Object carregado = campo(admob, "interstitialAd");
		assertEquals(true, campo(admob, "intersticialCarregado"));

		// With an ad loaded, the same URL shows that ad instead of creating a new one; the stub's
		// onAdClosed is still queued.
		client.onPageFinished(webapp, INTERSTICIAL);
		assertSame("mostra o anúncio carregado", carregado, campo(admob, "interstitialAd"));
		// Idling runs onAdClosed, which creates and loads a fresh ad; its queued onAdLoaded also
		// runs in this idle, so the flag reads true again.
		paginaCarregada(INDEX);
		assertNotSame("fechado, carrega o seguinte", carregado, campo(admob, "interstitialAd"));
		assertEquals(true, campo(admob, "intersticialCarregado"));
	}
}
