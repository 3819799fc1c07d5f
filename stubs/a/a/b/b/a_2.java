package a.a.b.b;

import fr.bmartel.speedtest.model.SpeedTestError;

/**
 * Stand-in for the old speed-test client's error: the error that jspeedtest reported.
 */
public class a_2 {

    private final SpeedTestError error;

    public a_2(SpeedTestError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error.name();
    }
}
