/*
 * Exposes fixed PZ-90 ellipsoid constants through the Ellipsoid getters; each getter returns a
 * static field, and the semi-minor axis and eccentricity squared are derived from the semi-major
 * axis and flattening when the class loads.
 */
package GNSS;

/**
 * The PZ-90 ellipsoid.
 */
public class PZ90 extends Ellipsoid
{
   @Override
   public Double getDynamicalFormFactor()
    {
        return DynamicalFormFactor;
    }

   @Override
   public Double getEccentricitySquared()
   {
      return EccentricitySquared;
   }

   @Override
    public Double getFlattening()
    {
        return Flattening;
    }
    
    @Override
   public String getName()
    {
        return "PZ-90";
    }
    
    @Override
   public Double getSemiMajorAxis()
    {
        return SemiMajorAxis;
    }

   @Override
   public Double getSemiMinorAxis()
   {
      return SemiMinorAxis;
   }

   
    public static final Double DynamicalFormFactor = 1082625.7e-9;
    public static final Double Flattening = 0.0033528037430194764;
    public static final Double SemiMajorAxis = 6378136.;
    /**
     * b = a(1 − f), so this must stay after SemiMajorAxis and Flattening.
     */
    public static final Double SemiMinorAxis = SemiMajorAxis*(1-Flattening);
   /**
    * e² = 1 − (b/a)², which equals f(2 − f) ≈ 0.0066944.
    */
   public static final Double EccentricitySquared = 1 - StrictMath.pow(SemiMinorAxis / SemiMajorAxis,2d);
    public static final String Name = "PZ-90";

}
