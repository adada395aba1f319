/*
 * Opens a text file of antenna calibration data and indexes it by antenna name. open checks the
 * file, opens a read-only RandomAccessFile, then tries the ANTEX scan and, if that fails, the NGS
 * 003 scan. Each scan rewinds, resets the header fields and fills NameList_ with a map from
 * antenna id to the byte offset of that antenna's data. Ios_ and Status_ carry the status code and
 * message shared by open, close and the scans. After a successful open the stream stays open until
 * close or the next open.
 */
package GNSS;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public
class AntFile
{

public
AntFile()
{
} // constructor method


public
AntFile(
   String filename  // I: name of file to open
)
{
    // The result of open is dropped here, so callers must check getIos afterwards.
    open(filename);
} // constructor method


public
AntFile(
   File file  // I: file to open
)
{
    open(file);
} // constructor method


public int
open(
   String filename  // I: name of file to open
)
{
    try
    {
        return open(new File(filename));
    }
    catch (NullPointerException npe)
    {
        // new File(null) throws NullPointerException, which is reported as code 1 instead of being
        // thrown.
        Status_ = "No file name was entered.";
        Ios_ = 1;
        return Ios_;
    }

} // open method


public int
open(
   File file  // I: file to open
)
{

    // initAll sets Ios_ to -1 and closes any stream left from an earlier open. Ios_ must then be
    // reset to 0, because both scans return at once on a nonzero status.
    initAll();

    // validate the file

    Ios_ = 0;
    Status_ = "";

    File_ = file;

    if (File_ == null)
    {
        Status_ = "file = null.";
        Ios_ = 100;
    }

    else if (!File_.exists())
    {
        Status_ = "\"" + File_.toString() + "\" does not exist.";
        Ios_ = 101;
    }

    else if (!File_.isFile())
    {
        Status_ = "\"" + File_.toString() + "\" is not a file.";
        Ios_ = 102;
    }

    else if (!File_.canRead())
    {
        Status_ = "can not read \"" + File_.toString() + "\".";
        Ios_ = 103;
    }

    // attempt to open the file and scan the header to validate format

    else
    {
        try
        {
            FileStream_ = new RandomAccessFile(File_, "r");

            // ANTEX is tried first. NGS 003 is tried only when ANTEX fails, and the file is closed
            // with code 104 only when both fail, leaving Status_ with the NGS message.
            if (scanAntexFile() != 0)
                if (scanNgs003File() != 0)
                {
                    Ios_ = 104;
                    close();
                }
        }
        catch (IOException ioe)
        {
            Status_ = ioe.getMessage() +
                      " opening \"" +
                      File_.toString() + "\"";
            Ios_ = 105;
        }
    }

    return Ios_;

} // open method


public int
close()
{

    if (FileStream_ != null)
    {
        try
        {
            FileStream_.close();
            // Clearing the field lets close be called again without effect; if closing throws, the
            // stream reference is kept.
            FileStream_ = null;
        }
        catch (IOException ioe)
        {
            Status_ = ioe.getMessage() +
                      " closing \"" +
                      File_.toString() + "\"";
            Ios_ = 201;
        }
    }

    // A close that succeeds returns Ios_ unchanged, so closing after a failed open still reports
    // the earlier error code.
    return Ios_;

} // close method


public boolean
canRead()
{
    if (File_ == null)
        return false;

    return( File_.canRead() );
} // canRead method


public boolean
canWrite()
{
    if (File_ == null)
        return false;

    return( File_.canWrite() );
} // canWrite method


public boolean
exists()
{
    if (File_ == null)
        return false;

    return( File_.exists() );
} // exists method


public String
format()
{
    return( Format_ );
} // format method


public Object
get(
   String id
,  String field
)
{
    return( null );
} // get method


public String
getAbsolutePath()
{
    if (File_ != null)
        return( File_.getAbsolutePath() );

    return( "" );
} // getAbsolutePath method


public String
getCanonicalPath()
{
    if (File_ != null)
        try
        {
            return( File_.getCanonicalPath() );
        }
        catch (IOException ioe)
        {
            // If the canonical path cannot be resolved, the absolute path is returned instead.
            return( File_.getAbsolutePath() );
        }

    return( "" );
} // getCanonicalPath method


public File
getFile()
{
    return( File_ );
} // getFile method


public int
getIos()
{
    return( Ios_ );
} // getIos method


public Iterator
getKeyIterator()
{
    // NameList_ is a TreeMap, so keys come back in ascending string order.
    return( NameList_.keySet().iterator() );
} // getKeyIterator method


public Set<String>
getKeys()
{
    return( NameList_.keySet() );
} // getKeys method


public String
getName()
{
    if (File_ != null)
        return( File_.getName() );

    return( "" );
} // getName method


public void
initAll()
{
    Ios_ = -1;

    Format_ = "";
    ModInfo_ = "";
    PcvType_ = "";
    RefAnt_ = "";
    RefAntSerNo_ = "";
    System_ = "";

    NameList_.clear();

    close();
} // initAll method


public boolean
isFile()
{
    if (File_ == null)
        return false;

    return( File_.isFile() );
} // isFile method


public long
length()
{
    if (File_ != null)
        return( File_.length() );

    return( 0 );

} // length method


private int
scanAntexFile()
{
    int         ios = Ios_;

    if (ios != 0)
        return( ios );

    try
    {
        // Rewinding is required because open may call this after another pass has moved the file
        // pointer.
        FileStream_.seek(0);

        Format_ = "";
        ModInfo_ = "";
        PcvType_ = "";
        RefAnt_ = "";
        RefAntSerNo_ = "";
        System_ = "";

        NameList_.clear();

        String text = FileStream_.readLine();

        if (text == null)
        {
            Status_ = "empty file";
            return( ios = 2001 );
        }

        // The first line must carry the label at column 61; group 1 is the first 8 characters
        // (version) and group 2 is the character at index 20 (system).
        Matcher_ = AtxVerPattern_.matcher(text);

        if (!Matcher_.find(0))
        {
            Status_ = "not an ANTEX format file";
            return( ios = 2002 );
        }

        Format_ = Matcher_.group(1);
        System_ = Matcher_.group(2);

        // A blank system character is taken as "G".
        if (System_.equals(" "))
            System_ = "G";

        while ((text = FileStream_.readLine()) != null)
        {

            // Header lines are read up to END OF HEADER; a PCV TYPE / REFANT line sets the type
            // letter and the 20-character reference antenna and serial fields.
            if ((Matcher_ = AtxEohPattern_.matcher(text)).find(0))
                break;

            if ((Matcher_ = AtxPcvRefPattern_.matcher(text)).find(0))
            {
                PcvType_ = Matcher_.group(1);
                RefAnt_ = Matcher_.group(2);
                RefAntSerNo_ = Matcher_.group(3);
            }

        } // while

        // A null here means the loop ran out of lines without meeting END OF HEADER.
        if (text == null)
        {
            Status_ = "ANTEX END OF HEADER not found";
            return( ios = 2003 );
        }

        StartOfInfo_ = FileStream_.getFilePointer();

        // position just past the START OF ANTENNA line, 0 outside an antenna block
        long pos = 0;

        // pos is nonzero only inside a START/END OF ANTENNA block and holds the offset just after
        // the START line, so seeking to it rereads the TYPE / SERIAL NO line. The key is that
        // line's first 20 characters; a repeated name overwrites the earlier offset.
        while ((text = FileStream_.readLine()) != null)
        {

            if ((Matcher_ = AtxStaOfAntPattern_.matcher(text)).find(0))
                pos = FileStream_.getFilePointer();

            else if ((Matcher_ = AtxEndOfAntPattern_.matcher(text)).find(0))
                pos = 0;

            else
            if (pos > 0)
            {
                if ((Matcher_ = AtxTypSerNoPattern_.matcher(text)).find(0))
                {
                    NameList_.put(Matcher_.group(1), pos);
                }
            }

        } // while

        ios = 0;

    } catch (NumberFormatException nfe) {
        Status_ = "nfe in ANTEX header = " + nfe.getMessage();
        return( ios = 2004 );
    } catch (StringIndexOutOfBoundsException sioobe) {
        Status_ = "sioobe in ANTEX header = " + sioobe.getMessage();
        return( ios = 2005 );
    } catch (EOFException eof) {
        // EOFException is an IOException, and NumberFormatException and
        // StringIndexOutOfBoundsException are RuntimeExceptions, so these handlers must stay ahead
        // of their parent types.
        Status_ = "eof reached";
        return( ios = -1 );
    } catch (RuntimeException re) {
        Status_ = "re in ANTEX header = " + re.getMessage();
        return( ios = 2006 );
    } catch (IOException ioe) {
        Status_ = "ioe in ANTEX header = " + ioe.getMessage();
        return( ios = 2007 );
    }

    return( ios );

} // scanAntexFile method


private int
scanNgs003File()
{
    int         ios = Ios_;

    if (ios != 0)
        return( ios );

    try
    {
        FileStream_.seek(0);

        Format_ = "";
        ModInfo_ = "";
        PcvType_ = "";
        RefAnt_ = "";
        RefAntSerNo_ = "";
        System_ = "";

        NameList_.clear();

        String text = FileStream_.readLine();

        if (text == null)
        {
            Status_ = "empty file";
            return( ios = 1001 );
        }

        // The first line must begin with "<ant_info.003>" and have another <...> after it; the
        // greedy group takes everything up to the last '>' as ModInfo_.
        Matcher matcher = Ngs003IdPattern_.matcher(text);

        if (matcher.find(0)                                 &&
            (Matcher_ = Ngs003ModPattern_.matcher(text))
                                            .find(matcher.end()))
        {
            ModInfo_ = Matcher_.group(1);
            Format_ = "NGS 003";
            PcvType_ = "R";
            // NGS 003 files have no header fields, so fixed reference values are used.
            RefAnt_ = "AOAD/M_T        NONE";
            RefAntSerNo_ = "";
            System_ = "G";

            NameList_.clear();

            StartOfInfo_ = -1;
            // pos is the offset where the current line starts, updated after each line, so each
            // name maps to the start of its own line.
            long pos = FileStream_.getFilePointer();

            while ((text = FileStream_.readLine()) != null)
            {
                if (text.length() != 0)
                {
                    // A line of at most 20 characters that starts with a letter is a name line.
                    // Its first 16 characters are uppercased and padded to 20. Example:
                    // "ash700936d_m" (12 characters) becomes "ASH700936D_M", then 4 blanks to
                    // reach 16, then 4 more.
                    if ((Character.isLetter(text.charAt(0))) &&
                        (text.length() <= 20))
                    {
                        int max = (text.length() > 16) ? 16 : text.length();
                        NameList_.put(text.substring(0,max).toUpperCase() +
                                      Blanks_.substring(0,Blanks_.length()-max)+
                                      None_, pos);
                        // StartOfInfo_ ends up as the offset of the first name line, or -1 if none
                        // is found.
                        if (StartOfInfo_ < 0)
                            StartOfInfo_ = pos;
                    } // process a NGS format file

                    else if ((Character.isLetter(text.charAt(0))) &&
                        Character.isWhitespace(text.charAt(MaxIdLength_)))
                    {
                        NameList_.put(text.substring(0,MaxIdLength_).toUpperCase(),
                            pos);
                        if (StartOfInfo_ < 0)
                            StartOfInfo_ = pos;
                    } // process a RINEX file
                }

                pos = FileStream_.getFilePointer();

            } // while

            ios = 0;
        }
        else
        {
            Status_ = "not an NGS 003 format file";
            return( ios = 1002 );
        }


    } catch (NumberFormatException nfe) {
        Status_ = "nfe in NGS 003 header = " + nfe.getMessage();
        return( ios = 1004 );
    } catch (StringIndexOutOfBoundsException sioobe) {
        Status_ = "sioobe in NGS 003 header = " + sioobe.getMessage();
        return( ios = 1005 );
    } catch (EOFException eof) {
        Status_ = "eof reached";
        return( ios = -1 );
    } catch (RuntimeException re) {
        Status_ = "re in NGS 003 header = " + re.getMessage();
        return( ios = 1006 );
    } catch (IOException ioe) {
        Status_ = "ioe in NGS 003 header = " + ioe.getMessage();
        return( ios = 1007 );
    }

    return( ios );

} // scanNgs003File method


public int
size()
{
    return( NameList_.size() );
} // size method


public long
tell()
{
    try
    {
        return( FileStream_.getFilePointer() );
    }
    catch (IOException ioe)
    {
        return( FileLength_ );
    }

} // tell method


public int
tellPercentage()
{
    try {
        // The pointer is multiplied by 100 before the integer division so the fraction is not
        // lost; for example, pointer 250 of length 1000 gives 25. A zero length returns 0 instead
        // of dividing by zero.
        return( (FileLength_ == 0) ? 0 : (int) (100*FileStream_.getFilePointer()/
            FileLength_) );
    }
    catch (IOException ioe)
    {
        return( 100 );
    }

} // tellPercentage method


public void
traverse()
{
    // Keys are printed in sorted order, followed by one blank line.
    Iterator iter = NameList_.keySet().iterator();
    while (iter.hasNext())
        System.out.println(iter.next());
    System.out.println();

} // traverse method


/**
 * Blanks_ is 16 spaces and None_ is 4; together they pad NGS names to the 20-character ANTEX id
 * width.
 */
private static final String
Blanks_ = new String("                "),
None_ = new String("    ");

/**
 * MaxIdLength_ is MaxNameLength_ plus MaxRadomeLength_ (16 + 4).
 */
static final int
MaxNameLength_ = 16,
MaxRadomeLength_ = 4,
MaxIdLength_ = 20;

private File
File_ = null;

private Matcher
Matcher_;
/**
 * ANTEX lines keep data in the first 60 columns and the record label from column 61, which is why
 * most patterns skip exactly 60 characters.
 */
private Pattern

    AtxComPattern_ = Pattern.compile("^.{60}COMMENT *$"),
    AtxEndOfAntPattern_ = Pattern.compile("^.{60}END OF ANTENNA *$"),
    AtxEohPattern_ = Pattern.compile("^.{60}END OF HEADER *$"),
    AtxPcvRefPattern_ = Pattern.compile(
        "^(.).{19}(.{20})(.{20})PCV TYPE / REFANT *$"),
    AtxStaOfAntPattern_ = Pattern.compile("^.{60}START OF ANTENNA *$"),
    AtxTypSerNoPattern_ = Pattern.compile(
        "^(.{20})(.{20})(.{10})(.{10})TYPE / SERIAL NO *$"),
    AtxVerPattern_ =Pattern.compile(
        "^(.{8}).{12}(.).{39}ANTEX VERSION / SYST *$"),
    Ngs003IdPattern_ = Pattern.compile("^<ant_info\\.003>"),
    Ngs003ModPattern_ = Pattern.compile("<(.+)>"),
    Ngs003NamePattern_ = Pattern.compile("(.{20})(.*)");

private RandomAccessFile
FileStream_;

/**
 * Maps each antenna id to the file offset where its data is read.
 */
private SortedMap<String, Long>
NameList_ = new TreeMap<String, Long>();

private String
Format_ = "",
ModInfo_ = "",
PcvType_ = "",
RefAnt_ = "",
RefAntSerNo_ = "",
Status_ = "",
System_ = "";

/**
 * -1 marks an object that has not been opened yet; open sets 0 on success or a positive error
 * code.
 */
private int
Ios_ = -1;

private long
FileLength_ = 0,
StartOfInfo_ = 0;

} // AntFile class
