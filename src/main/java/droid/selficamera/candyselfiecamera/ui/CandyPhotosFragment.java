/*
 * Lists device photos from MediaStore, groups them into albums, and lets the user browse from an
 * album grid into a photo grid and, in pick mode, select photos and return their paths to the host
 * activity. loadImages fills allImages and rebuilds buckets in place, and onImagesLoaded shows
 * buckets in a 2-column grid. Tapping a bucket calls showImages, which switches the same
 * RecyclerView to a 4-column photo grid. The selection lives in imageAdapter.selectedImages, which
 * the photo grid, the horizontal selected strip, the title updates, finishPick and stepBack all
 * read or change. onCreate must read pickMode and pickType from the CandyGalleryActivity host, and
 * onViewCreated must create both layout managers, before anything is shown.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.candyselfiecamera.adapter.CustomImageSelectAdapter;
import droid.selficamera.candyselfiecamera.adapter.CustomImageSelectBucketAdapter;
import droid.selficamera.candyselfiecamera.adapter.CustomImageSelectSelectedAdapter;
import droid.selficamera.candyselfiecamera.baseclass.FilesBaseFragment;
import droid.selficamera.candyselfiecamera.model.FileImage;
import droid.selficamera.candyselfiecamera.model.GalleryBucket;
import droid.selficamera.evhm.R;

import java.io.File;
import java.util.ArrayList;

public class CandyPhotosFragment extends FilesBaseFragment {
    /**
     * loadImages reads every column through its position in this array, so reordering the entries
     * changes which value lands in which FileImage argument.
     */
    private final String[] imageProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID};
    /**
     * Reused across loads: it is cleared and refilled in place rather than replaced.
     */
    public ArrayList allImages;
    private GridLayoutManager imageLayoutManager;
    CustomImageSelectAdapter imageAdapter;
    private GridLayoutManager bucketLayoutManager;
    /**
     * Rebuilt in place by groupIntoBuckets; the bucket adapter receives this same list instance.
     */
    private ArrayList buckets;
    /**
     * Copied from the host's multiSelect in onCreate.
     */
    boolean pickMode;
    /**
     * Copied from the host's maxSelectImages. A value of 1 means one tap finishes the pick, and
     * the selected strip is never shown.
     */
    int pickType;
    /**
     * Created lazily on the first selection update, then reused by swapping its items.
     */
    private CustomImageSelectSelectedAdapter selectedAdapter;


    /**
     * Shows the selected strip only while the selection is non-empty. In pick mode with a pickType
     * other than 1, this reads imageAdapter's selection, so imageAdapter must already exist.
     */
    final void updateSelectedView() {
        if (pickMode && pickType != 1) {
            final ArrayList list = imageAdapter.selectedImages;
            if (list == null || list.size() == 0) {
                recyclerViewSelected.setVisibility(View.GONE);
            } else {
                recyclerViewSelected.setVisibility(View.VISIBLE);
            }
            if (list != null) {
                if (selectedAdapter == null) {
                    selectedAdapter = new CustomImageSelectSelectedAdapter(getActivity(), list, new SelectedImageCallBack(this));
                    recyclerViewSelected.setAdapter(selectedAdapter);
                } else {
                    selectedAdapter.items = list;
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Matches on path, not on identity. If nothing matches it returns 0 rather than -1, so
     * callers always get a usable position.
     */
    int indexOfImage(final ArrayList list, final FileImage fileImage) {
        for (int i = 0; i < list.size(); ++i) {
            if (((FileImage) list.get(i)).path.equals(fileImage.path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reuses one grid adapter for every bucket by swapping its items. An empty or null list shows
     * the "no items" text instead.
     */
    void showImages(final ArrayList list) {
        if (list != null && list.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(imageLayoutManager);
            if (imageAdapter == null) {
                imageAdapter = new CustomImageSelectAdapter(getActivity(), list, new ImageCallBack(this, list), pickMode);
            } else {
                imageAdapter.items = list;
            }
            // Cleared before attaching, so this display does not redraw selection marks;
            // SelectedImageCallBack sets the flag when a refresh is needed.
            imageAdapter.refreshSelection = false;
            recyclerView.setAdapter(imageAdapter);
            return;
        }
        txtNoItems.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    // Groups consecutive images sharing the same bucket into GalleryBucket entries
    public void groupIntoBuckets(final ArrayList list) {
        // Each run of consecutive images with the same bucketName becomes one bucket. The input must
        // already be sorted by that key. For example, paths A, A, B give two buckets with counts 2
        // and 1. The same key appearing again later starts a new, separate bucket.
        if (buckets == null) {
            buckets = new ArrayList();
        } else {
            buckets.clear();
        }
        // The empty start value makes the first image always open a bucket, unless its bucket name is
        // also empty.
        String lastBucketName = "";
        GalleryBucket bucket = null;
        ArrayList bucketImages = null;
        int count = 0;
        for (int i = 0; i < list.size(); ++i) {
            String bucketName = ((FileImage) list.get(i)).bucketName;
            if (!TextUtils.equals(lastBucketName, bucketName)) {
                // Closes the previous run with its images and count before a new run opens.
                if (bucket != null) {
                    bucket.images = bucketImages;
                    bucket.count = count;
                }
                // A bucket's cover path is the path of the first image in its run.
                bucket = new GalleryBucket(bucketName, ((FileImage) list.get(i)).path);
                buckets.add(bucket);
                bucketImages = new ArrayList();
                count = 0;
            } else {
                // Keeps the running key as it was. TextUtils.equals treats two nulls as equal, so
                // a run of images with null names stays one bucket.
                bucketName = lastBucketName;
            }
            ++count;
            bucketImages.add(list.get(i));
            lastBucketName = bucketName;
        }
        // The loop never closes the final run, so it is closed here. With an empty list, bucket
        // stays null and buckets ends up empty.
        if (bucket != null) {
            bucket.images = bucketImages;
            bucket.count = count;
        }
    }


    @Override
    protected void loadImages() {
        // Sorting by bucket_id keeps each album's rows adjacent, which groupIntoBuckets needs
        // because it merges only consecutive entries.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, "bucket_id");
        if (cursor != null) {
            // Capacity is an upper bound, since rows can be skipped below.
            ArrayList imageFiles = new ArrayList(cursor.getCount());
            // Walks the cursor from last row to first, so allImages runs in descending bucket_id
            // order, and within a bucket in the reverse of the cursor's order.
            if (cursor.moveToLast()) {
                do {
                    // Stops early if the loading thread was interrupted. In that case the cursor
                    // is closed and allImages keeps its old contents.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(imageProjection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(imageProjection[1]));
                    long date = cursor.getLong(cursor.getColumnIndex(imageProjection[2]));
                    String path = cursor.getString(cursor.getColumnIndex(imageProjection[3]));
                    String bucket = cursor.getString(cursor.getColumnIndex(imageProjection[4]));
                    long size = cursor.getLong(cursor.getColumnIndex(imageProjection[5]));
                    int width = cursor.getInt(cursor.getColumnIndex(imageProjection[6]));
                    int height = cursor.getInt(cursor.getColumnIndex(imageProjection[7]));
                    int bucketId = cursor.getInt(cursor.getColumnIndex(imageProjection[8]));
                    // Skips rows whose file is gone from disk or whose recorded size is 0.
                    if (new File(path).exists() && size != 0) {
                        imageFiles.add(new FileImage("TYPE_PHOTO", id, name, date, path, bucket, 0, size, width, height, bucketId));
                    }
                } while (cursor.moveToPrevious());
            }

            cursor.close();
            // Updated only after the whole cursor has been read, so an interrupted load leaves the
            // previous images and buckets untouched.
            if (allImages == null) {
                allImages = new ArrayList();
            }
            allImages.clear();
            allImages.addAll(imageFiles);
            groupIntoBuckets(allImages);
        }
    }

    /**
     * In pick mode, finishes the pick. It requires at least one selected image and at least
     * exactSelectImages of them, then returns their paths under "selected_images" and
     * closes the activity.
     */
    public void finishPick() {
        if (pickMode) {
            if (imageAdapter == null || imageAdapter.selectedImages == null || imageAdapter.selectedImages.size() == 0) {
                utilityMethods.showSnackbar(recyclerView, getString(R.string.select_images));
                return;
            }
            // Example: with exactSelectImages 3 and two photos selected, the snackbar shows the
            // count message formatted with 3 and the pick stays open.
            if (imageAdapter == null || imageAdapter.selectedImages == null || imageAdapter.selectedImages.size() < ((CandyGalleryActivity) getActivity()).exactSelectImages) {
                utilityMethods.showSnackbar(recyclerView, String.format(getString(R.string.select_count_images), ((CandyGalleryActivity) getActivity()).exactSelectImages));
                return;
            }

            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            ArrayList<String> selectImages = new ArrayList<>();
            // Paths are returned in the order the photos sit in the selection list.
            for (int j = 0; j < imageAdapter.selectedImages.size(); j++) {
                selectImages.add(((FileImage) imageAdapter.selectedImages.get(j)).path);
            }
            mBundle.putStringArrayList("selected_images", selectImages);
            mIntent.putExtras(mBundle);
            getActivity().setResult(Activity.RESULT_OK, mIntent);
            getActivity().finish();
        }
    }


    /**
     * Acts as a step back. From the image grid it returns to the buckets. From the buckets with a
     * selection, it clears the selection and resets the title. Otherwise it closes the activity
     * with a slide animation (also from the "no items" view, where neither adapter is set).
     */
    public void stepBack() {
        // When the photo grid is showing, a bucket is open: going back redisplays the buckets and
        // keeps the current selection.
        if (imageAdapter != null && recyclerView.getAdapter() == imageAdapter) {
            onImagesLoaded();
        } else if (recyclerView.getAdapter() == adapter && imageAdapter != null && imageAdapter.selectedImages != null && imageAdapter.selectedImages.size() > 0) {
            ArrayList list = imageAdapter.selectedImages;
            // The selected flags are cleared before the list is emptied, because the same
            // FileImage objects stay in the grid lists and would otherwise still look selected.
            for (int j = 0; j < list.size(); j++) {
                ((FileImage) list.get(j)).selected = false;
            }
            list.clear();
            updateSelectedView();
            ((CandyGalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
        } else {
            getActivity().finish();
            // The slide animation is applied right after finish so that it plays for this close.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onImagesLoaded() {
        if (this.allImages != null && this.allImages.size() > 0) {
            this.txtNoItems.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setLayoutManager(this.bucketLayoutManager);
            if (this.adapter == null) {
                this.adapter = new CustomImageSelectBucketAdapter(getActivity(), this.buckets, new BucketCallBack(this));
            } else {
                // buckets is the same instance on every load, so this mainly re-points an adapter
                // that was built earlier.
                this.adapter.items = this.buckets;
            }
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.txtNoItems.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be CandyGalleryActivity; any other host throws a
        // ClassCastException here.
        pickMode = ((CandyGalleryActivity) getActivity()).multiSelect;
        pickType = ((CandyGalleryActivity) getActivity()).maxSelectImages;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bucketLayoutManager = new GridLayoutManager(getActivity(), 2);
        imageLayoutManager = new GridLayoutManager(getActivity(), 4);
        // The strip's height is the screen width divided by 4.5, for example 1080 px wide gives
        // 240 px, so each thumbnail fits the horizontal row.
        this.recyclerViewSelected.getLayoutParams().height = (int) (utilityMethods.getDisplayMetrics(getActivity()).widthPixels / 4.5f);
        this.recyclerViewSelected.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerViewSelected.setVisibility(View.GONE);
        // Adapters outlive the view. When the view is recreated but the fragment instance
        // survives, they are attached again here instead of being rebuilt.
        if (this.adapter != null) {
            this.recyclerView.setAdapter(adapter);
        }
        if (this.selectedAdapter != null) {
            this.recyclerViewSelected.setAdapter(selectedAdapter);
        }
    }

    /**
     * Handles a tap on a thumbnail in the selected strip, which removes that photo from the
     * selection.
     */
    static class SelectedImageCallBack implements ICallBack {
        final CandyPhotosFragment fragment;

        SelectedImageCallBack(CandyPhotosFragment candyPhotosFragment) {
            this.fragment = candyPhotosFragment;
        }

        @Override
        public void onResult(Object item) {
            // The photo is unmarked and then removed by equals from the shared selection, so the
            // grid and the strip both drop it.
            FileImage image = (FileImage) item;
            image.selected = false;
            this.fragment.imageAdapter.selectedImages.remove(image);
            this.fragment.updateSelectedView();
            // Example: with two photos left, the title shows selected_count formatted with 2; with
            // none left, it goes back to the gallery title.
            if (this.fragment.imageAdapter.selectedImages.size() == 0) {
                ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(R.string.gallery);
            } else {
                ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(String.format(this.fragment.getString(R.string.selected_count), this.fragment.imageAdapter.selectedImages.size()));
            }
            // Set before notifyDataSetChanged() so that the grid adapter updates its selection marks
            // on this refresh.
            this.fragment.imageAdapter.refreshSelection = true;
            this.fragment.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap in the photo grid. It reads selectedImages as the grid adapter left it, so
     * imageAdapter and its selection must be non-null.
     */
    static class ImageCallBack implements ICallBack {
        final CandyPhotosFragment fragment;
        final ArrayList list;

        ImageCallBack(CandyPhotosFragment candyPhotosFragment, ArrayList list) {
            this.fragment = candyPhotosFragment;
            this.list = list;
        }

        @Override
        public void onResult(Object item) {
            FileImage image = (FileImage) item;
            this.fragment.updateSelectedView();
            if (this.fragment.imageAdapter.selectedImages.size() == 0) {
                ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(R.string.gallery);
            } else {
                ((CandyGalleryActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(String.format(this.fragment.getString(R.string.selected_count), this.fragment.imageAdapter.selectedImages.size()));
            }
            if (!this.fragment.pickMode) {
                Bundle bundle = new Bundle();
                bundle.putInt("pos", this.fragment.indexOfImage(this.list, image));
                bundle.putParcelableArrayList("list", this.list);
            } else if (this.fragment.pickType == 1) {
                this.fragment.finishPick();
            }
        }
    }

    /**
     * Opens the tapped album by showing its image list in the photo grid.
     */
    static class BucketCallBack implements ICallBack {
        final CandyPhotosFragment fragment;

        BucketCallBack(CandyPhotosFragment candyPhotosFragment) {
            this.fragment = candyPhotosFragment;
        }

        @Override
        public void onResult(Object item) {
            this.fragment.showImages(((GalleryBucket) item).images);
        }
    }
}
