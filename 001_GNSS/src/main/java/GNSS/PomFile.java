package GNSS;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Reads and parses a POM file.<br><br>
 *
 * <a name="TABLE_XX"><b>Table Of Values provided in a POM file</b></a>
 * <table border=0 cellpadding=0>
 * <tr><td>Key</td><td>&nbsp;&nbsp;&nbsp;</td><td>Meaning</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>MON_X</td><td>-&gt;</td><td>X coordinate of site of mark</td></tr>
 * <tr><td>MON_Y</td><td>-&gt;</td><td>Y coordinate of site of mark</td></tr>
 * <tr><td>MON_Z</td><td>-&gt;</td><td>Z coordinate of site of mark</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>ANT_DEL_N</td><td>-&gt;</td><td>Antenna offset to the North</td></tr>
 * <tr><td>ANT_DEL_E</td><td>-&gt;</td><td>Antenna offset to the East</td></tr>
 * <tr><td>ANT_DEL_H</td><td>-&gt;</td><td>Antenna offset height</td></tr>
 * <tr><td>ANT_L1_L2_DEL_H</td><td>-&gt;</td><td>Distance from top of mark to P1 phase center</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>MET_T</td><td>-&gt;</td><td>Temperature in degrees C</td></tr>
 * <tr><td>MET_P</td><td>-&gt;</td><td>Pressure in mbars</td></tr>
 * <tr><td>MET_RH</td><td>-&gt;</td><td>Relative humidity</td></tr>
 * <tr><td>&nbsp;</td></tr>
 * <tr><td>ANT_TYPE</td><td>-&gt;</td><td>Antenna Type</td></tr>
 * </table><br><br>
 *
 * Example usage:<br><br>
 * <code><b>
 *   PomFile pom = new PomFile("site_name.pos");<br>
 *   System.out.println("height = "+pom.get("ANT_DEL_H"));
 * </b></code>
 */
public class PomFile
{
   /**
    * Constructor with no specified file.  File set by calling either the
    * {@link #open(String)} or {@link #open(java.io.File)} methods.
    */
   public PomFile()
   {
   }

   /**
    * Open the specified file name and parse out the values found within.
    * @param name file name to open
    */
   public PomFile(String name)
   {
      open(name);
   }
   
   /**
    * Open the specified file and parse out the values found within.
    * @param file the file to open
    */
   public PomFile(File file)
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
         // new File(null) throws NullPointerException, which becomes code 1.
         return open(new File(name));
      }
      catch (NullPointerException npe)
      {
         Status_ = "No file name was entered.";
         Ios_ = 1;
         return Ios_;
      }
   }
   
   /**
    * Opens a specified file and parses out the values found within.  Works with
    * the POM file format.
    *
    * @param file Name of file to open.
    * @return IOStatus code == 0 is okay.
    */
   public int open(File file)
   {
      close();
      Ios_ = 0;
      Status_ = "";
      // Clearing before the checks means a failed open leaves no values from an earlier file.
      initAll();

      File_ = file;
      if(File_ == null)
      {
         Status_ = "file = null.";
         Ios_ = 100;
      }
      else if(!File_.exists())
      {
         Status_ = "\"" + File_.toString() + "\" does not exist.";
         Ios_ = 101;
      }
      else if(!File_.isFile())
      {
         Status_ = "\"" + File_.toString() + "\" is not a file.";
         Ios_ = 102;
      }
      else if(!File_.canRead())
      {
         Status_ = "can not read \"" + File_.toString() + "\".";
         Ios_ = 103;
      }
      else
      {
         try
         {
            // The stream stays open after scan until close() is called.
            FileStream_ = new RandomAccessFile(File_, "r");
            FileLength_ = FileStream_.length();
            Ios_ = scan();
         }
         catch (IOException ioe)
         {
            Status_ = "opening \"" + File_.toString() + "\"\n" + ioe.getMessage();
            Ios_ = 104;
         }
      }

      return Ios_;
   }

   /**
    * Closes a previously opened file.
    * @return ios, IO status.
    */
   public int close()
   {
      // The stream is closed whenever one is open, whatever the status; with no stream this
      // returns without touching it.
      if (FileStream_ != null)
      {
         try
         {
            FileStream_.close();
            FileStream_ = null;
         }
         catch (IOException ioe)
         {
            Status_ = "closeing \"" + File_.toString() + "\"\n" + ioe.getMessage();
            Ios_ = 201;
         }
      }

      return Ios_;
   }

   /**
    * Determines if the current file can be read from.
    * @return <code>true</code> if the file exists and it is a normal file and
    * the application can read the file;  <code>false</code> otherwise.
    */
   public boolean canRead()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.canRead();
   }


 /**
   * Determine if the current file can be modified.
   * @return <code>true</code> if the file exists and it is a normal file and
    * the application can modify the file;
    * <code>false</code> otherwise.
   */
   public boolean canWrite()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.canWrite();
   }

   /**
    * Determines if the current file exists.
    * @return <code>true</code> if the file exists; <code>false</code>
    * otherwise.
    */
   public boolean exists()
   {
      if (File_ == null)
      {
         return false;
      }

      return File_.exists();
   }


   /**
    * Returns an {@link Object} identified by a specified key.  See <a
    * href="#TABLE_XX">Table Of Values</a> provided in a POM file.
    * @param name String to be queried.
    * @return The {@link Object} or null if key was not found.
    * @see <a href="#TABLE_XX">Table of values available in a POM file</a>
    */
   public Object get(String name)
   {
      if (Info_.containsKey(name))
      {
         return Info_.get(name);
      }

      return null;
   }

  /**
   * Returns the absolute path followed by the file name.
   * @return The most recent file name or "." if there is no file name.
   */
   public String getAbsolutePath()
   {
      if(File_ != null)
         return File_.getAbsolutePath();

      else return ".";
   }


   /**
    * Returns the full path of the file followed by the file name.
    * @return The full name of the most recent file or "." if there is no file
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
	   else return ".";
   }


   /**
    * Gets the File object associated with the POM file.
    * @return The current File object.
    */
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
    * <i>code = 1:</i> No file name was entered<br>
    * <i>codes = [100, 104]:</i> Standard Pom IO errors<br>
    * <i>code = 201:</i> Error closing the POM file<br>
    * <i>code = 2007:</i> Number format exceptions detected in POM file<br>
    * <i>code = 2008:</i> String index out-of-bounds exceptions detected in POM file<br>
    * <i>code = -1:</i> End-of-File detected in POM file<br>
    * <i>code = 2009:</i> General Runtime errors in POM file<br>
    * <i>code = 2010:</i> General IO errors in POM file<br>
    * @return determined status code.
   */
  public int getIos()
  {
    return Ios_;
  }


   /**
    * Return the name of the current POM file.
    * @return The current POM file name.
    */
   public String getName()
   {
      if(File_ != null)
         return File_.getName();
      else
         return "";
   }


   /**
    * Return the path associated with the current POM file.
    * @return The path associated with the current POM file.
    */
   public String getPath()
   {
      // Strips the name and one separator, so "/data/site.pom" gives "/data". With no file, "."
      // minus "" and one character gives "".
      return getCanonicalPath().substring(0,getCanonicalPath().length() - getName().length() - 1);
   }


   /**
    * Returns the current status of the POM file.
    * @return The status of the current POM file.
    */
   public String getStatus()
   {
      return Status_;
   }


   /**
    * Query a POM file for existence of a key.
    * @param name key to be queried.
    * @return <code>true</code> if the key was found in the POM file;
    * <code>false</code> otherwise.
    */
   public boolean has(String name)
   {
      return (Info_.containsKey(name));
   }


   private void initAll()
   {
      //
      // initialize all variables
      //
      Ios_ = 0;
      Status_ = "";
      Info_.clear();
   }

 /**
 * Determines if the current POM file is a normal file, as opposed to a directory
 * or some other special file. NOTE: A file <wbr>is a normal file if it is <i>not</i>
 * a directory or a device such as /dev/tty.
 * @return <code>true</code> if the file does exist and is a normal file;
 * <code>false</code> otherwise.
 */
 public boolean isFile()
 {
   if (File_ == null)
   {
     return false;
   }

   return File_.isFile();
 }

 /**
 * Return the length of the current POM file.
 * @return The length of the file, measured in bytes or 0 if no file is defined.
 */
 public long length()
 {
   if(File_ != null)
      return File_.length();
   else
      return 0;
 }

   private int scan()
   {
      String text = "UNKNOWN";
      String type = "";
      StringTokenizer tokens;
      int ios;

      if ((ios = Ios_) == 0)
      {
         try
         {
            // Seeking to 0 and clearing the values lets each scan start from the beginning of the
            // file.
            FileStream_.seek(0);
            initAll();

            //
            // ---------------------------------------
            // get first line and parse it
            // line 1 contains site coordinates
            // ---------------------------------------
            //
            type = "first (coordinates) line";
            // RandomAccessFile.readLine turns each byte into one char, so multi-byte text is not
            // decoded.
            text = FileStream_.readLine();

            if(text == null)         // check for empty file
            {  Status_ = "empty file";
               ios = 2001;
            }
            else if(text.length() == 0 || (tokens = new StringTokenizer(text)).countTokens() != 3)
            {
               // The first line must hold exactly three whitespace-separated tokens, for example
               // "1.0 2.0 3.0".
               Status_ = "invalid POM file format on " + type;
               ios = 2002;
            }
            else
            {
               // These read from the tokenizer assigned inside the condition above.
               Info_.put("MON_X", Double.valueOf(tokens.nextToken()));   //  MON_X
               Info_.put("MON_Y", Double.valueOf(tokens.nextToken()));   //  MON_Y
               Info_.put("MON_Z", Double.valueOf(tokens.nextToken()));   //  MON_Z
            }

            //
            // ---------------------------------------
            // get second line and parse it
            // line 2 contains site offsets
            // ---------------------------------------
            //
            type = "second (offsets) line";
            text = FileStream_.readLine();

            // Every line is read even if an earlier one failed, and a later failure replaces
            // Status_ and the code.
            if (text == null || text.length() == 0 || (tokens = new StringTokenizer(text)).countTokens() != 4)
            {
               Status_ = "invalid POM file format on " + type;
               ios = 2003;
            }
            else
            {
               // Exactly four numbers are expected, in north, east, height, L1/L2 height order.
               Info_.put("ANT_DEL_N", Double.valueOf(tokens.nextToken()));   //  ANT_DEL_N (north)
               Info_.put("ANT_DEL_E", Double.valueOf(tokens.nextToken()));   //  ANT_DEL_E (east)
               Info_.put("ANT_DEL_H", Double.valueOf(tokens.nextToken()));   //  ANT_DEL_H
               Info_.put("ANT_L1_L2_DEL_H", Double.valueOf(tokens.nextToken()));   //  ANT_L1_L2_DEL_H
            }

            //
            // ---------------------------------------
            // get third line and parse it
            // line 3 contains met
            // ---------------------------------------
            //
            type = "third (met) line";
            text = FileStream_.readLine();

            if (text == null || text.length() == 0 || (tokens = new StringTokenizer(text)).countTokens() != 3)
            {
               Status_ = "invalid POM file format on " + type;
               ios = 2004;
            }
            else
            {
               Info_.put("MET_T",  Double.valueOf(tokens.nextToken()));   //  MET_T
               Info_.put("MET_P",  Double.valueOf(tokens.nextToken()));   //  MET_P
               Info_.put("MET_RH", Double.valueOf(tokens.nextToken()));   //  MET_RH
            }

            //
            // ---------------------------------------
            // get fourth line and parse it
            // line 4 contains antenna ID
            // ---------------------------------------
            //
            type = "fourth (antenna ID) line";
            text = FileStream_.readLine();

            // Only the first 20 characters are kept, so a 25-character line loses its last 5 and a
            // shorter line is kept whole.
            if (text == null || text.length() == 0)
            {
               Status_ = "invalid POM file format on " + type;
               ios = 2005;
            }
            else
               Info_.put("ANT_TYPE",  text.substring(0,text.length() < 20 ? text.length() : 20));   //  ANT_TYPE
         }
         catch (NumberFormatException nfe)
         {
            // The subclasses must be caught before RuntimeException and IOException, or Java
            // rejects the order. Values stored before the failure stay in Info_.
            Status_ = "nfe in POM file " + type + "\n" + nfe.getMessage();
            ios = 2007;
         }
         catch (StringIndexOutOfBoundsException sioobe)
         {
            Status_ = "sioobe in POM file " + type + "\n" + sioobe.getMessage();
            ios = 2008;
         }
         catch (EOFException eof)
         {
            Status_ = "eof reached";
            // Shares -1 with the initial status before any open.
            ios = -1;
         }
         catch (RuntimeException re)
         {
            Status_ = "re in POM file " + type + "\n" + re.getMessage();
            ios = 2009;
         }
         catch (IOException e)
         {
            Status_ = "e in POM file " + type + "\n" + e.getMessage();
            ios = 2010;
         }
      }

      return ios;
   }

 /**
 * Gets the current read/write position in the POM file.
 * @return Current read/write position in the file (in bytes).
 * @see #tellPercentage()
 */
 public long tell()
 {
   try
   {
     return FileStream_.getFilePointer();
   }
   catch (IOException ioe)
   {
     // When the position cannot be read, the length is reported, as if the file were fully read.
     return FileLength_;
   }
 }

 /**
 * Gets the current percentage of the file that has been read from the
 * beginning of the file.
 * @return percentage of file read into the file <i>[0 .. 100]</i>.
 * @see #tell()
 */
 public int tellPercentage()
 {
   try
   {
     // Multiplies before dividing so whole-number division keeps precision: 512 of 2048 bytes
     // gives 100*512/2048 = 25. A zero length reports 0 instead of dividing.
     return FileLength_ == 0 ?
       0 :
       (int)((100 * FileStream_.getFilePointer()) / FileLength_);
   }
   catch (IOException ioe)
   {
     // Matches tell(): an unreadable position counts as fully read.
     return 100;
   }
 }


   private File                 File_ = null;
   private RandomAccessFile FileStream_;
   private TreeMap<String,Object> Info_ = new TreeMap<String,Object>();
   private String             Status_ = "";
   private int                   Ios_ = -1;

   private long         FileLength_ = 0;
   private long         StartOfInfo_ = 0;
}
