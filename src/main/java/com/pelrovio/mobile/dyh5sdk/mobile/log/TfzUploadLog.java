/*
 * Uploads each regular file in an app folder on external storage to an FTP server, using one
 * connection per file. uploadLogFile takes the host and port from the system property tfz.ftp or
 * the built-in defaults, lists the folder, and under a static lock calls ftpUpload for each file,
 * logging the result. ftpUpload connects, logs in, creates and enters the target directory, stores
 * the file under its own name, and disconnects in finally.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.log;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP需要步骤：
 * （1）登陆信息
 * （2）文件存放路径
 * （3）文件读取流、写入
 * */
public class TfzUploadLog {
	private static final String TAG = "TfzUploadLog";
	/**
	 * Makes concurrent uploadLogFile calls run their upload loops one at a time.
	 */
	private static Object lock = new Object();

	private static final String SERVER_URL = "203.0.113.10";	//ip
	private static final String DEFAULT_PORT = "21";			//默认端口
	private static final String PATH = "/var/www/html/falut/html/faultlog";//存放路径
	private static final String LOGIN_NAME = "<ftp-user>";			//登录名
	private static final String LOGIN_PASSWORD = "<ftp-password>";	//登录密码

	//FTP上传
	private static boolean ftpUpload(String ip, String port, String userName,String passWord, String ftpPath, String fileAbsolutePath,
			String uploadFileName) {
		FTPClient ftpClient = new FTPClient();

		boolean success = false;
		try {
			ftpClient.connect(ip, Integer.parseInt(port));

			success = ftpClient.login(userName, passWord);
			int reply = ftpClient.getReplyCode();
			// A failed login or a reply outside the 2xx range returns false; the finally block
			// still disconnects.
			if ((!success) || (!FTPReply.isPositiveCompletion(reply)))
				return false;

			// Neither result is checked, so the upload continues when the directory already
			// exists.
			ftpClient.makeDirectory(ftpPath);
			ftpClient.changeWorkingDirectory(ftpPath);
			ftpClient.setBufferSize(1024);
			ftpClient.setControlEncoding("UTF-8");
			ftpClient.enterLocalPassiveMode();

			// fileAbsolutePath must end with a separator, as uploadLogFile passes the root path
			// plus File.separator.
			try (FileInputStream is = new FileInputStream(fileAbsolutePath
					+ uploadFileName)) {
				success = ftpClient.storeFile(uploadFileName, is);
			}
		} catch (IOException e) {
			// 服务器连不上或传输出错时上传失败, 不让调用线程崩溃
			e.printStackTrace();
			success = false;
		} finally {
			try {
				ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				// A disconnect failure escapes to the caller as a RuntimeException, unlike
				// transfer IOExceptions, which only yield false.
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
		return success;
	}

	private static File getExternalRoot() {
		File dir = Environment.getExternalStorageDirectory();
		if (dir != null) {
			// A missing folder yields null, so uploadLogFile does nothing.
			dir = new File(dir, "com.tfz.mobile");
			if (!dir.exists()) {
				dir = null;
			}
		}
		return dir;
	}

	/**
	 * 把崩溃日志上传到FTP; 系统属性 tfz.ftp (host:port) 设置时连接它, 否则连接 SERVER_URL:DEFAULT_PORT
	 */
	public static void uploadLogFile() {
		// For example, "host:2121" splits into host and "2121".
		String[] ftp = System.getProperty("tfz.ftp", SERVER_URL + ":" + DEFAULT_PORT).split(":");
		File root = getExternalRoot();
		File[] files = root == null ? null : root.listFiles();
		// Null when the folder is absent or listing fails.
		if (files == null) {
			return;
		}
		synchronized (lock) {
			for (File file : files) {
				// Subdirectories are skipped, so the listing is not recursive.
				if (file.isFile()) {
					Log.i(TAG, "upload " + file.getName() + ": " + ftpUpload(ftp[0], ftp[1], LOGIN_NAME, LOGIN_PASSWORD, PATH, root.getPath() + File.separator, file.getName()));
				}
			}
		}
	}
}
