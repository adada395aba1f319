package GPos.Vupos;

import java.util.Date;

/**
 * A break (a new phase ambiguity) forced at one point of a satellite's series.
 */
public class BreakInstruction extends EditInstruction implements Comparable<BreakInstruction> {

	public BreakInstruction ( String id, int station, int point, Date epoch ) {

		super ( id, station );
		Point_ = point;
		Epoch_ = epoch;

	}


	public Date getEpoch ( ) {

		return Epoch_;

	}


	public boolean isBreak ( String id, int station, int point ) {

		return Id_.equals ( normalise ( id ) ) && Station_ == station && Point_ == point;

	}


	/**
	 * Two breaks are the same when they name the same satellite, station and point.
	 */
	@Override
	public int compareTo ( BreakInstruction other ) {

		int value = Id_.compareTo ( other.Id_ );
		if ( value == 0 ) {
			value = Integer.compare ( Station_, other.Station_ );
		}
		if ( value == 0 ) {
			value = Integer.compare ( Point_, other.Point_ );
		}
		return value;

	}


	/**
	 * One line of the break file: id, station, point and epoch.
	 */
	@Override
	public String toString ( ) {

		return Id_ + " " + Station_ + " " + Point_ + " " + format ( Epoch_ );

	}


	private final int Point_;
	private final Date Epoch_;

}
