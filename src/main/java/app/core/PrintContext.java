/*
 * Picks the print task for a job by testing the job's runtime class against each job type in turn,
 * then builds a fresh task that holds this context and the cast job. Checks run top to bottom and
 * the first match wins. So if one job class extends another listed below it, the subclass must be
 * tested first, or it would get the parent's task. A job that matches no check gives null, and so
 * does a null job, since instanceof is false for null.
 */
package app.core;

import app.receipt.*;

import com.obtevia.xilnex.printing.core.job.*;

/**
 * The job to task registry: gives the print task for a job's class, or null for a job that has
 * no task (such as a PackageJob). Tasks use it to print their child jobs.
 */
public final class PrintContext {

    /**
     * Each call constructs a new task object, so no task is shared between two jobs or two calls.
     */
    public PrintTask findTask(PrintJob job) {
        if (job instanceof TextJob) return new ReceiptTextJob(this, (TextJob) job);
        if (job instanceof FeedJob) return new FeedPrintable(this, (FeedJob) job);
        if (job instanceof FlagJob) return new CharacterPrintable(this, (FlagJob) job);
        if (job instanceof SequenceJob) return new GroupPrintable(this, (SequenceJob) job);
        if (job instanceof RasterImageJob) return new BitmapPrintable(this, (RasterImageJob) job);
        if (job instanceof QrCodeJob) return new ReceiptTextPrinter(this, (QrCodeJob) job);
        if (job instanceof BarcodeJob) return new BarcodePrinter(this, (BarcodeJob) job);
        if (job instanceof VectorJob) return new TableReport(this, (VectorJob) job);
        if (job instanceof ProfileJob) return new ReceiptPrinter(this, (ProfileJob) job);
        if (job instanceof TransferJob) return new TransferNoteJob(this, (TransferJob) job);
        if (job instanceof TableJob) return new SalesReceiptPrinter(this, (TableJob) job);
        if (job instanceof SignatureJob) return new ReceiptPrinter2(this, (SignatureJob) job);
        if (job instanceof SeedDialogJob) return new EodSummaryPrinter(this, (SeedDialogJob) job);
        if (job instanceof ErrorJob) return new EodSalesPrinter(this, (ErrorJob) job);
        if (job instanceof ResourceJob) return new StockRequestReport(this, (ResourceJob) job);
        if (job instanceof GroupJob) return new CreditNotePrinter(this, (GroupJob) job);
        if (job instanceof StatusBarJob) return new StockTakeSegmentReport(this, (StatusBarJob) job);
        if (job instanceof BitmapJob) return new QueueBusterPrinter(this, (BitmapJob) job);
        if (job instanceof SubListJob) return new StockBalanceReport(this, (SubListJob) job);
        if (job instanceof ContainerJob) return new GuestCheckPrintable(this, (ContainerJob) job);
        if (job instanceof GlyphCodeJob) return new DocketPrintable(this, (GlyphCodeJob) job);
        if (job instanceof StatusJob) return new PurchaseReturnPrinter(this, (StatusJob) job);
        if (job instanceof RangeJob) return new GoodsReceiptPrinter(this, (RangeJob) job);
        // Reached for a job of any other type; callers must handle null.
        return null;
    }
}
