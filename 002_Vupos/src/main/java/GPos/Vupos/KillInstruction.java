package GPos.Vupos;

import java.util.Date;

/**
 * Removes a range of points of a satellite's series at one station and frequency. The engine's
 * format also records the epoch of the last point.
 */
public class KillInstruction extends EditInstruction implements Comparable<KillInstruction> {

	public KillInstruction ( String id, int station, int frequency, int first_point, int last_point,
			Date first_epoch ) {

		this ( id, station, frequency, first_point, last_point, first_epoch, null );

	}


	public KillInstruction ( String id, int station, int frequency, int first_point, int last_point,
			Date first_epoch, Date last_epoch ) {

		super ( id, station );
		Frequency_ = frequency;
		FirstPoint_ = first_point;
		LastPoint_ = last_point;
		FirstEpoch_ = first_epoch;
		LastEpoch_ = last_epoch;

	}


	public boolean isKilled ( String id, int station, int frequency, int point ) {

		return Id_.equals ( normalise ( id ) ) && Station_ == station && Frequency_ == frequency
				&& FirstPoint_ <= point && point <= LastPoint_;

	}


	/**
	 * Two kills are the same when they name the same satellite, station, frequency and first
	 * point.
	 */
	@Override
	public int compareTo ( KillInstruction other ) {

		int value = Id_.compareTo ( other.Id_ );
		if ( value == 0 ) {
			value = Integer.compare ( Station_, other.Station_ );
		}
		if ( value == 0 ) {
			value = Integer.compare ( Frequency_, other.Frequency_ );
		}
		if ( value == 0 ) {
			value = Integer.compare ( FirstPoint_, other.FirstPoint_ );
		}
		return value;

	}


	/**
	 * One line of the edit file: id, station, frequency, first and last point, first epoch and,
	 * in the engine's format, last epoch.
	 */
	@Override
	public String toString ( ) {

		return Id_ + " " + Station_ + " " + Frequency_ + " " + FirstPoint_ + " " + LastPoint_ + " "
				+ format ( FirstEpoch_ ) + ( LastEpoch_ == null ? "" : " " + format ( LastEpoch_ ) );

	}


	private final int Frequency_;
	private final int FirstPoint_;
	private final int LastPoint_;
	private final Date FirstEpoch_;
	private final Date LastEpoch_;

}
