package GNSS;

/**
 * <code>WGS72</code> represents the World Geodetic System of 1972 (WGS72).
 * The World Geodetic System has undergone revisions to account for new 
 * measurements and computational techniques used to produce geocentric 
 * models of the Earth's gravity potential.
 */
public class WGS72
extends
Ellipsoid
{
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getDynamicalFormFactor()
	 */
	public Double getDynamicalFormFactor()
	{
		return DynamicalFormFactor;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getEccentricitySquared()
	 */
	public Double getEccentricitySquared()
	{
		return EccentricitySquared;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getFlattening()
	 */
	public Double getFlattening()
	{
		return Flattening;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getName()
	 */
	public String getName()
	{
		return Name;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getSemiMajorAxis()
	 */
	public Double getSemiMajorAxis()
	{
		return SemiMajorAxis;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getSemiMinorAxis()
	 */
	public Double getSemiMinorAxis()
	{
		return SemiMinorAxis;
	}
	
	/** Dynamical form factor (J2) */
	public static final Double DynamicalFormFactor = 0.0010826158;

	/** Flattening */
	public static final Double Flattening = 1.0/298.26;

	/** Semi-major axis */
	public static final Double SemiMajorAxis = 6378135.0;

	/** Semi-minor axis */
	public static final Double SemiMinorAxis = SemiMajorAxis * 
		(1.0 - Flattening);
	
	/** Eccentricity squared */
	public static final Double EccentricitySquared = 1.0 - 
		StrictMath.pow(SemiMinorAxis/SemiMajorAxis,2.0);

	/** Ellipsoid name */
	public static final String Name = "WGS-72";
	
}
