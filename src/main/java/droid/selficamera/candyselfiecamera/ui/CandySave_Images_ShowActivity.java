/*
 * Shows the photos saved in the "CandySelfiCamera" subfolder of the public Pictures directory as a
 * grid. onCreate sets up the shared image loader and the banner ad, then starts LoadImagesTask,
 * which lists the files on a worker thread and gives the paths to CandyMyImageAdpter. Tapping a
 * cell opens CandyImage_Activity with that file's path in the "imageID" extra and closes this
 * screen. The field imagePaths is shared by the task and the click listener, so a tap reads from
 * whatever list the task last assigned.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import droid.selficamera.app.R;

import java.io.File;
import java.util.ArrayList;

public class CandySave_Images_ShowActivity extends Activity {
	File[] imageFiles;
	CandyMyImageAdpter adapter;
	ArrayList imagePaths;
	ArrayList pathList = new ArrayList();
	GridView gridView;
	ImageButton backButton;
	DisplayImageOptions displayOptions;

	/**
	 * Sets up the process-wide ImageLoader singleton. LIFO order loads the most recently requested
	 * image first, disk cache files get MD5-derived names, and memory keeps only one size per
	 * image. CandyStickeradapter.initImageLoader also calls init on the same singleton.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Runs on the AsyncTask worker thread. Creating the folder when it is missing means a first
	 * run gives an empty list. Paths are appended to the field pathList, which is not cleared
	 * here, and that same list is returned.
	 */
	public ArrayList loadImagePaths() {
		File parentDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CandySelfiCamera");
		// mkdirs creates the Pictures directory too if it is absent.
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		if (parentDir.isDirectory()) {
			imageFiles = parentDir.listFiles();
			for (int i = 0; i < imageFiles.length; i++) {
				pathList.add(imageFiles[i].getAbsolutePath());
			}
		}
		return pathList;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initImageLoader(getApplicationContext());
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(-16711936)
				.showImageOnFail(-16777216).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.activity_save__images__show);
		// Any exception from finding the AdView or loading the ad is swallowed, so the gallery
		// still opens without the banner.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		;
		backButton = (ImageButton) findViewById(R.id.btn_back_image);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		gridView = (GridView) findViewById(R.id.gridView1);
		// The grid has no items until onPostExecute sets an adapter, so the click listener below
		// cannot fire before the paths are loaded.
		new LoadImagesTask().execute();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						CandyImage_Activity.class);
				// The position indexes imagePaths, the same list the adapter was built from, so
				// cell n opens path n.
				intent.putExtra("imageID", (String) imagePaths.get(position));
				startActivity(intent);
				// Finishing here means Back from CandyImage_Activity does not return to this grid.
				finish();
			}
		});
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread. doInBackground then replaces
	 * imagePaths with the list from loadImagePaths. onPostExecute builds the adapter and dismisses
	 * the dialog on the UI thread.
	 */
	public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CandySave_Images_ShowActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			// This empty list only exists until doInBackground assigns the list returned by
			// loadImagePaths.
			imagePaths = new ArrayList();
			imagePaths.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			imagePaths = loadImagePaths();
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When the folder is empty, no adapter is set and the grid stays blank. The dialog is
			// dismissed either way.
			if (imagePaths.size() >= 1 && imagePaths != null) {
				adapter = new CandyMyImageAdpter(
						CandySave_Images_ShowActivity.this, imagePaths);
				gridView.setAdapter(adapter);
			}
			progressDialog.dismiss();
		}
	}
}
