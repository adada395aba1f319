/*
 * Edits the lower and upper limits of one plot axis with two spinners, each backed by its own
 * PlotDoubleSpinnerModel. A caller sets the spinner bounds with setLimits and the starting values
 * with setValues, and can bind both spinners to a canvas with setCanvas so each value change is
 * drawn at once. It then shows the dialog and reads isOk, getMin and getMax. OK accepts only max >
 * min and offers a swap when they are reversed, while Cancel and closing the window clear
 * OkToClose_. Each of these only hides the dialog, so the values stay readable afterwards.
 */
package GPos.Vupos;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;

/**
 * Dialog for editing the minimum and maximum limits of a plot axis.
 */
public class PlotDoubleLimitsDialog extends JDialog {

   /**
    * Builds only the layout: no title and no close handler, so the DISPOSE_ON_CLOSE set in
    * initComponents stays in force. initComponents casts the parent to Vupos for the OK button
    * texts, so the parent has to be a Vupos.
    */
   public PlotDoubleLimitsDialog(java.awt.Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();

   }

   /**
    * A null type is treated as empty and any other type is trimmed before it is used in the title.
    */
   public PlotDoubleLimitsDialog(Vupos parent, String type, boolean modal) {
      super(parent, modal);
      getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);
      initComponents();

      if (type != null) {
         Type_ = type.trim();
      } else {
         Type_ = "";
      }

      // With type " X " the title becomes the localized "Edit Plot" + " X " + "Limits.", giving
      // "Edit Plot X Limits." with the fallback texts; an empty type uses the single
      // EditLimitsTitle text.
      if (Type_.length() > 0)
         this.setTitle(((Vupos) getParent()).i18nString("EditLimitsTitleA", "Edit Plot") +
                 " " + Type_ + " " + ((Vupos) getParent()).i18nString("EditLimitsTitleB", "Limits."));
      else
         this.setTitle(((Vupos) getParent()).i18nString("EditLimitsTitle", "Edit Plot Limits."));

      //reset any default close options to ours
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      // Closing from the window frame counts as Cancel, so isOk reports false afterwards.
      addWindowListener(new java.awt.event.WindowAdapter() {

         public void windowClosing(java.awt.event.WindowEvent we) {
            OkToClose_ = false;
            //bye bye
            setVisible(false);
         }

      });
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
      // Lays the form out on one grid: the icon at column 0, labels in column 1 and spinners in
      // column 2. Max sits on row 0 above Min on row 1, and the button panel fills row 2 across
      // all three columns.
      IconLabel_ = new JLabel();
      MinLabel_ = new JLabel();
      MaxLabel_ = new JLabel();
      MinSpinner_ = new JSpinner();
      MaxSpinner_ = new JSpinner();
      ButtonPanel_ = new JPanel();
      OkButton_ = new JButton();
      CancelButton_ = new JButton();

      getContentPane().setLayout(new GridBagLayout());

      // The second constructor runs after this call and replaces this close operation with
      // DO_NOTHING_ON_CLOSE plus its own handler.
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      IconLabel_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Help24.gif")));
      IconLabel_.setFocusable(false);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(IconLabel_, gridBagConstraints);

      MinLabel_.setText("Min:");
      MinLabel_.setToolTipText("Enter minimum limit.");
      MinLabel_.setFocusable(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(MinLabel_, gridBagConstraints);

      MaxLabel_.setText("Max:");
      MaxLabel_.setToolTipText("Enter maximum limit.");
      MaxLabel_.setFocusable(false);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(MaxLabel_, gridBagConstraints);

      // Each spinner gets a separate model so that setCanvas can bind them to different canvas
      // limit indices.
      MinSpinner_.setModel(new PlotDoubleSpinnerModel());
      MinSpinner_.setToolTipText("Enter minimum limit.");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(MinSpinner_, gridBagConstraints);

      MaxSpinner_.setModel(new PlotDoubleSpinnerModel());
      MaxSpinner_.setToolTipText("Enter maximum limit.");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(MaxSpinner_, gridBagConstraints);

      ButtonPanel_.setLayout(new GridBagLayout());

      // The mnemonic is the first character of the localized OkMnemonic text.
      OkButton_.setMnemonic((((Vupos) getParent()).i18nString("OkMnemonic", "O")).charAt(0));
      OkButton_.setText(" " + ((Vupos) getParent()).i18nString("Ok", "OK") + " ");
      OkButton_.setToolTipText(((Vupos) getParent()).i18nString("OkToolTip", "Save the values and close window."));
      OkButton_.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent evt) {

            OkButton_ActionPerformed(evt);
         }

      }

      );

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 5);
      ButtonPanel_.add(OkButton_, gridBagConstraints);

      CancelButton_.setMnemonic('c');
      CancelButton_.setText("Cancel");
      CancelButton_.setToolTipText("Leave without changing values.");
      CancelButton_.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent evt) {

            CancelButton_ActionPerformed(evt);
         }
      }

      );

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      ButtonPanel_.add(CancelButton_, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(ButtonPanel_, gridBagConstraints);

      // Sizes the dialog to the preferred sizes of the laid-out components.
      pack();
   }//GEN-END:initComponents

   /**
    * Leaves the spinner values as they are but marks the result as not accepted before hiding.
    */
   private void CancelButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CancelButton_ActionPerformed
      
      OkToClose_ = false;
      //bye bye
      setVisible(false);
   }//GEN-LAST:event_CancelButton_ActionPerformed

   /**
    * Compares the two spinner values as Double, so both models have to hold Double values. A lower
    * max opens a swap prompt, an equal pair shows an error and keeps the dialog open, and a higher
    * max accepts and hides.
    */
   private void OkButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OkButton_ActionPerformed
      //get a difference
      int m = ((Double) MaxSpinner_.getValue()).compareTo(((Double) MinSpinner_.getValue()));
      
      if (m < 0) {
         //max < min, something is wrong
         Object[] options = {"Yes", "No"};
         // Returns the index of the chosen option, 0 for Yes. No or closing the prompt returns
         // another value, leaving both spinners unchanged and the dialog still open.
         int n = JOptionPane.showOptionDialog(this,
                 "max < min" + "\n" + "Swap max and min values?", "max < min",
                 JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                 null, options, options[0]);
         
         if (n == 0) {
            Double v1 = (Double) MaxSpinner_.getValue(),
                    v2 = (Double) MinSpinner_.getValue();
            // Max 2 and min 5 become max 5 and min 2; with a canvas bound, each of these two
            // setValue calls is also pushed to it.
            MaxSpinner_.setValue(v2);
            MinSpinner_.setValue(v1);

            //set success and let caller deal with it
            OkToClose_ = true;
            //bye bye
            setVisible(false);
         }

      } else if (m == 0) {
         //max = min, something is wrong
         JOptionPane.showMessageDialog(this, "max = min.", "max = min",
                 JOptionPane.ERROR_MESSAGE);
         
      } else {
         //set success and let caller deal with it
         OkToClose_ = true;
         //bye bye
         setVisible(false);
      }
   }//GEN-LAST:event_OkButton_ActionPerformed

   public boolean isMaxOk() {
      return true;
   }

   public boolean isMinOk() {
      return true;
   }

   /**
    * Both checks return true, so the result equals OkToClose_: true only after an accepted OK.
    */
   public boolean isOk() {
      return OkToClose_ && isMaxOk() && isMinOk();
   }

   /**
    * Returns the raw spinner value; after an accepted OK it is greater than getMin.
    */
   public Object getMax() {
      return MaxSpinner_.getValue();
   }

   public Object getMin() {
      return MinSpinner_.getValue();
   }

   /**
    * X binds max to limit index 1 and min to 0, and Y binds max to 3 and min to 2; any other type
    * binds nothing. From then on each spinner value change, including those made by setValues and
    * the OK swap, calls setLimitsAt on the canvas.
    */
   public void setCanvas(PlotCanvas canvas, int type) {
      if (type == X) {
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).drawLimit(canvas, 1);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).drawLimit(canvas, 0);
      } else if (type == Y) {
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).drawLimit(canvas, 3);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).drawLimit(canvas, 2);
      }
   }

   /**
    * Gives both spinners the same bounds with the smaller argument as minimum, so (10.0, 0.0) and
    * (0.0, 10.0) both yield 0.0 to 10.0. Equal arguments give a zero-width range. Both arguments
    * have to be Double.
    */
   public void setLimits(Comparable min_limit, Comparable max_limit) {
      //this should always happen unless code fails
      if (((Double) min_limit).compareTo(((Double) max_limit)) < 0) {
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMaximum(max_limit);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMinimum(min_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMaximum(max_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMinimum(min_limit);
      } else if (((Double) min_limit).compareTo(((Double) max_limit)) > 0) {
         //this will take care of input error
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMaximum(min_limit);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMinimum(max_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMaximum(min_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMinimum(max_limit);
      } else {
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMaximum(max_limit);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setMinimum(min_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMaximum(max_limit);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setMinimum(min_limit);
      }
   }

   private void setMax(Object input) {
      MaxSpinner_.setValue(input);
   }

   private void setMin(Object input) {
      MinSpinner_.setValue(input);
   }

   /**
    * Puts the larger value in the Max spinner and the smaller in Min, whatever the argument order,
    * and derives the step size for both spinners from their gap.
    */
   public void setValues(Object min_value, Object max_value) {
      //this should always happen unless code fails
      if (((Double) min_value).compareTo(((Double) max_value)) < 0) {
         MaxSpinner_.setValue(max_value);
         MinSpinner_.setValue(min_value);
         //this gives about 2 digits of precision
         double diff = StrictMath.abs(((Double) max_value).doubleValue() - ((Double) min_value).doubleValue());
         // Step is one power of ten below the gap's magnitude: min 0 and max 250 give diff 250,
         // log10 about 2.40, floor 2, minus 1, step 10^1 = 10; a gap of 0.5 gives floor(-0.30) - 1
         // = -2 and step 0.01.
         double step = StrictMath.pow(10.0, StrictMath.floor(StrictMath.log10(diff)) - 1.0);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setStepSize(step);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setStepSize(step);
      } else if (((Double) min_value).compareTo(((Double) max_value)) > 0) {
         //this will take care of input error
         MaxSpinner_.setValue(min_value);
         // The arguments are reversed here, so max_value goes into the Min spinner.
         MinSpinner_.setValue(max_value);
         //this gives about 2 digits of precision
         double diff = StrictMath.abs(((Double) max_value).doubleValue() - ((Double) min_value).doubleValue());
         // abs makes the gap positive for reversed input, so the step matches the ascending case:
         // min 250 and max 0 also give step 10.
         double step = StrictMath.pow(10.0, StrictMath.floor(StrictMath.log10(diff)) - 1.0);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setStepSize(step);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setStepSize(step);
      } else {
         // For equal values the gap is 0 and log10 would be negative infinity, so a fixed step of
         // 1.0 is used instead.
         MaxSpinner_.setValue(max_value);
         MinSpinner_.setValue(min_value);
         ((PlotDoubleSpinnerModel) MaxSpinner_.getModel()).setStepSize(1.0);
         ((PlotDoubleSpinnerModel) MinSpinner_.getModel()).setStepSize(1.0);
      }
   }

   /**
    * @param args the command line arguments
    */
   public static void main(String args[]) {
      // Builds and shows the dialog on the event dispatch thread, hosted by a Vupos made with null
      // and false arguments; through this constructor it has no title or type.
      java.awt.EventQueue.invokeLater(new Runnable() {

         public void run() {
            new PlotDoubleLimitsDialog(new Vupos(null, false, null, null), true).setVisible(true);
         }
      });
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JPanel ButtonPanel_;
   private JButton CancelButton_;
   private JLabel IconLabel_;
   private JLabel MaxLabel_;
   private JSpinner MaxSpinner_;
   private JLabel MinLabel_;
   private JSpinner MinSpinner_;
   private JButton OkButton_;
   // End of variables declaration//GEN-END:variables
   String Type_ = "";
   //true when a value has been saved and window forced closed
   boolean OkToClose_;
   /**
    * Selects which pair of canvas limit indices setCanvas binds: 0 and 1 for X, 2 and 3 for Y.
    */
   public static final int X = 0;
   public static final int Y = 1;
}
