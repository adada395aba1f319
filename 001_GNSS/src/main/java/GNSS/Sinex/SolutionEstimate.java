/*
 * Represents one SOLUTION/ESTIMATE data line: an index, a parameter type, the fields kept by SPN,
 * an epoch, units, a constraint code, an estimate and a standard deviation. A line is parsed by
 * matching it against DataPattern_ and handing the Matcher to setNoCheck, which sends each capture
 * group to its typed setter; toString rebuilds a line in the same column layout. The
 * DataInterface.Info methods get, set and has, and their standard-deviation variants, give keyed
 * access to the same fields. A key whose name equals the trimmed parameter type selects the
 * estimate, or the sigma in the standard-deviation variants. Ordering and equality start from
 * SPN's comparison and then use index and type; the other fields of this class play no part.
 */
package GNSS.Sinex;

import GNSS.UtcTime;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public 		class		SolutionEstimate
			extends		SPN
{

/**
 *	SolutionEstimate:  a class representation of a SINEX
 *	TRF SOLUTION/ESTIMATE record.
 *
 *	public methods
 *	<ul>
 *	<li>	SolutionEstimate
 *	<li>	SolutionEstimate(Matcher which matched the correct pattern)
 *	<li>	SolutionEstimate(String)
 *	<li>	compareTo(Object) -- comparable interface
 *	<li>	compareTo(SolutionEstimate)
 *	<li>	equals(Object) -- Object override
 *	<li>	equals(SolutionEstimate)
 *	<li>	get(DataInterface.Info) -- DataInterface
 *	<li>	getBlock()
 *	<li>	getBlockPattern()
 *	<li>	getConstraintCode()
 *	<li>	getDataPattern()
 *	<li>	getEpoch()
 *	<li>	getEst()
 *	<li>	getEstimate()
 *	<li>	getIndex()
 *	<li>	getStandardDeviation()
 *	<li>	getStandardDeviation(DataInterface.Info) -- DataInterface
 *	<li>	getStdDev(DataInterface.Info) -- DataInterface
 *	<li>	getStdDev
 *	<li>	getType()
 *	<li>	getTime()
 *	<li>	getUnits()
 *	<li>	has(DataInterface.Info) -- DataInterface
 *	<li>	set(DataInterface.Info, Object) -- DataInterface
 *	<li>	set(Matcher)
 *	<li>	set(String)
 *	<li>	setConstraintCode(String)
 *	<li>	setEpoch(Object)
 *	<li>	setEpoch(String)
 *	<li>	setEpoch(Calendar)
 *	<li>	setEpoch(Integer,Integer,Integer)
 *	<li>	setEpoch(int,int,int)
 *	<li>	setEst(Double)
 *	<li>	setEst(String)
 *	<li>	setEstimate(DataInterface.Info, Object) -- DataInterface
 *	<li>	setEstimate(Double)
 *	<li>	setEstimate(String)
 *	<li>	setIndex(Integer)
 *	<li>	setIndex(String)
 *	<li>	setStandardDeviation(DataInterface.Info,Object) -- DataInterface
 *	<li>	setStandardDeviation(Double)
 *	<li>	setStandardDeviation(String)
 *	<li>	setStdDev(DataInterface.Info, Object) -- DataInterface
 *	<li>	setStdDev(Double)
 *	<li>	setStdDev(String)
 *	<li>	setTime(Object)
 *	<li>	setTime(String)
 *	<li>	setTime(Calendar)
 *	<li>	setTime(int,int,int)
 *	<li>	setTime(Integer,Integer,Integer)
 *	<li>	setType(String)
 *	<li>	setUnits(String)
 *	<li>	toString
 *	</ul>
 *
 *	@see		Object		For other methods.
 *	@see		SPN			For other SPN methods.
 *	@see		DataInterface	For needed methods.
 *
 */

	public					SolutionEstimate
	( )
	 {

		super();

	}

	/**
	 * Parses an already-matched line; the Matcher must come from getDataPattern(), because
	 * set(Matcher) compares the pattern by identity.
	 */
	public					SolutionEstimate
	(	Matcher				input	)
			throws			IllegalArgumentException
	 {

		set(input);

	}

	/**
	 * Parses a raw line through set(String); fields not reached before a failure keep their
	 * defaults.
	 */
	public					SolutionEstimate
	(	String				input	)
			throws			IllegalArgumentException
	 {

		set(input);

	}

	/**
	 * Bridges the untyped compareTo; any argument that is not a SolutionEstimate is rejected, with
	 * its simple class name as the message.
	 */
	public int				compareTo
	(	Object				input	)
			throws			ClassCastException
	 {

		if (input instanceof SolutionEstimate) {

			return(compareTo((SolutionEstimate)input));

		} else {

			throw new ClassCastException(input.getClass().getSimpleName());

		}

	}

	public int				compareTo
	(	SolutionEstimate	input	)
	 {

	//	Compare by site code first, point code second,
	//	solution id third, index fourth, and parameter
	//	type fifth.  We don't care about parameter
	//	units.

		int							value;

		value = super.compareTo(input);

		if (value == 0) {

			// Reached only when SPN's comparison ties, so index 3 sorts before index 7 only among
			// records with equal SPN fields.
			value = Index_.compareTo(input.getIndex());

			if (value == 0) {

				// The negation reverses type order, so for an equal index the type that compares
				// greater sorts first.
				value = -Type_.compareTo(input.getType());

			} else {

				return(value);

			}

		} else {

			return(value);

		}

		return(value);

	}

	public boolean			equals
	(	Object				input	)
	 {

		if (input instanceof SolutionEstimate) {

			return(this.equals((SolutionEstimate)input));

		} else {

			return(false);

		}

	}

	public boolean			equals
	(	SolutionEstimate	input	)
	 {

		// Equality follows compareTo, so two records that differ only in epoch, units, constraint
		// code, estimate or sigma are equal.
		return(compareTo(input) == 0);

	}

	/**
	 * Maps each key to its getter and defers S, P and N to SPN; a key that matches nothing returns
	 * null.
	 */
	public Object			get
	(	DataInterface.Info	info_type
	)
	 {

		if (DataInterface.Info.S == info_type || DataInterface.Info.P == info_type
			|| DataInterface.Info.N == info_type)
			return(super.get(info_type));

		if (DataInterface.Info.INDEX == info_type)
			return(getIndex());

		if (DataInterface.Info.TYPE == info_type)
			return(getType());

		if (DataInterface.Info.EPOCH == info_type)
			return(getEpoch());

		if (DataInterface.Info.UNITS == info_type)
			return(getUnits());

		if (DataInterface.Info.EST == info_type)
			return(getEstimate());

		if (DataInterface.Info.STDDEV == info_type)
			return(getStandardDeviation());

		// Lets a caller ask for the estimate by parameter type: if Info has a member whose name
		// equals the trimmed Type_, that key returns the estimate.
		if (Type_.trim().equals(info_type.name()))
			return(getEstimate());

		if (DataInterface.Info.EST == info_type)
			return(getEstimate());

		return(null);

	}

	public static String	getBlock
	( )
	 {

		return Block_;

	}

	/**
	 * Matches a block header or trailer line that starts with '+' or '-' followed at once by
	 * SOLUTION/ESTIMATE.
	 */
	public static Pattern	getBlockPattern
	( )
	 {

		return(BlockPattern_);

	}

	public SinexString		getConstraintCode
	( )
	 {

		return(ConstraintCode_);

	}

	/**
	 * This exact Pattern instance is required by set(Matcher), which checks the reference rather
	 * than the pattern text.
	 */
	public static Pattern	getDataPattern
	( )
	 {

		return(DataPattern_);

	}

	public UtcTime			getEpoch
	( )
	 {

		return(Epoch_);

	}

	public Double			getEst
	( )
	 {

		return getEstimate();

	}

	public Double			getEstimate
	( )
	 {

		return(Estimate_);

	}

	public Integer			getIndex
	( )
	 {

		return(Index_);

	}

	/**
	 * Same dispatch as get, except that a key matching the trimmed type yields the standard
	 * deviation; the EST key still returns the estimate.
	 */
	public Object			getStandardDeviation
	(	DataInterface.Info	info_type
	)
	 {

		if (DataInterface.Info.S == info_type)
			return(getSiteCode());

		if (DataInterface.Info.P == info_type)
			return(getPointCode());

		if (DataInterface.Info.N == info_type)
			return(getSolutionId());

		if (DataInterface.Info.INDEX == info_type)
			return(getIndex());

		if (DataInterface.Info.TYPE == info_type)
			return(getType());

		if (DataInterface.Info.EPOCH == info_type)
			return(getEpoch());

		if (DataInterface.Info.UNITS == info_type)
			return(getUnits());

		if (DataInterface.Info.EST == info_type)
			return(getEstimate());

		if (DataInterface.Info.STDDEV == info_type)
			return(getStandardDeviation());

		if (Type_.trim().equals(info_type.name()))
			return(getStandardDeviation());

		return(null);
		
	}

	public Double			getStandardDeviation
	( )
	 {

		return(StandardDeviation_);

	}

	public Object			getStdDev
	(	DataInterface.Info	info_type
	)
	 {

		return(getStandardDeviation(info_type));

	}

	public Double			getStdDev
	( )
	 {

		return(getStandardDeviation());

	}

	public SinexString		getType
	( )
	 {

		return(Type_);

	}

	public UtcTime			getTime
	( )
	 {

		return(getEpoch());

	}

	public SinexString		getUnits
	( )
	 {

		return(Units_);

	}

	/**
	 * Reports true for the nine fixed keys and for a key whose name equals the trimmed type, the
	 * same keys that get and set act on.
	 */
	public boolean			has
	(	DataInterface.Info	info_type
	)
	 {

		if (DataInterface.Info.S == info_type)
			return(true);

		if (DataInterface.Info.P == info_type)
			return(true);

		if (DataInterface.Info.N == info_type)
			return(true);

		if (DataInterface.Info.INDEX == info_type)
			return(true);

		if (DataInterface.Info.TYPE == info_type)
			return(true);

		if (DataInterface.Info.EPOCH == info_type)
			return(true);

		if (DataInterface.Info.UNITS == info_type)
			return(true);

		if (DataInterface.Info.EST == info_type)
			return(true);

		if (DataInterface.Info.STDDEV == info_type)
			return(true);

		if (Type_.trim().equals(info_type.name()))
			return(true);

		return(false);
		
	}

	public int rectifyYear
	(	Integer				year
	)
	 {

		return(rectifyYear(year.intValue()));

	}

	/**
	 * Widens a two-digit year with a pivot at 50: 5 becomes 2005, 50 becomes 2050, 51 becomes 1951
	 * and 99 becomes 1999; values of 100 or more pass through unchanged, so 2005 stays 2005.
	 */
	public int rectifyYear
	(	int					year
	)
	 {

		if (year <= 50)
			return(year + 2000);

		if (year < 100)
			return(year + 1900);

		return(year);

	}

	/**
	 * Routes a keyed value to its typed setter by casting it, so a value of the wrong class fails
	 * with ClassCastException; a key that matches nothing is ignored without error.
	 */
	public void				set
	(	DataInterface.Info	info_type,
		Object				info_value
	)
			throws			IllegalArgumentException
	 {

		if (DataInterface.Info.S == info_type) {

			setSiteCode((String)info_value);

			return;

		}

		if (DataInterface.Info.P == info_type) {

			setPointCode((String)info_value);

			return;

		}

		if (DataInterface.Info.N == info_type) {

			setSolutionId((String)info_value);

			return;

		}

		if (DataInterface.Info.INDEX == info_type) {

			setIndex((Integer)info_value);

			return;

		}

		if (DataInterface.Info.TYPE == info_type) {

			setType((String)info_value);

			return;

		}

		if (DataInterface.Info.EPOCH == info_type) {

			setEpoch(info_value);

			return;

		}

		if (DataInterface.Info.UNITS == info_type) {

			setUnits((String)info_value);

			return;

		}

		if (DataInterface.Info.EST == info_type) {

			setEstimate((Double)info_value);

			return;

		}

		if (DataInterface.Info.STDDEV == info_type) {

			setStandardDeviation((Double)info_value);

			return;

		}

		// The trimmed-type key sets the estimate here, the same field that get returns for it.
		if (Type_.trim().equals(info_type.name())) {

			setEstimate((Double)info_value);

			return;

		}

	 }

	public void				set
	(	Matcher				input
	)
			throws			IllegalArgumentException
	 {

		if (input == null) {

			throw new IllegalArgumentException("null input");

		}

		// Pattern references are compared, not pattern text, so a Matcher from an equal but
		// separately compiled Pattern is rejected.
		if (input.pattern() != getDataPattern()) {

			throw new IllegalArgumentException("incorrect match");

		}

		setNoCheck(input);

	}

	/**
	 * Matches the line against the data pattern with the inherited match helper, then passes the
	 * result through the same checks as set(Matcher).
	 */
	public void				set
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		set(match(getDataPattern(), input));

	}

	/**
	 * Wraps a rejection from SinexString.set so the message names the field: "constraint code "
	 * followed by the original message.
	 */
	public void				setConstraintCode
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			ConstraintCode_.set(input);

			return;

		} catch (IllegalArgumentException iaex) {

			throw new IllegalArgumentException("constraint code " + iaex.getMessage());

		}

	}

	/**
	 * Stamps the current time on the epoch.
	 */
	public void				setEpoch
	( )
	 {

		Epoch_.setTime(new Date());

	}

	public void				setEpoch
	(	Calendar			epoch
	)
	 {

		Epoch_.setTime(epoch.getTime());

	}

	public void				setEpoch
	(	Date				date
	)
	 {

		Epoch_.setTime(date);

	}

	/**
	 * Sets year, day of year and second of day in that order, and passes the year through
	 * rectifyYear so that 99 becomes 1999; a null argument fails on unboxing.
	 */
	public void				setEpoch
	(	Integer				year,
		Integer				day_of_year,
		Integer				seconds_of_day
	)
	 {

		Epoch_.set(Calendar.YEAR,		rectifyYear(year.intValue()));
		Epoch_.set(Calendar.DAY_OF_YEAR,	day_of_year.intValue());
		Epoch_.set(UtcTime.SECOND_OF_DAY,	seconds_of_day.intValue());

	}

	/**
	 * Accepts only a Calendar or a Date; any other class is rejected with its simple class name.
	 */
	public void				setEpoch
	(	Object				epoch
	)
			throws			IllegalArgumentException
	 {

		if (epoch instanceof Calendar) {

			setEpoch((Calendar)epoch);

		} else if (epoch instanceof Date) {

			setEpoch((Date)epoch);

		} else {

			throw new IllegalArgumentException("input = " + epoch.getClass().getSimpleName());

		}

	 }

	public void				setEpoch
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			// Null or empty text sets the epoch to the current time instead of parsing.
			if ((input == null) || (input.length() == 0)) {

				Epoch_.setTime(new Date());

			} else {

				Epoch_.fromSinexString(input);

			}

			return;

		} catch (ParseException pex) {

			// A parse failure is reported as IllegalArgumentException quoting the input, which
			// keeps to the exception type that set(Matcher) declares.
			throw new IllegalArgumentException("Epoch input = \"" + input + "\"");

		}

	}

	public void				setEpoch
	(	int					year,
		int					day_of_year,
		int					seconds_of_day
	)
	 {

		Epoch_.set(Calendar.YEAR,		rectifyYear(year));
		Epoch_.set(Calendar.DAY_OF_YEAR,	day_of_year);
		Epoch_.set(UtcTime.SECOND_OF_DAY,	seconds_of_day);

	}

	/**
	 * Keyed alias of set(Info,Object); it writes whichever field the key selects, not only the
	 * estimate.
	 */
	public void				setEst
	(	DataInterface.Info	info_type,
		Object				info_value
	)
			throws			IllegalArgumentException
	 {

		set(info_type, info_value);

	}

	public void				setEst
	(	Double				input
	)
	 {

		Estimate_ = input;

	}

	/**
	 * Trims the text, then parses it with Double.valueOf, so " 1.5E+02 " gives 150.0; a malformed
	 * number becomes an IllegalArgumentException quoting the raw input.
	 */
	public void				setEst
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			setEstimate(Double.valueOf(input.trim()));

			return;

		} catch (NumberFormatException neex) {

			throw new IllegalArgumentException("invalid estimate = \"" + input + "\"");

		}

	}

	public void				setEst
	(	double				input
	)
	 {

		Estimate_ = input;

	}

	public void				setEstimate
	(	Double				input
	)
	 {

		Estimate_ = input;

	}

	public void				setEstimate
	(	DataInterface.Info	info_type,
		Object				info_value
	)
			throws			IllegalArgumentException
	 {

		set(info_type, info_value);

	}

	/**
	 * Same parse and error message as setEst(String).
	 */
	public void				setEstimate
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			setEstimate(Double.valueOf(input.trim()));

			return;

		} catch (NumberFormatException neex) {

			throw new IllegalArgumentException("invalid estimate = \"" + input + "\"");

		}

	}

	public void				setEstimate
	(	double				input
	)
	 {

		Estimate_ = input;

	}

	/**
	 * Rejects negative indices, so 0 is the lowest value accepted; a null Integer fails on
	 * unboxing.
	 */
	public void				setIndex
	(	Integer				input
	)
			throws			IllegalArgumentException
	 {

		if (input.intValue() < 0) {

			throw new IllegalArgumentException("index input = \"" + input + "\"");

		}

		Index_ = input;

	}

	public void				setIndex
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			// Only NumberFormatException is translated here; for a negative value, the
			// IllegalArgumentException from setIndex(Integer) passes through with its own message.
			setIndex(Integer.valueOf(input.trim()));

			return;

		} catch (NumberFormatException neex) {

			throw new IllegalArgumentException("invalid index = \"" + input + "\"");

		}

	}

	public void				setIndex
	(	int					input
	)
			throws			IllegalArgumentException
	 {

		if (input < 0) {

			throw new IllegalArgumentException("index input = \"" + input + "\"");

		}

		Index_ = input;

	}

	/**
	 * Assigns fields one group at a time, in column order, so a failure part-way leaves the
	 * earlier fields already changed; the caller must already have checked the Matcher's pattern.
	 */
	protected void			setNoCheck
	(	Matcher				input
	)
			throws			IllegalArgumentException
	 {

		setIndex(input.group(1));

		setType(input.group(2));

		// Groups 3 to 5 come from SPN's embedded pattern, and the group numbers read after this
		// assume it adds exactly three groups.
		super.set(input.group(3),input.group(4),input.group(5));

		setEpoch(input.group(6));

		setUnits(input.group(7));

		setConstraintCode(input.group(8));

		setEstimate(input.group(9));

		setStandardDeviation(input.group(10));

	}

	/**
	 * Same key routing as set(Info,Object), except that the trimmed-type key stores the standard
	 * deviation.
	 */
	public void				setStandardDeviation
	(	DataInterface.Info	info_type,
		Object				info_value
	)
			throws			IllegalArgumentException
	 {

		if (DataInterface.Info.S == info_type) {

			setSiteCode((String)info_value);

			return;

		}

		if (DataInterface.Info.P == info_type) {

			setPointCode((String)info_value);

			return;

		}

		if (DataInterface.Info.N == info_type) {

			setSolutionId((String)info_value);

			return;

		}

		if (DataInterface.Info.INDEX == info_type) {

			setIndex((Integer)info_value);

			return;

		}

		if (DataInterface.Info.TYPE == info_type) {

			setType((String)info_value);

			return;

		}

		if (DataInterface.Info.EPOCH == info_type) {

			setEpoch(info_value);

			return;

		}

		if (DataInterface.Info.UNITS == info_type) {

			setUnits((String)info_value);

			return;

		}

		if (DataInterface.Info.EST == info_type) {

			setEstimate((Double)info_value);

			return;

		}

		if (DataInterface.Info.STDDEV == info_type) {

			setStandardDeviation((Double)info_value);

			return;

		}

		if (Type_.trim().equals(info_type.name())) {

			setStandardDeviation((Double)info_value);

			return;

		}

	}

	public void				setStandardDeviation
	(	Double				input
	)
	 {

		StandardDeviation_ = input;

	}

	/**
	 * Trims and parses like setEstimate(String), and reports bad text as an invalid standard
	 * deviation.
	 */
	public void				setStandardDeviation
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			setStandardDeviation(Double.valueOf(input.trim()));

			return;

		} catch (NumberFormatException neex) {

			throw new IllegalArgumentException("invalid standard deviation = \"" + input + "\"");

		}

	}

	public void				setStandardDeviation
	(	double				input
	)
	 {

		StandardDeviation_ = input;

	}

	public void				setStdDev
	(	DataInterface.Info	info_type,
		Object				info_value
	)
			throws			IllegalArgumentException
	 {

		setStandardDeviation(info_type, info_value);

	}

	public void				setStdDev
	(	Double				input
	)
	 {

		StandardDeviation_ = input;

	}

	public void				setStdDev
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			setStandardDeviation(Double.valueOf(input.trim()));

			return;

		} catch (NumberFormatException neex) {

			throw new IllegalArgumentException("invalid standard deviation = \"" + input + "\"");

		}

	}

	public void				setStdDev
	(	double				input
	)
	 {

		StandardDeviation_ = input;

	}

	/**
	 * Each setTime overload forwards to the setEpoch overload that takes the same parameters.
	 */
	public void				setTime
	( )
	 {

		setEpoch();

	}

	public void				setTime
	(	Calendar			epoch
	)
	 {

		setEpoch(epoch);

	}

	public void				setTime
	(	Date				date
	)
	 {

		setEpoch(date);

	}

	public void				setTime
	(	Integer				year,
		Integer				day_of_year,
		Integer				seconds_of_day
	)
	 {

		setEpoch(year, day_of_year, seconds_of_day);

	}

	public void				setTime
	(	Object				epoch
	)
			throws			IllegalArgumentException
	 {

		setEpoch(epoch);

	}

	public void				setTime
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		setEpoch(input);

	}

	public void				setTime
	(	int					year,
		int					day_of_year,
		int					seconds_of_day
	)
	 {

		setEpoch(year, day_of_year, seconds_of_day);

	}

	/**
	 * Leaves validation to SinexString.set and puts "type " in front of any rejection message;
	 * setUnits does the same with "units ".
	 */
	public void				setType
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			Type_.set(input);

			return;

		} catch (IllegalArgumentException iaex) {

			throw new IllegalArgumentException("type " + iaex.getMessage());

		}

	}

	public void				setUnits
	(	String				input
	)
			throws			IllegalArgumentException
	 {

		try {

			Units_.set(input);

			return;

		} catch (IllegalArgumentException iaex) {

			throw new IllegalArgumentException("units " + iaex.getMessage());

		}

	}

	/**
	 * Formats the estimate as a signed sixteen-digit mantissa below one plus an E exponent; with a
	 * one-digit exponent the result is 21 characters, the width of the estimate column in
	 * DataPattern_.
	 */
	private String			toEstString
	(	Double				estimate
	)
	 {

		double							dval;
		int								exp;
		String							val;

		// abs() keeps log10 defined for negative estimates. One more than the floor of the
		// logarithm puts the mantissa in [0.1, 1). For 1234.5, log10 is 3.09, so exp is 4, and
		// the value prints as +.1234500000000000E+4. For 0.05, log10 is -1.30, so exp is -1 and
		// the mantissa is 0.5; 1.0 becomes .1E+1 and 0.001 becomes .1E-2.
		exp = (int)StrictMath.floor(StrictMath.log10(StrictMath.abs(estimate))) + 1;

	//	Zero has no logarithm; print it with a zero exponent.

		if (estimate == 0)
			exp = 0;

		dval = estimate * StrictMath.pow(10,-exp);
		val = EstValFmt_.format(dval);
		return(val + EstExpFmt_.format(exp));

	}

	/**
	 * Right-aligns the index in five columns: 42 formats as "42" and is padded to "   42"; an
	 * index of more than five digits is returned unpadded.
	 */
	private String			toIndexString
	(	Integer				index
	)
	 {

		String				tmp;

		tmp = IndexFmt_.format(index);

		return(
			(
				tmp.length() < 5 ?
				"                                                                                ".substring(0,5 - tmp.length()) : 
				""
			) +
			tmp
		);

	}

	/**
	 * Formats sigma like toEstString but with seven mantissa digits and a space in place of the
	 * plus sign; 0.0023 gives exp -2 and " .2300000E-2", whose leading space separates it from the
	 * estimate and leaves the 11 characters of the sigma column.
	 */
	private String			toSigString
	(	Double				sigma
	)
	 {

		double							dval;
		int								exp;
		String							val;

		exp = (int)StrictMath.floor(StrictMath.log10(StrictMath.abs(sigma))) + 1;

	//	Zero has no logarithm; print it with a zero exponent.

		if (sigma == 0)
			exp = 0;

		dval = sigma * StrictMath.pow(10,-exp);
		val = EstStdDevFmt_.format(dval);
		return(val + EstExpFmt_.format(exp));

	}

	/**
	 * Rebuilds a data line in column order with single-space separators; no space is added before
	 * the sigma, because toSigString supplies one for non-negative values.
	 */
	public String			toString
	( )
	 {

		return(
			" " + toIndexString(Index_) + " " +
			Type_.toString() + " " +
			super.toString() + " " +
			Epoch_.toSinexString() + " " +
			Units_.toString() + " " +
			ConstraintCode_.toString() + " " +
			toEstString(Estimate_) +
			toSigString(StandardDeviation_)
		);

	 }

	/**
	 * Writes the exponent with an explicit sign: 4 becomes E+4 and -2 becomes E-2.
	 */
	private static final DecimalFormat	EstExpFmt_		= new DecimalFormat("E+0;E-0");

	private static final DecimalFormat	EstStdDevFmt_	= new DecimalFormat(" .0000000;-.0000000");

	/**
	 * Always shows the sign and sixteen fraction digits with no integer digit, so 0.12345 prints
	 * as +.1234500000000000.
	 */
	private static final DecimalFormat	EstValFmt_		= new DecimalFormat("+.0000000000000000;-.0000000000000000");

	/**
	 * At least one digit and no grouping separators, so 12345 prints as 12345.
	 */
	private static final DecimalFormat	IndexFmt_		= new DecimalFormat("####0");

	private static final String			Block_			= "SOLUTION/ESTIMATE";

	private static final Pattern		BlockPattern_	= Pattern.compile(
			"^[\\+\\-]" + 
			Block_ + 
			".*$"
		);

	/**
	 * Captures, in order: a five-column index, a six-character type, SPN's fields, an epoch of two
	 * digits, colon, three digits, colon, five digits with leading spaces allowed, four-character
	 * units, a one-character constraint code, a 21-character estimate and an 11-character sigma;
	 * trailing spaces are allowed.
	 */
	private static final Pattern		DataPattern_	= Pattern.compile(
			" ([\\d ]{4}\\d)" +
			" (.{6})" +
			" " + SPN.getDataPattern().pattern() +
			" ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d)" +
			" (.{4})" +
			" (.)" +
			" ([\\+\\-\\d\\.EeDd ]{21})" +
			" ([\\+\\-\\d\\.EeDd ]{11})" +
			" *$"
		);

	/**
	 * With these zero defaults the value columns of a fresh record print as +.0000000000000000E+0
	 * and  .0000000E+0.
	 */
	private Double						Estimate_			= 0d;

	private Double						StandardDeviation_	= 0d;

	private Integer						Index_				= 0;

	private SinexString					ConstraintCode_		= new SinexString("2",1,1,true,true);

	private SinexString					Type_				= new SinexString("UNKNWN",1,6,true,true);

	private SinexString					Units_				= new SinexString(4,true,false);

	private UtcTime						Epoch_				= new UtcTime();

}
