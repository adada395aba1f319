package GPos.Vupos;

import NorteRen.DoubleSpinnerModel;

/**
 * Double spinner model that pushes its value to a plot canvas limit when it changes.
 */
public class PlotDoubleSpinnerModel extends DoubleSpinnerModel {

   /** Sets the canvas and the limit index to update on value changes. */
   public void drawLimit(PlotCanvas canvas, int type) {
      // A null canvas detaches the model, so value changes are no longer pushed. type is the limit
      // index passed to setLimitsAt.
      Canvas_ = canvas;
      Type_ = type;
   }

   /**
    * Changes the current value of the model and updates the canvas limit, if a canvas is set.
    *
    * @param elem the new value
    */
   @Override
   public void setValue(Object elem) {
      // super runs first so that the canvas receives Current_ as the base model stored it.
      super.setValue(elem);

      if (Canvas_ != null) {
         Canvas_.setLimitsAt(Type_, super.Current_, true);
      }

   }

   /**
    * Changes the current value of the model and updates the canvas limit, if a canvas is set.
    *
    * @see #setValue
    * @see #getValue
    * @param value the double being set
    */
   @Override
   public void setValue(double value) {
      super.setValue(value);

      if (Canvas_ != null) {
         Canvas_.setLimitsAt(Type_, super.Current_, true);
      }
   }
   private int Type_ = PlotDoubleLimitsDialog.X;
   private PlotCanvas Canvas_ = null;
}
