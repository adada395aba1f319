/*
 * Reads a text file of epochs, one per line, as whitespace-separated year, day of year, hour,
 * minute and second. Each line becomes a Date in the GPS time zone and goes into a sorted set.
 * Each read clears the set. The outcome is kept as a numeric code with a message, which callers
 * query after read or after the reading constructors.
 */
package GPos.Vupos;

import GNSS.GpsTimeZone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;

public class ScnFile {

	public ScnFile ( ) {
		
	}
	
	
	public ScnFile ( String name ) {
		
		read ( name );
		
	}
	
	
	public ScnFile ( File file ) {

		read ( file );
		
	}
	
	
	/**
	 * An empty name sets code 2 but leaves the previous set, count and file name untouched, since
	 * only read(File) resets them.
	 */
	public int read ( String name ) {
		
		if ( name == null || name.length ( ) <= 0 ) {
			
			Status_ = "No file name was entered.";
			Ios_ = 2;
			
		} else {
			
			read ( new File ( name ) );
			
		}
		
		return Ios_;
		
	}
	
	
	/**
	 * Resets the count, epochs and code for each read. Codes: 0 success, -1 missing file, 3 wrong
	 * field count or non-integer field, 4 file not found, 5 read error, 6 close error.
	 */
	public int read ( File file ) {
		
		EpochsRead_ = 0;
		Storage_.clear ( );
		Ios_ = 0;
		
		if ( file == null || !file.exists ( ) ) {
			
			Ios_ = -1;
			
		} else {
			
			FileName_ = file.getAbsolutePath ( );
			
			BufferedReader scn_stream = null;
			
			try {

				scn_stream = new BufferedReader ( new FileReader ( file ) );
				String input;
				StringTokenizer tokens;
				
				while ( ( input = scn_stream.readLine ( ) ) != null ) {
					
					// Counts every line read, including a rejected one, so this count can differ
					// from the size of the set.
					EpochsRead_++;
					tokens = new StringTokenizer ( input );
					
					// A sixth token is accepted but never read. A blank line has zero tokens and
					// stops the read with code 3.
					if ( tokens.countTokens ( ) == 5 || tokens.countTokens ( ) == 6 ) {
						
						// getInstance starts from the current time. Every field that matters is
						// overwritten below, and milliseconds are set to zero.
						Calendar epoch = Calendar.getInstance ( new GpsTimeZone ( ), Locale.US );
						
						int year = Integer.parseInt ( tokens.nextToken ( ) );
						
						// Two-digit years: below 80 are 20xx, otherwise 19xx
						if ( year < 80 ) {
							
							year += 2000;
							
						} else if ( year < 100 ) {
							
							year += 1900;
							
						}
						
						epoch.set ( Calendar.YEAR, year );
						// Setting DAY_OF_YEAR after YEAR makes Calendar resolve the date from the
						// day of year rather than month and day. For example, "98 123 12 30 15"
						// gives year 1998, day 123, 12:30:15.
						epoch.set ( Calendar.DAY_OF_YEAR, Integer.parseInt ( tokens.nextToken ( ) ) );
						epoch.set ( Calendar.HOUR_OF_DAY, Integer.parseInt ( tokens.nextToken ( ) ) );
						epoch.set ( Calendar.MINUTE, Integer.parseInt ( tokens.nextToken ( ) ) );
						epoch.set ( Calendar.SECOND, Integer.parseInt ( tokens.nextToken ( ) ) );
						epoch.set ( Calendar.MILLISECOND, 0 );		
						// The TreeSet keeps epochs in time order and stores a repeated epoch only
						// once.
						Storage_.add ( epoch.getTime ( ) );

					} else {
						
						Status_ = new StringBuilder ( ).append ( "Incorrect number of values, " ).append ( tokens.countTokens ( ) ).append ( ", on a line." ).append ( "\n\"" ).append ( input ).append ( "\"" ).toString ( );
						Ios_ = 3;
						// Stops at the first bad line. Epochs already parsed stay in the set.
						break;
						
					}
					
				}
				
			} catch ( FileNotFoundException fnfe ) {
				
				Status_ = "Unexpected EOF.";
				Ios_ = 4;
				
			} catch ( IOException ioe ) {
				
				Status_ = "I/O error.";
				Ios_ = 5;
				
			} catch ( NumberFormatException nfe ) {
				
				Status_ = "Non-integer value on a line.";
				Ios_ = 3;
				
			} finally {
				
				if ( scn_stream != null ) {
					
					try {
				
						scn_stream.close ( );
						
					} catch ( IOException ioe ) {
						
						Ios_ = 6;
						
					}
					
				}
				
				scn_stream = null;
				
			}
			
		}
		
		return Ios_;
		
	}
	
	
	public int getIos ( ) {
		
		return Ios_;
		
	}
	
	
	/**
	 * Number of lines read, not the number of distinct epochs stored.
	 */
	public int getNumberOfEpochs ( ) {
		
		return EpochsRead_;
		
	}
	
	
	public SortedSet <Date> getList ( ) {
		
		return Storage_;
		
	}
	
	
	public String getStatus ( ) {
		
		return Status_;
		
	}
	
	
	public String getName ( ) {
		
		return FileName_;
		
	}
	
	
	private int EpochsRead_ = 0;
	private int Ios_ = 0;
	private Matcher Matcher_;
	private SortedSet <Date> Storage_ = new TreeSet <Date> ( );
	private String FileName_ = "";
	private String Status_ = "";
	
}
