package GNSS.Sinex;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**!
 * <p>
 * Class <code>SiteReceiver</code> is a container for information on a GNSS receiver
 * location. Fields are defined as in the SINEX SITE/RECEIVER block.
 * </p>
 */
public class SiteReceiver
	extends SiteHardware
{

//--------//
// Fields //
//--------//

private					SinexString	Firmware_		= new SinexString(11);
/**
 * The sizes must match the fixed-width groups of DataPattern_.
 */
private					SinexString	SerialNumber_	= new SinexString(5);
private					SinexString	Type_			= new SinexString(20);

//------------------//
// Static constants //
//------------------//

private static final	String		Block_ 				= "SITE/RECEIVER";

private static final	Pattern		BlockPattern_ 		= Pattern.compile(
		"^[\\+\\-]" + Block_ + ".*$");

/**
 * The parent pattern fills groups 1-6, as setNoCheck reads 7-9. The widths 20, 5 and 11 match the
 * SinexString sizes of Type_, SerialNumber_ and Firmware_.
 */
private static final	Pattern		DataPattern_ 		= Pattern.compile(
		SiteHardware.getDataPattern().pattern() +
		" (.{20}) (.{5}) (.{11}) *$");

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
 * Constructor <strong>leaves data unset</strong>
 * Use the set method to set the data
 */
public SiteReceiver()
{

}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 */
public SiteReceiver(Calendar earliest, Calendar latest)
{
	super(earliest, latest);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 * @param	matcher
 *				the <code>Matcher</code> object built on run
 * @throws IllegalArgumentException
 *				if <code>matcher</code> is not built on the data pattern
 */
public SiteReceiver(Calendar earliest, Calendar latest, Matcher matcher)
	throws IllegalArgumentException
{
	// The validity times are set by the superclass before the line is parsed.
	super(earliest, latest);
	set(matcher);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 * @param	input
 *				the data string
 * @throws IllegalArgumentException
 *				if <code>input</code> is invalid
 */
public SiteReceiver(Calendar earliest, Calendar latest, String input)
	throws IllegalArgumentException
{
	super(earliest, latest);
	set(input);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 */
public SiteReceiver(Date earliest, Date latest)
{
	super(earliest, latest);
}
/**!
 * Constructor
 * @param	matcher
 *				the <code>Matcher</code> object built on run
 * @throws IllegalArgumentException
 *				if <code>matcher</code> is not built on the data pattern
 */
public SiteReceiver(Date earliest, Date latest, Matcher matcher)
	throws IllegalArgumentException
{
	super(earliest, latest);
	set(matcher);
}

/**!
 * Constructor
 * @param	input
 *				the data string
 * @throws IllegalArgumentException
 *				if <code>input</code> is invalid
 */
public SiteReceiver(Date earliest, Date latest, String input)
	throws IllegalArgumentException
{
	super(earliest, latest);
	set(input);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 * @throws IllegalArgumentException
 *				if the times of validity are invalid
 */
public SiteReceiver(Object earliest, Object latest)
	throws IllegalArgumentException
{
	super(earliest, latest);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 * @param	matcher
 *				the <code>Matcher</code> object built on run
 * @throws IllegalArgumentException
 *				if <code>matcher</code> is not built on the data pattern
 */
public SiteReceiver(Object earliest, Object latest, Matcher matcher)
	throws IllegalArgumentException
{
	super(earliest, latest);
	set(matcher);
}

/**!
 * Constructor
 * @param	earliest
 *				the earliest time of validity
 * @param	latest
 *				the latest time of validity
 * @param	input
 *				the data string
 * @throws IllegalArgumentException
 *				if <code>input</code> is invalid
 */
public SiteReceiver(Object earliest, Object latest, String input)
	throws IllegalArgumentException
{
	super(earliest, latest);
	set(input);
}

/**!
 * Constructor
 * @param	matcher
 *				the <code>Matcher</code> object built on run
 * @throws IllegalArgumentException
 *				if <code>matcher</code> is not built on the data pattern
 */
public SiteReceiver(Matcher matcher)
	throws IllegalArgumentException
{
	set(matcher);
}

/**!
 * Constructor
 * @param	input
 *				the data string
 * @throws IllegalArgumentException
 *				if <code>input</code> is invalid
 */
public SiteReceiver(String input)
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
	if ( input instanceof SiteReceiver)
		return compareTo((SiteReceiver)input);
	// A null input throws NullPointerException from getClass, not ClassCastException.
	throw new ClassCastException(input.getClass().getSimpleName());
}

public int compareTo(SiteReceiver input)
{
	int									value;

	// Unlike SiteId, the keys are not negated, so the order is ascending. The superclass decides
	// first, then type, serial number and firmware. equals depends on this.
	if ( 0 == (value = super.compareTo(input)))
		if ( 0 == (value = Type_.compareTo(input.getType()) ))
			if ( 0 == (value = SerialNumber_.compareTo(input.getSerialNumber()) ))
				value = Firmware_.compareTo(input.getFirmware());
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
	if (input instanceof SiteReceiver)
		return equals((SiteReceiver)input);
	return(false);
}
public boolean equals(SiteReceiver input)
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
		case TYPE:
			return(getType());
		case FIRMWR:
			return(getFirmware());
		case SERNO:
			return(getSerialNumber());
		default:
			return(super.get(info_type));
	}
}

//-------------//
// getFirmware //
//-------------//
/**!
 * The firmware version
 *
 * @return
 *		the firmware version */
public	SinexString	getFirmware()
{
	return(Firmware_);
}

//-----------------//
// getSerialNumber //
//-----------------//
/**!
 * The device serial number
 *
 * @return
 *		the device serial number */
public	SinexString	getSerialNumber()
{
	return(SerialNumber_);
}

//---------//
// getType //
//---------//
/**!
 * The receiver type
 *
 * @return
 *		the receiver type */
public	SinexString	getType()
{
	return(Type_);
}

//-----//
// has //
//-----//
/**!
 * {@inheritDoc}
 */
public boolean has(Info info_type)
{
	// Every SiteReceiver carries these three fields, whether or not they are set.
	switch (info_type)
	{
		case TYPE:
			return(true);
		case FIRMWR:
			return(true);
		case SERNO:
			return(true);
		default:
			return(super.has(info_type));
	}
}

//-----//
// set //
//-----//
/**!
 * {@inheritDoc}
 */
public void set(Info info_type, Object info_value)
	throws IllegalArgumentException
{
	// The value is cast to String, so any other type throws ClassCastException instead of
	// IllegalArgumentException. A null value passes the cast.
	switch (info_type)
	{
		case TYPE:
			setType((String)info_value);
			break;
		case FIRMWR:
			setFirmware((String)info_value);
			break;
		case SERNO:
			setSerialNumber((String)info_value);
			break;
		default:
			super.set(info_type, info_value);
	}
}

/**!
 * {@inheritDoc}
 */
public void set(Matcher matcher)
	throws IllegalArgumentException
{
	if (null == matcher)
		throw new IllegalArgumentException("null input");
	// This is an identity check, so it only accepts a Matcher on this class's DataPattern_. A
	// Matcher on the SiteHardware pattern lacks groups 7-9 and is rejected here.
	if (matcher.pattern() != getDataPattern())
		throw new IllegalArgumentException("incorrect match");
	setNoCheck(matcher);
}

//-------------//
// setFirmware //
//-------------//
/**!
 * The receiver firmware version
 *
 * @param	input
 *				the firmware version
 * @throws IllegalArgumentException
 *				if firmware version is invalid */
public	void	setFirmware(String input)
	throws IllegalArgumentException
{
	try
	{
		// The message is prefixed so that the failing field can be told apart from the other
		// SinexString fields.
		Firmware_.set(input);
	}
	catch (IllegalArgumentException iaex)
	{
		throw new IllegalArgumentException("receiver firmware " + iaex.getMessage());
	}
}

/**
 * There is no pattern check here, so the caller must supply a Matcher that has groups 7-9. The
 * superclass reads its groups first. Errors from the field set calls are not prefixed with the
 * field name, unlike setType and the other setters.
 */
protected void setNoCheck(Matcher matcher)
	throws IllegalArgumentException
{
	super.setNoCheck(matcher);
	Type_.set			(matcher.group(7));
	SerialNumber_.set	(matcher.group(8));
	Firmware_.set		(matcher.group(9));
}

//-----------------//
// setSerialNumber //
//-----------------//
/**!
 * The receiver serial number
 *
 * @param	input
 *				the serial number
 * @throws IllegalArgumentException
 *				if serial number is invalid */
public	void	setSerialNumber(String input)
	throws IllegalArgumentException
{
	try
	{
		SerialNumber_.set(input);
	}
	catch (IllegalArgumentException iaex)
	{
		throw new IllegalArgumentException("receiver serial number " + iaex.getMessage());
	}
}

//---------//
// setType //
//---------//
/**!
 * The receiver type
 *
 * @param	input
 *				the type
 * @throws IllegalArgumentException
 *				if type is invalid */
public	void		setType(String input)
	throws IllegalArgumentException
{
	try
	{
		Type_.set(input);
	}
	catch (IllegalArgumentException iaex)
	{
		throw new IllegalArgumentException("receiver type " + iaex.getMessage());
	}
}

//----------//
// toString //
//----------//
/**!
 * Returns the <code>SiteReceiver</code> in a beautiful <code>String</code>
 *
 * @return
 *		the <code>SiteReceiver</code> written with a beautiful format */
public String toString()
{
	// The field order matches DataPattern_, so the output follows the parse layout.
	return(	super.toString()
			+	" " + Type_.toString()
			+	" " + SerialNumber_.toString()
			+	" " + Firmware_.toString()
	);
}

}
