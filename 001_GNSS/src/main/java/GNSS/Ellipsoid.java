package GNSS;

/**
 *
 * A way to simplify the conversions between earth-centered cartesian coordinates and
 * ellipsoidal coordinates
 * <p>
 *   Same as with Coordinates, the ellipsoidal heights are above the standard
 *   ellipsoid, ellipsoidal latitude and longitude are in degrees, the
 *   prime meridian is Greenwich, north latitude is positive, south latitude is
 *   negative, east longitude is positive, x, y, and
 *   z are meters,  x is positive in the direction of the prime meridian, y is
 *   positive on a circle of latitude with longitude of 90 degrees east, and z
 *   is positive in the direction of the north pole, and south latitude brings
 *   z to be negative
 *
 *
 */

public
class Ellipsoid
extends Coordinates					// extend with helper code
{

public
Ellipsoid()
{
} // constructor method


public final boolean
equals(
   Double semi_major
,  Double flattening
)
{
    // Exact Double comparison, no tolerance. compareTo treats NaN as equal to NaN and -0.0 as less
    // than 0.0.
    return(
        getSemiMajorAxis().compareTo(semi_major)       == 0 &&
        getFlattening().compareTo(flattening) == 0 );

} // equals method


public final boolean
equals(
   Ellipsoid oid
)
{
    return( equals(oid, this) );

} // equals method


public final boolean
equals(
   Ellipsoid oid1
,  Ellipsoid oid2
)
{
    // Does not use this. A null argument throws NullPointerException.
    return(
            oid1.getSemiMajorAxis().compareTo(oid2.getSemiMajorAxis())       == 0 &&
            oid1.getFlattening().compareTo(oid2.getFlattening())              == 0 );

} // equals method


public Double
getDynamicalFormFactor()
{
    return( GRS80.DynamicalFormFactor.doubleValue() );

} // getDynamicalFormFactor method


public Double
getEccentricitySquared()
{
    return( GRS80.EccentricitySquared.doubleValue() );

} // getEccentricitySquared method


public Double
getFlattening()
{
    return( GRS80.Flattening.doubleValue() );

} // getFlattening method


public String
getName()
{
    return( "GRS-80" );

} // getName method


public Double
getSemiMajorAxis()
{
    return( GRS80.SemiMajorAxis.doubleValue() );

} // getSemiMajorAxis method


public Double
getSemiMinorAxis()
{
    return( GRS80.SemiMinorAxis.doubleValue() );

} // getSemiMinorAxis method


public final Double[]
toPlh(
   Double x
,  Double y
,  Double z
)
{
    // toPlh takes the semi-minor axis, while toXyz takes the flattening.
    return( toPlh(x, y, z, getSemiMajorAxis(), getSemiMinorAxis()) );

} // toPlh method


public final Double[]
toXyz(
   Double lat_deg         // latitude in degrees
,  Double lon_deg         // longitude in degrees
,  Double el_hgt          // ellipsoidal height
)
{
    return( toXyz(lat_deg, lon_deg, el_hgt, getSemiMajorAxis(), getFlattening()) );

} // toXyz method


} // Ellipsoid class
