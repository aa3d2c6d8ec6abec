/*
 * Connects CandyTextFrag's annotated fields and its onClick handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the fragment and attaches a
 * DebouncingOnClickListener to six views that forwards to target.onClick. It keeps those six views
 * so unbind can detach their listeners. unbind clears every field, listener and target, and a
 * second call throws.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import droid.selficamera.evhm.R;

public class CandyTextFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind fail.
   */
  protected CandyTextFrag target;

  /**
   * Each of the six click-wired views is kept only so unbind can remove its listener.
   */
  private View viewDone;

  private View viewCancel;

  private View viewText;

  private View viewColor;

  private View viewFont;

  private View viewShadow;

  public CandyTextFrag_ViewBinding(final CandyTextFrag target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception whose message uses the description string.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainlayout, "field 'mainLayout'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textlayout = Utils.findRequiredView(source, R.id.textlayout, "field 'textlayout'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.styeltext, "field 'textView'", TextView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomlayout, "field 'bottomLayout'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    // Done and Cancel are both fields and click targets, so each is looked up once, cast to
    // ImageView, and given a listener.
    view = Utils.findRequiredView(source, R.id.done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.done, "field 'btnDone'", ImageView.class);
    viewDone = view;
    // The debouncing listener drops a click that comes before an earlier accepted click has been
    // released on the next frame; this applies across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.cancel, "field 'btnCancel'", ImageView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'mColorSeekBar'", ColorSeekBar.class);
    // Text, Color, Font and Shadow are bound only for clicks and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color, "method 'onClick'");
    viewColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font, "method 'onClick'");
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadow, "method 'onClick'");
    viewShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CandyTextFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the old view tree.
    target.mainLayout = null;
    target.imageView = null;
    target.textlayout = null;
    target.textView = null;
    target.bottomLayout = null;
    target.textSelected = null;
    target.bottomActionButtons = null;
    target.rvFonts = null;
    target.sbShadow = null;
    target.btnDone = null;
    target.btnCancel = null;
    target.mColorSeekBar = null;

    // Removing the listeners stops the views from keeping the fragment reachable through target.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewColor.setOnClickListener(null);
    viewColor = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewShadow.setOnClickListener(null);
    viewShadow = null;

    this.target = null;
  }
}
