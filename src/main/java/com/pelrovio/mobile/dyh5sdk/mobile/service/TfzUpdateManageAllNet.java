/*
 * Downloads a URL into a local file on a background thread and reports progress, redirects,
 * response codes, errors and completion as delayed messages on a TfzUpdateHandler. startDownload
 * draws an int key, registers the thread and returns the key. The thread's downlaod builds the
 * connection, resolves the target file, takes a resume offset from the file already on disk,
 * follows redirects itself and hands the final connection to writeDownLoadFile. Per-download state
 * lives in static maps indexed by that key and shared by all instances, which is how
 * stopURLConnection and the getters reach a running download from another thread. The percent
 * scale, progress interval and header-capture flag are static too, so a setter on one instance
 * changes every download.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

@SuppressLint("UseSparseArrays")
public class TfzUpdateManageAllNet {
    private static final String TAG = "TfzUpdateManageAllNet";
    /**
     * Applied to both the connect timeout and the read timeout of every connection, in
     * milliseconds.
     */
    private static final int TIME_OUT = 30000; // 超时时间
    // 下载线程与调用线程同时读写, 用线程安全的 Map
    private static Map<Integer, HttpURLConnection> mConnectionMap = new ConcurrentHashMap<Integer, HttpURLConnection>();
    /**
     * Final local file path of a download, stored once the body has been read to the end, whether
     * or not the byte count then matched.
     */
    private static Map<Integer, String> mFilePath = new ConcurrentHashMap<Integer, String>();
    /**
     * Expected total bytes (resume offset plus content length), stored only when that total is at
     * least 1.
     */
    private static Map<Integer, Long> mDownloadFilesSizeMap = new ConcurrentHashMap<Integer, Long>();
    /**
     * A key's presence here marks the download as live: handlerException reports errors only while
     * it is present, and clearDownload removes it.
     */
    private static Map<Integer, Thread> mThreadMap = new ConcurrentHashMap<Integer, Thread>();
    /**
     * Merged request headers from createHttpURLConnection, reused on each redirect hop and removed
     * when writing starts.
     */
    private static Map<Integer, HashMap<String, Object>> mHttpHeaderMap = new ConcurrentHashMap<Integer, HashMap<String, Object>>();
    /**
     * Response headers of the final connection, stored only while isAddHeadFieldsMap is set.
     */
    private static Map<Integer, Map<String, List<String>>> mHeaderFieldsMap = new ConcurrentHashMap<Integer, Map<String, List<String>>>();

    /**
     * Scale of the progress value: 100 gives whole percent, 1000 would give tenths of a percent.
     */
    private static int PERCENT = 100;
    /**
     * Milliseconds slept on the download thread before each progress message; 0 means no pause.
     */
    private static long mIntervalTime = 0;
    private static boolean isAddHeadFieldsMap = false;

    // ------------------------------------------------下载工具--------------------------------------------------------
    protected void setIntervalTime(long intervalTime) {
        // Writes a static field, so the pause applies to every instance and every download.
        this.mIntervalTime = intervalTime;
    }

    public void setPercent(int percent) {
        this.PERCENT = percent;
    }

    /**
     * Returns the connection in use for the key, which after redirects is the last hop's, or null
     * before downlaod registers one or after clearing.
     */
    public HttpURLConnection getConnection(int key) {
        return mConnectionMap.get(key);
    }

    /**
     * Null unless header capture was on when the download's final response arrived.
     */
    public Map<String, List<String>> getHeaderFieldsMap(int key) {
        return mHeaderFieldsMap.get(key);
    }

    public void setAddHeadFieldsMap(boolean isAddHeadFieldsMap) {
        this.isAddHeadFieldsMap = isAddHeadFieldsMap;
    }

    /**
     * Set only after the body has been read to the end, so null means the download has not got
     * that far.
     */
    public String getFilePath(int key) {
        return mFilePath.get(key);
    }

    /**
     * 停止下载
     *
     * @param key
     */
    protected void stopURLConnection(int key, final TfzUpdateHandler downloadHander) {
        // Acts only once downlaod has stored a connection for the key; before that, and after
        // clearing, the call does nothing.
        HttpURLConnection connection = mConnectionMap.get(key);
        if (null != connection) {
            try {
                clearDownload(connection, key, downloadHander);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param key
     * @param e
     * @param what       错误码
     * @param downloadHander
     */
    private void handlerException(int key, Exception e, int what, final TfzUpdateHandler downloadHander) {
        // clearDownload removes the thread entry, so an exception caused by a stop (the disconnect
        // breaking a read) is not posted as an error.
        if (mThreadMap.containsKey(key)) {
            e.printStackTrace();
            sendMessage(TfzUpdateHandler.EXCEPTION, key, what, e, 0, downloadHander);
        }
    }

    /**
     * 清除内存中对象，防止溢出
     *
     * @param httpURLConnection 链接对象
     * @param key               链接对应的关键字
     */
    private void clearDownload(HttpURLConnection httpURLConnection, int key, final TfzUpdateHandler downloadHander) {
        if (httpURLConnection == null) {
            return;
        }

        // Locks on the connection so a stop from the caller and the clearing in the download
        // thread's finally do not interleave; whichever runs second finds the entries removed.
        synchronized (httpURLConnection) {
            try {
                Thread stopThread = mThreadMap.get(key);
                if (stopThread != null) {
                    stopThread.interrupt();
                    mThreadMap.remove(key);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                mConnectionMap.remove(key);

                // Only the stop path passes a handler, so CLEAR_CONNECT is posted, with a 50 ms
                // delay, for stops but not for downloads that end on their own.
                if (downloadHander != null) {
                    sendMessage(TfzUpdateHandler.CLEAR_CONNECT, key, 0, null, 50, downloadHander);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始下载
     *
     * @param fileUrl
     * @param path_all
     * @param replaceFile
     * @param httpHeadMap
     * @return
     */
    protected int startDownload(final String fileUrl, final String path_all, final boolean replaceFile, final HashMap<String, Object> httpHeadMap, final TfzUpdateHandler downloadHander, final Context context) {
        // The thread is put in mThreadMap before start(), so even a very quick failure finds its
        // key in handlerException and is reported.
        final int key = getRandomNumber();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downlaod(fileUrl, path_all, replaceFile, httpHeadMap, downloadHander, context, key, null, null);
                } catch (ProtocolException e) {
                    // Error codes sent as arg2 of EXCEPTION: -2 for a protocol error, -1 for
                    // timeouts and other I/O errors, -100 for anything else.
                    handlerException(key, e, -2, downloadHander);
                } catch (SocketTimeoutException e) {
                    handlerException(key, e, -1, downloadHander);
                } catch (IOException e) {
                    handlerException(key, e, -1, downloadHander);
                } catch (Exception e) {
                    handlerException(key, e, -100, downloadHander);
                } finally {
                    Log.i(TAG, "startDownload: clearDownload");
                    // Disconnects and removes the thread and connection entries of a download that
                    // ended on its own; after a stop they are already gone and nothing is done.
                    clearDownload(mConnectionMap.get(key), key, null);
                }
            }
        });
        mThreadMap.put(key, thread);

        thread.start();

        return key;
    }

    /**
     * 下载
     *
     * @param fileUrl          下载路径
     * @param path_all         保存文件路径
     * @param replaceFile      文件存在时，是否覆盖；true 覆盖；false 叠加
     * @param httpHeadMap      请求头
     * @param downloadHander
     * @param context
     * @param key              下载指标
     * @param raf
     * @param httpURLConnection
     * @throws IOException
     */
    private void downlaod(String fileUrl, String path_all, boolean replaceFile, HashMap<String, Object> httpHeadMap, final TfzUpdateHandler downloadHander, final Context context, int key, RandomAccessFile raf, HttpURLConnection httpURLConnection) throws IOException {
        String method = "GET";

        // Null when the URL cannot be parsed or no connection can be made; the download then ends
        // without writing anything.
        HttpURLConnection connection = createHttpURLConnection(context, fileUrl, httpHeadMap, key, downloadHander);
        if (connection == null) {
            Log.e(TAG, "downlaod createHttpURLConnection fail");
            return;
        }
        // 关闭自动重定向，重定向由getRedirectConnection处理
        connection.setInstanceFollowRedirects(false);
        // 获取本地文件
        String filePath = handlerUrlAndPath(fileUrl, path_all);
        // 获取本地文件下载长度
        long seek = getCurrentFileLength(filePath, replaceFile, key, downloadHander);
        Log.i(TAG, "downlaod getCurrentFileLength:" + seek);
        // -1 means the local file could not be created; getCurrentFileLength has already posted
        // EXCEPTION -4.
        if (seek == -1) {
            Log.e(TAG, "downlaod create dowaload file fail");
            return;
        }
        // Opening in "rw" mode creates the file if needed and keeps existing bytes, which resuming
        // relies on.
        raf = createRandomAccessFile(filePath, key, "CNetHttpTransfer.netGetFile", downloadHander);
        if (raf == null) {
            Log.e(TAG, "downlaod createRandomAccessFile fail");
            return;
        }
        connection.setRequestMethod(method);

        // Resumes one byte early: for a 1000-byte local file the range is bytes=999-, and
        // writeDownLoadFile truncates the file to 999 bytes and writes from there, rewriting the
        // last local byte.
        if (seek > 0) {
            seek = seek - 1;
            connection.setRequestProperty("RANGE", "bytes=" + seek + "-");
        }

        // Registered before connecting so stopURLConnection can disconnect a connect or read that
        // is still blocking.
        mConnectionMap.put(key, connection);

        // Must be read before connecting, since HttpURLConnection refuses access to request
        // properties once connected; each redirect hop copies these, Range included.
        Map<String, List<String>> headerList = connection.getRequestProperties(); // 获取请求头信息
        int code = 0; // 保存httpURLConnection.getResponseCode();

        // 获取连接信息
        code = getResponseCode(key, connection, "CNetHttpTransfer.netGetFile", downloadHander);

        // With automatic redirects off, a 3xx code from the first response is followed here; for
        // any other code the same connection comes back.
        HttpURLConnection redirectedConnection = getRedirectConnection(context, fileUrl, connection, code, key, downloadHander, method, headerList);
        addHeaderFields2Map(key, redirectedConnection.getHeaderFields());

        // 将流文件写入目标路径文件中
        try {
            // The finally closes the file even when reading fails; writeDownLoadFile may already
            // have closed it, and a second close does no harm.
            writeDownLoadFile(filePath, raf, redirectedConnection, seek, key, downloadHander);
        } finally {
            raf.close();
        }
    }

    /**
     * 下载写入下载内容： 读取httpURLConnection内容，写入到本地文件
     *
     * @param path_all         文件路径(包括文件名)
     * @param raf
     * @param httpURLConnection
     * @param seek
     * @param key
     * @param downloadHander
     * @throws IOException
     */
    private void writeDownLoadFile(String path_all, RandomAccessFile raf, final HttpURLConnection httpURLConnection, long seek, int key, final TfzUpdateHandler downloadHander) throws IOException {

        // Cleared for gzip bodies and unknown lengths, where a percentage cannot be computed from
        // the byte count.
        boolean isCanSend = true;
        // True for a gzip body; its content length counts compressed bytes, so the final length
        // check is skipped.
        boolean isDeflater = false;
        long totalLength = 0;
        long writtenLength = seek;
        int len = 0;
        int percent = 0;
        byte[] data = new byte[8192];
        InputStream inputStream = null;

        // remove Http Header
        mHttpHeaderMap.remove(key);
        // The merged headers were only needed for redirect hops and are dropped above; a code
        // other than 200 or 206 (a redirect still pending after 20 hops, 416 for a range past the
        // end, an error status) is posted as EXCEPTION -1.
        int responseCode = httpURLConnection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // 服务器忽略 Range 返回 200 时发来的是整个文件, 从头写入
            if (responseCode == HttpURLConnection.HTTP_OK) {
                seek = 0;
                writtenLength = 0;
            }

            // getContentLength() returns -1 when the length is unknown; with seek 0 that makes totalLength
            // below 1, and progress reporting is turned off.
            totalLength = httpURLConnection.getContentLength();
            // Adds back the resume offset: a 206 with content length 500 after seek 999 gives a
            // total of 1499 bytes.
            totalLength = totalLength + seek;

            // Checked against the remaining content length, not the total; an unknown length of -1
            // always passes.
            if (!isMemoryEnough(path_all, httpURLConnection.getContentLength(), downloadHander, key)) {
                Log.e(TAG, "writeDownLoadFile disk size is not enough.");
                return;
            }

            inputStream = httpURLConnection.getInputStream();
            isDeflater = inputStream instanceof GZIPInputStream;

            String contentEncoding = httpURLConnection.getContentEncoding();
            // A gzip Content-Encoding header wraps the stream for decompression and turns progress
            // messages off.
            if (contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") != -1) {
                inputStream = new GZIPInputStream(inputStream);
                isDeflater = true;
                isCanSend = false;
            }
            if (totalLength < 1) {
                // 无法取得文件大小长度，不发送下载进度
                isCanSend = false;
            } else {
                mDownloadFilesSizeMap.put(key, totalLength);
            }

            if (seek >= 0) {
                // Drops any bytes past the resume point, and after a 200 empties the file, so old
                // data never trails the new content.
                if (raf.length() > seek) {
                    // 文件长度大于seek的位置时，截断文件
                    raf.setLength(seek);
                }
                raf.seek(seek);
            }
            // 循环写入文件
            while ((len = inputStream.read(data)) > 0) {
                raf.write(data, 0, len);

                writtenLength = writtenLength + len;

                if (isCanSend && (null != downloadHander.onlyPercentCallback || null != downloadHander.detailPercentCallback)) {
                    // With PERCENT 100, 750 of 1500 bytes gives 50; the product is computed as a
                    // long, so large files do not overflow int.
                    int currentPercent = (int) (PERCENT * writtenLength / totalLength); // 总进度计算
                    // Only an increase is posted, so messages go out once per step of the scale
                    // rather than once per chunk.
                    if (currentPercent > percent) {
                        if (mIntervalTime > 0) {
                            SystemClock.sleep(mIntervalTime);
                        }
                        sendMessage(TfzUpdateHandler.ONLY_PERCENT, key, currentPercent, null, 0, downloadHander);
                        if (null != downloadHander.detailPercentCallback) {
                            // DOWNLOAD_PERCENT carries the same percent value together with the
                            // total length.
                            sendPercnet(currentPercent, totalLength, key, downloadHander);
                        }

                        percent = currentPercent;
                    }

                }


            }

            mFilePath.put(key, path_all);

            raf.close();
            inputStream.close();

            // 写入不正确
            if ((writtenLength != totalLength) && (totalLength > 0) && (!isDeflater)) {
                Log.w("writeFile", "file error!");
                sendMessage(TfzUpdateHandler.EXCEPTION, key, -4, null, 0, downloadHander);
            } else {
                Log.d("writeFile", "success!");
                sendMessage(TfzUpdateHandler.SUCCES, key, 0, null, 0, downloadHander);
            }

        } else {
            sendMessage(TfzUpdateHandler.EXCEPTION, key, -1, null, 0, downloadHander);
        }
    }

    private void sendPercnet(long current, long totalLength, int key, final TfzUpdateHandler downloadHander) {
        // The Long array holds the scaled percent, not a byte count, followed by the total length.
        sendMessage(TfzUpdateHandler.DOWNLOAD_PERCENT, key, 0, new Long[]{current, totalLength}, 0, downloadHander);
    }

    /**
     * 判断磁盘空间是否充足
     *
     * @param path
     * @param fileSize
     * @return
     */
    private boolean isMemoryEnough(String path, long fileSize, final TfzUpdateHandler downloadHander, int key) {
        StatFs statfs = new StatFs(path);
        if (statfs != null) {
            long blockSize = statfs.getBlockSize();
            long availableBlocks = statfs.getAvailableBlocks();
            // Free space in bytes is block size times available blocks; a filesystem reporting no
            // blocks at all is not checked.
            long blockSizeAll = blockSize * availableBlocks;

            Log.i(TAG, "isMemoryEnough Memory Available: " + blockSizeAll + " = " + blockSizeAll + "B");
            // Posts EXCEPTION -7 when free space is below the bytes still to come.
            if (statfs.getBlockCount() > 0 && blockSizeAll < fileSize) {
                sendMessage(TfzUpdateHandler.EXCEPTION, key, -7, null, 0, downloadHander);
                return false;
            }
        }
        return true;
    }

    /**
     * 是否把头部信息放进Map中
     *
     * @param key
     * @param headerFields
     */
    private void addHeaderFields2Map(int key, Map<String, List<String>> headerFields) {
        // The static flag is read when the final response arrives, so changing it later does not
        // affect downloads already past this point.
        if (isAddHeadFieldsMap) {
            mHeaderFieldsMap.put(key, headerFields);
        }
    }

    /**
     * 重定向获取
     *
     * @param context
     * @param fileUrl
     * @param connection
     * @param code
     * @param key
     * @param downloadHander
     * @param method
     * @param headerList
     * @return
     * @throws IOException
     */
    private HttpURLConnection getRedirectConnection(Context context, String fileUrl, HttpURLConnection connection, int code, int key, final TfzUpdateHandler downloadHander, String method, Map<String, List<String>> headerList) throws IOException {
        HttpURLConnection redirectedConnection = connection;
        // Follows 301, 302, 303, 307 and 308, up to 20 hops as HttpURLConnection does; a response
        // still redirecting after that reaches the write step unchanged.
        for (int hop = 0; hop < 20 && (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308); hop++) {
            redirectedConnection.disconnect();
            String location = redirectedConnection.getHeaderField("location");

            // A relative location is resolved against the current hop's URL, and spaces are
            // escaped again.
            location = getRedirectUrl(location, redirectedConnection.getURL().toString()).replace(" ", "%20");

            // Rebuilt from the merged headers stored by the previous createHttpURLConnection call,
            // then the first request's properties are copied on top, Range included, first value
            // only.
            redirectedConnection = createHttpURLConnection(context, location, mHttpHeaderMap.get(key), key, downloadHander);
            // 将原请求头填充到此请求中
            for (Map.Entry<String, List<String>> heads : headerList.entrySet()) {
                redirectedConnection.setRequestProperty(heads.getKey(), heads
                        .getValue().get(0));
            }
            sendMessage(TfzUpdateHandler.HTTP_REDIRECT, key, 0, redirectedConnection.getURL().toString(), 0, downloadHander);
            // 设置请求方法
            redirectedConnection.setRequestMethod(method);
            redirectedConnection.connect();
            // 获取服务器响应
            code = redirectedConnection.getResponseCode();
            sendMessage(TfzUpdateHandler.HTTP_RESPONSE_CODE, key, code, null, 0, downloadHander);
        }
        // Replaces the map entry so a stop disconnects the connection actually in use.
        mConnectionMap.put(key, redirectedConnection); // 放入最后使用的连接
        return redirectedConnection;
    }

    /**
     * 重定向地址
     *
     * @param location
     * @param fileUrl
     * @return
     */
    private String getRedirectUrl(String location, String fileUrl) {
        if (null == location) {
            return null;
        } else if (location.startsWith("http://")
                || location.startsWith("https://")) {
            return location;
        } else if (fileUrl.startsWith("http://")
                || fileUrl.startsWith("https://")) {
            String[] urls = fileUrl.split("//");
            String[] urlTemp = urls[1].split("/");
            StringBuffer sb = new StringBuffer();
            sb.append(urls[0]).append("//").append(urlTemp[0]).append("/")
                    .append(location);
            return sb.toString();
        }

        // When the current URL is not http or https, a relative location is returned unchanged.
        return location;
    }

    /**
     * 获取服务器连接响应结果
     *
     * @param httpURLConnection
     * @param info
     * @return
     * @throws IOException
     */
    private int getResponseCode(int key, HttpURLConnection httpURLConnection, String info, final TfzUpdateHandler downloadHander) throws IOException {
        httpURLConnection.connect();
        int code = httpURLConnection.getResponseCode();
        // -1 means the response was not valid HTTP; that code is returned but not posted.
        if (code != -1)
            sendMessage(TfzUpdateHandler.HTTP_RESPONSE_CODE, key, code, null, 0, downloadHander);
        return code;
    }

    /**
     * 创建http连接并设置请求头
     *
     * @param context
     * @param fileUrl
     * @param map
     * @param key
     * @param downloadHander
     * @return
     */
    private HttpURLConnection createHttpURLConnection(Context context, String fileUrl, HashMap<String, Object> map, int key, final TfzUpdateHandler downloadHander) {
        // 替换url中的空格
        fileUrl = handlerString(fileUrl.replace(" ", "%20"));

        URL url = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // The string has had spaces turned into %20 and non-ASCII characters percent-encoded;
            // a parse failure returns null without posting a message.
            url = new URL(fileUrl);
            String host = url.getHost();
            // A host string that still contains a colon is split into name and port, and the URL
            // is rebuilt with that explicit port.
            if (host != null && host.indexOf(":") != -1) {
                String[] hostAndPort = host.split(":");
                url = new URL(url.getProtocol(), hostAndPort[0], Integer.parseInt(hostAndPort[1]), url.getFile());
            }

            httpURLConnection = TfzBaseNet.createConnection(context, url);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return httpURLConnection;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return httpURLConnection;
        }

        try {
            if (null == httpURLConnection) {
                // HTTP_CREATE_CONNECTION carries -5 when no connection could be made and 0
                // otherwise.
                sendMessage(TfzUpdateHandler.HTTP_CREATE_CONNECTION, key, -5, null, 0, downloadHander);

                return null;
            } else {
                sendMessage(TfzUpdateHandler.HTTP_CREATE_CONNECTION, key, 0, null, 0, downloadHander);
            }
            // 设置连接超时
            httpURLConnection.setConnectTimeout(TIME_OUT);
            // 设置读取数据 超时
            httpURLConnection.setReadTimeout(TIME_OUT);

            HashMap<String, Object> headers = getHttpHeadMap(map);
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                Object val = entry.getValue();
                String headerName = entry.getKey().toUpperCase();

                // Boolean values are not headers: DOINPUT, DOOUTPUT, USECACHES and
                // ALLOWUSERINTERACTION set the matching connection flag, and any other Boolean
                // entry is ignored; all other values are sent as request properties under the
                // upper-cased name.
                if (val instanceof Boolean) {
                    if (headerName.equals("DOINPUT")) {
                        httpURLConnection.setDoInput(Boolean.valueOf(val.toString()));
                    } else if (headerName.equals("DOOUTPUT")) {
                        httpURLConnection.setDoOutput(Boolean.valueOf(val.toString()));
                    } else if (headerName.equals("USECACHES")) {
                        httpURLConnection.setUseCaches(Boolean.valueOf(val.toString()));
                    } else if (headerName.equals("ALLOWUSERINTERACTION")) {
                        httpURLConnection.setAllowUserInteraction(Boolean.valueOf(val.toString()));
                    }
                } else {
                    httpURLConnection.setRequestProperty(headerName, (String) val);
                }
            }

            // Kept so each redirect hop in getRedirectConnection can rebuild the same headers;
            // writeDownLoadFile removes it.
            mHttpHeaderMap.put(key, headers);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return httpURLConnection;
    }

    // ---------------------------------------------------------其他工具------------------------------------------------
    /**
     * 获取请求头：默认值，可被传入的请求头覆盖
     *
     * @param httpHeadMap
     * @return
     */
    private HashMap<String, Object> getHttpHeadMap(HashMap<String, Object> httpHeadMap) {
        // Defaults go in first; caller keys are upper-cased before insertion, so "Accept" replaces
        // the ACCEPT default instead of adding a second entry.
        HashMap<String, Object> headers = new HashMap<String, Object>();

        headers.put("ACCEPT", "*/*");
        headers.put("CONNECTION", "Keep-Alive");
        headers.put("CONTENT-TYPE", "application/x-www-form-urlencoded");
        headers.put("ACCEPT-LANGUAGE", "zh-cn");
        headers.put("ACCEPT-CHARSET", "UTF-8");

        // ---------- begin 覆盖 -----------
        if (null != httpHeadMap && !httpHeadMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : httpHeadMap.entrySet()) {
                headers.put(entry.getKey().toUpperCase(), entry.getValue());
            }
        }
        // ---------- end 覆盖 -----------
        return headers;
    }

    /**
     * 创建并返回RandomAccessFile对象
     *
     * @param path_all  文件路径(包括文件名)
     * @param key       下载连接唯一标识
     * @param obj       标示调用源
     * @param downloadHander
     * @return
     */
    private RandomAccessFile createRandomAccessFile(String path_all, int key, String obj, final TfzUpdateHandler downloadHander) {
        RandomAccessFile raf = null;
        try {
            // A path that cannot be opened, such as a directory, posts EXCEPTION -4 and yields
            // null.
            raf = new RandomAccessFile(path_all, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendMessage(TfzUpdateHandler.EXCEPTION, key, -4, e, 0, downloadHander);
            raf = null;
        }
        return raf;
    }

    /**
     * 获取本地已下载的文件长度
     *
     * @param wholeName     文件路径(包括文件名)
     * @param replaceFile   文件存在时，是否覆盖；true 覆盖；false 叠加
     * @param key
     * @param downloadHander
     * @return
     */
    private long getCurrentFileLength(String wholeName, boolean replaceFile, int key, final TfzUpdateHandler downloadHander) {
        File df = new File(wholeName);
        if (df.exists()) {
            // Replace mode deletes and recreates the file and returns 0, so the download starts
            // from the beginning.
            if (replaceFile) { // 若覆盖重新下载
                df.delete();
                try {
                    df.createNewFile();
                } catch (IOException e) {
                    sendMessage(TfzUpdateHandler.EXCEPTION, key, -4, e, 0, downloadHander);
                    return -1;
                }
            } else {
                // Append mode returns the existing length as the resume offset, which downlaod
                // turns into a Range request.
                long length = df.length();
                Log.i(TAG, "getCurrentFileLength:" + length);
                return length;
            }
        } else {
            try {
                // For a missing file, the folder and the file are created only when the folder is
                // missing too; otherwise the "rw" open creates the file later, and 0 is returned
                // either way.
                File folder = new File(df.getParent());
                if (!folder.exists()) {
                    folder.mkdirs();
                    df.createNewFile();
                }
            } catch (IOException e) {
                sendMessage(TfzUpdateHandler.EXCEPTION, key, -4, e, 0, downloadHander);
                return -1;
            }
        }
        return 0;
    }

    /**
     * 根据存放文件的路径跟網絡路径，解析并组成最终文件路径
     *
     * @param fileUrl  網絡路径
     * @param path_all 存放文件路径
     * @return
     */
    private String handlerUrlAndPath(String fileUrl, String path_all) {
        int path_n = path_all.lastIndexOf("/");
        String filename = null;
        // A last path segment containing a dot is taken as a file name: "/sdcard/dl/app.apk" is
        // used as is after creating "/sdcard/dl/"; otherwise the whole path is treated as a folder
        // and created.
        if (path_n != -1 && path_all.substring(path_n + 1).indexOf(".") != -1) {// 判断path中是否包含文件名，若有，则返回该路径

            // 以下代码判断所放文件夹是否存在，若不存在则直接创建
            String folderPath = path_all.substring(0, path_n + 1);
            if (null != folderPath && folderPath.length() > 0) {
                File path = new File(folderPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
            }

            return path_all;
        } else {
            // 以下代码判断所放文件夹是否存在，若不存在则直接创建
            if (null != path_all && path_all.length() > 0) {
                File path = new File(path_all);
                if (!path.exists()) {
                    path.mkdirs();
                }
            }
        }

        path_n = fileUrl.lastIndexOf("?");
        if (path_n != -1) { // 1.若文件路径含有参数，则其中最后一个问号后面为实际路径
            filename = fileUrl.substring(path_n + 1);
            if (filename.indexOf(".") != -1) {
                return path_all + "/" + filename;
            }
        } else if ((path_n = fileUrl.lastIndexOf("/")) != -1) { // 2.否则以斜线后面为实际路径
            return path_all + "/" + fileUrl.substring(path_n + 1);
        }
        // 3.无法解析出文件名
        filename = path_all + "/untitle";
        return filename;

    }

    /**
     * 处理中文url
     *
     * @param url
     * @return
     */
    private String handlerString(String url) {
        StringBuffer result = new StringBuffer();
        byte[] bytes = new byte[0];
        for (int i = 0; i < url.length(); i++) {
            char chr = url.charAt(i);
            // ASCII characters pass through; every other character is turned into its UTF-8 bytes
            // and percent-encoded through URLEncoder, which uses the platform default charset,
            // UTF-8 on Android.
            if ((chr >= 0) && (chr <= 127)) {
                result.append(chr);
            } else {
                try {
                    bytes = Character.toString(chr).getBytes("UTF-8");
                } catch (Exception ex) {

                }

                for (int j = 0; j < bytes.length; j++) {
                    int k = bytes[j];
                    if (k < 0)
                        k += 256;
                    bytes[j] = (byte) k;
                }
                result.append(URLEncoder.encode(new String(bytes)));
            }
        }
        return result.toString();
    }

    /**
     * 获取随机数
     *
     * @return
     */
    private int getRandomNumber() {
        // Starts from a value in 0..999 and steps up past keys already in the connection or thread
        // map and past 0; startDownload registers the thread right after drawing the key.
        int key = (int) (Math.random() * 1000);
        // For example, a draw of 0 becomes 1, and a draw of 5 with keys 5 and 6 in use becomes 7.
        while (mConnectionMap.containsKey(key) || mThreadMap.containsKey(key) || key == 0) {
            key++;
        }
        return key;
    }

    /**
     * 消息通知
     *
     * @param status
     * @param key
     * @param value
     * @param data
     * @param _delayedMillis
     */
    private void sendMessage(int status, int key, int value, Object data, long _delayedMillis, final TfzUpdateHandler downloadHander) {
        if (null != downloadHander) {
            // Nothing is sent without a handler; a zero delay becomes 10 ms, and each message
            // carries the status as what, the key as arg1, the value as arg2 and the data as obj.
            long delayedMillis = (_delayedMillis == 0 ? 10 : _delayedMillis);
            downloadHander.sendMessageDelayed(downloadHander.obtainMessage(
                    status, key, value, data), delayedMillis);
        }
    }

}
