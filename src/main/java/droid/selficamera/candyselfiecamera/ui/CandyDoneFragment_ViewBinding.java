/*
 * Connects CandyDoneFragment to its inflated layout. The constructor looks up each view by id in
 * source and writes imageView, text, selfie and edit into the fragment. It gives nine clickable
 * views a listener that forwards to target.onClick, and keeps each of those views in its own
 * field. unbind later uses those fields to remove the listeners and clear every reference. unbind
 * may run once only, because a second call finds target null and throws.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import droid.selficamera.evhm.R;

public class CandyDoneFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment that receives the views. unbind sets it to null, and that null is also
   * the marker that the binding has been cleared.
   */
  protected CandyDoneFragment target;

  private View view2131755225;

  private View view2131755226;

  private View view2131755233;

  private View view2131755227;

  private View view2131755229;

  private View view2131755228;

  private View view2131755230;

  private View view2131755231;

  private View view2131755232;

  private View view2131755234;

  private View view2131755238;

  /**
   * The findRequiredView calls throw if an id is missing from source, so the layout must contain
   * every id listed here. The local variable view is reused for each lookup in turn.
   */
  public CandyDoneFragment_ViewBinding(final CandyDoneFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // selfie serves as both a field and a click target, so one lookup feeds the cast and the
    // listener, and edit below works the same way.
    view = Utils.findRequiredView(source, R.id.selfie, "field 'selfie' and method 'onClick'");
    target.selfie = Utils.castView(view, R.id.selfie, "field 'selfie'", CardView.class);
    view2131755225 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", CardView.class);
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound only for clicks and are not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view2131755233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    view2131755227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSnapchat, "method 'onClick'");
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLine, "method 'onClick'");
    view2131755232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CandyDoneFragment target = this.target;
    // This check turns a second unbind into an error instead of a NullPointerException on the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first, so it holds no views once unbinding is done.
    target.imageView = null;
    target.text = null;
    target.selfie = null;
    target.edit = null;

    // Removing each listener also drops the anonymous listener's reference to target.
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755233.setOnClickListener(null);
    view2131755233 = null;
    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755232.setOnClickListener(null);
    view2131755232 = null;
    // These two are bound by no line above, so they are only released when set.
    if (view2131755234 != null) view2131755234.setOnClickListener(null);
    view2131755234 = null;
    if (view2131755238 != null) view2131755238.setOnClickListener(null);
    view2131755238 = null;
    // This is cleared last so that the null check at the top of unbind sees the binding as
    // finished.
    this.target = null;
  }
}
