package droid.selficamera.candyselfiecamera.ui;

import android.view.View;

/**
 * Makes the header back button act like the system back key.
 */
class CandyPrivacyPolicyActivity$1 implements View.OnClickListener {
    final CandyPrivacyPolicyActivity activity;

    CandyPrivacyPolicyActivity$1(CandyPrivacyPolicyActivity candyPrivacyPolicyActivity) {
        this.activity = candyPrivacyPolicyActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
