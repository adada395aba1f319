package GNSS;

/**
 * <code>UserDefEllip</code> represents a user defined <code>Ellipsoid</code>.
 * 
 */
public class UserDefEllip
extends
Ellipsoid
{
	
	/**
	 * Constructor
	 * 
	 * @param name User defined ellipsoid name
	 * @param semi_major User defined ellipsoid semi-major axis
	 * @param flattening User defined ellipsoid flattening
	 */
	public UserDefEllip(final String name,final Double semi_major,
			final Double flattening)
	{
		this.set(name,semi_major,flattening);
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getEccentricitySquared()
	 */
	public Double getEccentricitySquared()
	{
		return Eccentricity_Squared_;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getFlattening()
	 */
	public Double getFlattening()
	{
		return Flattening_;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getName()
	 */
	public String getName()
	{
		return Name_;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getSemiMajorAxis()
	 */
	public Double getSemiMajorAxis()
	{
		return SemiMajorAxis_;
	}
	
	/* (non-Javadoc)
	 * @see GNSS.Ellipsoid#getSemiMinorAxis()
	 */
	public Double getSemiMinorAxis()
	{
		return SemiMinorAxis_;
	}
	
	/**
	 * Sets the semi-major axis and flattening of the current reference
	 * ellipsoid.
	 * 
	 * @param semi_major Semi-major axis of the ellipsoid
	 * @param flattening Flattening of the ellipsoid
	 */
	public final void set(final Double semi_major,final Double flattening)
	{
		// The minor axis and eccentricity are recomputed on every set so they always match the
		// inputs. A null argument throws NullPointerException on unboxing after the first fields
		// are already assigned.
		SemiMajorAxis_ = semi_major;
		Flattening_ = flattening;
		// b = a(1 - f) and e² = 1 - (b/a)². For example, a = 6378137 and f = 1/298.257223563 give
		// b ≈ 6356752.314 and e² ≈ 0.00669438.
		SemiMinorAxis_ = SemiMajorAxis_ * (1.0 - Flattening_);
		Eccentricity_Squared_ = 1.0 - 
			StrictMath.pow(SemiMinorAxis_/SemiMajorAxis_,2.0);
	}
	
	/**
	 * 
	 * @param name
	 * @param semi_major
	 * @param flattening
	 */
	public final void set(final String name,final Double semi_major,
			final Double flattening)
	{
		Name_ = name;
		// The name is stored before the axes, so a failing axis update still leaves the new name.
		this.set(semi_major,flattening);
	}
	
	/** Eccentricity squared */
	private Double Eccentricity_Squared_;

	/** Flattening */
	private Double Flattening_;

	/** Semi-major axis */
	private Double SemiMajorAxis_;

	/** Semi-minor axis */
	private Double SemiMinorAxis_;
	
	/** Ellipsoid name */
	private String Name_;
}
