/*
 * Collects text fields and files as UploadItem entries, then sends them as one multipart/form-data
 * POST through HttpURLConnection and reports progress, failure or the response body to an optional
 * listener. addParam puts fields at the front of the shared item list and the add*File methods
 * append to it, so fields are written before the file part. uploadFile builds part headers with
 * getStringValue and getFileValue, streams the first file's bytes, closes with the boundary marker
 * and reads the reply on HTTP 200. asynUpload runs the same path on ThreadPool's executor, and the
 * item list is not cleared afterwards, so a later call sends the same items again.
 */
package com.gensee.utils.upload;

import android.util.Log;

import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.utils.ThreadPool;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FileUploader {
    /**
     * Milliseconds, applied to both the connect timeout and the read timeout of each request.
     */
    private static final int TIME_OUT = 10000; //超时时间
    private static final String CHARSET = "utf-8"; // 设置编码
    private static final String TAG = "FileUploader";

    /**
     * Generated once per instance, so every part separator, the closing marker and the
     * Content-Type header of this uploader share the same 36-character value.
     */
    String boundary = UUID.randomUUID().toString();
    String prefix = "--";
    String line_end = "\r\n";

    String content_type = "multipart/form-data";

    /**
     * Created lazily by getItems; fields sit before files because addParam inserts at index 0.
     */
    private List<UploadItem> items;
    private OnUploadListener listener;

    /**
     * Produces one text part: "--" and the boundary, CRLF, the Content-Disposition line, a blank
     * line, the value and CRLF; for example key "uid" with value "7" gives a part whose body is
     * just "7".
     */
    private String getStringValue(String sKey, String sValue) {
        StringBuffer str = new StringBuffer();
        str.append(prefix);
        str.append(boundary);
        str.append(line_end);
        str.append("Content-Disposition: form-data; name=\"" + sKey + "\"" + line_end);
        str.append(line_end);
        str.append(sValue);
        str.append(line_end);
        return str.toString();
    }

    /**
     * Produces only the header of the file part; the caller streams the file bytes right after it
     * and then writes the trailing CRLF. ContentType already carries the "Content-Type: " prefix
     * set in addImageFile, and when it is null no type line is written.
     */
    private String getFileValue(String sKey, String sFileName, String ContentType) {
        StringBuffer sFileValue = new StringBuffer();
        sFileValue.append(prefix);
        sFileValue.append(boundary);
        sFileValue.append(line_end);
        sFileValue.append("Content-Disposition: form-data; name=\"" + sKey + "\"; filename=\""
                + sFileName + "\"" + line_end);
        if (null != ContentType) {
            sFileValue.append(ContentType + line_end);
        }
        sFileValue.append(line_end);
        return sFileValue.toString();
    }

    private List<UploadItem> getItems() {
        if (null == items) {
            items = new ArrayList<UploadItem>(1);
        }

        return items;
    }

    /**
     * Treats any file as a binary stream with a fixed octet-stream type.
     */
    public FileUploader addFile(String sKey, File sFile) {
        return addImageFile(sKey, sFile, "application/octet-stream; charset=utf-8");
    }

    public FileUploader addImageFile(String sKey, File sFile) {
        String sFileName = sFile.getName();
        // Default used when the file name does not split into exactly two pieces.
        String imageType = "png";
        String[] arr = sFileName.split("\\.");
        // Only a name with a single dot yields a type: "photo.jpg" becomes "image/jpg", while
        // "photo" or "a.b.jpg" fall back to "image/png".
        if (arr != null && arr.length == 2) {
            imageType = arr[1];
        }
        return addImageFile(sKey, sFile, "image/" + imageType);
    }

    public FileUploader addImageFile(String sKey, File sFile,
                                     String ContentType) {
        UploadItem item = new UploadItem();
        item.setName(sKey);
        item.setValue(sFile.getAbsolutePath());
        // uploadFile tells files from fields by this exact string, so it must match the literal
        // checked there.
        item.setType("FILE_TYPE");
        item.setContentType("Content-Type: " + ContentType);
        getItems().add(item);
        return this;
    }

    public FileUploader addParam(String sKey, String sValue) {
        UploadItem item = new UploadItem();
        item.setName(sKey);
        item.setValue(sValue);
        item.setType("VALUE_TYPE");
        // Inserting at index 0 keeps fields ahead of files, but several fields end up in the
        // reverse order of adding.
        getItems().add(0, item);
        return this;
    }

    /**
     * Blocks the caller for the whole network exchange and returns the response body, or an empty
     * string when nothing was sent or the upload failed.
     */
    public String upload(String uploadUrl) {
        return uploadFile(getItems(), uploadUrl);
    }

    /**
     * The returned string is dropped here, so the result reaches the caller only through the
     * listener.
     */
    public void asynUpload(final String uploadUrl) {
        ThreadPool.getExecutorService().submit(new Runnable() {

            @Override
            public void run() {
                upload(uploadUrl);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param items      list<UploadItem>
     * @param requestURL 请求路径
     * @return return_result 返回结果
     */
    public String uploadFile(List<UploadItem> items, String requestURL) {
        requestURL = getReqUrl(requestURL);
        String return_result = "";//返回结果
        HttpURLConnection conn = null;
        try {
            // A null or empty list skips the request entirely and returns "" without any listener
            // call.
            if (null != items && items.size() > 0) {

                URL url = new URL(requestURL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(TIME_OUT);
                conn.setConnectTimeout(TIME_OUT);
                conn.setDoInput(true); // 允许输入流
                conn.setDoOutput(true); // 允许输出流
                conn.setRequestMethod("POST"); // 请求方式
                conn.setRequestProperty("Charset", CHARSET); // 设置编码
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Content-Type", content_type + ";boundary=" + boundary);

                // Only the first FILE_TYPE item is used; later file items contribute neither a
                // header nor bytes.
                File file = null;
                for (UploadItem item : items) {
                    if (item.getType().equals("FILE_TYPE")) {
                        file = new File(item.getValue());
                        break;
                    }
                }

                // A missing file is only logged; the listener receives no onFail in that branch.
                if (file != null && file.exists()) {
                    Log.i(TAG, "uploadfile start......");
                    String totalString = "";
                    String sName;
                    boolean fileHeaderWritten = false;
                    for (UploadItem item : items) {
                        if (item.getType().equals("VALUE_TYPE")) {
                            totalString += getStringValue(item.getName(), item.getValue());
                        } else if (item.getType().equals("FILE_TYPE") && !fileHeaderWritten) {
                            sName = file.getName();
                            totalString += getFileValue(item.getName(), sName, item.getContentType());
                            fileHeaderWritten = true;
                        }
                    }

                    // Encoded with the platform default charset; the same byte counts feed
                    // Content-Length and progress.
                    byte[] totalStrBytes = totalString.getBytes();
                    byte[] lineEndBytes = line_end.getBytes();
                    byte[] end_data = (prefix + boundary + prefix + line_end).getBytes(); // 数据结束标志
                    // Example: 300 bytes of part headers, a 1,000-byte file, 2 bytes of CRLF and
                    // 42 bytes of end marker ("--", 36-character boundary, "--", CRLF) give 1,344.
                    long contentLenght = totalStrBytes.length + end_data.length + file.length() + lineEndBytes.length;
                    // 设置头信息
                    conn.setRequestProperty("Content-Length", contentLenght + "");
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.write(totalStrBytes);
                    long curUploadBytes = totalStrBytes.length;
                    // Progress counts bytes handed to the stream, starting with the header text,
                    // and is reported after every 1,024-byte block of the file.
                    updateProgress(curUploadBytes, contentLenght);
                    InputStream fis = new FileInputStream(file);
                    try {
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = fis.read(bytes)) != -1) {
                            dos.write(bytes, 0, len);
                            curUploadBytes += len;
                            updateProgress(curUploadBytes, contentLenght);
                        }
                    } finally {
                        fis.close();
                    }
                    dos.write(lineEndBytes);
                    curUploadBytes += lineEndBytes.length;
                    updateProgress(curUploadBytes, contentLenght);
                    dos.write(end_data);
                    curUploadBytes += end_data.length;

                    // Every written block is counted, so the totals differ only if the file length
                    // changes between the length check and the read; the mismatch is logged and
                    // the upload carries on.
                    if (contentLenght != curUploadBytes) {
                        GenseeLog.w("it maybe upload error by that contentLenght = " + contentLenght
                                + " curUploadBytes = " + curUploadBytes);
                    }
                    dos.flush();

                    int res = conn.getResponseCode();
                    if (res == HttpURLConnection.HTTP_OK) {
                        InputStream input = null;
                        InputStreamReader inputStreamReader = null;
                        BufferedReader reader = null;
                        // Progress reaches the total only once the server answers 200; writing the
                        // end marker reports nothing by itself.
                        updateProgress(contentLenght, contentLenght);
                        try {
                            input = conn.getInputStream();
                            inputStreamReader = new InputStreamReader(input);
                            reader = new BufferedReader(inputStreamReader);
                            StringBuffer sb1 = new StringBuffer();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // readLine strips line breaks, so a multi-line reply is joined
                                // with no separators.
                                sb1.append(line);
                            }
                            return_result = sb1.toString();
                            if (null != listener) {
                                listener.onUpload(return_result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadFail();
                        } finally {
                            if (reader != null) {
                                reader.close();
                            }

                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }

                            if (input != null) {
                                input.close();
                            }
                        }

                        GenseeLog.i(TAG, "uploadfile result = " + return_result);
                    } else {
                        GenseeLog.i(TAG, "uploadfile getResponseCode = " + res);
                        uploadFail();
                    }
                } else {
                    GenseeLog.e(TAG, "uploadfile file is not exist! file:" + file + ",upload url:"
                            + requestURL);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            GenseeLog.w(TAG, e);
            uploadFail();
        } catch (IOException e) {
            e.printStackTrace();
            GenseeLog.w(TAG, e);
            uploadFail();
        } catch (Exception e) {
            e.printStackTrace();
            GenseeLog.w(TAG, e);
            uploadFail();
        } catch (Throwable e) {
        }
        return return_result;
    }

    private void updateProgress(long curProgress, long totalBytes) {
        if (null != listener) {
            listener.onProgress(curProgress, totalBytes);
        }
    }

    private void uploadFail() {
        if (null != listener) {
            listener.onFail();
        }
    }

    public FileUploader setUploadListener(OnUploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks run on whichever thread performs the upload, which is the executor thread when
     * asynUpload is used.
     */
    public interface OnUploadListener {
        void onProgress(long curProgress, long totalBytes);

        void onFail();

        void onUpload(String result);
    }

    /**
     * Subclasses can override this to adjust the address; the default passes it through
     * StringUtil.fixScheme before the URL is parsed.
     */
    protected String getReqUrl(String hostUrl) {
        return StringUtil.fixScheme(hostUrl);
    }

}
