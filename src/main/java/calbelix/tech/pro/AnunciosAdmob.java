/*
 * Drives the page's AdMob ads: two banner views from the activity layout and one interstitial,
 * each tracked by a loaded flag that its listener sets. carregarBannerSmart starts the chain. When
 * the standard banner loads, its listener starts the medium rectangle load, and it shows the
 * banner if reservarEspacoBannerSmart ran first. The exibir and esconder methods only switch view
 * visibility, and exibirBannerMedium does nothing until its flag is set. The interstitial reloads
 * itself after each close.
 */
package calbelix.tech.pro;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AnunciosAdmob {
	private Context setContext;
	private Activity setActivity;
	
	private Boolean bannerPadraoAdsCarregado;
	private Boolean bannerRectanguloMedioAdsCarregado;
	private Boolean intersticialCarregado;
	/**
	 * Set when reservarEspacoBannerSmart runs before the standard banner has loaded, so that
	 * banner's onAdLoaded shows it at once.
	 */
	private Boolean bannerSmartDemorouCarregar;
	
	/**
	 * Shared by both banner load methods; whichever ran last leaves its view here.
	 */
	private AdView bannerAdView;
	private InterstitialAd interstitialAd; 
	
	public AnunciosAdmob(Context context, Activity activity) {
		setContext = context;
		setActivity = activity;
		
		bannerPadraoAdsCarregado = false;
		bannerRectanguloMedioAdsCarregado = false;
		intersticialCarregado = false;
		bannerSmartDemorouCarregar = false;
		
		// Starts the ads SDK; the completion callback is empty, so the load calls don't wait for
		// it.
		MobileAds.initialize(context, new OnInitializationCompleteListener() {
			@Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {}
      });
	}
	
	public void carregarBannerSmart() {
		bannerAdView = setActivity.findViewById(R.id.padraoBannerAdView);
		
		if (!bannerPadraoAdsCarregado) {
      	AdRequest adRequest = new AdRequest.Builder().build();
      	bannerAdView.loadAd(adRequest);
      	
      	bannerAdView.setAdListener(new AdListener() {
      		@Override
      		public void onAdLoaded() {
      			// The second check keeps a repeat onAdLoaded from starting the medium load again.
      			if (!bannerPadraoAdsCarregado) {
      				bannerPadraoAdsCarregado = true;
      				
      				// Starts the medium rectangle only after the standard banner succeeds, so on
      				// this path the two loads run one after the other.
      				carregarBannerMedium();
      				
      				if(bannerSmartDemorouCarregar)
      					exibirBannerSmart();
      			}
      		}
      	});
		}
	}
	
	public void carregarBannerMedium() {
		bannerAdView = setActivity.findViewById(R.id.rectanguloMedioBannerAdView);
		
		if (!bannerRectanguloMedioAdsCarregado) {
			AdRequest adRequest = new AdRequest.Builder().build();
      	bannerAdView.loadAd(adRequest);
      	
      	bannerAdView.setAdListener(new AdListener() {
      		@Override
            public void onAdLoaded() {
            	bannerRectanguloMedioAdsCarregado = true;
            }
        });
     }
	}
	
	public void exibirBannerMedium() {
		if (bannerRectanguloMedioAdsCarregado) {
			// Swaps the web content and standard banner out for the medium rectangle;
			// exibirBannerSmart does not make layoutContainerWebapp visible again.
			setActivity.findViewById(R.id.layoutContainerWebapp).setVisibility(View.GONE);
			setActivity.findViewById(R.id.padraoBannerAdView).setVisibility(View.GONE);
	   	setActivity.findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.GONE);
	   	setActivity.findViewById(R.id.containerRectanguloMedioBannerAdView).setVisibility(View.VISIBLE);
	   	setActivity.findViewById(R.id.rectanguloMedioBannerAdView).setVisibility(View.VISIBLE);
		}
	}
	
	public void exibirBannerSmart() {
		setActivity.findViewById(R.id.layoutReservarEspacoBannerSmart).setVisibility(View.GONE);
      setActivity.findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.VISIBLE);
      setActivity.findViewById(R.id.padraoBannerAdView).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called when the page wants the standard banner. It shows the banner if loaded; otherwise it
	 * shows a placeholder and sets the flag so onAdLoaded swaps the banner in later.
	 */
	public void reservarEspacoBannerSmart() {
		if (bannerPadraoAdsCarregado)
			exibirBannerSmart();
		else {
			bannerSmartDemorouCarregar = true;
			setActivity.findViewById(R.id.layoutReservarEspacoBannerSmart).setVisibility(View.VISIBLE);
		}
	}
	
	public void esconderBannerSmart() {
		setActivity.findViewById(R.id.padraoBannerAdView).setVisibility(View.GONE);
      setActivity.findViewById(R.id.containerPadraoBannerAdView).setVisibility(View.GONE);
	}
	
	public void carregarIntersticial() {
		interstitialAd = new InterstitialAd(setActivity);
      interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Unidade de Anúncio
      
      AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		interstitialAd.setAdListener(new AdListener() {
			@Override
         public void onAdLoaded() {
         	intersticialCarregado = true;
         }
         
         @Override
         public void onAdClosed() {
         	// Cleared before reloading, so exibirIntersticial starts a load instead of a show
         	// until the new ad arrives.
         	intersticialCarregado = false;
         	carregarIntersticial();
         }
		});
	}
	
	@JavascriptInterface
	public void exibirIntersticial() {
		// When no ad is ready, this call only starts a load and nothing is shown. A later call
		// shows the ad. Both run on the main thread, which the ads need, whatever thread calls.
		setActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (intersticialCarregado)
					interstitialAd.show();
				else
					carregarIntersticial();
			}
		});
	}
	
}
