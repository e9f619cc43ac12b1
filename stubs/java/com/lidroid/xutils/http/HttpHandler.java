// Stand-in for xUtils 2 (com.lidroid.xutils): runs one HttpUtils request off the main thread and
// calls back on the main thread; written from this app's callers.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler<T> implements Runnable {

    /**
     * Progress is reported at this fixed once-per-second rate; the rate set on an xUtils
     * RequestCallBack is not consulted.
     */
    private static final long LOADING_RATE_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Call call;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    /** target is null for a String result, else the file the body is written to. */
    public HttpHandler(Call call, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.call = call;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    /** Stops the request; no callback follows. */
    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    @Override
    public void run() {
        post(() -> callBack.onStart());
        try (Response response = call.execute()) {
            if (response.code() >= 300) {
                fail(new HttpException(response.code() + " " + response.message()), response.message());
                return;
            }
            ResponseBody body = response.body();
            File file = target == null ? null : new File(target);
            // Appends to a partial file only when the server answers the RANGE request as a range.
            String acceptRanges = response.header("Accept-Ranges");
            String contentRange = response.header("Content-Range");
            boolean append = file != null && autoResume && (acceptRanges != null ? "bytes".equals(acceptRanges)
                    : contentRange != null && contentRange.startsWith("bytes"));
            long current = append ? file.length() : 0;
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + current;
            if (file != null && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = file == null ? new ByteArrayOutputStream() : new FileOutputStream(file, append);
            try (InputStream in = body.byteStream()) {
                loading(total, current);
                long last = System.currentTimeMillis();
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (System.currentTimeMillis() - last >= LOADING_RATE_MS) {
                        last = System.currentTimeMillis();
                        loading(total, current);
                    }
                }
            } finally {
                out.close();
            }
            loading(total, current);
            Object result;
            if (file == null) {
                result = new String(((ByteArrayOutputStream) out).toByteArray(),
                        body.contentType() == null ? StandardCharsets.UTF_8 : body.contentType().charset(StandardCharsets.UTF_8));
            } else {
                result = autoRename ? rename(file, response.header("Content-Disposition")) : file;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<>((T) result);
            post(() -> callBack.onSuccess(info));
        } catch (IOException | RuntimeException e) {
            fail(new HttpException(e), e.getMessage());
        }
    }

    /** Renames the file to the name the server gives in Content-Disposition, if it gives one. */
    private static File rename(File file, String disposition) {
        int i = disposition == null ? -1 : disposition.indexOf("filename=");
        if (i < 0) {
            return file;
        }
        String name = disposition.substring(i + 9).split(";")[0].replace("\"", "").trim();
        if (name.isEmpty()) {
            return file;
        }
        File renamed = new File(file.getParentFile(), name);
        while (renamed.exists()) {
            renamed = new File(file.getParentFile(), System.currentTimeMillis() + name);
        }
        return file.renameTo(renamed) ? renamed : file;
    }

    private void loading(final long total, final long current) {
        post(() -> callBack.onLoading(total, current, false));
    }

    private void fail(final HttpException error, final String msg) {
        post(() -> callBack.onFailure(error, msg));
    }

    private void post(final Runnable r) {
        main.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }
}
