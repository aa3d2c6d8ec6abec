/*
 * Shows the privacy policy in a full-screen WebView that keeps the screen on, with a
 * non-cancelable progress dialog while the page loads. When CandyAppStatus reports a connection,
 * the online policy page is loaded. Otherwise the copy bundled in the app's assets is loaded and a
 * toast asks for an internet connection. PolicyWebViewClient closes the dialog when a page
 * finishes and shows a toast with the description of any load error.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import droid.selficamera.evhm.R;

public class CandyPrivacyPolicyActivity extends Activity {
    ImageView backButton;
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        // Because the dialog is not cancelable, it stays up until onPageFinished or a synchronous
        // loadUrl failure dismisses it.
        this.progressDialog.setCancelable(false);
        this.backButton = (ImageView) findViewById(R.id.fback);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PolicyWebViewClient(this, this));
        if (CandyAppStatus.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            this.progressDialog.show();
            try {
                this.webView.loadUrl("http://policy.example/Privacy_Policy.html");
            } catch (Exception e) {
                // Dismissing here keeps the blocking dialog from staying up if loadUrl throws
                // before any page callback can run.
                this.progressDialog.dismiss();
            }
        } else {
            this.progressDialog.show();
            try {
                this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                this.progressDialog.dismiss();
            }
            // The toast shows even though the bundled copy is being displayed.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes the on-screen back icon act the same as the system back key.
     */
    static class BackClickListener implements View.OnClickListener {
        final CandyPrivacyPolicyActivity activity;

        BackClickListener(CandyPrivacyPolicyActivity candyPrivacyPolicyActivity) {
            this.activity = candyPrivacyPolicyActivity;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();
        }
    }

    static class PolicyWebViewClient extends WebViewClient {
        private final Activity activity;
        final CandyPrivacyPolicyActivity outerActivity;

        /**
         * Both arguments receive the same activity from onCreate: one is used for the dialog field
         * and the other as the toast context.
         */
        PolicyWebViewClient(CandyPrivacyPolicyActivity outerActivity, Activity activity) {
            super();
            this.outerActivity = outerActivity;
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            outerActivity.progressDialog.dismiss();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the error description is shown; dismissing the dialog is left to
            // onPageFinished.
            Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
        }
    }
}
