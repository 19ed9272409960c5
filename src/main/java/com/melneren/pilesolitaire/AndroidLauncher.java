/*
 * Hosts the libGDX game on Android inside a layout that also carries a Google Mobile Ads banner.
 * The game view is added to a RelativeLayout first, and the banner is added after it, centred
 * horizontally. When an ad loads, the listener re-applies the banner's visibility and sets the
 * static PileSolitaire.AD_LOADED flag, which the game's drawing code reads.
 */
package com.melneren.pilesolitaire;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidLauncher extends AndroidApplication {

	private static final String TAG = "AndroidLauncher";

	@Override
	protected void onCreate (final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		PileSolitaire game = new PileSolitaire();
		// initializeForView returns the game's view instead of making it the content, so it can be
		// nested in the layout with the banner.
		View gameView = initializeForView(game, config);
		// Added before the banner, so the banner is the later child and sits above the game view.
		layout.addView(gameView);

		AdView adView = new AdView(this);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i(TAG, "Ad loaded...");
				int visibility = adView.getVisibility(); //save visibility state
				adView.setVisibility(View.GONE);         //hide the Ad Banner
				adView.setVisibility(visibility);        //show the Ad Banner, now on top

				// GameScreen reads this flag every frame to move the top bar and its texts down by
				// the ad height.
				PileSolitaire.AD_LOADED = true;
			}
		});
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);

		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();

		adView.loadAd(adRequest);

		// Set only after both children are added and the ad request has started.
		setContentView(layout);
	}
}
