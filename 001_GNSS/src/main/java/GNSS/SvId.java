package GNSS;

import java.text.DecimalFormat;

/**
 * <code>SvId</code> represents Satellite ID information.  This class has
 * functions that return the system and basic identification.  The basic
 * identification is returned as a Byte.  The class also overrides toString
 * to return the satellite system (abbreviated) and identification as a two
 * digit formatted string.
 */
public class SvId
implements
Comparable
{

	/**
	 * 
	 * @param sv_id
	 */
	public SvId(final SvId sv_id)
	{
		System_ = sv_id.System_;
		Id_ = sv_id.Id_;
	}
	
	/**
	 * 
	 * @param system
	 * @param id
	 */
	public SvId(final Gnss.SYSTEM system,final Byte id)
	{
		System_ = system;
		Id_ = id;
	}

	/**
	 * 
	 * @param system
	 * @param id
	 */
	public SvId(final Gnss.SYSTEM system,final Integer id)
	{
		System_ = system;
		// byteValue keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56.
		Id_ = id.byteValue();
	}

	/**
	 * 
	 * @param id
	 */
	public SvId(final Byte id)
	{
		System_ =  Gnss.SYSTEM.GPS;
		Id_ = id;
	}
	
	/**
	 * 
	 * @param id
	 */
	public SvId(final Integer id)
	{
		System_ = Gnss.SYSTEM.GPS;
		Id_ = id.byteValue();
	}
	
	/**
	 * 
	 * @param id
	 */
	public SvId(final String id)
	{
		// A leading digit means GPS with the whole string as the id, so "07" gives GPS 7.
		// Otherwise the first character names the system and the rest is the id. An empty string
		// throws StringIndexOutOfBoundsException, and an id outside -128..127 throws
		// NumberFormatException.
		if (Character.isDigit(id.charAt(0)))
		{
			System_ = Gnss.SYSTEM.GPS;
			Id_ = Byte.valueOf(id);
		}
		else
		{
			System_ = Gnss.SYSTEM.fromString(id.substring(0,1));
			Id_ = Byte.valueOf(id.substring(1));
		}
	}
	
	/**
	 * 
	 * @param input
	 * 
	 * @return compareTo
	 */
	public int compareTo(final Object input)
	{
		// A non-SvId argument throws ClassCastException.
		return compareTo((SvId)input);
	}

	/**
	 * 
	 * @param input
	 * 
	 * @return compareTo
	 */
	public int compareTo(final SvId input)
	{
		// Orders by system first, then by id within a system.
		if (System_.equals(input.System_))
			return Id_.compareTo(input.Id_);
		else
			return System_.compareTo(input.System_);
	}

	/**
	 * 
	 * @param input
	 * 
	 * @return equals
	 */
	public boolean equals(final Object input)
	{
		if (input instanceof SvId)
			return this.equals((SvId)input);

		return false;
	}

	/**
	 * 
	 * @return hashCode
	 */
	public int hashCode()
	{
		return 31 * System_.hashCode() + Id_.hashCode();
	}
	
	/**
	 * 
	 * @param input
	 * 
	 * @return equals
	 */
	public boolean equals(final SvId input)
	{
		return System_.equals(input.System_) && Id_.equals(input.Id_);
	}
	
	/**
	 * 
	 * @return getId
	 */
	public Byte getId()
	{
		return Id_;
	}
	
	/**
	 * 
	 * @return getSystem
	 */
	public Gnss.SYSTEM getSystem()
	{
		return System_;
	}
	
	/**
	 * 
	 * @return nonstandardId
	 */
	public String nonstandardId()
	{
		// GPS ids are given bare and unpadded, so GPS 5 gives "5"; other systems use the toString
		// form.
		if (System_.equals(Gnss.SYSTEM.GPS))
			return Id_.toString();
		else
			return toString();
	}
	
	/**
	 * 
	 * @return toString
	 */
	public String toString()
	{
		// Pads the id to two digits, so id 5 gives the abbreviation followed by "05".
		return System_.getAbbreviation() + DF_.format(Id_);
	}
	
	private static final DecimalFormat DF_ = new DecimalFormat("00");
	
	protected Gnss.SYSTEM System_;
	protected Byte Id_;
}
