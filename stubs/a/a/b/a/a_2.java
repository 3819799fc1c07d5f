package a.a.b.a;

import a.a.b.c_2;

/**
 * Stand-in for the old speed-test client's listener: a(...) for the download, b(...) for the
 * upload (progress, done, failed), a() when the transfer was interrupted.
 */
public interface a_2 {
    void a(float percent, c_2 report);

    void a(c_2 report);

    void a(a.a.b.b.a_2 error, String message);

    void b(float percent, c_2 report);

    void b(c_2 report);

    void b(a.a.b.b.a_2 error, String message);

    void a();
}
