/*
 * Shows a layout with three cards, and a click on any of them opens CandyGalleryActivity to pick
 * one image; the picked result is then forwarded to CandyProEdit. onCreateView inflates the layout
 * and binds the card fields through ButterKnife, which also routes the card clicks to onClick.
 * launchGallery starts the picker with request code 501, and onActivityResult hands the returned
 * extras bundle to the hosting BaseActivity.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class CandyActivityFragment extends Fragment {
    @BindView(R.id.topclick)
    CardView topclick;
    @BindView(R.id.topclick1)
    CardView topclick1;
    @BindView(R.id.topclick2)
    CardView topclick2;

    /**
     * Multi-select is switched on, but the exact and maximum counts of 1 hold the picker to a
     * single image.
     */
    private void launchGallery() {
        Intent intent = new Intent(getActivity(), CandyGalleryActivity.class);
        intent.putExtra("is_multi_select", true);
        intent.putExtra("exact_select_images", 1);
        intent.putExtra("max_select_images", 1);
        startActivityForResult(intent, 501);
        // The transition is applied to the host activity straight after the start call, so the
        // gallery slides in from the right.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose extras hold a non-null selected_images list goes further. Neither
        // the request code nor the result code is consulted.
        if (data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey("selected_images")) {
                ArrayList<String> selectedImages = data.getExtras().getStringArrayList("selected_images");
                // The host must be a BaseActivity for this cast. The whole extras bundle,
                // selected_images included, is passed to startSubActivity along with
                // CandyProEdit's class name.
                if (selectedImages != null) {
                    ((BaseActivity) getActivity()).startSubActivity(CandyProEdit.class.getName(), data.getExtras());
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.topclick, R.id.topclick1, R.id.topclick2})
    void onClick(View view) {
        // All three cards lead to the same gallery launch; ids outside the three cards fall to the
        // empty default.
        switch (view.getId()) {
            case R.id.topclick:
                launchGallery();
                break;
            case R.id.topclick1:
                launchGallery();
                break;
            case R.id.topclick2:
                launchGallery();
                break;
            default:
                break;
        }
    }
}
