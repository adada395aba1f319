package GNSS;

/**
 * <code>WGS84</code> represents the World Geodetic System of 1984 (WGS84).
 * The World Geodetic System has undergone revisions to account for new 
 * measurements and computational techniques used to produce geocentric 
 * models of the Earth's gravity potential.
 */
public class WGS84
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
	
	/** Dynamical form factor (J2), derived from the normalized C20 coefficient */
	public static final Double DynamicalFormFactor = StrictMath.sqrt(5.0) *
		0.000484166774985;

	/** Flattening */
	public static final Double Flattening = 1.0/298.257223563;

	/** Semi-major axis */
	public static final Double SemiMajorAxis = 6378137.0;

	/** Semi-minor axis */
	public static final Double SemiMinorAxis = SemiMajorAxis * 
		(1.0 - Flattening);
	
	/** Eccentricity squared */
	public static final Double EccentricitySquared = 1.0 -
		StrictMath.pow(SemiMinorAxis/SemiMajorAxis,2.0);

	/** Ellipsoid name */
	public static final String Name = "WGS-84";
	
}
