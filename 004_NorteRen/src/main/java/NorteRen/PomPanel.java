/*
 * Swing panel that gathers one station's setup: a RINEX observation file, antenna ID, monument
 * coordinates, antenna offsets and surface temperature, pressure and humidity. Values can be typed
 * in, or filled from the RINEX header, a POM file or a seasonal met model, and other code reads
 * and writes them through the string-keyed get and set methods. Entering a file name runs through
 * SpecialFileNameField.setText into doOnSettingFileName, which enables controls and may fill
 * fields from the header. Coordinates are held as X, Y and Z and mirrored as latitude, longitude
 * and ellipsoid height on a GRS80 ellipsoid, and clicking the Monument label swaps which trio is
 * shown.
 */
package NorteRen;

import GNSS.Ellipsoid;
import GNSS.GRS80;
import GNSS.PomFile;
import GNSS.RinexFile;
import GNSS.SeasonalMetModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PomPanel extends JPanel
{
    /**
     * File-name field that, after each text change, records the directory of a valid file as the
     * parent frame's WORK path and then tells the enclosing panel whether the name is good.
     */
    public class SpecialFileNameField extends RinexObsFileNameField
    {
       /**
        * The parent frame may be null, and both setText overrides test for that before recording
        * the directory.
        */
       public SpecialFileNameField(GPosFrame parent)
       {
           super(parent);
       }
        
        /**
         * The base setText runs first so that isOk reflects the new name. The path update is
         * skipped when the name is bad or there is no parent, but doOnSettingFileName is called
         * either way so the panel can also disable its controls.
         */
        @Override
        public void setText(File input)
        {
            super.setText(input);
            if ( isOk() && (Parent_ != null) )
            {
                Parent_.setPath( "WORK", super.getRinexFile().getCanonicalPath() );
            }
            PomPanel.this.doOnSettingFileName( isOk() );
        }
        
        /**
         * String form of the File override above, in the same order: validate, record the
         * directory, then notify the panel.
         */
        @Override
        public void setText(String input)
        {
            super.setText(input);
            if ( isOk() && Parent_ != null )
            {
                Parent_.setPath( "WORK", super.getRinexFile().getCanonicalPath() );
            }
            PomPanel.this.doOnSettingFileName( isOk() );
        }
    }
    // -----------------------------------
    //         ***** CONSTANTS *****
    // -----------------------------------
    private static final String[] MonTypeList_ = { "ITRF", "NAD83", "WGS84" };
    /**
     * Indices into MonTypeList_, whose entries fill the coordinate type combo box in this order;
     * applyValuesFromRinexHeader picks the WGS84 entry by this index, so the values must follow
     * the list.
     */
    private static final int ITRF = 0;
    private static final int NAD83 = 1;
    private static final int WGS84 = 2;
    /**
     * Offset reference choices shown in the offset combo box, indexed by POS_TO_ARP and
     * POS_TO_L1PC below. The selected text is also built into the N, E and U tooltips.
     */
    private static final String[] OffTypeList_ = { "MON->ARP", "MON->L1PC" };
    private static final int POS_TO_ARP = 0;
    private static final int POS_TO_L1PC = 1;
    // -----------------------------------
    //             ***** DATA *****
    // -----------------------------------
    private AntennaComboBox AntIdEntry_;
    /**
     * Ellipsoid used for every conversion in this panel, from X, Y, Z to latitude, longitude and
     * height and back, including the position handed to the met model.
     */
    private Ellipsoid Ellipsoid_ = new GRS80();
    /**
     * Parent frame. It stays null with the constructors that take no frame; then no directories
     * are remembered and layout swaps call validate instead of pack.
     */
    private GPosFrame Parent_ = null;
    /**
     * Menu item whose initialization ran last (RINEX or POM), so that reset() can repeat it. It is
     * null until one of them runs or setLastInitItem is called.
     */
    private JMenuItem LastInitItem_ = null;
    private LatEntryPanel LatField_;
    private LonEntryPanel LonField_;
    private MouseListener PopupMenuListener_;
    /**
     * POM file chosen last through selectPomFile. applyValuesFromPom reads from it, so a file must
     * be loaded here before that method runs.
     */
    private PomFile PomFile_;
    /**
     * Linked panels, stored by setOtherPomPanel and setReferencePomPanel or by the LINK_OTHER and
     * LINK_REFERENCE keys of set.
     */
    private PomPanel Other_;
    private PomPanel Reference_;
    private PomPanel ThisWidget_;
    private RinexFile CurrentFile_ = new RinexFile();
    private SpecialFileNameField ObsFileNameField_;
    private String ChooserTitle_ = "Select a RINEX Obs (\"O\") File";
    /**
     * Kept in step with the X, Y and Z fields by set and showCoordsAsPlh, and shown in place of
     * MonZField_ while the geodetic format is active.
     */
    private UnitsPopupSpinner HgtField_; // Ellipsoid height.
    private UnitsPopupSpinner Met1Field_; // Temperature in C.
    private UnitsPopupSpinner Met2Field_; // Pressure in mbars.
    private UnitsPopupSpinner Met3Field_; // RH in percent.
    private UnitsPopupSpinner MonXField_; // Monument X in meters
    private UnitsPopupSpinner MonYField_; // Monument Y in meters
    private UnitsPopupSpinner MonZField_; // Monument Z in meters
    private UnitsPopupSpinner Off1Field_; // N offset in meters.
    private UnitsPopupSpinner Off2Field_; // E offset in meters.
    private UnitsPopupSpinner Off3Field_; // H offset in meters.
    /**
     * When true, each file-name change enables or disables the whole panel; when false, only the
     * RINEX menu item follows the file's validity.
     */
    private boolean AutoEnableFlag_ = false;
    /**
     * When true, every valid file-name change refills the fields from the RINEX header and the met
     * model.
     */
    private boolean InitFromRinexHeaderEveryTime_ = false;
    /**
     * Like the flag above, but it acts only while Initialized_ is still false, that is before any
     * set call has stored a value.
     */
    private boolean InitFromRinexHeaderFirstTime_ = false;
    /**
     * Set true by every set call that stores a field value, including the calls made by the header
     * and POM loaders. The LINK_ keys do not set it.
     */
    private boolean Initialized_ = false;
    /**
     * Which trio the monument row shows, XYZ_FORMAT or PLH_FORMAT. It starts as 0, the XYZ layout
     * that initComponents builds.
     */
    private int CoordinateFormat_;
    /**
     * Longitude display mode. In the conversions below any negative value acts as west-only, any
     * positive value as east-only, and 0 picks the hemisphere automatically.
     */
    private int LonDisplay_ = 0;
    /**
     * Named values for LonDisplay_, also set by the showLon methods.
     */
    public static final int AUTO_LON = 0;
    public static final int EAST_LON = 1;
    public static final int WEST_LON = -1;
    /**
     * Values of CoordinateFormat_.
     */
    public static final int PLH_FORMAT = 1;
    public static final int XYZ_FORMAT = 0;
    // -----------------------------------
    //      ***** CONSTRUCTORS *****
    // -----------------------------------
    public PomPanel()
    {
        initComponents();
    }
    
    /**
     * Builds the panel and replaces the default STATION title; setTitle trims and pads the text.
     */
    public PomPanel(String title)
    {
        initComponents();
        setTitle(title);
    }
    
    /**
     * Parent_ must be assigned before initComponents runs, because the file-name field is created
     * there with whatever frame Parent_ holds at that moment.
     */
    public PomPanel(GPosFrame parent)
    {
        Parent_ = parent;
        initComponents();
    }
    
    public PomPanel(GPosFrame parent, String title)
    {
        Parent_ = parent;
        initComponents();
        setTitle(title);
    }
    // -----------------------------------
    //   ***** GUI SETUP ***** 
    // -----------------------------------
    private void initComponents()
    {
        // Builds every widget, wires the listeners and lays out three rows: the title, the file
        // and antenna row in jPanel1, and jPanel2, which holds the monument, offset and met rows.
        // It must run once from each constructor before any other method touches the fields.
        PopupMenu_ = new JPopupMenu();
        RnxItem_ = new JMenuItem();
        SnxItem_ = new JMenuItem();
        PomItem_ = new JMenuItem();
        Title_ = new JLabel();
        jPanel1 = new JPanel();
        ObsFileNameLabel_ = new JLabel();
        // These settings feed the field's isOk test, which decides when doOnSettingFileName
        // enables the RINEX item or the panel.
        ObsFileNameField_ = new SpecialFileNameField( Parent_ );
        ObsFileNameField_.setMustExistFlag( true );
        ObsFileNameField_.setEmptyIsOkFlag( false );
        ObsFileNameField_.setDirTag("WORK");
        AntIdLabel_ = new JLabel();
        AntIdEntry_ = new AntennaComboBox();
        jPanel2 = new JPanel();
        MonButton_ = new JLabel();
        MonType_ = new JComboBox<>();
        Mon1Label_ = new JLabel();
        // Shared step choices for every length spinner; each name is paired by position with a
        // size, for example centimeters with 0.01.
        String[] names = { "meters", "decimeters", "centimeters", "millimeters" };
        Double[] sizes = { 1.0d, 0.1d, 0.01d, 0.001d };
        // The starting X, Y and Z here and the met values below are only initial contents; a
        // header, a POM file or a set call replaces them.
        MonXField_ = new UnitsPopupSpinner( 1115064.1336, 0.001d, "m" );
        MonXField_.setFormat("0.0000");
        MonXField_.setColumns(14);
        MonXField_.setSteps(names,sizes);
        // The latitude, longitude and height fields are built now but are placed into jPanel2 only
        // when showCoordsAsPlh swaps them in.
        LatField_ = new LatEntryPanel();
        Mon2Label_ = new JLabel();
        MonYField_ = new UnitsPopupSpinner( -4843968.4793, 0.001d, "m" );
        MonYField_.setFormat("0.0000");
        MonYField_.setColumns(14);
        MonYField_.setSteps(names,sizes);
        LonField_ = new LonEntryPanel();
        Mon3Label_ = new JLabel();
        MonZField_ = new UnitsPopupSpinner( 3983266.0464, 0.001d, "m" );
        MonZField_.setFormat("0.0000");
        MonZField_.setColumns(14);
        MonZField_.setSteps(names,sizes);
        HgtField_ = new UnitsPopupSpinner( 0.0d, 0.001d, "m" );
        HgtField_.setFormat("0.0000");
        HgtField_.setColumns(10);
        HgtField_.setSteps(names,sizes);
        OffLabel_ = new JLabel();
        OffType_ = new JComboBox<>();
        Off1Label_ = new JLabel();
        Off1Field_ = new UnitsPopupSpinner( 0.0d, 0.001d, "m" );
        Off1Field_.setFormat("0.0000");
        Off1Field_.setColumns(10);
        Off1Field_.setSteps(names,sizes);
        Off2Label_ = new JLabel();
        Off2Field_ = new UnitsPopupSpinner( 0.0d, 0.001d, "m" );
        Off2Field_.setFormat("0.0000");
        Off2Field_.setColumns(10);
        Off2Field_.setSteps(names,sizes);
        Off3Label_ = new JLabel();
        Off3Field_ = new UnitsPopupSpinner( 0.0d, 0.001d, "m" );
        Off3Field_.setFormat("0.0000");
        Off3Field_.setColumns(10);
        Off3Field_.setSteps(names,sizes);
        MetLabel_ = new JLabel();
        MetModel_ = new JButton();
        Met1Label_ = new JLabel();
        // Each met field gets a single step choice. Met2 and Met3 reuse sizes1, so all three step
        // by 0.1 in their own units.
        String[] names1 = { "tenths of a degree C" };
        Double[] sizes1 = { 0.1d };
        Met1Field_ = new UnitsPopupSpinner( 22.1444, -273.15, null, 0.1d, "<html><font size=+1>&#176;</font>C</html>" );
        Met1Field_.setFormat("0.0");
        Met1Field_.setColumns(6);
        Met1Field_.setSteps(names1,sizes1);
        Met2Label_ = new JLabel();
        String[] names2 = { "tenths of a millibar" };
        Met2Field_ = new UnitsPopupSpinner( 996.0965, 0.0d, null, 0.1d, "mbar" );
        Met2Field_.setFormat("0.0");
        Met2Field_.setColumns(6);
        Met2Field_.setSteps(names2,sizes1);
        Met3Label_ = new JLabel();
        String[] names3 = { "tenths of a percent" };
        Met3Field_ = new UnitsPopupSpinner( 50.0, 0.0, 100.0, 0.1d, "%" );
        Met3Field_.setFormat("0.0");
        Met3Field_.setColumns(6);
        Met3Field_.setSteps(names3,sizes1);
        // The title label opens the init popup both through this listener and through
        // setComponentPopupMenu below.
        PopupMenuListener_ = new PopupMenuListener( PopupMenu_ );
        Title_.addMouseListener( PopupMenuListener_ );
        PopupMenu_.setToolTipText("Initialize site values from ...");
        RnxItem_.setText("RINEX");
        RnxItem_.setToolTipText("Initialize station values from the RINEX header.");
        // The RINEX item starts disabled and is enabled by doOnSettingFileName once a valid
        // observation file is entered. SINEX also starts disabled, while POM can be used at once.
        RnxItem_.setEnabled(false);
        // All three items share one handler, which tells them apart by the event source.
        RnxItem_.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                PopupItemActionPerformed(evt);
            }
        });
        PopupMenu_.add(RnxItem_);
        SnxItem_.setText("SINEX");
        SnxItem_.setToolTipText("Initilze station values from a SINEX file.");
        SnxItem_.setEnabled(false);
        SnxItem_.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                PopupItemActionPerformed(evt);
            }
        });
        PopupMenu_.add(SnxItem_);
        PomItem_.setText("POM");
        PomItem_.setToolTipText("Initialize station values from a POM file.");
        PomItem_.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                PopupItemActionPerformed(evt);
            }
        });
        PopupMenu_.add(PomItem_);
        // GridBagLayout with the title in row 0, jPanel1 in row 1 and jPanel2 in row 2.
        setLayout(new java.awt.GridBagLayout());
        setBorder( javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED) );
        setFocusable(false);
        Title_.setBackground( new java.awt.Color(51, 51, 51));
        Title_.setComponentPopupMenu(PopupMenu_);
        Title_.setForeground(new java.awt.Color(235, 235, 235));
        Title_.setText(" STATION ");
        Title_.setFocusable(false);
        Title_.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        Title_.setOpaque(true);
        // The title fills its cell so that its opaque dark background shows as a band across the
        // top.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(Title_, gridBagConstraints);
        jPanel1.setLayout(new java.awt.GridBagLayout());
        ObsFileNameLabel_.setLabelFor(ObsFileNameField_);
        ObsFileNameField_.setToolTipText("Enter the RINEX observation (\"o\") file name.");
        // The field starts in the error colour until a valid name is entered, which matches the
        // disabled RINEX item.
        ObsFileNameField_.setBackgroundToError();
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(ObsFileNameField_, gridBagConstraints);
        ObsFileNameLabel_.setText("Obs File:");
        ObsFileNameLabel_.setToolTipText("Enter the RINEX observation (\"o\") file name.");
        ObsFileNameLabel_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(ObsFileNameLabel_, gridBagConstraints);
        AntIdLabel_.setLabelFor(AntIdEntry_);
        AntIdEntry_.setToolTipText("Enter a standard IGS antenna ID.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(AntIdEntry_, gridBagConstraints);
        AntIdLabel_.setText("Antenna ID:");
        AntIdLabel_.setToolTipText("Enter a standard IGS antenna ID.");
        AntIdLabel_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(AntIdLabel_, gridBagConstraints);
        // jPanel1 spans the rest of row 1 and stretches horizontally with the panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);
        jPanel2.setLayout(new java.awt.GridBagLayout());
        MonButton_.setText("Monument:");
        MonButton_.setToolTipText("<html>Enter coordinates as geocentric X, Y and Z .\n<br>Click to convert to geodetic latitude, longitude and ellipsoid height.</html>");
        MonButton_.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        MonButton_.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        // Releasing the mouse on the Monument label toggles between X, Y, Z and geodetic display
        // through MonButton_MouseReleased.
        MonButton_.addMouseListener( new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                MonButton_MouseReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MonButton_, gridBagConstraints);
        // Fills the combo box in MonTypeList_ order, so a selected index matches the ITRF, NAD83
        // and WGS84 constants.
        MonType_.removeAllItems();
        for ( int i = 0; i < MonTypeList_.length; i++ )
        {
            MonType_.addItem(MonTypeList_[i]);
        }
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MonType_, gridBagConstraints);
        // Columns 3, 5 and 7 of jPanel2 row 0 hold the coordinate fields and columns 2, 4 and 6
        // hold their labels. showCoordsAsPlh and showCoordsAsXyz reuse exactly these cells when
        // swapping fields, so a change here must be made there too.
        MonXField_.setToolTipText("<html>Monument X coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MonXField_, gridBagConstraints);
        // The latitude and longitude tooltips are set now, even though these panels are not added
        // until the geodetic format is chosen.
        LatField_.setToolTipText("<html>Monument latitude in degrees, minutes, seconds.");
        Mon1Label_.setText("X");
        Mon1Label_.setToolTipText("Monument X coordinate in meters.");
        Mon1Label_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Mon1Label_, gridBagConstraints);
        MonYField_.setToolTipText("<html>Monument Y coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MonYField_, gridBagConstraints);
        LonField_.setToolTipText("<html>Monument longitude in degrees, minutes, seconds.");
        Mon2Label_.setText("Y");
        Mon2Label_.setToolTipText("Monument Y coordinate in meters.");
        Mon2Label_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Mon2Label_, gridBagConstraints);
        MonZField_.setToolTipText("<html>Monument Z coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MonZField_, gridBagConstraints);
        HgtField_.setToolTipText("<html>Monument ellipsoidal height in meters.<br>Right-click on the field to set the step size.</html>");
        Mon3Label_.setText("Z");
        Mon3Label_.setToolTipText("Monument Z coordinate in meters.");
        Mon3Label_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Mon3Label_, gridBagConstraints);
        OffLabel_.setText("Offset:");
        OffLabel_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(OffLabel_, gridBagConstraints);
        // The listener is added only after the list is filled, so filling the box does not run
        // OffType_ActionPerformed.
        OffType_.removeAllItems();
        for ( int i = 0; i < OffTypeList_.length; i++ )
        {
            OffType_.addItem(OffTypeList_[i]);
        }
        OffType_.setFont( new Font("Monospaced", Font.BOLD, 12));
        OffType_.setToolTipText("Type of offset.");
        // Each change of offset type rewrites the N, E and U tooltips so they name the selected
        // type.
        OffType_.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                OffType_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(OffType_, gridBagConstraints);
        Off1Field_.setToolTipText("<html>North offset in meters.<br>Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Off1Field_, gridBagConstraints);
        Off1Label_.setText("N");
        Off1Label_.setToolTipText("North offset in meters.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Off1Label_, gridBagConstraints);
        Off2Field_.setToolTipText("<html>East offset in meters.<br>Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Off2Field_, gridBagConstraints);
        Off2Label_.setText("E");
        Off2Label_.setToolTipText("East offset in meters.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Off2Label_, gridBagConstraints);
        Off3Field_.setToolTipText("<html>Up offset in meters.<br>Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Off3Field_, gridBagConstraints);
        Off3Label_.setText("U");
        Off3Label_.setToolTipText("Up offset in meters.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Off3Label_, gridBagConstraints);
        MetLabel_.setText("Surface Met:");
        MetLabel_.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MetLabel_, gridBagConstraints);
        MetModel_.setText("Model");
        MetModel_.setToolTipText("Apply a met model.");
        MetModel_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // The Model button fills T, P and RH from the seasonal model for the current monument
        // position.
        MetModel_.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                MetModel_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(MetModel_, gridBagConstraints);
        Met1Field_.setToolTipText("Air temperature in degrees Celsius.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Met1Field_, gridBagConstraints);
        Met1Label_.setText("T");
        Met1Label_.setToolTipText("Air temperature in degress C.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Met1Label_, gridBagConstraints);
        Met2Field_.setToolTipText("Barometric pressure in millibars.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Met2Field_, gridBagConstraints);
        Met2Label_.setText("P");
        Met2Label_.setToolTipText("Barometric pressure in millibars.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Met2Label_, gridBagConstraints);
        Met3Field_.setToolTipText("Relative humidity as a percent of saturation.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(Met3Field_, gridBagConstraints);
        Met3Label_.setText("RH");
        Met3Label_.setToolTipText("Relative humidity as a percent of saturation.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 0);
        jPanel2.add(Met3Label_, gridBagConstraints);
        // jPanel2 takes row 2 and, as the only component with weighty, all extra vertical space;
        // this keeps the title and file rows at their natural height.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel2, gridBagConstraints);
    }
    // -----------------------------------
    //    ***** LISTENER METHODS *****
    // -----------------------------------
    private void PopupItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The apply methods remember the item once values are applied, so that reset() can
        // repeat the same initialization.
        JMenuItem item = (JMenuItem) evt.getSource();
        // Dispatches on the item that fired. The RINEX branch shows the returned list of missing
        // records as a warning, and an empty string means there is nothing to report.
        if ( item == RnxItem_ )
        {
            String msg = applyValuesFromRinexHeader();
            if (msg.length() > 0)
            {
                JOptionPane.showMessageDialog( this, msg, "Missing RINEX Header Info", JOptionPane.WARNING_MESSAGE );
            }
        }
        else if ( item == SnxItem_ )
        {
            // Do nothing.
        }
        else if ( item == PomItem_ )
        {
            // Opens a file chooser; values are applied only if the chosen POM file reads without
            // error.
            selectPomFile();
        }
    }

    /**
     * Toggle: the X, Y, Z display switches to latitude, longitude and height, and any other format
     * switches back to X, Y, Z.
     */
    private void MonButton_MouseReleased(java.awt.event.MouseEvent evt)
    {
        if ( CoordinateFormat_ == XYZ_FORMAT )
        {
            showCoordsAsPlh();
        }
        else
        {
            showCoordsAsXyz();
        }
    }
    
    /**
     * Rebuilds the tooltips from the selected type text; for example, index 1 gives "North
     * MON->L1PC offset in meters.". Programmatic selection through set("ANT_DEL_TYPE", ...) also
     * fires this, so the tooltips follow values loaded from files.
     */
    private void OffType_ActionPerformed(ActionEvent evt)
    {
        int index = OffType_.getSelectedIndex();
        Off1Label_.setToolTipText("<html>North " + OffTypeList_[index] + " offset in meters.</html>");
        Off1Field_.setToolTipText("<html>North " + OffTypeList_[index] + " offset in meters." +
                                  "<br>Right-click on the field to set the step size.</html>");
        Off2Label_.setToolTipText("<html>East " + OffTypeList_[index] + " offset in meters.</html>");
        Off2Field_.setToolTipText("<html>East " + OffTypeList_[index] + " offset in meters." +
                                  "<br>Right-click on the field to set the step size.</html>");
        Off3Label_.setToolTipText("<html>Up " + OffTypeList_[index] + " offset in meters.</html>");
        Off3Field_.setToolTipText("<html>Up " + OffTypeList_[index] + " offset in meters." +
                                  "<br>Right-click on the field to set the step size.</html>");
    }
    
    private void MetModel_ActionPerformed(ActionEvent evt)
    {
        applyMetModel();
    }
    
    /**
     * Picks the epoch for the met model. It uses the RINEX TIME_OF_FIRST_OBS when the file is
     * valid and has one; otherwise it uses the current time if the user answers yes in a dialog.
     * Answering no or closing the dialog leaves the met fields unchanged.
     */
    private void applyMetModel()
    {
        // The current time is the default and is replaced only when the header supplies a
        // first-observation time.
        Date epoch = new Date();
        boolean flag;
        if ( ObsFileNameField_.isOk() )
        {
            RinexFile file = ObsFileNameField_.getRinexFile();
            if ( file.has("TIME_OF_FIRST_OBS") )
            {
                // The header value is cast to Date; any other stored type would throw
                // ClassCastException here.
                epoch = (Date) file.get("TIME_OF_FIRST_OBS");
                flag = true;
            }
            else
            {
                int n = JOptionPane.showConfirmDialog( this, "The RINEX file did not contain a \"TIME OF FIRST OBS\" record." +
                                                       "\nUse the current time?", "Apply Met Model",
                                                       JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE );
                if ( n == JOptionPane.YES_OPTION )
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
            }
        }
        else
        {
            int n = JOptionPane.showConfirmDialog( this, "A RINEX obs file has not been entered." +
                                                   "\nUse the current time?", "Apply Met Model",
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
            if ( n == JOptionPane.YES_OPTION )
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
        }
        if ( flag )
        {
            setValuesFromMetModel(epoch);
        }
    }  
    
    /**
     * Copies a POM file that read successfully into the fields, labelling the coordinates with the
     * first monument type (ITRF) and the offsets MON->L1PC. PomFile_ must be non-null. A nonzero
     * getIos result shows the file's status text as an error instead, and no field is changed.
     */
    protected void applyValuesFromPom()
    {
        if ( PomFile_.getIos() == 0 )
        {
            // LastInitItem_ is recorded before the values are set, so a later reset() repeats the
            // POM load.
            LastInitItem_ = PomItem_;
            set( "ANT_TYPE", (String) PomFile_.get("ANT_TYPE") );
            set( "POS_TYPE", MonTypeList_[0] );
            set( "POS_X", (Double) PomFile_.get("MON_X") );
            set( "POS_Y", (Double) PomFile_.get("MON_Y") );
            set( "POS_Z", (Double) PomFile_.get("MON_Z") );
            set( "ANT_DEL_TYPE", OffTypeList_[1] );
            set( "ANT_DEL_N", (Double) PomFile_.get("ANT_DEL_N") );
            set( "ANT_DEL_E", (Double) PomFile_.get("ANT_DEL_E") );
            set( "ANT_DEL_H", (Double) PomFile_.get("ANT_DEL_H") );
            set( "MET_T", (Double) PomFile_.get("MET_T") );
            set( "MET_P", (Double) PomFile_.get("MET_P") );
            set( "MET_RH", (Double) PomFile_.get("MET_RH") );
        }
        else
        {
            JOptionPane.showMessageDialog( this, PomFile_.getStatus(), "Apply POM File Values", JOptionPane.ERROR_MESSAGE );
        }
    }
    
    /**
     * Fills the antenna type, the approximate position (labelled WGS84) and the ARP offsets from
     * the current RINEX header, each only if its record is present. It returns a message naming
     * every missing record, or "" when all are present or the file name is not valid. For example,
     * a header with antenna and position but no delta record sets those two groups and returns a
     * message listing only the ANTENNA: DELTA H/E/N record.
     */
    protected String applyValuesFromRinexHeader()
    {
        if ( ObsFileNameField_.isOk() )
        {
            // The header becomes the last initializer even if some records turn out to be missing,
            // so reset() retries the header.
            LastInitItem_ = RnxItem_;
            boolean flag = true;
            String msg = "The RINEX obs file did not contain:";
            RinexFile file = ObsFileNameField_.getRinexFile();
            if ( file.has("ANT_TYPE") )
            {
                // An antenna type made only of blanks counts as missing and is reported apart from
                // an absent record.
                if ( ((String) file.get("ANT_TYPE")).trim().length() > 0 )
                {
                    set( "ANT_TYPE", (String) file.get("ANT_TYPE") );
                }
                else
                {
                    flag = false;
                    msg = msg.concat( "\n  an antenna type" );
                }
            }
            else
            {
                flag = false;
                msg = msg.concat( "\n  \"ANT # / TYPE\" record" );
            }
            // Only the X key is tested before Y and Z are read. X, Y and Z are set in that order,
            // and each set recomputes the geodetic fields from the current X, Y and Z fields, so
            // those fields agree only after the Z call.
            if ( file.has("APP_POS_X") )
            {
                set( "POS_TYPE", MonTypeList_[WGS84]);
                set( "POS_X", (Double) file.get("APP_POS_X") );
                set( "POS_Y", (Double) file.get("APP_POS_Y") );
                set( "POS_Z", (Double) file.get("APP_POS_Z") );
            }
            else
            {
                flag = false;
                msg = msg.concat( "\n  \"APPROX POSITION XYZ\" record" );
            }
            // The presence of the east delta stands for the whole record; the offsets are labelled
            // MON->ARP.
            if ( file.has("ANT_DEL_E") )
            {
                set( "ANT_DEL_TYPE", OffTypeList_[POS_TO_ARP] );
                set( "ANT_DEL_N", (Double) file.get("ANT_DEL_N") );
                set( "ANT_DEL_E", (Double) file.get("ANT_DEL_E") );
                set( "ANT_DEL_H", (Double) file.get("ANT_DEL_H") );
            }
            else
            {
                flag = false;
                msg = msg.concat( "\n  \"ANTENNA: DELTA H/E/N\" record" );
            }
            // A missing first-observation time is reported but stops nothing here; callers then
            // fall back to the current time for the met model.
            if ( !file.has("TIME_OF_FIRST_OBS") ) 
            {
                flag = false;
                msg = msg.concat( "\n  \"TIME OF FIRST OBS\" record" );
            }
            if ( flag )
            {
                return "";
            }
            else
            {
                return msg.concat("\nThe associated values have not been set.");
            }
        }
        else
        {
            // With no valid file there is nothing to report, so callers show no dialog.
            return "";
        }
    }
    
    /**
     * Converts the monument to geodetic form and passes latitude (plh[0]) and height (plh[2]) with
     * the epoch to the seasonal model; longitude is not passed. The position comes through get, so
     * this works in either display format. RH is multiplied by 100 because the field holds a
     * percent; for example, a model value of 0.5 is stored as 50.0.
     */
    private void setValuesFromMetModel( Date epoch )
    {
        Double[] plh = Ellipsoid_.toPlh( (Double) get("POS_X"), (Double) get("POS_Y"), (Double) get("POS_Z") );
        set( "MET_T", SeasonalMetModel.getT(epoch, plh[0], plh[2]) );
        set( "MET_P", SeasonalMetModel.getP(epoch, plh[0], plh[2]) );
        set( "MET_RH", 100.0d * SeasonalMetModel.getRH(epoch, plh[0], plh[2]) );
    }
    
    /**
     * Reacts to each file-name change from SpecialFileNameField. A good name enables either the
     * whole panel (auto-enable) or just the RINEX item, then loads the header and met model if the
     * init flags ask for it. A bad name either disables everything except the file-name field or
     * disables just the RINEX item. The RnxItem_ test stops this from acting if it is reached
     * before initComponents has created the menu items.
     */
    public void doOnSettingFileName( boolean flag )
    {
        if ( RnxItem_ != null )
        {
            if ( flag )
            {
                if ( AutoEnableFlag_ )
                {
                    setEnabled(true);
                }
                else // Don't enable the rest of the panel.
                {
                    RnxItem_.setEnabled(true);
                }
                // If the user wants us to initialize from header both the first and all of the subsequent
                // times, do so. If the user wants us to initialize only the first time, test to see if we
                // were just initialized. If we weren't, go ahead and initialize.
                if ( InitFromRinexHeaderEveryTime_ || (InitFromRinexHeaderFirstTime_ && !Initialized_) ) 
                {
                    // On the first call Initialized_ is still false, because set("FILE") marks it
                    // only after setText returns. The loads below then mark it true, so
                    // first-time-only mode fires once.
                    String msg = applyValuesFromRinexHeader();
                    if (msg.length() > 0)
                    {
                        JOptionPane.showMessageDialog( Parent_, msg, "Missing RINEX Header Info", JOptionPane.WARNING_MESSAGE );
                    }
                    // The met values use the first observation time when the header has one, and
                    // otherwise the current time; unlike applyMetModel, no prompt is shown.
                    if ( ObsFileNameField_.getRinexFile().has( "TIME_OF_FIRST_OBS" ) )
                    {
                        setValuesFromMetModel(  (Date) ObsFileNameField_.getRinexFile().get("TIME_OF_FIRST_OBS") );
                    }
                    else
                    {
                        setValuesFromMetModel( new Date() );
                    }
                }
            }
            else // Entered file name is bad.
            {
                // Disables everything, then re-enables only the file-name label and field so that
                // a corrected name can still be entered.
                if ( AutoEnableFlag_ )
                {
                    setEnabled(false);
                    setEnabled("FILE_NAME",true);
                }
                else // Don't disable the rest of the panel.
                {
                    RnxItem_.setEnabled(false);
                }
            }
        }
    }
    
    /**
     * Reads a field by key, and unknown keys return null. FILE and the START/STOP times come from
     * the RINEX file object. In geodetic display the POS_ keys convert the latitude, longitude and
     * height fields back to X, Y or Z.
     */
    public Object get( String field )
    {
        if ( field.equals("FILE") )
        {
            return ObsFileNameField_.getRinexFile();
        }
        else if ( field.equals("FILE_NAME") )
        {
            return ObsFileNameField_.getText();
        }
        else if ( field.equals("ANT_TYPE") )
        {
            return AntIdEntry_.getText(); // Antenna ID from menu item or manual entry.
        }
        else if ( field.equals("POS_TYPE") )
        {                                     // Type of coordinates:
            return MonType_.getSelectedItem(); // ITRF, NAD83 or WGS84.
        }
        else if ( field.equals("POS_X") )
        {
            // 0 is XYZ_FORMAT. In the other format the value is computed from the geodetic fields
            // on each call, so reading X, Y and Z costs three full conversions.
            if ( CoordinateFormat_ == 0 )
            {
                return MonXField_.getValue();
            }
            else
            {
                Double[] xyz = Ellipsoid_.toXyz( LatField_.getValue(), LonField_.getValue(), HgtField_.getValue() );
                return xyz[0];
            }
        }
        else if ( field.equals("POS_Y") )
        {
            if ( CoordinateFormat_ == 0 )
            {
                return MonYField_.getValue();
            }
            else
            {
                Double[] xyz = Ellipsoid_.toXyz( LatField_.getValue(), LonField_.getValue(), HgtField_.getValue() );
                return xyz[1];
            }
        }
        else if ( field.equals("POS_Z") )
        {
            if ( CoordinateFormat_ == 0 )
            {
                return MonZField_.getValue();
            }
            else
            {
                Double[] xyz = Ellipsoid_.toXyz( LatField_.getValue(), LonField_.getValue(), HgtField_.getValue() );
                return xyz[2];
            }
        }
        else if ( field.equals("ANT_DEL_TYPE") )
        {
            return OffType_.getSelectedItem();
        }
        else if ( field.equals("ANT_DEL_N") )
        {
            return Off1Field_.getValue();
        }
        else if ( field.equals("ANT_DEL_E") )
        {
            return Off2Field_.getValue();
        }
        else if ( field.equals("ANT_DEL_H") )
        {
            return Off3Field_.getValue();
        }
        else if ( field.equals("MET_T") )
        {
            return Met1Field_.getValue();
        }
        else if ( field.equals("MET_P") )
        {
            return Met2Field_.getValue();
        }
        else if ( field.equals("MET_RH") )
        {
            return Met3Field_.getValue();
        }
        else if ( field.equals("START_TIME") )
        {
            // Both times are read from the file object on each call rather than taken from any
            // stored value.
            return ObsFileNameField_.getRinexFile().readTimeOfFirstEpoch();
        }
        else if ( field.equals("STOP_TIME") )
        {
            return ObsFileNameField_.getRinexFile().readTimeOfLastEpoch();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Shows which initializer ran last; paired with setLastInitItem.
     */
    protected JMenuItem getLastInitItem()
    {
        return LastInitItem_;
    }
    
    /**
     * Canonical path of the current observation file as the file object reports it.
     */
    public String getRnxFileName()
    {
        return ObsFileNameField_.getRinexFile().getCanonicalPath();
    }
    
    public JPopupMenu getPopupMenu()
    {
        return PopupMenu_;
    }
    
    /**
     * Preferred size of the title label; setTitleSize sets it.
     */
    public Dimension getTitleSize()
    {
        return Title_.getPreferredSize();
    }
    
    /**
     * True when the observation file name passes the field's checks; no other field is tested.
     */
    public boolean isOk()
    {
        return ObsFileNameField_.isOk();
    }

    /**
     * Repeats the last initialization chosen from the popup, either the RINEX header or the POM
     * file. Any other value of LastInitItem_, including null, does nothing. The missing-record
     * message from a header reload is dropped here.
     */
    protected void reset()
    {
        if ( LastInitItem_ == RnxItem_ )
        {
            applyValuesFromRinexHeader();
        }
        else if ( LastInitItem_ == SnxItem_ )
        {
            // Do nothing.
        }
        else if ( LastInitItem_ == PomItem_ )
        {
            applyValuesFromPom();
        }
    }
    
    /**
     * Lets the user pick a POM file, starting in the frame's remembered POM directory, and loads
     * it. On a good read it stores the path under POM and applies the values. Cancelling leaves
     * PomFile_ and the fields unchanged; a failed read leaves that file in PomFile_ but applies
     * nothing.
     */
    private void selectPomFile()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new PomFileFilter());
        chooser.setDialogTitle("Select The POM File");
        if (Parent_ != null)
        {
            chooser.setCurrentDirectory( new File(Parent_.getPath("POM")) );
        }
        int option = chooser.showOpenDialog(this);
        if (option == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                // The canonical path is tried first; if resolving it throws IOException, the
                // absolute path is used instead.
                PomFile_ = new PomFile( chooser.getSelectedFile().getCanonicalPath() );
            }
            catch (IOException ex)
            {
                PomFile_ = new PomFile( chooser.getSelectedFile().getAbsolutePath() );
            }
            if (PomFile_.getIos() == 0)
            {
                if (Parent_ != null)
                {
                    Parent_.setPath( "POM", PomFile_.getPath() );
                }
                applyValuesFromPom();
            }
        }
    }
    
    /**
     * Writes a field by key. Numeric keys expect a Double and the name keys a String. POS_TYPE and
     * ANT_DEL_TYPE accept either the item text or an Integer index; any other value type for them
     * is ignored, as is an unknown key. Every branch that writes a value sets Initialized_, while
     * the LINK_ keys only store panel references.
     */
    public void set( String field, Object value )
    {
        if ( field.equals("FILE") )
        {
            // FILE accepts a File or a RinexFile and prefers its canonical path, falling back to
            // the absolute path when that throws IOException. Other objects are ignored and do not
            // set Initialized_.
            try
            {
                if ( value instanceof File )
                {
                    // setText runs doOnSettingFileName before the next line sets Initialized_.
                    ObsFileNameField_.setText(((File) value).getCanonicalPath());
                    Initialized_ = true;
                }
                else if ( value instanceof RinexFile )
                {
                    ObsFileNameField_.setText(((RinexFile) value).getCanonicalPath());
                    Initialized_ = true;
                }
            }
            catch (IOException ex)
            {
                if ( value instanceof File )
                {
                    ObsFileNameField_.setText( ((File) value).getAbsolutePath() );
                    Initialized_ = true;
                }
                else if ( value instanceof RinexFile )
                {
                    ObsFileNameField_.setText( ((RinexFile) value).getAbsolutePath() );
                    Initialized_ = true;
                }
            }
        }
        else if ( field.equals("FILE_NAME") )
        {
            ObsFileNameField_.setText( (String) value );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_TYPE") )
        {
            AntIdEntry_.setText( (String) value );
            Initialized_ = true;
        }
        else if ( field.equals("POS_TYPE") && value instanceof String )
        {
            MonType_.setSelectedItem( (String) value );
            Initialized_ = true;
        }
        else if ( field.equals("POS_TYPE") && value instanceof Integer )
        {
            MonType_.setSelectedIndex( (Integer) value );
            Initialized_ = true;
        }
        else if ( field.equals("POS_X") )
        {
            // The new X is combined with the current Y and Z fields to recompute latitude,
            // longitude and height, so the geodetic fields stay in step in either display format.
            // Longitude is shifted by -360 in west mode, or in auto mode when it is above 180: for
            // example, 270.0 becomes -90.0 in auto mode, while 100.0 becomes -260.0 in west mode.
            Double[] plh = Ellipsoid_.toPlh((Double) value, MonYField_.getValue(), MonZField_.getValue());
            MonXField_.setValue( (Double) value );
            LatField_.setValue( plh[0] );
            if ((LonDisplay_ < 0) || ((LonDisplay_ == 0) && (plh[1] > 180.0d)))
            {
                LonField_.setValue( plh[1] - 360.0d );
            }
            else
            {
                LonField_.setValue( plh[1] );
            }
            HgtField_.setValue( plh[2] );
            Initialized_ = true;
        }
        else if ( field.equals("POS_Y") )
        {
            // Same as POS_X, using the new Y with the current X and Z fields.
            Double[] plh = Ellipsoid_.toPlh( MonXField_.getValue(), (Double) value, MonZField_.getValue() );
            MonYField_.setValue( (Double) value );
            LatField_.setValue( plh[0] );
            if ((LonDisplay_ < 0) || ((LonDisplay_ == 0) && (plh[1] > 180.0d)))
            {
                LonField_.setValue( plh[1] - 360.0d );
            }
            else
            {
                LonField_.setValue( plh[1] );
            }
            HgtField_.setValue( plh[2] );
            Initialized_ = true;
        }
        else if ( field.equals("POS_Z") )
        {
            // Same again for Z. Setting X, Y and Z in sequence leaves the geodetic fields correct
            // only after the last of the three.
            Double[] plh = Ellipsoid_.toPlh( MonXField_.getValue(), MonYField_.getValue(), (Double) value );
            MonZField_.setValue( (Double) value );
            LatField_.setValue( plh[0] );
            if ((LonDisplay_ < 0) || ((LonDisplay_ == 0) && (plh[1] > 180.0d)))
            {
                LonField_.setValue( plh[1] - 360.0d );
            }
            else
            {
                LonField_.setValue( plh[1] );
            }
            HgtField_.setValue( plh[2] );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_DEL_TYPE") && value instanceof String )
        {
            OffType_.setSelectedItem( (String) value );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_DEL_TYPE") && value instanceof Integer )
        {
            OffType_.setSelectedIndex( (Integer) value );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_DEL_N") )
        {
            Off1Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_DEL_E") )
        {
            Off2Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("ANT_DEL_H") )
        {
            Off3Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("MET_T") )
        {
            Met1Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("MET_P") )
        {
            Met2Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("MET_RH") )
        {
            Met3Field_.setValue( (Double) value );
            Initialized_ = true;
        }
        else if ( field.equals("LINK_OTHER") )
        {
            // Has the same effect as setOtherPomPanel and leaves Initialized_ untouched.
            Other_ = (PomPanel) value;
        }
        else if ( field.equals("LINK_REFERENCE") )
        {
            Reference_ = (PomPanel) value;
        }
    }

    /**
     * Both overloads hand the antenna IDs to the antenna combo box's menus.
     */
    public void setAntennaIdList( Set<String> set )
    {
        AntIdEntry_.createMenus(set);
    }
    
    public void setAntennaIdList( String[] array )
    {
        AntIdEntry_.createMenus(array);
    }
    
    /**
     * Read by doOnSettingFileName at each later file-name change; it does not change the current
     * enabled state.
     */
    public void setAutoEnableFlag( boolean flag )
    {
        AutoEnableFlag_ = flag;
    }
    
    /**
     * In Swing, disabling a JPanel does not disable its children, so each label, field and menu
     * item is switched here one by one.
     */
    @Override
    public void setEnabled( boolean flag )
    {
        super.setEnabled(flag);
        RnxItem_.setEnabled(flag);
        PomItem_.setEnabled(flag);
        LatField_.setEnabled(flag);
        LonField_.setEnabled(flag);
        HgtField_.setEnabled(flag);
        MetLabel_.setEnabled(flag);
        MetModel_.setEnabled(flag);
        OffLabel_.setEnabled(flag);
        MonButton_.setEnabled(flag);
        ObsFileNameLabel_.setEnabled(flag);
        ObsFileNameField_.setEnabled(flag);
        AntIdLabel_.setEnabled(flag);
        AntIdEntry_.setEnabled(flag);
        MonType_.setEnabled(flag);
        Mon1Label_.setEnabled(flag);
        MonXField_.setEnabled(flag);
        Mon2Label_.setEnabled(flag);
        MonYField_.setEnabled(flag);
        Mon3Label_.setEnabled(flag);
        MonZField_.setEnabled(flag);
        OffType_.setEnabled(flag);
        Off1Label_.setEnabled(flag);
        Off1Field_.setEnabled(flag);
        Off2Label_.setEnabled(flag);
        Off2Field_.setEnabled(flag);
        Off3Label_.setEnabled(flag);
        Off3Field_.setEnabled(flag);
        Met1Label_.setEnabled(flag);
        Met1Field_.setEnabled(flag);
        Met2Label_.setEnabled(flag);
        Met2Field_.setEnabled(flag);
        Met3Label_.setEnabled(flag);
        Met3Field_.setEnabled(flag);
    }

    /**
     * Enables or disables the label and control for one key. Keys with no control here, such as
     * FILE or unknown names, do nothing.
     */
    public void setEnabled( String field, boolean flag )
    {
        if ( field.equals("FILE_NAME") )
        {
            ObsFileNameLabel_.setEnabled(flag);
            ObsFileNameField_.setEnabled(flag);
        }
        else if ( field.equals("ANT_TYPE") )
        {
            AntIdLabel_.setEnabled(flag);
            AntIdEntry_.setEnabled(flag);
        }
        else if ( field.equals("POS_TYPE") )
        {
            MonType_.setEnabled(flag);
        }
        else if ( field.equals("POS_X") )
        {
            Mon1Label_.setEnabled(flag);
            MonXField_.setEnabled(flag);
        }
        else if ( field.equals("POS_Y") )
        {
            Mon2Label_.setEnabled(flag);
            MonYField_.setEnabled(flag);
        }
        else if ( field.equals("POS_Z") )
        {
            Mon3Label_.setEnabled(flag);
            MonZField_.setEnabled(flag);
        }
        else if ( field.equals("ANT_DEL_TYPE") )
        {
            OffType_.setEnabled(flag);
        }
        else if ( field.equals("ANT_DEL_N") )
        {
            Off1Label_.setEnabled(flag);
            Off1Field_.setEnabled(flag);
        }
        else if ( field.equals("ANT_DEL_E") )
        {
            Off2Label_.setEnabled(flag);
            Off2Field_.setEnabled(flag);
        }
        else if ( field.equals("ANT_DEL_H") )
        {
            Off3Label_.setEnabled(flag);
            Off3Field_.setEnabled(flag);
        }
        else if ( field.equals("MET_T") )
        {
            Met1Label_.setEnabled(flag);
            Met1Field_.setEnabled(flag);
        }
        else if ( field.equals("MET_P") )
        {
            Met2Label_.setEnabled(flag);
            Met2Field_.setEnabled(flag);
        }
        else if ( field.equals("MET_RH") )
        {
            Met3Label_.setEnabled(flag);
            Met3Field_.setEnabled(flag);
        }
    }

    /**
     * Read at the next file-name change; see doOnSettingFileName.
     */
    public void setInitFromRinexHeaderEveryTime( boolean flag )
    {
        InitFromRinexHeaderEveryTime_ = flag;
    }
    
    /**
     * Read at the next file-name change together with Initialized_.
     */
    public void setInitFromRinexHeaderFirstTime( boolean flag )
    {
        InitFromRinexHeaderFirstTime_ = flag;
    }
    
    protected void setLastInitItem( JMenuItem item )
    {
        LastInitItem_ = item;
    }
    
    /**
     * Sets the raw mode value; AUTO_LON, EAST_LON and WEST_LON are the named choices, matching the
     * showLon methods. It takes effect at the next conversion and does not redraw the longitude
     * already shown.
     */
    public void setLonDisplay( int input )
    {
        LonDisplay_ = input;
    }
    
    public void setOtherPomPanel( PomPanel other )
    {
        Other_ = other;
    }
    
    public void setReferencePomPanel( PomPanel reference )
    {
        Reference_ = reference;
    }
    
    /**
     * Trims the text and pads it with one space on each side; for example, "  Base" becomes " Base
     * ". A null title throws NullPointerException.
     */
    public void setTitle( String input )
    {
        Title_.setText( " " + input.trim() + " " );
    }
    
    /**
     * Sets only the current size, which a GridBagLayout may override at the next layout; the int
     * overload also fixes the preferred and minimum sizes.
     */
    public void setTitleSize( Dimension size )
    {
        Title_.setSize(size);
    }
    
    public void setTitleSize( int width, int height )
    {
        Title_.setSize(width,height);
        Title_.setPreferredSize( new Dimension(width,height) );
        Title_.setMinimumSize( new Dimension(width,height) );
    }
    
    /**
     * Switches the monument row to geodetic display and does nothing if it is already there.
     * Pending edits in X, Y and Z are committed first so the conversion sees the typed text; a
     * ParseException is ignored and the conversion uses whatever getValue returns. The X, Y and Z
     * fields are then replaced in grid columns 3, 5 and 7 by the latitude, longitude and height
     * fields.
     */
    public void showCoordsAsPlh()
    {
        if ( CoordinateFormat_ == XYZ_FORMAT )
        {
            MonButton_.setToolTipText("<html>Enter coordinates as geodetic latitude, longitude and ellipsoid height." + 
                                      "<br>Click to convert to geocentric X, Y and Z.</html>");
            // The format flips before the conversion, so from now on get("POS_...") reads the
            // geodetic fields.
            CoordinateFormat_ = PLH_FORMAT;
            try
            {
                MonXField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            try
            {
                MonYField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            try
            {
                MonZField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            Double[] plh = Ellipsoid_.toPlh( MonXField_.getValue(), MonYField_.getValue(), MonZField_.getValue() );
            LatField_.setValue(plh[0]);
            // Same hemisphere rule as in set: longitude is shifted by -360 in west mode, or in
            // auto mode when it is above 180.
            if ((LonDisplay_ < 0) || ((LonDisplay_ == 0) && (plh[1] > 180.0d)))
            {
                LonField_.setValue(plh[1] - 360.0d);
            }
            else
            {
                LonField_.setValue(plh[1]);
            }
            HgtField_.setValue(plh[2]);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            Mon1Label_.setText("Lat:");
            Mon1Label_.setToolTipText("<html>Monument latitude in &#176;, &#146; and &#148;.</html>");
            jPanel2.remove(MonXField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(LatField_, gridBagConstraints);
            Mon2Label_.setText("Lon:");
            Mon2Label_.setToolTipText("<html>Monument longitude in &#176;, &#146; and &#148;.</html>");
            jPanel2.remove(MonYField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(LonField_, gridBagConstraints);
            Mon3Label_.setText("El Hgt:");
            Mon3Label_.setToolTipText("<html>Monument ellipsoidal height in meters." + 
                                      "<br>Right-click on the field to set the step size.</html>");
            jPanel2.remove(MonZField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(HgtField_, gridBagConstraints);
            // Swapping components changes the preferred sizes, so a frame is repacked; without a
            // frame this panel is revalidated and repainted so the new fields appear.
            if (Parent_ != null)
            {
                Parent_.pack();
            }
            else
            {
                validate();
                repaint();
            }
        }
    }
    
    /**
     * Inverse of showCoordsAsPlh. It commits pending latitude, longitude and height edits,
     * converts them to X, Y and Z, and puts those fields back into columns 3, 5 and 7. It does
     * nothing unless the panel is in the geodetic format.
     */
    public void showCoordsAsXyz()
    {
        if ( CoordinateFormat_ == PLH_FORMAT )
        {
            CoordinateFormat_ = XYZ_FORMAT;
            MonButton_.setToolTipText("<html>Enter coordinates as geocentric X, Y and Z." +
                                      "<br>Click to convert to geodetic latitude, longitude and ellipsoid height.</html>");
            try
            {
                LatField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            try
            {
                LonField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            try
            {
                HgtField_.commitEdit();
            }
            catch (ParseException ex)
            {
            }
            // The geodetic fields are the source here, since any X, Y and Z typed before the last
            // switch were already converted into them.
            Double[] xyz = Ellipsoid_.toXyz( LatField_.getValue(), LonField_.getValue(), HgtField_.getValue() );
            MonXField_.setValue(xyz[0]);
            MonYField_.setValue(xyz[1]);
            MonZField_.setValue(xyz[2]);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            Mon1Label_.setText("X:");
            Mon1Label_.setToolTipText("<html>Monument X coordinate in meters." + 
                                      "<br>Right-click on the field to set the step size.</html>");
            jPanel2.remove(LatField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(MonXField_, gridBagConstraints);
            Mon2Label_.setText("Y:");
            Mon2Label_.setToolTipText("<html>Monument Y coordinate in meters." +
                                      "<br>Right-click on the field to set the step size.</html>");
            jPanel2.remove(LonField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(MonYField_, gridBagConstraints);
            Mon3Label_.setText("Z:");
            Mon3Label_.setToolTipText("<html>Monument Z coordinate in meters." +
                                      "<br>Right-click on the field to set the step size.</html>");
            jPanel2.remove(HgtField_);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.3333d;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(MonZField_, gridBagConstraints);
            if (Parent_ != null)
            {
                Parent_.pack();
            }
            else
            {
                validate();
                repaint();
            }
        }
    }

    /**
     * These three methods set LonDisplay_ for later conversions; the shown longitude changes only
     * when a position is set or the format is toggled.
     */
    public void showLonAsEastOnly()
    {
        LonDisplay_ = EAST_LON;
    }
    
    public void showLonAsWestOnly()
    {
        LonDisplay_ = WEST_LON;
    }
    
    public void showLonAutoSelectHemi()
    {
        LonDisplay_ = AUTO_LON;
    }
    // ----------------------------------------------
    //                    GUI 
    // ---------------------------------------------- 
    private JPopupMenu PopupMenu_;
    /**
     * Popup items. PopupItemActionPerformed, reset and LastInitItem_ compare them by identity to
     * choose an initializer.
     */
    private JMenuItem RnxItem_;
    private JMenuItem SnxItem_;
    private JMenuItem PomItem_;
    private JLabel AntIdLabel_;
    private JLabel Met1Label_;
    private JLabel Met2Label_;
    private JLabel Met3Label_;
    private JLabel Mon1Label_;
    private JLabel Mon2Label_;
    private JLabel Mon3Label_;
    private JLabel MetLabel_;
    private JButton MetModel_;
    /**
     * A label that works as a toggle button through its mouse listener.
     */
    private JLabel MonButton_;
    /**
     * Combo boxes filled from MonTypeList_ and OffTypeList_; their selected items are what get
     * returns for POS_TYPE and ANT_DEL_TYPE.
     */
    private JComboBox MonType_;
    private JLabel Off1Label_;
    private JLabel Off2Label_;
    private JLabel Off3Label_;
    private JLabel ObsFileNameLabel_;
    private JComboBox OffType_;
    private JLabel OffLabel_;
    /**
     * Title band that also carries the init popup menu.
     */
    private javax.swing.JLabel Title_;
    /**
     * jPanel1 holds the file and antenna row; jPanel2 holds the monument, offset and met rows,
     * whose coordinate cells are swapped at run time.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
}
