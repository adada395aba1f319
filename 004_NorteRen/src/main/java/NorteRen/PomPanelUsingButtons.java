package NorteRen;

import GNSS.Ellipsoid;
import GNSS.GRS80;
import GNSS.Gnss;
import GNSS.OpusFile;
import GNSS.RinexFile;
import GNSS.SeasonalMetModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

/**
 * POM panel for single station processing.
 */
public class PomPanelUsingButtons extends JPanel
{
    /**
     * Fields of the POM panel.
     */
    public enum FIELD
    {
        ANTENNA,
        FILE,
        FILE_NAME,
        /**
         * INTERVAL is read-only, like START_TIME and STOP_TIME: it is taken from the RINEX file,
         * and set() ignores it.
         */
        INTERVAL,
        /**
         * LINK is set-only: set() stores a PomPanel link, and get() returns null.
         */
        LINK,
        MONUMENT_FRAME,
        MONUMENT_X,
        MONUMENT_Y,
        MONUMENT_Z,
        OFFSET_1,
        OFFSET_2,
        OFFSET_3,
        OFFSET_TYPE, // cannot be set
        PRESSURE,
        RELATIVE_HUMIDITY,
        START_TIME,
        /**
         * Neither get() nor set() handles the two time-frame fields: get returns null and set
         * ignores them.
         */
        START_TIME_FRAME,
        STOP_TIME,
        STOP_TIME_FRAME,
        TEMPERATURE,
    }
    
    /**
     * Void constructor.
     */
    public PomPanelUsingButtons()
    {
        // With no parent frame, labels keep their English text, no "WORK" path is synced, and the
        // banner uses the swapped panel colours from the field initialisers.
        initComponents();
    }

    /**
     * Constructor specifying an alternative title.
     * 
     * @param title      The panel title
     */
    public PomPanelUsingButtons(String title)
    {
        initComponents();
        setTitle(title);
        // The base title is kept apart from Title_ so that a RINEX marker name is appended to this
        // base text.
        InitialTitle_ = title;
    }

    /**
     * Constructor providing a link to the GPosFrame frame.
     * 
     * Background/foreground colors are set to match the frame logo.
     * 
     * @param parent    The GPosFrame frame
     */
    public PomPanelUsingButtons(GPosFrame parent)
    {
        // This must precede initComponents, which passes Parent_ to the file name field and reads
        // it for translated text.
        Parent_ = parent;
        // Initialize the GNSS Position Processor blue background
        BannerBackground_ = GPosParent.GPosBlue;
        // Initialize the GNSS Position Processor silver foreground
        BannerForeground_ = GPosParent.GPosSilver;
        // Initialize everything else
        initComponents();
    }
    
    /**
     * Constructor specifying an alternative title and providing a link to
     * the GPosFrame frame.
     * 
     * Background/foreground colors are set to match the frame logo.
     * 
     * @param parent    The GPosFrame frame
     * @param title     The panel title
     */
    public PomPanelUsingButtons(GPosFrame parent, String title)
    {
        // These first, because initComponents() accesses them...
        Parent_ = parent;
        InitialTitle_ = title;
        // Initialize the GNSS Position Processor blue background
        BannerBackground_ = GPosParent.GPosBlue;
        // Initialize the GNSS Position Processor silver foreground
        BannerForeground_ = GPosParent.GPosSilver;
        // Initialize everything else
        initComponents();
        // Now set the title
        setTitle(title);
    }
    
    /**
     * Initialize the components.
     */
    private void initComponents()
    {// BEGIN initComponents()
        // BEGIN central code

        BannerPanel_ = new JPanel();
        Title_ = new JLabel();
        ButtonPanel_ = new JPanel();
        InitFromRinex_ = new JLabel(); // initialize m/b in language-neutral format
        InitFromSinex_ = new JLabel(); // initialize m/b in language-neutral format
        InitFromOpus_ = new JLabel(); // initialize m/b in language-neutral format
        jPanel1 = new JPanel();
        ObsFileNameLabel_ = new JLabel();
        // Parent_ is null here in the two constructors without a frame.
        ObsFileNameField_ = new SpecialFileNameField(Parent_);
        ObsFileNameField_.setMustExistFlag(true);
        ObsFileNameField_.setEmptyIsOkFlag(false);
        // "WORK" is the same key SpecialFileNameField writes back and selectOpusFile reads.
        ObsFileNameField_.setDirTag("WORK");
        AntIdLabel_ = new JLabel();
        AntIdEntry_ = new AntennaComboBox();
        jPanel2 = new JPanel();
        MonButton_ = new JLabel(); // initialize in language-neutral format
        MonType_ = new JComboBox();
        Mon1Label_ = new JLabel();
        // h and d are parallel: d[k] is the step in meters named by h[k], so both must keep the
        // same length. All seven length spinners share them.
        String h[] = {"meters",       "decimeters",   "centimeters",  "millimeters"};
        Double d[] = {         1.0,            0.1,           0.01,           0.001};
        // This is the initial X in meters, as for Y and Z below. Until a file or report replaces
        // them, a met model run converts these values to latitude and height.
        MonXField_ = new UnitsPopupSpinner(1115064.1336, 0.001, "m");
        MonXField_.setFormat("0.0000");
        MonXField_.setColumns(14);
        MonXField_.setSteps(h, d);
        LatField_ = new LatEntryPanel();
        Mon2Label_ = new JLabel();
        MonYField_ = new UnitsPopupSpinner(-4843968.4793, 0.001, "m");
        MonYField_.setFormat("0.0000");
        MonYField_.setColumns(14);
        MonYField_.setSteps(h, d);
        LonField_ = new LonEntryPanel();
        Mon3Label_ = new JLabel();
        MonZField_ = new UnitsPopupSpinner(3983266.0464, 0.001, "m");
        MonZField_.setFormat("0.0000");
        MonZField_.setColumns(14);
        MonZField_.setSteps(h, d);
        HgtField_ = new UnitsPopupSpinner( 0.0, 0.001, "m");
        HgtField_.setFormat("0.0000");
        HgtField_.setColumns(10);
        HgtField_.setSteps(h, d);
        OffLabel_ = new JLabel(); // initialize in language-neutral format
        Off1Label_ = new JLabel(); // initialize in language-neutral format
        Off1Field_ = new UnitsPopupSpinner(0.0, 0.001, "m");
        Off1Field_.setFormat("0.0000");
        Off1Field_.setColumns(10);
        Off1Field_.setSteps(h, d);
        Off2Label_ = new JLabel(); // initialize in language-neutral format
        Off2Field_ = new UnitsPopupSpinner(0.0, 0.001, "m");
        Off2Field_.setFormat("0.0000");
        Off2Field_.setColumns(10);
        Off2Field_.setSteps(h, d);
        Off3Label_ = new JLabel(); // initialize in language-neutral format
        Off3Field_ = new UnitsPopupSpinner(0.0, 0.001, "m");
        Off3Field_.setFormat("0.0000");
        Off3Field_.setColumns(10);
        Off3Field_.setSteps(h, d);
        MetLabel_ = new JLabel(); // initialize in language-neutral format
        MetModel_ = new JButton(); // initialize in language-neutral format
        Met1Label_ = new JLabel();
        // j serves all three met spinners, paired with i, k and l, so each label array must stay
        // one entry long to match it.
        String i[] = {"tenths of a degree C"};
        Double j[] = {0.1};
        // -273.15 is absolute zero in degrees Celsius.
        Met1Field_ = new UnitsPopupSpinner(22.1444, -273.15, null, 0.1,
            "<html><font size=+1>&#176;</font>C</html>");
        Met1Field_.setFormat("0.0");
        Met1Field_.setColumns(6);
        Met1Field_.setSteps(i, j);
        Met2Label_ = new JLabel();
        String k[] = {"tenths of a millibar"};
        Met2Field_ = new UnitsPopupSpinner(996.0965, 0.0, null, 0.1, "mbar");
        Met2Field_.setFormat("0.0");
        Met2Field_.setColumns(6);
        Met2Field_.setSteps(k, j);
        Met3Label_ = new JLabel();
        String l[] = {"tenths of a percent"};
        // Relative humidity is held in percent, 0.0 to 100.0. setValuesFromMetModel multiplies the
        // model value by 100.0 before storing it, so 0.45 becomes 45.0.
        Met3Field_ = new UnitsPopupSpinner(50.0, 0.0, 100.0, 0.1, "%");
        Met3Field_.setFormat("0.0");
        Met3Field_.setColumns(6);
        Met3Field_.setSteps(l, j);

        //------------------------------------------------------------------------------
        //
        // setup this panel
        //
        //------------------------------------------------------------------------------

        setLayout(new GridBagLayout());
        setFocusable(false);

        //------------------------------------------------------------------------------
        //
        // setup the Banner panel
        //
        //------------------------------------------------------------------------------

        BannerPanel_.setLayout(new GridBagLayout());
        // The banner colours are read here, so constructors must set them before calling
        // initComponents.
        BannerPanel_.setBackground(BannerBackground_);
        BannerPanel_.setForeground(BannerForeground_);

        Title_.setBackground(BannerPanel_.getBackground());
        Title_.setForeground(BannerPanel_.getForeground());
        // The constructors that take a title replace this text through setTitle.
        Title_.setText(" STATION ");
        Title_.setFocusable(false);
        // 0 is SwingConstants.CENTER.
        Title_.setHorizontalTextPosition(0);
        Title_.setOpaque(true);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        BannerPanel_.add(Title_, gridBagConstraints);

        // The layout is one row with as many columns as labels and 1-pixel gaps;
        // addInitializationButton appends further columns on the right.
        ButtonPanel_.setLayout(new GridLayout(1, 0, 1, 0));

        // This background shows only in the 1-pixel gaps between the source labels.
        ButtonPanel_.setBackground(UIManager.getDefaults().getColor("Panel.foreground"));
        ButtonPanel_.setForeground(UIManager.getDefaults().getColor("Panel.background"));

        InitFromRinex_.setBackground(UIManager.getDefaults().getColor("Panel.foreground"));
        InitFromRinex_.setForeground(UIManager.getDefaults().getColor("Panel.background"));
        InitFromRinex_.setHorizontalAlignment(SwingConstants.CENTER);
        InitFromRinex_.setText(" RINEX ");
        InitFromRinex_.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        // Only RINEX starts disabled; doOnSettingFileName enables it once a valid observation file
        // is entered.
        InitFromRinex_.setEnabled(false);
        InitFromRinex_.setOpaque(true);
        // These replace the two UIManager colours above, and setInitSource swaps them to mark the
        // selected source.
        InitFromRinex_.setForeground(BannerForeground_);
        InitFromRinex_.setBackground(BannerBackground_);
        // A JLabel acts as the button, so a mouse release rather than an action event triggers
        // loading. All three labels share one handler that tells them apart by identity.
        InitFromRinex_.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                InitButtonsMouseReleased(evt);
            }
        });
        ButtonPanel_.add(InitFromRinex_);

        InitFromSinex_.setBackground(UIManager.getDefaults().getColor("Panel.foreground"));
        InitFromSinex_.setForeground(UIManager.getDefaults().getColor("Panel.background"));
        InitFromSinex_.setHorizontalAlignment(SwingConstants.CENTER);
        InitFromSinex_.setText(" SINEX ");
        InitFromSinex_.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        InitFromSinex_.setOpaque(true);
        InitFromSinex_.setForeground(BannerForeground_);
        InitFromSinex_.setBackground(BannerBackground_);
        InitFromSinex_.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                InitButtonsMouseReleased(evt);
            }
        });
        ButtonPanel_.add(InitFromSinex_);

        InitFromOpus_.setBackground(UIManager.getDefaults().getColor("Panel.foreground"));
        InitFromOpus_.setForeground(UIManager.getDefaults().getColor("Panel.background"));
        InitFromOpus_.setHorizontalAlignment(SwingConstants.CENTER);
        InitFromOpus_.setText(" OPUS ");
        InitFromOpus_.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        InitFromOpus_.setOpaque(true);
        InitFromOpus_.setForeground(BannerForeground_);
        InitFromOpus_.setBackground(BannerBackground_);
        InitFromOpus_.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                InitButtonsMouseReleased(evt);
            }
        });
        ButtonPanel_.add(InitFromOpus_);

        gridBagConstraints = new GridBagConstraints();
        // With no gridx, RELATIVE places the button row to the right of the title, which takes the
        // extra width.
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        BannerPanel_.add(ButtonPanel_, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(BannerPanel_, gridBagConstraints);

        //------------------------------------------------------------------------------
        //
        // first section here
        //
        //------------------------------------------------------------------------------

        jPanel1.setLayout(new GridBagLayout());

        //------------------------------------
        //
        // RinexFileEntryPanel
        //
        //------------------------------------

        ObsFileNameLabel_.setLabelFor(ObsFileNameField_);
        ObsFileNameField_.setToolTipText("Enter the RINEX observation (\"o\") file name.");
        ObsFileNameField_.setBackgroundToError();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(ObsFileNameField_, gridBagConstraints);

        // set language-neutral and/or translated text
        ObsFileNameLabel_.setText(i18nString("ObsFileNameLabel", "RINEX Obs File:")); // NOI18N

        ObsFileNameLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(ObsFileNameLabel_, gridBagConstraints);

        //------------------------------------
        //
        // AntennaComboBox
        //
        //------------------------------------

        AntIdLabel_.setLabelFor(AntIdEntry_);
        AntIdEntry_.setToolTipText("Enter a standard IGS antenna ID.");
        // This keeps the combo box from collapsing when the row is narrower than its preferred
        // size.
        AntIdEntry_.setMinimumSize(new Dimension(170, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(AntIdEntry_, gridBagConstraints);

        // set language-neutral and/or translated text
        AntIdLabel_.setText(i18nString("AntIdLabel", "Antenna:")); // NOI18N

        AntIdLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(AntIdLabel_, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // jPanel1 is row 1 of this panel: the banner is row 0, and the monument, offset and met
        // block is row 2.
        add(jPanel1, gridBagConstraints);

        //------------------------------------------------------------------------------
        //
        // second section here
        //
        //------------------------------------------------------------------------------

        jPanel2.setLayout(new GridBagLayout());

        //------------------------------------
        //
        // Monument
        //
        //------------------------------------

        // set language-neutral and/or translated text
        MonButton_.setText(i18nString("MonLabel", "Monument:")); // NOI18N

        MonButton_.setHorizontalTextPosition(SwingConstants.LEADING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonButton_, gridBagConstraints);

        // Each item's text is COORDINATE.toString(), and get() and set() convert through that
        // text, so the items and the enum must stay in step.
        MonType_.removeAllItems();
        for (Gnss.COORDINATE crd : Gnss.COORDINATE.values())
           MonType_.addItem(crd.toString());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonType_, gridBagConstraints);

        MonXField_.setToolTipText("<html>Monument X coordinate in meters.<br>" +
                "Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The value columns 3, 5 and 7 each take a third of any extra width; their labels sit in
        // columns 2, 4 and 6, anchored east.
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonXField_, gridBagConstraints);

        LatField_.setToolTipText("<html>Monument latitude in degrees, minutes, seconds.");
        Mon1Label_.setText("X");
        Mon1Label_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon1Label_, gridBagConstraints);

        MonYField_.setToolTipText("<html>Monument Y coordinate in meters.<br>" +
                "Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonYField_, gridBagConstraints);

        LonField_.setToolTipText("<html>Monument longitude in degrees, minutes, seconds.");
        Mon2Label_.setText("Y");
        Mon2Label_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon2Label_, gridBagConstraints);

        MonZField_.setToolTipText("<html>Monument Z coordinate in meters.<br>" +
                "Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonZField_, gridBagConstraints);

        HgtField_.setToolTipText("<html>Monument ellipsoidal height in meters.<br>" +
                "Right-click on the field to set the step size.</html>");
        Mon3Label_.setText("Z");
        Mon3Label_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon3Label_, gridBagConstraints);

        //------------------------------------
        //
        // Offset
        //
        //------------------------------------

        // set language-neutral and/or translated text
        OffLabel_.setText(i18nString("OffLabel", "Mon \u2192 ARP:")); // NOI18N

        OffLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(OffLabel_, gridBagConstraints);

        Off1Field_.setToolTipText("<html>North offset in meters.<br>" +
                "Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        // NONE keeps the offset and met spinners at their column width while the monument fields
        // stretch.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Off1Field_, gridBagConstraints);

        Off1Label_.setText("H");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Off1Label_, gridBagConstraints);

        Off2Field_.setToolTipText("<html>East offset in meters.<br>" +
                "Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Off2Field_, gridBagConstraints);

        Off2Label_.setText("E");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Off2Label_, gridBagConstraints);

        Off3Field_.setToolTipText("<html>Up offset in meters.<br>" +
                "Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Off3Field_, gridBagConstraints);

        Off3Label_.setText("N");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Off3Label_, gridBagConstraints);

        //------------------------------------
        //
        // surface met
        //
        //------------------------------------

        // set language-neutral and/or translated text
        MetLabel_.setText(i18nString("MetLabel", "Surface Met:")); // NOI18N

        MetLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MetLabel_, gridBagConstraints);

        // set language-neutral and/or translated text
        MetModel_.setText(i18nString("MetModelLabel", "Model")); // NOI18N

        MetModel_.setToolTipText(i18nString("MetModelToolTip", "Apply a surface meteorological model.")); // NOI18N

        MetModel_.setMargin(new Insets(2, 2, 2, 2));
        // This takes the same path as the OPUS load: applyMetModel may ask whether to use the
        // current time.
        MetModel_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                MetModel_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MetModel_, gridBagConstraints);

        Met1Field_.setToolTipText("Air temperature in degrees Celsius.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Met1Field_, gridBagConstraints);

        Met1Label_.setText("T");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Met1Label_, gridBagConstraints);

        Met2Field_.setToolTipText("Barometric pressure in millibars.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Met2Field_, gridBagConstraints);

        Met2Label_.setText("P");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Met2Label_, gridBagConstraints);

        Met3Field_.setToolTipText("Relative humidity as a percent of saturation.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Met3Field_, gridBagConstraints);

        Met3Label_.setText("RH");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Met3Label_, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weighty 1.0 with a NORTHWEST anchor puts any extra height below the form, keeping it at
        // the top.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel2, gridBagConstraints);

        // END central code
    }// END initComponents()

    //------------------------------------------------------------------------------
    //
    // event handlers
    //
    //------------------------------------------------------------------------------

    private void MetModel_ActionPerformed(ActionEvent evt)
        {// BEGIN MetModel_ActionPerformed(ActionEvent)
        applyMetModel();
        }// END MetModel_ActionPerformed(ActionEvent)

    /**
     * Adds an existing button to the initialization button panel.
     *
     * @param button    The button to add
     * @param enabled   Boolean enabled flag
     *
     * @return The added button.
     */
    protected JLabel addInitializationButton(JLabel button, boolean enabled)
        {// BEGIN addInitializationButton(JLabel, boolean)
        // Unlike the String overload, this attaches no mouse listener; the caller wires the
        // label's behaviour.
        ButtonPanel_.add(button);
        button.setEnabled(enabled);
        return button;
        }// END addInitializationButton(JLabel, boolean)

    /**
     * Creates a new button and adds it to the initialization button panel.
     *
     * @param text      Button text
     * @param enabled   Boolean enabled flag
     *
     * @return The new button.
     */
    protected JLabel addInitializationButton(String text, boolean enabled)
        {// BEGIN addInitializationButton(String, boolean)
        // makeButton routes releases to InitButtonsMouseReleased, which acts only on the three
        // built-in labels. A subclass adding buttons this way must override that handler.
        JLabel button = makeButton(text, enabled);
        ButtonPanel_.add(button);
        return button;
        }// END addInitializationButton(String, boolean)

    protected void InitButtonsMouseReleased(MouseEvent evt)
    {// BEGIN InitButtonsMouseReleased(MouseEvent)
        // Only JLabel source buttons register this handler, so the cast holds. Labels other than
        // the three built-in ones fall through every branch and do nothing here.
        JLabel item = (JLabel) evt.getSource();
        if (item == InitFromRinex_)
            {
            String message = applyValuesFromRinexHeader();
            if (message.length() > 0)
                JOptionPane.showMessageDialog(Parent_, message,
                        i18nString("MissingRinexHeaderInfo", "Missing RINEX Header Info"),
                        JOptionPane.WARNING_MESSAGE);
            setInitSource(item);
            }
        else if (item == InitFromSinex_)
            {
                
            }
        else if (item == InitFromOpus_)
            {
            OpusFile previous = OpusFile_;
            selectOpusFile();
            if (OpusFile_ != previous && OpusFile_.getIos() == 0)
                setInitSource(item);
            }
    }// END InitButtonsMouseReleased(MouseEvent)

    //------------------------------------------------------------------------------
    //
    // public protected private methods
    //
    //------------------------------------------------------------------------------

    /**
     * Applies a surface meteorological model to the existing monument coordinates.
     *
     */
    private void applyMetModel()
        {// BEGIN applyMetModel()

        // if we think that the default first-time is okay...
        boolean ok_to_use_default = false;

        // starting with a current time...
        Date date = new Date();

        // make sure an observation file exists...
        if (ObsFileNameField_.isOk())
           {
           // read the first-time of observation record from the file
           RinexFile file = ObsFileNameField_.getRinexFile();
           // With a first-observation time, the model uses that epoch without asking.
           // ok_to_use_default is then true as well, so it only means "go ahead".
           if (file.has("TIME_OF_FIRST_OBS"))
              {
              // yes, we can use it...
              ok_to_use_default = true;
              // This replaces the clock time set above. When the record is absent, date keeps the
              // clock time.
              date = (Date) file.get("TIME_OF_FIRST_OBS");
              }
           else
              { // else ask the user about using the default first-time...
              // Closing the dialog returns CLOSED_OPTION, which counts as No and leaves the met
              // fields unchanged.
              int n = JOptionPane.showConfirmDialog(this,
                  i18nString("RinexTOFWarning", "The RINEX file did not contain a \"TIME OF FIRST OBS\" record.\n") +
                  i18nString("UseCurrentTime", "Use the current time?"),
                  i18nString("ApplyMetModel", "Apply Met Model"), JOptionPane.YES_NO_OPTION,
                  JOptionPane.ERROR_MESSAGE);
              if (n == JOptionPane.YES_OPTION)
                 { // then even though the default first-time is not available...
                 ok_to_use_default = true;
                 }
              }
           }
        else
           { // else an observation file was not entered...
           // ask the user what to do...
           int n = JOptionPane.showConfirmDialog(this,
               i18nString("RinexNotEntered", "A RINEX obs file has not been entered.\n") +
               i18nString("UseCurrentTime", "Use the current time?"),
               i18nString("ApplyMetModel", "Apply Met Model"), JOptionPane.YES_NO_OPTION,
               JOptionPane.WARNING_MESSAGE);
           if (n == JOptionPane.YES_OPTION)
              { // then use the current time...
              ok_to_use_default = true;
              }
           }
           
        // now finally, using whatever first-time...
        if (ok_to_use_default)
           {
           // The model runs only with a first-observation time or the user's Yes. Otherwise
           // temperature, pressure and humidity keep their values.
           setValuesFromMetModel(date);
           }

        }// END applyMetModel()
    
    /**
     * Gets values from the existing RINEX observation file's header record
     * and uses the values to initialize the POM form.
     *
     * @return String message listing the missing header records, or an
     *         empty string when all values were set
     */
    protected String applyValuesFromRinexHeader()
        {// BEGIN applyValuesFromRinexHeader()

        // An unusable file returns the empty string without touching any field. A complete header
        // gives the same result, so callers cannot tell the two apart by the return value.
        if (ObsFileNameField_.isOk())
            {
            // get the header record from the o-file
            setInitSource(InitFromRinex_);
            // Each record is applied on its own. A missing record only clears values_are_set and
            // extends the message, so a partial header still updates the fields it has.
            boolean values_are_set = true;
            String message = i18nString("RinexDidNotContain", "The RINEX obs file did not contain:");
            RinexFile file = ObsFileNameField_.getRinexFile();

            // get an antenna type
            if (file.has("ANT_TYPE"))
               {
               if (((String) file.get("ANT_TYPE")).trim().length() > 0)
                   {
                   set(FIELD.ANTENNA, (String) file.get("ANT_TYPE"));
                   }
               else
                  {
                  values_are_set = false;
                  message += ("\n  " + i18nString("AnAntennaType", "an antenna type"));
                  }
               }
            else
               {
                values_are_set = false;
                message += "\n  \"ANT # / TYPE\"";
               }

            // get monument coordinates
            if (file.has("APP_POS_X"))
               {
               // assume WGS84g1150 for coordinates
               set(FIELD.MONUMENT_FRAME, Gnss.COORDINATE.WGS84G1150);
               set(FIELD.MONUMENT_X, ((Double) file.get("APP_POS_X")));
               set(FIELD.MONUMENT_Y, ((Double) file.get("APP_POS_Y")));
               set(FIELD.MONUMENT_Z, ((Double) file.get("APP_POS_Z")));
               }
            else
               {
               // This runs only when APP_POS_X is absent. Its presence alone is taken to mean Y
               // and Z exist too, and the frame is forced to WGS84G1150 whatever the file says.
               values_are_set = false;
               message += ("\n  \"APPROX POSITION XYZ\"");
               }

            // ANT_DEL_E alone gates reading all three deltas. They go in H, E, N order into
            // OFFSET_1, OFFSET_2 and OFFSET_3, the order get(OFFSET_TYPE) reports as HEN.
            if (file.has("ANT_DEL_E"))
               {
               set(FIELD.OFFSET_1, (Double) file.get("ANT_DEL_H"));
               set(FIELD.OFFSET_2, (Double) file.get("ANT_DEL_E"));
               set(FIELD.OFFSET_3, (Double) file.get("ANT_DEL_N"));
               }
            else
               {
               values_are_set = false;
               message += ("\n  \"ANTENNA: DELTA H/E/N\"");
               }
               
            // The first-observation time is only checked here, not stored. doOnSettingFileName and
            // applyMetModel read it again for the met model.
            if (! file.has("TIME_OF_FIRST_OBS"))
               {
               values_are_set = false;
               message += ("\n  \"TIME OF FIRST OBS\"");
               }

            // try to use the RINEX header marker name as the frame title
            //    when it's not blank...
            if (file.has("MARKER_NAME"))
               {
               // The title is rebuilt from InitialTitle_, so a new marker replaces an earlier one
               // instead of stacking. For example, InitialTitle_ "STATION" and marker " ABCD "
               // give " STATION (ABCD) ". A blank or absent marker leaves the current title,
               // including any earlier marker, as it is.
               String t = ((String) file.get("MARKER_NAME")).trim();
               if (t.length() > 0)
                  {
                  setTitle(InitialTitle_ + " (" + t + ")");
                  }
               }

            if (values_are_set)
               {
               // nothing more to do...
               }
            else
               {
               // The closing line is added only when something was missing, so a complete header
               // returns an empty string below.
               message += ("\n" + i18nString("ValuesNotSet", "The associated values have not been set."));
               }

            if (values_are_set)
                return "";
            else
                return message;
            } // if (ObsFileNameField_.isOk())
            
        return "";
        }// END applyValuesFromRinexHeader()
    
    /**
     * Applies values from an OPUS report file.
     *
     */
    protected void applyValuesFromOpus()
        {// BEGIN applyValuesFromOpus()

        // if the OPUS file was found...
        if (OpusFile_.getIos() == 0)
           {
           // This is reached only when getIos() is 0, the read-succeeded case. The source is
           // marked before any item is checked, so it stays marked even if every item is missing.
           setInitSource(InitFromOpus_);
           boolean values_are_set = true;
           String message = i18nString("OpusDidNotContain", "The OPUS report did not contain:");

           // REF_FRAME must be present, but its value is never read: the frame is always set to
           // ITRF05. has() takes string names while get() takes OpusFile.Fields constants, so both
           // spellings must stay in step.
           if (OpusFile_.has("REF_FRAME") &&
               OpusFile_.has("POS_X") &&
               OpusFile_.has("POS_Y") &&
               OpusFile_.has("POS_Z"))
               {
               set(FIELD.MONUMENT_FRAME, Gnss.COORDINATE.ITRF05);
               set(FIELD.MONUMENT_X, ((Double) OpusFile_.get(OpusFile.Fields.POS_X)));
               set(FIELD.MONUMENT_Y, ((Double) OpusFile_.get(OpusFile.Fields.POS_Y)));
               set(FIELD.MONUMENT_Z, ((Double) OpusFile_.get(OpusFile.Fields.POS_Z)));
               }
            else
               {
               // Coordinates are all-or-nothing. Missing any of the four names leaves the monument
               // fields untouched.
               values_are_set = false;
               message += ("\n  " + i18nString("Coordiantes", "coordinates"));
               }

           if (OpusFile_.has("ANT_TYPE"))
               {
               set(FIELD.ANTENNA, (String) OpusFile_.get(OpusFile.Fields.ANT_TYPE));
               }
           else
               {
               values_are_set = false;
               message += ("\n  " + i18nString("AntennaType", "antenna type"));
               }

           // All three offsets must be present. They are stored in H, E, N order into OFFSET_1 to
           // OFFSET_3, as the RINEX reader does.
           if (OpusFile_.has("ANT_DEL_N") &&
               OpusFile_.has("ANT_DEL_E") &&
               OpusFile_.has("ANT_DEL_H"))
               {
               set(FIELD.OFFSET_1, (Double) OpusFile_.get(OpusFile.Fields.ANT_DEL_H));
               set(FIELD.OFFSET_2, (Double) OpusFile_.get(OpusFile.Fields.ANT_DEL_E));
               set(FIELD.OFFSET_3, (Double) OpusFile_.get(OpusFile.Fields.ANT_DEL_N));
               }
            else
               {
               values_are_set = false;
               message += ("\n  " + i18nString("AntennaOffset", "antenna offset"));
               }

           // Items that were found have already been applied; this dialog only lists what was
           // skipped. The met model then runs in every read-ok case, using the coordinates just
           // set or, if none were found, the previous ones. It may also ask about the
           // first-observation time.
           if (! values_are_set)
              {
              JOptionPane.showMessageDialog(this, message,
                  i18nString("ApplyValuesFromOpus", "Apply Values From OPUS"),
                  JOptionPane.ERROR_MESSAGE);
              }

           // always apply met model
           applyMetModel();

           } // if (OpusFile_.getIos() == 0)
        else
            	{
            	JOptionPane.showMessageDialog(this, OpusFile_.getStatus(),
                i18nString("ApplyValuesFromOpus", "Apply Values From OPUS"),
                JOptionPane.ERROR_MESSAGE);
                }

        }// END applyValuesFromOpus()

    /**
     * Method called by the "event handler" invoked by
     * a subclassed field (below) when its setText()
     * method is called.
     *
     * @param good true if the new name points to a valid file
     */
    public void doOnSettingFileName(boolean good)
        {// BEGIN doOnSettingFileName(boolean)
        // The whole method is skipped while the source labels do not exist yet.
        if (InitFromRinex_ != null)
           if (good)
              {
              // enable source selections
              if (AutoEnableFlag_)
                 {
                 // enable this whole pomPanel
                 setEnabled(true);
                 }
              else
                 {
                 // enable source selections only
                 InitFromRinex_.setEnabled(true);
                 InitFromSinex_.setEnabled(true);
                 InitFromOpus_.setEnabled(true);
                 }

              // configuration variables and previous initialization
              //  control whether the POM panel is filled from
              //  the RINEX header the first time, every time, never...

              // if the user wants to always get the values from the RINEX header...
              //     -or-
              // if the user wants to get the values from the RINEX header only
              // the first time and we have not done that...
              if (InitFromRinexHeaderEveryTime_ ||
                  (InitFromRinexHeaderFirstTime_ && (! Initialized_)))
                 {
                 // The message is empty both when every record was found and when the file is not
                 // usable.
                 String Message = applyValuesFromRinexHeader();
                 if (Message.length() > 0)
                     {
                     JOptionPane.showMessageDialog(Parent_, Message,
                             i18nString("MissingRinexHeaderInfo", "Missing RINEX Header Info"),
                             JOptionPane.WARNING_MESSAGE);
                     }
                 // infer and apply standard met based on the first observation time
                 if (ObsFileNameField_.getRinexFile().has("TIME_OF_FIRST_OBS"))
                    setValuesFromMetModel((Date) ObsFileNameField_.getRinexFile().get("TIME_OF_FIRST_OBS"));
                 else
                    setValuesFromMetModel(new Date());
                 }
              }
           else
              {
              // disable source selections
              if (AutoEnableFlag_)
                 {
                 // disable this whole pomPanel
                 setEnabled(false);
                 // however, the observation file field stays enabled so
                 //    the user can fix a name if necessary.
                 setEnabled("FILE_NAME", true);
                 }
              else
                 {
                 // disable source selections only
                 InitFromRinex_.setEnabled(false);
                 InitFromSinex_.setEnabled(false);
                 InitFromOpus_.setEnabled(false);
                 }
              }

        }// END doOnSettingFileName(boolean)    
    
    /**
     * Returns the value of one field of the panel.
     * 
     * @param field  The field to read
     * 
     * @return The field's value, or null for an unsupported field
     */
    public Object get(FIELD field)
        {// BEGIN get(FIELD)
        
        // This returns null for LINK, START_TIME_FRAME and STOP_TIME_FRAME. FILE, INTERVAL,
        // START_TIME and STOP_TIME go through the RINEX file on each call rather than through a
        // field of this panel.
        if (field == FIELD.FILE)
           {
           return ObsFileNameField_.getRinexFile();
           }
        else if (field == FIELD.FILE_NAME)
           {
           return ObsFileNameField_.getText();
           }
        else if (field == FIELD.ANTENNA)
           {
           return(AntIdEntry_.getText());
           }
        else if (field == FIELD.INTERVAL)
           {
           return ObsFileNameField_.getRinexFile().get("INTERVAL");
           }
        else if (field == FIELD.MONUMENT_FRAME)
           {
           // The frame round-trips through the item text. The selector holds COORDINATE.toString()
           // values, so fromString must accept every toString result.
           return(Gnss.COORDINATE.fromString((String) (MonType_.getSelectedItem())));
           }
        else if (field == FIELD.MONUMENT_X)
           {
           // setValuesFromMetModel casts the monument values to Double.
           return(MonXField_.getValue());
           }
        else if (field == FIELD.MONUMENT_Y)
           {
           return(MonYField_.getValue());
           }
        else if (field == FIELD.MONUMENT_Z)
           {
           return(MonZField_.getValue());
           }
        else if (field == FIELD.OFFSET_1)
           {
           return(Off1Field_.getValue());
           }
        else if (field == FIELD.OFFSET_2)
           {
           return(Off2Field_.getValue());
           }
        else if (field == FIELD.OFFSET_3)
           {
           return(Off3Field_.getValue());
           }
        else if (field == FIELD.OFFSET_TYPE)
           {
           // This is fixed: the offsets are always height, east, north in OFFSET_1 to OFFSET_3,
           // matching how both header readers fill them.
           return Gnss.OFFSET.HEN;
           }
        else if (field == FIELD.PRESSURE)
           {
           return(Met2Field_.getValue());
           }
        else if (field == FIELD.RELATIVE_HUMIDITY)
           {
           return(Met3Field_.getValue());
           }
        else if (field == FIELD.START_TIME)
           {
           // Times come from the file named in the field, not from any value shown on the panel.
           return ObsFileNameField_.getRinexFile().readTimeOfFirstEpoch();
           }
        else if (field == FIELD.STOP_TIME)
           {
           return ObsFileNameField_.getRinexFile().readTimeOfLastEpoch();
           }
        else if (field == FIELD.TEMPERATURE)
           {
           return(Met1Field_.getValue());
           }
        else
           return null;

        }// END get(FIELD)

    /**
     * Get the pointer to the component designating
     * the initialization source, if any.
     *
     * @return       The source tag
     */
    protected JLabel getInitSource()
        {// BEGIN getInitSource()
        return InitSource_;
        }// END getInitSource()

    /**
     * Returns the fully qualified name of the
     * current observation file.
     *
     * @return The observation file's canonical path
     *
     */
    public String getRnxFileName()
        {// BEGIN getRnxFileName()
        return ObsFileNameField_.getRinexFile().getCanonicalPath();
        }// END getRnxFileName()
    
    /**
     * Returns the panel title.
     * 
     * @return The text of the title label shown at the top of the panel
     */
    public String getTitle()
        {// getTitle()
        // The returned text includes the one-space padding added by setTitle.
        return Title_.getText();
        }// END getTitle()
    
    /**
     * Gets the size of the title label.
     * 
     * @return Title_.getPreferredSize(), the preferred size of the title label.
     */
    public Dimension getTitleSize()
       {// getTitleSize()
       return Title_.getPreferredSize();
       }// END getTitleSize()
    
    /**
     * Return true if the observation file exists.
     *
     * @return true if there is an observation file.
     *
     */
    public boolean isOk()
        {// BEGIN isOk()
        return ObsFileNameField_.isOk();
        }// END isOk()
    
    /**
     * Creates a button with handler
     * 
     * @param text      Button text
     * 
     * @param enabled   Boolean enabled flag 
     * 
     * @return Instance of JLabel. 
     */
    protected JLabel makeButton(String text, boolean enabled)
    {// BEGIN makeButton(String text, boolean enabled)
    // The new label gets the same look and handler as the built-in source labels: banner colours,
    // a raised bevel, and releases routed to InitButtonsMouseReleased.
    JLabel button = new JLabel();
    button.setHorizontalAlignment(SwingConstants.CENTER);
    button.setText(text);
    button.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    button.setForeground(BannerForeground_);
    button.setBackground(BannerBackground_);
    button.setOpaque(true);
    button.addMouseListener(new MouseAdapter()
        {// BEGIN addMouseListener(MouseAdapter)
        @Override
        public void mouseReleased(MouseEvent evt)
            {// BEGIN mouseReleased(MouseEvent)
            InitButtonsMouseReleased(evt);
            }// END mouseReleased(MouseEvent)
        });// END addMouseListener(MouseAdapter)
    button.setEnabled(enabled);
    return button;
    }// END makeButton(String text, boolean enabled)
    
    /**
     * Resets the panel by re-reading the previous selection.
     */
    protected void reset()
        {// BEGIN reset()

        // Only the RINEX source is re-applied, from whatever file the field names now, and its
        // missing-record message is dropped.
        if (InitSource_ == InitFromRinex_)
           applyValuesFromRinexHeader();
        else if (InitSource_ == InitFromSinex_)
           ;
        else if (InitSource_ == InitFromOpus_)
           ;

        }// END reset()

    /**
     * Selects an OPUS report file and reads data from that
     * file into the POM panel.
     */
    protected void selectOpusFile()
        {// BEGIN selectOpusFile()

        // instantiate a file chooser and give it the desired header
        JFileChooser chooser;
        // The chooser opens in the folder of the last successfully read OPUS report, else at the
        // parent frame's "WORK" path, else at its own default. A report that failed to read is not
        // used for the folder.
        chooser = new JFileChooser();
        chooser.setDialogTitle(i18nString("SelectOpusReportFile",
            "Select The OPUS Report File"));

        // configure the current path in the dialog...

        // possibility 1: use the last directory choice as this
        //    report's default path, if possible
        if (OpusFile_ != null && OpusFile_.getIos() == 0)
           chooser.setCurrentDirectory(OpusFile_.getFile().getParentFile());
        // possibility 2: use the last path from the parent frame
        else if (Parent_ != null)
           {
           // "WORK" is the key SpecialFileNameField sets from each valid observation file, so the
           // chooser follows the last RINEX file entered.
           String temp = Parent_.getPath("WORK");
           File dir = new File(temp);
           chooser.setCurrentDirectory(dir);
           }
        // possibility 3: use the current working directory as a last resort
           // ...default current working directory

        // now chose a file...
        int option = chooser.showOpenDialog(this);

        // and did we get a file?
        if (option == JFileChooser.APPROVE_OPTION)
           {
           // then instantiate an OpusFile using the selected path
           try
              {
              // A cancelled dialog leaves OpusFile_ and every field as they were. getCanonicalPath
              // may throw IOException, and the catch retries with the absolute path.
              OpusFile_ = new OpusFile(chooser.getSelectedFile().getCanonicalPath());
              }
           catch (IOException ex)
              {
              OpusFile_ = new OpusFile(chooser.getSelectedFile().getAbsolutePath());
              }
            
            // get header and report records into the panel...
            applyValuesFromOpus();

            } // if (option == JFileChooser.APPROVE_OPTION)

        }// END selectOpusFile()
    
    /**
     * Sets the value of one field of the panel.
     *
     * @param field  The field to set
     * @param data   The new value
     *
     */
    public void set(FIELD field, Object data)
        {// BEGIN set(FIELD)
        
        // Fields with no branch here (INTERVAL, START_TIME, STOP_TIME and the two time frames) are
        // ignored silently. Every data branch sets Initialized_, which switches off the first-time
        // header load in doOnSettingFileName.
        if (field == FIELD.FILE)
           {
           try
               {
               // Only File and RinexFile are accepted. Any other value is ignored and leaves
               // Initialized_ unchanged.
               if (data instanceof File)
                  {
                  ObsFileNameField_.setText(((File) data).getCanonicalPath());
                  // setText triggers doOnSettingFileName before Initialized_ is set, as in the
                  // FILE_NAME branch.
                  Initialized_ = true;
                  }
               else if (data instanceof RinexFile)
                  {
                  ObsFileNameField_.setText(((RinexFile) data).getCanonicalPath());
                  Initialized_ = true;
                  }
               }
            catch (IOException ex)
               {
               // getCanonicalPath can throw IOException. getAbsolutePath does not, so it is used
               // as the fallback.
               if (data instanceof File)
                  {
                  ObsFileNameField_.setText(((File) data).getAbsolutePath());
                  Initialized_ = true;
                  }
               else if (data instanceof RinexFile)
                  {
                  ObsFileNameField_.setText(((RinexFile) data).getAbsolutePath());
                  Initialized_ = true;
                  }
               }
           }
        else if (field == FIELD.FILE_NAME)
           {
           // The overridden setText calls doOnSettingFileName, which may load the RINEX header,
           // before Initialized_ is set on the next line. This order lets the first-time header
           // load still run for the first file name; once the flag is set, later first-time loads
           // are blocked.
           ObsFileNameField_.setText((String) data);
           Initialized_ = true;
           }
        else if (field == FIELD.ANTENNA)
           {
           AntIdEntry_.setText((String) data);
           Initialized_ = true;
           }
        else if (field == FIELD.MONUMENT_FRAME)
           {
           // This selects by text. A non-editable JComboBox ignores a value not in its list and
           // keeps the old frame selected.
           MonType_.setSelectedItem(((Gnss.COORDINATE) data).toString());
           Initialized_ = true;
           }
        else if (field == FIELD.MONUMENT_X)
           {
           // data must be a Double; any other type throws ClassCastException. The same holds for
           // every numeric field below.
           MonXField_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.MONUMENT_Y)
           {
           MonYField_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.MONUMENT_Z)
           {
           MonZField_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.OFFSET_1)
           {
           Off1Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.OFFSET_2)
           {
           Off2Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.OFFSET_3)
           {
           Off3Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.OFFSET_TYPE)
           {
           // ignore
           }
        else if (field == FIELD.TEMPERATURE)
           {
           Met1Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.PRESSURE)
           {
           Met2Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.RELATIVE_HUMIDITY)
           {
           Met3Field_.setValue((Double) data);
           Initialized_ = true;
           }
        else if (field == FIELD.LINK)
           {
           // LINK stores the other panel without setting Initialized_, so it does not block a
           // first-time header load. It has the same effect as setLink.
           OtherPomPanel_ = (PomPanel) data;
           }

        }// END set(FIELD)

    /**
     * Sets the list of antennas from which the user may select.
     *
     * @param set  Set of strings to put in the antenna ID field's menu.
     */
    public void setAntennaIdList(Set<String> set)
        {// BEGIN setAntennaIdList(Set)
        AntIdEntry_.createMenus(set);
        }// END setAntennaIdList(Set)

    /**
     * Sets the list of antennas from which the user may select.
     *
     * @param list  array of strings to put in the antenna ID field's menu.
     */
    public void setAntennaIdList(String[] list)
        {// BEGIN setAntennaIdList(String[])

        AntIdEntry_.createMenus(list);

        }// END setAntennaIdList(String[])

    /**
     * Sets the flag that allows this or that form to be enabled
     * automatically when an observation file is entered.
     *
     * @param input false = enable each input source button,
     *              true  = enable the POM Panel
     *
     */
    public void setAutoEnableFlag(boolean input)
        {// BEGIN setAutoEnableFlag(boolean)
        // The flag is read on the next doOnSettingFileName; the current enabled state does not
        // change here.
        AutoEnableFlag_ = input;
        }// END setAutoEnableFlag(boolean)

    /**
     * Overrides the "normal" operation, enabling/disabling
     * all fields when one is enabled or disabled.
     *
     * This is the plain vanilla enable/disable...
     * all fields are included.
     *
     * @param input false = disable all fields
     *              true  = enable all fields
     *
     */
    @Override
    public void setEnabled(boolean input)
        {// BEGIN setEnabled(boolean)

        // JComponent.setEnabled does not cascade to children, so each child is switched below. A
        // component added to the layout must also be listed here.
        super.setEnabled(input);

        // turn the enabled variables on/off also

        // source selections
        InitFromRinex_.setEnabled(input);
        InitFromSinex_.setEnabled(input);
        InitFromOpus_.setEnabled(input);

        // observation file
        ObsFileNameLabel_.setEnabled(input);
        // This disables the file field too; doOnSettingFileName re-enables it right after when it
        // turns the panel off.
        ObsFileNameField_.setEnabled(input);

        // antenna initialization
        AntIdLabel_.setEnabled(input);
        AntIdEntry_.setEnabled(input);

        // mon. initialization
        LatField_.setEnabled(input);
        LonField_.setEnabled(input);
        HgtField_.setEnabled(input);

        // off. initialization
        OffLabel_.setEnabled(input);

        // met. initialization
        MetLabel_.setEnabled(input);
        MetModel_.setEnabled(input);

        // monument
        MonButton_.setEnabled(input);
        MonType_.setEnabled(input);
        Mon1Label_.setEnabled(input);
        MonXField_.setEnabled(input);
        Mon2Label_.setEnabled(input);
        MonYField_.setEnabled(input);
        Mon3Label_.setEnabled(input);
        MonZField_.setEnabled(input);

        // offset
        Off1Label_.setEnabled(input);
        Off1Field_.setEnabled(input);
        Off2Label_.setEnabled(input);
        Off2Field_.setEnabled(input);
        Off3Label_.setEnabled(input);
        Off3Field_.setEnabled(input);

        // met.rec values
        Met1Label_.setEnabled(input);
        Met1Field_.setEnabled(input);
        Met2Label_.setEnabled(input);
        Met2Field_.setEnabled(input);
        Met3Label_.setEnabled(input);
        Met3Field_.setEnabled(input);

        }// END setEnabled(boolean)

    /**
     * Enable/disable a specific subset of the fields.
     *
     * @param field  name of the component to enable or disable
     * @param input  false = disable, true  = enable
     *
     */
    public void setEnabled(String field, boolean input)
        {// BEGIN setEnabled(String, boolean)
        // Keys must match exactly, case included; an unknown key does nothing.
        if (field.equals("INIT_RINEX"))
            InitFromRinex_.setEnabled(input);
        else if (field.equals("INIT_SINEX"))
            InitFromSinex_.setEnabled(input);
        else if (field.equals("INIT_OPUS"))
            InitFromOpus_.setEnabled(input);
        else if (field.equals("FILE_NAME"))
            {
            ObsFileNameLabel_.setEnabled(input);
            ObsFileNameField_.setEnabled(input);
            }
        else if (field.equals("ANT_TYPE"))
            {
            AntIdLabel_.setEnabled(input);
            AntIdEntry_.setEnabled(input);
            }
        else if (field.equals("POS_TYPE"))
            MonType_.setEnabled(input);
        else if (field.equals("POS_X"))
            {
            Mon1Label_.setEnabled(input);
            MonXField_.setEnabled(input);
            }
        else if (field.equals("POS_Y"))
            {
            Mon2Label_.setEnabled(input);
            MonYField_.setEnabled(input);
            }
        else if (field.equals("POS_Z"))
            {
            Mon3Label_.setEnabled(input);
            MonZField_.setEnabled(input);
            }
        else if (field.equals("ANT_DEL_H"))
            {
            Off1Label_.setEnabled(input);
            Off1Field_.setEnabled(input);
            }
        else if (field.equals("ANT_DEL_E"))
            {
            Off2Label_.setEnabled(input);
            Off2Field_.setEnabled(input);
            }
        else if (field.equals("ANT_DEL_N"))
            {
            Off3Label_.setEnabled(input);
            Off3Field_.setEnabled(input);
            }
        else if (field.equals("MET_T"))
            {
            Met1Label_.setEnabled(input);
            Met1Field_.setEnabled(input);
            }
        else if (field.equals("MET_P"))
            {
            Met2Label_.setEnabled(input);
            Met2Field_.setEnabled(input);
            }
        else if (field.equals("MET_RH"))
            {
            Met3Label_.setEnabled(input);
            Met3Field_.setEnabled(input);
            }

        }// END setEnabled(String, boolean)

    /**
     * Sets the flag that controls init from the RINEX header every time
     * an observation file is entered.
     *
     * @param input true = init every time
     *
     */
    public void setInitFromRinexHeaderEveryTime(boolean input)
        {// BEGIN setInitFromRinexHeaderEveryTime(boolean)
        InitFromRinexHeaderEveryTime_ = input;
        }// END setInitFromRinexHeaderEveryTime(boolean)

    /**
     * Sets the flag that controls init from the RINEX header only
     * while the panel has not been initialized.
     *
     * @param input true = init first time only
     *
     */
    public void setInitFromRinexHeaderFirstTime(boolean input)
        {// BEGIN setInitFromRinexHeaderFirstTime(boolean)
        InitFromRinexHeaderFirstTime_ = input;
        }// END setInitFromRinexHeaderFirstTime(boolean)

    /**
     * Controls the button used as the initialization source.
     * The new source button has its colors reversed and
     * the previous source button is restored to normal colors.
     *
     * @param item Which initialization source
     *
     */
    protected void setInitSource(JLabel item)
        {// BEGIN setInitSource(JLabel)

        // only if the item is a different initialization source...
        if (item == InitSource_)
            return;

        // change the old color back to normal...
        if (InitSource_ != null)
            {
            // "lift" the old source button
            InitSource_.setBackground(BannerBackground_);
            // The previous source goes back to the banner colors before the new one is marked.
            InitSource_.setForeground(BannerForeground_);
            }

        // select (color) the new source button
        item.setBackground(BannerForeground_);
        // The marked source shows the banner colors swapped. item must not be null, so the mark
        // can move between labels but is never cleared here.
        item.setForeground(BannerBackground_);
        
        // and that's the new init source
        InitSource_ = item;

        }// END setInitSource(JLabel)

    /**
     * Sets the longitude display format.
     *
     * 0 = (AUTO_LON) auto (displays both East (+) and West (-) longitude)
     * 1 = (EAST_LON) forces, displays only East (+) longitude
     *-1 = (WEST_LON) forces, displays only West (-) longitude
     *
     * @param input  New display format.
     *
     */
    public void setLonDisplay(int input)
        {// setLonDisplay(int)
        LonDisplay_ = input;
        }// END setLonDisplay(int)
    
    /**
     * Sets the link to the other station's POM panel.
     *
     * @param other  Other POM panel
     *
     */
    public void setLink(PomPanel other)
        {// setLink(PomPanel)
        OtherPomPanel_ = other;
        }// END setLink(PomPanel)
    
    /**
     * Sets the title of this panel.
     * 
     * @param input    The desired title.
     */
    public void setTitle(String input)
        {// BEGIN setTitle(String)
            // input must not be null. Trimming and then padding with one space on each side means
            // setTitle(getTitle()) leaves the text unchanged; for example, "  Rover " becomes "
            // Rover ".
            Title_.setText(" " + input.trim() + " ");
        }// END setTitle(String)
    
    /**
     * Sets the title label's size.
     * 
     * @param size    The desired size.
     */
    public void setTitleSize(Dimension size)
        {// setTitleSize(Dimension)
        // Only the current size is set. GridBagLayout sizes from the preferred and minimum sizes,
        // so the next layout can undo this; the int overload sets those as well.
        Title_.setSize(size);
        }// END setTitleSize(Dimension)

    /**
     * Sets the title label's size.
     * 
     * @param width    The desired label width.
     * 
     * @param height   The desired label height.
     */
    public void setTitleSize(int width, int height)
        {// setTitleSize(int, int)
        Title_.setSize(width, height);
        Title_.setPreferredSize(new Dimension(width, height));
        Title_.setMinimumSize(new Dimension(width, height));
        }// END setTitleSize(int, int)
    
    /**
     * Computes the Met data.
     *
     */
    private void setValuesFromMetModel(Date epoch)
        {// BEGIN setValuesFromMetModel(Date)

        // get the latitude and ellipsoidal height for the model
        Double[] plh = Ellipsoid_.toPlh((Double) get(FIELD.MONUMENT_X),
                                        (Double) get(FIELD.MONUMENT_Y),
                                        (Double) get(FIELD.MONUMENT_Z));
        // and put the model values in the met-rec fields
        set(FIELD.PRESSURE, SeasonalMetModel.getP(epoch, plh[0], plh[2]));
        set(FIELD.RELATIVE_HUMIDITY, 100.0 * SeasonalMetModel.getRH(epoch, plh[0], plh[2]));
        set(FIELD.TEMPERATURE, SeasonalMetModel.getT(epoch, plh[0], plh[2]));

        }// END setValuesFromMetModel(Date)

    //------------------------------------------------------------------------------
    //
    // subclassed file name entry field
    //
    //------------------------------------------------------------------------------

    public class SpecialFileNameField extends RinexObsFileNameField
        {// BEGIN SpecialFileNameField extends RinexObsFileNameField
        /**
         * Inits everything by invoking the superclass constructor.
         *
         * @param parent Reference to parent frame
         *               (used to get a path)
         */
        public SpecialFileNameField(GPosFrame parent)
            {
            // The class is inner, not static, so its setText can reach Parent_ and
            // doOnSettingFileName. It is constructed inside initComponents, so Parent_ must
            // already be assigned.
            super(parent);
            }// END SpecialFileNameField(GPosFrame)

        /**
         * Invokes the superclass method and then
         * sets the parent frame's path
         * according to this file.
         *
         * @param file Object containing the new
         *             name to be set
         */
        @Override
        public void setText(File file)
            {// BEGIN setText(File)
            // The superclass update comes first so that isOk() below reflects the new name.
            super.setText(file);
            // The "WORK" path is updated only for a valid file and a non-null parent.
            // doOnSettingFileName runs for both outcomes, so a bad name disables the panel.
            if (this.isOk() && (Parent_ != null))
                {
                // resync observation path
                Parent_.setPath("WORK", super.getRinexFile().getCanonicalPath());
                }

            // invoke parent method to enable/disable panel and apply values...
            doOnSettingFileName(this.isOk());

            }// END setText(File)
            
        /**
         * Invokes the superclass method and then
         * sets the parent frame's path
         * according to this file.
         *
         * @param  input String containing the new
         *               name to be set
         */
        @Override
        public void setText(String input)
            {// BEGIN setText(String)
            // This follows the same order as setText(File): update the name, resync "WORK" only
            // for a valid file, then call doOnSettingFileName.
            super.setText(input);
            if (isOk() && Parent_ != null)
                Parent_.setPath("WORK", super.getRinexFile().getCanonicalPath());

            // invoke parent method to enable/disable panel and do initialization...
            doOnSettingFileName(isOk());
            }// END setText(String)

        }// END SpecialFileNameField extends RinexObsFileNameField

    /**
     * A shortcut to internationalization.
     * @param name The name of the object whose text to retrieve.
     * @param alt The alternative text (english only) if not found.
     * @return The retrieved or default text
     */
    public String i18nString(String name, String alt)
        {// BEGIN i18nString(String, String)
        // With no parent frame, the English fallback text is returned. This is why the frame
        // constructors assign Parent_ before initComponents.
        return (Parent_ != null) ? Parent_.i18nString(name, alt) : alt;
        }// END i18nString(String, String)

//------------------------------------------------------------------------------
//
// class variables
//
//------------------------------------------------------------------------------

    protected Color         BannerBackground_ =
            UIManager.getDefaults().getColor("Panel.foreground");
    
    /**
     * Both defaults are the panel colours swapped. The frame constructors replace both with the
     * frame's blue and silver before initComponents reads them.
     */
    protected Color         BannerForeground_ =
            UIManager.getDefaults().getColor("Panel.background");

    /**
     * This converts the monument XYZ to latitude, longitude and height for the met model.
     */
    private Ellipsoid           Ellipsoid_ = new GRS80();
    
    /**
     * Parent_ may stay null. i18nString then falls back to English, SpecialFileNameField skips the
     * path sync, selectOpusFile uses the chooser default, and dialogs get a null parent.
     */
    private GPosFrame        Parent_ = null;

    /**
     * This is null until the first source is marked; setInitSource and reset compare against it by
     * identity.
     */
    private JLabel          InitSource_ = null;

    private LatEntryPanel   LatField_;
    private LonEntryPanel   LonField_;

    private MouseListener   PopupMenuListener_;

    /**
     * This is null until a report is chosen. selectOpusFile tests for null, and
     * applyValuesFromOpus runs only after it is assigned.
     */
    private OpusFile      OpusFile_;
    
    private PomPanel        OtherPomPanel_;

    private RinexFile       CurrentFile_ = new RinexFile();

    private SpecialFileNameField ObsFileNameField_;


    private String ChooserTitle_ = "Select a RINEX Obs (\"O\") File";
    private String InitialTitle_ = "STATION";

    //------------------------------------------------------------------------------
    //
    // user-supplied variables
    //
    //------------------------------------------------------------------------------

    // data entry fields
    private UnitsPopupSpinner HgtField_; // ellipsoid height field

    private UnitsPopupSpinner Met1Field_; // temperature
    private UnitsPopupSpinner Met2Field_; // pressure
    private UnitsPopupSpinner Met3Field_; // relative humidity

    private UnitsPopupSpinner MonXField_; // x
    private UnitsPopupSpinner MonYField_; // y
    private UnitsPopupSpinner MonZField_; // z

    private UnitsPopupSpinner Off1Field_; // h
    private UnitsPopupSpinner Off2Field_; // e
    private UnitsPopupSpinner Off3Field_; // n

    // configuration variables
    private boolean AutoEnableFlag_ = false;
    
    /**
     * This flag is checked before the first-time flag; when true, the header loads on every valid
     * file name.
     */
    private boolean InitFromRinexHeaderEveryTime_ = false;
    
    /**
     * This flag is effective only while Initialized_ is false. Any set() of a data field,
     * including one made before a file is entered, makes Initialized_ true, and nothing here sets
     * it back.
     */
    private boolean InitFromRinexHeaderFirstTime_ = false;

    // state variables
    private boolean Initialized_ = false;

    private int CoordinateFormat_;

    /**
     * setLonDisplay stores this without checking; the intended values are AUTO_LON, EAST_LON and
     * WEST_LON.
     */
    private int LonDisplay_ = AUTO_LON;

    //------------------------------------------------------------------------------
    //
    // state constants
    //
    //------------------------------------------------------------------------------

    // AUTO_LON causes the panel to display whatever values are entered,
    //    easterly or westerly
    public static final int AUTO_LON = 0;

    // EAST_LON is used to display only (+) Easterly longitude
    public static final int EAST_LON = 1;

    // WEST_LON is used to display only (-) Westerly longitude
    public static final int WEST_LON = -1;

    // PLH_FORMAT causes the coordinates to appear
    //    in latitude/longitude/height format
    public static final int PLH_FORMAT = 1;

    // XYZ_FORMAT causes the coordinates to appear
    //    in geocentric X/Y/Z format
    public static final int XYZ_FORMAT = 0;

    // data entry fields
    
    private AntennaComboBox AntIdEntry_;

    //------------------------------------------------------------------------------
    //
    // user-interface variables
    //
    //------------------------------------------------------------------------------
 
    // initialization source buttons
    protected JLabel       InitFromOpus_;
    /**
     * These are protected so subclasses can compare event sources and the current init source
     * against them.
     */
    protected JLabel       InitFromRinex_;
    protected JLabel       InitFromSinex_;

    // met panel
    private JLabel         Met1Label_;
    private JLabel         Met2Label_;
    private JLabel         Met3Label_;
    private JLabel         MetLabel_;
    private JButton        MetModel_;

    // position panel
    private JLabel         Mon1Label_;
    private JLabel         Mon2Label_;
    private JLabel         Mon3Label_;
    private JComboBox        MonType_;
    private JLabel         MonButton_;

    // offset panel
    private JLabel         Off1Label_;
    private JLabel         Off2Label_;
    private JLabel         Off3Label_;
    private JLabel         OffLabel_;

    // banner and file panel
    private JLabel         ObsFileNameLabel_;
    private JLabel         AntIdLabel_;
    private JPanel         BannerPanel_;
    private JPanel         ButtonPanel_;
    private JLabel         Title_;

    private JPanel jPanel1;
    private JPanel jPanel2;
    
}
