package app.report;

/**
 * Only the amount and method can be set after creation. collectionCardAccount has no getter here.
 */
public class CollectionRecord {
    @r3.b_2("cmt")
    private String collectionMethod;
    @r3.b_2("crm")
    private String collectionRemark;
    @r3.b_2("cam")
    private Double collectionAmount;
    @r3.b_2("ccac")
    private String collectionCardAccount;
    @r3.b_2("cct")
    private String collectionCardType;

    public Double getCollectionAmount() {
        return collectionAmount;
    }

    public String getCollectionCardType() {
        return collectionCardType;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public String getCollectionRemark() {
        return collectionRemark;
    }

    /**
     * The amount is boxed, so the setter accepts null, and getCollectionAmount then returns null.
     */
    public void setCollectionAmount(Double collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }
}
