package GNSS;

import GNSS.Sinex.DataInterface;
import GNSS.Sinex.SPN;
import GNSS.Sinex.SiteAntenna;
import GNSS.Sinex.SiteData;
import GNSS.Sinex.SiteEccentricity;
import GNSS.Sinex.SiteId;
import GNSS.Sinex.SiteReceiver;
import GNSS.Sinex.SolutionEpochs;
import GNSS.Sinex.SolutionEstimate;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <code>SiteInfo</code> extends the <code>SiteId</code> class to include input storage.
 * 
 */
public class SiteInfo
extends SiteId
{

	/**
	 * 
	 */
	public SiteInfo()
	{
		super();
	}
	
	/**
	 * @param Site_Id
	 */
	public SiteInfo(SiteId Site_Id)
	{
		super();
		// Copies the identity fields one by one, in the same order as add(SiteId); only the
		// identity is taken, and the four storage sets start empty.
		this.set(Site_Id.getSiteCode(),Site_Id.getPointCode(),Site_Id.getSolutionId());
		this.setMonumentId(Site_Id.getMonumentId());
		this.setHeight(Site_Id.getHeight());
		this.setLatitude((double)Site_Id.getLatitude());
		this.setLongitude((double)Site_Id.getLongitude());
		this.setObservationCode(Site_Id.getObservationCode());
		this.setStationDescription(Site_Id.getStationDescription());
	}

	/**
	 * @param Site_Id_String
	 * 
	 * @throws IllegalArgumentException
	 */
	public SiteInfo(final String Site_Id_String)
	throws IllegalArgumentException
	{
		super(Site_Id_String);
	}

	/**
	 * @param site_code
	 * @param point_code
	 * 
	 * @throws IllegalArgumentException
	 */
	public SiteInfo(final String site_code,final String point_code)
	throws IllegalArgumentException
	{
		// Calls the SiteId no-argument constructor implicitly before set runs, as does the
		// three-code constructor below.
		this.set(site_code,point_code);
	}
	
	/**
	 * @param site_code
	 * @param point_code
	 * @param solution_code
	 * 
	 * @throws IllegalArgumentException
	 */
	public SiteInfo(final String site_code,final String point_code,
			final String solution_code)
	throws IllegalArgumentException
	{
		this.set(site_code,point_code,solution_code);
	}
	
	/**
	 * @param obj
	 */
	public void add(Object obj)
	{
		// SiteId
		if (obj instanceof SiteId)
			this.add((SiteId)obj);
		
		// SiteAntenna
		else if (obj instanceof SiteAntenna)
			this.add((SiteAntenna)obj);
		
		// SiteEccentricity
		else if (obj instanceof SiteEccentricity)
			this.add((SiteEccentricity)obj);
		
		// SiteReceiver
		else if (obj instanceof SiteReceiver)
			this.add((SiteReceiver)obj);		
		
		// SolutionEpochs
		else if (obj instanceof SolutionEpochs)
			this.add((SolutionEpochs)obj);
		
		// Types are tested in the order shown and only the first match is used; any other type,
		// and null, falls through and is ignored.
		return;
	}

	/**
	 * @param tmp_sa
	 */
	public void add(SiteAntenna tmp_sa)
	{
		// TreeSet drops an entry that compares equal to one already stored, so adding the same
		// antenna twice keeps one copy.
		AntennaStorage_.add(tmp_sa);
		
		return;
	}

	/**
	 * @param tmp_se
	 */
	public void add(SiteEccentricity tmp_se)
	{
		EccentricityStorage_.add(tmp_se);
		
		return;
	}

	/**
	 * @param Site_Id
	 */
	public void add(SiteId Site_Id)
	{
		this.set(Site_Id.getSiteCode(),Site_Id.getPointCode(),Site_Id.getSolutionId());
		this.setMonumentId(Site_Id.getMonumentId());
		this.setHeight(Site_Id.getHeight());
		this.setLatitude((double)Site_Id.getLatitude());
		this.setLongitude((double)Site_Id.getLongitude());
		this.setObservationCode(Site_Id.getObservationCode());
		this.setStationDescription(Site_Id.getStationDescription());
		
		return;
	}

	/**
	 * @param tmp_sr
	 * 
	 */
	public void add(SiteReceiver tmp_sr)
	{
		ReceiverStorage_.add(tmp_sr);
	
		return;
	}
	
	/**
	 * @param estimate
	 * 
	 */
	public void add(SolutionEstimate estimate)
	{
		// Find the correct SolutionEpochs of the SolutionEstimate
		// and add it
		Iterator<SolutionEpochs> se_itr = null;
		SolutionEpochs tmp_se = null;
		
		// Linear scan: the first SolutionEpochs whose SPN compares equal to the estimate's
		// receives it.
		for (se_itr = EpochsStorage_.iterator(); se_itr.hasNext(); )
			if ((tmp_se = se_itr.next()).compareSPN(estimate) == 0)
			{
				tmp_se.add(estimate);
				return;
			}
		
		//SolutionEpochs not found therefore create new appropriate 
		//  SolutionEpochs and add
		tmp_se = new SolutionEpochs();
		tmp_se.add(estimate);
		EpochsStorage_.add(tmp_se);
		
		return;
	}

	/**
	 * @param tmp_se
	 * 
	 */
	public void add(SolutionEpochs tmp_se)
	{
		// First check if identicle SolutionEpochs exists
		for (Iterator<SolutionEpochs> se_itr = EpochsStorage_.iterator(); se_itr.hasNext(); )
		{
			SolutionEpochs existing_se = null;
			
			// An equal entry means nothing to do; an entry with the same SPN is widened instead of
			// a second one being stored.
			if ((existing_se = se_itr.next()).equals(tmp_se))
				return;
			else if (existing_se.compareSPN(tmp_se) == 0)
			{
				// Keeps the earlier first epoch and the later last epoch, and fills an unset end
				// from the input; spans 5..8 and 3..6 merge to 3..8.
				if (existing_se.isFirstEpochSet() && tmp_se.isFirstEpochSet() &&
						existing_se.getFirstEpoch().compareTo(tmp_se.getFirstEpoch()) > 0)
					existing_se.setFirstEpoch(tmp_se.getFirstEpoch());
				else if (!existing_se.isFirstEpochSet() && tmp_se.isFirstEpochSet())
					existing_se.setFirstEpoch(tmp_se.getFirstEpoch());
				
				if (existing_se.isLastEpochSet() && tmp_se.isLastEpochSet() &&
						existing_se.getLastEpoch().compareTo(tmp_se.getLastEpoch()) < 0)
					existing_se.setLastEpoch(tmp_se.getLastEpoch());
				else if (!existing_se.isLastEpochSet() && tmp_se.isLastEpochSet())
					existing_se.setLastEpoch(tmp_se.getLastEpoch());

				return;
			}
		}

		// if no identicle SolutionEpochs exists then add the input
		EpochsStorage_.add(tmp_se);

		return;
	}
	
	/**
	 * @param type
	 * @param data_type
	 * @param time
	 * 
	 * @return get
	 */
	public Object get(DataInterface.Type type,DataInterface.Info data_type,
			Calendar time)
	{
		Iterator itr = null;
		SiteData data = null;
		
		// Each type reads its own set, and getStorage picks the entry for time; data is null only
		// when that set is empty, and unknown types give null.
		switch(type)
		{
		case EST:
			itr = this.EpochsStorage_.iterator();
			data = getStorage(itr,time);
			return (data == null ? null : ((SolutionEpochs)data).getEstimate(data_type,time));
			
		case STDDEV:
			itr = this.EpochsStorage_.iterator();
			data = getStorage(itr,time);
			return (data == null ? null : ((SolutionEpochs)data).getStandardDeviation(data_type,time));
		
		// ANT
		case ANT:
			itr = this.AntennaStorage_.iterator();
			data = getStorage(itr,time);
			return (data == null ? null : ((SiteAntenna)data).get(data_type));
			
		// ECC
		case ECC:
			itr = this.EccentricityStorage_.iterator();
			data = getStorage(itr,time);
			return (data == null ? null : ((SiteEccentricity)data).get(data_type));
			
		// RCV
		case RCV:
			itr = this.ReceiverStorage_.iterator();
			data = getStorage(itr,time);
			return (data == null ? null : ((SiteReceiver)data).get(data_type));
			
		default:
			return null;
		}
	}

	/**
	 * @param data_type
	 * @param time
	 * 
	 * @return getEst
	 */
	public Double getEst(DataInterface.Info data_type,Calendar time)
	{
		// Same result as getEstimate; the cast assumes the EST lookup yields a Double or null.
		return (Double)get(DataInterface.Type.EST,data_type,time);
	}
	
	/**
	 * @param data_type
	 * @param time
	 * 
	 * @return getEstimate
	 */
	public Double getEstimate(DataInterface.Info data_type,Calendar time)
	{
		return (Double)get(DataInterface.Type.EST,data_type,time);
	}
	
	/**
	 * @param itr
	 * @param time
	 * 
	 * @return the entry covering time, otherwise the first entry if it starts at or after time,
	 *         otherwise the last entry
	 */
	public SiteData getStorage(Iterator itr,Calendar time)
	{
		// The sorted sets give the entries of one solution in time order, but those of several
		// solutions by solution id, and SinexString sorts ids from the highest down; so first and
		// last are found by their epochs. An empty iterator yields null. With spans 1..5, 6..10
		// and 11..15, time 0 gives 1..5, 3 gives 1..5, 8 gives 6..10 and 20 gives 11..15.
		SiteData data, first = null, last = null;
		
		while (itr.hasNext())
		{
			if ((data = (SiteData)itr.next()).getFirstEpoch().compareTo(time) <= 0 &&
					data.getLastEpoch().compareTo(time) >= 0)
				return data;
			if (first == null || data.getFirstEpoch().compareTo(first.getFirstEpoch()) < 0)
				first = data;
			if (last == null || data.getLastEpoch().compareTo(last.getLastEpoch()) > 0)
				last = data;
		}
		
		return (first != null && first.getFirstEpoch().compareTo(time) >= 0 ? first : last);
	}
	
	/**
	 * @param spn
	 * @param epoch
	 * 
	 * @return getAntennaSerialNumber
	 */
	public String getAntennaSerialNumber(SPN spn,Calendar epoch)
	{
		// Returns the first antenna matching spn whose removal is after epoch. If none matches,
		// the last antenna in the set is used whatever its SPN; null only when no antennas are
		// stored.
		SiteAntenna tmp_sa = null;
		
		for (Iterator<SiteAntenna> itr = AntennaStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sa = itr.next();

			if (spn.equals(tmp_sa) && epoch.compareTo(tmp_sa.getRemoved()) < 0)
				return tmp_sa.getSerialNumber().toString();
		}
		
		return (tmp_sa == null ? null : tmp_sa.getSerialNumber().toString());
	}

	/**
	 * @param spn
	 * @param date
	 * 
	 * @return getAntennaSerialNumber
	 */
	public String getAntennaSerialNumber(SPN spn,Date date)
	{
		// Same lookup as the Calendar form, comparing date with the removal instant.
		SiteAntenna tmp_sa = null;
		
		for (Iterator<SiteAntenna> itr = AntennaStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sa = itr.next();

			if (spn.equals(tmp_sa) && date.compareTo(tmp_sa.getRemoved().getTime()) < 0)
				return tmp_sa.getSerialNumber().toString();
		}
		
		return (tmp_sa == null ? null : tmp_sa.getSerialNumber().toString());
	}
	
	/**
	 * @param spn
	 * @param epoch
	 * 
	 * @return getAntennaType
	 */
	public String getAntennaType(SPN spn,Calendar epoch)
	{
		SiteAntenna tmp_sa = null;
		
		for (Iterator<SiteAntenna> itr = AntennaStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sa = itr.next();

			if (spn.equals(tmp_sa) && epoch.compareTo(tmp_sa.getRemoved()) < 0)
				return tmp_sa.getType().toString();
		}
		
		return (tmp_sa == null ? null : tmp_sa.getType().toString());
	}
	
	/**
	 * @param spn
	 * @param date
	 * 
	 * @return getAntennaType
	 */
	public String getAntennaType(SPN spn,Date date)
	{
		SiteAntenna tmp_sa = null;
		
		for (Iterator<SiteAntenna> itr = AntennaStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sa = itr.next();

			if (spn.equals(tmp_sa) && date.compareTo(tmp_sa.getRemoved().getTime()) < 0)
				return tmp_sa.getType().toString();
		}
		
		return (tmp_sa == null ? null : tmp_sa.getType().toString());
	}

	/**
	 * @param spn
	 * @param epoch
	 * 
	 * @return getReceiverFirmware
	 */
	public String getReceiverFirmware(SPN spn,Calendar epoch)
	{
		// Same rule as the antenna lookups, applied to receivers: the first match removed after
		// epoch, otherwise the last receiver stored, otherwise null.
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && epoch.compareTo(tmp_sr.getRemoved()) < 0)
				return tmp_sr.getFirmware().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getFirmware().toString());
	}
	
	/**
	 * @param spn
	 * @param date
	 * 
	 * @return getReceiverFirmware
	 */
	public String getReceiverFirmware(SPN spn,Date date)
	{
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && date.compareTo(tmp_sr.getRemoved().getTime()) < 0)
				return tmp_sr.getFirmware().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getFirmware().toString());
	}

	/**
	 * @param spn
	 * @param epoch
	 * 
	 * @return getReceiverSerialNumber
	 */
	public String getReceiverSerialNumber(SPN spn,Calendar epoch)
	{
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && epoch.compareTo(tmp_sr.getRemoved()) < 0)
				return tmp_sr.getSerialNumber().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getSerialNumber().toString());
	}
	
	/**
	 * @param spn
	 * @param date
	 * 
	 * @return getReceiverSerialNumber
	 */
	public String getReceiverSerialNumber(SPN spn,Date date)
	{
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && date.compareTo(tmp_sr.getRemoved().getTime()) < 0)
				return tmp_sr.getSerialNumber().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getSerialNumber().toString());
	}

	/**
	 * @param spn
	 * @param epoch
	 * 
	 * @return getReceiverType
	 */
	public String getReceiverType(SPN spn,Calendar epoch)
	{
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && epoch.compareTo(tmp_sr.getRemoved()) < 0)
				return tmp_sr.getType().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getType().toString());
	}

	/**
	 * @param spn
	 * @param date
	 * 
	 * @return getReceiverType
	 */
	public String getReceiverType(SPN spn,Date date)
	{
		SiteReceiver tmp_sr = null;
		
		for (Iterator<SiteReceiver> itr = ReceiverStorage_.iterator(); itr.hasNext(); )
		{
			tmp_sr = itr.next();

			if (spn.equals(tmp_sr) && date.compareTo(tmp_sr.getRemoved().getTime()) < 0)
				return tmp_sr.getType().toString();
		}
		
		return (tmp_sr == null ? null : tmp_sr.getType().toString());
	}
	
	/**
	 * @param data_type
	 * @param time
	 * 
	 * @return getStandardDeviation
	 */
	public Double getStandardDeviation(DataInterface.Info data_type,Calendar time)
	{
		return (Double)get(DataInterface.Type.STDDEV,data_type,time);
	}
	
	/**
	 * @param data_type
	 * @param time
	 * 
	 * @return getStdDev
	 */
	public Double getStdDev(DataInterface.Info data_type,Calendar time)
	{
		return (Double)get(DataInterface.Type.STDDEV,data_type,time);
	}
	
	/**
	 * 
	 * @return toString
	 * 
	 */
	public String toString()
	{
		Iterator itr = null;
		// Output order is receivers, antennas, eccentricities, epoch sets, then every estimate of
		// every epoch set, each on its own line.
		String tmp = new String();
		
		tmp = super.toString();
		
		for (itr = ReceiverStorage_.iterator(); itr.hasNext(); )
			tmp += "\n" + itr.next().toString();
		
		for (itr = AntennaStorage_.iterator(); itr.hasNext(); )
			tmp += "\n" + itr.next().toString();
		
		for (itr = EccentricityStorage_.iterator(); itr.hasNext(); )
			tmp += "\n" + itr.next().toString();
		
		for (itr = EpochsStorage_.iterator(); itr.hasNext(); )
			tmp += "\n" + itr.next().toString();
		
		for (itr = EpochsStorage_.iterator(); itr.hasNext(); )
			for (Iterator itr2 = ((SolutionEpochs)itr.next()).iterator(); itr2.hasNext(); )
				tmp += "\n" + itr2.next().toString();
		
		return tmp;
	}
	
	/**
	 * Each set orders and deduplicates by its element type's compareTo, which getStorage's
	 * ascending scan depends on.
	 */
	private SortedSet<SiteAntenna> AntennaStorage_ = new TreeSet<SiteAntenna>();
	private SortedSet<SiteEccentricity> EccentricityStorage_ = new TreeSet<SiteEccentricity>();
	private SortedSet<SiteReceiver> ReceiverStorage_ = new TreeSet<SiteReceiver>();
	private SortedSet<SolutionEpochs> EpochsStorage_ = new TreeSet<SolutionEpochs>();
}
