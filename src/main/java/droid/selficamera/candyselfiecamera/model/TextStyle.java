package droid.selficamera.candyselfiecamera.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * An editable text of a layout, in design units. gravity is 1 (left), 2 (centre) or 3 (right);
 * colour is "#rrggbb"; fontPath is an asset path.
 */
public class TextStyle implements Serializable {

    public float x;
    public float y;
    public float width;
    public float height;
    public int gravity;
    public int textSize;
    public String fontPath;
    public boolean bold;
    public boolean italic;
    public String colour;
    public String text;
    public int lines;
    /**
     * The text the user typed; shown instead of text once set.
     */
    public String textCache;
    /**
     * Transient: after a text style is read back, this is null until applyStyle runs.
     */
    public transient TextView textView;

    public TextStyle(float x, float y, float width, float height, int gravity, int textSize, String fontPath,
                     boolean bold, boolean italic, String colour, String text, int lines) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.textSize = textSize;
        this.fontPath = fontPath;
        this.bold = bold;
        this.italic = italic;
        this.colour = colour;
        this.text = text;
        this.lines = lines;
    }

    /**
     * Places and styles textView from design units times scale, and keeps it as textView.
     */
    public void applyStyle(TextView textView, Resources resources, float scale, View.OnClickListener listener) {
        this.textView = textView;
        // Example: a width of 200 at scale 1.5 gives 300 px.
        textView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * scale), (int) (height * scale)));
        textView.setX(x * scale);
        textView.setY(y * scale);
        // The size is in pixels and scaled the same way, so text keeps its proportion to the
        // layout: 20 × 1.5 gives 30 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
        // The flags combine, so bold and italic together give BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // fontPath must name an existing asset; createFromAsset throws when it doesn't.
        textView.setTypeface(Typeface.createFromAsset(resources.getAssets(), fontPath), style);
        // Any value other than 1 or 3 centres the text.
        int horizontal = gravity == 1 ? Gravity.LEFT : gravity == 3 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        textView.setGravity(horizontal | Gravity.CENTER_VERTICAL);
        // parseColor throws IllegalArgumentException on a malformed colour.
        textView.setTextColor(Color.parseColor(colour));
        textView.setLines(lines);
        textView.setText(textCache != null ? textCache : text);
        textView.setOnClickListener(listener);
    }
}
