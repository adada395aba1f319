package GNSS;

import java.util.Calendar;
import java.util.Date;

/**
 * Seasonal meteorological model giving temperature, pressure and relative
 * humidity for a date, latitude and height. Assumes all information passed
 * into the public interface is in the default metric units.
 */
public class SeasonalMetModel {

  /**
   * Compute the seasonal model parameters on construction.
   *
   * @param date
   *          Date to use to implement the model for the current conditions.
   * @param hlat
   *          The meteorological model is updated to accommodate latitude which
   *          is passed in decimal degrees.
   * @param hhgt
   *          The meteorological model is updated to accommodate height above
   *          the Geoid which is passed in meters.
   */
  public SeasonalMetModel(Date date, Double hlat, Double hhgt) {
    // Date, latitude and height are converted once here and reused by the instance getters.
    // Latitude is kept in radians and height in kilometers, so 1500 m becomes 1.5.
    Seasonal_ = computeSeasonal(date);
    // A null Double argument fails here with a NullPointerException on unboxing.
    Lat_ = StrictMath.toRadians(hlat);
    Hgt_ = (M2Km_)*hhgt;
  }

  /**
   * Compute the seasonal model parameters on construction.
   *
   * @param date
   *          Date to use to implement the model for the current conditions.
   * @param hlat
   *          The meteorological model is updated to accommodate latitude which
   *          is passed in decimal degrees.
   * @param hhgt
   *          The meteorological model is updated to accommodate height above
   *          the Geoid which is passed in meters.
   */
  public SeasonalMetModel(Date date, double hlat, double hhgt) {
    // Same conversion as the Double constructor, for primitive arguments.
    Seasonal_ = computeSeasonal(date);
    Lat_ = StrictMath.toRadians(hlat);
    Hgt_ = (M2Km_)*hhgt;
  }

  /**
   * Computes the pressure from the seasonal temperature model.
   *
   * @param hdg
   *          Seasonal argument in radians.
   * @param hlat
   *          Latitude in radians.
   * @param hhgt
   *          Height above the Geoid in kilometers.
   * @return Pressure in mBar.
   */
  private static Double computePressure(double hdg, double hlat, double hhgt) {
    // Temperature is converted to kelvins first. At height 0 the ratio is 1, so the result is
    // 1013.25 mBar whatever the temperature. At 15 C and 1 km, 288.15/294.65 = 0.9779; raised to
    // 5.26 that gives 0.8893, so about 901 mBar.
    double theta_k = CentigradeOffsetFromKelvins_ + computeTemperature(hdg, hlat, hhgt);
    return P0_ * StrictMath.pow( theta_k/(theta_k+P1_*hhgt), P2_ );
  }

  /**
   * Computes the relative humidity, which this model keeps constant.
   *
   * @param hdg
   *          Seasonal argument in radians.
   * @param hlat
   *          Latitude in radians.
   * @param hhgt
   *          Height above the Geoid in kilometers.
   * @return Relative humidity as a fraction.
   */
  private static Double computeRelativeHumidity(double hdg, double hlat, double hhgt) {
    // All arguments are ignored, so the result is always 0.5.
    return RH0_;
  }

  /**
   * Computes the seasonal parameter in radian mod 2 Pi.
   *
   * @param hepoch
   *          Date to use to implement the model for the current conditions.
   * @return Fractional year mapped to Radians to compute Sin and Cos of the
   *         seasonal temperature correction alpha.
   */
  private static Double computeSeasonal(Date hepoch) {
    // Only the phase within a tropical year is kept below. (int) truncates toward zero, so t =
    // 3.25 gives π/2. A negative t gives a negative angle: -0.25 gives -π/2, which has the same
    // sine and cosine as 3π/2.
    double t = -J2000_.diff(hepoch) / TropicalYear_;

    // Keep only the fractional part of the year.
    return 2.0 * StrictMath.PI * (t - (int)t);
  }

  /**
   * Computes the temperature from the seasonal model.
   *
   * @param hdg
   *          Seasonal argument in radians.
   * @param hlat
   *          Latitude in radians.
   * @param hhgt
   *          Height above the Geoid in kilometers.
   * @return Temperature in degrees C.
   */
  private static Double computeTemperature(double hdg, double hlat, double hhgt) {
    // Baseline from latitude and height, with height in kilometers. At latitude 0 and height 0
    // this is -20.5 + 48.4 = 27.9 C.
    double theta_0 = T0_ + T1_ * StrictMath.cos(hlat) + T2_ * hhgt;
    double alpha_0 = T3_ + T4_ * hhgt;
    double alpha_1 = T5_ + T6_ * hhgt;
    // The seasonal terms scale with sin(latitude). They vanish at the equator and have opposite
    // signs in the two hemispheres.
    return theta_0
        + (alpha_0 * StrictMath.sin(hlat) * StrictMath.cos(hdg))
        + (alpha_1 * StrictMath.sin(hlat) * StrictMath.sin(hdg));
  }

  /**
   * Public interface for getting the P parameter. The passed latitude value is
   * in decimal degrees.
   *
   * @param hCurrentEpoch
   *          Epoch date to compute the P parameter for.
   * @param hlat
   *          The meteorological model is updated to accommodate latitude which
   *          is passed in decimal degrees.
   * @param hhgt
   *          The meteorological model is updated to accommodate height above
   *          the Geoid which is passed in meters.
   * @return Pressure at the site in mBar.
   */
  public static Double getP(Date hCurrentEpoch, Double hlat, Double hhgt) {
    // The static forms keep no state; each call converts the date, degrees and meters again.
    double hdg = computeSeasonal(hCurrentEpoch);
    double hlatRadians = StrictMath.toRadians(hlat);
    // Meters to kilometers. A null hlat or hhgt throws on unboxing before this point.
    hhgt = (M2Km_)*hhgt;
    return computePressure(hdg, hlatRadians, hhgt);
  }

  /**
   * Public interface for getting the P parameter for the values given on
   * construction.
   *
   * @return Pressure at the site in mBar.
   */
  public Double getP() {
    // Uses the values fixed at construction.
    return computePressure(Seasonal_.doubleValue(), Lat_.doubleValue(), Hgt_.doubleValue());
  }

  /**
   * Public interface for getting the relative humidity. The model uses a
   * constant value.
   *
   * @param hCurrentEpoch
   *          Epoch date to compute the RH parameter for.
   * @param hlat
   *          The meteorological model is updated to accommodate latitude which
   *          is passed in decimal degrees.
   * @param hhgt
   *          The meteorological model is updated to accommodate height above
   *          the Geoid which is passed in meters.
   * @return Relative humidity as a fraction.
   */
  public static Double getRH(Date hCurrentEpoch, Double hlat, Double hhgt) {
    // Convert the inputs to the units used by the model.
    double hdg = computeSeasonal(hCurrentEpoch);
    // These conversions do not affect the result, which is constant.
    double hlatRadians = StrictMath.toRadians(hlat);
    hhgt = (M2Km_)*hhgt;
    return computeRelativeHumidity(hdg, hlatRadians, hhgt);
  }

  /**
   * Public interface for getting the relative humidity for the values given
   * on construction. The model uses a constant value.
   *
   * @return Relative humidity as a fraction.
   */
  public Double getRH() {
    return computeRelativeHumidity(Seasonal_.doubleValue(), Lat_.doubleValue(), Hgt_.doubleValue());
  }

  /**
   * Public interface for getting the temperature parameter for a given
   * latitude, height above the Geoid, and date. The passed latitude value is in
   * decimal degrees.
   *
   * @param hCurrentEpoch
   *          Epoch date to compute the temperature parameter for.
   * @param hlat
   *          The meteorological model is updated to accommodate latitude which
   *          is passed in decimal degrees.
   * @param hhgt
   *          The meteorological model is updated to accommodate height above
   *          the Geoid which is passed in meters.
   * @return Temperature at the site in degrees C.
   */
  public static Double getT(Date hCurrentEpoch, Double hlat, Double hhgt) {
    // Convert the inputs to the units used by the model.
    double hdg = computeSeasonal(hCurrentEpoch);
    // Same conversions as getP, so the static and instance results agree for equal inputs.
    double hlatRadians = StrictMath.toRadians(hlat);
    hhgt = (M2Km_)*hhgt;
    return computeTemperature(hdg, hlatRadians, hhgt);
  }

  /**
   * Public interface for getting the temperature parameter for the values
   * given on construction.
   *
   * @return Temperature at the site in degrees C.
   */
  public Double getT() {
    return computeTemperature(Seasonal_.doubleValue(), Lat_.doubleValue(), Hgt_.doubleValue());
  }

  // //////////////////////////////////////////////////////////////////////////
  //
  // INTERNAL DATA.
  //
  // //////////////////////////////////////////////////////////////////////////

  private final static UtcTime J2000_ = new UtcTime(2000, Calendar.JANUARY, 1, 12, 0, 0); // J2000 epoch: 1 January 2000, 12:00

  /**
   * Added to a Celsius temperature to give the kelvins the pressure ratio needs.
   */
  private final static double CentigradeOffsetFromKelvins_ = 273.15;

  // Converts heights passed in meters to the kilometers used by the model
  // equations.
  private static final double M2Km_ = 0.001;

  // Pressure portion of the model.
  private static final double P0_ = 1013.25;
  /**
   * Heights reach this constant in kilometers, so it acts per kilometer.
   */
  private static final double P1_ = 6.5;
  private static final double P2_ = 5.26;
  // Relative humidity is fixed at 50%.
  private static final double RH0_ = 0.5;
  // Temperature portion of the model.
  private static final double T0_ = -20.5;
  /**
   * T1_ scales cos(latitude); T2_ scales height in kilometers.
   */
  private static final double T1_ = 48.4;
  private static final double T2_ = -3.1;
  /**
   * T3_ to T6_ set the seasonal amplitudes, which also change with height.
   */
  private static final double T3_ = -14.3;
  private static final double T4_ = 3.3;
  private static final double T5_ = -4.7;
  private static final double T6_ = 1.1;

  // This is needed to implement the seasonal corrections.
  private final static double TropicalYear_ = 365.242191;

  // Saved parameters for what can be considered a fixed geodetic reference
  // based object.
  private Double Seasonal_;
  /**
   * Radians and kilometers, as converted in the constructor.
   */
  private Double Lat_;
  private Double Hgt_;
}
