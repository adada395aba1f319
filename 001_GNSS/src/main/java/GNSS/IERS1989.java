/*
 * Supplies the IERS(1989) reference ellipsoid as fixed constants. The semi-major axis and
 * flattening are given, the semi-minor axis and first eccentricity squared are derived from them,
 * and each getter returns the matching constant.
 */
package GNSS;

public class IERS1989 extends Ellipsoid {

  public IERS1989() {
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

  /**
   * Returns a literal equal to Name; keep the two in step.
   */
  public String getName() {
      return "IERS(1989)";
  }

  public Double getSemiMajorAxis() {
      return SemiMajorAxis;
  }

  public Double getSemiMinorAxis() {
      return SemiMinorAxis;
  }

  /**
   * 108262.6E-8 is 1.082626E-3, the same scale as the other ellipsoids' 1082.6359E-6.
   */
  public static final Double DynamicalFormFactor = 108262.6E-8;
  public static final Double Flattening          = 0.0033528131778969143;
  public static final Double SemiMajorAxis       = 6378136.;
  /**
   * b = a(1 - f) and e^2 = 1 - (b/a)^2 = 2f - f^2, about 0.0066944 here. These must stay below
   * SemiMajorAxis and Flattening because static fields initialize in textual order.
   */
  public static final Double SemiMinorAxis       = SemiMajorAxis * (1 - Flattening);
  public static final Double EccentricitySquared = 1. - StrictMath.pow( (SemiMinorAxis/SemiMajorAxis), 2);
  public static final String Name                = "IERS(1989)";

}
