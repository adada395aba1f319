package GNSS;

/**
 *
 * tools to convert back and forth between earth-centered cartesian coordinates and
 * ellipsoidal coordinates
 * <p>
 * ellipsoidal heights are above the standard ellipsoid
 * <p>
 * ellipsoidal latitude and longitude are in degrees
 * <p>
 * prime meridian is Greenwich
 * <p>
 * north latitude is positive, south latitude is negative
 * <p>
 * east longitude is positive; toPlh returns longitude in the range [0, 360)
 * <p>
 * x, y, and z are meters
 * <p>
 * x is positive in the direction of the prime meridian
 * <p>
 * y is positive on a circle of latitude with longitude of 90 degrees east
 * <p>
 * z is positive in the direction of north pole, and a negative latitude brings
 *   z to be negative
 *
 */

abstract
class Coordinates
{

protected
Coordinates()
{
} // constructor method


/**
 * Closed-form, non-iterative conversion. Returns {latitude deg, longitude deg in [0, 360), height
 * m}.
 */
protected static Double[]
toPlh(
   Double x
,  Double y
,  Double z
,  Double semi_major
,  Double semi_minor
)
{
    Double[] plh = {0., 0., 0.};

    double  a = semi_major;
    double  b = semi_minor;

    if ( z < 0. )
    {
        // Negating b for negative z lets the same formulas yield a southern latitude. The height
        // term (z - b) uses it too.
        b = -b;
    }

    double r = StrictMath.sqrt(x*x + y*y);
    double e = ((b*z) - (a*a - b*b)) / (a*r);
    double f = ((b*z) + (a*a - b*b)) / (a*r);
    double p = (4./3.) * (e*f + 1.);
    double q = 2. * (e*e - f*f);
    double d = p*p*p + q*q;
    double v = 0.;

    // The sign of d selects between the two cubic-root expressions.
    if ( d >= 0. )
    {
        v = StrictMath.pow( (StrictMath.sqrt(d) - q), (1./3.) ) -
                    StrictMath.pow( (StrictMath.sqrt(d) + q), (1./3.) );
    }
    else
    {
        v = 2. * StrictMath.sqrt(-p) *
             StrictMath.cos( StrictMath.acos(q/(p*StrictMath.sqrt(-p))) / 3. );
    }

    if ( v*v < StrictMath.abs(p) )
    {
        v = -(v*v*v + 2.*q) / (3.*p);
    }

    double g = (StrictMath.sqrt(e*e + v) + e) / 2.;
    double t = StrictMath.sqrt(g*g + (f - v*g)/(2.*g-e)) - g;

    plh[0] = StrictMath.atan(
                (a*(1 - t*t)) /
                (2.*b*t)
            );

    plh[2] = (r - a*t) * StrictMath.cos(plh[0]) +
                (z - b) * StrictMath.sin(plh[0]);

    double zlong = StrictMath.atan2(y,x);

    // atan2 returns (-pi, pi]. Adding 2*pi to negatives gives [0, 2*pi).
    if(zlong < 0.)
        zlong += 2. * StrictMath.PI;

    plh[1] = zlong;

    plh[0] = StrictMath.toDegrees(plh[0]);
    plh[1] = StrictMath.toDegrees(plh[1]);

    return( plh );

} // toPlh method


protected static Double[]
toXyz(
   Double lat_deg         // latitude in degrees
,  Double lon_deg         // longitude in degrees
,  Double el_hgt          // ellipsoidal height
,  Double semi_major
,  Double flattening
)
{
    Double[] xyz = {0., 0., 0.};			// x,y,z

    // flatfn is e^2 = f(2 - f) and funsq is (1 - f)^2 = 1 - e^2. else2 is the prime-vertical
    // radius.
    double flatfn = (2.e0 - flattening) * flattening;
    double funsq  = (1.e0 - flattening) * (1.e0 - flattening);

    double lat = StrictMath.toRadians(lat_deg);
    double lon = StrictMath.toRadians(lon_deg);
    double hgt = el_hgt;

    double else1 = StrictMath.sin(lat);
    double else2 = semi_major / StrictMath.sqrt(1.e0 - flatfn*else1*else1);

    xyz[0] = (else2 + hgt) * StrictMath.cos(lat);
    // xyz[0] still holds (N + h)cos(lat) here, so y must be computed before x is overwritten.
    xyz[1] = xyz[0] * StrictMath.sin(lon);
    xyz[0] = xyz[0] * StrictMath.cos(lon);
    xyz[2] = ((else2 * funsq) + hgt) * StrictMath.sin(lat);

    return( xyz );

} // toXyz method

} // Coordinates class
