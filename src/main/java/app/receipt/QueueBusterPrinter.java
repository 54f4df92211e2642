/*
 * Prints a queue-buster slip from a BitmapJob whose cart request holds a title, print time,
 * remarks, customer id and cart items. The title is word-wrapped to half the printable width. The
 * cart items are split into groups of ten, and each group becomes a QueueBusterQr printed as a QR
 * code captioned "n/total", followed by an END line. execute connects first when the printer is
 * not connected, otherwise it prints directly, and failures show a short toast through
 * PrintUtils.showError.
 */
package app.receipt;

import android.text.TextUtils;
import android.widget.Toast;

import app.printing.PrintStatusNotifier;
import app.report.CartRequest;
import app.report.QueueBusterPrintRequest;
import app.report.QueueBusterQr;
import app.report.SalesItem;
import app.util.PrintUtils;
import app.text.TextFormatter;
import app.core.PrintContext;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.BitmapJob;
import printerservice.PrintException;
import target.PrintTarget;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class QueueBusterPrinter extends PrintTask implements PrintTarget.Printable {

  public final BitmapJob job;

  public QueueBusterPrinter(final PrintContext printContext, final BitmapJob job) {
    super(printContext);
    this.job = job;
  }

  @Override
  public final void execute(final PrintTarget target) {
    final SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
    if (!printer.isConnected())
     {
         printer.connect(this);
     }
     else
     {
         print(printer);
     }
  }

  @Override
  public final void print(PrintTarget target) {
      final SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
      final int width = printer.getPrintableWidth();
      printer.printDivider();

      // Label/value rows: a 9-character label column, with the second column from
      // TextFormatter.remainingRatio.
      double columnWidths[] = new double[]{9D / width , TextFormatter.remainingRatio(width, 9D, 1D, width)};
      int align[] = new int[]{ 0, 0 };

      if(job.getBitmapInfo() != null && !TextUtils.isEmpty(job.getBitmapInfo().getPrintTitle())){
        final String title =  job.getBitmapInfo().getPrintTitle() ;
          final List<String> titleList = new ArrayList<>();
          // Line limit is half the printable width, rounded down: 16 at width 32.
          int maxCharacterLimitInALine = (int) Math.floor(printer.getPrintableWidth() / 2.0);

        // wrap a long title word by word; a single over-long word keeps the title on one line
        if(title != null && title.length() > maxCharacterLimitInALine){
            // Words are packed greedily: with limit 16, "FRESH PRODUCE ORDER FORM" becomes "FRESH
            // PRODUCE" and "ORDER FORM", because adding "ORDER" would make 19 characters.
            String[] words = title.split(" ");
            boolean isFirstWord = true;
            String newLineText = "";
            final List<String> newLine = new ArrayList<>();


            for(int k =0; k < words.length; k++ ){

                if( words[k].length() > maxCharacterLimitInALine){
                    // The whole title is stored as one entry and the loop stops, so the lines
                    // built so far are dropped.
                    titleList.add(title);
                    break;
                }

                final String previousLineText = newLineText;

                if(isFirstWord == true){
                   final StringBuilder b = new StringBuilder(newLineText);
                   b.append(words[k]);
                   newLineText =  b.toString();
                   isFirstWord = false;
                }
                else{
                    newLineText = newLineText + " " + words[k] ;
                }

                if(newLineText.length() > maxCharacterLimitInALine){
                        // The line as it was before this word is stored, and the word starts the
                        // next line.
                        newLine.add(previousLineText);
                        newLineText = words[k] ;

                }

                // Lines reach titleList only after the last word, so a break at an over-long word
                // leaves just the full title.
                if(k == words.length - 1 ){
                  if(newLineText.length() > 0){
                       newLine.add(newLineText);
                  }
                  titleList.addAll(newLine);
                }
            }
         }

        // A single entry, or a title within the limit that was never split, prints as the original
        // title.
        if(titleList.size() > 1){
          for(final String newTitle: titleList){
            printer.printFormatted( newTitle, 1, 11, 1);
          }
        }
        else{
          printer.printFormatted(title , 1, 11, 1);
        }

        printer.printDivider();
        printer.printLine(' ');
      }


      if(job.getBitmapInfo() != null && !TextUtils.isEmpty(job.getBitmapInfo().getPrintDateTimeTxt())) {
          printer.printTable(columnWidths, align, new String[]{"Print On:", job.getBitmapInfo().getPrintDateTimeTxt()});
      }

      if(job.getBitmapInfo() != null && !TextUtils.isEmpty(job.getBitmapInfo().getRemarks())) {
          printer.printTable(columnWidths, align, new String[]{"Remarks:", job.getBitmapInfo().getRemarks()});
      }

      printer.printLine(' ');

      printer.printDivider();

      if(job.getBitmapInfo() != null){

          CartRequest cartRequest = job.getBitmapInfo();
          List<SalesItem> cartItems = cartRequest.getCartItems();
          double size = cartItems.size();
          // one QR code per group of 10 items
          int finalSize = (int) Math.ceil( size == 0 ? 1 : size / 10 );
          boolean isSchemaVersion2 = false;

          if(  cartItems.size() > 10){
              // Schema version 2 is used only when the cart needs more than one QR; 10 or fewer
              // items use version 1.
              isSchemaVersion2 = true;
          }

          SecureRandom random = new SecureRandom();
          // Random 80-bit number in base 32, cut to its first ten characters, and set as the guid
          // of every QR in this print.
          String guid = new BigInteger(80, random).toString(32);
          guid = guid.substring(0,10);
          ArrayList<QueueBusterQr> keepItemsList = new ArrayList<>();
          int tracker = 1;
          int trackerItemsCount = 1;

          for (int i = 0; i < finalSize; i++){
              // tracker is the 1-based QR number: QR 2 covers list positions 11 to 20, and the
              // upper bound is clamped to the cart size for the last group.
              int upperLimit = (tracker * 10);
              int lowerLimit;

              if(tracker > 1){
                  lowerLimit  = (tracker - 1) * 10 + 1;
              }
              else{
                  lowerLimit = 1;
              }

              ArrayList<SalesItem> itemList = new ArrayList<SalesItem>(); // every qr item group is put here

              if(cartItems.size() < upperLimit) upperLimit = cartItems.size();

              for (int j = lowerLimit - 1; j < upperLimit; j++){
                itemList.add(cartItems.get(j));
              }

              // Each QR carries its position (currentQty) and the QR count (totalQty) so the
              // groups can be matched up.
              QueueBusterQr singleQr = new QueueBusterQr.QueueBusterQrBuilder()
                      .setCartItems( itemList )
                      .setCurrentQty( tracker)
                      .setCustomerId( cartRequest.getCustomerId() )
                      .setGuid(guid)
                      .setSchemaVersion( isSchemaVersion2 ? 2 : 1 )
                      .setTotalQty( finalSize )
                      .createQueueBusterQR();

              keepItemsList.add( singleQr );

              if(trackerItemsCount < 10){
                trackerItemsCount +=1;
              }
              else{
                trackerItemsCount = 1;
              }

              tracker += 1;
          }

          final QueueBusterPrintRequest request =
                  new QueueBusterPrintRequest.QueueBusterPrintRequestBuilder()
                          .setPrintDateTimeTxt(cartRequest.getPrintDateTimeTxt())
                          .setPrintTitle(cartRequest.getPrintTitle())
                          .setQueueBusterQrList(keepItemsList) // array for qr list
                          .setRemarks(cartRequest.getRemarks())
                          .createQueueBuster();

          // Caption denominator: the QR count, or 1 if the list is empty.
          int printHowManyTimes  = request.getQueueBusterQrList().size() > 0 ? request.getQueueBusterQrList().size() : 1;

          List<QueueBusterQr> requestList =  request.getQueueBusterQrList();
          ArrayList<String> busters = new ArrayList<>();

          for(int i =0; i < requestList.size(); i++){
              busters.add( requestList.get(i).toPrintString() );
          }

          int counter = 1;



          for( String qrPayload : busters)
          {
              printer.printQr( qrPayload );

              StringBuilder caption = new StringBuilder();
              caption.append( String.valueOf(counter) );
              caption.append( "/" );
              caption.append( String.valueOf(printHowManyTimes) );

              // Caption under each QR, for example "2/3" for the second of three.
              printer.printFormatted( caption.toString(), 1, 0, 0);

              printer.printLine(' ');

              counter +=1;
          }
      }

      printer.printDivider();
      printer.printLine(' ');

      String signStr1 = "";
      String signStr2 = "";
      // Dashes on each side fill the width around the 5-character " END ": at width 32 that is 13
      // + 5 + 13 = 31 characters.
      final int signCount = (int) Math.floor((printer.getPrintableWidth() - 5) / 2.0);

      for(int i = 0; i < signCount; i++)
      {
          signStr1 = TextFormatter.concat(signStr1, "-");
          signStr2 = TextFormatter.concat(signStr2, "-");
      }

      printer.printFormatted( signStr1 + " END " + signStr2 , 1, 0, 0);
      printer.printLine(' ');

  }

    @Override
  public final void onFailure(final PrintException exception) {
    PrintUtils.showError(
        exception,
        new StringBuilder("Print failed, an error occurred. (Ex : "),
        ")",
        PrintStatusNotifier.getInstance().context,
        Toast.LENGTH_SHORT);
  }
}
