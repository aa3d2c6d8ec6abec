/*
 * Drives the share screen, CandyDoneFragment hosted in CandySubActivity, using a solid red bitmap
 * saved through ImageUtility under the name t.jpg. Helpers open the screen, click a view and
 * return the next started intent, and search the view tree for a text. The first test checks the
 * image load and path text, the chooser share, both home cards and the home menu item, and that
 * ButterKnife unbinding clears the fragment's field. The second test checks each app-specific
 * share button before and after its package is installed.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import butterknife.ButterKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyDoneFragmentTest {

    /** The share screen as the editor opens it, for a saved image. */
    static CandySubActivity open(String path) {
        // The action is the fragment's class name, and the fragment is later found under that same
        // name as its tag. createArguments packs the path into the extras.
        Intent in = new Intent().setAction(CandyDoneFragment.class.getName())
                .putExtras(CandyDoneFragment.createArguments(path));
        return Robolectric.buildActivity(CandySubActivity.class, in).setup().get();
    }

    static String saved() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffff0000);
        // Returns the path the utility saved to. Tests expect it in the text view and in the
        // shared Uri.
        return ImageUtility.getInstance().saveBitmap(b, "t.jpg");
    }

    /**
     * Returns null when the click started no activity, which the missing-app checks rely on.
     */
    static Intent click(CandySubActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Searches v and its descendants depth-first for a TextView whose text equals text exactly.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * A ColorDrawable does not count as the loaded image; only another kind of drawable does.
     */
    static boolean glided(ImageView v) {
        return v.getDrawable() != null && !(v.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void shareScreenShowsImageSharesAndReturnsHome() throws Exception {
        String path = saved();
        CandySubActivity a = open(path);
        ImageView image = (ImageView) a.findViewById(R.id.imageView);
        // Polls up to 200 times at 20 ms while the image loader works off the main thread.
        for (int i = 0; i < 200 && !glided(image); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(glided(image));
        assertEquals(path, ((TextView) a.findViewById(R.id.text)).getText().toString());

        Intent chooser = click(a, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The selfie card opens home with data 1 and the edit card with data 2. Each click is read
        // back as the next started intent.
        int[] data = {1, 2};
        int[] cards = {R.id.selfie, R.id.edit};
        for (int i = 0; i < 2; i++) {
            Intent home = click(a, cards[i]);
            assertEquals(CandyMainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(data[i], home.getIntExtra("data", 0));
        }
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(CandyMainActivity.class.getName(), home.getComponent().getClassName());
        // The home menu item opens home with no data extra at all, unlike the two cards.
        assertFalse(home.hasExtra("data"));

        CandyDoneFragment frag = (CandyDoneFragment) a.getSupportFragmentManager().findFragmentByTag(CandyDoneFragment.class.getName());
        // Binding again and then unbinding clears the fields ButterKnife set, so imageView reads
        // null afterwards.
        ButterKnife.bind(frag, frag.getView()).unbind();
        assertNull(frag.imageView);
    }

    /** Each app button: installed, the image goes to that app; missing, its own message shows. */
    @Test
    public void appButtonsSendToInstalledAppOrSayItIsMissing() {
        CandySubActivity a = open(saved());
        int[] ids = {R.id.shareInsta, R.id.shareFacebook, R.id.sharewhatsapp, R.id.shareTwitter, R.id.shareLine, R.id.shareSnapchat};
        String[] pkgs = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", "com.twitter.android", "jp.naver.line.android", "com.snapchat.android"};
        String[] names = {"Instagram", "Facebook", "WhatsApp", "Twitter", "Line", "Snapchat"};
        for (int i = 0; i < 6; i++) {
            // Before installation the click starts nothing and shows the app's own "is not
            // installed" text.
            assertNull(click(a, ids[i]));
            assertTrue(names[i], shows(a.getWindow().getDecorView(), names[i] + " is not installed"));
            PackageInfo p = new PackageInfo();
            p.packageName = pkgs[i];
            // Registers the package with the shadow package manager, so the next click sees the
            // app as installed.
            shadowOf(a.getPackageManager()).installPackage(p);
            Intent sent = click(a, ids[i]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // The send intent is aimed at that single package.
            assertEquals(pkgs[i], sent.getPackage());
        }
    }
}
