// Plain stand-in for the native MuPDF renderer (com.callerix.pdf.MuPDFCore): no native code. It opens
// a PDF file, counts its page objects, and draws each page as a plain white page with its number.
// Enough for the app's PDF screens (HPDFActivity, SPDFActivity, training PdfActivity) to run.
package com.callerix.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    // A page object: "/Type /Page", not the "/Type /Pages" tree nodes.
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final int pageCount;
    private boolean destroyed;

    public MuPDFCore(Context context, String path) throws Exception {
        byte[] data = new byte[(int) new File(path).length()];
        try (InputStream in = new FileInputStream(path)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("Cannot open document: " + path);
        int count = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) count++;
        pageCount = count;
    }

    public int countPages() {
        return pageCount;
    }

    /** Closes the document (the native core frees it here); no page can be drawn after. */
    public void onDestroy() {
        destroyed = true;
    }

    /** A plain white page of the given size with its number (from 1) in the middle. */
    public Bitmap drawPage(int page, int width, int height) {
        if (destroyed) throw new IllegalStateException("document closed");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.max(12, height / 12f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(page + 1), width / 2f, height / 2f, paint);
        return bitmap;
    }
}
