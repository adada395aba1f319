package GNSS;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class parses the report file generated from OPUS.<br><br><br>
 *
 * The files can be in one of two formats: <br>
 * 1) text format<br>
 * 2) XML format<br><br>
 *
 * Example usage:<br><br>
 * <code><b>
 *   OpusFile report = new OpusFile("file name");<br>
 *   System.out.println("X = "+report.get(OpusFile.Fields.POS_X));
 * </b></code>
 */
public class OpusFile
{
   /**
    * List of keys for accessing the various OPUS values.
    */
   public enum Fields {
      /**
       * Keys iterate in this declaration order because Info_ is a TreeMap ordered by enum ordinal.
       * Reordering these constants changes the order callers see.
       */
      ANT_DEL_H,   // is type Double
      ANT_DEL_E,   // is type Double
      ANT_DEL_N,   // is type Double
      ANT_TYPE,    // is type String
      POS_EPOCH,   // is type Double
      POS_X,       // is type Double
      POS_Y,       // is type Double
      POS_Z,       // is type Double
      REF_FRAME    // is type String
   };

   /**
    * Constructor with no specified file.  File set by calling either the
    * {@link #open(String)} or {@link #open(java.io.File)} methods.
    */
   public OpusFile()
   {
   }

   /**
    * Open the specified file name and parse out the values found within.
    * @param name file name to open
    */
   public OpusFile(String name)
   {
      open(name);
   }

   /**
    * Open the specified file and parse out the values found within.
    * @param file the file to open
    */
   public OpusFile(File file)
   {
      open(file);
   }

   /**
    * Opens a specified file and parse out the values found
    * within.
    *
    * @param name Name of file to open.
    * @return IOStatus code.
    */
   public int open(String name)
   {
      try
      {
         return open(new File(name));
      }
      catch (NullPointerException npe)
      {
         // new File(null) throws NullPointerException. This code 1 is the same value open(File)
         // uses for "not a file".
         Status_ = "No file name was entered.";
         Ios_ = 1;
         return Ios_;
      }
   }

   /**
    * Opens a specified file and parse out the values found within.  Works with
    * both the original OPUS text report format and the newer XML report
    * format.
    *
    * @param file Name of file to open.
    * @return IOStatus code == 0 is okay.
    */
   public int open(File file)
   {
      // Only the status is reset here; when a check below fails, File_ and the values of an
      // earlier file stay as they were.
      Ios_ = 0;
      Status_ = "";
      
	    if(file == null)
      {
         Status_ = "file = null.";
		    Ios_ = -1;
      }
	    else if(!file.exists())
      {
         Status_ = "\"" + file.toString() + "\" does not exist.";
		    Ios_ = -1;
      }
	    else if(!file.isFile())
      {
         Status_ = "\"" + file.toString() + "\" is not a file.";
		    Ios_ = 1;
      }
	    else if(!file.canRead())
      {
         Status_ = "can not read \"" + file.toString() + "\".";
		    Ios_ = 2;
      }
      else
      {
         File_ = file;
	      Ios_ = scanFile();
      }

      return Ios_;
   }

   /**
    * Closes a previously opened file.
    * @return the current IO status.
    */
   public int close()
   {
      // The reader was already closed at the end of scanFile, so this only reports the last
      // status.
      if (Ios_ == 0)
      {
         // nothing to do...
      }

      return Ios_;
   }


   public boolean canRead()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.canRead();
   }



   public boolean canWrite()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.canWrite();
   }



   public boolean exists()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.exists();
   }

   /**
    * Returns the OPUS report format: "t1.0" = text format, "x1.0" = the newer
    * XML format.
    * @return the string "t1.0" if the file is the text format, "x1.0" if the
    *         file is the XML format, "1.0" if the format could not be
    *         determined or the empty string if no file was scanned.
    */
   public String format()
   {
      return Format_;
   }


   /**
    * Returns an {@link Object} identified by a specified key.  See
    * {@link Fields} for more on types and keys.
    * @param field Enumeration element {@link Fields} to be
    * queried.
    * @return The {@link Object} or null if key was not found.
    * @see Fields
    */
   public Object get(Fields field)
   {
      if (Info_.containsKey(field))
      {
         return Info_.get(field);
      }

      return null;
   }

  /**
    * Returns the absolute file name.
    * @return The absolute file name or "" if there is no file name.
    */
   public String getAbsolutePath()
   {
      if(File_ != null)
         return File_.getAbsolutePath();
      
      else return "";
   }


   /**
    * Returns the full path of the file followed by the file name.
    * @return The full name of the most recent file or "" if there is no file
    *         name.
    */
   public String getCanonicalPath()
   {
      if(File_ != null)
      {
	      try
	      {
	         return File_.getCanonicalPath();
	      }
	      catch (IOException ex)
	      {
	      return File_.getAbsolutePath();
	      }
	   }
	   else return "";
   }


   public File getFile()
   {
      return File_;
   }


   /**
    * Returns a status code from the results of an
    * operation, either {@link #open(String)} or  {@link #open(java.io.File)}.
    * You can call the method
    * {@link #getStatus() } for a text message describing the status.<br><br>
    *
    * This  numerical indication of status:<br><br>
    *
    * <b>IO Errors:</b><br>
    * <i>codes = 0:</i> Things ok so far...<br>
    * <i>codes = -1, 1, 2:</i> File missing, not a file or not readable<br>
    * <i>codes = 2000:</i> IO errors while opening the report<br>
    * <i>codes = 2001:</i> No values were detected<br>
    * <i>codes = 2002:</i> Number format exceptions detected<br>
    * <i>codes = 2003:</i> String index out-of-bounds exceptions detected<br>
    * <i>codes = 2004:</i> End-of-File detected<br>
    * <i>codes = 2005:</i> OPUS Runtime errors<br>
    * <i>codes = 2006:</i> General IO errors<br>
    * 
    * @return determined status code.
    */
   public int getIos()
   {
      return Ios_;
   }


   /**
    * Returns an iterator for the list of items of information parsed out of the
    * input files.
    * @return the iterator for the list.
    */
   public Iterator getKeyIterator()
   {
      return Info_.keySet().iterator();
   }

   public Set<Fields> getKeys()
   {
      // This is a live view of Info_, so removing through it drops parsed values.
      return Info_.keySet();
   }


   public String getName()
   {
      if(File_ != null)
         return File_.getName();
      else
         return "";
   }


   public String getStatus()
   {
      return Status_;
   }


   public boolean has(Fields field)
   {
      return Info_.containsKey(field);
   }

   public boolean has(String field)
   {
      // Matches case-insensitively against parsed keys only, so has("pos_x") becomes true once
      // POS_X has been read.
      for(Fields f : Info_.keySet())
      if (f.name().equalsIgnoreCase(field))
         return true;
      
      return false;
   }

   private void initAll()
   {
      //
      // initialize all variables
      //
      Format_ = "1.0";
      Info_.clear();
   }


   public boolean isFile()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.isFile();
   }


   public long length()
   {
      if(File_ != null)
         return File_.length();
      else return 0;
   }


   private int scanFile()
   {
      // open sets Ios_ to 0 just before calling, so this returns early only for a direct call made
      // with a failed status.
      if (Ios_ != 0)
         return Ios_;

      // Resets Format_ to "1.0" and drops values from an earlier file before this one is read.
      initAll();

      try (BufferedReader input_stream = new BufferedReader(new FileReader(File_)))
      {
          String text="";

         //
         // ---------------------------------------
         // read the first line and see if we
         // can detect the type of input.
         // ---------------------------------------
         //
          if((text = input_stream.readLine()) != null)
          {
            // The first line is consumed here for detection and is never passed to either scanner,
            // so values on it are not parsed. An empty file leaves Format_ at "1.0", no values and
            // status 0.
            if(text.startsWith("<?xml"))
               Ios_ = scanXmlFile(input_stream);
            else
               Ios_ = scanTextFile(input_stream);
          }
      }
      catch (IOException ioe)
      {
         Status_ = "ioe in OPUS report = " + ioe.getMessage();
         Ios_ = 2000;
      }

      return Ios_;
   }

   private int scanTextFile(BufferedReader input_stream)
   {
      Format_ = "t1.0";
      boolean coord_flag = false;   // set when we think we see coordinate data
      boolean ref_frame_flag = false;

      String text = "";

      int ios = 0;



      try
      {
         // Each line feeds at most one field, tested in the order below. A later line with the
         // same tag replaces the earlier value, except the frame, which is taken only once.
         while ((text = input_stream.readLine()) != null)
         {
            // 
            // =================================
            // match type of antenna
            // =================================
            //
            if((Matcher_ = AntName_.matcher(text)).find(0))
               Info_.put(Fields.ANT_TYPE,Matcher_.group(1));

            // 
            // =================================
            // match height of antenna
            // =================================
            //
            else if((Matcher_ = ArpHeight_.matcher(text)).find(0))
            {   Info_.put(Fields.ANT_DEL_H,Double.valueOf(Matcher_.group(1)));
                // The text report gives only a height, so the east and north offsets are set to
                // zero to keep all three offsets present.
                Info_.put(Fields.ANT_DEL_E,0.);
                Info_.put(Fields.ANT_DEL_N,0.);
            }
            
            // 
            // =================================
            // match reference frame and epoch
            // =================================
            //
            else if(!ref_frame_flag && (Matcher_ = RefFrame_.matcher(text)).find(0))
            {    ref_frame_flag=true;
                // Only the first frame line is used, and it also enables the coordinate patterns
                // below.
                Info_.put(Fields.REF_FRAME,Matcher_.group(1));
                Info_.put(Fields.POS_EPOCH,Double.valueOf(Matcher_.group(2)));
            }
            
            // 
            // =================================
            // match x coordinate
            // =================================
            //
            else if(ref_frame_flag && (Matcher_ = XCoord_.matcher(text)).find(0))
            {    coord_flag=true;
                 // Coordinates are read only after the frame line, so X, Y or Z lines earlier in
                 // the report are skipped.
                 Info_.put(Fields.POS_X,Double.valueOf(Matcher_.group(1)));
            }
            
            // 
            // =================================
            // match y coordinate
            // =================================
            //
            else if(ref_frame_flag && (Matcher_ = YCoord_.matcher(text)).find(0))
            {    coord_flag=true;
                 Info_.put(Fields.POS_Y,Double.valueOf(Matcher_.group(1)));
            }

            // 
            // =================================
            // match z coordinate
            // =================================
            //
            else if(ref_frame_flag && (Matcher_ = ZCoord_.matcher(text)).find(0))
            {    coord_flag=true;
                 Info_.put(Fields.POS_Z,Double.valueOf(Matcher_.group(1)));
            }

            // 
            // =================================
            // if coordinate data found, blank line is end of record
            // =================================
            //
            else if(coord_flag && ref_frame_flag && (Matcher_ = Empty_.matcher(text)).find(0))
               break;    
         }

         // If reading succeeds but no pattern matches, the result is 2001 rather than 0.
         if(Info_.size() == 0)
         {
            Status_ = "no values found";
            ios = 2001;
         } 
         else
            ios = 0;

      }
      catch (NumberFormatException nfe)
      {
         // NumberFormatException and StringIndexOutOfBoundsException must be caught before
         // RuntimeException, and EOFException before IOException; Java rejects the reverse order.
         // Values stored before the failure stay in Info_.
         Status_ = "nfe in OPUS text report = "+nfe.getMessage();
         ios = 2002;
      }
      catch (StringIndexOutOfBoundsException sioobe)
      {
         Status_ = "sioobe  in OPUS text report = "+sioobe.getMessage();
         ios = 2003;
      }
      catch (EOFException eof)
      {
         Status_ = "eof reached in OPUS text report";
         ios = 2004;
      }
      catch (RuntimeException re)
      {
         Status_ = "re  in OPUS text report = "+re.getMessage();
         ios = 2005;
      }
      catch (IOException ioe)
      {
         Status_ = "ioe  in OPUS text report = "+ioe.getMessage();
         ios = 2006;
      }

      return ios;
   }

   private int scanXmlFile(BufferedReader input_stream)
   { 
      Format_ = "x1.0";
      boolean coord_flag = false;   // set when we think we see coordinate data
      boolean ref_frame_flag = false;

      String text = "";

      int ios = 0;



      try
      {
         while ((text = input_stream.readLine()) != null)
         {
            // For a one-element line, "<ARP_HEIGHT>1.5</ARP_HEIGHT>" splits into ["",
            // "ARP_HEIGHT", "1.5", "/ARP_HEIGHT"]. Indentation changes only the first token.
            String [] tokens=text.split("[<>]");
            // Lines with a lone opening or closing tag give another token count and are skipped.
            // tokens[1] must equal the whole tag text, ignoring case. Each axis keeps only its
            // first value, and only after a frame.
            if(tokens.length == 4)
            {
               // 
               // =================================
               // match type of antenna
               // =================================
               //
               if(tokens[1].equalsIgnoreCase("ANTENNA_NAME"))
                  Info_.put(Fields.ANT_TYPE,tokens[2]);

               // 
               // =================================
               // match height of antenna
               // =================================
               //
               else if(tokens[1].equalsIgnoreCase("ARP_HEIGHT"))
               {   Info_.put(Fields.ANT_DEL_H,Double.valueOf(tokens[2]));
                   // As in the text format, only a height is given, so east and north are zero.
                   Info_.put(Fields.ANT_DEL_E,0.);
                   Info_.put(Fields.ANT_DEL_N,0.);
               }
               
               // 
               // =================================
               // match reference frame and epoch
               // =================================
               //
               else if(tokens[1].equalsIgnoreCase("REF_FRAME"))
               {    tokens=tokens[2].trim().split(" +");
                    // Only the first word of the frame text is kept, and only when it starts with
                    // "I". Otherwise no frame is stored, and the epoch and coordinates are skipped
                    // as well.
                    if(tokens.length > 0 && tokens[0].startsWith("I"))
                       Info_.put(Fields.REF_FRAME,tokens[0]);
               }

               else if(tokens[1].equalsIgnoreCase("EPOCH") && Info_.containsKey(Fields.REF_FRAME))
                  Info_.put(Fields.POS_EPOCH,Double.valueOf(tokens[2]));

               
               // 
               // =================================
               // match x coordinate
               // =================================
               //
               else if(tokens[1].equalsIgnoreCase("COORDINATE AXIS=\"X\"") && Info_.containsKey(Fields.REF_FRAME) && !Info_.containsKey(Fields.POS_X))
                  Info_.put(Fields.POS_X,Double.valueOf(tokens[2]));
               
               // 
               // =================================
               // match y coordinate
               // =================================
               //
               else if(tokens[1].equalsIgnoreCase("COORDINATE AXIS=\"Y\"") && Info_.containsKey(Fields.REF_FRAME) && !Info_.containsKey(Fields.POS_Y))
                  Info_.put(Fields.POS_Y,Double.valueOf(tokens[2]));

               // 
               // =================================
               // match z coordinate
               // =================================
               //
               else if(tokens[1].equalsIgnoreCase("COORDINATE AXIS=\"Z\"") && Info_.containsKey(Fields.REF_FRAME) && !Info_.containsKey(Fields.POS_Z))
                  Info_.put(Fields.POS_Z,Double.valueOf(tokens[2]));

   
            }
         }

         if(Info_.size() == 0)
         {
            Status_ = "no values found";
            ios = 2001;
         } 
         else
            ios = 0;

      }
      catch (NumberFormatException nfe)
      {
         // Same catch order as the text scanner; partial values stay in Info_.
         Status_ = "nfe in OPUS XML report = "+nfe.getMessage();
         ios = 2002;
      }
      catch (StringIndexOutOfBoundsException sioobe)
      {
         Status_ = "sioobe in OPUS XML report = "+sioobe.getMessage();
         ios = 2003;
      }
      catch (EOFException eof)
      {
         Status_ = "eof reached in OPUS XML report";
         ios = 2004;
      }
      catch (RuntimeException re)
      {
         Status_ = "re in OPUS XML report = "+re.getMessage();
         ios = 2005;
      }
      catch (IOException ioe)
      {
         Status_ = "ioe in OPUS XML report = "+ioe.getMessage();
         ios = 2006;
      }

      return ios;
   }
   private File              File_ = null;

   private Matcher           Matcher_;
   /**
    * Group 1 is an upper-case letter plus the next 19 characters, so a matched ANT_TYPE is always
    * 20 characters long, trailing padding included.
    */
   private Pattern    AntName_ = Pattern.compile("ANT NAME: *([A-Z].{19}) *");
   /**
    * The sign is optional but the decimal point is required, so "ARP HEIGHT: 2" does not match. A
    * lone "." matches, and Double.valueOf then fails with code 2002.
    */
   private Pattern ArpHeight_ = Pattern.compile("ARP HEIGHT: *([\\+\\-]?\\d*\\.\\d*) *");
   /**
    * A blank or spaces-only line, used only as the end-of-record marker once a frame and a
    * coordinate have been seen.
    */
   private Pattern     Empty_ = Pattern.compile("^ *$");
   /**
    * The first "(EPOCH: ...)" must be present but is not captured. For "REF FRAME: A
    * (EPOCH:2010.0) B (EPOCH:2021.5)", group 1 is "B" and group 2 is "2021.5".
    */
   private Pattern  RefFrame_ = Pattern.compile("REF FRAME:.*\\(EPOCH: *\\d+\\.\\d+\\) *(.*) *\\(EPOCH: *(\\d+\\.\\d+)\\)");
   /**
    * The first greedy ".*" backs off only far enough to leave three more "(m)" markers, so group 1
    * is the value between the third-last and second-last marker. On a line with four markers that
    * is the third column. Double.valueOf later drops any spaces the group keeps.
    */
   private Pattern    XCoord_ = Pattern.compile("^ +X:.*\\([Mm]\\).*\\([Mm]\\) *(.*) *\\([Mm]\\).*\\([Mm]\\)");
   private Pattern    YCoord_ = Pattern.compile("^ +Y:.*\\([Mm]\\).*\\([Mm]\\) *(.*) *\\([Mm]\\).*\\([Mm]\\)");
   private Pattern    ZCoord_ = Pattern.compile("^ +Z:.*\\([Mm]\\).*\\([Mm]\\) *(.*) *\\([Mm]\\).*\\([Mm]\\)");


   private String        Format_ = "";
   private String        Status_ = "";
   private TreeMap<Fields,Object> Info_ = new TreeMap<Fields,Object>();
   private int           Ios_    = -1;
   private long          FileLength_ = 0;
}
