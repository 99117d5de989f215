// Stand-in for OkGo 2.x's download callback (com.lzy.okgo.callback.FileCallback): writes the body
// to destFileDir/destFileName and reports progress on the main thread while it downloads.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // Both names are used exactly as given; OkGo's own FileCallback falls back to a default
        // folder and a name from the response when they are empty.
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || done == total) {
                    lastReport = now;
                    report(done, total, now - start);
                }
            }
            out.flush();
        }
        if (total <= 0) report(done, done, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void report(final long done, long total, long elapsedMs) {
        final long size = total > 0 ? total : done;
        final float progress = size > 0 ? done * 1.0f / size : 1f;
        final long speed = elapsedMs > 0 ? done * 1000 / elapsedMs : done;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(done, size, progress, speed));
    }
}
