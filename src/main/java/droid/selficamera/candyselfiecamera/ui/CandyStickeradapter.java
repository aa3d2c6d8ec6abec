/*
 * Adapter that shows sticker images bundled in the app's assets. The constructor stores the
 * sticker names and folder, sets up the shared ImageLoader with default display options, and gets
 * the layout inflater. getView then asks ImageLoader to load each sticker from its asset path into
 * the row's ImageView. Each item is the name string at its position, and item ids are the
 * positions themselves.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import droid.selficamera.app.R;

import java.util.ArrayList;

public class CandyStickeradapter extends BaseAdapter {
	class ViewHolder {
		ImageView imageView;
	}

	Context context;
	final int imageSize = 110;
	LayoutInflater inflater;
	ArrayList stickerNames;
	String stickerFolder;

	public CandyStickeradapter(Context context, ArrayList stickerNames,
			String folderName) {
		this.context = context;
		this.stickerNames = stickerNames;
		stickerFolder = folderName;
		initImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The display options become the loader's defaults, so displayImage calls without options use
	 * them. They show system drawables while loading, for an empty URI and on failure. They also
	 * apply EXIF orientation, decode as RGB_565, and scale each image to exactly the target view
	 * size, stretching it if needed. This method runs on every construction and calls init on the
	 * same singleton as CandySave_Images_ShowActivity.initImageLoader.
	 */
	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(android.R.drawable.stat_sys_download)
				.showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
				.showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();

		ImageLoader.getInstance().init(config);
	}

	public int getCount() {
		return stickerNames.size();
	}

	public Object getItem(int position) {
		return stickerNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated only when convertView is null. A recycled view already carries its holder in
	 * the tag, which is why the image is always reached through getTag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.stickerlistitem, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item);

			convertView.setTag(holder);
		}

		ImageLoader.getInstance().displayImage(
				new StringBuilder().append("assets://sticker/")
						.append(stickerFolder).append("/")
						.append((String) stickerNames.get(position)).toString(),
				((ViewHolder) convertView.getTag()).imageView);

		return convertView;
	}

}
