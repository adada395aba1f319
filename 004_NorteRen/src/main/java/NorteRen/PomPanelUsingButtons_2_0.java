/*
 * Builds a Swing panel for one GNSS station: a RINEX observation file name field, an antenna combo
 * box, monument X/Y/Z coordinates with a coordinate-frame choice, and a height offset, under a
 * banner that holds a title and a row of label "buttons". Choosing a file in the inner
 * SpecialFileNameField calls back into doOnSettingFileName, which can enable or disable the panel
 * and fill the other fields from the file's RINEX header. It returns a message listing missing
 * header items, which the interactive setText overloads show in a warning dialog. Callers read and
 * write fields through the FIELD enum with get and set. Each successful set marks the panel
 * Initialized_, and the first-time header option depends on that flag.
 */
package NorteRen;

import GNSS.Ellipsoid;
import GNSS.GRS80;
import GNSS.Gnss;
import GNSS.RinexFile;
import GNSS.RinexOFile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Panel whose widgets are created and laid out once by initComponents, which every constructor
 * calls. After that, fields are changed only through set, the enable methods and the inner
 * file-name field.
 */
public class PomPanelUsingButtons_2_0 extends JPanel {

  /**
   * Longitude display conventions accepted by setLonDisplay.
   */
  public static final int AUTO_LON = 0;
  public static final int EAST_LON = 1;
  public static final int WEST_LON = -1;
  
  /**
   * Coordinate format codes, with geodetic (PLH) as 1 and Cartesian (XYZ) as 0.
   */
  public static final int PLH_FORMAT = 1;
  public static final int XYZ_FORMAT = 0;
  
    /**
     * The default banner colours swap the look-and-feel panel colours, so the banner reads as
     * inverted text. The GPosFrame constructors replace both colours before initComponents reads
     * them. Both field initialisers, including BannerForeground_ declared further down, run before
     * any constructor body.
     */
    protected Color BannerBackground_ = UIManager.getDefaults().getColor("Panel.foreground");


  //--------------------------------------------------------------------------------------

  
    /** Fields of the panel that can be read, set or enabled. */
    public enum FIELD {ANTENNA, ANT_DEL_H, FILE, FILE_NAME, FULL_FILE_NAME, INTERVAL,
                       /**
                        * set handles FILE, FILE_NAME, FULL_FILE_NAME, ANTENNA, MONUMENT_FRAME,
                        * MONUMENT_X/Y/Z, OFFSET_1 and LINK. get handles INTERVAL, START_TIME and
                        * STOP_TIME but not LINK. Any constant a method does not handle is ignored
                        * by set and setEnabled, and get returns null for it.
                        */
                       INITIALIZE_FROM_OPUS, LINK,
                       MONUMENT_FRAME, MONUMENT_X, MONUMENT_Y, MONUMENT_Z, OFFSET_1,
                       START_TIME, START_TIME_FRAME, STOP_TIME, STOP_TIME_FRAME};


    /**
     * ButtonPanel_ uses a one-row GridLayout, so each added label becomes a new equal-width column
     * to the right of the earlier ones, in call order.
     */
    protected JLabel addInitializationButton(JLabel button, boolean enabled) {
      ButtonPanel_.add(button);
      button.setEnabled(enabled);
      return button;
    }

    /**
     * makeButton already applies the enabled state and wires the release handler, so this overload
     * only appends the result to the banner row.
     */
    protected JLabel addInitializationButton(String text, boolean enabled) {
      JLabel button = makeButton(text, enabled);
      ButtonPanel_.add(button);
      return button;
    }


  

  protected void InitButtonsMouseReleased(MouseEvent evt) {
    JLabel button = (JLabel)evt.getSource();
  }

    /**
     * Fills fields from the RINEX header only when the file field reports a valid file, and
     * returns "" otherwise. Each missing item clears flag and adds one indented line to msg. For
     * example, a header lacking both the antenna line and the approximate position returns the
     * intro line, two item lines and the closing sentence. Items that were found are still
     * applied, and every applied value also sets Initialized_ through set.
     */
    protected String applyValuesFromRinexHeader() {
      if(ObsFileNameField_.isOk()) {
        boolean flag = true;
        // The intro text is kept even when nothing is missing; the flag check at the end decides
        // whether it is returned at all.
        String msg = i18nString("RinexDidNotContain", "The RINEX obs file did not contain:");

        RinexFile file = ObsFileNameField_.getRinexFile();

        // An antenna type that is present but only whitespace counts as missing, so the combo box
        // keeps its previous text.
        if (file.has("ANT_TYPE")) {
              if (((String) file.get("ANT_TYPE")).trim().length() > 0) {
                set(FIELD.ANTENNA, (String) file.get("ANT_TYPE"));
              } else {
                flag = false;
                msg = msg.concat("\n  " + i18nString("AnAntennaType", "an antenna type"));
              }
            }
            else {
              flag = false;
              msg = msg.concat("\n  \"ANT # / TYPE\"");
            }
            // Only APP_POS_X is tested, and the frame is set before the coordinates so the three
            // values are shown against that frame.
            if (file.has("APP_POS_X")) {
              set(FIELD.MONUMENT_FRAME, Gnss.COORDINATE.WGS84G1150);  // the default frame for APP_POS_*
              set(FIELD.MONUMENT_X, (Double) file.get("APP_POS_X"));
              set(FIELD.MONUMENT_Y, (Double) file.get("APP_POS_Y"));
              set(FIELD.MONUMENT_Z, (Double) file.get("APP_POS_Z"));
            }
            else {
                flag = false;
                msg = msg.concat("\n  \"APPROX POSITION XYZ\"");
            }
            if (file.has("ANT_DEL_E")) {
              set(FIELD.OFFSET_1, (Double) file.get("ANT_DEL_H"));
            }
            else {
                flag = false;
                msg = msg.concat("\n  \"ANTENNA: DELTA H/E/N\"");
            }

            // A missing or blank marker name is not reported. It only leaves the title alone.
            if (file.has("MARKER_NAME")) {
              String name = ((String) file.get("MARKER_NAME")).trim();
              // The name is appended to InitialTitle_, not to the current title, so loading
              // several files in turn gives "STATION (A)" and then "STATION (B)" rather than
              // nested suffixes.
              if (name.length() > 0) setTitle(InitialTitle_ + " (" + name + ")");
            }

          
            // Returning "" tells the setText callers in SpecialFileNameField that no warning
            // dialog is needed.
            if (flag) return "";
            return msg.concat("\n" + i18nString("ValuesNotSet", "The associated values have not been set."));
        }

        return "";
    }


    /**
     *
     * @param input_is_ok boolean
     * @return String
     */
    public String doOnSettingFileName(boolean input_is_ok) {
      // Nothing happens until initComponents has created Title_, and the method then returns an
      // empty message.
      String msg = new String("");

      if (Title_ != null) {
        if (input_is_ok) {
          if (AutoEnableFlag_) setEnabled(true);
          // && binds tighter than ||, so the condition is every-time OR (first-time AND not yet
          // initialised). With only the first-time flag set, the first valid file fills the
          // fields. Those set calls make Initialized_ true, so later files leave the user's values
          // alone until set(..., null) clears the flag.
          if (InitFromRinexHeaderEveryTime_ ||
              InitFromRinexHeaderFirstTime_ && !Initialized_) {
            msg = applyValuesFromRinexHeader();
          }

        }
        else {
          // With auto-enable on, an invalid file disables the whole panel but re-enables the file
          // name row, so the user can still correct the entry.
          if (AutoEnableFlag_) {
            setEnabled(false);
            setEnabled(FIELD.FILE_NAME, true);
          }
        }
      }
      return msg;
    }


    /**
     * With no parent frame, labels use the built-in English defaults from i18nString, and the
     * banner keeps the look-and-feel colours.
     */
    public PomPanelUsingButtons_2_0() {
        initComponents();
        // force 'read-only' status
        setOverwriteMode(false);
    }

    /**
     * InitialTitle_ is stored so that set(..., null) and marker-name titles can rebuild the title
     * from it later.
     */
    public PomPanelUsingButtons_2_0(String title) {
        initComponents();
        setTitle(title);
        InitialTitle_ = title;
        // force 'read-only' status
        setOverwriteMode(false);
    }

    /**
     * Parent_ and both banner colours must be assigned before initComponents: it passes Parent_ to
     * the file field, uses it for translated labels, and copies the colours into the banner. This
     * constructor keeps the default "STATION" title.
     */
    public PomPanelUsingButtons_2_0(GPosFrame parent) {
        Parent_ = parent;
        BannerBackground_ = GPosParent.GPosBlue;
        BannerForeground_ = GPosParent.GPosSilver;
        initComponents();
        // force 'read-only' status
        setOverwriteMode(false);
    }

    /**
     * Same order as the one-argument frame constructor. setTitle runs after initComponents, which
     * overwrites the title label's placeholder text.
     */
    public PomPanelUsingButtons_2_0(GPosFrame parent, String title) {
        Parent_ = parent;
        InitialTitle_ = title;
        BannerBackground_ = GPosParent.GPosBlue;
        BannerForeground_ = GPosParent.GPosSilver;
        initComponents();
        setTitle(title);
        // force 'read-only' status
        setOverwriteMode(false);
    }

    private MouseListener PopupMenuListener_;
    private JPanel BannerPanel_;
    private JPanel ButtonPanel_;
    private JLabel Title_;
    private JPanel jPanel1;
    private JLabel ObsFileNameLabel_;
    /**
     * This is the inner-class field, so its setText variants call back into this panel's
     * doOnSettingFileName.
     */
    private SpecialFileNameField ObsFileNameField_;
    private JLabel AntIdLabel_;
    private AntennaComboBox AntIdEntry_;
    private JPanel jPanel2;
    private JLabel MonLabel_;
    private JComboBox MonType_;
    private JLabel Mon1Label_;
    private UnitsPopupSpinner MonXField_;
    private LatEntryPanel LatField_;
    private JLabel Mon2Label_;
    private UnitsPopupSpinner MonYField_;
    private LonEntryPanel LonField_;
    private JLabel Mon3Label_;
    private UnitsPopupSpinner MonZField_;
    private JLabel OffLabel_;
    private JLabel Off1Label_;
    private UnitsPopupSpinner Off1Field_;


    /**
     * Creates every widget first, then places them with GridBagLayout. The panel has three rows:
     * the banner at gridy 0, the file and antenna row at 1, and the monument and offset grid at 2.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        BannerPanel_ = new JPanel();
        Title_ = new JLabel();
        ButtonPanel_ = new JPanel();
        jPanel1 = new JPanel();
        ObsFileNameLabel_ = new JLabel();
        ObsFileNameField_ = new SpecialFileNameField(Parent_);
        // The field accepts only an existing file and treats empty text as invalid. The "RINEX"
        // tag is the key under which the chosen directory is passed to the parent frame.
        ObsFileNameField_.setMustExistFlag(true);
        ObsFileNameField_.setEmptyIsOkFlag(false);
        ObsFileNameField_.setDirTag("RINEX");
        AntIdLabel_ = new JLabel();
        AntIdEntry_ = new AntennaComboBox();
        jPanel2 = new JPanel();
        MonLabel_ = new JLabel();
        MonType_ = new JComboBox();
        Mon1Label_ = new JLabel();
        // Parallel arrays for the right-click step menu: names[i] selects a step of sizes[i]
        // metres, so "centimeters" gives 0.01.
        String[] names = {"meters", "decimeters", "centimeters", "millimeters"};
        Double[] sizes = {1., 0.1, 0.01, 0.001};
        // Starts with the given value, a 0.001 m step and a metre unit label, shown until a header
        // or set() replaces it. The four-decimal format matches that 1 mm step.
        MonXField_ = new UnitsPopupSpinner(1115064.1336, 0.001,"m");
        MonXField_.setFormat("0.0000");
        MonXField_.setColumns(14);
        MonXField_.setSteps(names, sizes);

        LatField_ = new LatEntryPanel();
        Mon2Label_ = new JLabel();
        MonYField_ = new UnitsPopupSpinner(-4843968.4793,0.001,"m");
        MonYField_.setFormat("0.0000");
        MonYField_.setColumns(14);
        MonYField_.setSteps(names, sizes);

        LonField_ = new LonEntryPanel();
        Mon3Label_ = new JLabel();
        MonZField_ = new UnitsPopupSpinner(3983266.0464, 0.001,"m");
        MonZField_.setFormat("0.0000");
        MonZField_.setColumns(14);
        MonZField_.setSteps(names, sizes);

        OffLabel_ = new JLabel();
        Off1Label_ = new JLabel();
        Off1Field_ = new UnitsPopupSpinner(0., 0.001,"m");
        Off1Field_.setFormat("0.0000");
        Off1Field_.setColumns(10);
        Off1Field_.setSteps(names, sizes);

        // The outer panel and each sub-panel use GridBagLayout, so every add below passes a fresh
        // constraints object.
        this.setLayout(new GridBagLayout());

        this.setBorder(BorderFactory.createLineBorder(GPosParent.GPosBlue));
        this.setFocusable(false);
        BannerPanel_.setLayout(new GridBagLayout());

        // The title label copies the banner's colours and is made opaque so its background
        // actually paints over the banner.
        BannerPanel_.setBackground(BannerBackground_);
        BannerPanel_.setForeground(BannerForeground_);
        Title_.setBackground(BannerPanel_.getBackground());
        Title_.setForeground(BannerPanel_.getForeground());
        Title_.setText(" STATION ");
        Title_.setFocusable(false);
        Title_.setHorizontalTextPosition(SwingConstants.CENTER);
        Title_.setOpaque(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        BannerPanel_.add(Title_, gridBagConstraints);

        // One row with any number of columns and a 1-pixel horizontal gap between buttons.
        ButtonPanel_.setLayout(new GridLayout(1, 0, 1, 0));

        // The button strip uses the opposite colours to the buttons, so the 1-pixel gaps show as
        // thin dividers.
        ButtonPanel_.setBackground(UIManager.getDefaults().getColor("Panel.foreground"));
        ButtonPanel_.setForeground(UIManager.getDefaults().getColor("Panel.background"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        // No gridx is given, so the strip takes the next cell to the right of the title. Only the
        // title has a weight, so the title absorbs spare width and the buttons stay at the right
        // edge.
        BannerPanel_.add(ButtonPanel_, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        this.add(BannerPanel_, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        ObsFileNameLabel_.setLabelFor(ObsFileNameField_);
        ObsFileNameField_.setToolTipText("Enter the RINEX observation (\"o\") file name.");
        // The field starts in its error colour, which matches setEmptyIsOkFlag(false) while it is
        // still empty.
        ObsFileNameField_.setBackgroundToError();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Row layout of jPanel1: file label in column 0, the stretching file field in 1, antenna
        // label in 2, and antenna combo in 3 through the end of the row.
        jPanel1.add(ObsFileNameField_, gridBagConstraints);

        ObsFileNameLabel_.setText(i18nString("ObsFileNameLabel","RINEX Obs File:"));
        ObsFileNameLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(ObsFileNameLabel_, gridBagConstraints);

        AntIdLabel_.setLabelFor(AntIdEntry_);
        AntIdEntry_.setToolTipText("Enter a standard IGS antenna ID.");
        // Sets a minimum size so the combo stays wide enough to show an antenna ID when the row is
        // squeezed.
        AntIdEntry_.setMinimumSize(new Dimension(170, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(AntIdEntry_, gridBagConstraints);

        AntIdLabel_.setText(i18nString("AntIdLabel","Antenna:"));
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
        // The row stretches horizontally with the panel, and the file field inside takes all the
        // extra width.
        this.add(jPanel1, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        MonLabel_.setText(i18nString("MonLabel","Monument:"));
        MonLabel_.setHorizontalTextPosition(SwingConstants.LEADING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonLabel_, gridBagConstraints);

        // The combo holds the toString of every Gnss.COORDINATE value. set selects by toString and
        // get converts back with fromString, so the two must round-trip.
        MonType_.removeAllItems();
        for (Gnss.COORDINATE crd : Gnss.COORDINATE.values()) MonType_.addItem(crd.toString());

        gridBagConstraints = new GridBagConstraints();
        // Column plan for row 0 of jPanel2: label 0, then X label and field in 1 and 2, Y in 3 and
        // 4, Z in 5 and 6, and the frame combo last in 7.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonType_, gridBagConstraints);

        MonXField_.setToolTipText("<html>Monument X coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // All three coordinate fields carry the same weight, so extra width is shared equally
        // among X, Y and Z.
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonXField_, gridBagConstraints);

        LatField_.setToolTipText("<html>Monument latitude in degrees, minutes, seconds.");
        Mon1Label_.setText("X");
        Mon1Label_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // A left inset of 10 and a right inset of 0 set each axis letter apart from the previous
        // field and tight against its own field.
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon1Label_, gridBagConstraints);

        MonYField_.setToolTipText("<html>Monument Y coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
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
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon2Label_, gridBagConstraints);

        MonZField_.setToolTipText("<html>Monument Z coordinate in meters.<br>Right-click on the field to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(MonZField_, gridBagConstraints);

        Mon3Label_.setText("Z");
        Mon3Label_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Mon3Label_, gridBagConstraints);

        OffLabel_.setText(i18nString("OffLabel","Mon \u2192 ARP:"));
        OffLabel_.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(OffLabel_, gridBagConstraints);

        Off1Field_.setToolTipText("<html>Height offset in meters.<br>Right-click on the field<br>to set the step size.</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // NONE keeps the offset field at its 10-column preferred width instead of stretching it
        // like the coordinate fields.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.3333;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(Off1Field_, gridBagConstraints);

        Off1Label_.setText("H");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel2.add(Off1Label_, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The only vertical weight is here, anchored NORTHWEST, so extra height collects below the
        // rows instead of spreading them apart.
        this.add(jPanel2, gridBagConstraints);

    }
    //GEN-END:initComponents


    protected JLabel makeButton(String text, boolean enabled) {
      // Builds a JLabel styled as a raised button in the banner colours. A mouse release is
      // forwarded to the protected InitButtonsMouseReleased hook with the label as the event
      // source. setInitSource later swaps these colours to mark one label as selected.
      JLabel button =  new JLabel();;
      button.setHorizontalAlignment(SwingConstants.CENTER);
      button.setText(text);
      button.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
      button.setForeground(BannerForeground_);
      button.setBackground(BannerBackground_);
      button.setOpaque(true);
      button.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseReleased(MouseEvent evt) {
          InitButtonsMouseReleased(evt);
        }
      });
      button.setEnabled(enabled);
      return button;
    }


    /**
     * Reapplies the header of the current file even if the panel is already initialised, and drops
     * any missing-item message.
     */
    protected void reset() {
        applyValuesFromRinexHeader();
    }

    /**
     * Rewrites the field from the current RinexFile through setTextOnly, so the header is not
     * reapplied, enabling is unchanged and no dialog appears.
     */
    public void resetText() {
      ObsFileNameField_.setTextOnly(ObsFileNameField_.getRinexFile().getFile());
    }


    /**
     * A null value clears the file name, marks the panel uninitialised and restores the initial
     * title, whatever the field is. For example, set(FIELD.ANTENNA, null) empties the file field.
     * Every other handled field except LINK sets Initialized_ to true.
     */
    public void set(FIELD field, Object value) {
      if(value == null) {
            ObsFileNameField_.setTextQuietly("");
            Initialized_ = false;
            setTitle(InitialTitle_);
        }
        else if(field == FIELD.FILE) {
            // The canonical path is preferred. If resolving it throws IOException, the absolute
            // path is used instead. Values that are neither File nor RinexFile change nothing.
            try {
                if (value instanceof File) {
                    // setTextQuietly runs the header logic before Initialized_ becomes true here.
                    // A first load with the first-time option still fills from the header, and the
                    // line that follows then locks out later automatic fills.
                    ObsFileNameField_.setTextQuietly(((File)value).getCanonicalPath());
                    Initialized_ = true;
                }
                else if (value instanceof RinexFile) {
                    ObsFileNameField_.setTextQuietly(((RinexFile)value).getCanonicalPath());
                    Initialized_ = true;
                }
            }
            catch (IOException ex) {
                if (value instanceof File) {
                    ObsFileNameField_.setTextQuietly(((File)value).getAbsolutePath());
                    Initialized_ = true;
                }
                else if (value instanceof RinexFile) {
                    ObsFileNameField_.setTextQuietly(((RinexFile)value).getAbsolutePath());
                    Initialized_ = true;
                }
            }
        }
        else if(field == FIELD.FILE_NAME || field == FIELD.FULL_FILE_NAME) {
            // Both name fields accept plain text, and the value must be a String or the cast
            // throws ClassCastException.
            ObsFileNameField_.setTextQuietly(((String)value));
            Initialized_ = true;
        }
        else if(field == FIELD.ANTENNA) {
            AntIdEntry_.setText((String)value);
            Initialized_ = true;
        }
        else if(field == FIELD.MONUMENT_FRAME) {
            MonType_.setSelectedItem(((Gnss.COORDINATE)value).toString());
            Initialized_ = true;
        }
        else if(field == FIELD.MONUMENT_X) {
            MonXField_.setValue((Double)value);
            Initialized_ = true;
        }
        else if(field == FIELD.MONUMENT_Y) {
            MonYField_.setValue((Double)value);
            Initialized_ = true;
        }
        else if(field == FIELD.MONUMENT_Z) {
            MonZField_.setValue((Double)value);
            Initialized_ = true;
        }
        else if(field == FIELD.OFFSET_1) {
            Off1Field_.setValue((Double)value);
            Initialized_ = true;
        }
        else if(field == FIELD.LINK) {
            // Linking only stores the reference and does not count as initialising the panel.
            OtherPomPanel_ = (PomPanel)value;
        }
    }


    /**
     * Each field is read from its widget. INTERVAL and the epoch times are read from the RinexFile
     * currently held by the file field rather than from any widget. Unhandled fields return null.
     */
    public Object get(FIELD field) {
      if(field == FIELD.FILE) return ObsFileNameField_.getRinexFile();
      if(field == FIELD.FILE_NAME) return ObsFileNameField_.getText();
      if(field == FIELD.FULL_FILE_NAME) return ObsFileNameField_.getFullPath();
      if(field == FIELD.ANTENNA) return AntIdEntry_.getText();
      if(field == FIELD.INTERVAL) return ObsFileNameField_.getRinexFile().get("INTERVAL");
      // Turns the selected display string back into the enum, which depends on the strings added
      // in initComponents.
      if (field == FIELD.MONUMENT_FRAME) return Gnss.COORDINATE.fromString((String)MonType_.getSelectedItem());
      if (field == FIELD.MONUMENT_X) return MonXField_.getValue();
      if (field == FIELD.MONUMENT_Y) return MonYField_.getValue();
      if (field == FIELD.MONUMENT_Z) return MonZField_.getValue();
      if (field == FIELD.OFFSET_1) return Off1Field_.getValue();
      if (field == FIELD.START_TIME) return ObsFileNameField_.getRinexFile().readTimeOfFirstEpoch();
      if (field == FIELD.STOP_TIME) return ObsFileNameField_.getRinexFile().readTimeOfLastEpoch();
      return null;
    }

    /**
     * Returns the label last highlighted by setInitSource, or null if none is highlighted.
     */
    protected JLabel getInitSource() {
        return InitSource_;
    }

    /**
     * Returns ObsFileNameField_.getOverwriteMode(), true for writeable, false for readonly.
     * @return boolean
     */
    public boolean getOverwriteMode() {
      return ObsFileNameField_.getOverwriteMode();
    }


    /**
     * Returns the RinexFile contained in ObsFileNameField_.
     * @return RinexFile
     */
    public RinexOFile getRinexFile() {
      // Casts the field's file to RinexOFile, so a file of another RinexFile type would throw
      // ClassCastException.
      return (RinexOFile)get(FIELD.FILE);
    }


    /**
     * Returns the canonical path name of the RINEX file contained in ObsFileNameField_.
     * @return String
     */
    public String getRnxFileName() {
      return ((RinexOFile)get(FIELD.FILE)).getCanonicalPath();
    }

    /**
     * The returned text includes the single padding spaces that setTitle adds, e.g. " STATION ".
     */
    public String getTitle() {
      return Title_.getText();
    }

    public Dimension getTitleSize() {
      return Title_.getPreferredSize();
    }

    /**
     *
     * @return boolean
     */
    public boolean isOk() {
      // Reports whether the file field holds an acceptable file, which applyValuesFromRinexHeader
      // and the setText variants also check.
      return ObsFileNameField_.isOk();
    }

    public void setAntennaIdList(Set<String> set) {
      // Both overloads only rebuild the antenna combo's menus and do not change the current entry.
      AntIdEntry_.createMenus(set);
    }

    public void setAntennaIdList(String[] array) {
      AntIdEntry_.createMenus(array);
    }

    public void setAutoEnableFlag(boolean flag) {
      AutoEnableFlag_ = flag;
    }

    /**
     * A null or empty tag is ignored, leaving the previous tag, initially "RINEX".
     */
    public void setDirTag(String input) {
      if(input != null && input.length() > 0) ObsFileNameField_.setDirTag(input);
    }

    /**
     * JPanel.setEnabled does not propagate to child components, so each label and input is
     * switched here explicitly. The banner buttons are left untouched.
     */
    public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      OffLabel_.setEnabled(flag);
      MonLabel_.setEnabled(flag);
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
      Off1Label_.setEnabled(flag);
      Off1Field_.setEnabled(flag);
    }
    
    /**
     * Each case switches a label together with its input. ANT_DEL_H and OFFSET_1 both map to the
     * height offset widgets, and any other field is ignored.
     */
    public void setEnabled(FIELD field, boolean flag) {
      if(field.equals(FIELD.FILE_NAME)) {
        ObsFileNameLabel_.setEnabled(flag);
        ObsFileNameField_.setEnabled(flag);
      }
      else if(field.equals(FIELD.ANTENNA)) {
        AntIdLabel_.setEnabled(flag);
        AntIdEntry_.setEnabled(flag);
      }
      else if(field.equals(FIELD.MONUMENT_FRAME)) {
        MonType_.setEnabled(flag);
      }
      else if(field.equals(FIELD.MONUMENT_X)) {
        Mon1Label_.setEnabled(flag);
        MonXField_.setEnabled(flag);
      }
      else if(field.equals(FIELD.MONUMENT_Y)) {
        Mon2Label_.setEnabled(flag);
        MonYField_.setEnabled(flag);
      }
      else if(field.equals(FIELD.MONUMENT_Z )) {
        Mon3Label_.setEnabled(flag);
        MonZField_.setEnabled(flag);
      }
      else if(field.equals(FIELD.ANT_DEL_H) || field.equals(FIELD.OFFSET_1)) {
        Off1Label_.setEnabled(flag);
        Off1Field_.setEnabled(flag);
      }
    }

    public void setInitFromRinexHeaderEveryTime(boolean flag) {
      InitFromRinexHeaderEveryTime_ = flag;
    }

    public void setInitFromRinexHeaderFirstTime(boolean flag) {
      InitFromRinexHeaderFirstTime_ = flag;
    }

    /**
   * Makes it so only one InitSource label is highlighted.
   * @param item JLabel
   */
  protected void setInitSource(JLabel item) {
        // Passing the current item does nothing. Passing null restores the old label's colours
        // without highlighting another.
        if (item != InitSource_) {
            if (InitSource_ != null) {
                InitSource_.setBackground(BannerBackground_);
                InitSource_.setForeground(BannerForeground_);
            }
            if (item != null) {
                // Highlighting is a colour swap, so a highlighted label uses the foreground colour
                // as its background.
                item.setBackground(BannerForeground_);
                item.setForeground(BannerBackground_);
            }
            InitSource_ = item;
        }
    }


    /**
     * Sets the longitude display convention: East, West or Auto.
     * @param input int
     */
    public void setLonDisplay(int input) {
      // Expects AUTO_LON, EAST_LON or WEST_LON, and stores the value without checking it.
      LonDisplay_ = input;
    }

    /**
     * Sets the same reference as set(FIELD.LINK, other).
     */
    public void setLink(PomPanel other) {
      OtherPomPanel_ = other;
    }

    public void setMonumentLabel(String input) {
      MonLabel_.setText(input);
    }

    public void setOffsetLabel(String input) {
      OffLabel_.setText(input);
    }

    /**
     * Sets the OverwriteMode of the filename field and the coordinate and offset fields.
     * @param mode boolean
     */
    public void setOverwriteMode(boolean mode) {
      ObsFileNameField_.setOverwriteMode(mode);
      MonXField_.setOverwriteMode(mode);
      MonYField_.setOverwriteMode(mode);
      MonZField_.setOverwriteMode(mode);
      Off1Field_.setOverwriteMode(mode);
    }

    public void setTitle(String input) {
      // Trims the input, then pads it with one space on each side, so "  Rover" becomes " Rover ".
      Title_.setText(" "+input.trim()+" ");
    }

    public void setTitleSize(Dimension size) {
      // Sets only the current size, which a later layout pass can replace. The int overload also
      // fixes the preferred and minimum sizes that GridBagLayout uses.
      Title_.setSize(size);
    }

    public void setTitleSize(int width, int height) {
      Title_.setSize(width,height);
      Title_.setPreferredSize(new Dimension(width,height));
      Title_.setMinimumSize(new Dimension(width,height));
    }

//********************************************************************************************

/**
 * File name field that records the chosen path with the parent frame and
 * passes the new file on to doOnSettingFileName().
 */
public class SpecialFileNameField extends RinexObsFileNameField {

    /**
     * Passes the frame to the base field, which may be null when the panel was built without one.
     */
    public SpecialFileNameField(GPosFrame parent) {
        super(parent);
    }

    /**
     *
     * @param input File
     */
    public void setText(File input) {
        // Order matters: the base class first parses the file, then a valid file's directory is
        // recorded under DirTag_, and only then does the outer panel react. The dialog appears
        // only when doOnSettingFileName returns a non-empty message.
        super.setText(input);
        if (isOk() && Parent_ != null) Parent_.setPath(DirTag_, super.getRinexFile().getCanonicalPath());
        String msg = PomPanelUsingButtons_2_0.this.doOnSettingFileName(isOk());
        if (msg != null && msg.length() > 0) {
            JOptionPane.showMessageDialog(Parent_, msg, PomPanelUsingButtons_2_0.this.i18nString("MissingRinexHeaderInfo", "Missing RINEX Header Info"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * setText()--Loads a value into the field and passes its path to the parent frame,
     * so that the directory is remembered for later use.
     * @param input String
     */
    public void setText(String input) {
        // Same steps as the File overload, for text typed or pasted as a path.
        super.setText(input);
        if (isOk() && Parent_ != null) {
            Parent_.setPath(DirTag_,
                            super.getRinexFile().getCanonicalPath());
        }
        String msg = PomPanelUsingButtons_2_0.this.doOnSettingFileName(isOk());
        if (msg != null && msg.length() > 0) {
            JOptionPane.showMessageDialog(Parent_, msg, PomPanelUsingButtons_2_0.this.i18nString("MissingRinexHeaderInfo", "Missing RINEX Header Info"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Used by the outer set method. It runs the same header and enable logic as setText, but
     * discards the message so no dialog interrupts a programmatic update.
     */
    public void setTextQuietly(File input) {
        super.setText(input);
        if (isOk() && Parent_ != null) Parent_.setPath(DirTag_, super.getRinexFile().getCanonicalPath());
        PomPanelUsingButtons_2_0.this.doOnSettingFileName(isOk());
    }

    /**
     * String form of the quiet update, called by set for FILE_NAME, FULL_FILE_NAME and null
     * values.
     */
    public void setTextQuietly(String input) {
        super.setText(input);
        if (isOk() && Parent_ != null) Parent_.setPath(DirTag_, super.getRinexFile().getCanonicalPath());
        PomPanelUsingButtons_2_0.this.doOnSettingFileName(isOk());
    }

    /**
     * Updates only the text and the remembered directory. The outer panel is not called back, so
     * nothing is enabled, filled or reported.
     */
    public void setTextOnly(File input) {
        super.setText(input);
        if (isOk() && Parent_ != null) Parent_.setPath(DirTag_, super.getRinexFile().getCanonicalPath());
    }

    public void setTextOnly(String input) {
        super.setText(input);
        if (isOk() && Parent_ != null) {
            Parent_.setPath(DirTag_,
                            super.getRinexFile().getCanonicalPath());
        }
    }
}

  //--------------------------------------------------------------------------------------

  protected Color BannerForeground_ = UIManager.getDefaults().getColor("Panel.background");
  /**
   * May stay null. i18nString then returns the built-in text, and the file field records no
   * directory.
   */
  protected GPosFrame Parent_ = null;
  /**
   * When true, every valid file refills the fields from its header, regardless of Initialized_.
   */
  protected boolean InitFromRinexHeaderEveryTime_ = false;
  protected boolean InitFromRinexHeaderFirstTime_ = false;
  /**
   * Becomes true after any handled set call other than LINK and is cleared by set(..., null). The
   * first-time header fill runs only while it is false.
   */
  protected boolean Initialized_ = false;
  private Ellipsoid Ellipsoid_ = new GRS80();
  private JLabel InitSource_ = null;
  private String ChooserTitle_ = "Select a RINEX Obs (\"O\") File";
  private String InitialTitle_ = "STATION";
  private PomPanel OtherPomPanel_; // used to link station coordinates to each other
  
  /**
   * When true, doOnSettingFileName enables the panel for a valid file and disables it for an
   * invalid one.
   */
  private boolean AutoEnableFlag_ = false;
  private int CoordinateFormat_;
  private int LonDisplay_ = 0;

    /**
     * Falls back to alt without a parent frame, e.g. i18nString("AntIdLabel", "Antenna:") returns
     * "Antenna:".
     */
    public String i18nString(final String name, final String alt) {
      return (Parent_ != null) ? Parent_.i18nString(name, alt) : alt;
    }
 }
