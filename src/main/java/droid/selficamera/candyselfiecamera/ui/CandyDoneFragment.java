/*
 * Shows a finished photo given by its file path and offers ways to share it or return to the main
 * screen. createArguments stores the path under the key "frameLayout", onCreate reads it back, and
 * onViewCreated loads it into imageView with Glide and prints it in text. onCreateView sets the
 * host's title and menu items, so the host must be a BaseActivity; it also requests a banner and
 * an interstitial ad, then binds the views with ButterKnife. onClick either restarts
 * CandyMainActivity with a "data" extra and shows the interstitial if it is ready, or passes the
 * path to an AppUtilityMethods share helper.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import droid.selficamera.candyselfiecamera.baseclass.BaseActivity;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

public class CandyDoneFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.text)
    TextView text;

    private String imagePath;

    @BindView(R.id.selfie)
    CardView selfie;

    @BindView(R.id.edit)
    CardView edit;

    private AppUtilityMethods utilityMethods;

    private InterstitialAd interstitialAd;

    /**
     * Loads the interstitial with the application context so it can be shown later by returnToMain
     * or onClick once isLoaded reports ready. Any exception is dropped here, which can leave
     * interstitialAd null, so every later use of it also sits inside a try block.
     */
    private void loadInterstitialAd() {
        try {
            interstitialAd  = new InterstitialAd(getActivity().getApplicationContext());
            interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }catch (Exception e){
        }
    }

    /**
     * The key "frameLayout" must match the one read in onCreate. Pass the result to setArguments
     * before the fragment is added, because onCreate calls getArguments() with no null check.
     */
    public static Bundle createArguments(String imagePath){
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout",imagePath);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.share);
        ((BaseActivity) getActivity()).setDoneItemVisible(false);
        ((BaseActivity) getActivity()).setHomeItemVisible(true);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.frag_done, container, false);

        // A failure to find or load the banner is caught, so the screen still appears without the
        // ad.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView)v.findViewById(R.id.adView);
            adView.loadAd(adRequest);
        }catch (Exception e){
        }
        //need to load interstitial ad
        loadInterstitialAd();

        // The @BindView fields stay null until this call, and onViewCreated runs only after this
        // method returns, so it can use imageView and text.
        ButterKnife.bind(this,v);
        return v;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing CandyMainActivity instead of
     * stacking a new copy. The ad is shown only if it has finished loading, so the navigation
     * never waits on it.
     */
    public void returnToMain(){
        Intent i = new Intent(getActivity(), CandyMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(i);

         //need to show interstitial ad
        try {
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments().getString("frameLayout");
        utilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder colour fills the view until Glide has decoded the file at imagePath.
        Glide.with(getActivity())
                .load(imagePath)
                .placeholder(R.color.black_alpha)
                .into(imageView);

        // The raw file path itself is displayed as the caption.
        text.setText(imagePath);
    }

    @OnClick({
            R.id.selfie,
            R.id.edit,
            R.id.share,
            R.id.shareFacebook,
            R.id.sharewhatsapp,
            R.id.shareInsta,
            R.id.shareSnapchat,
            R.id.shareTwitter,
            R.id.shareLine,
            2131755234,
            2131755238
    })
    protected void onClick(View v){
        // selfie and edit both go back to CandyMainActivity and differ only in the "data" extra, 1
        // for selfie and 2 for edit. Every other handled id passes imagePath to a share helper.
        switch (v.getId()){
           case R.id.selfie:
                Intent i = new Intent(getActivity(), CandyMainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("data",1);
                getActivity().startActivity(i);

                try {
                    if(interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }catch (Exception e){
                }
                break;
           case R.id.edit:
               Intent in = new Intent(getActivity(), CandyMainActivity.class);
               in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               in.putExtra("data",2);
               getActivity().startActivity(in);

               try {
                   if(interstitialAd.isLoaded()) {
                       interstitialAd.show();
                   }
               }catch (Exception e){
               }
               break;
            case R.id.share: {
                // The generic share passes null where the app-specific helpers below pass
                // imageView.
                utilityMethods.shareImage(getActivity(), imagePath, null);
                break;
            }
            case R.id.shareSnapchat: {
                utilityMethods.shareToSnapchat(getActivity(), imagePath, imageView);
                break;
            }
            case R.id.shareLine: {
                utilityMethods.shareToLine(getActivity(), imagePath, imageView);
                break;
            }
            case R.id.shareInsta: {
                utilityMethods.shareToInstagram(getActivity(), imagePath, imageView);
                break;
            }
            case R.id.sharewhatsapp: {
                utilityMethods.shareToWhatsapp(getActivity(), imagePath, imageView);
                break;
            }
            case R.id.shareFacebook: {
                utilityMethods.shareToFacebook(getActivity(), imagePath, imageView);
                break;
            }
            case R.id.shareTwitter: {
                utilityMethods.shareToTwitter(getActivity(), imagePath, imageView);
                break;
            }
        }
    }
}
