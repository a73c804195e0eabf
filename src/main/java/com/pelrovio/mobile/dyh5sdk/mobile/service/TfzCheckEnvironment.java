/*
 * Lazily created singleton that passes download start, file-path lookup, connection lookup and
 * stop requests to one shared TfzUpdateManageAllNet. Each request is keyed by the download id that
 * startUpdate returns.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class TfzCheckEnvironment {

	private static TfzCheckEnvironment instance;
	/**
	 * This field is static but is assigned in the private constructor, so it exists only after
	 * getInsatnce has been called once.
	 */
	private static TfzUpdateManageAllNet manageNet;
	
	public static TfzCheckEnvironment getInsatnce(){
		if(instance == null){
			instance = new TfzCheckEnvironment();
		}
		return instance;
	}
	
	private TfzCheckEnvironment(){
		manageNet = new TfzUpdateManageAllNet();
	}
	
	public String getFilePath(int downloadId){
		
		return manageNet.getFilePath(downloadId);
	}
	
	public HttpURLConnection getURLConnection(int downloadId){
		
		return manageNet.getConnection(downloadId);
	}
	
	/**
	 * The handler is handed to stopURLConnection together with the id, so the stop can report
	 * through the same handler the download used.
	 */
	public void clearUrlConnection(int downloadId,TfzUpdateHandler msgHandler){
		
		manageNet.stopURLConnection(downloadId, msgHandler);
	}
	
	public int startUpdate(String url, String path,boolean isOnNetWorkDownload,HashMap<String, Object> header
			,TfzUpdateHandler handler,Context context){
		
		return manageNet.startDownload(url, path, isOnNetWorkDownload, header, handler ,context);
	}
	
}
