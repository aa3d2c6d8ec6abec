/*
 * Lets the user lay styled text over the shared current frame's bitmap and saves the result as a
 * new bitmap. onCreate reads the bitmap from BaseActivity.currentFrame. onViewCreated sizes the
 * preview to the screen, wires the touch listener, font grid, shadow slider and color slider, and
 * applies a default text, the first font and a default color. Taps go through onClick to
 * showEditor and hideEditor, which swap the bottom toolbar for one editing control. onDoneClicked
 * captures mainLayout back into currentFrame.bitmap and finishes with RESULT_OK; handleBack closes
 * an open editor first and otherwise finishes without a result.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.adapter.FontListAdapter;
import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.component.MultiTouchListenerText;
import droid.selficamera.candyselfiecamera.model.SaveSerializableFile;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.candyselfiecamera.utility.ImageUtility;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class CandyTextFrag extends Fragment {
    private Bitmap bitmap;
    private AppUtilityMethods utilityMethods;
    private ImageUtility imageUtility;

    /**
     * Last color passed to applyTextColor; the shadow listener also uses it as the shadow color,
     * so the shadow only changes color on the next shadow-slider move.
     */
    int textColor;

    @BindView(R.id.mainlayout)
    View mainLayout;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.textlayout)
    View textlayout;
    @BindView(R.id.styeltext)
    TextView textView;
    @BindView(R.id.bottomlayout)
    View bottomLayout;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;


    @BindView(R.id.sbShadow)
    SeekBar sbShadow;
    @BindView(R.id.done)
    ImageView btnDone;
    @BindView(R.id.cancel)
    ImageView btnCancel;
    @BindView(R.id.colorSlider)
    ColorSeekBar mColorSeekBar;


    /**
     * The shadow radius equals the slider progress (0 to 20 from setMax) with a fixed 2px offset
     * in x and y; for example, progress 5 gives a radius-5 shadow in the current textColor.
     */
    private SeekBar.OnSeekBarChangeListener shadowSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbShadow) {
                textView.setShadowLayer(progress, 2f, 2f, textColor);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    private class MyOnColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            // Reads the color from the slider itself and ignores the color argument.
            applyTextColor(mColorSeekBar.getColor());
        }
    }


    public void handleBack() {
        utilityMethods.hideKeyboard(getActivity(), textSelected);
        // showEditor makes bottomLayout INVISIBLE, so anything other than VISIBLE means an editor
        // is open and back closes it without applying typed text.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            hideEditor(false);
        } else {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }


    // Fits the preview to the screen width, shrinking it when it would exceed the available height.
    public Point computePreviewSize(Context c, float previewWidth, float previewHeight) {
        AppUtilityMethods utilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = utilityMethods.getDisplayMetrics(c);
        int actionbarHeight = utilityMethods.getActionBarSize(c);
        float aspectRatio = previewWidth / previewHeight;

        float changedHeight;
        float changedWidth;

        // Fills the screen width first, then caps the height at the screen height minus three
        // action bars and BaseActivity.mode; e.g. a 1080x1920 screen, a 168px bar, mode 0 and a
        // 3000x4000 bitmap give a cap of 1416 and a height of 1440, so the size becomes 1062x1416.
        changedHeight = displayMetrics.widthPixels / aspectRatio;
        changedWidth = displayMetrics.widthPixels;
        if (changedHeight > displayMetrics.heightPixels - 3 * actionbarHeight - BaseActivity.mode) {
            changedHeight = displayMetrics.heightPixels - 3 * actionbarHeight - BaseActivity.mode;
            changedWidth = changedHeight * aspectRatio;
        }
        // The casts truncate toward zero.
        return new Point((int) changedWidth, (int) changedHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.frag_text, container, false);
        ButterKnife.bind(this, fragView);
        return fragView;
    }

    /**
     * Acts like handleBack while an editor is open; otherwise it bakes the overlay into a
     * snapshot. A null capture leaves the previous bitmap in currentFrame, and the result travels
     * through that static field rather than the empty Intent.
     */
    public void onDoneClicked() {
        utilityMethods.hideKeyboard(getActivity(), textSelected);
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            hideEditor(false);
        } else {
            Bitmap snapshot = imageUtility.captureView(mainLayout);
            if (snapshot != null) {
                BaseActivity.currentFrame.bitmap = snapshot;
            }
            getActivity().setResult(Activity.RESULT_OK, new Intent());
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onViewCreated, which reads its width and height.
        bitmap =BaseActivity.currentFrame.bitmap;
        utilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // The container and the image get the same size, so the captured mainLayout matches the
        // displayed image.
        Point p = computePreviewSize(getActivity(), bitmap.getWidth(), bitmap.getHeight());
        ViewGroup.LayoutParams lp1 = mainLayout.getLayoutParams();
        lp1.height = p.y;
        lp1.width = p.x;
        ViewGroup.LayoutParams lp2 = imageView.getLayoutParams();
        lp2.height = p.y;
        lp2.width = p.x;
        mainLayout.setLayoutParams(lp1);
        imageView.setLayoutParams(lp2);

        MultiTouchListenerText multiTouchListener = new MultiTouchListenerText();
        multiTouchListener.setOperationListener(new MyOperationListener());
        textlayout.setOnTouchListener(multiTouchListener);

        ArrayList<String> fontPathList = SaveSerializableFile.getInstance().getFontPaths();
        // Three rows that scroll horizontally.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(new FontListAdapter(getActivity(), fontPathList, new FontSelectedCallBack()));

        sbShadow.setMax(20);
        sbShadow.setProgress(0);
        sbShadow.setOnSeekBarChangeListener(shadowSeekBarListener);

        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setOnColorChangeListener(new MyOnColorChangeListener());

        imageView.setImageBitmap(bitmap);
        textView.setText(R.string.app_name);

        // Needs at least one font path; an empty list throws IndexOutOfBoundsException here.
        setFont(fontPathList.get(0));
        // Goes through applyTextColor so the shadow listener picks up the same color.
        applyTextColor(0xffcc366d);


    }

    /**
     * For the text editor, it copies the current text into the edit box and selects all of it,
     * unless the text is still the app_name placeholder. Only this editor shows the Done button.
     * The other editors first hide every control before showing the tapped one. Making
     * bottomLayout INVISIBLE marks the editor-open state that handleBack and onDoneClicked test.
     */
    private void showEditor(View clickedView) {
        if (clickedView == textView) {
            if (textView.getText() != null && !textView.getText().equals(getString(R.string.app_name))) {
                textSelected.setText(textView.getText());
                textSelected.setSelection(0, textView.getText().length());
            }
            textSelected.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnCancel.setImageResource(R.drawable.close);
        } else {
            mColorSeekBar.setVisibility(View.GONE);
            sbShadow.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            btnCancel.setImageResource(R.drawable.btn_layout_filters_bar_close);
        }
        clickedView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        bottomActionButtons.setVisibility(View.VISIBLE);
    }

    private void setFont(String fontPath) {
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
    }

    /**
     * Closes only the first visible control, checking in the order text box, color, shadow, fonts.
     * The typed text is applied, trimmed, only when isTextChanged is true, so Cancel discards it
     * and an all-space entry becomes empty text. Afterwards it always restores the toolbar.
     */
    private void hideEditor(boolean isTextChanged) {
        if (textSelected.getVisibility() == View.VISIBLE) {
            if (isTextChanged)
                textView.setText(textSelected.getText().toString().trim());
            textSelected.setVisibility(View.GONE);
        } else if (mColorSeekBar.getVisibility() == View.VISIBLE) {
            mColorSeekBar.setVisibility(View.GONE);
        } else if (sbShadow.getVisibility() == View.VISIBLE) {
            sbShadow.setVisibility(View.GONE);
        } else if (rvFonts.getVisibility() == View.VISIBLE) {
            rvFonts.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
        bottomActionButtons.setVisibility(View.GONE);
    }

    /**
     * Stores the color before applying it so later shadow changes reuse it.
     */
    private void applyTextColor(int color) {
        textColor = color;
        textView.setTextColor(textColor);
    }

    @OnClick({R.id.text, R.id.color, R.id.font, R.id.shadow, R.id.cancel, R.id.done})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text:
                showEditor(textView);
                break;
            case R.id.color:
                showEditor(mColorSeekBar);
                break;
            case R.id.font:
                showEditor(rvFonts);
                break;
            case R.id.shadow:
                showEditor(sbShadow);
                break;
            // Cancel closes the open editor without applying typed text, and Done applies it; both
            // return to the toolbar.
            case R.id.cancel:
                hideEditor(false);
                break;
            case R.id.done:
                hideEditor(true);
                break;
        }
    }

    /**
     * Attached to the text's touch listener but does nothing on an operation.
     */
    private class MyOperationListener implements MultiTouchListenerText.OperationListener {
        @Override
        public void onOperation(MultiTouchListenerText listener) {

        }

    }

    private class FontSelectedCallBack implements ICallBack {
        @Override
        public void onResult(Object fontPath) {
            // The font adapter delivers the chosen asset path as an Object; anything but a String
            // would throw ClassCastException here.
            setFont((String) fontPath);
        }
    }
}
