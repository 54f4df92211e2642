/*
 * Turns a queue-buster QR entry into its printed text: a hand-built JSON string holding a schema
 * version, a payload of cart entries with an optional customer id, and metadata of total count,
 * current count and guid. Each cart item becomes a pipe-separated entry whose id and code depend
 * on its stock type. The six-argument constructor and the builder replace a null cart with an
 * empty list, and toPrintStringCartItem does the same before reading it.
 */
package app.report;

import android.text.TextUtils;

import app.util.PrintUtils;
import app.format.Formats;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class QueueBusterQr
{
    @SerializedName ("cart")
    private List<SalesItem> cartItems;

    @SerializedName ("c")
    private int currentQty;

    @SerializedName ("cid")
    private long customerId;

    @SerializedName ("i")
    private String guid;

    @SerializedName ("sver")
    private int schemaVersion;

    @SerializedName ("t")
    private int totalQty;

    public QueueBusterQr ()
    {
    }

    public String toPrintString ()
    {
        StringBuilder sb = new StringBuilder ();
        // The result has the form {"sver":<version>,"pl":<payload>,"m":<metadata>}, where the
        // payload and metadata are object texts built by the two methods below.
        sb.append ("{\"sver\":").append (schemaVersion).append (",\"pl\":");
        sb.append (toPrintStringCartItem ());
        sb.append (",\"m\":");
        sb.append (toPrintStringMetaData ());
        sb.append ("}");

        return sb.toString ();
    }

    // Each cart entry is written as "id|qty|code|batch"; serial and matrix items leave the id empty.
    public String toPrintStringCartItem ()
    {
        // The cart can still be null after Gson or the no-argument constructor fills the object,
        // so it is replaced with an empty list and kept. An empty cart then yields no entries.
        if (this.cartItems == null)
        {
            this.cartItems = new ArrayList<> ();
        }

        List<String> list = new ArrayList<> ();
        for (SalesItem si : this.cartItems)
        {
            // String.valueOf on the boxed id and quantity writes the text null when either is
            // null, and a quantity of 2 prints as 2.0.
            String id = String.valueOf (si.getItemId ());
            String qty = String.valueOf (si.getQuantity ());
            String code = null;
            String batchNo = "";

            // Stock type 3 sends the serial number and type 2 the matrix barcode, both with an
            // empty id; any other type sends the item id and item code. Example: type 3, serial
            // "S9", quantity 1.0 and no batch give "|1.0|S9|".
            if (3 == si.getStockType ())
            {
                id = "";
                code = si.getSerialNumber ();
            }
            else if (2 != si.getStockType ())
            {
                code = si.getItemCode ();
            }
            else
            {
                code = si.getMatrixBarcode ();
                id = "";
            }

            // TextUtils.isEmpty is true for null or empty text, so the batch part stays empty in
            // those cases.
            if (!TextUtils.isEmpty (si.getBatchNumber ()))
            {
                batchNo = si.getBatchNumber ();
            }

            StringBuilder sb = new StringBuilder();
            sb.append(id).append("|").append(qty).append("|").append(code).append("|").append(batchNo);
            list.add(sb.toString());
        }

        String quotedEntries = "";
        for (int i = 0; i < list.size(); i++)
        {
            String entry = list.get(i);
            if (i == 0)
            {
                quotedEntries += "\"" + entry + "\"";
            }
            else
            {
                quotedEntries += ",\"" + entry + "\"";
            }
        }

        // A customer id of 0 leaves the "cid" key out. Otherwise, with id 7 and the single entry
        // 42|2.0|A1|, the result is {"cid":7,"cart":["42|2.0|A1|"]}.
        if (this.customerId == 0)
        {
            return PrintUtils.concat("{\"cart\":[", quotedEntries, "]}");
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"cid\":").append(this.customerId).append(",\"cart\":[").append(quotedEntries).append("]}");
            return sb.toString();
        }

    }

    public String toPrintStringMetaData ()
    {
        // The metadata carries keys t, c and i for totalQty, currentQty and the guid. The builder
        // text ends with an opening quote, and the closing quote and brace are passed after the
        // guid.
        return Formats.concat(new StringBuilder("{\"t\":").append(this.totalQty).append(",\"c\":").append(this.currentQty).append(",\"i\":\""), this.guid, "\"}");
    }

    public static final class QueueBusterQrBuilder
    {
        public List<SalesItem> cartItems;

        public int currentQty;

        public long customerId;

        public String guid;

        public int schemaVersion;

        public int totalQty;

        public QueueBusterQrBuilder ()
        {
        }

        public QueueBusterQr createQueueBusterQR ()
        {
            // Arguments follow the constructor's order, which differs from the field order here:
            // schema version, customer id, cart, total, current, guid.
            return new QueueBusterQr (this.schemaVersion, this.customerId, this.cartItems, this.totalQty, this.currentQty, this.guid);
        }

        public QueueBusterQrBuilder setCartItems (List<SalesItem> cartItems)
        {
            this.cartItems = cartItems == null ? new ArrayList<> () : cartItems;
            return this;
        }

        public QueueBusterQrBuilder setCurrentQty (int currentQty)
        {
            this.currentQty = currentQty;
            return this;
        }

        public QueueBusterQrBuilder setCustomerId (long customerId)
        {
            this.customerId = customerId;
            return this;
        }

        public QueueBusterQrBuilder setGuid (String guid)
        {
            this.guid = guid;
            return this;
        }

        public QueueBusterQrBuilder setSchemaVersion (int schemaVersion)
        {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public QueueBusterQrBuilder setTotalQty (int totalQty)
        {
            this.totalQty = totalQty;
            return this;
        }
    }

    public QueueBusterQr (int schemaVersion, long customerId, List<SalesItem> cartItems, int totalQty, int currentQty, String guid)
    {
        super ();
        this.cartItems = cartItems == null ? new ArrayList<> () : cartItems;
        this.currentQty = currentQty;
        this.customerId = customerId;
        this.guid = guid;
        this.schemaVersion = schemaVersion;
        this.totalQty = totalQty;
    }

}
