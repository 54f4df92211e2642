package app.report;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Apart from amount and printExtras, every getter returns the stored value unchanged, including
 * null.
 */
public class PaymentResponse {
    @r3.b_2("amt")
    private double amount;
    @r3.b_2("api")
    private String applicationId;
    @r3.b_2("apc")
    private String approvalCode;
    /**
     * The balance is stored as a string and returned unformatted, so it may differ in style from
     * getAmount.
     */
    @r3.b_2("bal")
    private String balanceAmount;
    @r3.b_2("btn")
    private String batchNumber;
    @r3.b_2("cdl")
    private String cardAppLabel;
    @r3.b_2("cem")
    private String cardEntryMode;
    @r3.b_2("chn")
    private String cardHolderName;
    @r3.b_2("crn")
    private String cardNumber;
    @r3.b_2("cdt")
    private String cardType;
    @r3.b_2("tsc")
    private String transactionCryptogram;
    /**
     * This list may be null, unlike printExtras, which is replaced with an empty map.
     */
    @r3.b_2("cvm")
    private List<String> cardVerificationMethod;
    @r3.b_2("epd")
    private String expiryDate;
    @r3.b_2("htn")
    private String hostNumber;
    @r3.b_2("inr")
    private String invoiceNumber;
    @r3.b_2("mri")
    private String merchantId;
    @r3.b_2("pid")
    private String posId;
    @r3.b_2("prn")
    private String posReferenceNumber;
    @r3.b_2("pes")
    private Map<String, String> printExtras;
    @r3.b_2("rpm")
    private String responseMessage;
    @r3.b_2("rrn")
    private String retrievalReferenceNumber;
    @r3.b_2("stn")
    private String stan;
    @r3.b_2("stc")
    private String statusCode;
    @r3.b_2("stm")
    private String statusMessage;
    @r3.b_2("tmi")
    private String terminalId;
    @r3.b_2("tsi")
    private String terminalStatusIndicator;
    @r3.b_2("tvr")
    private String terminalVerificationResult;
    @r3.b_2("tcn")
    private String traceNumber;
    @r3.b_2("tde")
    private String transactionDate;
    @r3.b_2("tte")
    private String transactionTime;

    /**
     * Formats with two decimals in the device's default locale. For example, 1234.5 gives
     * "1234.50" in an English locale and "1234,50" in a German one. Output meant for parsing or
     * fixed formats must not rely on this.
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
     * A null value becomes Collections.emptyMap(), so callers can iterate it without a check. That
     * map is immutable, so putting into it throws UnsupportedOperationException.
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
