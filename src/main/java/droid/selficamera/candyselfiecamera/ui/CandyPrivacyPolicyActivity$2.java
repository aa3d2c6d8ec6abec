package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Dismisses the outer activity's progress dialog once any page finishes, and shows load errors as
 * a short toast.
 */
class CandyPrivacyPolicyActivity$2 extends WebViewClient {
    private final Activity activity;
    final CandyPrivacyPolicyActivity outerActivity;

    CandyPrivacyPolicyActivity$2(CandyPrivacyPolicyActivity outerActivity, Activity activity) {
        super();
        this.outerActivity = outerActivity;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Relies on onPageFinished also firing after an error, which is what clears the dialog on
        // failed loads.
        outerActivity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.activity, description, 0).show();
    }
}
