/*
 * Builds a photo collage from a chosen layout definition: each frame becomes an image view placed
 * at scaled design coordinates, and each text style becomes a tappable label. onCreate reads the
 * arguments and creates the handler, and onViewCreated loads the categories, picks the starting
 * layout and calls onLayoutSelected, which rebuilds the views whenever another layout is chosen.
 * Tapping an unlocked frame opens a popup of filters that MagicEngine applies through
 * magicImageView, and tapping text opens an edit dialog. Small listener and Runnable classes in
 * the package read and write this fragment's package-private fields.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.widget.MagicImageView;
import droid.selficamera.candyselfiecamera.baseclass.ApiActivity;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.component.BlurBuilder;
import droid.selficamera.candyselfiecamera.component.TouchImageView;
import droid.selficamera.candyselfiecamera.magic.adapter.FilterAdapter;
import droid.selficamera.candyselfiecamera.magic.helper.FilterTypeHelper;
import droid.selficamera.candyselfiecamera.model.Frame;
import droid.selficamera.candyselfiecamera.model.LayoutDefinition;
import droid.selficamera.candyselfiecamera.model.LayoutDefinitionCategory;
import droid.selficamera.candyselfiecamera.model.SaveSerializableFile;
import droid.selficamera.candyselfiecamera.model.TextStyle;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CandyPhotoMagezineFrag extends CandyBaseCollageFragment {


    /**
     * When false, taps on frames, on the container and on the close button leave the layout panel
     * where it is.
     */
    boolean categoryOpened;
    @BindView(R.id.rvFilters)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.magicImageView)
    MagicImageView magicImageView;
    /**
     * selectedFrame is the frame whose filter popup was last opened. lastFrame is the frame
     * filtered last, so choosing the same filter again on the same frame is ignored.
     */
    Frame selectedFrame, lastFrame;
    PopupWindow popupWindow;
    EditText editText;
    TextStyle selectedText;
    private FilterAdapter filterAdapter;
    private String layoutCategory;
    private ArrayList<LayoutDefinitionCategory> categories;
    private Dialog dialog;
    private Handler handler;
    private FilterAdapter.onFilterChangeListener filterChangeListener = new FrameFilterChangeListener(this);

    private void setupMagicEngine() {
        // Binds the filter engine to magicImageView, which later renders each filtered frame
        // bitmap.
        new MagicEngine.Builder().build(magicImageView);
    }

    private void setupFilters() {
        setupMagicEngine();
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView filtersRv = ButterKnife.findById(rootView, R.id.recyclerView);
        filtersRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The popup list offers every type in FilterTypeHelper.types, and its selection is reset
        // to the first entry on each layout change.
        filterAdapter = new FilterAdapter(getActivity(), FilterTypeHelper.types);
        filterAdapter.popupMode = true;
        filtersRv.setAdapter(filterAdapter);
        filterAdapter.setOnFilterChangeListener(filterChangeListener);
        // The popup width is the screen width divided by 1.3 and rounded, e.g. a 1080-pixel screen
        // gives 831.
        popupWindow = new PopupWindow(rootView, Math.round(displayMetrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void hideFrames() {
        // Slides the panel down by its own height, unless it is already offset that far.
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight())
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
    }

    private void showFrames() {
        if (rvFramesCont.getVisibility() != View.VISIBLE)
            rvFramesCont.setVisibility(View.VISIBLE);
        if (rvFramesCont.getTranslationY() != 0)
            rvFramesCont.animate().translationY(0);
    }

    /**
     * Opens the text editor for selectedText, which the caller must set before calling.
     */
    void showTextDialog() {
        // The dialog and its EditText are built only once and then reused. builder.show() displays
        // the dialog at once, so the isShowing check below skips a second keyboard post.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = utilityMethods.dpToPx(getActivity(), 10f);
            editText.setPadding(padding, padding, padding, padding);
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new TextDialogOkListener(this));
            dialog = builder.show();
            // ShowEditorRunnable opens the keyboard 300 ms later.
            handler.postDelayed(showEditorRunnable, 300);
        }
        String currentText;
        // An edited value in textCache takes precedence over the layout's original text.
        if (selectedText.textCache != null)
            currentText = selectedText.textCache;
        else
            currentText = selectedText.text;

        editText.setText(currentText);
        if (currentText.length() > 0) {
            // Selects all the text so that typing replaces it.
            editText.setSelection(0, currentText.length());
        }
        // A reused dialog that was closed is shown again, with a fresh keyboard request.
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showEditorRunnable, 300);
        }
    }

    private Runnable showEditorRunnable = new ShowEditorRunnable(this);

    private Runnable hideSelectionRunnable = new HideSelectionRunnable(this);

    /**
     * Creates one view for a frame, sized and placed by multiplying the frame's design values by
     * scaleX and scaleY, and adds it to container.
     */
    private void addFrameView(Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout container) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                (int) (frame.frameWidth * scaleX), (int) (frame.frameHeight * scaleY));
        ImageView imageView;
        // Locked frames get a plain ImageView holding a blurred copy of the image and no click
        // listener. Other frames get a TouchImageView that opens the filter popup.
        if (frame.locked) {
            imageView = new ImageView(getActivity());

            Bitmap bitmap = imageUtility.loadScaledBitmap(imagePath, frameParams.width, frameParams.height);
            Bitmap outputBitmap = BlurBuilder.blur(getActivity(), bitmap);
            // Without a source, the blurred bitmap is used as it is. With one, the bitmap from
            // frame.loadBitmap serves as a mask.
            if (frame.source != null) {
                // scale the blurred image so that it covers the whole frame, keeping its aspect ratio
                float bitmapRatio = outputBitmap.getWidth() / (float) outputBitmap.getHeight();

                float scaledW, scaledH, resX, resY;

                // Example: a 400x200 blur in a 300x300 frame gets height 300 and width 600, which
                // already covers the frame. A 200x400 blur in a 100x300 frame starts at 100x200,
                // is too short, and becomes 150x300.
                if (outputBitmap.getWidth() > outputBitmap.getHeight()) {
                    scaledH = frameParams.height;
                    scaledW = scaledH * bitmapRatio;
                    if (scaledW < frameParams.width) {
                        scaledW = frameParams.width;
                        scaledH = scaledW / bitmapRatio;
                    }
                } else {
                    scaledW = frameParams.width;
                    scaledH = scaledW / bitmapRatio;
                    if (scaledH < frameParams.height) {
                        scaledH = frameParams.height;
                        scaledW = scaledH * bitmapRatio;
                    }
                }

                // Centres the scaled image: a width of 600 in a 300-pixel frame gives resX of
                // -150, cropping equally on both sides.
                resX = frameParams.width - scaledW;
                resX /= 2f;

                resY = frameParams.height - scaledH;
                resY /= 2f;

                Bitmap scaledBit = Bitmap.createScaledBitmap(outputBitmap, (int) scaledW, (int) scaledH, true);

                Bitmap scaledMask = Bitmap.createScaledBitmap(frame.loadBitmap(getResources()), frameParams.width, frameParams.height, true);
                // copy with true yields a mutable bitmap, which a Canvas requires.
                outputBitmap = scaledMask.copy(scaledMask.getConfig(), true);

                // draw the blurred image only where the frame mask is opaque
                Canvas canvas = new Canvas(outputBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the mask's alpha and takes the colour from the blurred image.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(scaledBit, resX, resY, paint);

                // The intermediate scaled copy is not needed once it has been drawn.
                scaledBit.recycle();
            }
            imageView.setImageBitmap(outputBitmap);
            frame.bindView(imagePath, imageView);
            frame.fullBitmap = outputBitmap;
        } else {
            imageView = new TouchImageView(getActivity());
            // Stores the layout's scaled design width in offsetY and its scaled height in offsetX.
            // FrameFilterChangeListener passes these to loadScaledBitmap when it reloads the image
            // for filtering.
            frame.offsetY = (int) (currentLayout.designWidth * scaleX);
            frame.offsetX = (int) (currentLayout.designHeight * scaleY);

            // The unfiltered image stays in fullBitmap until a filtered result replaces it.
            frame.fullBitmap = imageUtility.loadScaledBitmap(imagePath, frameParams.width, frameParams.height);
            imageView.setImageBitmap(frame.fullBitmap);
            frame.bindView(imagePath, imageView);
            imageView.setOnClickListener(new FrameClickListener(this, frame, imageView));
        }
        imageView.setX(frame.posX * scaleX);
        imageView.setY(frame.posY * scaleY);
        imageView.setLayoutParams(frameParams);
        container.addView(imageView);
    }

    private void addTextStyle(final TextStyle textStyle, float scale) {
        TextView textView = new TextView(getActivity());
        // applyStyle sets up the label with the given scale and click listener. The label is added
        // to frameLayout after frameContainer, so it sits above the frames.
        textStyle.applyStyle(textView, getResources(), scale, new TextStyleClickListener(this, textStyle));

        frameLayout.addView(textView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).setDoneItemVisible(true);
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryOpened = true;
        // getArguments() must be non-null here, because it is used without a check.
        if (getArguments().containsKey("LAYOUT_CATEGORY")) {
            layoutCategory = getArguments().getString("LAYOUT_CATEGORY");
            categoryOpened = false;
        }
        categoryOpened = false;
        // returnResult is false when the "result" argument is absent.
        returnResult = getArguments().getBoolean("result", false);
        ((ApiActivity) getActivity()).filterLayouts(selectedImages.size(), null, null);
        // The handler is created here so that onViewCreated and the dialogs can post to it.
        handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categories = SaveSerializableFile.getInstance().loadLayoutsOfType(getActivity(), selectedImages.size()).categories;
        // Filters must be set up before any layout is selected, because onLayoutSelected resets
        // filterAdapter.
        setupFilters();
        rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if (categories.size() == 0) {
            utilityMethods.showSnackbar(rvFramesCont, "todo: add frames");
        } else {
            contCat.setVisibility(View.GONE);

            // Defaults to the first layout of the first category.
            ArrayList<LayoutDefinition> frameDefinitions = categories.get(0).layoutDefinitions;
            int layoutId = 0;
            // A currentLayout that is already set takes priority over the LAYOUT_DEFN_ID argument.
            // An id of 0 means there is no preferred layout.
            if (currentLayout != null)
                layoutId = currentLayout.layoutId;
            else if (getArguments() != null && getArguments().containsKey("LAYOUT_DEFN_ID"))
                layoutId = getArguments().getInt("LAYOUT_DEFN_ID");
            int index = 0;
            if (layoutId != 0) {
                boolean found = false;
                // Searches every category for the id. On a match, frameDefinitions is that
                // category's list and index is the layout's position in it. With no match, the
                // loop leaves frameDefinitions at the last category's list and index at 0.
                for (int i = 0; i < categories.size(); i++) {
                    frameDefinitions = categories.get(i).layoutDefinitions;
                    for (int j = 0; j < frameDefinitions.size(); j++) {
                        LayoutDefinition definition = frameDefinitions.get(j);
                        if (definition.layoutId == layoutId) {
                            index = j;
                            currentLayout = definition;
                            found = true;
                            break;
                        }
                    }
                    if (found)
                        break;
                }
            }

            setFrameAdapter(frameDefinitions, index);
            // Scrolls the layout list to the chosen entry 100 ms later.
            handler.postDelayed(new ScrollToFrameRunnable(this, index), 100);


            // A layout found above already equals currentLayout, so it needs forceUpdate or
            // onLayoutSelected would return early.
            if (currentLayout == null)
                onLayoutSelected(frameDefinitions.get(index), false);
            else
                onLayoutSelected(currentLayout, true);
        }
    }

    @Override
    protected void onLayoutSelected(LayoutDefinition layoutDefinition, boolean forceUpdate) {
        if (layoutDefinition == currentLayout && !forceUpdate)
            return;
        // Clears any filter so the new layout starts unfiltered, and cancels a pending hide of the
        // old text markers.
        filterAdapter.setSelectedPosition(0);
        MagicEngine.getInstance().setFilter(MagicFilterType.NONE);
        handler.removeCallbacks(hideSelectionRunnable);
        releaseLayout();
        dismissPopup();
        currentLayout = layoutDefinition;
        frameLayout.removeAllViews();
        RelativeLayout.LayoutParams contParams = applyLayoutParams(layoutDefinition);
        frameContainer = new FrameLayout(getActivity());
        frameContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable drawable = layoutDefinition.getDrawable(getResources());
        if (drawable != null) {
            frameContainer.setForeground(drawable);
        }
        frameLayout.addView(frameContainer);

        // Scale from design units to pixels, e.g. a 600-unit design in a 1200-pixel container
        // gives 2.
        float scaleX = contParams.width / layoutDefinition.designWidth;
        float scaleY = contParams.height / layoutDefinition.designHeight;

        // For example, with two images and three frames, frame index 2 shows image 0.
        for (int i = 0; i < layoutDefinition.frames.size(); i++) {
            Frame frame = layoutDefinition.frames.get(i);
            final String imagePath;
            // reuse the first image when there are more frames than selected images
            if (selectedImages.size() - 1 < i)
                imagePath = selectedImages.get(0);
            else
                imagePath = selectedImages.get(i);
            addFrameView(frame, scaleX, scaleY, imagePath, frameContainer);
        }
        if (layoutDefinition.textStyles != null) {
            for (int i = 0; i < layoutDefinition.textStyles.size(); i++) {
                TextStyle textStyle = layoutDefinition.textStyles.get(i);
                addTextStyle(textStyle, scaleX);
                // Dashed backgrounds mark editable text until hideSelectionRunnable clears them
                // 1000 ms later.
                textStyle.textView.setBackgroundResource(R.drawable.dashes);
            }
        }
        // Taps on empty container space close the popup and the panel.
        frameContainer.setOnClickListener(new ContainerClickListener(this));

        handler.postDelayed(hideSelectionRunnable, 1000);
    }

    protected void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Closes the filter popup before the fragment's views are destroyed.
        dismissPopup();
        super.onDestroyView();
    }

    @OnClick({R.id.bClose, R.id.btnClose})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // The close button toggles the panel between shown and hidden, but only when
                // categoryOpened is true.
                if (categoryOpened) {
                    if (rvFramesCont.getTranslationY() == 0)
                        hideFrames();
                    else
                        showFrames();
                }
                break;

            case R.id.bClose:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the posted runnables so none runs after the fragment is destroyed.
        // clearFilteredLayouts undoes the filterLayouts call from onCreate.
        handler.removeCallbacks(showEditorRunnable);
        handler.removeCallbacks(hideSelectionRunnable);
        ((ApiActivity) getActivity()).clearFilteredLayouts();
        super.onDestroy();
    }
}
