/*
 * Lets the page's JavaScript ask Google Play to show its in-app review dialog. avaliarAPP returns
 * at once. A first task fetches review info, and only if it succeeds does its listener launch the
 * review flow through the reviewManager field, which each call replaces.
 */
package calbelix.tech.pro;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class InterfaceJsPlayCore {
	private Context setContext;
	private Activity setActivity;
	
	private ReviewManager reviewManager;
	
	
	public InterfaceJsPlayCore(Context context, Activity activity) {
		setContext = context;
		setActivity = activity;
	}
	
	@JavascriptInterface
	public void avaliarAPP() {
		reviewManager = ReviewManagerFactory.create(setActivity);
		Task<ReviewInfo> request = reviewManager.requestReviewFlow();
				
		request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
			@Override
			public void onComplete(Task<ReviewInfo> task) {
				// A failed request is dropped silently, and the empty flow listener below gives
				// the page no result either.
				if (task.isSuccessful()) {
					ReviewInfo reviewInfo = task.getResult();
					Task<Void> flow = reviewManager.launchReviewFlow(setActivity, reviewInfo);
					
					flow.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {}
					});
				}
			}
		});
	}
	
}
