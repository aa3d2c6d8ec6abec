/*
 * Lists sticker categories as text rows and marks one row as selected with black text, while the
 * others are white. bindCategory colors a row by comparing its position with selectedIndex and
 * stores the category and its position as tags on the row's container. A tap reports the category
 * through the callback, turns the previously selected text white, and records the new index and
 * text view. selectedIndex starts at 0, so the first category shows as selected before any tap.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.model.StickerCategory;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    private ArrayList categories;
    ICallBack callback;
    /**
     * Text view last shown as selected, kept so that a tap can reset its color without rebinding
     * the row.
     */
    TextView selectedText;
    int selectedIndex;
    Context context;

    public StickerCategoryAdapter(Context context, ArrayList categories, ICallBack callback) {
        this.context = context;
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((ViewHolder) holder, position);
    }

    /**
     * Binding the selected position also updates selectedText, so the reference follows whichever
     * holder now shows the selected row.
     */
    public void bindCategory(ViewHolder holder, int position) {
        StickerCategory category = (StickerCategory) categories.get(position);
        holder.txt.setText(category.name);

        if (selectedIndex == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.black));
            selectedText = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        holder.cont.setTag(category);
        // The position is stored under a second tag key; R.string.cancel serves here only as that
        // key, and onClick reads the value back as an Integer.
        holder.cont.setTag(R.string.cancel, position);
    }

    public ViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final StickerCategoryAdapter adapter;

        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(StickerCategoryAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
        }

        /**
         * The order is: callback first, then the old text turns white, then the new index and text
         * are recorded. Example: with index 0 selected, tapping row 3 whitens row 0's text, sets
         * selectedIndex to 3 and blackens row 3's text.
         */
        @OnClick(R.id.cont)
        protected void onClick(View v) {
            adapter.callback.onResult(v.getTag());

            if (adapter.selectedText != null)
                adapter.selectedText.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));

            adapter.selectedIndex = (int) v.getTag(R.string.cancel);

            txt.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
            adapter.selectedText = txt;

        }
    }
}
