package GPos.Vupos;

import java.util.Date;

import GNSS.GpsTime;

/**
 * An edit of the plotted data for one satellite, or for all of them, at one station. The id is
 * kept as its first three characters, so the list's combo text "G01- 1" and the plain "G01" name
 * the same satellite.
 */
public abstract class EditInstruction {

	protected EditInstruction ( String id, int station ) {

		Id_ = normalise ( id );
		Station_ = station;

	}


	/**
	 * The reserved id that stands for every satellite.
	 */
	public static String getAllId ( ) {

		return AllId_;

	}


	public String getGnsId ( ) {

		return Id_;

	}


	protected static String normalise ( String id ) {

		return ( id.length ( ) > 3 ? id.substring ( 0, 3 ) : id ).trim ( );

	}


	/**
	 * The epoch as written in the edit files, in GPS time.
	 */
	protected static String format ( Date epoch ) {

		GpsTime time = new GpsTime ( epoch );
		return time.toIsoYmdString ( ) + "T" + time.toIsoHms3String ( );

	}


	protected final String Id_;
	protected final int Station_;

	private static final String AllId_ = "ALL";

}
