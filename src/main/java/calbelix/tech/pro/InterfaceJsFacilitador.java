package calbelix.tech.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class InterfaceJsFacilitador {
	private Context setContext;
	private Activity setActivity;
	
	
	public InterfaceJsFacilitador(Context context, Activity activity) {
		setContext = context;
		setActivity = activity;
	}
	
	private boolean isAppInstalled(String appPackage) {
      try  {
      	// Only whether NameNotFoundException is thrown matters. The returned info is not used.
      	setActivity.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
         return true;
      }
      catch (PackageManager.NameNotFoundException e) {
      	return false;
      }
	}
	
	@JavascriptInterface
	public boolean abrirURL(String URL) {
		// Stays true unless the URL is a WhatsApp send link and com.whatsapp is not installed,
		// or no app opens the URL. Only in those cases is nothing opened and false returned.
		Boolean podeAbrir = true;
				
		if (URL.startsWith("whatsapp://send?phone")) {
			if (!isAppInstalled("com.whatsapp"))
				podeAbrir = false;
		}
		
		if (podeAbrir) {
			try {
      		Uri url = Uri.parse(URL);
         	Intent i = new Intent(Intent.ACTION_VIEW, url);
         	i.addCategory(Intent.CATEGORY_BROWSABLE);
         	// Clearing the component and selector means the view intent cannot be aimed at one
         	// specific app component.
         	i.setComponent(null);
         	i.setSelector(null);
         	setActivity.startActivity(i);
      	}  
      	catch (Exception e) {
      		podeAbrir = false;
      	}
		}
		return podeAbrir;
	}
	
}
