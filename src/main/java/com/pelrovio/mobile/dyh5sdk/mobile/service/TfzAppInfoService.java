/*
 * Lists installed packages with their label, package name and version, and marks each one as a
 * user app when it is not a system app or is an updated system app. getAppInfoThread runs the same
 * scan on a new thread, using a fresh instance built from the same context, and keeps only the
 * user apps in a local list.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrovio.mobile.dyh5sdk.sdk.net.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class TfzAppInfoService {

	private Context context;
	private PackageManager pm;

	public TfzAppInfoService(Context context){
		this.context = context;
		pm = context.getPackageManager();
	}
	
	public List<AppInfo> getAppInfos(){
		List<ApplicationInfo> appInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<AppInfo> list = new ArrayList<AppInfo>();
		for(ApplicationInfo appInfo : appInfos){
			AppInfo info = new AppInfo();
			info.setApp_name(appInfo.loadLabel(pm).toString());
			String packname = appInfo.packageName;
			info.setPackagename(packname);
			try {
				// If the version lookup throws NameNotFoundException, the stack trace is printed
				// and the entry is still added, just without a version.
				info.setApp_version(pm.getPackageInfo(packname, 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			boolean isUserApp = filterApp(appInfo);
			info.setUserApp(isUserApp);
			list.add(info);
		}
		return list;
	}

	// Updated system apps and non-system apps count as user apps
	public boolean filterApp(ApplicationInfo info) {
		// This check comes first because an updated system app also carries FLAG_SYSTEM, which the
		// second check alone would reject.
		if((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){
			return true;
		}else if((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
			return true;
		}
		return false;
	}
	
	public void getAppInfoThread(){
		
		Thread appinfoThread = new Thread(){
			
			@Override
			public void run() {
				
				// A separate instance performs the scan on this thread, so getAppInfos does not
				// run on the caller's thread.
				TfzAppInfoService service = new TfzAppInfoService(context);
				List<AppInfo> appInfos = service.getAppInfos();
				List<AppInfo> list = new ArrayList<AppInfo>();
				for(AppInfo app : appInfos){
					if(app.isUserApp()){
						list.add(app);
					}
				}
				
			}
		};
		appinfoThread.start();
		
	}
}
