/*
 * Carries a print job of queue-buster QR entries, with a title, print date-time text and remarks;
 * it is built either by Gson or through its nested builder. The builder's list setter and the
 * four-argument constructor each swap a null list for an empty one. getQueueBusterQrList does the
 * same for a Gson-made object, so the list it returns is never null.
 */
package app.report;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class QueueBusterPrintRequest
{
    @SerializedName ("pdtt")
    private String printDateTimeTxt;

    @SerializedName ("pt")
    private String printTitle;

    @SerializedName ("qbql")
    private List<QueueBusterQr> queueBusterQrList;

    @SerializedName ("rmk")
    private String remarks;

    /**
     * Declaring the four-argument constructor removes Java's implicit default one, so this keeps a
     * no-argument form available.
     */
    public QueueBusterPrintRequest ()
    {
    }

    public List<QueueBusterQr> getQueueBusterQrList ()
    {
        // The list is created lazily and stored, so repeated calls hand back the same list and
        // additions through it are kept.
        if (this.queueBusterQrList == null)
        {
            this.queueBusterQrList = new ArrayList<> ();
        }
        return queueBusterQrList;
    }

    public QueueBusterPrintRequest (String printDateTimeTxt, String printTitle, List<QueueBusterQr> queueBusterQrList, String remarks)
    {
        super ();
        this.printDateTimeTxt = printDateTimeTxt;
        this.printTitle = printTitle;
        this.queueBusterQrList = queueBusterQrList == null ? new ArrayList<> () : queueBusterQrList;
        this.remarks = remarks;
    }

    /**
     * Its fields are public, so they can also be set directly. createQueueBuster passes them to
     * the constructor, which still turns a null list into an empty one.
     */
    public static final class QueueBusterPrintRequestBuilder
    {
        public String printDateTimeTxt;

        public String printTitle;

        public List<QueueBusterQr> queueBusterQrList;

        public String remarks;

        public QueueBusterPrintRequestBuilder ()
        {
        }

        public QueueBusterPrintRequest createQueueBuster ()
        {
            return new QueueBusterPrintRequest (this.printDateTimeTxt, this.printTitle, this.queueBusterQrList, this.remarks);
        }

        public QueueBusterPrintRequestBuilder setPrintDateTimeTxt (String printDateTimeTxt)
        {
            this.printDateTimeTxt = printDateTimeTxt;
            return this;
        }

        public QueueBusterPrintRequestBuilder setPrintTitle (String printTitle)
        {
            this.printTitle = printTitle;
            return this;
        }

        public QueueBusterPrintRequestBuilder setQueueBusterQrList (List<QueueBusterQr> queueBusterQrList)
        {
            this.queueBusterQrList = queueBusterQrList == null ? new ArrayList<> () : queueBusterQrList;
            return this;
        }

        public QueueBusterPrintRequestBuilder setRemarks (String remarks)
        {
            this.remarks = remarks;
            return this;
        }
    }

}
