/*
 * Robolectric tests cover the splash screen: the storage and camera permission check, the delayed
 * move to the home screen, closing on Back and the animated row of dots. Permissions are granted
 * or answered by hand. Time moves only when the main looper is idled for a set span, so each delay
 * can be checked on both sides of its edge. The first test also renders the home screen to a PNG
 * under target/screenshots.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandySplashPageTest {

    /** The start job; also the README's start command, which leaves target/screenshots/home.png. */
    @Test
    public void grantedSplashOpensHomeAfterThreeSeconds() throws Exception {
        // Granting the three permissions up front lets the splash start its timer without waiting
        // for a request to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms, when home starts and the
        // splash finishes.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CandyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        CandyMainActivity home = Robolectric.buildActivity(CandyMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Each of the three cards must be visible and laid out with a non-zero width and height.
        for (int id : new int[]{R.id.topclick, R.id.topclick1, R.id.topclick2}) {
            View card = home.findViewById(id);
            assertTrue(card.isShown());
            assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        }

        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A freshly created bitmap of the same size is fully transparent, so a difference shows
        // that drawing produced visible content.
        assertFalse(shot.sameAs(Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Answers to the permission request: all granted opens home after 3 s, one denied toasts and closes. */
    @Test
    public void permissionAnswers() {
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, so this answer
        // grants all three.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(CandyMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, -1});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Drains every recorded started intent; none may name a component, so no activity was
        // launched.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; )
            assertNull(started.getComponent()); // only the permission requests
    }

    /** Only a Back press-down reaches RuntimeHook, which closes the splash. */
    @Test
    public void backCloses() {
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        // A Back release alone must leave the screen open.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }

    /** The splash shows the dots; the lit dot steps every 300 ms and bounces at both ends. */
    @Test
    public void dotsBounce() {
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        // The dots view is the second child of the layout root under the content frame.
        CandyDotsProgressBar dots = (CandyDotsProgressBar) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(dots.isShown());
        StringBuilder lit = new StringBuilder();
        for (int step = 0; step < 12; step++) {
            // Each step draws the dots and records which one shows the lit colour on the row's
            // vertical centre. Here 131 is six 16 px dots plus five 7 px gaps, and 23 = 16 + 7 is
            // the pitch from one dot to the next.
            Bitmap shot = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
            dots.draw(new Canvas(shot));
            for (int i = 0; i < 6; i++) // dots of radius 8 px, 7 px apart, centred
                if (shot.getPixel((dots.getWidth() - 131) / 2 + 23 * i, dots.getHeight() / 2) == 0xFFD3D3D3) lit.append(i);
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Twelve samples 300 ms apart walk from 0 to 5, back to 0 and on to 1, so each end dot is
        // lit once before the direction turns.
        assertEquals("012345432101", lit.toString());

        ViewGroup parent = (ViewGroup) dots.getParent();
        parent.removeView(dots); // a detached row stops stepping, and starts again when attached
        // Removing the view must cancel the pending step on its handler, and adding it back must
        // post the step again.
        assertFalse(dots.handler.hasCallbacks(dots.animationRunnable));
        parent.addView(dots);
        assertTrue(dots.handler.hasCallbacks(dots.animationRunnable));
    }
}
