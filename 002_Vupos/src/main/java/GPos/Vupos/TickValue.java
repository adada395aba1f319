/*
 * Holds one axis tick: its value, a display label and an optional second label, where an empty
 * second label means there is none.
 */
package GPos.Vupos;

public class TickValue {
	
	public TickValue ( ) {
		
	}
	
	
	public TickValue ( Object value ) {
		
		setValue ( value );
		
	}
	
	
	public TickValue ( Object value, String label ) {
		
		setValue ( value, label );
		
	}
	
	
	public TickValue ( Object value, String label, String second_label ) {
		
		setValue ( value, label, second_label );
		
	}
	
	
	/**
	 * With the no-argument constructor the label is null and this throws, so call setValue first.
	 */
	public boolean hasSecondLabel ( ) {
		
		return SecondLabel.length ( ) != 0;
		
	}
	
	
	/**
	 * The label comes from value.toString(), so a null value throws NullPointerException.
	 */
	public void setValue ( Object value ) {
		
		Value = value;
		Label = value.toString ( );
		SecondLabel = "";
		
	}
	
	
	public void setValue ( Object value, String label ) {
		
		Value = value;
		Label = label;
		SecondLabel = "";
		
	}
	
	
	public void setValue ( Object value, String label, String second_label ) {
		
		Value = value;
		Label = label;
		SecondLabel = second_label;
		
	}
	
	
	public Object Value;
	
	public String Label;
	
	public String SecondLabel;
	
}
