package GNSS.Sinex;

import GNSS.UtcTime;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;

/**
<!--
***************************************************************************
Description
   Container for SINEX site hardware data with installation and removal
   epochs.
-->
*/

public class SiteHardware extends SiteData {

// constructors

   /**
   Constructor.
   */
   public SiteHardware() { }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   */
   public SiteHardware(Calendar firstEpoch, Calendar lastEpoch){
      // This class adds no fields. It presents the inherited first and last epochs as the @instal
      // and @remove epochs, so every constructor only forwards to SiteData.
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Calendar firstEpoch, Calendar lastEpoch,
                                   Matcher input)
         throws IllegalArgumentException
   {
      // set is an overridable method called from this constructor body. A subclass whose override
      // uses its own fields would run before those fields are initialised, so SiteEccentricity
      // chains only to the constructors that take epochs alone.
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Calendar firstEpoch, Calendar lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   */
   public SiteHardware(Date firstEpoch, Date lastEpoch){
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Date firstEpoch, Date lastEpoch, Matcher input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Date firstEpoch, Date lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @exception IllegalArgumentException invalid argument
   */
   public SiteHardware(Object firstEpoch, Object lastEpoch)
         throws IllegalArgumentException
   {
      // Type checking of Object epochs is left to SiteData; nothing here inspects them.
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Object firstEpoch, Object lastEpoch, Matcher input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param input SINEX line
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Object firstEpoch, Object lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   Create instance from a pattern match.
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(Matcher input)
         throws IllegalArgumentException
   {
      set(input);
   }

   /**
   Constructor.
   Create instance from SINEX input.
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException syntax error
   */
   public SiteHardware(String input) throws IllegalArgumentException {
      set(input);
   }

// public methods

   /**
   Get attribute value
   @param attribute requested
   @return value of attribute
   @exception IllegalArgumentException unsupported attribute
   */
   public Object get(Info attribute){
      // INSTAL and REMOVE are answered here and everything else passes up. Subclasses such as
      // SiteEccentricity handle their own attributes first and then call this method.
      switch (attribute) {
         case INSTAL: return getInstalled();
         case REMOVE: return getRemoved();
         default    : return super.get(attribute);
      }
   }

   /**
   Get @instal epoch.
   @return Epoch as <code>UtcTime</code>
   */
   public UtcTime getInstalled(){
      // This returns exactly what getFirstEpoch returns, so the two views of the epoch cannot
      // differ.
      return super.getFirstEpoch();
   }

   /**
   Get @remove epoch.
   @return Epoch as <code>UtcTime</code>
   */
   public UtcTime getRemoved(){
      // This returns exactly what getLastEpoch returns.
      return super.getLastEpoch();
   }

   /**
   Check if application data includes the specified attribute.
   @param attribute requested
   @return true if attribute supported, else false
   */
   public boolean has(Info attribute){
      // Both epochs are always reported as present for hardware records, whatever their values.
      switch (attribute) {
         case INSTAL: return true;
         case REMOVE: return true;
         default    : return super.has(attribute);
      }
   }

   /**
   Set attribute value
   @param attribute of interest
   @param newValue value of attribute
   @exception IllegalArgumentException invalid attribute
   @exception IllegalArgumentException invalid value
   */
   public void set(Info attribute, Object newValue)
         throws IllegalArgumentException
   {
      switch (attribute) {
         // newValue has the static type Object, so overload resolution at compile time picks
         // setInstalled(Object) even when the run-time value is a String, Date or Calendar.
         case INSTAL : setInstalled(newValue); break;
         // As with INSTAL, this always goes through the Object overload of setRemoved.
         case REMOVE : setRemoved(newValue);   break;
         default     : super.set(attribute, newValue);
      }
   }

   /**
   Set @instal epoch.
   */
   public void setInstalled() {
      super.setFirstEpoch();
   }

   /**
   Set @instal epoch.
   @param newValue new value
   */
   public void setInstalled(Calendar newValue){
      super.setFirstEpoch(newValue);
   }

   /**
   Set @instal epoch.
   @param newValue new value
   */
   public void setInstalled(Date newValue){
      super.setFirstEpoch(newValue);
   }

   /**
   Set @instal epoch.
   @param newYr  new 4-digit year
   @param newDoy new day-of-year
   @param newSod new seconds-of-day
   */
   public void setInstalled(Integer newYr, Integer newDoy, Integer newSod)
   {
      // Boxed arguments select this overload and plain ints select the int one. The values are
      // forwarded unchanged, including null.
      super.setFirstEpoch(newYr, newDoy, newSod);
   }

   /**
   Set @instal epoch.
   @param newValue Instance of <code>java.util.Calendar</code>,
                   <code>java.util.Date</code>, or <code>java.lang.String</code>
                   containing the @instal epoch
   @exception IllegalArgumentException invalid argument
   */
   public void setInstalled(Object newValue)
         throws IllegalArgumentException
   {
      // A String held in an Object variable arrives here rather than at setInstalled(String). Both
      // paths end in SiteData.
      super.setFirstEpoch(newValue);
   }

   /**
   Set @instal epoch.
   @param newValue <code>String</code> containing the @instal epoch
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException syntax error
   */
   public void setInstalled(String newValue)
         throws IllegalArgumentException
   {
      super.setFirstEpoch(newValue);
   }

   /**
   Set @instal epoch.
   @param newYr  new 4-digit year
   @param newDoy new day-of-year
   @param newSod new seconds-of-day
   */
   public void setInstalled(int newYr, int newDoy, int newSod){
      super.setFirstEpoch(newYr, newDoy, newSod);
   }

   /**
   Set @remove epoch.
   */
   public void setRemoved() {
      super.setLastEpoch();
   }

   /**
   Set @remove epoch.
   @param newValue new value
   */
   public void setRemoved(Calendar newValue){
      super.setLastEpoch(newValue);
   }

   /**
   Set @remove epoch.
   @param newValue new value
   */
   public void setRemoved(Date newValue){
      super.setLastEpoch(newValue);
   }

   /**
   Set @remove epoch.
   @param newYr  new 4-digit year
   @param newDoy new day-of-year
   @param newSod new seconds-of-day
   */
   public void setRemoved(Integer newYr, Integer newDoy, Integer newSod)
   {
      // Boxed arguments select this overload and plain ints select the int one. The values are
      // forwarded unchanged, including null.
      super.setLastEpoch(newYr, newDoy, newSod);
   }

   /**
   Set @remove epoch.
   @param newValue Instance of <code>java.util.Calendar</code>,
                   <code>java.util.Date</code>, or <code>java.lang.String</code>
                   containing the @remove epoch
   @exception IllegalArgumentException invalid argument
   */
   public void setRemoved(Object newValue)
         throws IllegalArgumentException
   {
      // A String held in an Object variable arrives here rather than at setRemoved(String).
      super.setLastEpoch(newValue);
   }

   /**
   Set @remove epoch.
   @param newValue <code>String</code> containing the @remove epoch
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException syntax error
   */
   public void setRemoved(String newValue)
         throws IllegalArgumentException
   {
      super.setLastEpoch(newValue);
   }

   /**
   Set @remove epoch.
   @param newYr  new 4-digit year
   @param newDoy new day-of-year
   @param newSod new seconds-of-day
   */
   public void setRemoved(int newYr, int newDoy, int newSod){
      super.setLastEpoch(newYr, newDoy, newSod);
   }

}
