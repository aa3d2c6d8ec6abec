/*
 * Runs a photo editing screen inside a Fragment. The picked image is loaded once into a shared
 * Frame, and its fullBitmap holds the last committed result. Each tool panel (filters, beauty,
 * scene adjustments, frames, stickers) builds a preview in filteredBitmap, with the scene sliders
 * doing their work in a background AdjustmentTask. onProEditDone commits the open panel's preview
 * into frame.fullBitmap, and handleBackPress throws it away. The text, edit and magazine screens
 * receive the frame through the static BaseActivity.currentFrame and hand a result back through
 * setEditedBitmap. onCreate must run before onCreateView, because onCreateView reads the frame and
 * the value lists that onCreate builds.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.utils.ICallBack;
import droid.filter.magicfilter.widget.MagicImageView;
import droid.selficamera.candyselfiecamera.adapter.RecyclerViewAdapter;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.component.OnSwipeTouchListener;
import droid.selficamera.candyselfiecamera.component.StickerView1;
import droid.selficamera.candyselfiecamera.magic.adapter.FilterAdapter;
import droid.selficamera.candyselfiecamera.magic.helper.FilterTypeHelper;
import droid.selficamera.candyselfiecamera.magic.widget.BubbleSeekBar;
import droid.selficamera.candyselfiecamera.model.Frame;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lint's NewApi check is suppressed for the whole class, so API-level warnings on any call in this
 * fragment are not reported. The class is both the click handler for every tool button and the
 * item listener for the frame thumbnails.
 */
@SuppressLint({"NewApi"})
public class CandyProEdit extends Fragment implements View.OnClickListener, RecyclerViewAdapter.OnItemClickListener {
    // Filled from FilterTypeHelper.types in onCreateView. It is indexed by filterIndex in
    // showFilterName and in the swipe handlers, so its order must match the adapter's list.
    public MagicFilterType[] filterTypes;
    // The one sticker whose edit handles are shown. It stays null until the first sticker is
    // added, and the null checks elsewhere rely on stickers being non-empty whenever it is read.
    StickerView1 activeSticker;
    FilterAdapter filterAdapter;
    // Input to the filter and adjustment chains. The code sets it from frame.fullBitmap or from a
    // fresh reload before each run, and never from a previous preview, so previews do not stack.
    Bitmap baseBitmap;
    private LinearLayout bottomLayout;
    private LinearLayout contrastLayout;
    // The most recently started AdjustmentTask. It is kept after it finishes, so waitForAdjustment
    // can call get() on it at any time.
    AdjustmentTask currentTask;
    ProgressBar progressBar;
    SeekBar mainSeekBar;
    SeekBar portraitSeekBar1;
    SeekBar portraitSeekBar2;
    SeekBar portraitSeekBar3;
    private LinearLayout saturationLayout;
    private LinearLayout sceneButton;
    private LinearLayout sceneLayout;
    RelativeLayout stickerLayout;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    // True from the stickers button until done or back. onProEditDone and handleBackPress test it
    // only after every panel visibility check has failed.
    boolean stickerMode = false;
    LinearLayout skinSeekbarLayout;
    TextView beautyText1;
    TextView beautyText2;
    TextView beautyText3;
    TextView beautyText4;
    TextView beautyText5;
    TextView beautyText0;
    // StickerView1 instances in stacking order. onBringToFront moves an entry to the end, and
    // onDelete removes it.
    ArrayList stickers;
    TextView filterNameText;
    // The filter type that was active when the filter panel opened. Back restores it, and the
    // filter listener compares against it to decide whether to render.
    MagicFilterType currentFilterType;
    ImageUtility imageUtility;
    // The unedited source image, loaded on the first compare press and reused until it is
    // recycled.
    Bitmap beforeBitmap;
    // Whatever showBitmap last put on screen. The compare button shows it again on release, so
    // every preview change must go through showBitmap.
    Bitmap displayedBitmap;
    // Six Integer slots read by AdjustmentTask: 0 brightness, 1 contrast, 2 saturation, 3 colour
    // overlay depth and 5 vignette.
    ArrayList adjustValues;
    // Three overlay weights, each from 0 to 10 on its seek bar, divided by 10 before use. For
    // example, 7 becomes 0.7.
    ArrayList portraitValues;
    // Shared state for the whole screen. fullBitmap is the committed image, enabled marks that a
    // commit has happened, and imageSource with offsetY/offsetX lets the source be reloaded.
    Frame frame;
    private int screenHeight;
    private boolean initialized = true;
    private LinearLayout seekbarContainer;
    LinearLayout seekbarsLayout;
    // Chooses the AdjustmentTask branch: 1 brightness, 2 contrast, 3 saturation, 4 portrait
    // overlay. Any other value, including the 6 set by the vignette button, runs the vignette
    // branch.
    int adjustMode;
    private ArrayList blueCurve;
    private LinearLayout brightnessLayout;
    private LinearLayout beautyLayout;
    private List lowFrameList;
    private AppUtilityMethods utils;
    private Point[] bluePoints;
    private Point[] redPoints;
    private Point[] greenPoints;
    private LinearLayout portraitLayout;
    private Point[] masterPoints;
    private ArrayList curveValues;
    private ArrayList greenCurve;
    private ArrayList redCurve;
    // ButterKnife fills the @BindView fields when onCreateView calls ButterKnife.bind(this,
    // rootView). They are null before that call.
    @BindView(2131755168)
    LinearLayout tutorial;
    @BindView(2131755170)
    ImageView imagearrow;
    private int screenWidth;
    private String actionName;
    // The preview view. showBitmap is the path used to change its image, so that displayedBitmap
    // stays in step.
    private ImageView mainImageView = null;
    private RecyclerViewAdapter frameAdapter;
    private RecyclerView frameRecycler;
    private LinearLayout vignetteLayout;
    private LinearLayout textButton;
    private LinearLayout editLayout;
    private LinearLayout stickersButton;
    private LinearLayout magazineLayout;
    private LinearLayout filterLayout;
    private View rootView;
    // Renders filters and beauty through MagicEngine. Its getBitmap result is what the filter
    // listener and the beauty commit read.
    @BindView(2131755267)
    MagicImageView magicImageView;
    @BindView(2131755356)
    RecyclerView rvFilters;
    @BindView(2131755357)
    View imgCompare;
    // Which bar was released last: 0 for the main bar, 1 to 3 for the portrait bars. It is passed
    // to AdjustmentTask as subMode.
    int seekBarIndex;
    private String imagePath;
    private LinearLayout frameLayout;
    private RelativeLayout mainLayout;
    // Current position in FilterTypeHelper.types. Swipes wrap it from 0 to the last index and
    // back.
    int filterIndex = 0;
    // Called on adapter taps and swipes. It starts from the committed image when frame.enabled is
    // set and from a fresh source reload otherwise, hands that to magicImageView and sets the
    // engine filter. Only a type different from currentFilterType is read back from the view.
    FilterAdapter.onFilterChangeListener filterChangeListener = new FilterAdapter.onFilterChangeListener() {
        @Override
        public void onFilterChanged(final MagicFilterType filterType, final int index) {
            if (frame.enabled) {
                baseBitmap = frame.fullBitmap;
            } else {
                baseBitmap = imageUtility.loadScaledBitmap(frame.imageSource, frame.offsetY, frame.offsetX);
            }
            magicImageView.setImageBitmap(baseBitmap);
            MagicEngine.getInstance().setFilter(filterType);
            if (currentFilterType != filterType) {
                // The rendered bitmap arrives through a callback, which may come off the UI
                // thread. Showing it is therefore posted to the UI thread, and filterIndex is
                // updated only at that point.
                magicImageView.getBitmap(new ICallBack() {
                    @Override
                    public void onResult(Object object) {
                        filteredBitmap = ((Bitmap) object);
                        // The callback may arrive after the fragment has detached, and then
                        // getActivity() is null and nothing is shown.
                        Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showBitmap(filteredBitmap);
                                filterIndex = index;
                                showFilterName(filterIndex);
                            }
                        });
                    }
                });
            } else {
                // Selecting the type that was active on entry shows the base image directly,
                // without asking the view to render it.
                filteredBitmap = baseBitmap;
                showBitmap(filteredBitmap);
                filterIndex = index;
            }
        }
    };
    private BubbleSeekBar.OnBubbleSeekBarChangeListener bubbleSeekListener = new BubbleSeekBar.OnBubbleSeekBarChangeListener() {};
    // Thumbnails for the frame strip. Position i in this array pairs with frameResIds[i] in
    // onItemClick, so both arrays must keep the same length (20 each) and order.
    private Integer[] lowFrameResIds = {R.drawable.lowframe1, R.drawable.lowframe2, R.drawable.lowframe3, R.drawable.lowframe4, R.drawable.lowframe5, R.drawable.lowframe6, R.drawable.lowframe7, R.drawable.lowframe8, R.drawable.lowframe9, R.drawable.lowframe10, R.drawable.lowframe11, R.drawable.lowframe12, R.drawable.lowframe13, R.drawable.lowframe14, R.drawable.lowframe15, R.drawable.lowframe16, R.drawable.lowframe17, R.drawable.lowframe18, R.drawable.lowframe19, R.drawable.lowframe20};
    private Integer[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};
    // Preview of the open panel. onProEditDone commits it into frame.fullBitmap, except for
    // beauty, whose result it reads from magicImageView.
    Bitmap filteredBitmap;
    private boolean navigating;

    static {
        // Loads the native image-processing library once, when the class is first loaded, ahead of
        // AdjustmentTask's ImageProcessor calls. If the library is missing, the class fails to
        // load with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    // Builds a MagicEngine bound to magicImageView. MagicEngine.getInstance() is used after this,
    // and onResume calls it on every resume so the engine is tied to the current view.
    private void bindMagicEngine() {
        new MagicEngine.Builder().build(this.magicImageView);
    }

    // Runs initBeauty on a new thread each time the beauty panel opens, so it does not block the
    // UI thread. Nothing waits for it to finish.
    private void startEngineThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                MagicEngine.getInstance().initBeauty();
            }
        }).start();
    }

    private void resizeViews() {
        // The main layout, the image view and the sticker layer all get the same size. This keeps
        // stickers lined up with the image when onProEditDone draws mainLayout into a bitmap.
        android.graphics.Point frameSize = computeDisplaySize(this.getActivity(), this.frame.fullBitmap.getWidth(), this.frame.fullBitmap.getHeight());

        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) CandyProEdit.this.mainLayout.getLayoutParams();
        mainLayoutParams.height = frameSize.y;
        mainLayoutParams.width = frameSize.x;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) CandyProEdit.this.mainImageView.getLayoutParams();
        imageParams.height = frameSize.y;
        imageParams.width = frameSize.x;
        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) CandyProEdit.this.stickerLayout.getLayoutParams();
        stickerParams.height = frameSize.y;
        stickerParams.width = frameSize.x;

        mainLayout.setLayoutParams(mainLayoutParams);
        mainImageView.setLayoutParams(imageParams);
        stickerLayout.setLayoutParams(stickerParams);
    }

    // These are the neutral defaults, the same ones onCreate() sets: brightness 0, contrast 1,
    // saturation 1, overlay 0, vignette 0 and portrait weights 0. Index 4 is not used by AdjustmentTask.
    final void resetAdjustments() {
        // The wait comes first because a running AdjustmentTask writes its new value into these
        // same lists. Without it, the task could overwrite the defaults after they are set.
        waitForAdjustment();
        adjustValues.set(0, 0);
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);
        adjustValues.set(3, 0);
        adjustValues.set(4, 0);
        adjustValues.set(5, 0);

        portraitValues.set(0, 0);
        portraitValues.set(1, 0);
        portraitValues.set(2, 0);

        // Only the preview returns to the committed image; frame.fullBitmap itself is not touched,
        // so earlier commits survive a scene reset.
        showBitmap(frame.fullBitmap);

        sceneLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    // Builds a confirm dialog. Cancel has a null listener and only dismisses, while OK runs a full
    // reset back to the source file.
    private void showResetDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CandyProEdit.this.getActivity());

        dialogBuilder.setTitle(getString(R.string.do_you_want_to_reset_all_changes));
        dialogBuilder.setMessage(getString(R.string.all_changes_will_be_deleted));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The reset order is: adjustment values, beauty selection and level 0, filter
                // factory and adapter highlight, then the bitmaps.
                resetAdjustments();
                beautyText0.setBackgroundResource(R.drawable.circle2);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(0);
                MagicFilterFactory.resetFilter();
                ((FilterAdapter) rvFilters.getAdapter()).setSelectedPosition(0);

                // This must run before the reload below, because it recycles frame.fullBitmap.
                // Releasing afterwards would recycle the freshly loaded image.
                releaseBitmaps();

                // All three fields point to one freshly loaded source bitmap. frame.enabled is
                // left as it was, so later panels start from this reload.
                filteredBitmap = baseBitmap = frame.fullBitmap = imageUtility.loadScaledBitmap(frame.imageSource, frame.offsetY, frame.offsetX);
                showBitmap(frame.fullBitmap);
                magicImageView.setImageBitmap(frame.fullBitmap);
                // Passing false closes whichever panel is open without finishing the activity.
                handleBackPress(false);
            }
        });
        dialogBuilder.show();
    }

    // Used by every single-value mode, so only the main seek bar stays usable.
    private void hideSeekBars() {
        portraitSeekBar1.setVisibility(View.GONE);
        portraitSeekBar2.setVisibility(View.GONE);
        portraitSeekBar3.setVisibility(View.GONE);
        seekbarsLayout.setVisibility(View.GONE);
    }

    // Used only by portrait mode, which needs the main bar plus the three weight bars.
    private void showSeekBars() {
        portraitSeekBar1.setVisibility(View.VISIBLE);
        portraitSeekBar2.setVisibility(View.VISIBLE);
        portraitSeekBar3.setVisibility(View.VISIBLE);
        seekbarsLayout.setVisibility(View.VISIBLE);
    }

    // Blocks until a started adjustment task has written its whole result, so that result is
    // neither read half made nor recycled while the task still works on it.
    private void waitForAdjustment() {
        // A null task means no adjustment has started yet. A finished task makes get() return at
        // once.
        if (currentTask != null) {
            try {
                // Callers run on the UI thread, so this freezes the screen until the background
                // chain ends. Any exception from get(), such as cancellation or an interrupt, is
                // swallowed and the caller carries on.
                currentTask.get();
            } catch (Exception e) {
            }
        }
    }

    // A running adjustment task is let finish, then cancelled so its result is not shown, before
    // the bitmaps it used are recycled.
    final void releaseBitmaps() {
        // Waiting first means the task has stopped writing filteredBitmap before any bitmap below
        // is recycled.
        waitForAdjustment();
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        // baseBitmap, filteredBitmap and frame.fullBitmap often share one Bitmap. The isRecycled()
        // checks make a shared object get recycled once, and a field whose bitmap was already
        // recycled through another field keeps its reference.
        if ((baseBitmap != null) && (!baseBitmap.isRecycled())) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if ((filteredBitmap != null) && (!filteredBitmap.isRecycled())) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if ((frame.fullBitmap != null) && (!frame.fullBitmap.isRecycled())) {
            frame.fullBitmap.recycle();
            frame.fullBitmap = null;
        }
    }

    // Draws the second bitmap, scaled to the first one's size, on top of the first.
    private Bitmap blendBitmaps(Bitmap background, Bitmap overlay) {
        // The result uses the background's size and config. For example, a 1080x1440 ARGB_8888
        // photo gives a 1080x1440 ARGB_8888 result.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        // The overlay is stretched to exactly the background's size, so its aspect ratio is not
        // kept.
        overlay = Bitmap.createScaledBitmap(overlay, background.getWidth(), background.getHeight(), true);
        Canvas canvas = new Canvas(result);
        // The identity matrices draw both images at the origin with no scaling. Drawing the
        // overlay second lets its opaque pixels cover the photo, while its transparent areas show
        // the photo.
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(overlay, new Matrix(), null);
        return result;
    }

    // Keeps at most one sticker in edit mode by clearing the old one before marking the new one.
    private void setActiveSticker(StickerView1 sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        sticker.setInEdit(true);
    }

    // Each call starts its own thread that sets the level and then posts back to show
    // magicImageView's rendered bitmap. With two quick taps, the thread that finishes last decides
    // what is shown.
    private void applyBeautyLevel(final int level) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                MagicEngine.getInstance().setBeautyLevel(level);
                // The worker thread can outlive the fragment. A null activity skips the UI update.
                Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showBitmap(magicImageView.getBitmap());
                    }
                });
            }
        }).start();
    }

    private void showBitmap(Bitmap bitmap) {
        // Keeping displayedBitmap in step here is what lets the compare button restore the current
        // preview after it shows the original.
        mainImageView.setImageBitmap(bitmap);
        displayedBitmap = bitmap;
    }

    private void showFilterName(int index) {
        // index must lie inside filterTypes; callers keep it within 0 to length-1.
        filterNameText.setText(FilterTypeHelper.getFilterName(filterTypes[index]));
        filterNameText.setVisibility(View.VISIBLE);
        // The Handler belongs to the calling thread, which for every caller here is the UI thread.
        // The label is hidden again after 200 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                filterNameText.setVisibility(View.GONE);
            }
        }, 200L);
    }

    // onProEditDone commits the result of whichever panel is open into frame.fullBitmap and sets
    // frame.enabled. Later edits then start from this result instead of the source file. With no
    // panel open, it saves frame.fullBitmap and moves on to the done screen.
    public void onProEditDone() {
        // The wait makes sure filteredBitmap holds a finished adjustment result before the scene
        // branch commits it.
        waitForAdjustment();
        // The checks run in a fixed order and the first visible panel wins. Only when no panel is
        // visible and stickerMode is false does the else branch save and leave.
        if (skinSeekbarLayout.getVisibility() == View.VISIBLE) {
            // Beauty edits live in magicImageView, so the commit reads them from there and not
            // from filteredBitmap.
            frame.fullBitmap = magicImageView.getBitmap();
            frame.enabled = true;
            showBitmap(frame.fullBitmap);
            skinSeekbarLayout.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
        } else if (rvFilters.getVisibility() == View.VISIBLE) {
            // filteredBitmap is either the filter listener's output or, when no filter was picked,
            // the frame.fullBitmap set on opening the panel. Done then commits an unchanged image.
            frame.fullBitmap = filteredBitmap;
            frame.enabled = true;
            showBitmap(frame.fullBitmap);
            rvFilters.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
            // Removes the swipe handler so swipes on the image no longer change filters.
            mainLayout.setOnTouchListener(null);
        } else if (sceneLayout.getVisibility() == View.VISIBLE) {
            // Holds the last AdjustmentTask result, or frame.fullBitmap if no bar was released
            // after opening the scene panel.
            frame.fullBitmap = filteredBitmap;
            frame.enabled = true;
            showBitmap(frame.fullBitmap);
            sceneLayout.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
        } else if (frameRecycler.getVisibility() == View.VISIBLE) {
            // Holds the blend from the last thumbnail tap, or the committed image if none was
            // tapped.
            frame.fullBitmap = filteredBitmap;
            frame.enabled = true;
            showBitmap(frame.fullBitmap);
            sceneLayout.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
        } else if (stickerMode) {
            // activeSticker is non-null whenever the list is non-empty. Hiding its handles first
            // keeps them out of the captured image.
            if (stickers.size() > 0) {
                activeSticker.setInEdit(false);
            }
            mainLayout.setOnTouchListener(null);
            // The capture matches mainLayout's laid-out size, which resizeViews set to the image
            // size. Drawing the layout bakes the image and every sticker view into one bitmap.
            filteredBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            mainLayout.draw(new Canvas(filteredBitmap));
            // After baking, the sticker views are removed so they are not drawn twice over the
            // committed image.
            stickerLayout.removeAllViews();
            frame.fullBitmap = filteredBitmap;
            frame.enabled = true;
            showBitmap(frame.fullBitmap);
            sceneLayout.setVisibility(View.GONE);
            stickerMode = false;
            seekbarContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            frameRecycler.setVisibility(View.GONE);
        } else {
            if (stickers.size() > 0) {
                activeSticker.setInEdit(false);
            }
            // With no panel open, the committed image is written out and scanned into the media
            // store.
            String filePath = imageUtility.saveBitmap(frame.fullBitmap, null);
            imageUtility.scanFile(getActivity(), filePath);
            // If saving failed and returned null, the screen stays where it is.
            if (filePath != null) {
                ((BaseActivity) CandyProEdit.this.getActivity()).startSubActivity(CandyDoneFragment.class.getName(), CandyDoneFragment.createArguments(filePath));
            }
        }
    }

    public void onResetClicked() {
        // Only shows the confirm dialog; the reset itself runs when OK is pressed.
        showResetDialog();
    }

    // Fits the image's aspect ratio into the screen width, shrinking it when it would be too tall.
    public android.graphics.Point computeDisplaySize(Context context, float originalWidth, float originalHeight) {
        // The display height limit subtracts three action bar heights and BaseActivity.mode from
        // the screen height.
        AppUtilityMethods methods = AppUtilityMethods.getInstance();
        DisplayMetrics size = methods.getDisplayMetrics(context);
        int actionBarSize = methods.getActionBarSize(context);
        // originalHeight must be non-zero. A zero height makes the ratio infinite and the computed
        // height 0.
        float ratio = originalWidth / originalHeight;

        float height = size.widthPixels / ratio;
        float width = size.widthPixels;
        // For example, on a 1080x1920 screen with a 168 px action bar, mode 0 and a 3000x4000
        // image: ratio 0.75, height 1440, limit 1920-504=1416. The height becomes 1416 and the
        // width 1062.
        if(height> size.heightPixels - actionBarSize *3 - BaseActivity.mode) {
            height = size.heightPixels - actionBarSize *3 - BaseActivity.mode;
            width = height * ratio;
        }
        // The cast truncates, so 1062.0 stays 1062 and 1061.9 becomes 1061.
        return new android.graphics.Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.pro_edit, container,

                false);
        // Must run before anything reads tutorial, imagearrow, magicImageView, rvFilters or
        // imgCompare.
        ButterKnife.bind(this, rootView);
        // Any failure while loading the ad is swallowed, and the screen carries on without it.
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            AdView adView = (AdView) rootView.findViewById(R.id.adView);
            adView.loadAd(adRequest);

        } catch (Exception e) {

        }
        seekbarsLayout=(LinearLayout)rootView.findViewById(R.id.seekfull);
        initAdjustViews(rootView);
        ((BaseActivity) getActivity()).setDoneItemVisible(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.edit);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainlayout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomlayout);
        seekbarContainer = (LinearLayout) rootView.findViewById(R.id.seeklay);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mainImageView = (ImageView) rootView.findViewById(R.id.mainimageview);
        stickerLayout = (RelativeLayout) rootView.findViewById(R.id.stickertext);
        sceneButton = (LinearLayout) rootView.findViewById(R.id.scene);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.filter);
        textButton = (LinearLayout) rootView.findViewById(R.id.text);
        beautyLayout = (LinearLayout) rootView.findViewById(R.id.beauty);
        editLayout = (LinearLayout) rootView.findViewById(R.id.edit);
        stickersButton = (LinearLayout) rootView.findViewById(R.id.stickers);
        magazineLayout = (LinearLayout) rootView.findViewById(R.id.mag);
        filterNameText = (TextView) rootView.findViewById(R.id.textnew);
        frameLayout = (LinearLayout) rootView.findViewById(R.id.frame);
        frameRecycler = (RecyclerView) rootView.findViewById(R.id.framelayout);
        skinSeekbarLayout = (LinearLayout) rootView.findViewById(R.id.fragment_beauty_skin_seekbar);
        beautyText1 = (TextView) rootView.findViewById(R.id.beauty1);
        beautyText2 = (TextView) rootView.findViewById(R.id.beauty2);
        beautyText3 = (TextView) rootView.findViewById(R.id.beauty3);
        beautyText4 = (TextView) rootView.findViewById(R.id.beauty4);
        beautyText5 = (TextView) rootView.findViewById(R.id.beauty5);
        beautyText0 = (TextView) rootView.findViewById(R.id.beauty0);
        // On entry the last circle (level 5) is highlighted, while Reset highlights the first
        // circle (level 0).
        beautyText0.setBackgroundResource(R.drawable.circle1);
        beautyText1.setBackgroundResource(R.drawable.circle1);
        beautyText2.setBackgroundResource(R.drawable.circle1);
        beautyText3.setBackgroundResource(R.drawable.circle1);
        beautyText4.setBackgroundResource(R.drawable.circle1);
        beautyText5.setBackgroundResource(R.drawable.circle2);
        // Each circle highlights itself and clears the other five, then applies its own beauty
        // level, 0 through 5.
        beautyText0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle2);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(0);
            }
        });
        beautyText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle1);
                beautyText1.setBackgroundResource(R.drawable.circle2);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(1);
            }
        });
        beautyText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle1);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle2);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(2);
            }
        });
        beautyText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle1);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle2);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(3);
            }
        });
        beautyText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle1);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle2);
                beautyText5.setBackgroundResource(R.drawable.circle1);
                applyBeautyLevel(4);
            }
        });
        beautyText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyText0.setBackgroundResource(R.drawable.circle1);
                beautyText1.setBackgroundResource(R.drawable.circle1);
                beautyText2.setBackgroundResource(R.drawable.circle1);
                beautyText3.setBackgroundResource(R.drawable.circle1);
                beautyText4.setBackgroundResource(R.drawable.circle1);
                beautyText5.setBackgroundResource(R.drawable.circle2);
                applyBeautyLevel(5);
            }
        });
        // The swipe hint stays hidden until the filter panel opens and the stored flag is still
        // true.
        tutorial.setVisibility(View.GONE);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterTypes = FilterTypeHelper.types;

        // The strip shows the lowFrameResIds thumbnails, and taps come back to onItemClick with
        // their position.
        this.frameAdapter = new RecyclerViewAdapter(getActivity(), lowFrameList);
        this.frameAdapter.setOnItemClickListener(this);
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.frameRecycler.setLayoutManager(frameLayoutManager);
        sceneButton.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        textButton.setOnClickListener(this);
        beautyLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        magazineLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);

        // imagePath is the first entry of the "selected_images" argument, or null when that
        // argument was missing.
        frame.bindView(imagePath, mainImageView);

        // Loaded within the bounds onCreate put in frame.offsetY and frame.offsetX (screen width
        // and height). The same bitmap becomes both the base and the committed image.
        baseBitmap = frame.fullBitmap = ImageUtility.getInstance().loadScaledBitmap(imagePath, frame.offsetY, frame.offsetX);
        // Must follow the load, because resizeViews reads frame.fullBitmap's size.
        resizeViews();

        showBitmap(frame.fullBitmap);

        // Brightness is the default mode, with a range of 0 to 150 and a starting value of 0 from
        // adjustValues.
        adjustMode = 1;
        mainSeekBar.setMax(150);
        mainSeekBar.setProgress(((int) adjustValues.get(0)));
        // The "TutorialFilter2" flag defaults to true. Tapping the hint stores false, so it does
        // not appear again.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefsEditor.putBoolean("TutorialFilter2", false).apply();
                tutorial.setVisibility(View.GONE);
            }
        });
        return rootView;
    }

    public void openTextEditor() {
        // navigating blocks a second sub-activity from launching on a double tap. onResume()
        // clears it when the fragment resumes.
        if (!navigating) {
            navigating = true;
            // The frame goes to the next screen through the static BaseActivity.currentFrame, and
            // frame.bitmap carries the committed image. The text, edit and magazine screens all
            // use request code 101.
            BaseActivity.currentFrame = frame;
            frame.bitmap = frame.fullBitmap;
            ((BaseActivity) getActivity()).startSubActivityForResult(CandyTextFrag.class.getName(), null, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 belongs to the sticker picker. The picked drawable is passed through
        // the static CandyUtiles.selectedStickerDrawable and not through the Intent.
        if (requestCode == 200) {
            // Any other result leaves stickerMode on with its touch handler, and the user leaves
            // it with done or back.
            if (resultCode == Activity.RESULT_OK) {
                final StickerView1 sticker = new StickerView1(getActivity());
                sticker.setBitmap(((BitmapDrawable) CandyUtiles.selectedStickerDrawable).getBitmap());
                sticker.setOperationListener(new StickerView1.OperationListener() {

                    @Override
                    public void onDelete() {
                        // Removes the sticker from both the stacking list and the view tree.
                        stickers.remove(sticker);
                        stickerLayout.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView1 sticker) {
                        // activeSticker is set before any sticker can report an edit, because
                        // setActiveSticker runs right after each add.
                        activeSticker.setInEdit(false);
                        activeSticker = sticker;
                        activeSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView1 sticker) {
                        // Reorders only the list. For example, [A, B, C] with A brought forward
                        // becomes [B, C, A], and the last entry is left alone.
                        int position = stickers.indexOf(sticker);
                        if (position != stickers.size() - 1) {
                            StickerView1 stick = (StickerView1) stickers.remove(position);
                            stickers.add(stickers.size(), stick);
                        }
                    }
                });
                // Each sticker fills stickerLayout, which resizeViews sized to the image.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                stickerLayout.addView(sticker, layoutParams);
                stickers.add(sticker);
                setActiveSticker(sticker);
            }
        }
    }

    public void setEditedBitmap(Bitmap bitmap) {
        // All three fields point at the returned bitmap and it counts as committed. Later panels
        // therefore start from it, not from the source file.
        frame.fullBitmap = baseBitmap = filteredBitmap = bitmap;
        frame.enabled = true;
        actionName = null;
        // The returned image may differ in size, so the views are sized again before it is shown.
        resizeViews();

        showBitmap(frame.fullBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before onCreateView and builds every list and the frame that it reads.
        super.onCreate(savedInstanceState);
        utils = AppUtilityMethods.getInstance();
        DisplayMetrics displaymetrics = AppUtilityMethods.getInstance().getDisplayMetrics(this.getActivity());
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        lowFrameList = Arrays.asList(lowFrameResIds);
        imageUtility = ImageUtility.getInstance();
        // Without a "selected_images" list, imagePath stays null.
        if ((getArguments() != null) && (getArguments().containsKey("selected_images"))) {
            imagePath = getArguments().getStringArrayList("selected_images").get(0);
        }
        frame = new Frame(0.0F, 0.0F, screenWidth, screenHeight, false, null);
        // offsetY holds the screen width and offsetX the screen height. Every loadScaledBitmap
        // call in this class passes them in this order.
        frame.offsetY = screenWidth;
        frame.offsetX = screenHeight;
        // nCopies gives a fixed list, so it is copied into an ArrayList to allow set(). Contrast
        // and saturation then default to 1, the rest to 0.
        adjustValues = new ArrayList(Collections.nCopies(6, 0));
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);

        // Three overlay weights, all starting at 0.
        portraitValues = new ArrayList(Collections.nCopies(3, 0));
        redCurve = new ArrayList(Collections.nCopies(4, 0));
        greenCurve = new ArrayList(Collections.nCopies(4, 0));
        blueCurve = new ArrayList(Collections.nCopies(4, 0));
        curveValues = new ArrayList(Collections.nCopies(4, 0));

        redCurve.set(2, 255);
        redCurve.set(3, 255);

        greenCurve.set(2, 255);
        greenCurve.set(3, 255);

        blueCurve.set(2, 255);
        blueCurve.set(3, 255);

        curveValues.set(2, 255);
        curveValues.set(3, 255);

        masterPoints = new Point[2];
        masterPoints[0] = new Point(0, 0);
        masterPoints[1] = new Point(255, 255);

        redPoints = new Point[2];
        redPoints[0] = new Point(0, 0);
        redPoints[1] = new Point(255, 255);

        greenPoints = new Point[2];
        greenPoints[0] = new Point(0, 0);
        greenPoints[1] = new Point(255, 255);

        bluePoints = new Point[2];
        bluePoints[0] = new Point(0, 0);
        bluePoints[1] = new Point(255, 255);

        // Starts empty, so the stickers.size() > 0 checks skip activeSticker until the first
        // sticker is added.
        stickers = new ArrayList();
    }

    // Finds the scene sub-controls and wires their listeners. onCreateView calls it before it
    // finds the main views.
    public void initAdjustViews(View rootView) {

        sceneLayout = (LinearLayout) rootView.findViewById(R.id.scenelayout);
        brightnessLayout = (LinearLayout) rootView.findViewById(R.id.brightness);
        contrastLayout = (LinearLayout) rootView.findViewById(R.id.contrast);
        saturationLayout = (LinearLayout) rootView.findViewById(R.id.saturation);
        portraitLayout = (LinearLayout) rootView.findViewById(R.id.portrait);
        vignetteLayout = (LinearLayout) rootView.findViewById(R.id.vignette);

        mainSeekBar = (SeekBar) rootView.findViewById(R.id.seekbarScene);
        portraitSeekBar1 = (SeekBar) rootView.findViewById(R.id.seekbar1);
        portraitSeekBar2 = (SeekBar) rootView.findViewById(R.id.seekbar2);
        portraitSeekBar3 = (SeekBar) rootView.findViewById(R.id.seekbar3);

        portraitSeekBar1.setVisibility(View.GONE);
        portraitSeekBar2.setVisibility(View.GONE);
        portraitSeekBar3.setVisibility(View.GONE);

        brightnessLayout.setOnClickListener(this);
        contrastLayout.setOnClickListener(this);
        saturationLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        vignetteLayout.setOnClickListener(this);

        // Work starts only when the finger lifts, not during the drag. Each release starts one new
        // AdjustmentTask.
        mainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onPreExecute chooses baseBitmap again, from frame.fullBitmap or a fresh reload,
                // before the chain runs.
                baseBitmap = frame.fullBitmap;
                // subMode 0 means the main bar. In portrait mode it drives the overlay depth in
                // slot 3.
                seekBarIndex = 0;

                // Contrast (mode 2) never sends 0 to the chain; a value of 0 is raised to 1. This
                // matches the stored default of 1 that resetAdjustments and onCreate() use for
                // contrast.
                if (adjustMode == 2) {
                    if (seekBar.getProgress() == 0) {
                        seekBar.setProgress(1);
                    }
                }

                // Both lists are passed by reference, and the task writes the released value back
                // into them.
                currentTask = new AdjustmentTask(CandyProEdit.this.getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, portraitValues);
                currentTask.execute();
            }
        });

        portraitSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The weight bars start work only in portrait mode. Their index picks which of the
            // three weights changes.
            public void onStopTrackingTouch(SeekBar seekBar) {
                baseBitmap = frame.fullBitmap;
                seekBarIndex = 1;
                if (adjustMode == 4) {
                    currentTask = new AdjustmentTask(CandyProEdit.this.getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, portraitValues);
                    currentTask.execute();
                }
            }
        });

        portraitSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                baseBitmap = frame.fullBitmap;
                seekBarIndex = 2;
                if (adjustMode == 4) {
                    currentTask = new AdjustmentTask(CandyProEdit.this.getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, portraitValues);
                    currentTask.execute();
                }
            }
        });

        portraitSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                baseBitmap = frame.fullBitmap;
                seekBarIndex = 3;
                if (adjustMode == 4) {
                    currentTask = new AdjustmentTask(CandyProEdit.this.getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, portraitValues);
                    currentTask.execute();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the filter factory so the panel starts from its default type whenever the view is
        // created.
        MagicFilterFactory.resetFilter();
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Uses the same FilterTypeHelper.types array as filterTypes, so adapter positions and
        // filterIndex agree.
        filterAdapter = new FilterAdapter(getActivity(), FilterTypeHelper.types);
        rvFilters.setAdapter(filterAdapter);
        filterAdapter.setOnFilterChangeListener(filterChangeListener);
        // While the button is held, the original image shows, and on release the current preview
        // comes back. Returning true consumes the gesture, which is what lets this listener
        // receive the ACTION_UP.
        imgCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imgCompare.setActivated(true);
                    // The source is loaded once and cached in beforeBitmap until it is recycled.
                    if (beforeBitmap == null || beforeBitmap.isRecycled()) {
                        beforeBitmap = imageUtility.loadScaledBitmap(frame.imageSource, frame.offsetY, frame.offsetX);
                    }
                    frame.targetView.setImageBitmap(beforeBitmap);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    imgCompare.setActivated(false);
                    if (displayedBitmap != null && !displayedBitmap.isRecycled()) {
                        frame.targetView.setImageBitmap(displayedBitmap);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onItemClick(RecyclerViewAdapter.ItemHolder item, final int position) {
        // Each tap blends over the committed image and not the previous preview, so choosing
        // another frame replaces the first one instead of stacking.
        baseBitmap = frame.fullBitmap;
        // position indexes frameResIds, matching the thumbnail list's order. The full frame
        // resource is decoded on every tap.
        filteredBitmap = blendBitmaps(baseBitmap, BitmapFactory.decodeResource(getResources(), frameResIds[position]));
        showBitmap(filteredBitmap);
    }

    public void openEditFragment(String action) {
        // Same double-tap guard as openTextEditor. actionName records which action was asked for.
        if (!navigating) {
            navigating = true;
            actionName = action;
            BaseActivity.currentFrame = frame;
            frame.bitmap = frame.fullBitmap;
            ((BaseActivity) getActivity()).startSubActivityForResult(CandyEditFrag.class.getName(), null, 101);
        }
    }

    // Back press discards the open panel. It restores frame.fullBitmap without committing
    // anything, which is unlike onProEditDone. Only when no panel is open, and the call came from the
    // activity, does it close the activity.
    public void handleBackPress(boolean fromActivity) {
        // Discarding beauty only swaps the preview back; magicImageView keeps its content.
        if (skinSeekbarLayout.getVisibility() == View.VISIBLE) {
            showBitmap(frame.fullBitmap);
            skinSeekbarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (rvFilters.getVisibility() == View.VISIBLE) {
            // Puts back the filter type from when the panel opened and highlights it. If that type
            // is not in the list, position stays 0.
            MagicFilterFactory.setFilterType(currentFilterType);
            int position = 0;
            for (int i = 0; i < FilterTypeHelper.types.length; i++) {
                if (currentFilterType == FilterTypeHelper.types[i]) {
                    position = i;
                    break;
                }
            }
            ((FilterAdapter) rvFilters.getAdapter()).setSelectedPosition(position);
            showBitmap(frame.fullBitmap);
            rvFilters.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            mainLayout.setOnTouchListener(null);
        } else {
            // Opening the scene shows both the bar container and the scene layout. The first back
            // hides the bars, and the second runs resetAdjustments.
            if (seekbarContainer.getVisibility() == View.VISIBLE) {
                seekbarContainer.setVisibility(View.GONE);
            } else if (sceneLayout.getVisibility() == View.VISIBLE) {
                resetAdjustments();
            } else if (frameRecycler.getVisibility() == View.VISIBLE) {
                showBitmap(frame.fullBitmap);
                frameRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (stickerMode) {
                // Removes the sticker views without committing them. The stickers list itself is
                // not cleared here.
                stickerLayout.removeAllViews();
                showBitmap(frame.fullBitmap);
                mainLayout.setOnTouchListener(null);
                stickerMode = false;
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (fromActivity) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tool case shows its panel and hides the bottom bar. Most of them point
        // filteredBitmap at the committed image, so pressing done with no change commits the same
        // image.
        switch (v.getId()) {

            case R.id.text: {
                openTextEditor();
                break;
            }
            case R.id.edit: {
                openEditFragment("ACTION_EDIT");
                break;
            }
            case R.id.frame: {
                filteredBitmap = frame.fullBitmap;
                sceneLayout.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                break;
            }
            // Each mode shows its stored value on the main bar, so reopening a mode resumes where
            // it was left.
            case R.id.brightness: {
                adjustMode = 1;
                hideSeekBars();
                seekbarContainer.setVisibility(View.VISIBLE);
                mainSeekBar.setMax(150);
                mainSeekBar.setProgress(((int) adjustValues.get(0)));
                break;
            }
            case R.id.contrast: {
                adjustMode = 2;
                hideSeekBars();
                seekbarContainer.setVisibility(View.VISIBLE);
                // Contrast runs from 0 to 10 and starts at its stored 1. A release at 0 is raised
                // to 1 in the bar listener.
                mainSeekBar.setMax(10);
                mainSeekBar.setProgress(((int) adjustValues.get(1)));
                break;
            }
            case R.id.saturation: {
                adjustMode = 3;
                hideSeekBars();
                seekbarContainer.setVisibility(View.VISIBLE);
                mainSeekBar.setMax(10);
                mainSeekBar.setProgress(((int) adjustValues.get(2)));
                break;
            }
            case R.id.portrait: {
                adjustMode = 4;
                showSeekBars();
                seekbarContainer.setVisibility(View.VISIBLE);
                // Portrait uses the main bar for overlay depth, 0 to 255, and three bars for
                // weights 0 to 10. A weight of 5 reaches the overlay as 0.5.
                mainSeekBar.setMax(255);
                mainSeekBar.setProgress(((int) adjustValues.get(3)));

                portraitSeekBar1.setMax(10);
                portraitSeekBar1.setProgress(((int) portraitValues.get(0)));

                portraitSeekBar2.setMax(10);
                portraitSeekBar2.setProgress(((int) portraitValues.get(1)));

                portraitSeekBar3.setMax(10);
                portraitSeekBar3.setProgress(((int) portraitValues.get(2)));
                break;
            }
            case R.id.vignette: {
                // Mode 6 has no branch of its own in AdjustmentTask; it lands in the final else,
                // which handles vignette.
                adjustMode = 6;
                hideSeekBars();
                seekbarContainer.setVisibility(View.VISIBLE);
                mainSeekBar.setMax(255);
                mainSeekBar.setProgress(((int) adjustValues.get(5)));
                break;
            }
            case R.id.beauty: {
                // The beauty view starts from the committed image if one exists, else from a fresh
                // source load. Engine setup then starts on a worker thread.
                magicImageView.prepareBeauty();
                if (frame.enabled && frame.fullBitmap != null) {
                    magicImageView.setImageBitmap(frame.fullBitmap);
                } else {
                    magicImageView.setImageBitmap(imageUtility.loadScaledBitmap(frame.imageSource, frame.offsetY, frame.offsetX));
                }
                startEngineThread();
                bottomLayout.setVisibility(View.INVISIBLE);
                skinSeekbarLayout.setVisibility(View.VISIBLE);
                // On return, onProEditDone reads the beauty result from magicImageView, not from this
                // field.
                filteredBitmap = frame.fullBitmap;
                break;
            }
            case R.id.stickers: {
                this.stickerMode = true;
                sceneLayout.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                // Request code 200 is handled in onActivityResult, which adds the picked sticker.
                startActivityForResult(new Intent(getContext().getApplicationContext(), CandyDifferentStickerActivity.class), 200);
                mainLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any tap on the layout that a sticker does not consume clears the active
                        // sticker's handles. Returning true consumes it.
                        if (stickers.size() > 0) {
                            activeSticker.setInEdit(false);
                        }
                        return true;
                    }
                });
                break;
            }
            case R.id.filter: {
                // Records the type in effect now, so back can restore it and the listener can
                // detect an unchanged choice.
                currentFilterType = MagicFilterFactory.getFilterType();
                bottomLayout.setVisibility(View.INVISIBLE);
                rvFilters.setVisibility(View.VISIBLE);
                filteredBitmap = frame.fullBitmap;
                mainLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                    @Override
                    public void onSwipeRight() {
                        // Swiping right from index 0 wraps to the last type. For example, with 20
                        // types it goes from 0 to 19.
                        if (filterIndex <= 0) {
                            filterIndex = FilterTypeHelper.types.length - 1;
                            filterAdapter.setSelectedPosition(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        } else {
                            filterIndex--;
                            filterAdapter.setSelectedPosition(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        }
                    }

                    @Override
                    public void onSwipeLeft() {
                        // Swiping left from the last type wraps to 0; otherwise the index goes up
                        // by one.
                        if (filterIndex >= FilterTypeHelper.types.length - 1) {
                            filterIndex = 0;
                            filterAdapter.setSelectedPosition(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        } else {
                            filterIndex += 1;
                            filterAdapter.setSelectedPosition(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        }
                    }
                });
                if (prefs.getBoolean("TutorialFilter2", true)) {

                    tutorial.setVisibility(View.VISIBLE);
                    // Two 1000 ms slides, 90 px right and back again. Each one starts the other
                    // when it ends, so the hint arrow keeps moving while it is shown.
                    final TranslateAnimation slideRight = new TranslateAnimation(0, 90, 0, 0);
                    final TranslateAnimation slideBack = new TranslateAnimation(90, 0, 0, 0);
                    slideRight.setDuration(1000);
                    slideBack.setDuration(1000);
                    imagearrow.setAnimation(slideRight);
                    slideRight.start();
                    slideRight.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imagearrow.setAnimation(slideBack);
                            slideBack.start();
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    slideBack.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imagearrow.setAnimation(slideRight);
                            slideRight.start();
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationStart(Animation animation) {

                        }
                    });

                } else {

                    tutorial.setVisibility(View.GONE);

                }
                break;
            }
            case R.id.mag: {

                // The magazine screen receives the current image as a file in the
                // "selected_images" argument, the same key that onCreate() reads.
                String tempFile = ImageUtility.getInstance().createImagePath(getActivity());
                ImageUtility.getInstance().writeBitmap(frame.fullBitmap, tempFile);
                Bundle arguments = new Bundle();
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(0, tempFile);
                arguments.putStringArrayList("selected_images", filePaths);
                arguments.putBoolean("result", true);
                BaseActivity.currentFrame = frame;

                ((BaseActivity) getActivity()).startSubActivityForResult(CandyPhotoMagezineFrag.class.getName(), arguments, 101);
                break;
            }
            case R.id.scene:
                // The bar keeps the range of whichever mode was chosen last; on first use that is
                // brightness.
                filteredBitmap = frame.fullBitmap;
                sceneLayout.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                seekbarContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here re-enables the text and edit buttons after returning from their
        // screens.
        navigating = false;
        bindMagicEngine();
        if (currentFilterType != null) {
            // Reapplies the filter chosen before the pause, since bindMagicEngine has just rebuilt
            // the engine.
            MagicFilterFactory.setFilterType(currentFilterType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps are released first, and that call waits for any running task to finish.
        releaseBitmaps();
        // Each list is read with isEmpty() before it is nulled, so all of them must still be
        // non-null here; onCreate creates every one.
        if (!portraitValues.isEmpty()) {
            this.portraitValues.clear();
            this.portraitValues = null;
        }
        if (!redCurve.isEmpty()) {
            this.redCurve.clear();
            this.redCurve = null;
        }
        if (!blueCurve.isEmpty()) {
            this.blueCurve.clear();
            this.blueCurve = null;
        }
        if (!greenCurve.isEmpty()) {
            this.greenCurve.clear();
            this.greenCurve = null;
        }
        if (!curveValues.isEmpty()) {
            this.curveValues.clear();
            this.curveValues = null;
        }
        if (!adjustValues.isEmpty()) {
            // Each AdjustmentTask run re-applies every stage starting from baseBitmap: brightness, then
            // contrast, then saturation, then colour overlay, then vignette. The stage being
            // changed takes the new value and the others read their stored values, so earlier
            // adjustments are never lost.
            this.adjustValues.clear();
            this.adjustValues = null;
        }
    }

    // Re-applies brightness, contrast, saturation, colour overlay and vignette, with the changed one taking the new value.
    class AdjustmentTask extends AsyncTask<Void, Void, Void> {

        /**
         * The Context is passed to VignetteSubfilter in every branch of doInBackground.
         */
        Context context;
        int value;
        int mode;
        int subMode;
        ArrayList adjustValues;
        ArrayList portraitValues;

        /**
         * The lists are kept by reference, so the task's writes are seen by the fragment and by
         * later tasks.
         */
        public AdjustmentTask(Context context, int value, int mode, int subMode, ArrayList adjustValues, ArrayList portraitValues) {
            this.context = context;
            this.value = value;
            this.mode = mode;
            this.subMode = subMode;
            this.adjustValues = adjustValues;
            this.portraitValues = portraitValues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (CandyProEdit.this.getActivity() != null) {
                if(progressBar != null){
                    progressBar.setVisibility(View.VISIBLE);
                }
                mainSeekBar.setEnabled(false);
                portraitSeekBar1.setEnabled(false);
                portraitSeekBar2.setEnabled(false);
                portraitSeekBar3.setEnabled(false);
            }
            // Before any commit, every run reloads the source file as its base. After a commit it
            // starts from frame.fullBitmap.
            if (frame.enabled) {
                CandyProEdit.this.baseBitmap = frame.fullBitmap;
            } else {
                CandyProEdit.this.baseBitmap = imageUtility.loadScaledBitmap(frame.imageSource, frame.offsetY, frame.offsetX);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every branch runs the same chain in the same order — brightness, contrast,
            // saturation, colour overlay, vignette — and only the changed stage takes value. For
            // example, brightness 40 with defaults runs brightness 40, contrast 1, saturation 1,
            // overlay 0 with weights 0.0, and vignette 0.
            if (mode == 1) {
                // Brightness stores its value before the chain, while the other modes store after
                // it. Each chain uses value directly, so this ordering does not change the result.
                adjustValues.set(0, value);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(value, CandyProEdit.this.baseBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                // The overlay takes depth from slot 3 and three float weights, each portrait value
                // divided by 10.
                CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
            } else if (mode == 2) {
                CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(value, CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                adjustValues.set(1, value);
            } else if (mode == 3) {
                CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, value);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                adjustValues.set(2, value);
            } else if (mode == 4) {
                // subMode 0 changes overlay depth, and 1 to 3 change one weight each. Any other
                // subMode leaves filteredBitmap and both lists as they were.
                if (subMode == 0) {
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(value, ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                    adjustValues.set(3, value);
                } else if (subMode == 1) {
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), value / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                    portraitValues.set(0, value);
                } else if (subMode == 2) {
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, value / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                    portraitValues.set(1, value);
                } else if (subMode == 3) {
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                    CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, value / 10.0f, CandyProEdit.this.filteredBitmap);
                    CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, (Integer)adjustValues.get(5)).process(CandyProEdit.this.filteredBitmap);
                    portraitValues.set(2, value);
                }
            } else {
                // Reached for mode 6 and for any mode outside 1 to 4. The new value goes to the
                // vignette stage and is stored in slot 5.
                CandyProEdit.this.filteredBitmap = ImageProcessor.doBrightness(((Integer)adjustValues.get(0)).intValue(), CandyProEdit.this.baseBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doContrast(((Integer)adjustValues.get(1)).intValue(), CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = ImageProcessor.doSaturation(CandyProEdit.this.filteredBitmap, ((Integer)adjustValues.get(2)).intValue());
                CandyProEdit.this.filteredBitmap = ImageProcessor.doColorOverlay(((Integer)adjustValues.get(3)).intValue(), ((Integer)portraitValues.get(0)).intValue() / 10.0f, ((Integer)portraitValues.get(1)).intValue() / 10.0f, ((Integer)portraitValues.get(2)).intValue() / 10.0f, CandyProEdit.this.filteredBitmap);
                CandyProEdit.this.filteredBitmap = new VignetteSubfilter(context, value).process(CandyProEdit.this.filteredBitmap);
                adjustValues.set(5, value);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // getActivity() returns null once the fragment has detached, and then nothing is shown.
            // This avoids touching views after the fragment has gone.
            if (CandyProEdit.this.getActivity() != null) {
                if(progressBar.getVisibility() == View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                // Shows the result through showBitmap, which keeps the compare button's restore
                // target up to date.
                showBitmap(CandyProEdit.this.filteredBitmap);
                mainSeekBar.setEnabled(true);
                portraitSeekBar1.setEnabled(true);
                portraitSeekBar2.setEnabled(true);
                portraitSeekBar3.setEnabled(true);
            }
        }

        // A run cancelled by Reset or destroy gives the bars and the progress bar back all the same.
        @Override
        protected void onCancelled() {
            // Reuses onPostExecute with a null result, since that method never reads its argument.
            onPostExecute(null);
        }
    }
}
