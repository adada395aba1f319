/*
 * Builds a one-row entry for an angle as hemisphere, whole degrees, whole minutes and decimal
 * seconds, and converts between that form and signed decimal degrees. The constructor stores the
 * degree column value and the hemisphere names before initComponents, which needs both to build
 * the fields and the combo box model. getValue folds the three fields and the hemisphere sign into
 * one number, and setValue splits a number back into them. The enable, font and tool tip setters
 * pass each call on to the child widgets so the panel behaves as one control.
 */
package NorteRen;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Provide entry fields for a latitude or longitude in deg:min:sec.
 */
public class DmsEntryPanel extends JPanel
{
    public DmsEntryPanel(int deg_col,String[] hemi_names)
    {
        DegCol_ = deg_col;
        HemiNames_ = hemi_names;
        initComponents();
    }

    private void initComponents()
    {
        Hemi_ = new JComboBox<>();
        Degrees_ = new DegreeField(DegCol_);
        DegreeUnits_ = new GPosLabel();
        Minutes_ = new MinuteField();
        // Links are made degrees, then minutes, then seconds, each field getting the one to its
        // left in the layout.
        Minutes_.setLink(Degrees_);
        MinuteUnits_ = new GPosLabel();
        Seconds_ = new SecondField();
        Seconds_.setLink(Minutes_);
        SecondUnits_ = new GPosLabel();
        // Single row layout: column 0 hemisphere, 1 degrees, 2 its unit label, 3 minutes, 4 unit,
        // 5 seconds, 6 unit; the hemisphere combo is added last but still lands first by gridx.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,1,0,0);
        add(Degrees_,gridBagConstraints);
        DegreeUnits_.setLabelFor(Degrees_);
        DegreeUnits_.setFont(new Font("Monospaced", 1, 12));
        DegreeUnits_.setText("<html><font size=+1>&#176;</font></html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,0,0,4);
        add(DegreeUnits_,gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,1,0,0);
        add(Minutes_,gridBagConstraints);
        MinuteUnits_.setLabelFor(Minutes_);
        MinuteUnits_.setFont(new Font("Monospaced", 1, 12));
        MinuteUnits_.setText("<html><font size=+1>&#146;</font></html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,0,0,4);
        add(MinuteUnits_,gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,1,0,1);
        add(Seconds_,gridBagConstraints);
        SecondUnits_.setLabelFor(Seconds_);
        SecondUnits_.setFont(new Font("Monospaced", 1, 12));
        SecondUnits_.setLabelFor(Seconds_);
        SecondUnits_.setText("<html><font size=+1>&#148;</font></html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        add(SecondUnits_,gridBagConstraints);
        Hemi_.setModel(new DefaultComboBoxModel<>(HemiNames_));
        Hemi_.setFont(new Font("Monospaced", 1, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0,0,0,1);
        add(Hemi_,gridBagConstraints);
    }

    /** Commit edits in progress on entry fields.
     */
    public void commitEdit() throws ParseException
    {
        // Commits in degree, minute, second order; a ParseException from one field ends the call
        // and leaves the later fields uncommitted.
        Degrees_.commitEdit();
        Minutes_.commitEdit();
        Seconds_.commitEdit();
    }

    /** Get value of degrees field.
     */
    public Integer getDegrees()
    {
        return(Degrees_.getValue());
    }

    /** Get value of minutes field.
     */
    public Integer getMinutes()
    {
        return(Minutes_.getValue());
    }

    /** Get value of seconds field.
     */
    public Double getSeconds()
    {
        return(Seconds_.getValue());
    }

    /** Return decimal degree equivalent based on field values.
     */
    public Double getValue()
    {
        // Index 0 of the hemisphere list gives a plus sign and any other selection a minus.
        // Example: index 1 with 12, 30 and 36.0 gives -((36/60+30)/60+12) = -(30.6/60+12) =
        // -12.51.
        return((Hemi_.getSelectedIndex() == 0 ? 1.0 : -1.0) *
               ((Seconds_.getValue()/60.0+Minutes_.getValue())/60.0+
                Degrees_.getValue()));
    }

    /** Set degree field.
     */
    public void setDegrees(Number value)
    {
        // A null value leaves the field unchanged; a fraction is truncated by intValue, so 12.9
        // sets 12.
        if (value != null)
            Degrees_.setValue(Integer.valueOf(value.intValue()));
    }

    /** Set the widget enabled or disabled.
     */
    @Override
    public void setEnabled(boolean flag)
    {
        // JPanel does not pass enablement on to its children, so each one is set here.
        super.setEnabled(flag);
        DegreeUnits_.setEnabled(flag);
        Hemi_.setEnabled(flag);
        MinuteUnits_.setEnabled(flag);
        SecondUnits_.setEnabled(flag);
        Degrees_.setEnabled(flag);
        Minutes_.setEnabled(flag);
        Seconds_.setEnabled(flag);
    }

    /** Set the widget font.
     */
    @Override
    public void setFont(Font font)
    {
        if (font == null || Hemi_ == null)  // We get null early on.
            return;
        // Hemisphere and unit labels get a bold copy and the numeric fields a plain copy of the
        // given face and size; super.setFont is not called, so the panel's own font is left as it
        // was.
        Font bold = new Font(font.getFontName(),Font.BOLD,font.getSize());
        Font plain = new Font(font.getFontName(),Font.PLAIN,font.getSize());
        Hemi_.setFont(bold);
        DegreeUnits_.setFont(bold);
        Degrees_.setFont(plain);
        MinuteUnits_.setFont(bold);
        Minutes_.setFont(plain);
        SecondUnits_.setFont(bold);
        Seconds_.setFont(plain);
    }

    /** Set the minute field.
     */
    public void setMinutes(Number value)
    {
        if (value != null)
            Minutes_.setValue(Integer.valueOf(value.intValue()));
    }

    /** Set the second field.
     */
    public void setSeconds(Number value)
    {
        if (value != null)
            Seconds_.setValue(value.doubleValue());
    }

    /** Override the superclass method and set the new tool tip text in
     *  the entry fields.
     *
     *  @param input The tool tip text to use.
     */
    @Override
    public void setToolTipText(String input)
    {
        // The panel keeps the tip as well, and each child gets it so the tip shows wherever the
        // pointer rests.
        super.setToolTipText(input);
        Hemi_.setToolTipText(input);
        Degrees_.setToolTipText(input);
        DegreeUnits_.setToolTipText(input);
        Minutes_.setToolTipText(input);
        MinuteUnits_.setToolTipText(input);
        Seconds_.setToolTipText(input);
        SecondUnits_.setToolTipText(input);
    }

    /** Set value from decimal degree equivalent.
     */
    public void setValue(Number value)
    {
        if (value != null)
        {
            // Example: -12.51 selects index 1 and works on 12.51: degrees 12, 0.51*60 = 30.6 gives
            // minutes 30, and 0.6*60 gives seconds of about 36, with float rounding left in the
            // seconds. Negative zero is not below 0 and selects index 0.
            double tmp = value.doubleValue();
            if (tmp < 0)
            {
                Hemi_.setSelectedIndex(1);
                tmp = -tmp;
            }
            else
            {
                Hemi_.setSelectedIndex(0);
            }
            setDegrees((int)tmp);
            tmp -= (int)tmp;
            tmp *= 60;
            setMinutes((int)tmp);
            tmp -= (int)tmp;
            tmp *= 60;
            setSeconds(tmp);
        }
    }

    /**
     * Combo box entries; getValue and setValue treat index 0 as the positive hemisphere and index
     * 1 as the negative one, so setValue needs at least two names.
     */
    private String[] HemiNames_;
    /**
     * Replaced by the constructor argument before initComponents hands it to the DegreeField
     * constructor.
     */
    private int DegCol_ = 2;

    private DegreeField Degrees_;
    private GPosLabel DegreeUnits_;
    private GPosLabel MinuteUnits_;
    private MinuteField Minutes_;
    private SecondField Seconds_;
    private JComboBox Hemi_;
    private GPosLabel SecondUnits_;
}
