package a.a.b;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

/**
 * Stand-in for the old speed-test client, whose API jspeedtest no longer has: each call hands the
 * transfer to jspeedtest's SpeedTestSocket and returns once it has ended, after one final callback
 * (finished or error). An interrupt of the calling thread stops the transfer and reports
 * onInterruption().
 */
public class d {

    private int timeout;
    private a.a.b.a.a_2 listener;

    public void setSocketTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void addSpeedTestListener(a.a.b.a.a_2 listener) {
        this.listener = listener;
    }

    /** Downloads uri from host:port. */
    public void startDownload(String host, int port, String uri) {
        run(false, "http://" + host + ":" + port + uri, 0);
    }

    /** Uploads size bytes to uri on host:port. */
    public void startUpload(String host, int port, String uri, int size) {
        run(true, "http://" + host + ":" + port + uri, size);
    }

    private void run(final boolean upload, String url, int size) {
        final AtomicBoolean ended = new AtomicBoolean();
        final CountDownLatch done = new CountDownLatch(1);
        SpeedTestSocket socket = new SpeedTestSocket();
        socket.setSocketTimeout(timeout);
        socket.addSpeedTestListener(new ISpeedTestListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                if (ended.compareAndSet(false, true)) {
                    if (upload) listener.onUploadFinished(report);
                    else listener.onDownloadFinished(report);
                    done.countDown();
                }
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
                if (ended.get()) return;
                if (upload) listener.onUploadProgress(percent, report);
                else listener.onDownloadProgress(percent, report);
            }

            @Override
            public void onError(SpeedTestError error, String message) {
                if (ended.compareAndSet(false, true)) {
                    if (upload) listener.onUploadError(error, message);
                    else listener.onDownloadError(error, message);
                    done.countDown();
                }
            }
        });
        if (upload) socket.startUpload(url, size);
        else socket.startDownload(url);
        try {
            done.await();
        } catch (InterruptedException e) {
            if (ended.compareAndSet(false, true)) {
                socket.forceStopTask();
                listener.onInterruption();
            }
        }
    }
}
