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
import android.view.View;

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
import org.robolectric.shadows.ShadowLooper;

import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandySplashPageTest {

    /** The start job; also the README's start command, which leaves target/screenshots/home.png. */
    @Test
    public void grantedSplashOpensHomeAfterThreeSeconds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CandyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        CandyMainActivity home = Robolectric.buildActivity(CandyMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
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
        assertFalse(shot.sameAs(Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
