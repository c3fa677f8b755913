/*
 * Shows a grid of birthday card templates drawn from three sources: bundled asset thumbnails,
 * folders already saved under the app's files directory, and entries listed by a remote service.
 * onCreateView fills frameList and videos in that order, so assets come first and saved folders
 * follow, then builds the adapter over frameList. A background request later appends remote
 * entries to videos and rebuilds the adapter over that list. Tapping an available entry opens the
 * greeting editor with either an asset position or a folder path. Tapping any other entry plays a
 * rewarded video ad, and once the reward is granted the template is downloaded, after which
 * onDownloadCompleted opens the editor.
 */
package com.telmebex.namebirthdaycard.FragmentFol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telmebex.namebirthdaycard.Telmebex_FrameDataLoaded;
import com.telmebex.namebirthdaycard.Telmebex_FrameDownloadListener;
import com.telmebex.namebirthdaycard.Telmebex_GreetingPhotoActivity;
import com.telmebex.namebirthdaycard.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard extends Fragment implements Telmebex_FrameDataLoaded, Telmebex_FrameDownloadListener {

    /**
     * Entries for the first adapter; onFrameLoaded also appends server thumbnails here.
     */
    ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList = new ArrayList<>();
    int pos = 0;
    String names[];
    String sub_cat = "";
    String folderName;
    /**
     * List that taps are resolved against: asset entries, then saved folders, then server entries
     * not yet saved locally, appended in getVideoList.
     */
    private ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> videos;
    GridView pipgridview;
    ImageLoader imgLoader;
    /**
     * Full asset paths of the bundled thumbnails; its length marks where asset positions end in
     * itemClickOnGrid.
     */
    String magazineAssetData[];
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Names of folders already saved locally, used to skip server entries that were already
     * downloaded.
     */
    ArrayList<String> offlineFolderList;
    COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter adapter;
    private String pass = "YOUR_SERVER_PASSWORD";
    Context context;

    public COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard() {
        offlineFolderList = new ArrayList<>();
        videos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.img_grid, container, false);
        context = getContext();
        // The lists are fields of the fragment instance, so they are cleared here to keep a
        // recreated view from appending duplicates.
        frameList.clear();
        videos.clear();
        offlineFolderList.clear();
        // Initializes the ad SDK with the reward unit id and starts loading an ad early, so one
        // may be ready by the time a locked template is tapped.
        MobileAds.initialize(context, getString(R.string.admob_reward_birthdaycard_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.isLoaded();
        loadRewardedVideoAd();
        findById(view);
        sub_cat = "Birthday Card";
        // Asset entries are added before saved folders, so their indices 0 to length-1 match the
        // positions later passed to the editor as asset indexes.
        getAssetPhotoArtName("Bday Card");
        // Saved templates live at filesDir/Birthday Card/<folder>/; the directory is created on
        // first run so it can be listed.
        File file = new File(getActivity().getFilesDir() + "/" + sub_cat);
        if (!file.exists()) {
            file.mkdirs();
        }
        // listFiles returns null when the path cannot be read as a directory, hence the null
        // check.
        File[] list = file.listFiles();
        if (list != null) {
            for (File path : list) {
                frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("file://" + path.getAbsolutePath() + "/thumb.jpg", true));
                videos.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("file://" + path.getAbsolutePath() + "/thumb.jpg", true));
                // Keeps only the last path segment, the folder name; for example a path ending in
                // Birthday Card/card7 gives card7.
                offlineFolderList.add(path.getAbsolutePath().split("/")[path.getAbsolutePath().split("/").length - 1]);
            }
        }
        // The image loader must be set up before it is handed to the adapter.
        initImageLoader();
        // Starts the asynchronous server lookup, whose result arrives later in
        // LoadVideoTask.onPostExecute.
        initData();
        adapter = new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter(getActivity(), this, frameList, imgLoader);
        pipgridview.setAdapter(adapter);
        return view;
    }

    void findById(View view) {
        pipgridview = (GridView) view.findViewById(R.id.PipGrid);
    }

    void getAssetPhotoArtName(String name) {

        String newFileName = "MyArt/" + name + "_thumb";

        try {
            magazineAssetData = getActivity().getAssets().list(newFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < magazineAssetData.length; i++) {

            magazineAssetData[i] = newFileName + "/" + magazineAssetData[i];
            frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("assets://" + magazineAssetData[i], true));
            videos.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("assets://" + magazineAssetData[i], true));

        }

    }

    /**
     * Configures the shared ImageLoader singleton with memory and disc caching, RGB_565 bitmaps at
     * 2 bytes per pixel, a 400 ms fade-in, and a weak-reference memory cache.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        ImageLoaderConfiguration cfg = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(cfg);
    }


    /**
     * Handles a tap by grid position, looked up in videos rather than frameList.
     */
    public void itemClickOnGrid(final int position) {
        final COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame = videos.get(position);
        File file = new File(frame.FramePath);
        if (frame.IsAvailable) {
            Intent intent = new Intent(getActivity(), Telmebex_GreetingPhotoActivity.class);
            // Positions below the asset count are bundled templates passed by index; later
            // positions are saved folders passed as the directory holding thumb.jpg, and both use
            // the same canvas asset folder name.
            if (position < magazineAssetData.length) {
                intent.putExtra("fromAsset", true);
                intent.putExtra("nam", "MyArt/" + "Bday Card" + "_canvas");
                intent.putExtra("position", position);
            } else {
                intent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
                intent.putExtra("nam", "MyArt/" + "Bday Card" + "_canvas");
            }
            startActivity(intent);
            // The result is set and the hosting activity closed after the editor has been started.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {

            // Locked entries need a watched ad; the listener is set right before show so the
            // reward applies to the frame that was tapped.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Starts loading the next ad so another locked template can be unlocked
                        // later.
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // Removing /thumb.jpg gives the remote folder URL; check is false, so the
                        // downloader uses the jpg file set and saves into the sub_cat folder.
                        new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_DownloadCakeFrame(getActivity(), COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard.this, frame.FramePath.replace("/thumb.jpg", ""), sub_cat, false).execute();
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {

                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });
                mRewardedVideoAd.show();
            } else {
                Toast.makeText(getContext(), "Ad not loaded", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onDownloadStarted(String status) {

    }

    /**
     * Opens the editor on the folder just saved, returning early when the fragment is no longer
     * attached to an activity.
     */
    @Override
    public void onDownloadCompleted(String folderName) {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), Telmebex_GreetingPhotoActivity.class);
        intent.putExtra("dirPath", folderName);
        intent.putExtra("nam", "MyArt/" + "Bday Card" + "_canvas");
        getActivity().setResult(Activity.RESULT_OK, intent);
        startActivity(intent);
    }

    /**
     * For each name, scans frameList for an entry whose parent folder has that name, and adds
     * names with no match as locked server thumbnails. The flag is reset on each non-matching
     * frame, so only a break on a match leaves it true. Spaces in type become %20, so "Bday Card"
     * becomes "Bday%20Card", and this value also overwrites sub_cat, which the downloader later
     * uses as its folder name.
     */
    @Override
    public void onFrameLoaded(String[] names, String category, String type) {
        Boolean isAvailable = false;
        for (int i = 0; i < names.length; i++) {
            for (COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame :
                    frameList) {
                if (new File(frame.FramePath).getParentFile().getName().equals(names[i])) {
                    isAvailable = true;
                    break;
                } else {
                    isAvailable = false;
                }
            }
            if (!isAvailable) {
                sub_cat = type.replaceAll(" ", "%20");
                String path = "http://www.cardserver.example/" + category + "/" + sub_cat + "/" + names[i] + "/thumb.jpg";
                Log.d("name", "" + names[i]);
                frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel(path, isAvailable));
            }
        }
        adapter.notifyData(frameList);

    }


    @Override
    public void onFrameLoaded(String[] name) {
        Log.e("AAA", "Loaded");
    }

    @Override
    public void isOnline(boolean isOnline) {

    }

    @Override
    public void isInternetNotAvailable() {
    }

    @Override
    public void onDownloadInterrupted() {

    }

    /**
     * Needs both a connection and a Firebase instance id token, which LoadVideoTask sends to the
     * server; either failure shows a toast.
     */
    private void initData() {
        if (isOnline(getActivity())) {
            FirebaseApp.initializeApp(getActivity());
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    new LoadVideoTask().execute(instanceIdResult.getToken());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    error("No Internet Connection. Please try again..");
                }
            });
        } else {
            error("No Internet Connection. Please try again..");
        }
    }

    /**
     * Counts only Wi-Fi or mobile networks as online, so another active network type returns
     * false.
     */
    public boolean isOnline(Context context) {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiDataAvailable = networkInfo.isConnected();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileDataAvailable = networkInfo.isConnected();
            }
        }
        return wifiDataAvailable || mobileDataAvailable;
    }

    /**
     * Posts the package name, token and password as a form and returns the response body, or null
     * for an empty token, a non-success status or an IO error.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... param) {
            if (param[0] != null && !param[0].toString().equalsIgnoreCase("")) {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("package", "Birthday_Card_Square")
                        .add("token", param[0].toString())
                        .add("password", pass)
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.cardserver.example/getvideostatus.php")
                        .post(formBody)
                        .build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        // The response is closed before throwing so its connection is released;
                        // the exception is caught below and the task returns null.
                        throw new IOException("Unexpected code " + response);
                    } else {
                        return response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;
            if (result != null) {
                Log.d("RESPONE_RESPONE", result);
                getVideoList(result);
                // Rebuilds the adapter over videos, which now also holds the server entries,
                // replacing the adapter over frameList.
                adapter = new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter(getActivity(), COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard.this, videos, imgLoader);
                pipgridview.setAdapter(adapter);
            } else {
                error("Network Error");
            }
        }

        /**
         * Expects {"data":{"posts":[{"file_name":...}]}}. Each file_name whose last path segment
         * matches a saved folder is skipped, and the rest are added as locked entries; for example
         * a URL ending in /card7 is skipped when card7 was already saved.
         */
        private void getVideoList(String response) {
            JSONObject object = null;
            try {
                object = new JSONObject(response).getJSONObject("data");
                if (object != null) {
                    JSONArray array = object.getJSONArray("posts");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String file_name = obj.getString("file_name");
                        if (!offlineFolderList.contains(file_name.split("/")[file_name.split("/").length - 1])) {
                            videos.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel(file_name, false));
                        }
                    }
                } else {
                    error("Network Error");
                }

            } catch (JSONException e) {
                error("Network Error");
            }

        }
    }

    private void error(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests a new rewarded ad for the same unit id used at initialization.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_birthdaycard_id),
                new AdRequest.Builder().build());
    }
}
