package app.report;

/**
 * totalCollection is stored, not computed. Nothing here ensures it equals cash plus cheque plus
 * card.
 */
public class CollectionSummary {
    @r3.b_2("chcn")
    private double cashCollection;

    @r3.b_2("cecn")
    private double chequeCollection;

    @r3.b_2("cdcn")
    private double cardCollection;

    @r3.b_2("tlcn")
    private double totalCollection;

    public double getCardCollection() {
        return cardCollection;
    }

    public double getCashCollection() {
        return cashCollection;
    }

    public double getChequeCollection() {
        return chequeCollection;
    }

    public double getTotalCollection() {
        return totalCollection;
    }
}
