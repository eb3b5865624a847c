package calbelix.tech.pro;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity 
{
	private WebView webapp;
	/**
	 * Created in onCreate before the WebView loads anything, so the WebClient callbacks can use
	 * it.
	 */
	private AnunciosAdmob Admob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Instancia classe Admob
		// -----------------------
		Admob = new AnunciosAdmob(this, this);

		// Inicia WebView
		// ---------------
		carregarWebview();
	}
	
	// ------------------------------------------------------------------------
    // Sobrescreve o botão de volta físico
    // ------------------------------------------------------------------------
    @Override 
    public void onBackPressed(){
		// desabilita o comportamento do botão de voltar para não recarregar o Webapp
	    // ------------------------------------------------------------------------
        moveTaskToBack(true);
    }

	// ------------------------------------------------------------------------
    // Fecha o banner medium e exibe o banner smart
    // ------------------------------------------------------------------------
	
	public void fecharBannerMedium (View v){
		// Hides the medium rectangle banner and its container, shows the standard banner and its
		// container, and makes the web app container visible again; the View parameter matches the
		// signature used for XML onClick handlers.
		findViewById(R.id.rectanguloMedioBannerAdView).setVisibility(View.GONE);
		findViewById(R.id.containerRectanguloMedioBannerAdView).setVisibility(View.GONE);

		findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.VISIBLE);
		findViewById(R.id.padraoBannerAdView).setVisibility(View.VISIBLE);
		
		findViewById(R.id.layoutContainerWebapp).setVisibility(View.VISIBLE);
	}

	// ------------------------------------------------------------------------
    // Inicia o WebView da página HTML
    // ------------------------------------------------------------------------
	private void carregarWebview(){
		webapp = findViewById(R.id.webapp);
        WebSettings ajustesWebapp = webapp.getSettings();
        // JavaScript, database and DOM storage are enabled so the local web app's scripts run and
        // its stored data persists.
        ajustesWebapp.setJavaScriptEnabled(true);
        ajustesWebapp.setDatabaseEnabled(true);
        ajustesWebapp.setDomStorageEnabled(true);
		// Each name becomes a global object in the page's JavaScript, and methods marked
		// @JavascriptInterface on it become callable from there; both constructor arguments are
		// this activity.
		webapp.addJavascriptInterface(new InterfaceJsPlayFaturamento(this, this), "AndroidInterfaceJsPlayFaturamento");
        webapp.addJavascriptInterface(new InterfaceJsPlayCore(this,this), "AndroidInterfaceJsPlayCore");
        webapp.addJavascriptInterface(new InterfaceJsAlarmManager(this,this), "AndroidInterfaceJsAlarmManager");
        webapp.addJavascriptInterface(new InterfaceJsFacilitador(this,this), "AndroidInterfaceJsFacilitador");
        webapp.loadUrl("file:///android_asset/app/codigo/index.html");
        // With this client set, link navigation goes through WebClient instead of the default
        // handling.
        webapp.setWebViewClient(new WebClient());
	}

	class WebClient extends WebViewClient{
		
		// ----------------------------------------------------------------------------
        // Esconde o conteúdo do WebView ao navegar para um link
        // ----------------------------------------------------------------------------
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {

			// para mostar o efeito de terceiro toque no link
  			findViewById(R.id.layoutContainerWebapp).setVisibility(View.GONE);

			// Link externo não carrega no WebView, que expõe as interfaces Java:
			// volta para a página inicial do WebApp e abre o link noutra app
			String url = req.getUrl().toString();
			// Any URL outside the local file scheme, for example an https link, is opened by
			// abrirOutrasApps while the WebView goes back to index.html; returning true stops the
			// WebView from loading it itself.
			if (!url.startsWith("file:///")) {
				Admob.esconderBannerSmart();
				webapp.loadUrl("file:///android_asset/app/codigo/index.html");
				abrirOutrasApps(url);
				return true;
			}

            // Local file URLs fall through to the default handling, so they load inside the
            // WebView.
            return super.shouldOverrideUrlLoading(view, req);
		}

		// --------------------------------------------------------
		// Evento tudo que acontece após o carregamento da página
		// --------------------------------------------------------
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// para mostar o efeito de terceiro toque no link
			findViewById(R.id.layoutContainerWebapp).setVisibility(View.GONE);
			
			// verifica se link é interno/externo para finalidade deste evento
			if (!url.startsWith("file:///")) {

    			// Esconde banner
    			Admob.esconderBannerSmart();
            	
            	// Em caso de link externo volta proa página inicial do WebApp
	    		webapp.loadUrl("file:///android_asset/app/codigo/index.html");
            	
    			// Abre link externo
				abrirOutrasApps(url);

			} else {

				// mostra o layoutContainerWebapp
				findViewById(R.id.layoutContainerWebapp).setVisibility(View.VISIBLE);
				
				// Se for página incial esconde o Banner adaptativo
				if (url.equals("file:///android_asset/app/codigo/index.html")) {
					// Esconde o banner .. isso para aparecer o efeito depois de algumas ações
					// Isso é uma dica para evitar falha de click
    				Admob.esconderBannerSmart();
				}
				 
				// Para após o pagamento satisfatório
				// pronto! esconder banner e permanecer ocultado
				if(url.equals("file:///android_asset/app/codigo/html/pagamento/sucesso.html")){
					// Esconde o banner
    				Admob.esconderBannerSmart();
				}

				// Carrega o banner para anúncios livres
	    		if(url.equals("file:///android_asset/app/codigo/index.html#admob-carregar-todos-ads")){
					Admob.carregarBannerSmart();
				}

				// Reserva espaço para o banner e carrega o intersticial
	    		if(url.equals("file:///android_asset/app/codigo/index.html#admod-banner-smart-exibir")){
					// Reaching this fragment both reserves room for the smart banner and loads the
					// interstitial that the #admob-intersticial fragment later shows.
					Admob.reservarEspacoBannerSmart();
					Admob.carregarIntersticial();
				}
				
				// Exibe o banner medium
	    		if(url.equals("file:///android_asset/app/codigo/index.html#admod-banner-medium-exibir")){
					Admob.exibirBannerMedium();
				}

				// Exibe o intersticial
	    		if(url.equals("file:///android_asset/app/codigo/index.html#admob-intersticial")){
					Admob.exibirIntersticial();
				}
			}
		}
	}

	// ------------------------------------------------------------------------
    // Abre o link em outros aplicativos instalados
    // ------------------------------------------------------------------------
    private void abrirOutrasApps(String link) {
        // Any exception from parsing or from startActivity, such as no installed app being able to
        // open the link, is swallowed, and the link is simply not opened.
        try {
            Uri uri = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            return;
        }
    }
}
