package droid.selficamera.candyselfiecamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.evhm.R;

/**
 * Home screen: shows CandyActivityFragment, and opens the saved images and the privacy policy
 * from the toolbar. Started with the "data" extra (1 or 2, from the share screen) it opens the
 * one-image picker at once.
 */
public class CandyMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        showFragment(CandyActivityFragment.class.getName(), null, null);

        // Defaults to 0 when absent, so a normal start opens no picker.
        int data = getIntent().getIntExtra("data", 0);
        if (data == 1 || data == 2) {
            Intent intent = new Intent(this, CandyGalleryActivity.class);
            // A multi-select pick limited to one image: with a max of 1 the Done item stays
            // hidden, so the pick ends on the tap.
            intent.putExtra("is_multi_select", true);
            intent.putExtra("exact_select_images", 1);
            intent.putExtra("max_select_images", 1);
            // 501 is the request code matched in onActivityResult.
            startActivityForResult(intent, 501);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Both items must exist in the menu, since findItem returns null for a missing item.
        menu.findItem(R.id.action_images).setVisible(true);
        menu.findItem(R.id.action_privacy).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_images) {
            startActivity(new Intent(this, CandySave_Images_ShowActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_privacy) {
            startActivity(new Intent(this, CandyPrivacyPolicyActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker opened from onCreate answers here with 501; the result goes on to the fragment,
     * which hands the image to the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 501) {
            CandyActivityFragment fragment = (CandyActivityFragment)
                    getSupportFragmentManager().findFragmentByTag(CandyActivityFragment.class.getName());
            // When the fragment is gone, the result is dropped.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
