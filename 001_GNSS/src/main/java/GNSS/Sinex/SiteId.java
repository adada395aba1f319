package GNSS.Sinex;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**!
 * <p>
 * Class <code>SiteId</code> is a container for information on a receiver
 * location. Fields are defined as in the SINEX SITE/ID block.
 *</p>
 */
public class SiteId
	extends SPNO
	implements DataInterface
{

//--------//
// Fields //
//--------//

private					Double	Height_			= 0.0;

/**
 * Degree, minute and second parts are kept beside the decimal value so the string methods print
 * the stored parts without converting back.
 */
private					Double	LatSec_			= 0.0;
private					Double	Latitude_		= 0.0;
private					Double	LonSec_			= 0.0;
private					Double	Longitude_		= 0.0;

private					Integer	LatDeg_			= 0;
private					Integer	LatMin_			= 0;
private					Integer	LonDeg_			= 0;
private					Integer	LonMin_			= 0;

/**
 * The width 9 matches the (.{9}) monument group of DataPattern_.
 */
private					SinexString MonumentId_			= new SinexString(9, true, true);// DOMES
private					SinexString StationDescription_	= new SinexString(22);

//------------------//
// Static constants //
//------------------//

private static final	DecimalFormat Fmt_				= new DecimalFormat("####0.0");

private static final	String		Block_				= "SITE/ID";

/**
 * SINEX marks block starts with "+" and ends with "-", so this matches both header lines.
 */
private static final	Pattern		BlockPattern_		= Pattern.compile(
		"^[\\+\\-]" + Block_ + ".*$");

/**
 * Group numbers follow from set(): the two SP groups are 1 and 2, monument 3, observation code 4,
 * description 5, longitude 6-8, latitude 9-11 and height 12. Adding a group to any embedded
 * pattern shifts every later index. Longitude comes before latitude on the line.
 */
private static final	Pattern		DataPattern_		= Pattern.compile(
		" " + SP.getDataPattern().pattern()
	+	" (.{9}) " + SPNO.getObservationCodePattern().pattern()
	+	" (.{22})"
	+	" ([\\d ]{2}\\d) ([\\d ]\\d) ([\\d ]\\d\\.\\d)"
	+	" ([\\+\\-\\d ]{2}\\d) ([\\d ]\\d) ([\\d ]\\d\\.\\d)"
	+	" ([\\+\\-\\d  ]{4}\\d\\.\\d) *$");

//---------------//
// Static method //
//---------------//
/**!
 * {@inheritDoc}
 */
public static String getBlock()
{
	return(Block_);
}

/**!
 * {@inheritDoc}
 */
public static Pattern getBlockPattern()
{
	return(BlockPattern_);
}

/**!
 * {@inheritDoc}
 */
public static Pattern getDataPattern()
{
	return(DataPattern_);
}

//-------------//
// Constructor //
//-------------//
/**!
 * Constructor
 */
public SiteId()
{

}

/**!
 * Constructor
 * @param	input
 *				The <code>Matcher</code>, must conform to the pattern
 *				returned by <code>getDataPattern()</code>
 * @throws IllegalArgumentException
 *				if <code>input</code> don't conform to data pattern
 */
public SiteId(Matcher input)
	throws IllegalArgumentException
{
	set(input);
}

/**!
 * Constructor
 * @param	input
 *				The <code>String</code>, must conform to the pattern
 *				returned by <code>getDataPattern()</code>
 * @throws IllegalArgumentException
 *				if <code>input</code> don't conform to data pattern
 */
public SiteId(String input)
	throws IllegalArgumentException
{
	set(match(getDataPattern(), input));
}

//-----------//
// compareTo //
//-----------//
/**!
 * {@inheritDoc}
 */
public int compareTo(Object input)
	throws ClassCastException
{
	if ( input instanceof SiteId)
		return compareTo((SiteId)input);
	// A null input fails instanceof and then throws NullPointerException from getClass.
	throw new ClassCastException(input.getClass().getSimpleName());
}
public int compareTo(SiteId input)
{
	int									value;

	// Every key is negated, so sorting gives descending order. The superclass decides first, then
	// monument, longitude, latitude, height and description. equals relies on this returning 0.
	if ( 0 == (value = -super.compareTo(input)) )
		if (0 == (value = -MonumentId_.compareTo(input.getMonumentId())) )
			if (0 == (value = -Longitude_.compareTo(input.getLongitude())) )
				if (0 == (value = -Latitude_.compareTo(input.getLatitude())) )
					if (0 == (value = -Height_.compareTo(input.getHeight())) )
						value = -StationDescription_.compareTo(input.getStationDescription());
	return(value);
}

//--------//
// equals //
//--------//
/**!
 * {@inheritDoc}
 */
public boolean equals(Object input)
{
	if ( input instanceof SiteId)
		return equals((SiteId)input);
	return(false);
}
public boolean equals(SiteId input)
{
	return(0 == compareTo(input));
}

//-----//
// get //
//-----//
/**!
 * {@inheritDoc}
 */
public Object get(Info info_type)
{
	switch (info_type)
	{
		case MON_ID:
			return(getMonumentId());
		case DESC:
			return(getStationDescription());
		case APPLAT:
			return(getLatitude());
		case APPLON:
			return(getLongitude());
		case APPHGT:
			return(getHeight());
		default:
			return(super.get(info_type));
	}
}

//-----------//
// getHeight //
//-----------//
public Double getHeight()
{
	return(null == Height_ ? 0.0 : Height_);
}

//-------------//
// getLatitude //
//-------------//
public Double getLatitude()
{
	return(null == Latitude_ ? 0.0 : Latitude_);
}

//--------------//
// getLongitude //
//--------------//
public Double getLongitude()
{
	return(null == Longitude_ ? 0.0 : Longitude_);
}

//---------------//
// getMonumentId //
//---------------//
public SinexString getMonumentId()
{
	return(MonumentId_);
}

//-----------------------//
// getStationDescription //
//-----------------------//
public SinexString getStationDescription()
{
	return(StationDescription_);
}

//-----//
// set //
//-----//
/**!
 * {@inheritDoc}
 */
public void set(Matcher matcher)
	throws IllegalArgumentException
{
	if (null == matcher)
		throw new IllegalArgumentException("null input");
	// This compares pattern identity, so a Matcher built on a recompiled copy of the same regex is
	// rejected.
	if (matcher.pattern() != getDataPattern())
		throw new IllegalArgumentException("incorrect match");
	// Groups 1, 2 and 4 go to the superclass; group 3 is the monument id, handled below.
	super.set(	matcher.group(1),
				matcher.group(2),
				null,
				matcher.group(4));

	setMonumentId				(matcher.group(3));

	setStationDescription		(matcher.group(5));

	setLongitude	(matcher.group(6), matcher.group(7), matcher.group(8));
	setLatitude		(matcher.group(9), matcher.group(10), matcher.group(11));
	setHeight		(matcher.group(12));
}

//-----------//
// setHeight //
//-----------//
/**!
 * Setter
 *
 * @param	hgt
 *				the height
 */
public void	setHeight(Double hgt)
	throws IllegalArgumentException
{
	Height_ = hgt;
}
/**!
 * Setter
 *
 * @param	hgt_str
 *				the height
 */
public void	setHeight(String hgt_str)
	throws IllegalArgumentException
{
	try
	{
		setHeight(Double.valueOf(hgt_str.trim()));
	}
	catch (NumberFormatException neex)
	{
		throw new IllegalArgumentException("invalid height " + hgt_str);
	}
}

//-------------//
// setLatitude //
//-------------//
/**!
 * Setter
 *
 * @param	deg
 *				the latitude degree (+- 90 deg)
 * @param	min
 *				the latitude minutes (0->60)
 * @param	sec
 *				the latitude seconds (0.0->60.0)
 */
public void	setLatitude(Integer deg, Integer min, Double sec)
	throws IllegalArgumentException
{
	// 60 minutes or 60.0 seconds pass only when the smaller parts are zero. At plus or minus 90,
	// minutes and seconds must both be 0.
	if (	null == deg					||
			null == min					||
			null == sec					||
			min < 0						||
			sec < 0.0					||
			deg > 90					||
			deg < -90					||
			(deg == 90 || deg == -90)	&&
					(min > 0 || sec > 0)	||
			min > 60					||
			min == 60 && sec > 0		||
			sec > 60.0)
		throw new IllegalArgumentException("invalid latitude "
					+ deg + " " + min + " " + sec);
	// For example, -45 30 36.0 gives -45 - (30 + 0.6)/60 = -45.51. The parts stay as given and
	// only the decimal value gets the sign.
	if (deg < 0)
	{
		LatDeg_ = deg;
		LatMin_ = min;
		LatSec_ = sec;
		Latitude_ = LatDeg_ - (LatMin_ + LatSec_ / 60.0) / 60.0;
	}
	else
	{
		LatDeg_ = deg;
		LatMin_ = min;
		LatSec_ = sec;
		Latitude_ = LatDeg_ + (LatMin_ + LatSec_ / 60.0) / 60.0;
	}
}

/**!
 * Setter
 *
 * @param	deg_str
 *				the latitude degree (+- 90 deg)
 * @param	min_str
 *				the latitude minutes (0->60)
 * @param	sec_str
 *				the latitude seconds (0.0->60.0)
 */
public void	setLatitude(String deg_str, String min_str, String sec_str)
	throws IllegalArgumentException
{
	try
	{
		setLatitude(	Integer.valueOf(deg_str.trim()),
						Integer.valueOf(min_str.trim()),
						Double.valueOf(sec_str.trim()));
		// Integer.valueOf("-0") is 0, so a latitude between 0 and -1 degree takes its sign from
		// the text.
		if (LatDeg_ == 0 && deg_str.trim().startsWith("-"))
			Latitude_ = -Latitude_;
	}
	catch (NumberFormatException neex)
	{
		throw new IllegalArgumentException(
				"invalid latitude " + deg_str + " " + min_str + " " + sec_str);
	}
}

public void	setLatitude(double degrees)
	throws IllegalArgumentException
{
	double								tmp = degrees;
	int									deg = (int)tmp;
	int									min;
	double								sec;

	// For example, -45.51 gives deg -45, tmp -30.6, min -30 and sec about -36.0. Minutes and
	// seconds are made positive because the sign is carried by deg.
	tmp = 60.0 * (tmp - deg);
	min = (int)tmp;
	sec = 60.0 * (tmp - min);
	setLatitude(Integer.valueOf(deg), Integer.valueOf(min < 0 ? -min : min),
												Double.valueOf(sec < 0 ? -sec : sec));
	// deg is 0 between 0 and -1 degree, so the sign is taken from the input, as the string setter
	// takes it from the text.
	if (deg == 0 && degrees < 0)
		Latitude_ = -Latitude_;
}

//--------------//
// setLongitude //
//--------------//
/**!
 * Setter
 *
 * @param	deg
 *				the longitude degree (+- 360 deg)
 * @param	min
 *				the longitude minutes (0->60)
 * @param	sec
 *				the longitude seconds (0.0->60.0)
 */
public void	setLongitude(Integer deg, Integer min, Double sec)
	throws IllegalArgumentException
{
	if (	null == deg					||
			null == min					||
			null == sec					||
			min < 0						||
			sec < 0.0					||
			deg > 360					||
			deg < -360					||
			(deg == 360 || deg == -360)	&&
					(min > 0 || sec > 0)	||
			min > 60					||
			min == 60 && sec > 0		||
			sec > 60.0)
		throw new IllegalArgumentException("invalid longitude "
					+ deg + " " + min + " " + sec);
	// The degree borrows one so that minutes and seconds stay non-negative. For example, -10 20
	// 30.0 becomes 349 39 30.0, which is 349.658333, or 360 - 10.341667. A zero part borrows
	// nothing, so -10 0 0.0 becomes 350 0 0.0.
	if (deg < 0)
	{
		// negative longitudes are stored as their eastward equivalent
		int borrow_min = sec > 0 ? 1 : 0;
		int borrow_deg = min + borrow_min > 0 ? 1 : 0;
		LonDeg_ = 360 + deg - borrow_deg;
		LonMin_ = borrow_deg == 1 ? 60 - min - borrow_min : 0;
		LonSec_ = borrow_min == 1 ? 60.0 - sec : 0.0;
		Longitude_ = LonDeg_ + (LonMin_ + LonSec_ / 60.0) / 60.0;
	}
	else
	{
		LonDeg_ = deg;
		LonMin_ = min;
		LonSec_ = sec;
		Longitude_ = LonDeg_ + (LonMin_ + LonSec_ / 60.0) / 60.0;
	}
}

/**!
 * Setter
 *
 * @param	deg_str
 *				the longitude degree (+- 360 deg)
 * @param	min_str
 *				the longitude minutes (0->60)
 * @param	sec_str
 *				the longitude seconds (0.0->60.0)
 */
public void	setLongitude(String deg_str, String min_str, String sec_str)
	throws IllegalArgumentException
{
	try
	{
		// Integer.valueOf("-0") is 0, so a longitude between 0 and -1 degree takes its sign from
		// the text.
		if (deg_str.trim().startsWith("-") && Integer.valueOf(deg_str.trim()) == 0)
			setLongitude(-(Integer.valueOf(min_str.trim()) + Double.valueOf(sec_str.trim()) / 60.0) / 60.0);
		else
		setLongitude(	Integer.valueOf(deg_str.trim()),
						Integer.valueOf(min_str.trim()),
						Double.valueOf(sec_str.trim()));
	}
	catch (NumberFormatException neex)
	{
		throw new IllegalArgumentException(
				"invalid longitude " + deg_str + " " + min_str + " " + sec_str);
	}
}

/**!
 * Setter
 *
 * @param	degrees
 *				the position in plus or minus degree
 */
public void	setLongitude(double degrees)
	throws IllegalArgumentException
{
	// Negative input is wrapped into 0..360 before splitting, so every part is non-negative. For
	// example, -10.341667 gives 349.658333, which becomes 349, 39 and about 30.0.
	double								tmp = degrees < 0 ? 360.0 + degrees : degrees;
	int									deg = (int)tmp;
	int									min;
	double								sec;

	tmp = 60.0 * (tmp - deg);
	min = (int)tmp;
	sec = 60.0 * (tmp - min);
	setLongitude(Integer.valueOf(deg), Integer.valueOf(min < 0 ? -min : min),
											Double.valueOf(sec < 0 ? -sec : sec));
}

//---------------//
// setMonumentId //
//---------------//
/**!
 * Setter
 *
 * @param	input
 *				the marker
 */
public void	setMonumentId	(SinexString input)
	throws IllegalArgumentException
{
	setMonumentId(input.toString());
}

/**!
 * Setter
 *
 * @param	input
 *				the marker
 */
public void	setMonumentId	(String input)
	throws IllegalArgumentException
{
	MonumentId_.set(input);
	// After trimming, the id must be exactly 9 characters. On failure the field is reset to null
	// before throwing, so no rejected value stays stored. When trim() yields null, the value is
	// accepted without the length check.
	if (null != MonumentId_.trim() && MonumentId_.trim().length() != 9)
	{
		MonumentId_.set(null);
		throw new IllegalArgumentException("DOMES length > "
						+ Integer.toString(9) + ": \"" + input + "\"");
	}
}

//-----------------------//
// setStationDescription //
//-----------------------//
/**!
 * Setter
 *
 * @param	input
 *				the station description
 */
public void	setStationDescription(SinexString input)
	throws IllegalArgumentException
{
	setStationDescription(input.toString());
}

/**!
 * Setter
 *
 * @param	input
 *				the station description
 */
public void	setStationDescription(String input)
	throws IllegalArgumentException
{
	try
	{
		StationDescription_.set(input);
	}
	catch (IllegalArgumentException iaex)
	{
		throw new IllegalArgumentException("station description "
										+ iaex.getMessage());
	}
}

//----------------//
// toHeightString //
//----------------//
/**!
 * Returns the height in a beautiful <code>String</code>,
 * right justified on 7 characters
 *
 * @return
 *		the height beautifully written */
public String toHeightString()
{
	// For example, 123.456 formats as "123.5" and is padded to "  123.5". The one decimal comes
	// from Fmt_.
	return(SinexString.justifyRight(Fmt_.format(Height_), 7));
}

//------------------//
// toLatitudeString //
//------------------//
/**!
 * Returns the latitude in a beautiful <code>String</code><br>
 * as degrees, minutes and seconds
 *
 * @return
 *		the latitude beautifully written */
public String toLatitudeString()
{
	// The degree field is 3 wide: 5 gives "  5", -5 gives " -5", -45 gives "-45" and a latitude
	// between 0 and -1 degree gives " -0". The 9.95 threshold is used because values from there
	// up round to two integer digits (9.96 becomes "10.0") and so need no pad.
	boolean								minus_zero = LatDeg_ == 0 && Latitude_ < 0;
	return(	(LatDeg_ < 0 || minus_zero ? (LatDeg_ > -10 ? " " : "") : (LatDeg_ <  10 ? "  " : " "))
			+	(minus_zero ? "-" : "")	+ 	LatDeg_.toString() + " "
			+	(LatMin_ <  10   ? " " : "") 	+ 	LatMin_.toString() + " "
			+	(LatSec_ < 9.95  ? " " : "") 	+	Fmt_.format(LatSec_)
	);
}

//-------------------//
// toLongitudeString //
//-------------------//
/**!
 * Returns the longitude in a beautiful <code>String</code><br>
 * as degrees, minutes and seconds
 *
 * @return
 *		the longitude beautifully written */
public String toLongitudeString()
{
	// The longitude degree is padded to 3 characters for the 0..360 range that setLongitude
	// stores.
	return(	(LonDeg_ <  10 ? "  " : (LonDeg_ < 100 ? " " : "")) 	+ 	LonDeg_.toString() + " "
			+	(LonMin_ <  10   ? " " : "") 						+ 	LonMin_.toString() + " "
			+	(LonSec_ < 9.95  ? " " : "") 						+	Fmt_.format(LonSec_)
	);
}

//----------//
// toString //
//----------//
/**!
 * Returns the <code>SiteId</code> in a beautiful <code>String</code>
 *
 * @return
 *		the <code>SiteId</code> written with a beautiful format */
public String toString()
{
	// Fields are written in DataPattern_ order, with longitude before latitude, so the output
	// lines up with the parse pattern.
	return(		" " + super.getSP()
			+	" " + MonumentId_.toString()
			+	" " + super.getObservationCode()
			+	" " + StationDescription_.toString()
			+	" " + toLongitudeString()
			+	" " + toLatitudeString()
			+	" " + toHeightString()
	);

}

}
