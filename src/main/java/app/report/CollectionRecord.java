/*
 * Holds one collection entry read by Gson: method, remark, card account and card type as strings,
 * and the amount as a boxed Double that code may also set.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class CollectionRecord {
    @SerializedName("cmt")
    private String collectionMethod;
    @SerializedName("crm")
    private String collectionRemark;
    /**
     * Stays null when "cam" is absent, so unboxing the result of getCollectionAmount then throws a
     * NullPointerException.
     */
    @SerializedName("cam")
    private Double collectionAmount;
    @SerializedName("ccac")
    private String collectionCardAccount;
    @SerializedName("cct")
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

    public void setCollectionAmount(Double collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }
}
