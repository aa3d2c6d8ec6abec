/*
 * Robolectric tests of the app's singleton helpers: PermissionsUtility, AppUtilityMethods,
 * CandyAppStatus and BaseActivity.filterLayouts, each run against a BaseActivity. Results are read
 * from Robolectric shadows: the recorded permission requests, started intents, installed packages
 * and the active network. The layout test writes the static ApiActivity.allLayouts and resets it
 * to null at the end.
 */
package droid.selficamera.candyselfiecamera.utility;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import droid.selficamera.candyselfiecamera.baseclass.ApiActivity;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.ui.CandyAppStatus;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilityTest {

    /**
     * A new activity for each test, since JUnit creates the class once per method; setup() takes
     * it through resume.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void permissionsAskedOnlyWhenMissing() {
        // Robolectric grants no permissions by default, so both requests return false and record a
        // request: 101 for storage, 102 for camera.
        PermissionsUtility permissions = PermissionsUtility.getInstance();
        assertFalse(permissions.requestStoragePermission(activity));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(permissions.requestCameraPermission(activity));
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        assertTrue(permissions.requestStoragePermission(activity));
        assertTrue(permissions.requestCameraPermission(activity));
        // Once granted, neither call records a new request, so the last recorded request is still
        // the camera one from above.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void utilityMethodsMeasureAndShare() {
        AppUtilityMethods methods = AppUtilityMethods.getInstance();
        assertEquals(21, methods.dpToPx(activity, 10.25f)); // xhdpi: 20.5 rounds up
        assertEquals(112, methods.getActionBarSize(activity)); // 56 dp

        // The share goes through a chooser whose EXTRA_INTENT is an ACTION_SEND of image/jpeg
        // carrying a file Uri of the path.
        methods.shareImage(activity, "/sdcard/a.jpg", null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/a.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertFalse(methods.shareToInstagram(activity, "/sdcard/a.jpg", null)); // no view: no snackbar
        // When Instagram is missing, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing a PackageInfo with that package name in the shadow package manager makes
        // Instagram count as installed, and the send intent is then aimed at that package.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        assertTrue(methods.shareToInstagram(activity, "/sdcard/a.jpg", null));
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void appStatusConnectedOrNot() {
        CandyAppStatus status = CandyAppStatus.getInstance(activity);
        // Robolectric's default active network reports connected.
        assertTrue(status.isConnected(activity));
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // A network that is still CONNECTING, like having no active network, must count as not
        // connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(status.isConnected(activity));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(status.isConnected(activity));
    }

    @Test
    public void filterLayoutsKeepsThatSpacing() {
        ArrayList<Object> results = new ArrayList<>();
        activity.filterLayouts(2, null, results::add); // nothing loaded: no callback
        LayoutDefinition one = layout(1), two = layout(2), otherTwo = layout(2);
        // Two layouts share spacing 2, so filtering by 2 returns both in list order, and filtering
        // by 3 still calls back, with an empty list.
        ApiActivity.allLayouts = new ArrayList<>(Arrays.asList(one, two, otherTwo));
        activity.filterLayouts(2, null, results::add);
        activity.filterLayouts(3, null, results::add);
        // Reset so the static list does not leak into other tests, which would otherwise see
        // loaded layouts.
        ApiActivity.allLayouts = null;
        assertEquals(Arrays.asList(Arrays.asList(two, otherTwo), Arrays.asList()), results);
    }

    /**
     * Only spacing, the last constructor argument, differs between the layouts built here.
     */
    private static LayoutDefinition layout(int spacing) {
        return new LayoutDefinition(0, null, null, null, null, 1, 1, spacing);
    }
}
