/*
 * Shared behavior for the editor screens: opening CandySubActivity with an action and optional
 * extras, swapping fragments into content_main, and wiring the toolbar menu to the editor
 * fragments. onCreateOptionsMenu keeps the Done, Reset, Text and Home items so the visibility
 * setters can show or hide them. Those setters do nothing until the menu exists.
 * onOptionsItemSelected finds fragments by their class-name tags, which is the tag showFragment
 * assigns, since its name argument is the fragment's class name. The static mode and currentFrame
 * are shared by every activity built on this base.
 */
package droid.selficamera.candyselfiecamera.baseclass;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import droid.selficamera.candyselfiecamera.magic.ui.ImageActivity;
import droid.selficamera.candyselfiecamera.model.Frame;
import droid.selficamera.candyselfiecamera.ui.CandyDoneFragment;
import droid.selficamera.candyselfiecamera.ui.CandyEditFrag;
import droid.selficamera.candyselfiecamera.ui.CandyPhotoMagezineFrag;
import droid.selficamera.candyselfiecamera.ui.CandyProEdit;
import droid.selficamera.candyselfiecamera.ui.CandySubActivity;
import droid.selficamera.candyselfiecamera.ui.CandyTextFrag;
import droid.selficamera.evhm.R;

import java.lang.reflect.Field;

/**
 * Base for screens hosting editor fragments; routes toolbar menu actions to whichever known
 * fragment reports isVisible() true.
 */
public class BaseActivity extends ApiActivity {
    /**
     * Null until onCreateOptionsMenu runs, which is why each visibility setter checks for null.
     */
    protected MenuItem doneItem;
    protected MenuItem resetItem;
    protected MenuItem textItem;
    protected MenuItem homeItem;

    public static int mode = 0;
    /**
     * Static, so the value outlives any single activity instance within the process.
     */
    public static Frame currentFrame;

    /**
     * Slides the new screen in from the right; overridePendingTransition must follow startActivity
     * directly to apply to that launch.
     */
    public void startSubActivity(String action, Bundle bundle) {
        Intent intent = new Intent(this, CandySubActivity.class);
        intent.setAction(action);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Same as startSubActivity, except that the result returns to onActivityResult with
     * requestCode.
     */
    public void startSubActivityForResult(String action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, CandySubActivity.class);
        intent.setAction(action);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Any fragment already tagged with name is removed first. A new instance is then created from
     * the class name and replaces the content of content_main under the same tag. With a non-null
     * backStackName, the replace goes on the back stack so that Back returns to the previous
     * fragment.
     */
    public void showFragment(String name, String backStackName, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (fragment !=null ) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        fragment = Fragment.instantiate(this, name, bundle);

        if (backStackName != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, name).addToBackStack(backStackName).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, name).commit();
    }

    public void setHomeItemVisible(boolean visible) {
        if (homeItem != null)
            homeItem.setVisible(visible);
    }
    public void setTextItemVisible(boolean visible)
    {
        if(textItem!=null)
            textItem.setVisible(visible);
    }

    public void setResetItemVisible(boolean visible)
    {
        if(resetItem!=null)
            resetItem.setVisible(visible);
    }

    public void setDoneItemVisible(boolean visible)
    {
        if(doneItem!=null)
            doneItem.setVisible(visible);
    }
    /**
     * Reaches the toolbar's private mTitleTextView field by reflection and resets its typeface to
     * the default. Any failure, such as a missing field or a null toolbar, is printed and null is
     * returned, so callers must handle null.
     */
    protected TextView getTitleTextView() {
        Field titleField = null;
        TextView titleTextView = null;
        try {
            titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            titleTextView = (TextView) titleField.get(toolbar);
            titleTextView.setTypeface(Typeface.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return titleTextView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Keeps the menu items so that other code can toggle their visibility later; returning true
     * shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
         doneItem=menu.findItem(R.id.action_done);
         resetItem=menu.findItem(R.id.action_reset);
         textItem=menu.findItem(R.id.action_text);
         homeItem=menu.findItem(R.id.action_home);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true to mark the event consumed; ids not listed go to the
        // superclass.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();

                return true;
            }
            case R.id.action_text: {
                // Found by the class-name tag that showFragment assigns.
                CandyProEdit fragProEdit = (CandyProEdit) getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());

                // Acts only if the fragment is present and isVisible() is true.
                if (fragProEdit != null && fragProEdit.isVisible()) {
                    fragProEdit.openTextEditor();
                }

                return true;
            }
            case R.id.action_reset: {
                CandyProEdit fragProEdit = (CandyProEdit) getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());

                if (fragProEdit != null && fragProEdit.isVisible()) {
                    fragProEdit.onResetClicked();
                }

                return true;
            }
            case R.id.action_done: {

                // In ImageActivity, Done saves the image without checking any fragment.
                if (this instanceof ImageActivity) {
                    ((ImageActivity) this).saveImage();
                    return true;
                } else {
                    CandyPhotoMagezineFrag fragPhotoMagazine = (CandyPhotoMagezineFrag) getSupportFragmentManager().findFragmentByTag(CandyPhotoMagezineFrag.class.getName());
                    CandyEditFrag fragEdit = (CandyEditFrag) getSupportFragmentManager().findFragmentByTag(CandyEditFrag.class.getName());
                    CandyProEdit fragProEdit = (CandyProEdit) getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
                    CandyTextFrag fragTextSticker = (CandyTextFrag) getSupportFragmentManager().findFragmentByTag(CandyTextFrag.class.getName());

                    // Checked in this order; the first fragment present with isVisible() true
                    // handles Done, so order matters if several pass.
                    if ((fragPhotoMagazine != null) && fragPhotoMagazine.isVisible()) {
                        fragPhotoMagazine.saveCollage();
                        return true;
                    } else if ((fragEdit != null) && fragEdit.isVisible()) {
                        fragEdit.onDoneRequested();
                        return true;
                    } else if ((fragProEdit != null) && fragProEdit.isVisible()) {
                        fragProEdit.onProEditDone();
                        return true;
                    } else if ((fragTextSticker != null) && fragTextSticker.isVisible()) {
                        fragTextSticker.onDoneClicked();
                        return true;
                    }
                }
                // no visible fragment took the action: continue with the home action
            }
            // Also reached from Done when none of the four fragments was visible; it returns true
            // whether or not CandyDoneFragment was visible.
            case R.id.action_home: {
                CandyDoneFragment fragment = (CandyDoneFragment) getSupportFragmentManager().findFragmentByTag(CandyDoneFragment.class.getName());

                if (fragment != null && fragment.isVisible()) {
                    fragment.returnToMain();
                }

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
