/*
 * A date spinner model that, after drawLimit attaches a PlotCanvas and a limit slot, sends every
 * value set through setValueNonRecursive to that slot of the canvas.
 */
package GPos.Vupos;

import NorteRen.GpsDateSpinnerModel;

import java.util.Calendar;
import java.util.Date;

public class PlotDateSpinnerModel extends GpsDateSpinnerModel {
	public PlotDateSpinnerModel() {
		super(new java.util.Date(), null, null, Calendar.DATE);
	}
	public PlotDateSpinnerModel(Date value, Comparable start, Comparable end, int calendarField) {
		super(value, start, end, calendarField);
	}
	public PlotDateSpinnerModel(Date value, int calendarField) {
		super(value, null, null, calendarField);
	}
    public void drawLimit(PlotCanvas canvas, int type) {
    	Canvas_ = canvas;
    	Type_ = type;
    }
	@Override
	public void setValueNonRecursive(Object value) {
		super.setValueNonRecursive(value);
		
		// With no canvas attached, it behaves exactly like the base model.
		if( Canvas_ != null ) {
			Canvas_.setLimitsAt(Type_, super.Current_.getTime(), true);
		}
	}
	private int Type_ = 0;
	private PlotCanvas Canvas_ = null;
}
