package GNSS;

/**
 * Represents the ellipsoid WGS-84 (ICD-200C).
 */
public class GPS extends Ellipsoid {

	public Double getDynamicalFormFactor () {
		
		return DynamicalFormFactor;
		
	} // end getDynamicalFormFactor ()

	public Double getEccentricitySquared () {
		
		return EccentricitySquared;
		
	} // end getEccentricitySquared ()

	public Double getFlattening () {
		
		return Flattening;
		
	} // end getFlattening ()

	public String getName () {
		
		return "WGS-84(ICD-200C)";
		
	} // end getName ()

	public Double getSemiMajorAxis () {
		
		return SemiMajorAxis;
		
	} // end getSemiMajorAxis ()

	public Double getSemiMinorAxis () {
		
		return SemiMinorAxis;
		
	} // end getSemiMinorAxis ()

	/**
	 * Multiplying by sqrt(5) turns a fully normalized degree-2 coefficient into its unnormalized
	 * value.
	 */
	public static final Double		DynamicalFormFactor = StrictMath.sqrt (5) * 0.000484166774985;

	// In terms of its flattening, f, and the mean equatorial radius, a, these
	// parameters are
	public static final Double		Flattening = 0.00335281066474;
	public static final Double		SemiMajorAxis = 6378137.000; // meters
	/**
	 * b = a(1 - f), which is about 6378137 - 21384.69 = 6356752.31 m.
	 */
	public static final Double		SemiMinorAxis = SemiMajorAxis * (1.0 - Flattening);			
	/**
	 * e^2 = 1 - (b/a)^2 = 2f - f^2, which is about 0.0066944.
	 */
	public static final Double		EccentricitySquared = 1.0 - StrictMath.pow ((SemiMinorAxis / SemiMajorAxis), 2.0);

	public static final String		Name = "WGS-84(ICD-200C)"; // Local name

} // end GPS class

// End of GPS.java
