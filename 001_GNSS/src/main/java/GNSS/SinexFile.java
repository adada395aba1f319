package GNSS;

import GNSS.Sinex.SPN;
import GNSS.Sinex.SiteAntenna;
import GNSS.Sinex.SiteEccentricity;
import GNSS.Sinex.SiteId;
import GNSS.Sinex.SiteReceiver;
import GNSS.Sinex.SolutionEpochs;
import GNSS.Sinex.SolutionEstimate;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description: The GNSS package provides utility classes for the reduction
 * and analysis of GNSS code-phase based positioning data. This class provides
 * an easy means of handling SINEX format files including reading and
 * retrieval of data on a site-by-site basis.</p>
 */
public class SinexFile {

    private Matcher Matcher_;

    public SinexFile() {
    }

    /**
     * Constructor - Creates and returns a SinexFile object, optionally
     * designating the priority to give files recorded later in the FileList_.
     * For example, for your object, <tt>mySINEX</tt>, if it contains three
     * SINEX format files, <tt>sinex1</tt>, <tt>sinex2</tt>, and <tt>sinex3</tt>,
     * in this order, Then: If the constructor is:
     * <ul>
     * <li>(<b>new SinexFile()</b> or <b>new SinexFile(<i>true</i>)</b>,
     * and
     * <li><tt>mySINEX.add(sinex3)</tt>,
     * <li><tt>mySINEX.add(sinex2)</tt>, and
     * <li><tt>mySINEX.add(sinex1)</tt>,
     * In other words: High priority is given to those files added LAST (i.e.
     * <tt>sinex3</tt> > <tt>sinex2</tt> > <tt>sinex1</tt>).
     * </ul>
     * </ul>
     * However, if the constructor is:
     * <ul>
     * <li><b>new SinexFile(<i>false</i>)</b>, and
     * <li><tt>mySINEX.add(sinex3)</tt>,
     * <li><tt>mySINEX.add(sinex2)</tt>, and
     * <li><tt>mySINEX.add(sinex1)</tt>,
     * In other words: High priority is given to those files added FIRST (i.e.
     * <tt>sinex1</tt> > <tt>sinex2</tt> > <tt>sinex3</tt>).
     * </ul>
     * @param priority the priority to give files in the FileList_
     */
    public SinexFile(final boolean priority) {
        AscendingPriority_ = priority;
    }

    /**
     * Adds a file to the SinexFile
     * @param file The file to be added
     * @return The IOS, or I/O status, of the reading attempt. For a file that
     * has been added already, its stored IOS is returned.
     */
    public int addFile(final File file) {
        Ios_ = 0;
        Status_ = "";

        // Check to see if the file has been added already
        for (final Iterator<TreeMap<String, Object>> itr = FileList_.iterator(); itr.hasNext();) {
            final TreeMap<String, Object> listed_file = itr.next();
            // A file counts as already added only if isSameFile holds, meaning the same canonical
            // path and the same modification time. A file changed on disk since it was added is
            // therefore added and read again as a new entry.
            if (isSameFile((File) listed_file.get("FILE"), file)) {
                // The stored outcome is returned without reading the file again.
                Status_ = (String) listed_file.get("STATUS");
                return Ios_ = (Integer) listed_file.get("IOS");
            }
        }

        // New SINEX file
        WorkingFile_ = new TreeMap<String, Object>();
        WorkingFile_.put("FILE", file);
        // The length is captured once, when the file is added; File.length() gives 0 for a file
        // that does not exist.
        WorkingFile_.put("LENGTH", file.length());
        WorkingFile_.put("IOS", Ios_);
        WorkingFile_.put("STATUS", Status_.toString());
        WorkingFile_.put("HAS BEEN READ", false);
        FileList_.add(WorkingFile_);

        // Update the working site list with those sites that have been
        // already found in other files which is needed to simplify
        // reading
        WorkingSiteIdList_.clear();
        // A new file is searched for every site added so far, not just the latest one.
        WorkingSiteIdList_.addAll(SiteIdList_);

        // Read the SINEX file, header included
        if ((Ios_ = readFile()) == 0) {
        }
        return Ios_;
    }

    /**
     * addFile - Adds all SINEX files of another SINEX object, each as
     * addFile(File) does.
     * @param sinex_file SINEX object containing files to be added
     * @return The IOS of the first file that failed, otherwise 0
     */
    public int addFile(final SinexFile sinex_file) {
        int ios = 0;
        for (final Iterator<TreeMap<String, Object>> itr = sinex_file.FileList_.iterator(); itr.hasNext();) {
            final int file_ios = addFile((File) itr.next().get("FILE"));
            if (ios == 0) {
                ios = file_ios;
            }
        }
        return ios;
    }

    /**
     * Adds a file to the SinexFile
     * @param file_name Name of the file to be added
     * @return The IOS, or I/O status, of the reading attempt, or 1 if no file
     * name was given.
     */
    public int addFile(final String file_name) {
        try {
            return addFile(new File(file_name));
        } catch (final NullPointerException npe) {
            // new File(null) throws NullPointerException; IOS 1 marks the missing name.
            Status_ = "No file name was entered.";
            Ios_ = 1;
            return 1;
        }
    }

    /**
     * Adds a site to the SinexFile search list. All files in the file list will
     * then be scanned for information on the added site as well as those that
     * have been previously added.
     * @param site_identifier SPN instance of the site to be added
     */
    public void addSite(final SPN site_identifier) {
        if (site_identifier != null) {
            // Only the new site goes into the working list, so rereading the files searches for it
            // alone. Records of sites already found are not added a second time.
            WorkingSiteIdList_.clear();
            for (final Iterator<SPN> site_id_itr = SiteIdList_.iterator(); site_id_itr.hasNext();) {
                if (site_identifier.equals(site_id_itr.next())) {
                    // The site is already listed. The working list is left empty on this path;
                    // addFile refills it before its own read.
                    return;
                }
            }
            SiteIdList_.add(site_identifier);
            WorkingSiteIdList_.add(site_identifier);
            // Update all files in list
            for (final Iterator<TreeMap<String, Object>> file_itr = FileList_.iterator(); file_itr.hasNext();) {
                // Only files without a stored error are read again. Afterwards WorkingFile_ refers
                // to the last file in the list, or is null if closing it failed, which changes
                // what getName, getFile and the other working-file getters return.
                WorkingFile_ = file_itr.next();
                if (((Integer) WorkingFile_.get("IOS")) == 0) {
                readFile();
                }
            }
        }
    }

    /**
     * Adds a site to the SinexFile search list. All files in the file list will
     * then be scanned for information on the added site as well as those that
     * have been previously added.
     * @param site_code Site code of the added site
     */
    public void addSite(final String site_code) {
        addSite(new SPN(site_code));
    }

    /**
     * Adds a site to the SinexFile search list. All files in the file list will
     * then be scanned for information on the added site as well as those that
     * have been previously added.
     * @param site_code Site code of the added site
     * @param point_code Point code of the added site
     */
    public void addSite(final String site_code, final String point_code) {
        addSite(new SPN(site_code, point_code));
    }

    /**
     * Adds a site to the SinexFile search list. All files in the file list will
     * then be scanned for information on the added site as well as those that
     * have been previously added.
     * @param site_code Site code of the added site
     * @param point_code Point code of the added site
     * @param solution_id Solution identification code of the added site
     */
    public void addSite(final String site_code, final String point_code, final String solution_id) {
        addSite(new SPN(site_code, point_code, solution_id));
    }

    /**
     * Returns the value of the scanned SINEX parameter with designated
     * name found in the first file in the ArrayList. If <tt>name</tt> is not
     * found in the first file, then the entire ArrayList is searched. If the
     * parameter cannot be found, null is returned.
     * @param name The SINEX parameter's name.
     * @return The value of the SINEX parameter with the designated name.
     */
    public Object get(final String name) {
        // Only this name is matched ignoring case; other names must match the stored key exactly.
        // The first file, in the order added, that holds the name supplies the value.
        if (name.equalsIgnoreCase("NUMBER OF FILES")) {
            return FileList_.size();
        }
        Object value = null;
        for (int i = 0; i < FileList_.size(); i++) {
            if (FileList_.get(i).containsKey(name)) {
                value = FileList_.get(i).get(name);
                break;
            }
        }
        return value;
    }

    /**
     * Returns the value of the scanned SINEX parameter with designated
     * name found in the file whose index is designated as the first argument.
     * If the parameter cannot be found, null is returned.
     * @param name The SINEX parameter's name, and its
     * containing file's index in the ArrayList
     * @return The value of the SINEX parameter with the designated name.
     */
    public Object get(final int index, final String name) {
        if (name.equalsIgnoreCase("NUMBER OF FILES")) {
            return FileList_.size();
        }
        // The caller must pass a non-negative index; only the upper bound is tested here.
        if ((index < FileList_.size()) && FileList_.get(index).containsKey(name)) {
            return FileList_.get(index).get(name);
        }
        return null;
    }

    /**
     * Returns a string that describes the location of the working file such
     * that it can be used as argument in a file instantiation. The string
     * returned is the absolute path of the file (see <i>getCanonicalPath()
     * &nbsp;</i>for details).
     * @return String indicating the working file's location
     */
    public String getAbsolutePath() {
        return WorkingFile_ != null ? ((File) WorkingFile_.get("FILE")).getAbsolutePath() : null;
    }

    /**
     * Returns a string that describes the location of the file with the given
     * index such that it can be used as argument in a file instantiation. The
     * string returned is the absolute path of the file (see <i>
     * getCanonicalPath() &nbsp;</i>for details).
     * @return String indicating the file's location
     */
    public String getAbsolutePath(final int index) {
        return (index >= 0) && (index < FileList_.size()) ?
            ((File) FileList_.get(index).get("FILE")).getAbsolutePath() :
            null;
    }

    /**
     * Returns a string that describes the location of the working file such
     * that it can be used as argument in a file instantiation. The string
     * returned is the canonical path of the file, or the absolute path if the
     * canonical path cannot be obtained.
     * @return String indicating the working file's location
     */
    public String getCanonicalPath() {
        if (WorkingFile_ != null) {
            try {
                return ((File) WorkingFile_.get("FILE")).getCanonicalPath();
            } catch (final IOException ex) {
                return ((File) WorkingFile_.get("FILE")).getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Returns a string that describes the location of the file with the given
     * index such that it can be used as argument in a file instantiation. The
     * string returned is the canonical path of the file, or the absolute path
     * if the canonical path cannot be obtained.
     * @param index number indicating the file's index value
     * @return String indicating the file's location
     */
    public String getCanonicalPath(final int index) {
        if ((index >= 0) && (index < FileList_.size())) {
            try {
                return ((File) FileList_.get(index).get("FILE")).getCanonicalPath();
            } catch (final IOException ex) {
                return ((File) FileList_.get(index).get("FILE")).getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Returns a File object representing the working SINEX file in the
     * ArrayList
     * @return File object associated with the working file
     */
    public File getFile() {
        return WorkingFile_ != null ? (File) WorkingFile_.get("FILE") : null;
    }

    /**
     * Returns the file with the given index in the ArrayList
     * @param index number indicating the file's index value
     * @return File object associated with the given index
     */
    public File getFile(final int index) {
        return (index >= 0) && (index < FileList_.size()) ?
        (File) FileList_.get(index).get("FILE") :
        null;
    }

    /**
     * Returns the IOS (I/O Status) of the most recently processed file in the
     * ArrayList. A zero indicates no errors.
     * @return IOS of the most recently processed file in the ArrayList
     */
    public int getIos() {
        return Ios_;
    }

    /**
     * Returns the name of the working file.
     * @return Name of the working File
     */
    public String getName() {
        return WorkingFile_ != null ? ((File) WorkingFile_.get("FILE")).getName() : null;
    }

    /**
     * Returns the name of the file with the given index in the ArrayList
     * @param index number indicating the file's index value
     * @return Name of the file
     */
    public String getName(final int index) {
        return (index >= 0) && (index < FileList_.size()) ?
            ((File) FileList_.get(index).get("FILE")).getName() :
            null;
    }

    /**
     * Returns a string that contains the parent path of the working file's
     * location. The string returned is the canonical path of the file, with a
     * single separator and the name of the file removed from the end of the
     * string.
     * @return String indicating the working file's location
     */
    public String getPath() {
        // This drops the file name and the separator before it. For example, "/data/abc.snx" has
        // 13 characters; removing "abc.snx" (7) and 1 gives substring(0, 5) = "/data". The
        // canonical path must end with the same name that getName() returns.
        return WorkingFile_ != null ?
            getCanonicalPath().substring(0, getCanonicalPath().length() -
            getName().length() - 1)
            : null;
    }

    /**
     * Returns a string that contains the parent path of the file with the given
     * index location. The string returned is the canonical path of the file,
     * with a single separator and the name of the file removed from the end
     * of the string.
     * @return String indicating the file's location
     */
    public String getPath(final int index) {

        return (index >= 0) && (index < FileList_.size()) ?
            getCanonicalPath(index).substring(
                               0,
                               getCanonicalPath(index).length() -
                               getName(index).length() - 1)
            : null;
    }

    /**
     * Returns the SiteInfo object corresponding to the input site. If not found,
     * a new SiteInfo object is created and added.
     * @param site_code Site code of the SPN object
     * @return SiteInfo object corresponding to the input site
     */
    public SiteInfo getSiteInfo(final String site_code) {
        return getSiteInfo(new SPN(site_code));
    }

    /**
     * Returns the SiteInfo object corresponding to the input site. If not found,
     * a new SiteInfo object is created and added.
     * @param input SPN object of the SiteInfo object
     * @return SiteInfo object corresponding to the input site
     */
    public SiteInfo getSiteInfo(final SPN input) {
        SiteInfo site;
        for (final Iterator<SiteInfo> itr = Sites_.iterator(); itr.hasNext(); ) {
            // This is a linear search using input.equals(site); the set's ordering is not used for
            // the lookup.
            if (input.equals(site = itr.next())) {
                return site;
            }
        }
        // New SiteInfo object indexed to the input Site identifier
        site = new SiteInfo(input.getSiteCode(), input.getPointCode());
        Sites_.add(site);
        return site;
    }

    /**
     * Returns the SiteInfo object corresponding to the input site. If not found,
     * a new SiteInfo object is created and added.
     * @param point_code Point code of the SPN object
     * @param site_code Site code of the SPN object
     * @return SiteInfo object corresponding to the input site
     */
    public SiteInfo getSiteInfo(final String site_code, final String point_code) {
        return getSiteInfo(new SPN(site_code, point_code));
    }

    /**
     * Returns the SiteInfo object corresponding to the input site. If not found,
     * a new SiteInfo object is created and added.
     * @param point_code Point code of the SPN object
     * @param site_code Site code of the SPN object
     * @param solution_id Solution ID of the SPN object
     * @return SiteInfo object corresponding to the input site
     */
    public SiteInfo getSiteInfo(final String site_code, final String point_code, final String solution_id) {
        return getSiteInfo(new SPN(site_code, point_code, solution_id));
    }

    /**
     * Returns the status from the most recently processed file as a string
     * @return Status from the most recently processed file as a string
     */
    public String getStatus() {
        return Status_;
    }

    /**
     * Returns <i>true</i> if the value associated with the designated name
     * is found in the first file's list. If the name is not found in the first
     * file, then the entire ArrayList is searched. If the parameter with the
     * designated name is not found, <i>false</i> is returned.
     * @param name The SINEX parameter's name.
     * @return <i>true</i> if the value associated with the designated name is
     * found
     */
    public Object has(final String name) {
        if (name.equalsIgnoreCase("NUMBER OF FILES")) {
            return true;
        }
        boolean value = false;
        for (int i = 0; i < FileList_.size(); i++) {
            if (FileList_.get(i).containsKey(name)) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Returns <i>true</i> if the value associated with the designated name is
     * found in the file's list whose index is designated as the first argument.
     * If the parameter with the designated name is not found, <i>false</i>
     * is returned.
     * @param name The SINEX parameter's name, and its
     * containing file's index in the ArrayList
     * @return <i>true</i> if the value associated with the designated name is
     * found
     */
    public boolean has(final int index, final String name) {
        if (name.equalsIgnoreCase("NUMBER OF FILES")) {
            return true;
        }
        return (index < FileList_.size()) && FileList_.get(index).containsKey(name);
    }

    /**
     * Compares two SINEX files to determine if they are the same.
     * @param one A SINEX file to be compared
     * @param two another SINEX file to be compared
     * @return <i>true</i> if they are the same, otherwise <i>false</i>.
     */
    private static boolean isSameFile(final File one, final File two) {
        try {
            // Both files must exist, be readable plain files, resolve to the same canonical path
            // and carry the same modification time. An IOException or SecurityException during the
            // check means "not the same".
            return (one != null) && (two != null) && one.exists() &&
                   two.exists() && one.isFile() && two.isFile() && one.canRead() &&
                   two.canRead() && one.getCanonicalPath().equals(
                                        two.getCanonicalPath())
                   && (one.lastModified() == two.lastModified());
        } catch (final IOException ex) {
            return false;
        } catch (final SecurityException ex) {
            return false;
        }
    }

    /**
     * Returns the length of the working file.
     * @return Length of the working file, or 0 if there is no working file
     * @see #length(int)
     */
    public long length() {
        return WorkingFile_ != null ? (Long) WorkingFile_.get("LENGTH") : 0L;
    }

    /**
     * Returns the length of the file with the given index in the ArrayList.
     * @param index Number indicating the file's index value
     * @return Length of the file, or 0 if the index is out of range
     * @see #length()
     */
    public long length(final int index) {
        return (index >= 0) && (index < FileList_.size()) ?
          (Long) FileList_.get(index).get("LENGTH")
          : 0L;
    }

    /**
     * Returns the current location in the working file's ArrayList as the number
     * of bytes from the beginning of the file. If the method cannot be perform
     * for any reason, the return value will be equal to the length of the file
     * in bytes.
     * @return The current location in the working file as the number of bytes
     * from the beginning of the file or the length of the working file.
     */
    public long tell() {
        try {
            // FileStream_ is open only during a read; close() sets it to null.
            return FileStream_ != null ? FileStream_.getFilePointer() : FileLength_;
        } catch (final IOException ioe) {
            return FileLength_;
        }
    }

    /**
     * Returns the current location in the working file's ArrayList as a percent
     * of the number of bytes from the beginning of the file. If the method
     * cannot be perform for any reason, the return value will be 100.
     * @return The current location in the working file as a percent of the
     * number of bytes from the beginning of the file or 100 if the current
     * location cannot be obtained.
     */
    public int tellPercentage() {
        try {
            // The arithmetic is done in long. For example, pointer 512 in a 2048-byte file gives
            // 100 * 512 / 2048 = 25. A zero length gives 0 rather than dividing by zero.
            return FileStream_ == null ? 100 : FileLength_ == 0 ? 0 : (int) (100 * FileStream_.getFilePointer()/FileLength_);
        } catch (final IOException ioe) {
            return 100;
        }
    }

    /**
     * Performs all initializations for reading a SINEX file
     */
    private void initAll() {

        Ios_ = 0;
        Status_ = "";
    }

    /**
     * Closes the working file's stream if it has been opened. On failure, the
     * IOS is set to either 107 or 108, as appropriate, and the working file
     * and its RandomAccessFile object are set to null.
     * @see java.io.RandomAccessFile
     * @see #open()
     */
    private void close() {
        if (FileStream_ != null) {
            final File file = (File) WorkingFile_.get("FILE");
            // Close file, one way or another
            try {
                FileStream_.close();
                // On success, the current outcome is stored with the file before the stream is
                // released.
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                FileStream_ = null;
            } catch (final IOException ioe) {
                Ios_ = 107;
                Status_ = new StringBuilder("closing \"").append(file.toString()).
                                 append("\"\n").append(ioe.getMessage())
                .toString();
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                // On failure the working file is dropped, so later calls that depend on
                // WorkingFile_ see null.
                WorkingFile_ = null;
                FileStream_ = null;
            } catch (final SecurityException se) {
                Ios_ = 108;
                Status_ = new StringBuilder("closing \"").append(file.toString()).
                                 append("\"\n").append(se.getMessage())
                .toString();
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                WorkingFile_ = null;
                FileStream_ = null;
            }
        }
    }

    /**
     * Opens the working file for reading. On failure, the IOS is set to either
     * 102 or 103, as appropriate, and the working file is set to null. This
     * should be followed by close(), which will close the file's stream.
     * @return If the file is opened successfully, the associated
     * RandomAccessFile is returned, otherwise null.
     * @see java.io.RandomAccessFile
     * @see #close()
     */
    private RandomAccessFile open() {
        // Only files without previous errors are opened
        if ((WorkingFile_ != null) && (((Integer) WorkingFile_.get("IOS")) == 0)) {
            final File file = (File) WorkingFile_.get("FILE");
            // Open file, one way or another
            try {
                return new RandomAccessFile(file, "r");
            } catch (final IOException ioe) {
                Ios_ = 102;
                Status_ = new StringBuilder("opening \"").append(file.toString()).
                                 append("\"\n").append(ioe.getMessage())
                .toString();
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                // The failed file stays in FileList_ with its IOS. open() and readFile both
                // require a stored IOS of 0, so it is not reopened.
                WorkingFile_ = null;
                return null;
            } catch (final SecurityException se) {
                Ios_ = 103;
                Status_ = new StringBuilder("opening \"").append(file.toString()).
                                 append("\"\n").append(se.getMessage())
                .toString();
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                WorkingFile_ = null;
                return null;
            }
        }
        return null;
    }

    /**
     * Adds the designated file to the SINEX file list and reads it.
     * @param file_name The String name of the SINEX file to read
     * @return The IOS, or I/O status, of the reading attempt
     */
    public int read(final String file_name) {

        return addFile(file_name);
    }

    /**
     * Adds the files of the designated SINEX object to the SINEX file list.
     * @param sinex_file The SINEX file to add
     * @return The IOS, or I/O status, of the reading attempt
     */
    public int read(final SinexFile sinex_file) {

        return addFile(sinex_file);
    }

    /**
     * Adds the designated file to the SINEX file list and reads it.
     * @param file The File instance of the SINEX file to read
     * @return The IOS, or I/O status, of the reading attempt
     */
    public int read(final File file) {

        return addFile(file);
    }

    /**
     * Scans lines of the SiteAntenna block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSiteAntennaBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        // count is the number of the line before the block's first data line. The value returned
        // is the number of the last line consumed, which callers take over as their own line
        // count.
        int count_ = count;
        final Pattern block_pattern = SiteAntenna.getBlockPattern();
        final Pattern data_pattern = SiteAntenna.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;
            // Site antenna data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {
                // The record constructors read their fields from Matcher_, so it must still hold
                // the data-pattern match at this point. START TIME and STOP TIME come from the
                // header; if no "%=SNX" line has been scanned in this file, both are null.
                final SiteAntenna id = new SiteAntenna(WorkingFile_.get("START TIME"), WorkingFile_.get("STOP TIME"), Matcher_);
                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    // A record is stored once for each entry of the working site list it equals.
                    // Records of sites not being searched for are dropped.
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Site/Antenna block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                // The block pattern matches both the "+" and "-" lines of this block, so any such
                // line ends the scan; normally it is the closing "-" line.
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                // The order of the tests matters: data records first, then the block's end line,
                // then comments. Any other line sets the IOS and stops the scan, with the file
                // pointer just past that line.
                Status_ = new StringBuilder("unrecognized record in ").append(SiteAntenna.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                Ios_ = 2068;
                break;
            }
        }
        return count_;
    }

    /**
     * Scans lines of the SiteEccentricity block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSiteEccentricityBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        int count_ = count;
        final Pattern block_pattern = SiteEccentricity.getBlockPattern();
        final Pattern data_pattern = SiteEccentricity.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;
            // Site eccentricity data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {
                final SiteEccentricity id = new SiteEccentricity(WorkingFile_.get("START TIME"), WorkingFile_.get("STOP TIME"), Matcher_);

                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Site/Eccentricity block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                Status_ = new StringBuilder("unrecognized record in ").append(SiteEccentricity.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                Ios_ = 2069;
                break;
            }
        }
        return count_;
    }

    /**
     * Scans lines of the SiteId block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSiteIdBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        int count_ = count;
        final Pattern block_pattern = SiteId.getBlockPattern();
        final Pattern data_pattern = SiteId.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;
            // Site id data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {

                final SiteId id = new SiteId(Matcher_);
                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Site/Id block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                Status_ = new StringBuilder("unrecognized record in ").append(SiteId.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                Ios_ = 2070;
                break;
            }
        }
        return count_;
    }

    /**
     * Scans lines of the SiteReceiver block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSiteReceiverBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        int count_ = count;
        final Pattern block_pattern = SiteReceiver.getBlockPattern();
        final Pattern data_pattern = SiteReceiver.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;
            // Site receiver data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {
                final SiteReceiver id = new SiteReceiver(WorkingFile_.get("START TIME"), WorkingFile_.get("STOP TIME"), Matcher_);
                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Site/Receiver block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                Status_ = new StringBuilder("unrecognized record in ").append(SiteReceiver.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                Ios_ = 2071;
                break;
            }
        }
        return count_;
    }

    /**
     * Scans lines of the SolutionEstimate block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSolutionEstimateBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        int count_ = count;
        final Pattern block_pattern = SolutionEstimate.getBlockPattern();
        final Pattern data_pattern = SolutionEstimate.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;

            // Solution estimate data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {
                final SolutionEstimate id = new SolutionEstimate(Matcher_);
                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Solution/Estimate block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                Status_ = new StringBuilder("unrecognized record in ").append(SolutionEstimate.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                Ios_ = 2072;
                break;
            }
        }
        return count_;
    }

    /**
     * Scans lines of the SolutionEpochs block
     * @param count The line number preceding the block's first line
     * @return The line number of the last line scanned in the block
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private int readSolutionEpochsBlock(final int count) throws IOException, IllegalArgumentException {
        String text = "";
        int count_ = count;
        final Pattern block_pattern = SolutionEpochs.getBlockPattern();
        final Pattern data_pattern = SolutionEpochs.getDataPattern();

        while ((text = FileStream_.readLine()) != null) {
            count_++;

            // Solution epochs data
            if ((Matcher_ = data_pattern.matcher(text)).find(0)) {
                final SolutionEpochs id = new SolutionEpochs(WorkingFile_.get("START TIME"), WorkingFile_.get("STOP TIME"), Matcher_);
                for (final Iterator<SPN> itr = WorkingSiteIdList_.iterator(); itr.hasNext();) {
                    if (itr.next().equals(id)) {
                        getSiteInfo(id).add(id);
                    }
                }
            } else

            // End of the Solution/Epochs block
            if ((Matcher_ = block_pattern.matcher(text)).find(0)) {
                break;
            } else

            // Anything other than a comment is unrecognized
            if (!(Matcher_ = Comment_.matcher(text)).find(0)) {
                Status_ = new StringBuilder("unrecognized record in ").append(SolutionEpochs.getBlock()).
                                 append(" block @ line ").
                                 append(Integer.toString(count_))
                .toString();
                // This is the same IOS the SolutionEstimate reader uses; only the block name in
                // Status_ tells the two apart.
                Ios_ = 2072;
                break;
            }
        }
        return count_;
    }

    /**
     * Reads the designated working SINEX file while scanning for sites that
     * have been added to the Sites_ list. On the first read, the file header is
     * also read and stored to the working SINEX file; later reads only rescan
     * the blocks whose positions were recorded.
     * @return The IOS, or I/O status, of the reading attempt
     */
    private int readFile() {
        // Only files without previous errors are read
        if ((WorkingFile_ != null) && ((Ios_ = ((Integer) WorkingFile_.get("IOS"))) == 0)) {
            // If file can be opened, proceed with reading
            if ((FileStream_ = open()) != null) {
                FileLength_ = (Long) WorkingFile_.get("LENGTH");
                // Scan file for selected information
                if ((Boolean) WorkingFile_.get("HAS BEEN READ")) {
                    // A file read before is rescanned only at the block positions stored during
                    // its first read. This is what lets addSite search for a new site without
                    // going over the whole file.
                    Ios_ = readFileBlockByBlock();
                } else {
                    Ios_ = readFileLineByLine();
                }

                // The outcome is stored before close(). A successful close writes the same values
                // again; a failed one overwrites them with 107 or 108.
                WorkingFile_.put("IOS", Ios_);
                WorkingFile_.put("STATUS", Status_.toString());
                // Close file before exiting
                close();
            }
            // This is also reached when open() failed; in that case it has already set Ios_ to 102
            // or 103 and stored that value with the file.
            return Ios_;
        }
        // The file has a previous error, report it
        if ((Ios_ = ((Integer) WorkingFile_.get("IOS"))) != 0) {
            // A file with an earlier error is not reopened; its stored IOS and status are reported
            // instead.
            Status_ = (String) WorkingFile_.get("STATUS");
            return Ios_;
        }
        Status_ = "invalid or empty file";
        Ios_ = -1;
        return -1;
    }

    /**
     * Reads the file based on the block positions recorded during the first
     * read
     * @return The IOS, or I/O status, of the reading attempt
     */
    private int readFileBlockByBlock() {
        String text = "";
        int line_count = 0;
        try {
            // Each block is rescanned only if its position was recorded on the first read, in this
            // fixed order. line_count keeps the last line number reached, for the error messages
            // below.
            if (WorkingFile_.containsKey(SiteAntenna.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SiteAntenna.getBlock() + " POINTER"));
                line_count = readSiteAntennaBlock((Integer) WorkingFile_.get(SiteAntenna.getBlock() + " LINE"));
            }
            if (WorkingFile_.containsKey(SiteEccentricity.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SiteEccentricity.getBlock() + " POINTER"));
                line_count = readSiteEccentricityBlock((Integer) WorkingFile_.get(SiteEccentricity.getBlock() + " LINE"));
            }
            if (WorkingFile_.containsKey(SiteId.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SiteId.getBlock() + " POINTER"));
                line_count = readSiteIdBlock((Integer) WorkingFile_.get(SiteId.getBlock() + " LINE"));
            }
            if (WorkingFile_.containsKey(SiteReceiver.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SiteReceiver.getBlock() + " POINTER"));
                line_count = readSiteReceiverBlock((Integer) WorkingFile_.get(SiteReceiver.getBlock() + " LINE"));
            }
            if (WorkingFile_.containsKey(SolutionEpochs.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SolutionEpochs.getBlock() + " POINTER"));
                line_count = readSolutionEpochsBlock((Integer) WorkingFile_.get(SolutionEpochs.getBlock() + " LINE"));
            }
            if (WorkingFile_.containsKey(SolutionEstimate.getBlock() + " POINTER")) {
                FileStream_.seek((Long) WorkingFile_.get(SolutionEstimate.getBlock() + " POINTER"));
                line_count = readSolutionEstimateBlock((Integer) WorkingFile_.get(SolutionEstimate.getBlock() + " LINE"));
            }
        } catch (final NumberFormatException nfe) {
            // The subclass handlers come before RuntimeException, and EOFException before
            // IOException, because Java rejects a handler placed after one for its superclass.
            // Codes 2011 to 2014 mark a rescan failure, 2021 to 2024 a first-read failure.
            Status_ = new StringBuilder("nfe in SINEX file @ line ").append(line_count).
                               append("\n").append(nfe.getMessage()).toString();
            Ios_ = 2011;
        } catch (final StringIndexOutOfBoundsException sioobe) {
            Status_ = new StringBuilder("sioobe in SINEX file @ line ").append(line_count).
                               append("\n").
                               append(sioobe.getMessage()).toString();
            Ios_ = 2012;
        } catch (final EOFException eof) {
            Status_ = "eof reached";
            Ios_ = -1;
        } catch (final RuntimeException re) {
            Status_ = new StringBuilder("re in SINEX file @ line ").append(line_count).
                               append("\n").append(re.getMessage()).toString();
            Ios_ = 2013;
        } catch (final IOException ioex) {
            Status_ = new StringBuilder("ioex in SINEX file @ line ").append(line_count).
                               append("\n").
                               append(ioex.getMessage()).toString();
            Ios_ = 2014;
        }
        return Ios_;
    }

    /**
     * Reads the file line by line, recording the positions of the scanned
     * blocks
     * @return The IOS, or I/O status, of the reading attempt
     */
    private int readFileLineByLine() {
        String text = "";
        int line_count = 0;
        try {
            // Reading starts at byte 0 so the header line is scanned before any block needs START
            // TIME and STOP TIME.
            FileStream_.seek(0);
            boolean in_block = false;
            // Reading stops on the first nonzero IOS. Block readers set 2068 to 2072 on an
            // unrecognized record; header problems do not count because scanHeaderLine resets the
            // IOS to 0.
            while ((Ios_ == 0) && ((text = FileStream_.readLine()) != null)) {
                line_count++;
                // Header
                if ((Matcher_ = Header_.matcher(text)).find(0)) {
                    scanHeaderLine(text);
                } else

                // Block start and end
                if ((Matcher_ = FileComment_.matcher(text)).find(0)) {
                    // Blocks without a reader only toggle in_block: true on their "+" line, false
                    // on their "-" line. Their data lines match none of these patterns and fall
                    // through unprocessed.
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = FileReference_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = InputAcknowledgments_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = InputFiles_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = InputHistory_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = SatelliteId_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = SatellitePhaseCenter_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = SiteAntenna.getBlockPattern().matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                    // The condition assigns in_block, which becomes true only for the "+" start
                    // line. Only then is the block's position recorded and the block read. A "-"
                    // line of this block reaching this branch leaves in_block false.
                    if (in_block = text.charAt(0) == '+') {
                        // The pointer is taken after the "+" line has been read, so a later seek
                        // lands on the block's first data line. LINE holds the number of the "+"
                        // line so that the block reader's count continues from it on a rescan.
                        WorkingFile_.put(SiteAntenna.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SiteAntenna.getBlock() + " LINE", line_count);
                        line_count = readSiteAntennaBlock(line_count);
                        // These lines print the block name, its recorded line, its pointer and the
                        // last line read to standard output, on every first read of a file.
                        System.out.println(SiteAntenna.getBlock() + " " + WorkingFile_.get(SiteAntenna.getBlock() + " LINE"));
                        System.out.println(SiteAntenna.getBlock() + " " + WorkingFile_.get(SiteAntenna.getBlock() + " POINTER"));
                        System.out.println(SiteAntenna.getBlock() + " " + line_count);
                        // The block reader consumes the block's closing line itself, so this loop
                        // never sees it. The block counts as closed unless the reader set a
                        // nonzero IOS, and a nonzero IOS also stops the outer loop through its
                        // Ios_ test.
                        in_block = Ios_ != 0;
                    }
                } else
                if ((Matcher_ = SiteEccentricity.getBlockPattern().matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                    if (in_block = text.charAt(0) == '+') {
                        WorkingFile_.put(SiteEccentricity.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SiteEccentricity.getBlock() + " LINE", line_count);
                        line_count = readSiteEccentricityBlock(line_count);
                        System.out.println(SiteEccentricity.getBlock() + " " + WorkingFile_.get(SiteEccentricity.getBlock() + " LINE"));
                        System.out.println(SiteEccentricity.getBlock() + " " + WorkingFile_.get(SiteEccentricity.getBlock() + " POINTER"));
                        System.out.println(SiteEccentricity.getBlock() + " " + line_count);
                        in_block = Ios_ != 0;
                    }
                } else
                if ((Matcher_ = SiteGpsPhaseCenter_.matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                } else
                if ((Matcher_ = SiteId.getBlockPattern().matcher(text)).find(0)) {
                    if (in_block = text.charAt(0) == '+') {
                        WorkingFile_.put(SiteId.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SiteId.getBlock() + " LINE", line_count);
                        line_count = readSiteIdBlock(line_count);
                        System.out.println(SiteId.getBlock() + " " + WorkingFile_.get(SiteId.getBlock() + " LINE"));
                        System.out.println(SiteId.getBlock() + " " + WorkingFile_.get(SiteId.getBlock() + " POINTER"));
                        System.out.println(SiteId.getBlock() + " " + line_count);
                        in_block = Ios_ != 0;
                    }
                } else
                if ((Matcher_ = SiteReceiver.getBlockPattern().matcher(text)).find(0)) {
                    if (in_block = text.charAt(0) == '+') {
                        WorkingFile_.put(SiteReceiver.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SiteReceiver.getBlock() + " LINE", line_count);
                        line_count = readSiteReceiverBlock(line_count);
                        System.out.println(SiteReceiver.getBlock() + " " + WorkingFile_.get(SiteReceiver.getBlock() + " LINE"));
                        System.out.println(SiteReceiver.getBlock() + " " + WorkingFile_.get(SiteReceiver.getBlock() + " POINTER"));
                        System.out.println(SiteReceiver.getBlock() + " " + line_count);
                        in_block = Ios_ != 0;
                    }
                } else
                if ((Matcher_ = SolutionEpochs.getBlockPattern().matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                    if (in_block = text.charAt(0) == '+') {
                        WorkingFile_.put(SolutionEpochs.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SolutionEpochs.getBlock() + " LINE", line_count);
                        line_count = readSolutionEpochsBlock(line_count);
                        System.out.println(SolutionEpochs.getBlock() + " " + WorkingFile_.get(SolutionEpochs.getBlock() + " LINE"));
                        System.out.println(SolutionEpochs.getBlock() + " " + WorkingFile_.get(SolutionEpochs.getBlock() + " POINTER"));
                        System.out.println(SolutionEpochs.getBlock() + " " + line_count);
                        in_block = Ios_ != 0;
                    }
                } else
                if ((Matcher_ = SolutionEstimate.getBlockPattern().matcher(text)).find(0)) {
                    in_block = text.charAt(0) == '+';
                    if (in_block = text.charAt(0) == '+') {
                        WorkingFile_.put(SolutionEstimate.getBlock() + " POINTER", FileStream_.getFilePointer());
                        WorkingFile_.put(SolutionEstimate.getBlock() + " LINE", line_count);
                        line_count = readSolutionEstimateBlock(line_count);
                        System.out.println(SolutionEstimate.getBlock() + " " + WorkingFile_.get(SolutionEstimate.getBlock() + " LINE"));
                        System.out.println(SolutionEstimate.getBlock() + " " + WorkingFile_.get(SolutionEstimate.getBlock() + " POINTER"));
                        System.out.println(SolutionEstimate.getBlock() + " " + line_count);
                        in_block = Ios_ != 0;
                    }
                }
            }

            // With Ios_ at 0, in_block can only still be true for a block without its own reader
            // (FILE/COMMENT, INPUT/FILES and the like) whose "+" line had no matching "-" line
            // before the end of the file.
            if (in_block && (Ios_ == 0)) {
                Status_ = "unexpected EOF";
                Ios_ = 2020;
                return Ios_;
            }
            // Set only when the whole file was scanned without error. From then on, readFile
            // rescans the recorded blocks instead of the whole file, and the header is not scanned
            // again.
            WorkingFile_.put("HAS BEEN READ", true);
        } catch (final NumberFormatException nfe) {
            // Same handler order as in readFileBlockByBlock, with codes 2021 to 2024 for the first
            // read.
            Status_ = new StringBuilder("nfe in SINEX file @ line ").append(line_count).
                                 append("\n").append(nfe.getMessage()).toString();
            Ios_ = 2021;
        } catch (final StringIndexOutOfBoundsException sioobe) {
            Status_ = new StringBuilder("sioobe in SINEX file @ line ").append(line_count).
                                 append("\n").
                                 append(sioobe.getMessage()).toString();
            Ios_ = 2022;
        } catch (final EOFException eof) {
            Status_ = "eof reached";
            Ios_ = -1;
        } catch (final RuntimeException re) {
            Status_ = new StringBuilder("re in SINEX file @ line ").append(line_count).
                                 append("\n").append(re.getMessage()).toString();
            Ios_ = 2023;
        } catch (final IOException ioex) {
            Status_ = new StringBuilder("ioex in SINEX file @ line ").append(line_count).
                                 append("\n").
                                 append(ioex.getMessage()).toString();
            Ios_ = 2024;
        }
        return Ios_;
    }

    /**
     * Scans only the header records from the designated working SINEX file
     * @return The IOS, or I/O status, of the reading attempt
     */
    private int readHeader() {
        // Only files without previous errors are read
        if ((WorkingFile_ != null) && ((Ios_ = ((Integer) WorkingFile_.get("IOS"))) == 0)) {
            // If file can be opened, proceed with reading
            if ((FileStream_ = open()) != null) {
                try {
                    // Read first line for SINEX file header
                    final String text = FileStream_.readLine();
                    // scanHeaderLine always returns 0, so header problems show only in Status_.
                    Ios_ = scanHeaderLine(text);
                    close();
                } catch (final IOException ioex) {
                    Status_ = new StringBuilder("ioex in SINEX file header\n").append(ioex.getMessage()).toString();
                    Ios_ = 2001;
                }
            }
        } else {
            Status_ = "invalid or empty file";
            Ios_ = -1;
        }
        return Ios_;
    }

    /**
     * Scans a header line of the SINEX file for header data. Problems are
     * reported in the status, but the IOS is always reset to 0 so that other
     * "%" lines do not stop the reading.
     * @return Always 0
     */
    private int scanHeaderLine(final String text) {
        // A null line comes from readHeader on an empty file. Code 2002 is reset at the end like
        // every other header code.
        if (text == null) {
            Status_ = "empty file";
            Ios_ = 2002;
        } else if ((Matcher_ = HeaderData_.matcher(text)).find(0)) {
            // If no problems so far, then proceed to read-in header information
            try {
                // SINEX TYPE
                WorkingFile_.put("TYPE", Matcher_.group(1).trim());

                // SINEX FORMAT VERSION
                WorkingFile_.put("FORMAT", Double.valueOf(Matcher_.group(2).trim()));

                // Name of agency that created the file
                WorkingFile_.put("FILE AGENCY", Matcher_.group(3).trim());

                // The UTC epoch corresponding to the creation time of the file
                if (Matcher_.group(4).equals(DefaultEpoch_)) {
                    // An all-zero creation epoch is replaced by the current time.
                    UtcEpoch_.setTime(new Date());
                } else {
                    // Epoch fields have the form YY:DDD:SSSSS (year, day of year, seconds of day),
                    // e.g. "05:123:43200". The comparison with DefaultEpoch_ uses the untrimmed
                    // field.
                    UtcEpoch_.fromSinexString(Matcher_.group(4));
                }
                WorkingFile_.put("CREATION TIME", UtcEpoch_.getTime());

                // SINEX DATA AGENCY
                WorkingFile_.put("DATA AGENCY", Matcher_.group(5).trim());

                // FIRST EPOCH NUMBER
                if (Matcher_.group(6).equals(DefaultEpoch_)) {
                    // An all-zero start epoch falls back to DefaultFirstEpoch_. The stop epoch
                    // falls back to DefaultLastEpoch_ in the same way below.
                    UtcEpoch_.setTime(DefaultFirstEpoch_.getTime());
                } else {
                    UtcEpoch_.fromSinexString(Matcher_.group(6));
                }
                WorkingFile_.put("START TIME", UtcEpoch_.getTime());

                // LAST EPOCH NUMBER
                if (Matcher_.group(7).equals(DefaultEpoch_)) {
                    UtcEpoch_.setTime(DefaultLastEpoch_.getTime());
                } else {
                    UtcEpoch_.fromSinexString(Matcher_.group(7));
                }
                WorkingFile_.put("STOP TIME", UtcEpoch_.getTime());

                // OBSERVATION CODE
                WorkingFile_.put("OBSERVATION", Matcher_.group(8));

                // NUMBER OF ESTIMATED PARAMETERS
                WorkingFile_.put("NUMBER OF ESTIMATES", Integer.valueOf(Matcher_.group(9).trim()));

                // CONSTRAINT CODE
                WorkingFile_.put("CONTRAINT", Matcher_.group(10));

                // Content codes are split on whitespace, e.g. " S E" gives ["S", "E"]; a group of
                // only spaces gives an empty list.
                final StringTokenizer tokens = new StringTokenizer(Matcher_.group(11));
                final ArrayList<String> contents = new ArrayList<String>(tokens.countTokens());
                while (tokens.hasMoreTokens()) {
                    contents.add(tokens.nextToken());
                }

                // List of optional solution and other block types contained in this SINEX file
                WorkingFile_.put("CONTENTS", contents);
            } catch (final NumberFormatException nfe) {
                Status_ = "nfe in SINEX header " + nfe.getMessage();
                Ios_ = 2003;
            } catch (final StringIndexOutOfBoundsException sioobe) {
                Status_ = "sioobe in SINEX header " + sioobe.getMessage();
                Ios_ = 2004;
            } catch (final RuntimeException re) {
                Status_ = "re in SINEX header " + re.getMessage();
                Ios_ = 2005;
            } catch (final ParseException pex) {
                Status_ = "pex in SINEX header " + pex.getMessage();
                Ios_ = 2006;
            }
        } else if (!text.startsWith("%ENDSNX")) {
            // SINEX file header matching failed
            Status_ = "not a SINEX format file";
            Ios_ = 2008;
        }

        // The IOS is reset to 0 whatever happened above, so a header problem survives only in
        // Status_. The line-by-line loop runs only while Ios_ is 0, and every line starting with
        // "%" comes here, including ones that do not match HeaderData_. Without this reset, such a
        // line would end the read with 2008.
        Ios_ = 0;
        return Ios_;
    }

    /**
     * HeaderData_ expects the fixed-column header line, e.g. "%=SNX 2.01 ..." with the version
     * group " 2.01". After the version come the agency, three epochs, the observation code, a
     * five-character estimate count, the constraint code and the content letters. Each block
     * pattern matches both the "+" start line and the "-" end line of its block.
     */
    private static final Pattern
    Comment_ = Pattern.compile("^\\*"),
    Data_ = Pattern.compile("^ "),
    EndBlock_ = Pattern.compile("^-(.*)"),
    StartBlock_ = Pattern.compile("^+(.*)"),
    Header_ = Pattern.compile("^%"),
    HeaderData_ = Pattern.compile("^%=(SNX)([\\d ]\\d\\.\\d\\d) (.{3}) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.{3}) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.) ([\\d ]{4}\\d) (.)([ SOETCAXV]*)$"),
    FileComment_ = Pattern.compile("^[\\+\\-]FILE/COMMENT.*$"),
    FileCommentData_ = Pattern.compile(" (.*) *$"),
    FileReference_ = Pattern.compile("^[\\+\\-]FILE/REFERENCE.*$"),
    FileReferenceData_ = Pattern.compile(" (.*) *$"),
    InputAcknowledgments_ = Pattern.compile("^[\\+\\-]INPUT/ACKNOWLEDGMENTS.*$"),
    InputAcknowledgmentsData_ = Pattern.compile(" (.*) *$"),
    InputFiles_ = Pattern.compile("^[\\+\\-]INPUT/FILES.*$"),
    InputFilesData_ = Pattern.compile(" (.{3}) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.{29}) (.{32}) *$"),
    InputHistory_ = Pattern.compile("^[\\+\\-]INPUT/HISTORY.*$"),
    InputHistoryData_ = Pattern.compile("^ ([\\+\\=])(SNX)([\\d ]\\d\\.\\d\\d) (.{3}) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.{3}) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.) ([\\d ]{4}\\d) (.)([ SOETCAXV]*)$"),
    SatelliteId_ = Pattern.compile("^[\\+\\-]SATELLITE/ID.*$"),
    SatelliteIdData_ = Pattern.compile(" ([ GRES][ \\d]{2}\\d) ([ \\d]\\d) (.{9}) (.) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) (.{20}) *$"),
    SatellitePhaseCenter_ = Pattern.compile("^[\\+\\-]SATELLITE/PHASE_CENTER.*$"),
    SatellitePhaseCenterData_ = Pattern.compile(" ([ GRES][ \\d]{2}\\d) (.) (.{10}) ([AR]) ([EF]) *$ (//d) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) (//d) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4})"),
    SiteGpsPhaseCenter_ = Pattern.compile("^[\\+\\-]SITE/GPS_PHASE_CENTER.*$"),
    SiteGpsPhaseCenterData_ = Pattern.compile(" (.{20}) (.{5}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) ([\\+\\- ]\\.\\d{4}) (.{10}) *$");

    /**
     * A header epoch equal to this string is replaced by a default time in scanHeaderLine.
     */
    private final String
    DefaultEpoch_ = "00:000:00000";

    /**
     * Each entry describes one added file. It holds FILE, LENGTH, IOS, STATUS and HAS BEEN READ,
     * the header values, and for each block read, "<block> POINTER" (the byte offset of its first
     * data line) and "<block> LINE" (the number of its "+" line). Entries are kept in the order
     * they were added.
     */
    private ArrayList<TreeMap<String, Object>> FileList_ = new ArrayList<TreeMap<String, Object>>();
    /**
     * Every site requested through addSite, with no duplicates.
     */
    private ArrayList<SPN> SiteIdList_ = new ArrayList<SPN>(25);
    /**
     * The sites the current read searches for. This is all of SiteIdList_ when a file is added,
     * and only the new site when a site is added.
     */
    private ArrayList<SPN> WorkingSiteIdList_ = new ArrayList<SPN>(25);

    private SortedSet<SiteInfo> Sites_ = new TreeSet<SiteInfo>();

    private RandomAccessFile FileStream_ ;

    private String Status_ = "";

    private TreeMap<String, Object> WorkingFile_ = null;

    private UtcTime DefaultFirstEpoch_ = new UtcTime(1980, 0, 6, 0, 0, 0);
    private UtcTime DefaultLastEpoch_ = new UtcTime(2050, 0, 1, 0, 0, 0);
    /**
     * Reused for every header epoch; each value is taken with getTime() right after it is set.
     */
    private UtcTime UtcEpoch_ = new UtcTime();

    private boolean AscendingPriority_ = true;
    private int Ios_ = 0;
    private int LineCount_ = 0;
    private long FileLength_ = 0L;
    private long StartOfInfo_ = 0L;

}
