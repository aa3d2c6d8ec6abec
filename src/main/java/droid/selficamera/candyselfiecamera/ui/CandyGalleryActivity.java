package droid.selficamera.candyselfiecamera.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.evhm.R;

/**
 * Image picker: hosts CandyPhotosFragment. The extras say whether several images may be picked
 * and how many; toolbar Done finishes a pick of several, Back steps back through the fragment.
 */
public class CandyGalleryActivity extends BaseActivity {
    /**
     * These three are copied from the extras in onCreate and read by the fragment.
     */
    public boolean multiSelect;
    public int maxSelectImages;
    public int exactSelectImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragment is created: its onCreate copies them.
        multiSelect = getIntent().getBooleanExtra("is_multi_select", false);
        // Both limits default to 1 when the extra is absent.
        maxSelectImages = getIntent().getIntExtra("max_select_images", 1);
        exactSelectImages = getIntent().getIntExtra("exact_select_images", 1);
        setContentView(R.layout.activity_sub);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gallery);
        // getPhotosFragment later looks this fragment up by its class name used as the tag.
        showFragment(CandyPhotosFragment.class.getName(), null, null);
    }

    private CandyPhotosFragment getPhotosFragment() {
        // Null when no fragment with that tag is attached.
        return (CandyPhotosFragment) getSupportFragmentManager()
                .findFragmentByTag(CandyPhotosFragment.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A one-image pick ends with the tap itself.
        setDoneItemVisible(multiSelect && maxSelectImages != 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Done ends a pick of several images in the fragment.
            getPhotosFragment().finishPick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        CandyPhotosFragment fragment = getPhotosFragment();
        // While the fragment exists, Back goes to it and the fragment decides when to leave; only
        // without it does the activity handle Back itself.
        if (fragment != null) {
            fragment.stepBack();
        } else {
            super.onBackPressed();
        }
    }
}
