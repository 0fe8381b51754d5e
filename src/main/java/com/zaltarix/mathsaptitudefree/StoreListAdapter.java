/*
 * Shows a Gson JSON array of store entries as list rows, one element per row in array order. Each
 * element is read as an object whose id, name, description and image fields fill a freshly
 * inflated store_item row. The constructor loads a font from assets and builds the image display
 * options. getView applies that font to both text views of every row and passes the options with
 * each image string to the shared image loader.
 */
package com.zaltarix.mathsaptitudefree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class StoreListAdapter extends BaseAdapter {
	private JsonArray storeList;
	DisplayImageOptions options;
	private Context context;
	private Typeface custom_font;

	public StoreListAdapter(JsonArray storeList, StoreActivity context) {
		this.storeList = storeList;
		this.context = context;
		// Loaded once and reused for every row; if the asset path is missing, font creation throws
		// and the adapter cannot be built.
		custom_font = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/majallab.ttf");
		initImageLoader();
	}

	@Override
	public int getCount() {
		return storeList.size();
	}

	@Override
	public Object getItem(int position) {
		return storeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void initImageLoader() {
		// Images are cached in memory and on disk, decoded at two bytes per pixel and scaled to
		// the target view; new Handler() binds to the calling thread's looper, so the adapter must
		// be built on a thread that has one, such as the main thread.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler())
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// The first adapter initialises the loader; later calls leave it as it is.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemview = inflater.inflate(R.layout.store_item, null);
		TextView appname = (TextView) itemview.findViewById(R.id.appname);
		TextView appdescr = (TextView) itemview.findViewById(R.id.appdescr);
		ImageView appicon = (ImageView) itemview.findViewById(R.id.appicon);
		// Each element must be an object holding id, name, description and image; a missing key
		// makes get return null and the chained getter throws.
		itemview.setId(storeList.get(position).getAsJsonObject().get("id")
				.getAsInt());
		appname.setTypeface(custom_font);
		appname.setText(storeList.get(position).getAsJsonObject().get("name")
				.getAsString());
		appdescr.setTypeface(custom_font);
		appdescr.setTextColor(context.getResources().getColor(R.color.white));
		appdescr.setText(storeList.get(position).getAsJsonObject()
				.get("description").getAsString());
		ImageLoader.getInstance().displayImage(
				storeList.get(position).getAsJsonObject().get("image")
						.getAsString(), appicon, options);
		return itemview;
	}
}
