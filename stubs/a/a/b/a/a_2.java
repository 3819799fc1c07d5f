package a.a.b.a;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.model.SpeedTestError;

/**
 * Stand-in for the old speed-test client's listener: progress, finished and error for the download
 * and for the upload, and onInterruption when the transfer was interrupted.
 */
public interface a_2 {
    void onDownloadProgress(float percent, SpeedTestReport report);

    void onDownloadFinished(SpeedTestReport report);

    void onDownloadError(SpeedTestError error, String message);

    void onUploadProgress(float percent, SpeedTestReport report);

    void onUploadFinished(SpeedTestReport report);

    void onUploadError(SpeedTestError error, String message);

    void onInterruption();
}
