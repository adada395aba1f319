/*
 * Builds the Swing frame of the Vupos plotting tool, either as a child window of another GPosFrame
 * or as a stand-alone program started through main. Both constructors end in initialization, which
 * loads the JavaHelp set, builds the menus and the PlotControls panel in initComponents, applies
 * the date format and starting folder, and hands the first plot file to the panel. Most menu
 * handlers and public setters cast ControlPanel_ to PlotControls and forward the request, so the
 * plot state itself lives in that panel. Parent_ decides both the Quit or Close wording of the
 * File menu and whether quitting ends the JVM or only hides the window.
 */
package GPos.Vupos;

import NorteRen.GPosFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
The Vupos plotting tool frame. It can be opened from another GPosFrame
or run as a stand alone application.
**/
public class Vupos extends GPosFrame
{
  /** program ID shown in the about text **/
  private final String Key_ = "E1EEQgLss3";

  /** menu general access **/
  private JMenuItem AboutItem_;
  /**
   * Every menu component is created and wired only in initComponents, so all of them are null
   * until initialization has called it; SaveFileItem_ is the only item whose enabled state changes
   * afterwards, through setSaveEnabled.
   */
  private JMenuItem AdvancedItem_;
  private JMenu AttributesMenu_;
  /**
   * Declared as a JPanel but assigned a PlotControls in initComponents; every method that touches
   * the plot casts it back, so assigning a panel of another type would make each of those casts
   * throw ClassCastException at run time.
   */
  private JPanel ControlPanel_;
  private JMenu DateFormatMenu_;
  private JMenu FileMenu_;
  private JMenuItem GuiItem_;
  private JMenuItem HelpItem_;
  private JMenu HelpMenu_;
  private JMenuItem LongTimeFormatItem_;
  private JMenuBar MenuBar_;
  private JMenuItem OpenFileItem_;
  private JMenuItem PrintFileItem_;
  private JMenuItem QuitItem_;
  private JMenuItem SaveFileItem_;
  private JMenuItem ShortTimeFormatItem_;
  private JMenuItem StartedItem_;
  private JMenuItem TitleItem_;
  private JMenuItem XAxisItem_;
  private JMenuItem XLabelItem_;
  private JMenuItem YAxisItem_;
  private JMenuItem YLabelItem_;
  private JSeparator jSeparator1;
  private JSeparator jSeparator2;
  private JSeparator jSeparator3;

  /**
    is called from someone else
  **/
  public Vupos( GPosFrame parent,
                String file_name,
                boolean help_flag,
                String date_format,
                String starting_directory )
  {
    // The parent goes to GPosFrame; HIDE_ON_CLOSE then makes the window's close button only hide
    // this frame, so the parent program keeps running and this object can be shown again later
    // through setVisible(flag, file_name).
    super( parent );

    setDefaultCloseOperation( javax.swing.WindowConstants.HIDE_ON_CLOSE );
    // Both constructors run the same initialization, so any setup added there applies to child
    // windows and stand-alone windows alike.
    initialization( file_name, help_flag, date_format, starting_directory );
  }

  /**
    Creates a stand alone Vupos.<br>
    Initializes a window, menu bars and controls; closing the window exits the program.
  **/
  public Vupos( String file_name,
                boolean help_flag,
                String date_format,
                String starting_directory )
  {
    // Passes the program name, the version text and the locale the JVM reports at start-up to
    // GPosFrame.
    super( "vupos", "1.1.10", Locale.getDefault() );

    // Closing the window of a stand-alone frame ends the whole JVM, the same outcome as the Quit
    // item when Parent_ is null.
    setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE );

    // Info_ is set only by this constructor in this class, and getAbout prints it right after the
    // name and version.
    Info_ = "a GNSS plotting tool";

    initialization( file_name, help_flag, date_format, starting_directory );
  }

  /** Build user interface components **/
  private void initComponents() // GEN-BEGIN:initComponents
  {
    // The plot panel is built first and is given this frame; every menu handler below forwards to
    // it, so it has to exist before any of them can fire.
    ControlPanel_ = new PlotControls( this );
    MenuBar_ = new JMenuBar();
    FileMenu_ = new JMenu();
    OpenFileItem_ = new JMenuItem();
    SaveFileItem_ = new JMenuItem();
    PrintFileItem_ = new JMenuItem();
    jSeparator1 = new JSeparator();
    QuitItem_ = new JMenuItem();
    AttributesMenu_ = new JMenu();
    TitleItem_ = new JMenuItem();
    XLabelItem_ = new JMenuItem();
    YLabelItem_ = new JMenuItem();
    XAxisItem_ = new JMenuItem();
    YAxisItem_ = new JMenuItem();
    DateFormatMenu_ = new JMenu();
    LongTimeFormatItem_ = new JMenuItem();
    ShortTimeFormatItem_ = new JMenuItem();
    HelpMenu_ = new JMenu();
    HelpItem_ = new JMenuItem();
    jSeparator2 = new JSeparator();
    StartedItem_ = new JMenuItem();
    GuiItem_ = new JMenuItem();
    AdvancedItem_ = new JMenuItem();
    jSeparator3 = new JSeparator();
    AboutItem_ = new JMenuItem();

    // The About listener is attached up front; the item's text, mnemonic and tooltip are set
    // further down, just before it is added to the Help menu.
    AboutItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          AboutActionPerformed( evt );
        }
      } );

    // One GridBag cell at 0,0 with fill BOTH and both weights at 1.0 lets the plot panel take all
    // extra space when the frame is resized.
    getContentPane().setLayout( new GridBagLayout() );

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add( ControlPanel_, gridBagConstraints );
    // Each text comes from i18nString with a key and the English text as its second argument, and
    // each mnemonic is the first character of the returned string, so an empty returned string
    // would make charAt(0) throw StringIndexOutOfBoundsException while the frame is built.
    FileMenu_.setMnemonic( i18nString( "FileMnemonic", "F" ).charAt( 0 ) );
    FileMenu_.setText( i18nString( "File", "File" ) );
    FileMenu_.setToolTipText( i18nString( "FileToolTip", "Open and save files." ) );
    // Ctrl+O, Ctrl+S and Ctrl+P reach Open, Save and Print without opening the menu; a disabled
    // Save item ignores its accelerator too.
    OpenFileItem_.setAccelerator( KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_O, java.awt.Event.CTRL_MASK ) );
    OpenFileItem_.setMnemonic( i18nString( "OpenMnemonic", "O" ).charAt( 0 ) );
    OpenFileItem_.setText( i18nString( "Open", "Open" ) );
    OpenFileItem_.setToolTipText( i18nString( "OpenToolTip", "Open." ) );
    OpenFileItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          OpenFileItem_ActionPerformed( evt );
        }
      } );

    FileMenu_.add( OpenFileItem_ );

    SaveFileItem_.setAccelerator( KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_S, java.awt.Event.CTRL_MASK ) );
    SaveFileItem_.setMnemonic( i18nString( "SaveMnemonic", "S" ).charAt( 0 ) );
    SaveFileItem_.setText( i18nString( "Save", "Save" ) );
    SaveFileItem_.setToolTipText( i18nString( "SaveToolTip", "Save." ) );
    // Save starts disabled; setSaveEnabled enables it for a plot whose edits can be saved.
    SaveFileItem_.setEnabled( false );
    SaveFileItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          SaveFileItem_ActionPerformed( evt );
        }
      } );

    FileMenu_.add( SaveFileItem_ );

    PrintFileItem_.setAccelerator( KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_P, java.awt.Event.CTRL_MASK ) );
    PrintFileItem_.setMnemonic( i18nString( "PrintMnemonic", "P" ).charAt( 0 ) );
    PrintFileItem_.setText( i18nString( "Print", "Print" ) );
    PrintFileItem_.setToolTipText( i18nString( "PrintToolTip", "Print." ) );
    PrintFileItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          PrintFileItem_ActionPerformed( evt );
        }
      } );

    FileMenu_.add( PrintFileItem_ );

    FileMenu_.add( jSeparator1 );

    // All four Quit properties test Parent_ instanceof GPosFrame, which is false for null: with a
    // GPosFrame parent the item reads Close with Ctrl+C and mnemonic C, otherwise it reads Quit
    // with Ctrl+Q and mnemonic Q.
    QuitItem_.setAccelerator( ( Parent_ instanceof GPosFrame )
      ? KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK )
      : KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_Q, java.awt.Event.CTRL_MASK ) );
    QuitItem_.setMnemonic( ( Parent_ instanceof GPosFrame )
      ? i18nString( "CloseMnemonic", "C" ).charAt( 0 )
      : i18nString( "QuitMnemonic", "Q" ).charAt( 0 ) );
    QuitItem_.setText( ( Parent_ instanceof GPosFrame )
      ? i18nString( "Close", "Close" )
      : i18nString( "Quit", "Quit" ) );
    QuitItem_.setToolTipText( ( Parent_ instanceof GPosFrame )
      ? i18nString( "CloseToolTip", "Close this window." )
      : i18nString( "QuitToolTip", "Quit this program." ) );
    QuitItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          QuitItem_ActionPerformed( evt );
        }
      } );

    FileMenu_.add( QuitItem_ );

    MenuBar_.add( FileMenu_ );

    AttributesMenu_.setMnemonic( i18nString( "AttributesMnemonic", "A" ).charAt( 0 ) );
    AttributesMenu_.setText( i18nString( "Attributes", "Attributes" ) );
    AttributesMenu_.setToolTipText( i18nString( "AttributesToolTip", "Change the program's appearance." ) );
    TitleItem_.setMnemonic( i18nString( "TitleItemMnemonic", "T" ).charAt( 0 ) );
    TitleItem_.setText( i18nString( "TitleItem", "Title" ) );
    TitleItem_.setToolTipText( i18nString( "TitleItemToolTip", "Change the plot title." ) );
    TitleItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          TitleItem_ActionPerformed( evt );
        }
      } );

    AttributesMenu_.add( TitleItem_ );

    // With the default texts, the Attributes mnemonics are T, A, I, X, Y and D with none repeated,
    // so each Alt key picks exactly one entry there.
    XLabelItem_.setMnemonic( i18nString( "XLabelItemMnemonic", "A" ).charAt( 0 ) );
    XLabelItem_.setText( i18nString( "XLabelItem", "X Axis Label" ) );
    XLabelItem_.setToolTipText( i18nString( "XLabelItemToolTip", "Change the X axis label." ) );
    XLabelItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          XLabelItem_ActionPerformed( evt );
        }
      } );

    AttributesMenu_.add( XLabelItem_ );

    YLabelItem_.setMnemonic( i18nString( "YLabelItemMnemonic", "I" ).charAt( 0 ) );
    YLabelItem_.setText( i18nString( "YLabelItem", "Y Axis Label" ) );
    YLabelItem_.setToolTipText( i18nString( "YLabelItemToolTip", "Change the Y axis label." ) );
    YLabelItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          YLabelItem_ActionPerformed( evt );
        }
      } );

    AttributesMenu_.add( YLabelItem_ );

    XAxisItem_.setMnemonic( i18nString( "XAxisItemMnemonic", "X" ).charAt( 0 ) );
    XAxisItem_.setText( i18nString( "XAxisItem", "X Axis Limits" ) );
    XAxisItem_.setToolTipText( i18nString( "XAxisItemToolTip", "Change the X axis limits." ) );
    XAxisItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          XAxisItem_ActionPerformed( evt );
        }
      } );

    AttributesMenu_.add( XAxisItem_ );

    YAxisItem_.setMnemonic( i18nString( "YAxisItemMnemonic", "Y" ).charAt( 0 ) );
    YAxisItem_.setText( i18nString( "YAxisItem", "Y Axis Limits" ) );
    YAxisItem_.setToolTipText( i18nString( "YAxisItemToolTip", "Change the Y axis limits." ) );
    YAxisItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          YAxisItem_ActionPerformed( evt );
        }
      } );

    AttributesMenu_.add( YAxisItem_ );

    DateFormatMenu_.setMnemonic( i18nString( "DateFormatMnemonic", "D" ).charAt( 0 ) );
    DateFormatMenu_.setText( i18nString( "DateFormat", "Date Format" ) );
    DateFormatMenu_.setToolTipText( i18nString( "DateFormatToolTip", "Select a date format." ) );
    LongTimeFormatItem_.setMnemonic( i18nString( "LongTimeFormatMnemonic", "L" ).charAt( 0 ) );
    LongTimeFormatItem_.setText( i18nString( "LongTimeFormat", "Long" ) );
    // The tooltips show the two patterns the date items switch between: the long one with month
    // and day, the short one with day of year.
    LongTimeFormatItem_.setToolTipText( i18nString( "LongTimeFormatToolTip", "yyyy-mm-dd hh:mm:ss.sss" ) );
    LongTimeFormatItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          LongTimeFormatItem_ActionPerformed( evt );
        }
      } );

    DateFormatMenu_.add( LongTimeFormatItem_ );

    ShortTimeFormatItem_.setMnemonic( i18nString( "ShortTimeFormatMnemonic", "S" ).charAt( 0 ) );
    ShortTimeFormatItem_.setText( i18nString( "ShortTimeFormat", "Short" ) );
    ShortTimeFormatItem_.setToolTipText( i18nString( "ShortTimeFormatToolTip", "yyyy-ddd hh:mm:ss.sss" ) );
    ShortTimeFormatItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          ShortTimeFormatItem_ActionPerformed( evt );
        }
      } );

    DateFormatMenu_.add( ShortTimeFormatItem_ );

    AttributesMenu_.add( DateFormatMenu_ );

    MenuBar_.add( AttributesMenu_ );

    // Horizontal glue takes up the free width of the menu bar and pushes the Help menu to its
    // right edge.
    MenuBar_.add( javax.swing.Box.createHorizontalGlue() );

    HelpMenu_.setMnemonic( i18nString( "HelpMnemonic", "H" ).charAt( 0 ) );
    HelpMenu_.setText( i18nString( "Help", "Help" ) );
    HelpMenu_.setToolTipText( i18nString( "HelpMenuToolTip", "Help information." ) );
    // F1 opens the intro help topic with no modifier key.
    HelpItem_.setAccelerator( KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_F1, 0 ) );
    // The Help item reuses the Help menu's keys, so the menu and its first item share the same
    // text and mnemonic H.
    HelpItem_.setMnemonic( i18nString( "HelpMnemonic", "H" ).charAt( 0 ) );
    HelpItem_.setText( i18nString( "Help", "Help" ) );
    HelpItem_.setToolTipText( i18nString( "HelpItemToolTip", "Display the help dialog." ) );
    HelpItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          HelpItem_ActionPerformed( evt );
        }
      } );

    HelpMenu_.add( HelpItem_ );

    HelpMenu_.add( jSeparator2 );

    StartedItem_.setMnemonic( i18nString( "HelpGettingStartedItemMnemonic", "S" ).charAt( 0 ) );
    StartedItem_.setText( i18nString( "HelpGettingStartedItem", "Getting Started" ) );
    StartedItem_.setToolTipText( i18nString( "HelpGettingStartedItemToolTip", "Getting started tutorial." ) );
    StartedItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          StartedItem_ActionPerformed( evt );
        }
      } );

    HelpMenu_.add( StartedItem_ );

    GuiItem_.setMnemonic( i18nString( "HelpGuiItemMnemonic", "G" ).charAt( 0 ) );
    GuiItem_.setText( i18nString( "HelpGuiItem", "GUI" ) );
    GuiItem_.setToolTipText( i18nString( "HelpGuiItemToolTip", "Help with the GUI controls." ) );
    GuiItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          GuiItem_ActionPerformed( evt );
        }
      } );

    HelpMenu_.add( GuiItem_ );

    AdvancedItem_.setMnemonic( i18nString( "HelpAdvancedItemMnemonic", "D" ).charAt( 0 ) );
    AdvancedItem_.setText( i18nString( "HelpAdvancedItem", "Advanced" ) );
    AdvancedItem_.setToolTipText( i18nString( "HelpAdvancedItemToolTip", "Help with advanced topics." ) );
    AdvancedItem_.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( ActionEvent evt )
        {
          AdvancedItem_ActionPerformed( evt );
        }
      } );

    HelpMenu_.add( AdvancedItem_ );

    HelpMenu_.add( jSeparator3 );

    AboutItem_.setMnemonic( i18nString( "AboutMnemonic", "A" ).charAt( 0 ) );
    AboutItem_.setText( i18nString( "About", "About" ) );
    AboutItem_.setToolTipText( i18nString( "AboutToolTip", "About this program." ) );
    HelpMenu_.add( AboutItem_ );

    MenuBar_.add( HelpMenu_ );

    // The menu bar is installed before pack so that pack counts its height; main later replaces
    // the packed size with setSize(800, 560).
    setJMenuBar( MenuBar_ );

    pack();
  } // GEN-END:initComponents

  /** perform action when short date format item is pressed **/
  private void ShortTimeFormatItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_ShortTimeFormatItem_ActionPerformed
  {
    setShortDateFormat();
  } // GEN-LAST:event_ShortTimeFormatItem_ActionPerformed

  /** perform action when long date format item is pressed **/
  private void LongTimeFormatItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_LongTimeFormatItem_ActionPerformed
  {
    setLongDateFormat();
  } // GEN-LAST:event_LongTimeFormatItem_ActionPerformed

  /** perform action when advanced help item is pressed **/
  private void AdvancedItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_AdvancedItem_ActionPerformed
  {
    try
    {
      // HelpBroker_ stays null when the help set failed to load, so setCurrentID then throws
      // NullPointerException; the catch shows that in the same error dialog as an unknown topic
      // ID.
      HelpBroker_.setCurrentID( "advanced.overview" );
      HelpBroker_.setDisplayed( true );
    }
    catch ( Exception be )
    {
      JOptionPane.showMessageDialog( this, be.toString(),
        i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
    }
  } // GEN-LAST:event_AdvancedItem_ActionPerformed

  /** perform action when gui help item is pressed **/
  private void GuiItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_GuiItem_ActionPerformed
  {
    try
    {
      // Same pattern with the gui.overview topic; any failure, a null broker included, ends in the
      // error dialog rather than propagating.
      HelpBroker_.setCurrentID( "gui.overview" );
      HelpBroker_.setDisplayed( true );
    }
    catch ( Exception be )
    {
      JOptionPane.showMessageDialog( this, be.toString(),
        i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
    }
  } // GEN-LAST:event_GuiItem_ActionPerformed

  /** perform action when getting started item is pressed **/
  private void StartedItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_StartedItem_ActionPerformed
  {
    try
    {
      // Same pattern with the started.started topic.
      HelpBroker_.setCurrentID( "started.started" );
      HelpBroker_.setDisplayed( true );
    }
    catch ( Exception be )
    {
      JOptionPane.showMessageDialog( this, be.toString(),
        i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
    }
  } // GEN-LAST:event_StartedItem_ActionPerformed

  /** perform action when help item is pressed **/
  private void HelpItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_HelpItem_ActionPerformed
  {
    try
    {
      // Same pattern with the vupos.intro topic, which initialization also shows when help_flag is
      // set.
      HelpBroker_.setCurrentID( "vupos.intro" );
      HelpBroker_.setDisplayed( true );
    }
    catch ( Exception be )
    {
      JOptionPane.showMessageDialog( this, be.toString(),
        i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
    }
  } // GEN-LAST:event_HelpItem_ActionPerformed

  /** perform action when file save item is pressed **/
  private void SaveFileItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_SaveFileItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).saveBreakInstructions();
    ( ( PlotControls ) ControlPanel_ ).saveKillInstructions();
  } // GEN-LAST:event_SaveFileItem_ActionPerformed

  /** perform action when y-axis label item is pressed **/
  private void YLabelItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_YLabelItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).setYAxisLabel(
      ( String ) JOptionPane.showInputDialog(
      this,
        i18nString( "YLabelItemToolTip", "Change the Y-axis label." ),
        i18nString( "YLabelItem", "Y-Axis Label" ),
        JOptionPane.QUESTION_MESSAGE,
        null,
        null,
        ( ( PlotControls ) ControlPanel_ ).getYAxisLabel() ) );
  } // GEN-LAST:event_YLabelItem_ActionPerformed

  /** perform action when x-axis label is pressed **/
  private void XLabelItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_XLabelItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).setXAxisLabel(
      ( String ) JOptionPane.showInputDialog(
      this,
        i18nString( "XLabelItemToolTip", "Change the X-axis label." ),
        i18nString( "XLabelItem", "X-Axis Label" ),
        JOptionPane.QUESTION_MESSAGE,
        null,
        null,
        ( ( PlotControls ) ControlPanel_ ).getXAxisLabel() ) );
  } // GEN-LAST:event_XLabelItem_ActionPerformed

  /** perform action when title item is pressed **/
  private void TitleItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_TitleItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).setTitle(
      ( String ) JOptionPane.showInputDialog(
      this,
        i18nString( "TitleItemToolTip", "Change the plot title." ),
        i18nString( "TitleItem", "Plot Title" ),
        JOptionPane.QUESTION_MESSAGE,
        null,
        null,
        ( ( PlotControls ) ControlPanel_ ).getPlotTitle() ) );
  } // GEN-LAST:event_TitleItem_ActionPerformed

  /** perform action when y-axis item is pressed **/
  private void YAxisItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_YAxisItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).showYAxisDialog();
  } // GEN-LAST:event_YAxisItem_ActionPerformed

  /** perform action when x-axis item is pressed **/
  private void XAxisItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_XAxisItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).showXAxisDialog();
  } // GEN-LAST:event_XAxisItem_ActionPerformed

  /** perform action when quit item is pressed **/
  private void QuitItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_QuitItem_ActionPerformed
  {
    // The program exits only when there is no parent; with any parent it only hides this window,
    // matching the Close label chosen for the menu item.
    if ( Parent_ == null )
    {
      // Status 0 reports a normal end to the shell or launcher that started the program.
      System.exit( 0 );
    }
    else
    {
      // Goes through the overridden setVisible, which only calls the superclass, so the frame and
      // its plot stay in memory for a later setVisible(true, file_name).
      setVisible( false );
    }
  } // GEN-LAST:event_QuitItem_ActionPerformed

  /** perform action when print item is pressed **/
  private void PrintFileItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_PrintFileItem_ActionPerformed
  {
    // Only PrinterException is caught; its toString is shown under a fixed English title, unlike
    // the other error dialogs, which take their title from i18nString.
    try
    {
      ( ( PlotControls ) ControlPanel_ ).print();
    }
    catch ( java.awt.print.PrinterException pe )
    {
      javax.swing.JOptionPane.showMessageDialog( this,
        pe.toString(),
        "Print error",
        javax.swing.JOptionPane.ERROR_MESSAGE );
    }
  } // GEN-LAST:event_PrintFileItem_ActionPerformed

  /** perform action when open item is pressed **/
  private void OpenFileItem_ActionPerformed( ActionEvent evt ) // GEN-FIRST:event_OpenFileItem_ActionPerformed
  {
    ( ( PlotControls ) ControlPanel_ ).setStatusBar( i18nString( "SelectPlotFile", "Select a plot file." ) );

    // A new chooser is built for each Open, so its starting folder comes from getFile("PLOT")
    // every time, not from a previous chooser.
    JFileChooser chooser = new JFileChooser();
    chooser.setCurrentDirectory( getFile( "PLOT" ) );

    // add specific file filters
    chooser.addChoosableFileFilter( new DotPltFileFilter() );

    chooser.setDialogTitle( i18nString( "SelectPlotFileTitle", "Select A Plot File" ) );

    // Cancel, closing the dialog and a chooser error all return something other than
    // APPROVE_OPTION, and those cases only update the status bar.
    int option = chooser.showOpenDialog( this );
    if ( option == JFileChooser.APPROVE_OPTION )
    {
      // The selection still goes through open(File), which checks that the file exists, because a
      // name typed into the chooser need not exist.
      open( chooser.getSelectedFile() );
    }
    else
    {
      ( ( PlotControls ) ControlPanel_ ).setStatusBar( i18nString( "OpenCancelled", "Open file cancelled." ) );
    }
  } // GEN-LAST:event_OpenFileItem_ActionPerformed

  /** returns the about dialog text */
  public String getAbout()
  {
    // Builds three lines: Name_, Version_ in parentheses and Info_; then ID followed by Key_ in
    // double quotes; then Contact_.
    return Name_ + " (" + Version_ + ") " + Info_ + "\nID = \"" + Key_ + "\"" + "\n" + Contact_;
  }

  /** returns the canvas background color **/
  public Color getCanvasBackground()
  {
    // Reads the colour from the canvas itself, so it reflects any change made through
    // setCanvasBackground.
    return ( ( PlotControls ) ControlPanel_ ).getCanvas().getBackground();
  }

  /** returns the canvas foreground color **/
  public Color getCanvasForeground()
  {
    // Same as getCanvasBackground, but for the foreground colour.
    return ( ( PlotControls ) ControlPanel_ ).getCanvas().getForeground();
  }

  /** loads the help set, builds the user interface and opens the given file **/
  protected void initialization( String file_name,
                                 boolean help_flag,
                                 String date_format,
                                 String starting_directory )
  {
    try
    {
      // The help set is looked up through the class loader of Vupos, so VuposHelp.hs has to be
      // reachable on that loader's class path.
      ClassLoader cl = Vupos.class.getClassLoader();
      URL url = HelpSet.findHelpSet( cl, HelpSetName_ );
      HelpSet_ = new HelpSet( cl, url );
      HelpBroker_ = HelpSet_.createHelpBroker();
    }
    catch ( Exception ex )
    {
      // This failure is only printed; HelpBroker_ stays null, and each help request later shows
      // the error dialog instead.
      System.out.println( "Help Set " + HelpSetName_ + " not found" );
    }
    catch ( ExceptionInInitializerError eiie )
    {
      // ExceptionInInitializerError is an Error, not an Exception, so it needs its own catch; the
      // stack trace printed is that of the exception it wraps.
      System.err.println( "initialization error:" );
      eiie.getException().printStackTrace();
    }

    // initComponents has to run before any ControlPanel_ call below, because the panel is created
    // there.
    initComponents();

    ( ( PlotControls ) ControlPanel_ ).setDateTimeFormat( date_format );

    // The Open chooser starts in the folder given with -d.
    if ( starting_directory != null && starting_directory.length() > 0 )
    {
      // main always passes a directory, "." by default, so a stand-alone start always sets the
      // PLOT path; a caller of the child constructor can pass null or an empty string to skip this
      // step.
      setPath( "PLOT", starting_directory );
    }

    ( ( PlotControls ) ControlPanel_ ).OpenItemHandler( file_name );

    // In main, help_flag is set by -h, --h, -help or --help in any letter case; the intro topic is
    // shown only after the first file has been handed to the panel.
    if ( help_flag )
    {
      try
      {
        HelpBroker_.setCurrentID( "vupos.intro" );
        HelpBroker_.setDisplayed( true );
      }
      catch ( Exception be )
      {
        JOptionPane.showMessageDialog( this, be.toString(),
          i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
      }
    }
  }

  /** item state changes are ignored **/
  public void itemStateChanged( ItemEvent e )
  {
  }

  /** opens the specified file **/
  private void open( File file )
  {
    // A null file or a path that does not exist only puts the select prompt in the status bar;
    // nothing is passed to the panel.
    if ( file != null && file.exists() )
    {
      // The absolute path is recorded under the same PLOT key that OpenFileItem_ActionPerformed
      // reads through getFile before it starts a chooser.
      String file_name = file.getAbsolutePath();
      setPath( "PLOT", file_name );
      ( ( PlotControls ) ControlPanel_ ).OpenItemHandler( file_name );
    }
    else
    {
      ( ( PlotControls ) ControlPanel_ ).setStatusBar( i18nString( "SelectPlotFile", "Select a plot file." ) );
    }
  }

  /** opens the specified file **/
  private void open( String file_name )
  {
    // Example: null or "" goes to open((File) null) and shows the prompt, while "run1.plt" becomes
    // a File relative to the working folder and is then checked for existence.
    if ( file_name != null && file_name.length() > 0 )
    {
      open( new File( file_name ) );
    }
    else
    {
      // The cast selects the File overload; a bare null would be ambiguous between open(File) and
      // open(String) and would not compile.
      open( ( File ) null );
    }
  }

  /** enables File > Save while the open plot's edit instructions can be saved **/
  void setSaveEnabled( boolean flag )
  {
    // Package-private, so only classes in GPos.Vupos, PlotControls among them, can switch Save on
    // or off.
    SaveFileItem_.setEnabled( flag );
  }

  /** set the canvas background color **/
  public void setCanvasBackground( Color color )
  {
    ( ( PlotControls ) ControlPanel_ ).getCanvas().setBackground( color );
    // Repainting the frame schedules a redraw of its children, so the canvas shows the new colour
    // without waiting for another event.
    repaint();
  }

  /** set the canvas foreground color **/
  public void setCanvasForeground( Color color )
  {
    ( ( PlotControls ) ControlPanel_ ).getCanvas().setForeground( color );
    // Same as setCanvasBackground, for the foreground colour.
    repaint();
  }

  /** switch to the long date format **/
  public void setLongDateFormat()
  {
    ( ( PlotControls ) ControlPanel_ ).setLongDateFormat();
  }

  /** switch to the short date format **/
  public void setShortDateFormat()
  {
    ( ( PlotControls ) ControlPanel_ ).setShortDateFormat();
  }

  /** set the text in the status bar **/
  public void setStatusBar( String input )
  {
    ( ( PlotControls ) ControlPanel_ ).setStatusBar( input );
  }

  /** shows or hides the window **/
  @Override
  public void setVisible( boolean flag )
  {
    // Only delegates to the superclass; it sits beside the two-argument overload below, which adds
    // opening a file.
    super.setVisible( flag );
  }

  /**
     shows or hides the window, then opens the given file;
     a null or empty name only asks for a plot file in the status bar
  **/
  public void setVisible( boolean flag, String file_name )
  {
    // The file is opened even when flag is false, so a hidden frame can still load a plot.
    super.setVisible( flag );
    // Goes through open(String), so a null or empty name only asks for a plot file in the status
    // bar.
    open( file_name );
  }

  /** show list help information **/
  public void showListHelp()
  {
    try
    {
      // Shows the gui.list topic; a null broker or an unknown ID ends in the same error dialog as
      // the menu help items.
      HelpBroker_.setCurrentID( "gui.list" );
      HelpBroker_.setDisplayed( true );
    }
    catch ( Exception be )
    {
      JOptionPane.showMessageDialog( this, be.toString(),
        i18nString( "ErrorDisplayingHelp", "Displaying Help Tool" ), JOptionPane.ERROR_MESSAGE );
    }
  }

  /**
    checks if the object has been instantiated without a parent
  **/
  public boolean standsAlone()
  {
    // Equivalent to Parent_ == null, so a frame built through the child constructor with a null
    // parent also reports true.
    return ( Parent_ == null ) ? true : false;
  }

  /**
    Command line entry point: reads the help flag, date format, directory
    and plot file name, then opens a stand alone Vupos window.
  **/
  public static void main( String args[] )
  {
    // Decorated frames and dialogs apply only to windows created after these calls, so they must
    // come before the frame is built.
    JFrame.setDefaultLookAndFeelDecorated( true );
    JDialog.setDefaultLookAndFeelDecorated( true );

    boolean help_flag = false;
    String file_name = "";
    // Defaults: the day-of-year date pattern that the Short item's tooltip shows, the current
    // working folder, and no file.
    String date_format = "YYYY-DDD";
    String directory = ".";
    // Options match in any letter case. Example: "-F YYYY-MM-DD -d data a.plt b.plt" sets
    // date_format to YYYY-MM-DD, directory to data and file_name to a.plt.
    for ( int i = 0; i < args.length; i++ )
    {
      if ( args[ i ].equalsIgnoreCase( "-h" ) ||
          args[ i ].equalsIgnoreCase( "--h" ) ||
          args[ i ].equalsIgnoreCase( "-help" ) ||
          args[ i ].equalsIgnoreCase( "--help" ) )
      {
        help_flag = true;
      }
      else if ( args[ i ].equalsIgnoreCase( "-f" ) ||
          args[ i ].equalsIgnoreCase( "--f" ) ||
          args[ i ].equalsIgnoreCase( "-format" ) ||
          args[ i ].equalsIgnoreCase( "--format" ) )
      {
        // A value option takes the next argument; when the option is last, i reaches args.length,
        // the error is printed, the loop ends and the default value stays.
        i++;
        if ( i < args.length )
        {
          date_format = args[ i ];
        }
        else
        {
          System.err.println( "Error: missing format" );
        }
      }
      else if ( args[ i ].equalsIgnoreCase( "-d" ) ||
          args[ i ].equalsIgnoreCase( "--d" ) ||
          args[ i ].equalsIgnoreCase( "-directory" ) ||
          args[ i ].equalsIgnoreCase( "--directory" ) )
      {
        // Same handling as the format option, for the directory value.
        i++;
        if ( i < args.length )
        {
          directory = args[ i ];
        }
        else
        {
          System.err.println( "Error: missing directory" );
        }
      }
      else if ( file_name.length() == 0 )
      {
        file_name = args[ i ];
      }
    }

    // These final copies let the anonymous Runnable capture the values; the originals are
    // reassigned in the loop, so it cannot capture them.
    final boolean final_flag = help_flag;
    final String final_name = file_name;
    final String final_format = date_format;
    final String final_directory = directory;
    // The frame is built and shown on the event dispatch thread, where Swing expects its
    // components to be created and changed.
    java.awt.EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          Vupos plot = new Vupos( final_name, final_flag, final_format, final_directory );
          // This fixed 800 by 560 size replaces the size that pack gave in initComponents.
          plot.setSize( 800, 560 );
          plot.setVisible( true );
        }
      } );
  }

  /** name of the help set resource */
  private final String HelpSetName_ = "VuposHelp.hs";
  /** displays the help set */
  private HelpBroker HelpBroker_;
  /** help set loaded from the class path */
  private HelpSet HelpSet_;

  /** image icon **/
  private static final ImageIcon BigIcon_ = createImageIcon( "/NorteRen/images/gpos_logo48.gif", "Powered by GPos logo" );
  /** image icon **/
  private static final ImageIcon SmallIcon_ = createImageIcon( "/NorteRen/images/gpos_logo16.gif", "GPos logo" );
}
