package app.report;

/**
 * Every figure is read as given. Nothing here derives cashOverShort from the opening fund,
 * collections, cash in or payouts.
 */
public class CashDrawerSummary {
    @r3.b_2("offd")
    private double openingFund;

    @r3.b_2("chcn")
    private double cashCollection;

    @r3.b_2("chin")
    private double cashIn;

    @r3.b_2("pyot")
    private double payOut;

    @r3.b_2("chot")
    private double cashOut;

    @r3.b_2("chorst")
    private double cashOverShort;


    public double getCashCollection() {
        return cashCollection;
    }

    public double getCashIn() {
        return cashIn;
    }

    public double getCashOut() {
        return cashOut;
    }

    public double getCashOverShort() {
        return cashOverShort;
    }

    public double getOpeningFund() {
        return openingFund;
    }

    public double getPayOut() {
        return payOut;
    }
}
