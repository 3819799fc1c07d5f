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
 * (done or failed). An interrupt of the calling thread stops the transfer and reports a().
 */
public class d {

    private int timeout;
    private a.a.b.a.a_2 listener;

    public void a(int timeout) {
        this.timeout = timeout;
    }

    public void a(a.a.b.a.a_2 listener) {
        this.listener = listener;
    }

    /** Downloads uri from host:port. */
    public void a(String host, int port, String uri) {
        run(false, "http://" + host + ":" + port + uri, 0);
    }

    /** Uploads size bytes to uri on host:port. */
    public void a(String host, int port, String uri, int size) {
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
                    c_2 result = new c_2(report.getTransferRateBit());
                    if (upload) listener.b(result);
                    else listener.a(result);
                    done.countDown();
                }
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
                if (ended.get()) return;
                c_2 result = new c_2(report.getTransferRateBit());
                if (upload) listener.b(percent, result);
                else listener.a(percent, result);
            }

            @Override
            public void onError(SpeedTestError error, String message) {
                if (ended.compareAndSet(false, true)) {
                    if (upload) listener.b(new a.a.b.b.a_2(error), message);
                    else listener.a(new a.a.b.b.a_2(error), message);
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
                listener.a();
            }
        }
    }
}
