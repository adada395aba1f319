/*
 * Keyed access to the fields of a SINEX record: Info names each field, get, has and set read, test
 * and write one field by key, and every implementor is also Comparable.
 */
package GNSS.Sinex;

public interface DataInterface extends Comparable
{
  public static enum
  Info { S,P,N,O,SP,SPN,SPNO,TYPE, SERNO, EST, STDDEV, MON_ID, DESC,
    APPLAT,APPLON,APPHGT, FST_EP, LST_EP, MN_EP,
    INSTAL, REMOVE,ECCE,ECCN,ECCU,ECCX,ECCY,ECCZ, FIRMWR,
    INDEX, EPOCH, UNITS,
    STAX, STAY, STAZ, VELX, VELY, VELZ, XGC,YGC,ZGC,
    RS_RA, RS_DE, RS_RAR, RS_DER, RS_PL,LOD,UT,
    XPO,YPO,XPOR,YPOR,
    NUT_LN, NUT_OB, NUTRLN, NUTROB,NUT_X,NUT_Y,NUTR_X,NUTR_Y,
    SAT__X,SAT__Y,SAT__Z, SAT_VX,SAT_VY,SAT_VZ,
    SAT_RP,SAT_GX,SAT_GZ,SATYBI,
    TROTOT,TRODRY,TROWET, TGNTOT,TGNWET,TGNDRY,TGETOT,TGEWET,TGEDRY,
    RBIAS,TBIAS,SBIAS,ZBIAS, AXI_OF,SATA_Z,SATA_X,SATA_Y,CN
  };

  public static enum
  Type { ANT, ECC, EST, RCV, STDDEV};

  /**
   * The implementors shown return null for a key they do not carry, so has is how a caller tells
   * an unknown key from an empty value.
   */
  public Object get(Info info_type);
  public boolean has(Info info_type);
  public void set(Info info_type, Object info_value)
  throws IllegalArgumentException;
}
