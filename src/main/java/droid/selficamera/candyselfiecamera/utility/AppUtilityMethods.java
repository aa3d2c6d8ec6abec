/*
 * Gathers small helpers reached through one lazily created shared instance: dp-to-pixel
 * conversion, screen metrics and action bar height from the theme, showing and hiding the soft
 * keyboard, snackbar messages, and image sharing. Each shareTo method first asks
 * isPackageInstalled whether its target package exists. If it does, the method passes the file
 * path and that package to shareImage; if not, it shows a snackbar and returns false. shareImage
 * builds one send intent and either aims it at a named package or, when the package is null,
 * routes it through a system chooser.
 */
package droid.selficamera.candyselfiecamera.utility;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import droid.selficamera.evhm.R;

import java.io.File;

@SuppressLint("NewApi")
public class AppUtilityMethods {

    public final String apps = "Apps";
    public final String music = "Music";
    public final String videos = "Videos";
    public final String photos = "Photos";
    public final String files = "Files";
    /**
     * Holds the single instance, which the first getInstance call creates and later calls reuse.
     */
    private static AppUtilityMethods instance = null;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }

    /**
     * Scales by the display density and rounds to the nearest pixel: 10 dp at density 1.5 gives 15
     * px, and 10.4 dp at density 1.5 gives 15.6, which rounds to 16.
     */
    public int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public void showKeyboard(Context context, EditText editText) {
        InputMethodManager mgr = (InputMethodManager) (context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not directly asked for by the user, so the system
        // treats it as a hint.
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) (context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request.
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the file at imagePath as a JPEG stream, with the app name as extra text. With a
     * package name the intent goes straight to that app; with null the user picks an app from a
     * chooser titled by share_using. If no activity can handle the intent, the exception is only
     * printed and the method returns normally, so the shareTo callers still return true.
     */
    public void shareImage(Context context, String imagePath, String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // Lets the receiving app read the attached URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The path becomes a file URI that points directly at the file on disk.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
            if (packageName != null) {
                shareIntent.setPackage(packageName);
                context.startActivity(shareIntent);
            } else {
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void showSnackbar(View view, String message) {
        // A null view makes this do nothing, so callers may pass a view that can be absent.
        if(view!=null){
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * A NameNotFoundException means the package is absent; the package info itself is discarded,
     * so the method only tests whether the lookup succeeds.
     */
    public boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public int getActionBarSize(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Reads the theme's actionBarSize in pixels, truncated to int, with 0 if the theme defines
        // none; the read must come before recycle, because recycle hands the array back for reuse.
        int actionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarSize;
    }

    /**
     * True means the share was attempted, not that it succeeded. A missing app gives a snackbar on
     * view and false. The other shareTo methods follow this pattern, each with its own package and
     * message.
     */
    public boolean shareToInstagram(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "com.instagram.android")) {
            shareImage(context, imagePath, "com.instagram.android");
            return true;
        } else {
            showSnackbar(view, context.getString(R.string.instagram_not_installed));
            return false;
        }
    }

    public boolean shareToFacebook(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "com.facebook.katana")) {
            shareImage(context, imagePath, "com.facebook.katana");
            return true;
        } else {
            showSnackbar(view, context.getString(R.string.facebook_not_installed));
            return false;
        }
    }

    public boolean shareToWhatsapp(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "com.whatsapp")) {
            shareImage(context, imagePath, "com.whatsapp");
            return true;
        } else {
            showSnackbar(view, context.getString(R.string.whatsapp_not_installed));
            return false;
        }
    }

    public boolean shareToTwitter(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "com.twitter.android")) {
            shareImage(context, imagePath, "com.twitter.android");
            return true;
        } else {
            showSnackbar(view, context.getString(R.string.twitter_not_installed));
            return false;
        }
    }

    public boolean shareToLine(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "jp.naver.line.android")) {
            shareImage(context, imagePath, "jp.naver.line.android");
            return true;
        } else {
            showSnackbar(view, context.getString(R.string.line_not_installed));
            return false;
        }
    }

    public boolean shareToSnapchat(Context context, String imagePath, View view) {
        if (isPackageInstalled(context, "com.snapchat.android")) {
            shareImage(context, imagePath, "com.snapchat.android");
            return true;
        } else {
            // With a null view no snackbar appears, but the method still returns false.
            showSnackbar(view, context.getString(R.string.snapchat_not_installed));
            return false;
        }

    }
}
