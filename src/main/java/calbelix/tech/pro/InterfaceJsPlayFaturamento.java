/*
 * Bridges the page in the WebView to Play Billing for a single in-app product. The page calls
 * iniciarConexaoPagamento, the connection listener then queries the product details, and the
 * details listener opens the purchase screen. Purchase results come back through
 * PurchaseUpdateListener, which sends paid items to verificarEconsumirCompra so the item is
 * consumed and can be bought again, and shows a toast otherwise. All listeners share the
 * billingClient field, which is replaced on each connection attempt. The context and activity
 * given at construction are used for toasts and for finding the WebView.
 */
package calbelix.tech.pro;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class InterfaceJsPlayFaturamento
{
	private Context setContext;
	private Activity setActivity;
	/**
	 * Null until iniciarConexaoPagamento runs, and initiatePurchase and verificarEconsumirCompra
	 * dereference it, so they depend on that call having happened first.
	 */
	private BillingClient billingClient;
	/**
	 * One listener instance is reused by every client built here, so purchase updates from a
	 * rebuilt client reach the same handler.
	 */
	private PurchasesUpdatedListener purchasesUpdatedListener = new PurchaseUpdateListener();
	
	public InterfaceJsPlayFaturamento( Context contexto, Activity atividade){
		this.setContext = contexto;
		this.setActivity = atividade;
	}
	
	@JavascriptInterface
	public void iniciarConexaoPagamento(){
		// A new client is built on each call and replaces any earlier one in the field;
		// enablePendingPurchases lets PENDING purchases be delivered to handlePurchases.
		billingClient = BillingClient.newBuilder(setContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();
        billingClient.startConnection( new BillingStartListener());
	}
	
	@JavascriptInterface
	public void initiatePurchase() {
        // Only this one product id is queried, as a one-time INAPP item.
        List<String> skus = new ArrayList<>();
        skus.add("premium.remover.propaganda");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skus).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsListener());
    }
    
    @JavascriptInterface
    
    public void handlePurchases(Purchase purchase) {
        // PURCHASED goes on to consumption, while PENDING and UNSPECIFIED_STATE only show a toast,
        // so nothing is consumed until a later update reports PURCHASED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            verificarEconsumirCompra(purchase);
            
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Toast.makeText(setContext,
                    "O estado do pagamemto é pendente, complete a transacção", Toast.LENGTH_SHORT).show();
            
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Toast.makeText(setContext,
                    "Estado do pagamento desconhecido - Não pago!", Toast.LENGTH_SHORT).show();
        }
    }
    
    class PurchaseUpdateListener implements PurchasesUpdatedListener{

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Response: result ok! 
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
        		//executa o método de validação da compra
        		for (Purchase purchase : purchases) {
                    handlePurchases(purchase);
                }
        		
        	//Response: result ok, porém o item já foi comprado!
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                //item já foi comprado
                if (purchases != null) {
                    // An item already owned is consumed again straight away so the product becomes
                    // purchasable once more, and verificarEconsumirCompra also shows the success
                    // page.
                    for (Purchase purchase : purchases) {
                        verificarEconsumirCompra(purchase);
                    }
                }
                Toast.makeText(setContext,
                        "Já pagou", Toast.LENGTH_SHORT).show();
                        
            //Response: Usuário cancelou o pagamento.
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // On cancel the WebView is sent back to the start page of the web app.
                WebView webapp = setActivity.findViewById(R.id.webapp);
                webapp.loadUrl("file:///android_asset/app/codigo/index.html");
                
            } else {
                Toast.makeText(setContext,
                        "Erro: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            }
		}
    }

	class BillingStartListener implements BillingClientStateListener{
		
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Only a successful setup goes on to the product query, so the purchase screen opens
            // automatically once the page asks for a connection.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //pronto para realizar as operações
				initiatePurchase();
				
            } else {
                Toast.makeText(setContext,
                        "Erro client: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            Toast.makeText(setContext,
                    "Disconectado do Google Play: Primeira tentativa!", Toast.LENGTH_SHORT).show();
			// After the first disconnect a fresh client is built and connected with
			// RetryStartListener; its own disconnect handler only shows a toast, so at most one
			// reconnection is attempted.
			billingClient = BillingClient.newBuilder(setContext).setListener(purchasesUpdatedListener)
				.enablePendingPurchases()
				.build();
			billingClient.startConnection( new RetryStartListener());
        }

		class RetryStartListener implements  BillingClientStateListener{
			
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() ==
					BillingClient.BillingResponseCode.OK) {
					initiatePurchase();
					
				} else {
					Toast.makeText(setContext,
								   "Erro client: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				Toast.makeText(setContext,
                        "Disconectado do Google Play: Segunda tentativa!", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	class SkuDetailsListener implements com.android.billingclient.api.SkuDetailsResponseListener{

		@Override
		public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
			if (billingResult.getResponseCode() ==	BillingClient.BillingResponseCode.OK) {
				// Only the first entry is used, which matches the single id queried in
				// initiatePurchase.
				if (skuDetailsList != null && skuDetailsList.size() >
					0) {
					BillingFlowParams flowParams =
						BillingFlowParams.newBuilder()
						.setSkuDetails(skuDetailsList.get(0))
						.build();
					// Opens the purchase screen over the activity; the outcome arrives later in
					// PurchaseUpdateListener.
					billingClient.launchBillingFlow(setActivity, flowParams);
				} else {
					Toast.makeText(setContext,
								   "Item não disponível para pagar", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(setContext,
							   " Erro: " + billingResult.getDebugMessage() +
							   " CODE: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
			}
		}
}

@JavascriptInterface
public void verificarEconsumirCompra(Purchase purchase) {
	//consome a compra para o usuário comprar novamente a mesma compra futuramente
	WebView webapp = setActivity.findViewById(R.id.webapp);
	// The success page is loaded here regardless of the consumption result, and ConsumeListener
	// loads the same page again only when consumption returns OK.
	webapp.loadUrl("file:///android_asset/app/codigo/html/pagamento/sucesso.html");
	// Consumption is keyed by the purchase token, so each call consumes exactly the purchase
	// passed in.
	ConsumeParams consumeParams = ConsumeParams.newBuilder()
		.setPurchaseToken(purchase.getPurchaseToken())
		.build();

	ConsumeListener consumeListener = new ConsumeListener();
	billingClient.consumeAsync(consumeParams, consumeListener);
}

class ConsumeListener implements ConsumeResponseListener{
	
	
	@Override
		public void onConsumeResponse(BillingResult billingResult, String outToken) {
			if (billingResult.getResponseCode() ==
				BillingClient.BillingResponseCode.OK) {
				//compra consumida: exibe a página de sucesso
				WebView webapp = setActivity.findViewById(R.id.webapp);
				webapp.loadUrl("file:///android_asset/app/codigo/html/pagamento/sucesso.html");
			}
	}
	}
}
