/*
 * Fragment that fills a grid with birthday cake frames. Frames already downloaded under
 * filesDir/cakeandroid come first and are marked available. Frames from the remote listing with no
 * local folder of the same name are appended as not available. itemClickOnGrid opens
 * Telmebex_GreetingPhotoActivity for an available frame, or starts Telmebex_DownloadCakeFrame into
 * cakeandroid for any other; onDownloadCompleted then opens the same activity with the downloaded
 * folder and finishes the host activity.
 */
package com.telmebex.namebirthdaycard;

import telmebex.myname.anniversaryadapter.Telmebex_OnlineImageAdapter;
import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public   class Telmebex_GreetingOnlineActivity extends Fragment implements Telmebex_FrameDataLoaded, Telmebex_FrameDownloadListener {
    ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList = new ArrayList();
    Telmebex_OnlineImageAdapter adapter;
    ImageLoader imgLoader;
    int pos=0;
    GridView pipgridview;
    Context cn;
    String FolderName="";
    String []magazineAssetData;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_greeting_online,container,false);
        cn=getActivity();
        // Cleared so that recreating the view does not duplicate entries in the list the fragment
        // keeps.
        frameList.clear();
        FolderName ="Birthday Card sq";
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findById(v);
        String cakeFrameFolder=getActivity().getFilesDir() + "/" +"cakeandroid";
        File cakeFolder =new File(cakeFrameFolder);
        if(!cakeFolder.exists()){
            cakeFolder.mkdirs();
        }
        // Each entry in cakeandroid becomes one available frame, whose thumbnail is taken as
        // thumb.png inside it.
        File[] cakeFolderFrames = cakeFolder.listFiles();
        if(cakeFolderFrames !=null){
            for (File cakeFolderFrame : cakeFolderFrames) {
                frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel("file://" + cakeFolderFrame.getAbsolutePath() + "/thumb.png", true));
            }
        }
        // The listing task starts before the adapter exists. This works because its onPostExecute
        // is posted to the main thread and runs only after onCreateView returns.
        new Telmebex_GetFrames(getActivity(),pos,this).execute();
        initImageLoader();
        adapter=new Telmebex_OnlineImageAdapter(cn,frameList, imgLoader);
        pipgridview.setAdapter(adapter);
        return v;
    }

    private void initImageLoader() {
        // Images load as RGB_565 with disk and memory caching and a 400 ms fade-in. The weak
        // memory cache lets the garbage collector reclaim cached bitmaps.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc().cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                cn)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }


    void findById(View v){
        pipgridview= (GridView)v.findViewById(R.id.PipGrid);
    }
    public void itemClickOnGrid(int position) {
        COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame = frameList.get(position);
        File selectedFrameFile = new File(frame.FramePath);
        if (frame.IsAvailable) {
            Intent intent = new Intent(cn, Telmebex_GreetingPhotoActivity.class);
            intent.putExtra("dirPath", selectedFrameFile.getParentFile().getAbsolutePath());
            startActivity(intent);
            getActivity().finish();
        } else {
            // Strips the thumbnail name to get the remote folder:
            // .../birthdaycake/frame7/thumb.png becomes .../birthdaycake/frame7, which the
            // download task stores under cakeandroid/frame7.
            String downloadFrameFolder = frame.FramePath.replace("/thumb.png", "");
            new Telmebex_DownloadCakeFrame(getActivity(), downloadFrameFolder,"cakeandroid",this).execute();
        }
    }

    /**
     * Compares each listed name with the parent folder name of every frame already in the list. A
     * match stops the inner loop, and only unmatched names are appended. Example: a local frame1
     * and a listing of {frame1, frame2} append only frame2. A repeated listing name is added once,
     * because its first copy is already in the list by then.
     */
    @Override
    public void onFrameLoaded(String[] folderNames) {
        Boolean isAvailable=false;
        for (int i = 0; i < folderNames.length; i++) {
            for (COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame : frameList) {
                File f = new File(frame.FramePath);
                String sf = f.getParentFile().getName();
                if (sf.equals(folderNames[i])) {
                    isAvailable=true;
                    break;
                }else{
                    isAvailable=false;
                }
            }
            if(!isAvailable){
                String path = "http://frames.example/a_pip/birthdaycake/"+folderNames[i]+"/thumb.png";
                frameList.add(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel(path,false));
            }
        }
        adapter.notifyData(frameList);

    }

    @Override
    public void onFrameLoaded(String[] folderNames, String localPath, String OnlinePath) {
        Log.e("AAA","");
    }

    @Override
    public void onDownloadStarted(String name) {

    }

    @Override
    public void onDownloadCompleted(String path) {
        // The download can finish after the fragment is detached, when getActivity() is null.
        if (getActivity() == null) return;
        Intent intent = new Intent(cn, Telmebex_GreetingPhotoActivity.class);
        intent.putExtra("dirPath", path);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * No reaction here; the download task still dismisses its progress dialog in onPostExecute.
     */
    @Override
    public void onDownloadInterrupted() {

    }

    @Override
    public void isInternetNotAvailable() {

    }

    /**
     * Nothing happens when offline, so the grid shows only the locally stored frames.
     */
    @Override
    public void isOnline(boolean isOnline) {

    }
}
