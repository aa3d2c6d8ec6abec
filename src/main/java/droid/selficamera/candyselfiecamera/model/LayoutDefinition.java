package droid.selficamera.candyselfiecamera.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.ui.CandySave_Images_ShowActivity;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collage layout: its frames and texts in design units (designWidth by designHeight), a
 * thumbnail (imageUrl) and an overlay drawn over the frames (overlayUrl). spacing is the number
 * of images the layout takes.
 */
public class LayoutDefinition implements Serializable {

    /**
     * Marks a resource id in Frame.source, overlayUrl and sticker URLs.
     */
    static final String DRAWABLE_PREFIX = "drawable://";

    public int layoutId;
    public ArrayList<Frame> frames;
    public ArrayList<TextStyle> textStyles;
    public String imageUrl;
    public String overlayUrl;
    public float designWidth;
    public float designHeight;
    public int spacing;
    /**
     * Download progress of a layout from a server, 0 to 100.
     */
    public int layoutIndex;
    public boolean premium;
    public boolean selected;

    public LayoutDefinition(int layoutId, ArrayList<Frame> frames, ArrayList<TextStyle> textStyles, String imageUrl,
                            String overlayUrl, float designWidth, float designHeight, int spacing) {
        this.layoutId = layoutId;
        this.frames = frames;
        this.textStyles = textStyles;
        this.imageUrl = imageUrl;
        this.overlayUrl = overlayUrl;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        this.spacing = spacing;
    }

    static int drawableId(String url) {
        return Integer.parseInt(url.substring(DRAWABLE_PREFIX.length()));
    }

    /**
     * Universal Image Loader, initialised as the saved-images screen does if no screen has done
     * it yet.
     */
    static ImageLoader imageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is one instance per process, so after the first init every later call reuses
        // it.
        if (!imageLoader.isInited()) {
            CandySave_Images_ShowActivity.initImageLoader(context.getApplicationContext());
        }
        return imageLoader;
    }

    /**
     * The overlay drawable, or null when the layout has none.
     */
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(Resources resources) {
        // A null overlayUrl falls through to createFromPath, which returns null for it; a file
        // that can't be decoded also gives null.
        if (overlayUrl != null && overlayUrl.startsWith(DRAWABLE_PREFIX)) {
            return resources.getDrawable(drawableId(overlayUrl));
        }
        return Drawable.createFromPath(overlayUrl);
    }

    /**
     * The largest size of the layout's shape that fits the screen width and the height left
     * between the bars.
     */
    public Point getPreviewSize(Context context) {
        DisplayMetrics displayMetrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);
        // Example: a 600x800 design has ratio 0.75, so a 1080-wide screen gives a height of 1440.
        // With maxHeight 1500 the size stays 1080x1440; with maxHeight 1200 it becomes 900x1200.
        float ratio = designWidth / designHeight;
        float width = displayMetrics.widthPixels;
        float height = width / ratio;
        int maxHeight = availableHeight(context, displayMetrics);
        if (height > maxHeight) {
            height = maxHeight;
            width = height * ratio;
        }
        // The casts truncate, so the size never exceeds the area.
        return new Point((int) width, (int) height);
    }

    private int availableHeight(Context context, DisplayMetrics displayMetrics) {
        // Screen height less three action-bar heights and BaseActivity.mode. Example: 1920 − 3 ×
        // 168 − 0 = 1416.
        return displayMetrics.heightPixels - 3 * AppUtilityMethods.getInstance().getActionBarSize(context) - BaseActivity.mode;
    }

    /**
     * Sets margins that centre a view of the params' size in the area getPreviewSize fits into.
     */
    public void centerLayoutParams(Context context, RelativeLayout.LayoutParams layoutParams) {
        DisplayMetrics displayMetrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);
        // Example: a screen 1080 wide and a view 900 wide give a leftMargin of 90. Integer
        // division drops an odd pixel.
        layoutParams.leftMargin = (displayMetrics.widthPixels - layoutParams.width) / 2;
        // This is the same area getPreviewSize fits into, so a view of that size sits centred
        // between the bars; the margin turns negative when the view is taller.
        layoutParams.topMargin = (availableHeight(context, displayMetrics) - layoutParams.height) / 2;
    }

    /**
     * Frees the frames' bitmaps.
     */
    public void releaseResources() {
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            // Recycles each bitmap only once; a bitmap already recycled elsewhere is skipped.
            if (frame.fullBitmap != null && !frame.fullBitmap.isRecycled()) {
                frame.fullBitmap.recycle();
            }
            // Cleared in either case, so later code finds null rather than a recycled bitmap.
            frame.fullBitmap = null;
        }
    }

    /**
     * Shows the thumbnail in imageView, size pixels wide and as high as the layout's shape gives.
     */
    public void loadInto(ImageView imageView, Context context, int size) {
        loadIntoWithListener(imageView, context, null, size);
    }

    public void loadIntoWithListener(ImageView imageView, Context context, ImageLoadingListener listener, int size) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size;
        // Keeps the thumbnail's shape: a size of 300 with a 600x800 design gives a height of 400.
        layoutParams.height = (int) (size * designHeight / designWidth);
        imageView.setLayoutParams(layoutParams);
        // loadInto passes a null listener here.
        imageLoader(context).displayImage(imageUrl, imageView, listener);
    }
}
