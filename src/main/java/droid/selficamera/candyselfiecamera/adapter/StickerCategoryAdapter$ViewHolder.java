package droid.selficamera.candyselfiecamera.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import droid.selficamera.evhm.R;

/**
 * Row holder for a category name; its click updates the selection in place.
 */
public class StickerCategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {

    final StickerCategoryAdapter adapter;

    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.cont)
    View cont;

    public StickerCategoryAdapter$ViewHolder(StickerCategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.cont)
    protected void onClick(View v) {
        // The callback gets the StickerCategory set as the plain tag in bindCategory.
        adapter.callback.onResult(v.getTag());

        // Null until a selected row has been bound or clicked.
        if (adapter.selectedText != null)
            adapter.selectedText.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));

        // Stored so rows bound later, after scrolling, are coloured correctly.
        adapter.selectedIndex = (int) v.getTag(R.string.cancel);

        txt.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
        adapter.selectedText = txt;

    }
}
