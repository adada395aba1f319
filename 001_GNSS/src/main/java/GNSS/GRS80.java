/*
 * Supplies fixed GRS-80 ellipsoid constants through the Ellipsoid getters; the semi-minor axis and
 * flattening are derived from the other constants when the class loads.
 */
package GNSS;

public class GRS80 extends Ellipsoid
{
  public static final Double DynamicalFormFactor = 1.08263e-3;
  public static final Double EccentricitySquared = 6.6943800229e-3;
  public static final Double SemiMajorAxis = 6378137.0;
  /**
   * Computes b = a·sqrt(1 − e²), about 6356752.3 m; it must follow both inputs, since static
   * fields initialize in textual order.
   */
  public static final Double SemiMinorAxis = StrictMath.sqrt(SemiMajorAxis * SemiMajorAxis * (1 - EccentricitySquared));
  /**
   * Flattening f = 1 − b/a, about 0.0033528, so it relies on SemiMinorAxis already being set.
   */
  public static final Double Flattening = 1 - (SemiMinorAxis / SemiMajorAxis);
  public static final String Name = "GRS-80";
  @Override
  public Double getDynamicalFormFactor() { return DynamicalFormFactor; }

  @Override
  public Double getEccentricitySquared() { return EccentricitySquared; }

  @Override
  public Double getFlattening() { return Flattening; }

  @Override
  public String getName() { return Name; }

  @Override
  public Double getSemiMajorAxis() { return SemiMajorAxis; }

  @Override
  public Double getSemiMinorAxis() { return SemiMinorAxis; }

  }
