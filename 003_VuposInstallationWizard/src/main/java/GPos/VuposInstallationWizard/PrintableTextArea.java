/*
 * Lets a Swing text area print its own text, one text line per font line, split into pages by the
 * printable height of each page. printText sets portrait orientation and a job name, makes this
 * object the job's Printable, picks the first print service found and shows the print dialog. The
 * PrinterJob then calls print once per page index, and print reads the whole text again from the
 * start each time so that it can find where the requested page begins.
 */
package GPos.VuposInstallationWizard;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.LineNumberReader;
import java.io.StringReader;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JTextArea;

public class PrintableTextArea extends JTextArea
                         implements Printable
{
  public PrintableTextArea()
  {
    super();
  }
  
  /**
   * Does nothing when no print services are found, and prints nothing when the user cancels the
   * dialog; printing failures reach the caller as PrinterException.
   */
  public void printText() throws PrinterException
  {
    PrintRequestAttributeSet aset;
    PrinterJob pj;
    PrintService[] Services;
    
    aset = new HashPrintRequestAttributeSet();
    aset.add(OrientationRequested.PORTRAIT);
    aset.add(new JobName("PrintableTextArea",null));
    
    pj = PrinterJob.getPrinterJob();
    pj.setPrintable(this);
 
    Services = PrinterJob.lookupPrintServices();
    // An empty service array skips the dialog entirely, so the call returns without any sign to
    // the caller.
    if(Services.length > 0)
    {
      try
      {
        pj.setPrintService(Services[0]);
        // printDialog returns false on cancel, and then print is never started.
        if (pj.printDialog(aset))
          pj.print(aset);
      }
      catch (PrinterException pe)
      {
        throw pe;
      }
    } 
  }

  public int print (Graphics g, PageFormat pf, int requested_page_number)
  {
    Graphics2D g2d;
    final int page_width_offset,page_height_offset;
    final int page_width,page_height;
    final java.awt.FontMetrics font_metrics;
    final int font_height,font_descent;
    final LineNumberReader lnr;
    int line_count;

    g2d = (Graphics2D) g;

    // Make sure we print within the imageable area of the page.
    page_width_offset   = (int) StrictMath.round(pf.getImageableX());
    page_height_offset  = (int) StrictMath.round(pf.getImageableY());
    page_width          = (int) StrictMath.round(pf.getImageableWidth());
    page_height         = (int) StrictMath.round(pf.getImageableHeight());
    // The clip keeps the drawing inside the imageable area, so a long line is cut off at the right
    // margin rather than wrapped.
    g2d.setClip(page_width_offset, page_height_offset, page_width, page_height);
    g2d.setFont(getFont());
  
    font_metrics  = g2d.getFontMetrics();
    font_height   = font_metrics.getHeight();
    font_descent  = font_metrics.getDescent();
    lnr           = new LineNumberReader(new StringReader(getText()));

    int currentHeight = 0;
    String a_line;
    line_count = 0;

    int current_page_number = 0;
    try
    {
       while ((a_line = lnr.readLine()) != null)
       {
          // A line that would pass the bottom edge starts a new page, with its height counted
          // again from 0.
          if (currentHeight + font_height > page_height)
          {
              // Once the requested page is full, the rest of the text is skipped.
              if(current_page_number == requested_page_number) // no need to print further
                break;
              current_page_number++;
              currentHeight = 0;
          }
          currentHeight += font_height;
          
          if(current_page_number == requested_page_number)
          {
            line_count++;
            // The baseline is the bottom of the line's slot minus the descent, so descenders stay
            // inside the slot.
            g2d.drawString(a_line, page_width_offset, (currentHeight - font_descent) + page_height_offset);
          }
       }
    }
    catch (java.io.IOException ioe) {}

    g2d.dispose(); g2d = null;


    // An empty text, or a page index past the last page, draws no line and reports NO_SUCH_PAGE,
    // which ends the job; an empty area therefore prints no pages at all.
    if(current_page_number == requested_page_number && line_count > 0)
      return Printable.PAGE_EXISTS;
    else
      return Printable.NO_SUCH_PAGE;
  }
}
