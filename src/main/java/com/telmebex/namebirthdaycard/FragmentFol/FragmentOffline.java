/*
 * Fills a grid with frame thumbnails from three sources, in this order. Bundled assets under
 * Magazine_thumb come first, then folders already saved under the app's cakeandroid directory,
 * then remote folders reported later through onFrameLoaded. Because assets come first, an index
 * below magazineAssetData.length marks an asset entry. A tapped entry that is available either
 * opens Telmebex_GreetingPhotoActivity or is returned as the activity result, depending on the
 * "okk" extra. A tapped entry that is not available is downloaded first, and onDownloadCompleted
 * then does the same thing with the saved folder.
 */
package com.telmebex.namebirthdaycard.FragmentFol;

import telmebex.myname.anniversaryadapter.Telmebex_ImageAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telmebex.namebirthdaycard.Telmebex_DownloadCakeFrame;
import com.telmebex.namebirthdaycard.Telmebex_FrameDataLoaded;
import com.telmebex.namebirthdaycard.Telmebex_FrameDownloadListener;
import com.telmebex.namebirthdaycard.Telmebex_GetFrames;
import com.telmebex.namebirthdaycard.Telmebex_GreetingsGridAcivity;
import com.telmebex.namebirthdaycard.Telmebex_GreetingPhotoActivity;
import com.telmebex.namebirthdaycard.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentOffline extends Fragment implements Telmebex_FrameDataLoaded,
		Telmebex_FrameDownloadListener {

	GridView pipgridview;
	Telmebex_ImageAdapter adapter;
	ImageLoader imgLoader;
	ImageView onlinecake;
	/**
	 * Asset thumbnail paths; its length is the boundary between asset entries and all later
	 * entries in frameList.
	 */
	String[] magazineAssetData;
	boolean dataon;

	/**
	 * Set from the "okk" intent extra; true means a chosen frame is returned to the caller as a
	 * result instead of being opened.
	 */
	boolean check;

	Context cn;

	ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList = new ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel>();
	int pos = 0;

	/**
	 * Folder segment of the remote thumbnail URLs; its spaces are encoded before use.
	 */
	String FolderName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.img_grid, container, false);
		cn = getActivity();
		// Fragment fields outlive its view, so the list is cleared to avoid duplicate entries when
		// the view is created again.
		frameList.clear();

		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		FolderName = "Birthday Card sq";
		check = getActivity().getIntent().getBooleanExtra("okk", false);

		findById(v);

		// Assets must be added before the local folders so that asset entries take indexes 0 to
		// length-1.
		getAssetPhotoArtName();

		File cakeFolder = new File(cn.getFilesDir()
				+ "/cakeandroid");
		if (!cakeFolder.exists()) {
			cakeFolder.mkdirs();
		}

		File[] folders = cakeFolder.listFiles();

		// listFiles returns null if the path is not a readable directory, hence the check.
		if (folders != null)
			for (File folder : folders) {
				// Each saved folder adds its thumb.jpg as a file URI and is marked available.
				frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("file://"
						+ folder.getAbsolutePath() + "/thumb.jpg", true));
			}

		// Remote folder names come back through onFrameLoaded(String[]), which appends entries and
		// refreshes the adapter.
		new Telmebex_GetFrames(getActivity(), pos, this).execute();
		// The shared ImageLoader instance must be set up before the adapter is given it.
		initImageLoader();
		adapter = new Telmebex_ImageAdapter(cn, frameList, imgLoader);
		pipgridview.setAdapter(adapter);

		return v;
	}

	void getAssetPhotoArtName() {
		try {
			magazineAssetData = cn.getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < magazineAssetData.length; i++) {
			magazineAssetData[i] = "Magazine_thumb/"
					+ magazineAssetData[i];
			frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("assets://"
					+ magazineAssetData[i], true));
		}
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				cn).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	/**
	 * For example, 3 dp at density 1.5 gives 4.5, which rounds to 5 px.
	 */
	public int dpToPx(int dp) {
		float density = cn.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	void findById(View v) {
		pipgridview = (GridView) v.findViewById(R.id.PipGrid);

		onlinecake = (ImageView) v.findViewById(R.id.onlinecake);

		onlinecake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Connectivity is checked at tap time; on success this activity finishes and the
				// grid activity opens with "online" set to true.
				dataon = isNetworkAvailable();
				if (dataon) {

					getActivity().finish();
					Intent i = new Intent(cn,
							Telmebex_GreetingsGridAcivity.class);
					i.putExtra("online", true);

					startActivity(i);
				} else {
					Toast.makeText(cn, "No internet! Please turn on internet",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	public void itemClickOnGrid(int pos, ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList) {

		// The list passed in replaces the fragment's list, and pos indexes into it.
		this.frameList = new ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel>(frameList);

		final COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frameModel = this.frameList.get(pos);
		File file = new File(frameModel.FramePath);

		if (frameModel.IsAvailable) {

			if (check) {
				Intent i = new Intent();

				// Asset entries are identified by index and sent as a position; other entries send
				// the folder that contains their thumbnail.
				if (pos < magazineAssetData.length) {
					i.putExtra("fromAsset", true);
					i.putExtra("position", pos);
				} else {
					i.putExtra("dirPath", file.getParentFile().getAbsolutePath());
				}

				getActivity().setResult(Activity.RESULT_OK, i);
				getActivity().finish();

			} else {

				Intent intent = new Intent(cn,
						Telmebex_GreetingPhotoActivity.class);

				if (pos < magazineAssetData.length) {
					intent.putExtra("fromAsset", true);
					intent.putExtra("position", pos);
				} else {
					intent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
				}

				startActivity(intent);

			}

		} else {

			// Removing "/thumb.jpg" from the thumbnail URL gives the folder URL, which is
			// downloaded into cakeandroid. The result arrives in onDownloadCompleted.
			Telmebex_DownloadCakeFrame fr = new Telmebex_DownloadCakeFrame(
					getActivity(), frameModel.FramePath.replace("/thumb.jpg",
							""), "cakeandroid", this);

			fr.execute();
		}
	}

	@Override
	public void onFrameLoaded(String[] folders) {

		boolean isAvailable = false;

		for (int i = 0; i < folders.length; i++) {

			// Only folders not already in the list get a remote thumbnail entry
			for (COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel f : frameList) {
				// An entry matches when its thumbnail's parent directory has the same name as the
				// remote folder; for example, ".../cakeandroid/f3/thumb.jpg" matches "f3".
				File file = new File(f.FramePath);
				if (file.getParentFile().getName().equals(folders[i])) {
					isAvailable = true;
					break;
				}
				isAvailable = false;
			}

			if (!isAvailable) {

				// "Birthday Card sq" becomes "Birthday%20Card%20sq"; repeating the replacement on
				// later calls changes nothing.
				FolderName = FolderName.replaceAll(" ", "%20");

				String url = "http://www.frames.example/a_birthdaycake/" + FolderName + "/"
						+ folders[i] + "/thumb.jpg";

				// Remote entries are marked unavailable, so tapping one starts a download.
				frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel(url, false));
			}

		}

		adapter.notifyData(frameList);
	}

	@Override
	public void onFrameLoaded(String[] folderNames, String folderName,
			String filePath) {
		Log.e("AAA", "");
	}

	@Override
	public void onDownloadStarted(String folderPath) {

	}

	@Override
	public void onDownloadCompleted(String dirPath) {
		// The fragment may already be detached when the download finishes, in which case
		// getActivity returns null.
		if (getActivity() == null) return;
		// As in itemClickOnGrid, check decides between returning the folder as a result and
		// opening the photo activity. In this method the current activity finishes in both cases.
		if (check) {
			Intent i = new Intent();
			i.putExtra("dirPath", dirPath);

			getActivity().setResult(Activity.RESULT_OK, i);
			getActivity().finish();

		} else {

			Intent intent = new Intent(cn, Telmebex_GreetingPhotoActivity.class);
			intent.putExtra("dirPath", dirPath);
			startActivity(intent);

			getActivity().finish();

		}

	}

	@Override
	public void onDownloadInterrupted() {

	}

	@Override
	public void isInternetNotAvailable() {

	}

	@Override
	public void isOnline(boolean isInternetOn) {

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) cn
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when there is an active network that reports itself connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
