package app.report;

/**
 * Open and refunded values are stored separately from the totals. Nothing here checks that they
 * sum to totalVoid, and counts are doubles.
 */
public class VoidSummary {
    @r3.b_2("tlvd")
    private double totalVoid;

    @r3.b_2("tlvdct")
    private double totalVoidCount;

    @r3.b_2("tlonvd")
    private double totalOpenVoid;

    @r3.b_2("tlonvdct")
    private double totalOpenVoidCount;

    @r3.b_2("tlrdvd")
    private double totalRefundedVoid;

    @r3.b_2("tlrdvdct")
    private double totalRefundedVoidCount;

    public double getTotalOpenVoid() {
        return totalOpenVoid;
    }

    public double getTotalOpenVoidCount() {
        return totalOpenVoidCount;
    }

    public double getTotalRefundedVoid() {
        return totalRefundedVoid;
    }

    public double getTotalRefundedVoidCount() {
        return totalRefundedVoidCount;
    }

    public double getTotalVoid() {
        return totalVoid;
    }

    public double getTotalVoidCount() {
        return totalVoidCount;
    }
}
