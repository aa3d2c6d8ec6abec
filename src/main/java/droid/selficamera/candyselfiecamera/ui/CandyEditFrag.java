/*
 * Crops and adjusts the shared frame bitmap held in BaseActivity.currentFrame inside a
 * CropImageView, then writes the cropped result back there. onResume() loads the frame's bitmap
 * into the view whenever the view is empty, and onPause() empties it, so each return to the screen
 * starts again from the frame. Button clicks, routed here by the generated binding class, change
 * the crop ratio, rotate the image, or show a flipped copy of originalBitmap. Pressing done runs
 * startCrop(), whose callback stores the crop, sets RESULT_OK and finishes the host activity.
 * Images picked elsewhere arrive through onActivityResult() and load through loadCallback.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.Utils;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.evhm.R;

public class CandyEditFrag extends Fragment {
    @BindView(R.id.cropImageView)
    CropImageView mCropView;
    @BindView(R.id.layout_root)
    RelativeLayout mRootLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Unflipped source for both flip buttons, set in onResume() from the frame, so every flip
     * starts from it rather than from what is on screen.
     */
    Bitmap originalBitmap;
    // toggles between 1 and 2 on every flip
    int flipState = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied here.
        // ButterKnife.bind then fills the @BindView fields and hooks onClick for each listed
        // button.
        View root = inflater.inflate(R.layout.frag_edit, null, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Counterpart of hideProgress(), called before each load or crop request starts.
     */
    public void showProgress() {
        if (progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Does nothing when getActivity() returns null. The load and crop callbacks call this after
        // their request finishes.
        if (getActivity() != null && progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment to take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDoneRequested() {
        // Same action as the done button, for callers outside the fragment.
        startCrop();
    }

    public void startCrop() {
        // The progress bar stays visible until cropCallback's onSuccess(Bitmap) or onError() hides it.
        showProgress();
        mCropView.startCrop(null, cropCallback, null);
    }

    /**
     * Shared by both load branches in onActivityResult(). Either outcome only hides the progress
     * bar, and no error is reported to the user.
     */
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            hideProgress();
        }

        @Override
        public void onError() {
            hideProgress();
        }
    };

    private final CropCallback cropCallback = new CropCallback() {
        @Override
        public void onError() {
            hideProgress();
        }

        @Override
        public void onSuccess(Bitmap cropped) {
            hideProgress();
            // The result goes back through the shared frame, not through the intent, which carries
            // no data. A fragment that has detached has no activity left to finish.
            BaseActivity.currentFrame.bitmap = cropped;
            if (getActivity() == null) return;
            getActivity().setResult(Activity.RESULT_OK, new Intent());

            getActivity().finish();
        }
    };

    // type: 1 for the vertical flip button, 2 for the horizontal one; state: current flip toggle
    public static Bitmap flipBitmap(Bitmap source, int type, int state) {
        // Returns a new bitmap from Bitmap.createBitmap with the matrix applied and filtering on.
        // For example, type 1 with state 1 scales y by -1, mirroring top to bottom. State 2 under
        // either type scales by 1 and gives an unflipped copy. Any type other than 1 or 2 returns
        // null before the matrix is used.
        Matrix matrix = new Matrix();
        if (type == 1) {
            if (state == 1) {
                matrix.preScale(1.0f, -1.0f);
            } else {
                matrix.preScale(1.0f, 1.0f);
            }
        } else if (type == 2) {
            if (!(state == 1)) {
                matrix.preScale(1.0f, 1.0f);
            } else {
                matrix.preScale(-1.0f, 1.0f);
            }
        } else {
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10011 loads the returned URI as is. Request 10012 first resolves it through
        // Utils.ensureUriPermission. Both load through loadCallback, which hides the progress bar
        // on either outcome.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            showProgress();
            mCropView.startLoad(data.getData(), loadCallback);
        } else if (requestCode == 10012 && resultCode == Activity.RESULT_OK) {
            showProgress();
            Uri source = Utils.ensureUriPermission(getActivity(), data);
            mCropView.startLoad(source, loadCallback);
        }
    }

    @OnClick({R.id.buttonDone, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16,
            R.id.button16_9, R.id.buttonCustom, R.id.buttonFree, R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.vflip, R.id.hflip})
    void onClick(View view) {
        switch ((view.getId())) {
            case R.id.buttonDone:
                startCrop();
                break;
            case R.id.buttonFree:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.button1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonCustom:
                // Fixed 7:5 ratio for the custom button.
                mCropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonRotateLeft:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case (R.id.vflip):
                // flipState is shared with hflip. After one vflip leaves it at 2, an hflip passes
                // state 2, shows the unflipped original and sets the state back to 1.
                if (flipState == 1) {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap, 1, 1));
                    flipState = 2;
                } else {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap, 1, 2));
                    flipState = 1;
                }
                break;
                case (R.id.hflip):
                if (flipState == 1) {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap, 2, 1));
                    flipState = 2;
                } else {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap, 2, 2));
                    flipState = 1;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null image means the view still holds a picture, so the frame is not reloaded and
        // originalBitmap is kept. flipState is not reset here, so after a pause the next flip uses
        // whatever state was left.
        if (mCropView.getImageBitmap() == null) {
            originalBitmap = BaseActivity.currentFrame.bitmap;
            mCropView.setImageBitmap(BaseActivity.currentFrame.bitmap);
        }
    }

    @Override
    public void onPause() {
        // Clearing the image here means the null check in onResume() loads the frame again next
        // time.
        mCropView.setImageBitmap(null);
        super.onPause();
    }
}
