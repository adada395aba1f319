package NorteRen;

import java.awt.Toolkit;

import javax.swing.SpinnerNumberModel;

/**
 * Spinner model that keeps its value as a Double in Current_. The step size, minimum and maximum
 * must be Double values or the casts fail.
 */
public class DoubleSpinnerModel extends SpinnerNumberModel
{
    @Override
    public Object getNextValue()
    {
	// Moves up to the next multiple of the step size. Example: 2.3 with step 0.5 gives
	// 0.5*(floor(4.6)+1) = 2.5, and -2.3 gives -2.0. A result above the maximum is clamped to it
	// with a beep.
	Current_ = (Double)super.getStepSize()*
		(StrictMath.floor(Current_/(Double)super.getStepSize())+1);
	if (super.getMaximum() != null &&
	    Current_ > (Double)super.getMaximum())
        {
	    Current_ = (Double)super.getMaximum();
            Toolkit.getDefaultToolkit().beep();
        }
	super.setValue(Current_);
	fireStateChanged();
	return(Current_);
    }

    @Override
    public Object getPreviousValue()
    {
	// Moves down to the previous multiple of the step size: 2.3 with step 0.5 gives 2.0, and -2.3
	// gives -2.5.
	Current_ = (Double)super.getStepSize()*
		(StrictMath.ceil(Current_/(Double)super.getStepSize())-1);
	if (super.getMinimum() != null &&
	    Current_ < (Double)super.getMinimum())
        {
	    Current_ = (Double)super.getMinimum();
            Toolkit.getDefaultToolkit().beep();
        }
	super.setValue(Current_);
	fireStateChanged();
	return(Current_);
    }

    @Override
    public Object getValue()
    {
	// Refreshes the cached value from the superclass, which stepping relies on.
	Current_ = ((Number)super.getValue()).doubleValue();
        return(Current_);
    }

    @Override
    public void setValue(Object value)
    {
	Current_ = ((Number)value).doubleValue();
        super.setValue(Current_);
    }

    public void setValue(double value)
    {
	Current_ = value;
        super.setValue(Current_);
    }

    protected Double Current_;
}
