package NorteRen;

import javax.swing.SpinnerNumberModel;

/**
 * SpinnerModel for Seconds values. This
 * class enables the SecondField class to
 * ensure that wraparound occurs at the
 * end of the minute. In other words, when
 * a value reaches the 60-second limit,
 * 60 seconds are subtracted, and a
 * MinuteField is incremented. Likewise, if
 * the second-value goes below 0, 60 seconds
 * are added, and a MinuteField is decremented.
 */

class SecondFieldModel extends SpinnerNumberModel {

        public SecondFieldModel() {
                // The default model starts at 0 s with bounds 0 to 60 and a 1 s step.
                super( 0.0, 0.0, 60.0, 1.0 );
        }; //..........................................................

        public SecondFieldModel( double value,
                                 double minimum, double maximum,
                                 double stepSize) {
                super( value, minimum, maximum, stepSize );
        }; //..........................................................

        public MinuteField getMinuteField() {
                return Minutes_;
        }; //..........................................................

        public Object getNextValue() {
                double value = ( (Number) super.getValue()).doubleValue();
                value += ( (Number) super.getStepSize()).doubleValue();
                // This wraps when the maximum is at or below the new value. For example, 59.5 + 1
                // = 60.5 becomes 0.5, and exactly 60 becomes 0, so 60 itself is never returned.
                if (  ((Double) super.getMaximum()).compareTo(value) <= 0 ) {
                    // SecondsOfMinute_ is subtracted rather than the maximum, so a model built
                    // with another maximum still wraps by 60.
                    value = value - SecondsOfMinute_;
                    if ( Minutes_ != null ) {
                        // The minute field is stepped here, before the seconds are applied, so any
                        // call to getNextValue moves the minute. With no link, the seconds wrap
                        // alone.
                        Minutes_.setValue( Minutes_.getNextValue() );
                    }
                }
                return new Double(value);
        }; //..........................................................

        public Object getPreviousValue() {
                double value = ( (Number) super.getValue()).doubleValue();
                value -= ( (Number) super.getStepSize()).doubleValue();
                // This wraps when the new value drops below the minimum. For example, 0.5 - 1 =
                // -0.5 becomes 59.5. Exactly 0 does not wrap.
                if (  ((Double) super.getMinimum()).compareTo(value) > 0 ) {
                    value = value + SecondsOfMinute_;
                    // As with the forward step, the minute moves inside getPreviousValue, and only
                    // when a MinuteField is linked.
                    if ( Minutes_ != null ) {
                        Minutes_.setValue( Minutes_.getPreviousValue() );
                    }
                }
                return new Double(value);
        }; //..........................................................

        public void setMinuteField( MinuteField input ) {
                Minutes_ = input;
        }; //..........................................................

	/**
	 * This stays null until setMinuteField is called; null means seconds roll over without
	 * touching minutes.
	 */
	MinuteField Minutes_ = null;
        private static final double SecondsOfMinute_ = 60.0;

}; // class SecondFieldModel ===========================================
