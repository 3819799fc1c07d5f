package a.a.b;

import java.math.BigDecimal;

/**
 * Stand-in for the old speed-test client's report.
 */
public class c_2 {

    private final BigDecimal transferRateBit;

    public c_2(BigDecimal transferRateBit) {
        this.transferRateBit = transferRateBit;
    }

    /** The transfer rate in bit/s. */
    public BigDecimal a() {
        return transferRateBit;
    }
}
