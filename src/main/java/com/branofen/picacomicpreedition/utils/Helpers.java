/*
 * Holds static helpers for WebView setup, for choosing and probing download directories, and for
 * checking whether the download service is running. getDirectory picks one base for new downloads.
 * It prefers the custom path from preferences, then the SECONDARY_STORAGE app folder, then the
 * primary external app folder or the external root. The lookup helpers probe the same four bases
 * in the same order for an existing file or folder. Several directory getters create folders as a
 * side effect and return an empty string when a location is unusable, which getDirectory treats as
 * absent.
 */
package com.branofen.picacomicpreedition.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branofen.picacomicpreedition.MyApplication;

import java.io.File;

public class Helpers {

    public static final String TAG = "Helpers";

    // A extended method with WebView.getSettings().setJavaScriptEnabled(true);
    public static void setTouchAdvWebview(WebView webview){
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,  String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the view is sent to a page bundled as a raw resource.
                view.loadUrl("file:///android_res/raw/page_not_found.html");
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A new-window request gets a fresh WebView passed back through the transport
                // message, and returning true tells WebView that a window was supplied.
                WebView mWebView =new WebView(view.getContext());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(mWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    // Method for getting the root external storage directory
    public static String getRootDirectory(){
        String path = "";
        PrintLog.error(TAG, "LOCAL DIRECTORY");
        // Returns the primary external storage root without checking writability; it serves as the
        // last fallback.
        path = Environment.getExternalStorageDirectory().toString();
        return path;
    }

    public static String getLocalDirectory(){
        String path = "";
        // The app folder under primary external storage is created if missing and returned only
        // when writable; otherwise the external root is returned.
        File newDir = new File(Environment.getExternalStorageDirectory().toString() +
                "/Android/data/" +
                MyApplication.getAppContext().getPackageName() +
                "/files");
        if(!newDir.exists()){
            newDir.mkdirs();
        }
        if(newDir.canWrite()){
            PrintLog.error(TAG, "LOCAL DIRECTORY ANDROID/DATA");
            path = Environment.getExternalStorageDirectory().toString() +
                    "/Android/data/" +
                    MyApplication.getAppContext().getPackageName() +
                    "/files";
        } else {
            path = getRootDirectory();
        }
        return path;
    }
    public static String getExternalDirectory(){
        String path = "";
        // Returns an empty string when the variable is unset or the folder cannot be written,
        // which getDirectory treats as no external storage.
        if (System.getenv("SECONDARY_STORAGE") == null) {
            path = "";
        } else {
            path = System.getenv("SECONDARY_STORAGE") +
            "/Android/data/" +
            MyApplication.getAppContext().getPackageName() +
            "/files";
            File newDir = new File(path);
            if(!newDir.exists()){
                newDir.mkdirs();
            }
            PrintLog.info(TAG, "getExternalDirectory = " + path);
            if(!newDir.canWrite()){
                path = "";
            }
        }
        return path;
    }
    public static String getCustomDirectory(){
        String path = "";
        SharedPreferences sharedPref = MyApplication.getAppContext().getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        // Get the path (if the user has chosen before)
        path = sharedPref.getString("CUSTOM_DOWNLOAD_PATH", "");
        File newDir = new File(path);
        // An empty preference means no path was chosen. A stored path is kept only if it exists,
        // is writable and can be entered, and otherwise becomes empty.
        if(path.equalsIgnoreCase("")){
            path = "";
        } else {
            if(newDir.exists() && newDir.canWrite() && newDir.canExecute()){
            } else {
                path = "";
            }
        }
        return path;
    }
    /**
     * Priority is the user-chosen path, then SECONDARY_STORAGE, then the primary app folder or
     * root.
     */
    public static String getDirectory(){
        String path = "";
        String externalPath = "";
        String customPath = "";
        // Both getters run before the choice is made, so the SECONDARY_STORAGE folder may be
        // created even when the custom path wins.
        externalPath = getExternalDirectory();
        customPath = getCustomDirectory();
        if(customPath.equalsIgnoreCase("")){
            if(externalPath.equalsIgnoreCase("")){
                path = getLocalDirectory();
            } else {
                path = externalPath;
            }
        } else {
            path = customPath;
        }
        return path;
    }
    // Method for checking the image exist or not, find out the path will go to
    public static String getLocalImageWithURL(String imgUrl){
        String path = "";
        // Check the url
        imgUrl = imgUrl.replace("http://media-host.example/assets/", "");
        File file = new File(getCustomDirectory(), imgUrl);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getExternalDirectory(), imgUrl);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getLocalDirectory(), imgUrl);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getRootDirectory(), imgUrl);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        // Empty when the image exists under none of the four bases.
        return path;
    }

    public static String getLocalComicDirectory(String comicDir){
        String path = "";
        // Check the directory
        File file = new File(getCustomDirectory(), comicDir);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getExternalDirectory(), comicDir);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getLocalDirectory(), comicDir);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        file = new File(getRootDirectory(), comicDir);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        return path;
    }

    public static boolean isDirectoryExist(String comicDir){
        // Uses the same probing order as above but also requires a directory, so a plain file with
        // that name does not count.
        boolean isExist = true;
        // Check the directory
        File file = new File(getCustomDirectory(), comicDir);
        if(file.exists() && file.isDirectory()){
            return isExist;
        }
        file = new File(getExternalDirectory(), comicDir);
        if(file.exists() && file.isDirectory()){
            return isExist;
        }
        file = new File(getLocalDirectory(), comicDir);
        if(file.exists() && file.isDirectory()){
            return isExist;
        }
        file = new File(getRootDirectory(), comicDir);
        if(file.exists() && file.isDirectory()){
            return isExist;
        }
        return false;
    }

    // Method for checking if specific service is already running
    public static boolean isMyServiceRunning(Context c) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many running services are listed; the match is on
        // DownloadingService's full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.branofen.picacomicpreedition.utils.DownloadingService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
