/*
 * Supplies the IERS(2003) ellipsoid constants: the same flattening and dynamical form factor as
 * IERS1996, with a semi-major axis of 6378136.6 m. The semi-minor axis and eccentricity squared
 * are derived from these, and each getter returns its constant.
 */
package GNSS;

public class IERS2003 extends Ellipsoid {

  public IERS2003() {
      super();
  }

  public Double getDynamicalFormFactor() {
      return DynamicalFormFactor;
  }

  public Double getEccentricitySquared() {
      return EccentricitySquared;
  }

  public Double getFlattening() {
      return Flattening;
  }

  public String getName() {
      return "IERS(2003)";
  }

  public Double getSemiMajorAxis() {
      return SemiMajorAxis;
  }

  public Double getSemiMinorAxis() {
      return SemiMinorAxis;
  }

  public static final Double DynamicalFormFactor = 1082.6359E-6;
  public static final Double Flattening          = 0.003352819697896193;
  public static final Double SemiMajorAxis       = 6378136.6;
  /**
   * a(1 - f) and 1 - (b/a)^2 must follow the fields they read, since static fields initialize in
   * textual order; e^2 comes to about 0.0066944.
   */
  public static final Double SemiMinorAxis       = SemiMajorAxis * (1 - Flattening);
  public static final Double EccentricitySquared = 1. - StrictMath.pow( (SemiMinorAxis/SemiMajorAxis), 2);
  public static final String Name                = "IERS(2003)";

}
