package droid.selficamera.candyselfiecamera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import droid.selficamera.evhm.R;

/**
 * Row holder for StickerAdapter; size and background are fixed once here from adapter fields, not
 * per bind.
 */
public class StickerAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_view_image_select)
    ImageView imageView;
    @BindView(R.id.frame)
    FrameLayout frame;
    final StickerAdapter adapter;

    public StickerAdapter$ViewHolder(StickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ButterKnife.bind(this, itemView);

        frame.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(5, 5, 5, 5);

        // Reads imageSize at creation, so changing it later only affects holders created
        // afterwards.
        imageView.getLayoutParams().width = adapter.imageSize;
        imageView.getLayoutParams().height = adapter.imageSize;

        // The translucent black background is applied only when useBlackBackground is false.
        if (!adapter.useBlackBackground)
            imageView.setBackgroundResource(R.color.black_alpha);
    }


    @OnClick(R.id.frame)
    protected void onClick(View v) {
        // Passes the Sticker set as the tag in bindSticker; clickCallback must be set before any
        // tap.
        adapter.clickCallback.onResult(v.getTag());

    }
}
