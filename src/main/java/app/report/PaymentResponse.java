/*
 * Holds a payment terminal's response as Gson reads it from short JSON keys: amount is the one
 * numeric field, card verification methods come as a string list, and print extras come as a
 * string map. Getters return the stored values as they are, with two exceptions: getAmount formats
 * the double into text, and getPrintExtras turns a missing map into an empty one. For every other
 * absent key the getter returns null.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentResponse {
    /**
     * Primitive, so a missing "amt" reads as 0.0 and getAmount gives "0.00" rather than null.
     */
    @SerializedName("amt")
    private double amount;
    @SerializedName("api")
    private String applicationId;
    @SerializedName("apc")
    private String approvalCode;
    /**
     * Unlike amount, kept and returned as the raw string from the JSON, with no formatting.
     */
    @SerializedName("bal")
    private String balanceAmount;
    @SerializedName("btn")
    private String batchNumber;
    @SerializedName("cdl")
    private String cardAppLabel;
    @SerializedName("cem")
    private String cardEntryMode;
    @SerializedName("chn")
    private String cardHolderName;
    @SerializedName("crn")
    private String cardNumber;
    @SerializedName("cdt")
    private String cardType;
    @SerializedName("tsc")
    private String transactionCryptogram;
    /**
     * Null when "cvm" is absent; getCardVerificationMethod returns this same list with no
     * empty-list fallback.
     */
    @SerializedName("cvm")
    private List<String> cardVerificationMethod;
    @SerializedName("epd")
    private String expiryDate;
    @SerializedName("htn")
    private String hostNumber;
    @SerializedName("inr")
    private String invoiceNumber;
    @SerializedName("mri")
    private String merchantId;
    @SerializedName("pid")
    private String posId;
    @SerializedName("prn")
    private String posReferenceNumber;
    @SerializedName("pes")
    private Map<String, String> printExtras;
    @SerializedName("rpm")
    private String responseMessage;
    @SerializedName("rrn")
    private String retrievalReferenceNumber;
    @SerializedName("stn")
    private String stan;
    @SerializedName("stc")
    private String statusCode;
    @SerializedName("stm")
    private String statusMessage;
    @SerializedName("tmi")
    private String terminalId;
    @SerializedName("tsi")
    private String terminalStatusIndicator;
    @SerializedName("tvr")
    private String terminalVerificationResult;
    @SerializedName("tcn")
    private String traceNumber;
    /**
     * Date and time arrive as separate strings and are never parsed here.
     */
    @SerializedName("tde")
    private String transactionDate;
    @SerializedName("tte")
    private String transactionTime;

    /**
     * Formats with the default locale and two decimals, so 12.5 becomes "12.50" in an English
     * locale and "12,50" in a German one; parsing the result back must use the same locale.
     */
    public String getAmount() {
        return String.format(Locale.getDefault(), "%.2f", amount);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getCardAppLabel() {
        return cardAppLabel;
    }

    public String getCardEntryMode() {
        return cardEntryMode;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public List<String> getCardVerificationMethod() {
        return cardVerificationMethod;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getHostNumber() {
        return hostNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPosId() {
        return posId;
    }

    public String getPosReferenceNumber() {
        return posReferenceNumber;
    }

    /**
     * A null field yields the immutable Collections.emptyMap, so callers can iterate without a
     * null check but cannot add to it; a present map is the object's own, so changes to it alter
     * this response.
     */
    public Map<String, String> getPrintExtras() {
        return printExtras == null ? Collections.emptyMap() : printExtras;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }

    public String getStan() {
        return stan;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalStatusIndicator() {
        return terminalStatusIndicator;
    }

    public String getTerminalVerificationResult() {
        return terminalVerificationResult;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public String getTransactionCryptogram() {
        return transactionCryptogram;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionTime() {
        return transactionTime;
    }
}
