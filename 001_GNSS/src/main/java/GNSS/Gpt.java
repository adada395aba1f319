/*
 * Evaluates spherical harmonic expansions of degree and order up to 9 at one latitude, longitude,
 * height and MJD to give geoid undulation, surface pressure and temperature. get first builds the
 * associated Legendre values of sin(latitude). It multiplies them by the cos and sin of order
 * times longitude into two 55-entry basis vectors, and dots those with each coefficient table.
 * Pressure and temperature add an annual cosine term to their mean and are then reduced from the
 * geoid to the given height. Results are kept in instance fields that the getters read, so each
 * get overwrites the previous one.
 */
package GNSS;

public class Gpt {

    /**
     * Each coefficient table is read at indexes 0 to mn-1 in the aP/bP order (degree 0 to 9, order
     * 0 to degree), so index 4 is degree 2, order 1. The a tables weight the cosine terms and the
     * b tables weight the sine terms.
     */
    static final double[] a_geoid = { -.56195D, -.060794D, -.20125D, -.06418D, -.036997D, 10.098D, 16.436D, 14.065D, 1.9881D, .64414D,
                                      -4.7482D, -3.229D, .50652D, .38279D, -.026646D, 1.7224D, -.2797D, .68177D, -.096658D, -.015113D,
                                      .0029206D, -3.4621D, -.38198D, .032306D, .0069915D, -.0023068D, -.0013548D, 4.7324e-6D,
                                      2.3527D, 1.2985D, .21232D, .022571D, -.0037855D, 2.9449e-5D, -.00016265D, 1.1711e-7D, 1.6732D,
                                      .19858D, .023975D, -.00090013D, -.0022475D, -3.3095e-5D, -1.204e-5D, 2.201e-6D, -1.0083e-6D,
                                      .86297D, .58231D, .020545D, -.007811D, -.00014085D, -8.8459e-6D, 5.7256e-6D, -1.5068e-6D,
                                      4.0095e-7D, -2.4185e-8D };

    /**
     * Entries for order 0 are zero; bP is zero there anyway because sin(0) is 0.
     */
    static final double[] b_geoid = { 0., 0., -.065993D, 0., .065364D, -5.832D, 0., 1.6961D, -1.3557D, 1.2694D, 0., -2.931D, .94805D,
                                      -.076243D, .041076D, 0., -.51808D, -.34583D, -.043632D, .0022101D, -.010663D, 0., .10927D,
                                      -.29463D, .0014371D, -.011452D, -.0028156D, -.0003533D, 0., .44049D, .055653D, -.020396D,
                                      -.0017312D, 3.5805e-5D, 7.2682e-5D, 2.2535e-6D, 0., .019502D, .027919D, -.0081812D, .0004454D,
                                      8.8663e-5D, 5.5596e-5D, 2.4826e-6D, 1.0279e-6D, 0., .060529D, -.035824D, -.0051367D, 3.0119e-5D,
                                      -2.9911e-5D, 1.9844e-5D, -1.2349e-6D, -7.6756e-9D, 5.0100e-8D };

    /**
     * ap_mean and ap_amp, with their b partners, give the mean pressure and the amplitude of its
     * annual cosine; the at tables do the same for temperature.
     */
    static final double[] ap_mean = { 1010.8D, 8.4886D, 1.4799D, -13.897D, .0037516D, -.14936D, 12.232D, -.76615D, -.067699D, .0081002D,
                                      -15.874D, .36614D, -.067807D, -.0036309D, .00059966D, 4.8163D, -.37363D, -.072071D, .0019998D,
                                      -.00062385D, -.00037916D, 4.7609D, -.39534D, .0086667D, .011569D, .0011441D, -.00014193D,
                                      -8.5723e-5D, .65008D, -.50889D, -.015754D, -.0028305D, .00057458D, 3.2577e-5D, -9.6052e-6D,
                                      -2.7974e-6D, 1.3530D, -.27271D, -.00030276D, .0036286D, -.00020398D, 1.5846e-5D, -7.7787e-6D,
                                      1.1210e-6D, 9.9020e-8D, .55046D, -.27312D, .0032532D, -.0024277D, .00011596D, 2.6421e-7D,
                                      -1.3263e-6D, 2.7322e-7D, 1.4058e-7D, 4.9414e-9D };

    static final double[] bp_mean = { 0., 0., -1.2878D, 0., .70444D, .33222D, 0., -.29636D, .0072248D, .0079655D, 0., 1.0854D, .011145D,
                                      -.036513D, .0031527D, 0., -.48434D, .052023D, -.013091D, .0018515D, .00015422D, 0., .68298D,
                                      .0025261D, -.00099703D, -.0010829D, 1.7688e-4D, -3.1418e-5D, 0., -.37018D, .043234D, .0072559D,
                                      .00031516D, 2.0024e-5D, -8.0581e-6D, -2.3653e-6D, 0., .10298D, -.015086D, .0056186D, 3.2613e-5D,
                                      4.0567e-5D, -1.3925e-6D, -3.6219e-7D, -2.0176e-8D, 0., -.18364D, .018508D, .00075016D,
                                      -.000096139D, -3.1995e-6D, 1.3868e-7D, -1.9486e-7D, 3.0165e-10D, -6.4376e-10D };

    static final double[] ap_amp = { -.10444D, .16618D, -.063974D, 1.0922D, .57472D, -.30277D, -3.5087D, .0071264D, -.14030D, .03705D,
                                     .40208D, -.30431D, -.13292D, .0046746D, -.00015902D, 2.8624D, -.39315D, -.064371D, .016444D,
                                     -.0023403D, 4.2127e-05D, 1.9945D, -.60907D, -.035386D, -.0010910D, -.00012799D, .000040970D,
                                     .000022131D, -.53292D, -.29765D, -.032877D, .0017691D, .000059692D, .000031725D,
                                     .000020741D, -3.7622e-07D, 2.6372D, -.31165D, .016439D, .00021633D, .00017485D, .000021587D,
                                     6.1064e-06D, -1.3755e-08D, -7.8748e-08D, -0.59152D, -.17676D, .0081807D, .0010445D,
                                     .00023432D, 9.3421e-06D, 2.8104e-06D, -1.5788e-07D, -3.0648e-08D, 2.6421e-10 };

    static final double[] bp_amp = { 0., 0., .93340D, 0., .82346D, .22082D, 0., .96177D, -.015650D, .0012708D, 0., -.39913D, .0280200D,
                                     .028334D, 8.5980e-04D, 0., .30545D, -.021691D, 6.4067e-04D, -3.6528e-05D, -1.1166e-04D, 0.,
                                     -.076974D, -.018986D, .0056896D, -2.4159e-04D, -2.3033e-04D, -9.6783e-06D, 0., -.10218D,
                                     -.013916D, -.0041025D, -.000051340D, -.000070114D, -3.3152e-07D, 1.6901e-06D, 0., -.012422D,
                                     .0025072D, .0011205D, -.00013034D, -0.000023971D, -2.6622e-06D, 5.7852e-07D, 4.5847e-08D, 0.,
                                     .044777D, -.0030421D, 2.6062e-05D, -7.2421e-05D, 1.9119e-06D, 3.9236e-07D, 2.2390e-07D,
                                     2.9765e-09D, -4.6452e-09D };

    static final double[] at_mean = { 16.257D, 2.1224D, .92569D, -25.974D, 1.4510D, .092468D, -.53192D, .21094D, -.069210D, -.034060D,
                                      -4.6569D, .26385D, -.036093D, .010198D, -.0018783D, .74983D, .11741D, .039940D, .0051348D,
                                      .00591110D, 8.6133e-06D, .63057D, .15203D, .039702D, .0046334D, .00024406D, .00015189D,
                                      1.9581e-07D, .54414D, .35722D, .052763D, .0041147D, -.00027239D, -5.9957e-05D, 1.6394e-06D,
                                      -7.3045e-07D, -2.9394D, .055579D, .018852D, .0034272D, -2.3193e-05D, -2.9349e-05D, 3.6397e-07D,
                                      2.0490e-06D, -6.4719e-08D, -0.52225D, .20799D, .0013477D, .00031613D, -.00022285D,
                                      -1.8137e-05D, -1.5177e-07D, 6.1343e-07D, 7.8566e-08D, 1.0749e-09D };

    static final double[] bt_mean = { 0., 0., 1.0210D, 0., .60194D, .12292D, 0., -.42184D, .18230D, .042329D, 0., .093312D, .095346D,
                                      -.0019724D, 5.8776e-03D, 0., -.20940D, 0.0341990D, -5.7672e-03D, -.0021590D, 5.6815e-04D, 0.,
                                      .22858D, .012283D, -.0093679D, -.0014233D, -.00015962D, 4.0160e-05D, 0., .036353D, -.00094263D,
                                      -.0036762D, 0.000058608D, -2.6391e-05D, 3.2095e-06D, -1.1605e-06D, 0., .16306D, .013293D,
                                      -.0011395D, 5.1097e-05D, 3.3977e-05D, 7.6449e-06D, -1.7602e-07D, -7.6558e-08D, 0., -.045415D,
                                      -.018027D, .00036561D, -1.1274e-04D, 1.3047e-05D, 2.0001e-06D, -1.5152e-07D, -2.7807e-08D,
                                      7.7491e-09D };

    static final double[] at_amp = { -1.8654D, -9.0041D, -.12974D, -3.6053D, .020284D, .21872D, -1.3015D, .40355D, .22216D, -.0040605D,
                                     1.9623D, .42887D, .21437D, -0.010061D, -0.0011368D, -0.069235D, 0.56758D, 0.11917D, -0.0070765D,
                                     0.00030017D, 0.00030601D, 1.6559D, 0.20722D, 0.060013D, 1.7023e-04D, -0.00092424D, 1.12690e-05D,
                                     -6.99110e-06D, -2.08860D, -0.067879D, -8.5922e-04D, -0.0016087D, -4.5549e-05D, 3.3178e-05D,
                                     -6.1715e-06D, -1.4446e-06D, -0.37210D, 0.15775D, -0.0017827D, -0.00044396D, 0.00022844D,
                                     -1.1215e-05D, -2.1120e-06D, -9.6421e-07D, -1.4170e-08D, 0.78720D, -0.044238D, -0.0015120D,
                                     -0.00094119D, 4.0645e-06D, -4.9253e-06D, -1.8656e-06D, -4.0736e-07D, -4.9594e-08D, 1.6134e-09D };

    static final double[] bt_amp = { 0., 0., -.89895D, 0., -1.0790D, -.12699D, 0., -.59033D, 0.034865D, -0.032614D, 0., -.024310D,
                                     0.015607D, -0.029833D, -5.9048e-03D, 0., .28383D, .040509D, -.018834D, -.0012654D, -.00013794D,
                                     0., .13306D, .034960D, -.0036799D, -.00035626D, 1.4814e-04D, 3.7932e-06D, 0., .20801D,
                                     .0065640D, -.0034893D, -.00027395D, 7.4296e-05D, -7.9927e-06D, -1.0277e-06D, 0., .036515D,
                                     -.0074319D, -.00062873D, -8.2461e-05D, 3.1095e-05D, -5.3860e-07D, -1.2055e-07D, -1.1517e-07D,
                                     0., .031404D, .015580D, -.0011428D, 3.3529e-05D, 1.0387e-05D, -1.9378e-06D, -2.7327e-07D,
                                     7.5833e-09D, -9.2323e-09D };

    /**
     * Factorials 0! to 19!; the Legendre sum reads at most index 2*9 = 18.
     */
    static final double[] dfac = { 1., 1., 2., 6., 24., 120., 720., 5040., 40320.,
                               362880., 3628800., 39916800., 479001600., 6227020800.,
                               87178291200., 1307674368000., 20922789888000.,
                               355687428096000., 6402373705728000., 121645100408832000. };

    /**
     * n and m cap degree and order at 9. mn = 10*11/2 = 55 counts the degree-order pairs with
     * order up to degree, which sizes aP, bP and every coefficient loop.
     */
    static final int n = 9;
    static final int m = 9;
    static final int mn = 55;

    /**
     * C0 and C1 drive the pressure height reduction (1 - C0*h)^C1, and C2 is the temperature
     * change per metre of height; both are applied to the height above the geoid.
     */
    static final double C0 = 0.0000226d;
    static final double C1 = 5.225d;
    static final double C2 = -0.0065d;
    /**
     * Phase reference of the annual term: cdoy is 1 whenever dmjd - Mjd0 is a whole multiple of
     * DaysInYear.
     */
    static final double Mjd0 = 44266.d;
    static final double DaysInYear = 365.25d;

    /**
     * GPT model implementation
     *
     * @param dmjd MJD epoch time
     * @param dlat Phi latitude in radians
     * @param dlon Lambda longitude in radians
     * @param dhgt Ellipsoidal height in meters
     *
     */
    public void get(double dmjd,
                    double dlat,
                    double dlon,
                    double dhgt ) {


        double[] aP = new double[mn];
        double[] bP = new double[mn];
        // Only the triangle j <= i is filled; the other entries stay 0.0 and are never read.
        double[][] P = new double[n+1][m+1];

        // t is sin(latitude) and tmp0 is 1 - t^2, that is cos^2(latitude): the argument and the
        // weight of the Legendre functions.
        double t = StrictMath.sin(dlat);

        double doy = dmjd - Mjd0;
        // cdoy = cos(2*pi*(dmjd - Mjd0)/365.25), so fractional MJDs shift the phase smoothly; a
        // quarter year past the reference gives about 0.
        double cdoy = StrictMath.cos(doy/DaysInYear*2d*StrictMath.PI);

        double tmp0 = 1.d - t*t;

        // P[i][j] = 2^-i * (1-t^2)^(j/2) * sum over k of (-1)^k (2i-2k)! / (k! (i-k)! (i-j-2k)!) *
        // t^(i-j-2k), with k up to (i-j)/2. Example: i=1, j=0 gives 1/2 * 2t = t, and i=1, j=1
        // gives 1/2 * sqrt(1-t^2) * 2 = cos(latitude).
        for (int i=0 ; i<=n ; i++)  {
            double tmp1 = 1.d/StrictMath.pow(2, i);
            for (int j=0 ; j<=(i<m?i:m) ; j++)  {
                int ir = (i-j)/2;
                double sum = 0.d;
                double sign = 1.d;
                for(int k=0 ; k<=ir ; k++)  {
                    // The ternary gives +1 for even k and -1 for odd k.
                    sum = sum+(2*(k/2)==k?1.d:-1.d)*dfac[(2*i-2*k)]/dfac[(k)]/dfac[(i-k)]/dfac[(i-j-2*k)]*StrictMath.pow(t,i-j-2*k);
                }
                // j/2d keeps the exponent fractional; an integer j/2 would drop the half power for
                // odd orders.
                P[i][j] = tmp1 * StrictMath.pow(tmp0,j/2d) * sum;
            }
        }

        // --------------------------------------------------
        // Derive the Pnm(lat) spherical harmonics distribution
        // --------------------------------------------------

        int i = 0;
        // i runs from 0 to 54 in the same order the coefficient tables use; bP is zero for every
        // order-0 term.
        for (int jn=0 ; jn<=n ; jn++) {
            for (int jm=0 ; jm<=jn ; jm++) {
                aP[i] =  P[jn][jm] * StrictMath.cos(jm*dlon);
                bP[i] =  P[jn][jm] * StrictMath.sin(jm*dlon);
                i = i + 1;
            }
        }

        // --------------------------------------------------
        // Calculate undulation
        // --------------------------------------------------

        double undu = 0.d;
        for (i=0 ; i<mn ; i++) {
            // undu is the sum over all 55 terms of a_geoid*aP + b_geoid*bP, in metres per
            // getUndulation.
            undu += a_geoid[i] * aP[i] + b_geoid[i] * bP[i];
        }
        // Subtracting the undulation turns the ellipsoidal height into height above the geoid,
        // which both reductions use.
        double hort = dhgt - undu;


        // --------------------------------------------------
        // Pressure
        // --------------------------------------------------

        double apm = 0.d;
        double apa = 0.d;
        for (i=0 ; i<mn ; i++) {
            apm += ap_mean[i] * aP[i] + bp_mean[i] * bP[i];
            apa += ap_amp[i]  * aP[i] + bp_amp[i]  * bP[i];
        }
        // The mean plus the annual amplitude scaled by cdoy gives the pressure at the geoid before
        // height reduction.
        double pres0 = apm + apa * cdoy;
        // At hort = 1000 m the factor is 0.9774^5.225, about 0.887. When hort exceeds 1/C0 (about
        // 44,248 m), the base turns negative and StrictMath.pow returns NaN.
        double pres = pres0 * StrictMath.pow(1.d - C0*hort, C1);

        // --------------------------------------------------
        // Temperature
        // --------------------------------------------------

        double atm = 0.d;
        double ata = 0.d;
        for (i=0 ; i<mn ; i++) {
            atm = atm + at_mean[i]  * aP[i] + bt_mean[i] * bP[i];
            ata = ata + at_amp[i]   * aP[i] + bt_amp[i]  * bP[i];
        }
        double temp0 = atm + ata * cdoy;
        // At hort = 1000 m this lowers the temperature by 6.5.
        double temp = temp0 + C2 * hort;

        // Stored only at the end, so the getters keep the previous results until get completes;
        // before any call they return 0.0.
        Pressure_ = pres;
        Temperature_ = temp;
        Undulation_ = undu;
    }

    /**
     * @return The pressure in hPa from the last {@link #get(double, double, double, double)}.
     */
    public double getPressure() { return Pressure_; }

    /**
     * @return The temperature in degrees Celsius from the last get.
     */
    public double getTemperature() { return Temperature_; }

    /**
     * @return The geoid undulation in metres from the last get.
     */
    public double getUndulation() { return Undulation_; }

    private double Pressure_;
    private double Temperature_;
    private double Undulation_;

}
