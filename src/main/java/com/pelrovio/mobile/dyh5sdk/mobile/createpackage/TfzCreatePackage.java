/*
 * Copies the bundled asset WXPayEntryActivity.txt into the app's private files directory as
 * WXPayEntryActivity.java, using one shared instance that is created lazily. createPackage hands
 * off to wirteData, which opens the asset through getInputStr, copies it in 1 KB chunks and closes
 * both streams in finally. I/O failures are logged and swallowed, so the caller gets no signal of
 * success or failure.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TfzCreatePackage {

    private final String TAG = "TfzCreatePackage";
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static TfzCreatePackage mCreatePackage = null;

    /**
     * Synchronized so that two threads calling this for the first time still get the same
     * instance.
     */
    public static synchronized TfzCreatePackage getInstance(){
        if(mCreatePackage == null){
            mCreatePackage = new TfzCreatePackage();
        }
        return mCreatePackage;
    }

    public void createPackage(Activity mContext){
        wirteData(mContext);
    }

    private void wirteData(Activity mContext){
        InputStream mIStream = null;
        OutputStream mOStream = null;
        try {
            mIStream = getInputStr(mContext);
            // Returning here when the asset can't be opened means no empty output file is created.
            if (mIStream == null) {
                return;
            }
            // FileOutputStream truncates an existing file, so each call replaces the previous
            // copy.
            mOStream = new FileOutputStream(mContext.getFilesDir() + "/WXPayEntryActivity.java");
            byte[] buff = new byte[1024];
            int leng = 0;
            // Only leng bytes are written because the last read can be short, e.g. a 2500-byte
            // asset is read as 1024, 1024 and 452 bytes, and -1 marks the end.
            while((leng = mIStream.read(buff)) != -1) {
                mOStream.write(buff, 0, leng);
            }
            Log.i(TAG,"写入完成！");
        } catch (FileNotFoundException e) {
            Log.i(TAG, "IO异常！");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "IO异常！");
            e.printStackTrace();
        } finally {
            try {
                if (mIStream != null) mIStream.close();
                if (mOStream != null) mOStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened, and the caller then writes nothing.
     */
    private InputStream getInputStr(Activity tContext){
        AssetManager assetManager = tContext.getAssets();
        try{
            return assetManager.open("WXPayEntryActivity.txt");
        }catch (IOException e){
            Log.i(TAG, "出异常了");
        }
        return null;
    }


    private File getOutputFile(Activity tContext){
        // Builds a relative path from the package name, e.g. com.example.app becomes
        // com/example/app/wxapii/; mkdir creates only the last level, not missing parents.
        String desPath = tContext.getPackageName().replace(".", "/") + "/" + "wxapii" + "/";
        File desDir = new File(desPath);
        Log.i(TAG, "desPath=" + desPath);
        if (!desDir.exists()){
            desDir.mkdir();
        }
        File dirFile = new File("");
        Log.i(TAG, "dirFile=" + dirFile.toString());
        return dirFile;
    }
}
