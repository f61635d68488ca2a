package com.branofen.picacomicpreedition.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers shared by the screens: display size, share and open intents, text clean-up for
 * URLs and server times, and file work for the downloads.
 */
public class Tools {

    public static final String TAG = "Tools";

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Cover URLs may hold spaces, which are not valid in a URL: "a b.jpg" becomes "a%20b.jpg".
     */
    public static String replaceStringSpace(String url) {
        return url == null ? null : url.replace(" ", "%20");
    }

    /**
     * The server's time, e.g. "2016-03-01T12:34:56.000Z", as "2016-03-01 12:34:56".
     */
    public static String replaceTimeStamp(String timeStamp) {
        if (timeStamp == null) {
            return "";
        }
        String time = timeStamp.replace("T", " ").replace("Z", "");
        int fraction = time.lastIndexOf('.');
        return fraction > 0 ? time.substring(0, fraction) : time;
    }

    public static void DeleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Fetches url into file. Returns whether the whole file arrived; a failed download leaves no
     * file behind.
     */
    public static boolean downloadFile(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
