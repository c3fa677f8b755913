/*
 * Shows frame thumbnails in a grid of square cells, each sized from half the screen width, and
 * loads each image through Universal Image Loader. The adapter keeps its own copy of the frame
 * entries. The constructor fills that copy and notifyData replaces it, which also redraws the
 * grid. getView binds a recycled or newly inflated cell, picks the image path from the entry's
 * IsAvailable flag and sends taps to b_card.itemClickOnGrid with the cell's position.
 */
package com.telmebex.namebirthdaycard.FragmentFol;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmebex.namebirthdaycard.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter extends BaseAdapter {

	/**
	 * The adapter's own list: the constructor and notifyData copy entries into it, so changes to
	 * the caller's list are not shown until notifyData is called.
	 */
	ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> photoartList = new ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel>();

	private LayoutInflater mInflater;
	ImageLoader imgLoader;
	private Context mContext;
	int width, height;
	int no = 0;
	COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard b_card;

	public COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter(Context mContext,
			COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard b_card,
			ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> photoartNames,
			ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(mContext);
		photoartList.addAll(photoartNames);
		this.mContext = mContext;
		this.b_card = b_card;
		this.imgLoader = imgLoader;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Cell size is half the screen width in pixels; on a 1080 px wide screen width is 540, and
		// getView makes each cell 538 x 538.
		width = dm.widthPixels / 2;
		height = width + 85;
		// The click handler in getView only forwards taps while no holds 2.
		no = 2;

	}

	@Override
	public int getCount() {
		return photoartList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the list position.
		return position;
	}

	/**
	 * Caches a cell's child views in the view's tag so recycled cells skip findViewById.
	 */
	class ViewHolder {

		ImageView icon, iv_download;
		TextView title;
		LinearLayout mylin;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// The view is inflated and sized only when none is recycled; recycled views keep the size
		// set here.
		if (convertView == null) {
			// The view is inflated with no parent, so its layout params are set explicitly on the
			// next lines.
			convertView = mInflater.inflate(R.layout.vsonlinegid, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width - 2, width - 2);
			convertView.setLayoutParams(params);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);
			holder.iv_download = (ImageView) convertView
					.findViewById(R.id.iv_download);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The options are rebuilt on each bind. resetViewBeforeLoading stops a recycled cell from
		// showing its old image, back_img shows while loading or for an empty URI, and RGB_565
		// uses 2 bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.back_img).cacheInMemory(true)
				.showImageOnLoading(R.drawable.back_img).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(photoartList.get(position).FramePath,
				holder.icon, options);

		// Available entries load FramePath as given; others append "/thumb.jpg", so an entry "x"
		// loads "x/thumb.jpg".
		if (photoartList.get(position).IsAvailable) {
			imgLoader.displayImage(photoartList.get(position).FramePath,
					holder.icon, options);
			System.out.println("PATH : Offline Path : "
					+ photoartList.get(position).FramePath + "/thumb.png");
		} else {
			imgLoader.displayImage(photoartList.get(position).FramePath
					+ "/thumb.jpg", holder.icon, options);
		}

		// iv_download ends up hidden in either branch.
		if (photoartList.get(position).IsAvailable) {
			holder.iv_download.setVisibility(View.GONE);
		} else {
			holder.iv_download.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind and captures the current position, so a
		// recycled view reports the position it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (no == 2) {

					b_card.itemClickOnGrid(position);
				}
			}
		});

		return convertView;
	}

	public void notifyData(
			ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> photoartNames) {
		// Clearing before addAll replaces the contents rather than appending to them;
		// notifyDataSetChanged then makes the grid rebind.
		this.photoartList.clear();
		this.photoartList.addAll(photoartNames);
		notifyDataSetChanged();
	}

}
