/*
 * Drives the billing interface by calling its listeners directly and reads the outcome from the
 * latest toast and the last URL loaded in the WebView. Under Robolectric there is no Play Store,
 * so starting a connection ends with response code 3, billing unavailable.
 */
package calbelix.tech.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InterfaceJsPlayFaturamentoTest extends AppTeste {

	/**
	 * Idles so that connection callbacks queued on the main looper have run before a test reads
	 * toasts.
	 */
	private InterfaceJsPlayFaturamento conectar() {
		InterfaceJsPlayFaturamento faturamento = js("AndroidInterfaceJsPlayFaturamento");
		faturamento.iniciarConexaoPagamento();
		shadowOf(getMainLooper()).idle();
		return faturamento;
	}

	private static BillingResult resultado(int codigo) {
		return BillingResult.newBuilder().setResponseCode(codigo).setDebugMessage("falhou").build();
	}

	/**
	 * The billing library reads purchaseState 4 as pending and other values, 0 here, as purchased;
	 * the second argument is the signature.
	 */
	private static Purchase compra(int estado) throws Exception {
		JSONObject json = new JSONObject().put("productId", "premium.remover.propaganda")
			.put("purchaseToken", "ficha").put("purchaseState", estado);
		return new Purchase(json.toString(), "assinatura");
	}

	private void actualizar(InterfaceJsPlayFaturamento faturamento, int codigo, Purchase compra) {
		// Loading a marker URL first shows whether the listener loads a page: if it does not, the
		// last URL stays #outra.
		webapp.loadUrl(INDEX + "#outra");
		faturamento.new PurchaseUpdateListener().onPurchasesUpdated(resultado(codigo), Arrays.asList(compra));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void semPlayStoreMostraErroDoCliente() {
		conectar();
		assertEquals("Erro client: 3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void desconexaoTentaOutraVez() {
		InterfaceJsPlayFaturamento faturamento = js("AndroidInterfaceJsPlayFaturamento");
		// A disconnect toasts once and reconnects; the retry ends in the same code 3 as a first
		// connection.
		faturamento.new BillingStartListener().onBillingServiceDisconnected();
		shadowOf(getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("Disconectado do Google Play: Primeira tentativa!"));
		assertEquals("Erro client: 3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultadosDaCompra() throws Exception {
		InterfaceJsPlayFaturamento faturamento = conectar();

		// A purchased item on OK opens the success page.
		actualizar(faturamento, BillingResponseCode.OK, compra(0));
		assertEquals(SUCESSO, shadowOf(webapp).getLastLoadedUrl());

		// A pending purchase only toasts and leaves the page as it was.
		actualizar(faturamento, BillingResponseCode.OK, compra(4));
		assertEquals("O estado do pagamemto é pendente, complete a transacção", ShadowToast.getTextOfLatestToast());
		assertEquals(INDEX + "#outra", shadowOf(webapp).getLastLoadedUrl());

		// Already owned toasts and then also opens the success page.
		actualizar(faturamento, BillingResponseCode.ITEM_ALREADY_OWNED, compra(0));
		assertEquals("Já pagou", ShadowToast.getTextOfLatestToast());
		assertEquals(SUCESSO, shadowOf(webapp).getLastLoadedUrl());

		// Cancelling returns to the start page.
		actualizar(faturamento, BillingResponseCode.USER_CANCELED, null);
		assertEquals(INDEX, shadowOf(webapp).getLastLoadedUrl());

		// Any other code toasts the result's debug message and stays on the page.
		actualizar(faturamento, BillingResponseCode.ERROR, null);
		assertEquals("Erro: falhou", ShadowToast.getTextOfLatestToast());
		assertEquals(INDEX + "#outra", shadowOf(webapp).getLastLoadedUrl());
	}

	@Test
	public void consumoConfirmadoMostraSucesso() {
		InterfaceJsPlayFaturamento faturamento = conectar();
		webapp.loadUrl(INDEX + "#outra");
		// A failed consume leaves the page, while a confirmed one loads the success page without
		// any idling.
		faturamento.new ConsumeListener().onConsumeResponse(resultado(BillingResponseCode.ERROR), "ficha");
		assertEquals(INDEX + "#outra", shadowOf(webapp).getLastLoadedUrl());
		faturamento.new ConsumeListener().onConsumeResponse(resultado(BillingResponseCode.OK), "ficha");
		assertEquals(SUCESSO, shadowOf(webapp).getLastLoadedUrl());
	}
}
