// Stand-in for xUtils 2 (com.lidroid.xutils): the answer of HttpUtils.sendSync; written from this app's callers.
package com.lidroid.xutils.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ResponseStream extends InputStream {

    private final int statusCode;
    private final InputStream in;
    private final Charset charset;
    private String text;

    /** The body is read in full by sendSync, so the connection is already released. */
    public ResponseStream(int statusCode, byte[] body, Charset charset) {
        this.statusCode = statusCode;
        this.in = new ByteArrayInputStream(body);
        this.charset = charset;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Reads the body once and keeps it; the lines are joined without line breaks, as xUtils does. */
    public String readString() throws IOException {
        if (text == null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            text = sb.toString();
        }
        return text;
    }

    public void readFile(String savePath) throws IOException {
        try (OutputStream out = new FileOutputStream(savePath)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }
}
