/*
 * Hosts the editing screens. It chooses which fragment to show from the intent's action through
 * showFragment, and adjusts the toolbar menu items for that fragment. An interstitial ad is loaded
 * in onCreate and shown when Back closes the activity. Activity results and Back presses are
 * routed to the visible CandyProEdit, CandyTextFrag or CandyActivityFragment. The action field is
 * set once in onCreate and read again by onPrepareOptionsMenu. The fields toolbar and currentFrame
 * are inherited from BaseActivity.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.app.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CandySubActivity extends BaseActivity {

	private String action;
	private InterstitialAd interstitialAd;

	/**
	 * Any failure while creating or loading the ad is swallowed. onBackPressed wraps its own use
	 * of interstitialAd in a separate try.
	 */
	private void loadInterstitialAd() {
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to the views inflated in this
		// activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// For request 101, currentFrame's bitmap is handed to CandyProEdit, and currentFrame
			// is cleared only when that fragment is found.
			if (requestCode == 101) {
				CandyProEdit fragment = (CandyProEdit)
						getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
				if (fragment != null) {
					fragment.setEditedBitmap(currentFrame.bitmap);
					currentFrame = null;
				}
			} else if (requestCode == 3) {
				CandyProEdit fragment = (CandyProEdit) getSupportFragmentManager()
						.findFragmentByTag(CandyProEdit.class.getName());
			}
		}
		// A 501 result is forwarded only when CandyActivityFragment is found and its isVisible()
		// check passes.
		if (resultCode == RESULT_OK && requestCode == 501) {
			CandyActivityFragment fragment = (CandyActivityFragment)
					getSupportFragmentManager().findFragmentByTag(CandyActivityFragment.class.getName());
			if (fragment != null && fragment.isVisible()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Back goes first to CandyProEdit, then to CandyTextFrag. The activity closes only when
	 * neither takes it. After closing, the interstitial shows if isLoaded() is true; otherwise the
	 * slide-out transition runs.
	 */
	@Override
	public void onBackPressed() {
		CandyProEdit fragment = (CandyProEdit) getSupportFragmentManager()
				.findFragmentByTag(CandyProEdit.class.getName());
		CandyTextFrag textFragment = (CandyTextFrag)
				getSupportFragmentManager().findFragmentByTag(CandyTextFrag.class.getName());
		if (fragment != null && fragment.isVisible()) {
			fragment.handleBackPress(true);
		} else if (textFragment != null && textFragment.isVisible()) {
			textFragment.handleBack();
		} else {
			super.onBackPressed();
			try {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		loadInterstitialAd();
		// SRC_ATOP recolors only the arrow's opaque pixels to grey, so its shape is kept. The same
		// tinted drawable is used as both the toolbar's navigation icon and the home-as-up
		// indicator.
		Drawable upArrow = getResources().getDrawable(R.drawable.back1);
		upArrow.setColorFilter(getResources().getColor(R.color.grey),
				PorterDuff.Mode.SRC_ATOP);
		toolbar.setNavigationIcon(upArrow);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getTitleTextView();
		toolbar.setTitleTextColor(
				ContextCompat.getColor(this, R.color.graynew));
		action = getIntent().getAction();
		// The intent's action picks the fragment, and its extras are passed on to it.
		showFragment(action, null, getIntent().getExtras());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The checks run in order, so later blocks override earlier ones. For CandyProEdit, the
		// result is done, reset and text visible with home hidden. For CandyDoneFragment, only
		// home is visible. For CandyActivityFragment, all four items are hidden and the title is
		// blank. Any other action changes no item here.
		if (CandyPhotoMagezineFrag.class.getName().equals(action) ||
				CandyEditFrag.class.getName().equals(action)
				|| CandyProEdit.class.getName().equals(action)
				|| CandyTextFrag.class.getName().equals(action)) {
			setDoneItemVisible(true);
			setHomeItemVisible(false);
		}
		if (CandyProEdit.class.getName().equals(action)) {
			setResetItemVisible(true);
			setTextItemVisible(true);
			setHomeItemVisible(false);
		}
		if (CandyDoneFragment.class.getName().equals(action)) {
			setResetItemVisible(false);
			setTextItemVisible(false);
			setHomeItemVisible(true);
			setDoneItemVisible(false);
		}
		if (CandyActivityFragment.class.getName().equals(action)) {
			setResetItemVisible(false);
			setTextItemVisible(false);
			setHomeItemVisible(false);
			setDoneItemVisible(false);
			getSupportActionBar().setTitle("");
		}

		return true;
	}

}
