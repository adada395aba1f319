/*
 * Opens an SP3 orbit file read-only, checks its fixed header line by line, and keeps the parsed
 * header values, satellite list and accuracy codes in memory for callers to query. open resets all
 * state through initAll and checks the path. scanSp3File then walks the header and records the
 * byte offset where the epoch records begin. readTimeOfFirstEpoch reads forward from that offset
 * and readTimeOfLastEpoch searches backward from the end of the file, and both turn an epoch line
 * into a Date through parseDate. Failures are reported as a numeric code in Ios_ plus a message in
 * Status_, read back through getIos and getStatus.
 */
package GNSS;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EphFile {

	/**
	 * Leaves no file attached and Ios_ at -1 until open is called.
	 */
	public EphFile () {}

	/**
	 * The code returned by open is dropped here, so callers must check getIos after constructing.
	 */
	public EphFile (String file) {
		
		open (file);
	}

	public EphFile (File file) {
		
		open (file);
	}

	public int open (String file) {
		
		// new File(null) throws NullPointerException, which is turned into code 1 instead of
		// reaching the caller.
		try {
			return open (new File (file));
		} catch (NullPointerException npe) {
			Status_ = "No file name was entered.";
			Ios_ = 1;
			return Ios_;
		} // end try/catch
		
	} // end open ()

	public int open (File file) {
		
		// Closes any earlier stream and clears every list before the new file is examined, so a
		// failed open never leaves data from a previous file.
		initAll ();
		// Must be 0 before scanning, because scanSp3File copies Ios_ and only parses when that
		// copy is 0.
		Ios_ = 0;
		Status_ = "";
		File_ = file;
		if (File_ == null) {
			Status_ = "file = null.";
			Ios_ = 100;
		} else if (!File_.exists ()) {
			Status_ = "\"" + File_.toString () + "\" does not exist.";
			Ios_ = 101;
		} else if (!File_.isFile ()) {
			Status_ = "\"" + File_.toString () + "\" is not a file.";
			Ios_ = 102;
		} else if (!File_.canRead ()) {
			Status_ = "can not read \"" + File_.toString () + "\".";
			Ios_ = 103;
		} else {
			try {
				FileStream_ = new RandomAccessFile (File_, "r");
				FileLength_ = File_.length ();
				// The scan result becomes the open result; 0 means the header was accepted and
				// StartOfInfo_ points at the first record after it.
				if ((Ios_ = scanSp3File ()) == 0) {
				}
			} catch (IOException ioe) {
				Status_ = ioe.getMessage () + " opening \"" + File_.toString () + "\"";
				Ios_ = 104;
			} // end try/catch
		} // if then else if
		return Ios_;
		
	} // end open ()

	public int close () {
		
		if (FileStream_ != null) {
			try {
				FileStream_.close ();
				// Nulling the stream lets the epoch readers detect a closed file and return null.
				FileStream_ = null;
			} catch (IOException ioe) {
				Status_ = ioe.getMessage () + " closing \"" + File_.toString () + "\"";
				Ios_ = 201;
			} // end try/catch
		} // end if
		// On a successful close, the previous code is returned unchanged.
		return Ios_;
		
	} // end close ()

	public boolean canRead () {

		if (File_ == null) {
			return false;
		} else {
			return File_.canRead ();
		} // end if then else
		
	} // end canRead ()

	public boolean canWrite () {

		if (File_ == null) {
			return false;
		} else {
			return File_.canWrite ();
		} // end if then else
		
	} // end canWrite ()

	public boolean exists () {

		if (File_ == null) {
			return false;
		} else {
			return File_.exists ();
		} // end if then else
		
	} // end exists ()

	public String format () { return Format_; }

	/**
	 * Values are Integer, Double or String depending on the key, for example "NUMBER_OF_EPOCHS"
	 * gives an Integer and "AGENCY_NAME" a String. An unknown key gives null.
	 */
	public Object get (String field) {

		if (HeaderInfo_.containsKey (field)) {
			return HeaderInfo_.get (field);
		} // end if
		return null;
		
	} // end get ()

	public String getAbsolutePath () {

		if (File_ != null) {
			return File_.getAbsolutePath ();
		} else {
			return "";
		} // end if then else
		
	} // end getAbsolutePath ()

	public String getCanonicalPath () {

		if (File_ != null) {
			try {
				return File_.getCanonicalPath ();
			} catch (IOException ex) {
				// If canonical resolution fails, the absolute path is returned instead.
				return File_.getAbsolutePath ();
			} // end try/catch
		} else {
			return "";
		} // end if then else
		
	} // getCanonicalPath ()

	public File getFile () { return File_; }

	public int getIos () { return Ios_; }

	/**
	 * Raw iterator over the satellite ID strings in the order they appear in the header.
	 */
	public Iterator getGnsIterator () { return GnsList_.iterator (); }

	public String getName () {

		if (File_ != null) {
			return File_.getName ();
		} else {
			return "";
		} // end if then else
		
	} // end getName ()

	public long getSafeExtension () {return Extension_;}

	public String getStatus () { return Status_; }

	public boolean has (String field) { return HeaderInfo_.containsKey (field); }

	public boolean hasGns (String id) {return GnsList_.contains (id);}

	public void initAll () {

		// -1 marks "not yet opened". close is called last and keeps this value when it succeeds.
		Ios_ = -1;
		Format_ = "";
		GnsList_.clear ();
		GnsAccList_.clear ();
		HeaderInfo_.clear ();
		close ();
		
	} // end initAll ()

	public boolean isFile () {

		if (File_ == null) {
			return false;
		} else {
			return File_.isFile ();
		} // end if then else
		
	} // end isFile ()

	public long length () {

		if (File_ != null) {
			return File_.length ();
		} else {
			return 0;
		} // end if then else
		
	} // en length ()

	private Date parseDate (Matcher matcher) {

		// find(0) resets the matcher and searches again from the start, so the groups are valid
		// even after earlier use.
		matcher.find (0);
		// The calendar is chosen by the TIME_SYSTEM header value, which scanSp3File sets. The
		// header must therefore have been scanned first.
		if (((String) HeaderInfo_.get ("TIME_SYSTEM")).equals ("UTC")) {
			// The month group is reduced by one because Calendar-style months count from zero, so
			// "12" becomes 11.
			UtcEpoch_.set (Integer.valueOf (matcher.group (1).trim ()),
				(Integer.valueOf (matcher.group (2).trim ()) - 1),
				Integer.valueOf (matcher.group (3).trim ()),
				Integer.valueOf (matcher.group (4).trim ()),
				Integer.valueOf (matcher.group (5).trim ()));
			// Seconds are split into whole and fractional parts. For " 5.12345678", SECOND is 5
			// and MILLISECOND is round(0.12345678 * 1000) = 123.
			Double second = Double.valueOf (matcher.group (6).trim ());
			UtcEpoch_.set (Calendar.SECOND, second.intValue ());
			UtcEpoch_.set (Calendar.MILLISECOND, (int) StrictMath.round ((second - second.intValue ()) * 1000.0));
			return UtcEpoch_.getTime ();
		} else {
			GpsEpoch_.set (Integer.valueOf (matcher.group (1).trim ()),
				(Integer.valueOf (matcher.group (2).trim ()) - 1),
				Integer.valueOf (matcher.group (3).trim ()),
				Integer.valueOf (matcher.group (4).trim ()),
				Integer.valueOf (matcher.group (5).trim ()));
			Double second = Double.valueOf (matcher.group (6).trim ());
			GpsEpoch_.set (Calendar.SECOND, second.intValue ());
			GpsEpoch_.set (Calendar.MILLISECOND, (int) StrictMath.round ((second - second.intValue ()) * 1000.0));
			return GpsEpoch_.getTime ();
		} // if then else

	} // end parseDate ()

	public Date readTimeOfFirstEpoch () {

		try {
			if (FileStream_ == null) {
				return null;
			} else {
				String line;
				
				// Starts just after the last header comment line, so the first line matching the
				// "*  " epoch layout is the first epoch.
				FileStream_.seek (StartOfInfo_);
				while (true) {
					line = FileStream_.readLine ();
					if (line == null) {
						Status_ = "could not find the first epoch";
						Ios_ = 3002;
						break;
					} else if ((Matcher_ = Sp3Epoch_.matcher (line)).find (0)) {
						return parseDate (Matcher_);
					} // end if then else
				} // end while
				return null;
			} // end if then else
		} catch (IOException ex) {
			Status_ = "reading time of the first epoch\n" + ex.getMessage ();
			Ios_ = 3001;
			return null;
		} // end try/catch
		
	} // end readTimeOfFirstEpoch ()

	public Date readTimeOfLastEpoch () {

		try {
			if (FileStream_ == null) {
				return null;
			} else {
				// Starts 32 bytes before the end. For a 1000-byte file, the first read begins at
				// byte 968. A file shorter than 32 bytes gives a negative offset, which seek
				// rejects with an IOException (code 4001).
				long offset = (FileLength_ - 32);
				String line;
				boolean found = false;
				
				FileStream_.seek (offset);
				while (offset > 0) {
					line = FileStream_.readLine ();
					if (line == null) {
						break;
					} else if (found = (Matcher_ = Sp3Epoch_.matcher (line)).find (0)) {
						break;
					} // end if then else
					// Steps back one byte and reads again. A line read from the middle of a record
					// cannot match the anchored epoch pattern, so the search moves backward until
					// a read starts exactly at an epoch line.
					FileStream_.seek (--offset);
				} // end while
				if (found) {
					return parseDate (Matcher_);
				} else {
					Status_ = "could not find the last epoch";
					Ios_ = 4003;
					return null;
				} // end if then else
			} // end if then else
		} catch (IOException ex) {
			Status_ = "reading time of the last epoch\n" + ex.getMessage ();
			Ios_ = 4001;
			return null;
		} // end try/catch
		
	} // end readTimeOfLastEpoch ()

	private int scanSp3File () {
		
		int ios = Ios_ , line_count = 0;
		
		if (ios == 0) {
			try {
				int number_of_gns = 0;
				String line;
				
				// Rewinds and clears the results so a repeated scan starts fresh.
				FileStream_.seek (0);
				Format_ = "";
				GnsList_.clear ();
				GnsAccList_.clear ();
				HeaderInfo_.clear ();
				line = FileStream_.readLine ();
				if (line == null) {
					Status_ = "empty file";
					ios = 2001;
				} else if ((Matcher_ = Sp3Ver_.matcher (line)).find (0)) {
					// Builds the format from the version letter and the position/velocity flag,
					// for example "#cP..." gives "SP3cP". The result is always five characters.
					Format_ = "SP3" + Matcher_.group (1) + Matcher_.group (2);
					HeaderInfo_.put ("YEAR_START", Integer.valueOf (Matcher_.group (3).trim ()));
					HeaderInfo_.put ("MONTH_START", Integer.valueOf (Matcher_.group (4).trim ()));
					HeaderInfo_.put ("DAY_OF_MONTH_START", Integer.valueOf (Matcher_.group (5).trim ()));
					HeaderInfo_.put ("HOUR_START", Integer.valueOf (Matcher_.group (6).trim ()));
					HeaderInfo_.put ("MINUTE_START", Integer.valueOf (Matcher_.group (7).trim ()));
					HeaderInfo_.put ("SECOND_START", Double.valueOf (Matcher_.group (8).trim ()));
					HeaderInfo_.put ("NUMBER_OF_EPOCHS", Integer.valueOf (Matcher_.group (9).trim ()));
					HeaderInfo_.put ("DATA_USED", Matcher_.group (10).trim ());
					HeaderInfo_.put ("COORDINATE_SYSTEM", Matcher_.group (11).trim ());
					HeaderInfo_.put ("ORBIT_TYPE", Matcher_.group (12).trim ());
					HeaderInfo_.put ("AGENCY_NAME", Matcher_.group (13).trim ());
					line_count = 2;
					line = FileStream_.readLine ();
					if (line == null) {
						Status_ = "unexpected EOF at line " + Integer.toString (line_count);
						ios = 2003;
					} else if ((Matcher_ = Sp3Start_.matcher (line)).find (0)) {
						HeaderInfo_.put ("GPS_WEEK_START", Integer.valueOf (Matcher_.group (1).trim ()));
						HeaderInfo_.put ("SECOND_OF_WEEK_START", Double.valueOf (Matcher_.group (2).trim ()));
						HeaderInfo_.put ("EPOCH_INTEVAL", Double.valueOf (Matcher_.group (3).trim ()));
						HeaderInfo_.put ("MJD_START", Integer.valueOf (Matcher_.group (4).trim ()));
						HeaderInfo_.put ("FRACT_DAY_START", Double.valueOf (Matcher_.group (5).trim ()));
						line_count = 3;
						line = FileStream_.readLine ();
						if (line == null) {
							Status_ = "unexpected EOF at line " + Integer.toString (line_count);
							ios = 2003;
						} else if ((Matcher_ = Sp3GnsFirst_.matcher (line)).find (0)) {
							String id;
							int i;
							
							// Group 1 is the declared satellite count and groups 2 to 18 are the
							// 17 three-character slots. A slot that trims to "0" is empty and
							// skipped.
							number_of_gns = Integer.parseInt (Matcher_.group (1).trim ());
							for (i= 0; i < 17; i++) {
								if (!(id = Matcher_.group (i + 2)).trim ().equals ("0")) {
									GnsList_.add (RinexGnsId.getId (id));
								}
							} // end for
							line_count = 4;
							while (line_count <= 7) {
								line = FileStream_.readLine ();
								if (line == null) {
									Status_ = "unexpected EOF at line " + Integer.toString (line_count);
									ios = 2003;
									break;
								} else if (!(Matcher_ = Sp3Gns_.matcher (line)).find (0)) {
									Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
									ios = 2004;
									break;
								} // end if then else
								for (i= 0; i < 17; i++) {
									if (!(id = Matcher_.group (i + 1)).trim ().equals ("0")) {
										GnsList_.add (RinexGnsId.getId (id));
									}
								} // end for
								line_count += 1;
							} // end while
							if ((ios == 2003) || (ios == 2004)) {
								return ios;
							} else if (GnsList_.size () != number_of_gns) {
								Status_ = "number of satellite IDs expectd/found = " +
									Integer.toString (number_of_gns) + "/" + Integer.toString (GnsList_.size ());
								ios = 2005;
								return ios;
							} else { // Process this file further
								Iterator<String> itr;
								
								itr = GnsList_.iterator ();
								line_count = 8;
								while (line_count <= 12) {
									line = FileStream_.readLine ();
									if (line == null) {
										Status_ = "unexpected EOF at line " + Integer.toString (line_count);
										ios = 2003;
										break;
									} else if (!(Matcher_ = Sp3Acc_.matcher (line)).find (0)) {
										Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
										ios = 2004;
										break;
									} // end if then else
									for (i = 0; i < 17; i++) {
										if (itr.hasNext ()) {
											GnsAccList_.add (Integer.valueOf (Matcher_.group (i + 1).trim ()));
											itr.next ();
										} // end if
									} // end for
									line_count += 1;
								} // end while
								if (ios == 2003) {
									return ios;
								} else if (ios == 2004) {
									return ios;
								} // end if then else if
								itr = null;
								HeaderInfo_.put ("FILE_TYPE", "G");
								HeaderInfo_.put ("TIME_SYSTEM", "GPS");
								line_count = 13;
								while (line_count <= 14) {
									line = FileStream_.readLine ();
									if (line == null) {
										Status_ = "unexpected EOF at line " + Integer.toString (line_count);
										ios = 2003;
										break;
									} else if (!(Matcher_ = Sp3Char_.matcher (line)).find (0)) {
										Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
										ios = 2004;
										break;
									} if (line_count == 13) { // File type & time system
										if (!(id = Matcher_.group (1)).equalsIgnoreCase ("cc")) {
											HeaderInfo_.put ("FILE_TYPE", id.trim ());
										} // end if
										if (!(id = Matcher_.group (3)).equalsIgnoreCase ("ccc")) {
											HeaderInfo_.put ("TIME_SYSTEM", id.trim ());
										} // end if
									} // end if
									line_count += 1;
								} // end while
								if (ios == 2003) {
									return ios;
								} else if (ios == 2004) {
									return ios;
								} // end if then else if
								line_count = 15;
								while (line_count <= 16) {
									line = FileStream_.readLine ();
									if (line == null) {
										Status_ = "unexpected EOF at line " + Integer.toString (line_count);
										ios = 2003;
										break;
									} else if (!(Matcher_ = Sp3Float_.matcher (line)).find (0)) {
										Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
										ios = 2004;
										break;
									} else if (line_count == 15) {
										// Base values are stored only for "SP3c" files. For other
										// versions the %f lines are checked but not stored.
										if (Format_.length () > 4) {
											if (Format_.substring (0, 4).equals ("SP3c")) {
												HeaderInfo_.put ("BASE_FOR_POS", Double.valueOf (Matcher_.group (1).trim ()));
												HeaderInfo_.put ("BASE_FOR_CLK", Double.valueOf (Matcher_.group (2).trim ()));
											} // end if
										} // end if
									} // end if then else
									line_count += 1;
								} // end while
								if (ios == 2003) {
									return ios;
								} else if (ios == 2004) {
									return ios;
								} // end if then else if
								line_count = 17;
								// The two %i lines are only checked against their pattern.
								while (line_count <= 18) {
									line = FileStream_.readLine ();
									if (line == null) {
										Status_ = "unexpected EOF at line " + Integer.toString (line_count);
										ios = 2003;
										break;
									} else if (!(Matcher_ = Sp3Int_.matcher (line)).find (0)) {
										Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
										ios = 2004;
										break;
									} // end if then else
									line_count += 1;
								} // end while
								if (ios == 2003) {
									return ios;
								} else if (ios == 2004) {
									return ios;
								} // end if then else if
								StartOfInfo_ = FileStream_.getFilePointer ();
								line_count = 0;
								while ((line = FileStream_.readLine ()) != null) {
									if ((Matcher_ = Sp3Com_.matcher (line)).find (0)) {
										// Each comment line moves StartOfInfo_ past itself and is
										// stored as COMMENT_1, COMMENT_2 and so on. The first
										// non-comment line ends the header, and StartOfInfo_ still
										// points at its start. If the file ends inside the
										// comments, ios stays 0.
										StartOfInfo_ = FileStream_.getFilePointer ();
										HeaderInfo_.put ("COMMENT_" + Integer.toString (++line_count), Matcher_.group (1).trim ());
									} else {
										ios = 0;
										break;
									} // end if then else
								} // end while
							} // end if then else if else
						} else { // Failed (+ line)
							Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
							ios = 2004;
						} // end if then else if else
					} else { // Failed (## line)
						Status_ = "invalid " + Format_ + " header line " + Integer.toString (line_count) + " format";
						ios = 2004;
					} // end if then else if else
				 } else { // Failed (# line)
					Status_ = "not a recognized ephemeris file";
					ios = 2002;
				} // if then else if else
			} catch (NumberFormatException nfe) {
				Status_ = "nfe in ephemeris = " + nfe.getMessage ();
				ios = 2007;
			} catch (StringIndexOutOfBoundsException sioobe) {
				Status_ = "sioobe in ephemeris = " + sioobe.getMessage ();
				ios = 2008;
			} catch (EOFException eof) {
				Status_ = "eof reached";
				ios = -1;
			} catch (RuntimeException re) {
				Status_ = "re in ephemeris = " + re.getMessage ();
				ios = 2009;
			} catch (IOException e) {
				Status_ = "e in ephemeris = " + e.getMessage ();
				ios = 2010;
			} // end try/catch
		} // end if
		return ios;
		
	} // end scanSp3File ()

	public int size () {return GnsList_.size ();}

	/**
	 * Current byte offset of the stream. If it cannot be read, the file length is reported, which
	 * reads as "at end".
	 */
	public long tell () {
		
		try {
			return FileStream_.getFilePointer ();
		} catch (IOException ioe) {
			return FileLength_; // This is bad, but what else can we do?
		} // end try/catch
		
	} // end tell ()

	public int tellPercentage () {
		
		try {
			// Multiplies before dividing so integer division keeps precision. A pointer at 250 of
			// a 1000-byte file gives 25. An empty file gives 0.
			return ((FileLength_ == 0) ? 0 : (int) ((FileStream_.getFilePointer () * 100) / FileLength_));
		} catch (IOException ioe) {
			return 100;
		} // end try/catch
		
	} // end tellPercentage ()

	public void traverse () {
		
		Iterator iter = GnsList_.iterator ();
		
		while (iter.hasNext ()) {
			System.out.println (iter.next ());
		} // end while
		System.out.println ();
		
	} // end traverse ()

	private File					File_ = null;

	/**
	 * Shared by the scan and the epoch readers and replaced on every match, so parseDate reads
	 * whichever epoch line matched last.
	 */
	private Matcher					Matcher_;

	// SP3 Regular Expressions
	private Pattern					Sp3Ver_ = Pattern.compile ("^#([ac])([PV])(\\d\\d\\d\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]{2}\\.\\d{8}) ([ \\d]{6}\\d) (.{5}) (.{5}) (.{3}) (.{4}) *$");
	/**
	 * Second header line: GPS week, seconds of week, epoch interval, modified Julian day and
	 * fraction of day, as fixed-width fields.
	 */
	private Pattern					Sp3Start_ =Pattern.compile ("^## ([ \\d]{3}\\d) ([ \\d]{6}\\.\\d{8}) ([ \\d]{5}\\.\\d{8}) ([ \\d]{4}\\d) ([ \\d]\\.\\d{13}) *$");
	/**
	 * Third header line: "+", two characters, the satellite count, three spaces, then 17 satellite
	 * slots. Each slot is an optional G or R letter followed by two digit positions.
	 */
	private Pattern					Sp3GnsFirst_ = Pattern.compile ("^\\+ .{2}([ \\d]\\d) {3}([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d) *$");
	private Pattern					Sp3Gns_ = Pattern.compile ("^\\+  {7}([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d)([ GR][ \\d]\\d) *$");
	/**
	 * Accuracy lines: "++" and seven spaces, then 17 right-aligned three-digit integers.
	 */
	private Pattern					Sp3Acc_ = Pattern.compile ("^\\+\\+ {7}([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d)([ \\d]{2}\\d) *$");
	private Pattern					Sp3Char_ = Pattern.compile ("^%c (.{2}) (.{2}) (.{3}) (.{3}) (.{4}) (.{4}) (.{4}) (.{4}) (.{5}) (.{5}) (.{5}) (.{5}) *$");
	/**
	 * "%f" lines: four decimal fields. Groups 1 and 2 are stored as the position and clock bases
	 * for SP3c.
	 */
	private Pattern					Sp3Float_ = Pattern.compile ("^%f ([ \\d]{2}\\.\\d{7}) ([ \\d]{2}\\.\\d{9}) ([ \\d]{2}\\.\\d{11}) ([ \\d]{2}\\.\\d{15}) *$");
	private Pattern					Sp3Int_ = Pattern.compile ("^%i ([ \\d]{3}\\d) ([ \\d]{3}\\d) ([ \\d]{3}\\d) ([ \\d]{3}\\d) ([ \\d]{5}\\d) ([ \\d]{5}\\d) ([ \\d]{5}\\d) ([ \\d]{5}\\d) ([ \\d]{8}\\d) *$");
	private Pattern					Sp3Com_ = Pattern.compile ("^/\\* (.{0,55}) *$");

	// SP3 Regular Expressions
	private Pattern					Sp3Epoch_ = Pattern.compile ("^\\*  ([ \\d]{3}\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]{2}\\.\\d{8}) *$");
	/**
	 * Position record layout: "P", a satellite slot, then four fields of seven integer places and
	 * six decimals. The SP3c variant below adds trailing fields and flag characters.
	 */
	private Pattern					Sp3Pos_ = Pattern.compile ("^P([ GR][ \\d]\\d)([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6}) *$");
	private Pattern					Sp3cPos_ = Pattern.compile ("^P([ GR][ \\d]\\d)([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6}) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]{2}\\d) ([ E])([ P]) ([ M])([ P]) *$");
	private Pattern					Sp3Vel_ = Pattern.compile ("^V([ GR][ \\d]\\d)([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6}) *$");
	private Pattern					Sp3cVel_ = Pattern.compile ("^V([ GR][ \\d]\\d)([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6})([ \\d]{7}\\.\\d{6}) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]\\d) ([ \\d]{2}\\d) *$");
	private Pattern					Sp3Eof_ = Pattern.compile ("^EOF.*$");
	
	private RandomAccessFile		FileStream_;

	/**
	 * Both calendars are reused by every parseDate call instead of being created per epoch.
	 */
	private GpsTime					GpsEpoch_ = new GpsTime ();
	private UtcTime					UtcEpoch_ = new UtcTime ();
	private List<String>			GnsList_ = new ArrayList<String> ();
	/**
	 * Accuracy exponents parallel to GnsList_, one per satellite in the same order.
	 */
	private List<Integer>			GnsAccList_ = new ArrayList<Integer> ();
	/**
	 * Header values by name; the TreeMap keeps the keys sorted.
	 */
	private TreeMap<String, Object>	HeaderInfo_ = new TreeMap<String, Object> ();
	
	private String					Format_ = "";
	private String					Status_ = "";
	/**
	 * Status code: 0 success, -1 not opened or end of file reached, 1 and 100 to 104 from open,
	 * 201 from close, 2001 to 2010 from the header scan, 3001/3002 from the first-epoch read and
	 * 4001/4003 from the last-epoch read.
	 */
	private int						Ios_ = -1;

	final private static long		Extension_ = 900000;

	private long					FileLength_ = 0;
	/**
	 * Byte offset of the first line after the header comments, set by scanSp3File and used by
	 * readTimeOfFirstEpoch.
	 */
	private long					StartOfInfo_ = 0;

} // end EphFile class

// End of EphFile.java
