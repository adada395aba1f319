/*
 * Runs a Swing installer wizard that installs or removes one application folder, along with its
 * launcher script, license copy and desktop shortcut. The constructor does the whole run in order:
 * it picks an OsType from system properties, loads a resource bundle named after the package, and
 * loads saved settings from an XML file in the user's home. It then reads LICENSE.TXT from the
 * working directory, registers four panels and shows the dialog modally. install() and uninstall()
 * do their work on a background thread using the copy, create and remove helpers. Properties_ and
 * ResourceBundle_ are static, so every instance shares the same settings and strings.
 */
package GPos.VuposInstallationWizard;

import Wizard.WizardPanelDescriptor;
import Wizard.Wizard_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class Main
{
    /**
     * Pairs each platform with a launcher name and an icon file name. install() copies the icon
     * from "./" plus the constant's name, so Windows reads "./Windows/gpos.ico". createShortcut
     * points the shortcut at that copied icon.
     */
    public static enum OsType
    {
        Linux   ( "KPos", "gpos.gif" ),
        Mac     ( "KPos", "gpos.gif" ),
        Windows ( "KPos.exe", "gpos.ico" );

        private final String Engine_,
                             Icon_;
        private OsType( String engine, String icon )
        {
            Engine_ = engine;
            Icon_ = icon;
        }

        public String getEngine()
        {
            return Engine_;
        }

        public String getIcon()
        {
            return Icon_;
        }
    }

    /**
     * Construction is the whole program run. It ends the JVM through System.exit(0), or through
     * System.exit(1) when the license cannot be read, so the wizard only works while this
     * constructor is still executing.
     */
    public Main()
    {
        //  Determine the OS type.

        if ( System.getProperty( "os.name" ).toUpperCase().indexOf( "WINDOWS" ) >= 0 )
        {
            // The check ignores case, so an os.name such as "Windows 10" selects Windows. Both
            // other branches choose Linux, which makes createBatchFiles and createLicense run
            // chmod.
            Os_ = OsType.Windows;
        }
        else if ( System.getProperty( "user.name" ).equalsIgnoreCase( "root" ) )
        {
            Os_ = OsType.Linux;
        }
        else
        {
            Os_ = OsType.Linux;
        }

        //  Load the resources.

        try
        {
            // The base name is the package name plus ".wizard", resolved for the default locale.
            // If loading fails, the error is printed and ResourceBundle_ keeps its previous value.
            ResourceBundle_ = ResourceBundle.getBundle
                                  ( getClass().getPackage().getName() + ".wizard",
                                    Locale.getDefault() );
        }
        catch( MissingResourceException mre )
        {
            System.err.println( "Error: resource file\n" + mre.toString() );
        }
        catch( NullPointerException npe )
        {
            System.err.println( "Error: resource file\n" + npe.toString() );
        }

        //  Load the properties.

        String property_file_name = System.getProperty( "user.home" ) + "/." +
                                    ResourceBundle_.getString( "Product" ).toLowerCase() + "_installer.xml";
        // This flag becomes true only when the file was opened and parsed without error. Only then
        // are the defaults below skipped.
        boolean properties = false;
        try
        {
            InputStream fin =
                new FileInputStream( property_file_name );

            if ( fin != null )
            {
                try
                {
                    // loadFromXML merges into the shared static Properties_. Closing in finally
                    // releases the file even when parsing throws. A parse error is an IOException,
                    // so it skips the assignment below and leaves the defaults in force.
                    Properties_.loadFromXML( fin );
                }
                finally
                {
                    fin.close();
                }
                properties = true;
            }
        }
        catch( FileNotFoundException fnfe )
        {
            // No property file yet; defaults are set below.
        }
        catch( IOException ioe )
        {
            System.err.println( "Error: property file\n" + ioe.toString() );
        }

        //  Set the initial properties.

        if ( !properties )
        {
            // With no saved settings, the folders default by platform: Windows uses the user's
            // home, root uses "/usr/local/share" and "/", and any other user uses home. INSTALL
            // starts as "true" and INSTALL_SOFTWARE as "false".
            if ( System.getProperty( "os.name" ).toUpperCase().indexOf( "WINDOWS" ) >= 0 )
            {
                setProperty( "SOFTWARE_FOLDER", System.getProperty( "user.home" ) );
                setProperty( "TUTORIALS_FOLDER", System.getProperty( "user.home" ) );
            }
            else if ( System.getProperty( "user.name" ).equalsIgnoreCase( "root" ) )
            {
                setProperty( "SOFTWARE_FOLDER", new String( "/usr/local/share" ) );
                setProperty( "TUTORIALS_FOLDER", new String( "/" ) );
            }
            else
            {
                setProperty( "SOFTWARE_FOLDER", System.getProperty( "user.home" ) );
                setProperty( "TUTORIALS_FOLDER", System.getProperty( "user.home" ) );
            }
			setProperty( "INSTALL", "true" );
			setProperty( "INSTALL_SOFTWARE", "false" );
        }

        // Allow the license to be read prior to acceptance.

        if ( !readLicense() )
        {
            // Without a readable license, the program stops with status 1 before any window is
            // created.
            System.exit( 1 );
        }

        Wizard_ = new Wizard_2();
        // i18nString returns null when the bundle or the "Title" key is missing, and that null is
        // passed to setTitle as it is.
        Wizard_.getDialog().setTitle( i18nString( "Title" ) );

        // Register the welcome panel

        descriptor1 = new WelcomePanelDescriptor( this );
        // Each descriptor receives this Main instance. Later code relies on descriptor3's
        // component being a SelectionPanel and on descriptor4 being an InstallPanelDescriptor,
        // because install(), uninstall() and the code below cast them.
        Wizard_.registerWizardPanel( "INTRODUCTION_PANEL", descriptor1 );

        // Register the license panel

        descriptor2 = new LicensePanelDescriptor( this );
        Wizard_.registerWizardPanel( "LICENSE_AGREEMENT_PANEL", descriptor2 );

        // Register the selection panel

        descriptor3 = new SelectionPanelDescriptor( this );
        Wizard_.registerWizardPanel( "SELECTION_PANEL", descriptor3 );

        // Register the installation panel

        descriptor4 = new InstallPanelDescriptor( this );
        Wizard_.registerWizardPanel( "INSTALL_PANEL", descriptor4 );

        // Set current panel and show dialog

        Wizard_.setCurrentPanel( "INTRODUCTION_PANEL" );
        // showModalDialog blocks until the dialog closes. Only return code 0 leads to saving or
        // deleting the settings file; any other code goes straight to exit(0).
        int ret = Wizard_.showModalDialog();
        if ( ret == 0 )
        {
            // Ensure that the installation has taken place.

            File software_folder =
                new File(((SelectionPanel)descriptor3.getPanelComponent()).
                         getSoftwareFolder() + File.separator + i18nString( "SelectSoftwareLabel" ));

            // If the installed folder exists, the settings are saved. If it does not, the settings
            // file is deleted, so removing the application also removes its settings.
            if ( software_folder.exists())
            {
                // The first save creates INSTALL_KEY from the product, user and OS names. Later
                // saves pass the stored key to GPosKey.updateKey instead.
                if ( getProperty( "INSTALL_KEY" ) == null )
                {
                    setProperty( "INSTALL_KEY", GPosKey.toKey( ResourceBundle_.getString( "Product" ),
                        System.getProperty( "user.name" ),
                        System.getProperty( "os.name" ) ) );
                }
                else
                {
                    setProperty( "INSTALL_KEY", GPosKey.updateKey( getProperty( "INSTALL_KEY" ) ) );
                }

                // The panel's current choices replace whatever was loaded or defaulted, so the
                // saved file reflects this run.
                SelectionPanel panel = (SelectionPanel)descriptor3.getPanelComponent();
                setProperty( "INSTALL", panel.install() ? "true" : "false" );
                setProperty( "SOFTWARE_FOLDER", panel.getSoftwareFolder() );

                // Have to reset over the above from the panel.

                if ( panel.install() )
                {
					// INSTALL_SOFTWARE, the Vupos box, is only written in install mode; otherwise it
					// keeps the value loaded from the file or the default "false".
					setProperty( "INSTALL_SOFTWARE", panel.installSoftware() ? "true" : "false" );
                }

                // If able, write the properties.

                try {
                    // The XML is written with the Product string as its comment. A write failure
                    // is only printed, and the program still exits with status 0.
                    FileOutputStream fos = new FileOutputStream( property_file_name );
                    Properties_.storeToXML( fos, ResourceBundle_.getString( "Product" ) );
                    fos.close();
                }
                catch( FileNotFoundException fnfe )
                {
                    System.err.println( "Error: property file\n" + fnfe.toString() );
                }
                catch( IOException ioe )
                {
                    System.err.println( "Error: property file\n" + ioe.toString() );
                }
            }
            else
            {
                // Software folder does not exist.

                remove(new File(property_file_name));
            }
        }
        // Every path that reaches here ends the JVM with status 0, whether settings were saved,
        // deleted or left alone.
        System.exit( 0 );
    }

    /**
     * Copies source byte for byte into target, overwriting any existing file. target must be a
     * String path or a File, because anything else is cast to File. Returns true on success, or
     * false after printing when an IOException occurs.
     */
    public boolean copyBinaryFile( File source, Object target )
    {
        try
        {
            DataInputStream source_stream =
                new DataInputStream( new BufferedInputStream( new FileInputStream( source ) ) );

            DataOutputStream target_stream = null;
            try
            {

            if ( target instanceof String )
            {
                target_stream = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( (String)target ) ) );
            }
            else
            {
                target_stream = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( (File)target ) ) );
            }

            byte[] buffer = new byte[ BufferLength_ ];

            int bytes_read;
            // Only bytes_read bytes are written, because the last read is usually partial. For
            // example, a 2500-byte file is copied as 1024, 1024 and 452 bytes.
            while ( ( bytes_read = source_stream.read( buffer ) ) != -1 )
            {
                target_stream.write( buffer, 0, bytes_read );
            }
            }
            finally
            {
                // target_stream is still null when opening the target failed, so the check keeps
                // close from throwing. Closing the target flushes its buffer.
                source_stream.close();
                if ( target_stream != null )
                {
                    target_stream.close();
                }
            }

            return true;

        }
        catch ( IOException ioe )
        {
                System.err.println( "Error: copying binary file\n" + ioe.toString() );
        }
        return false;
    }

    /**
     * Mirrors the tree under source_folder into target_folder. Each subfolder is created with
     * makeFolder and filled only if that succeeds. Each file is copied as text or binary according
     * to isTextFile, and the copy results are not checked. source_folder must be a readable
     * directory: listFiles returns null otherwise, and the loop then throws NullPointerException.
     */
    public void copyRecursively( File source_folder, File target_folder )
    {
        File source_files[] = source_folder.listFiles();

        for ( File source : source_files )
        {
            if ( source.isDirectory() )
            {
                File target_subfolder =
                    new File( target_folder.getAbsolutePath() + File.separator + source.getName() );

                if ( makeFolder( target_subfolder ) )
                {
                    copyRecursively( source, target_subfolder );
                }
            }
            else
            {
                if ( isTextFile( source ) )
                {
                    copyTextFile( source, target_folder.getAbsolutePath() + File.separator + source.getName() );
                }
                else
                {
                    copyBinaryFile( source, target_folder.getAbsolutePath() + File.separator + source.getName() );
                }
            }
        }
    }

    /**
     * Copies line by line, so the target's line breaks become the platform's own. No break is
     * written after the last line. For example, "a\r\nb\n" on Linux becomes "a\nb". target follows
     * the same String-or-File rule as copyBinaryFile.
     */
    public boolean copyTextFile( File source, Object target )
    {
        try
        {
            BufferedReader source_stream =
                new BufferedReader( new FileReader( source ), BufferLength_ );

            BufferedWriter target_stream = null;
            try
            {

            if ( target instanceof String )
            {
                target_stream =
                    new BufferedWriter( new FileWriter( (String)target ), BufferLength_ );
            }
            else
            {
                target_stream =
                    new BufferedWriter( new FileWriter( (File)target ), BufferLength_ );
            }

            // The flag puts a separator before every line except the first, which is why the
            // output has no trailing break.
            boolean flag = false;

            String buffer = new String();

            while ( ( buffer = source_stream.readLine() ) != null )
            {
                if ( flag )
                {
                    target_stream.newLine();
                }
                target_stream.write( buffer );
                flag = true;
            }
            }
            finally
            {
                source_stream.close();
                if ( target_stream != null )
                {
                    target_stream.close();
                }
            }

            return true;
        }
        catch ( IOException ioe )
        {
                System.err.println( "Error: copying text file\n" + ioe.toString() );
        }
        return false;
    }

    /**
     * Writes a one-line launcher named "Vupos", with ".bat" added on Windows, inside target,
     * replacing any existing file. On Windows it runs javaw with the bundle's JavaOptions on the
     * quoted jar path; elsewhere it runs java. For example, target "C:\Apps\App" gives `javaw
     * <options> -jar "C:\Apps\App\Vupos.jar"`.
     */
    public boolean createBatchFiles( String target )
    {
        try
        {
            String batch_file_name =
                target + File.separator +
                "Vupos";

            if ( Os_.equals( OsType.Windows ) ) batch_file_name += ".bat";
            File batch_file = new File( batch_file_name );
            if ( batch_file.exists())
            {
                batch_file.delete();
            }

            BufferedWriter target_stream =
                new BufferedWriter( new FileWriter( batch_file ), BufferLength_ );

            if ( Os_.equals( OsType.Windows ) )
            {
                target_stream.write( "javaw " + i18nString( "JavaOptions" )
                                              + " -jar "
                                              + "\""
                                              + target + File.separator
                                              + "Vupos.jar"
                                              + "\"" );
            }
            else
            {
                target_stream.write( "java " + i18nString( "JavaOptions" )
                                             + " -jar "
                                             + "\""
                                             + target + File.separator
                                             + "Vupos.jar"
                                             + "\"" );
            }
            target_stream.newLine();
            target_stream.close();

            if ( Os_.equals( OsType.Linux ) )
            {
                // exec starts chmod without waiting for it or checking its result, so the method
                // can return true before the launcher is executable.
                Runtime.getRuntime().exec( new String[] { "chmod", "u+x",
                                           batch_file.getAbsolutePath() } );
            }

            batch_file_name =
                target + File.separator +
                "Vupos";

            if ( Os_.equals( OsType.Windows ) ) batch_file_name += ".bat";
            batch_file = new File( batch_file_name );
            if ( batch_file.exists())
            {
                batch_file.delete();
            }

            target_stream =
                new BufferedWriter( new FileWriter( batch_file ), BufferLength_ );

            if ( Os_.equals( OsType.Windows ) )
            {
                target_stream.write( "javaw " + i18nString( "JavaOptions" )
                                              + " -jar "
                                              + "\""
                                              + target + File.separator
                                              + "Vupos.jar"
                                              + "\"" );
            }
            else
            {
                target_stream.write( "java " + i18nString( "JavaOptions" )
                                             + " -jar "
                                             + "\""
                                             + target + File.separator
                                             + "Vupos.jar"
                                             + "\"" );
            }
            target_stream.newLine();
            target_stream.close();

            if ( Os_.equals( OsType.Linux ) )
            {
                Runtime.getRuntime().exec( new String[] { "chmod", "u+x",
                                           batch_file.getAbsolutePath() } );
            }

            return true;
        }
        catch ( IOException ioe )
        {
            System.err.println( "Error: copying batch files\n" + ioe.toString() );
        }

        return false;
    }

    /**
     * Writes the license text read at startup into target as LICENSE.TXT. The "\n" breaks that
     * readLicense inserted are turned into the platform's line separator. On Linux, chmod then
     * removes write and execute permission, which is why uninstall restores u+w before deleting
     * the folder.
     */
    public boolean createLicense( String target )
    {
        try
        {
            File license_file =
                new File( target + File.separator +
                    "LICENSE.TXT" );
			if (license_file.exists ())
			{
				license_file.delete ();
			}

            BufferedWriter target_stream =
                new BufferedWriter( new FileWriter( license_file ), BufferLength_ );

            target_stream.write( License_.replace( "\n", System.getProperty( "line.separator" ) ) );
            target_stream.close();

            if ( Os_.equals( OsType.Linux ) )
            {
                Runtime.getRuntime().exec( new String[] { "chmod", "-wx",
                                           license_file.getAbsolutePath() } );
            }

            return true;
        }
        catch ( IOException ioe )
        {
            System.err.println( "Error: copying license\n" + ioe.toString() );
        }

        return false;
    }

    /**
     * Creates a desktop shortcut only when a Desktop folder exists under the user's home;
     * otherwise it does nothing. On Windows it runs an external Shortcut command line. Elsewhere
     * it writes an application.desktop entry file. Both launch application.jar inside target with
     * the JavaOptions string.
     */
    public void createShortcut( String target, String application )
    throws IOException
    {
        String cmd = null;

        if ( Os_.equals( OsType.Windows ) )
        {
            File desktop_folder =
                new File( System.getProperty( "user.home" ) +
                          File.separator + "Desktop" );

            if ( desktop_folder.exists())
            {

                // The /p value is itself quoted, so the jar path inside it is wrapped in escaped
                // quotes (\"). For example: /p:"<options> -jar \"C:\Apps\App\Vupos.jar\"".
                cmd = "Shortcut /f:\"" +
                      desktop_folder.getAbsolutePath() + File.separator +
                      application + ".lnk" + "\"" +
                      " /a:c" +
                      " /d:\"" + application + "\"" +
                      " /i:\"" + target + File.separator + Os_.getIcon() + "\"" +
                      " /t:\"javaw\"" +
                      " /p:\"" + i18nString( "JavaOptions" ) +
                      " -jar " +
                      "\\\"" +
                      target + File.separator +
                      application + ".jar" +
                      "\\\"" +
                      "\"";
                Runtime.getRuntime().exec( cmd );
            }
        }
        else
        {
            File desktop_folder =
                new File( System.getProperty( "user.home" ) +
                          File.separator + "Desktop" );

            if ( desktop_folder.exists())
            {
                File desktop_file =
                    new File( desktop_folder.getAbsolutePath() + File.separator +
                              application + ".desktop" );
                // Any existing entry is deleted first, so the file is always written fresh.
                if ( desktop_file.exists())
                {
                    desktop_file.delete();
                }

                BufferedWriter target_stream =
                    new BufferedWriter( new FileWriter( desktop_file ), BufferLength_ );

                // Entry lines: Exec starts java on the quoted jar path, Icon points at the icon
                // file that install() copies into target, and Path sets the working directory to
                // the user's home.
                target_stream.write( "[Desktop Entry]" );
                target_stream.newLine();
                target_stream.write( "Name=" + application );
                target_stream.newLine();
                target_stream.write( "Name[en_US]=" + application );
                target_stream.newLine();
                target_stream.write( "MimeType=" );
                target_stream.newLine();
                target_stream.write( "Exec=java " + i18nString( "JavaOptions" ) +
                                     " -jar " +
                                     "\"" +
                                     target + File.separator +
                                     application + ".jar" +
                                     "\"" );
                target_stream.newLine();
                target_stream.write( "Icon=" + target + File.separator + Os_.getIcon() + "" );
                target_stream.newLine();
                target_stream.write( "Path=" + System.getProperty( "user.home" ) );
                target_stream.newLine();
                target_stream.write( "Type=Application" );
                target_stream.newLine();
                target_stream.write( "Terminal=0" );
                target_stream.newLine();
                target_stream.write( "X-SuSE-translate=true" );
                target_stream.newLine();
                target_stream.close();
            }
        }
    }

    /**
     * Creates the Vupos shortcut for target. Returns false after printing when createShortcut
     * throws an IOException.
     */
    public boolean createShortcuts( String target )
    {
        String cmd = null;

        try
        {
            createShortcut( target, "Vupos" );
            createShortcut( target, "Vupos" );

            return true;
        }
        catch ( IOException ioe )
        {
            System.err.println( "Error: creating shortcut\n" + ioe.toString() );
        }

        return false;
    }

    /**
    * Returns the selection panel for use by other panels.
    *
    */
    public SelectionPanel getSelectionPanel()
    {
            // Null until setSelectionPanel is called. install(), uninstall() and the constructor
            // read the panel through descriptor3 instead.
            return SelectionPanel_;
    }

    public javax.swing.JDialog getDialog()
    {
        // Wizard_ is assigned in the constructor only after readLicense succeeds, so calling this
        // earlier throws NullPointerException.
        return Wizard_.getDialog();
    }

    public java.lang.String getLicense()
    {
        // Holds the license lines joined by "\n" with no trailing break. It is empty if the file
        // was empty.
        return License_;
    }

    /**
    * Gets the property that corresponds to the specified key.
    *
    */
    public String getProperty( String key )
    {
        // Returns null for a key that was neither loaded, defaulted nor set.
        return Properties_.getProperty( key );
    }

    public java.awt.Component getOwner()
    {
        return Wizard_.getOwner();
    }

    public boolean hasProperties()
    {
        // True only when INSTALL_KEY is present, meaning a settings file holding the key was
        // loaded or a key was stored during this run.
        return Properties_.getProperty( "INSTALL_KEY" ) instanceof String;
    }

    /**
     * Returns the localized string, or null when the bundle failed to load or the key is missing.
     * MissingResourceException and a null key are both caught. Callers that concatenate the result
     * get the text "null" in that case, for example in a folder path.
     */
    public String i18nString( String key )
    {
        String ret = null;

        if ( ResourceBundle_ != null )
        {
            try
            {
                ret = ResourceBundle_.getString( key );
            }
            catch( Exception npe )
            {
                // Missing or null key: return null.
            }
        }

        return ret;
    }

    public void install()
    {
        Thread t = new Thread()
        {
            // These initializers run when install() builds the thread, on the calling thread, so a
            // wrong panel type fails here rather than in run().
            SelectionPanel selection_panel = (SelectionPanel)descriptor3.getPanelComponent();

            InstallPanelDescriptor install_panel = (InstallPanelDescriptor)descriptor4;

            // Runs the install only when checkbox 0 is selected. It creates the target folder,
            // then writes the license; only if both succeed does it copy the ./Vupos tree, the
            // icon, the launcher and the shortcut. The "./" paths depend on the working directory.
            // finish() is called in every case.
            public void run()
            {
                install_panel.setWelcomeText( i18nString( "InstallLabel" ) );
                install_panel.setPartingNotes( i18nString( "InstallationPartingNotes" ) );

                // Vupos - primary application

                if ( selection_panel.isCheckBoxSelected( 0 ) )
                {
                    install_panel.setProgressText( i18nString( "InstallVupos" ) );
                    File source_folder =
                        new File( "." + File.separator + "Vupos" );
                    File target_folder =
                        new File( selection_panel.getSoftwareFolder() + File.separator + i18nString( "SelectSoftwareLabel" ) );
                    // makeFolder creates a single level, so the chosen software folder must
                    // already exist.
                    if ( makeFolder( target_folder) )
                    {
                        if ( createLicense( target_folder.getAbsolutePath() ) )
                        {
                            copyRecursively( source_folder, target_folder );
                            // copy the Gpos icon
                            File source_file =
                                new File( "." + File.separator + Os_.toString() + File.separator + Os_.getIcon() );
                            File target_file =
                                new File( target_folder.getAbsolutePath() + File.separator + Os_.getIcon() );
                            copyBinaryFile( source_file, target_file );
                            // Create the batch files.
                            createBatchFiles( target_folder.getAbsolutePath() );
                            // make the short cuts
                            createShortcuts( target_folder.getAbsolutePath() );
                        }
                    }
                    // Progress is advanced by the selection's size even when the folder or the
                    // license could not be created, because this call sits outside those checks.
                    install_panel.setProgressValue( selection_panel.getSize( 0 ) );
                }
                install_panel.finish();
            }
        };
        t.start();
    }

    /**
     * Inspects only the first read, up to BufferLength_ bytes. Any byte outside tab to carriage
     * return (9 to 13) or printable ASCII (32 to 126) marks the file as binary. Java bytes are
     * signed, so bytes 128 to 255 are negative and fail the "< 9" test, which makes non-ASCII
     * UTF-8 text binary. An empty file reads -1 immediately and counts as text. An IOException
     * returns false.
     */
    public boolean isTextFile( File source )
    {
        try
        {
            DataInputStream source_stream =
                new DataInputStream( new BufferedInputStream( new FileInputStream(  source ) ) );

            boolean flag = true;

            byte[] buffer = new byte[ BufferLength_ ];

            int bytes_read;
            if ( ( bytes_read = source_stream.read( buffer ) ) != -1 )
            {
                for ( int i = 0; i < bytes_read; i++ )
                {
                    if ( ( buffer[ i ] < 9 ) ||
                         ( ( buffer[ i ] > 13 ) &&
                           ( buffer[ i ] < 32 ) ) ||
                         ( buffer[ i ] > 126 ) )
                    {
                        flag = false;
                    }
                }
            }

            source_stream.close();

            return flag;
        }
        catch ( IOException ioe )
        {
                System.err.println( "Error: testing for text file\n" + ioe.toString() );
        }
        return false;
    }

    /**
     * Returns true when folder is already a directory or mkdir creates it. Returns false when a
     * non-directory has that name, when mkdir fails (for example, because the parent is missing)
     * or when a SecurityException is thrown. Each false case prints a message.
     */
    public boolean makeFolder( File folder )
    {
        String msg;
        try
        {
            if ( folder.exists () )
            {
                if ( folder.isDirectory () )
                {
                    msg = "";
                    if ( msg.length () > 0 )
                    {
                        System.err.println( "Error: can not " + msg + " \"" + folder.getName () + "\"." );
                        return false;
                    }
                    return true;
                }
                System.err.println( "Error: \"" + folder.getName () + "\" exists but is not a directory." );
                return false;
            }
            if ( !folder.mkdir() )
            {
                System.err.println( "Error: can not mkdir \"" + folder.getName () + "\"." );
                return false;
            }
            return true;
        }
        catch( SecurityException se )
        {
            System.err.println( "Error: mkdir software folder\n" + se.toString() );
        }
        return false;
    }
    public boolean makeFolder( File folder, String name )
    {
        // Joins folder's absolute path and name; for example, "/opt" and "app" give "/opt/app".
        return makeFolder( new File( folder.getAbsoluteFile() + File.separator + name ) );
    }
    public boolean okToInstall()
    {
        // The same value the constructor saves as INSTALL.
        return ( (SelectionPanel)descriptor3.getPanelComponent() ).install();
    }

    /**
     * Reads ./LICENSE.TXT from the working directory and appends its lines to License_, joined by
     * "\n". Because it appends, the constructor's single call leaves exactly the file's text. Any
     * IOException, including a missing file, returns false, and the constructor then exits with
     * status 1.
     */
    public boolean readLicense()
    {
        try
        {
            BufferedReader source_stream =
                new BufferedReader( new FileReader( "." + File.separator + "LICENSE.TXT" ), BufferLength_ );

            boolean flag = false;

            String buffer = new String();

            while ( ( buffer = source_stream.readLine() ) != null )
            {
                if ( flag )
                {
                    License_ += "\n";
                }
                License_ += buffer;
                flag = true;
            }

            source_stream.close();

            return true;
        }
        catch ( IOException ioe )
        {
            System.err.println( "Error: reading the license agreement\n" + ioe.toString() );
        }

        return false;
    }

    /**
     * A target that does not exist counts as success. The || chain stops at the first failure: an
     * unwritable folder is left untouched, and a folder is deleted only after its contents are
     * gone. Returns false after printing when any step fails.
     */
    public boolean remove( File target )
    {
        boolean flag = true;

        if ( target.exists() )
        {
            if ( target.isDirectory() )
            {
                if ( !target.canWrite() ||
                     !removeRecursively( target ) ||
                     !target.delete() )
                {
                    System.err.println( "Error: removing folder\n" + target.getName() );
                    flag = false;
                }
            }
            else
            {
                if ( !target.canWrite() ||
                     !target.delete() )
                {
                    System.err.println( "Error: removing file\n" + target.getName() );
                    flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * Removes from target_folder each entry whose name appears in source_folder. For example, a
     * source holding "a.txt" and "lib" removes target/a.txt and the whole target/lib. It keeps
     * going after a failure and returns false if any removal failed.
     */
    public boolean removeRecursively( File source_folder, File target_folder )
    {
        boolean flag = true;

        File source_files[] = source_folder.listFiles();

        for ( File source : source_files )
        {
            File target =
                    new File( target_folder.getAbsolutePath() + File.separator + source.getName() );

            if ( !remove( target ) )
            {
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Deletes depth first, because a folder can only be deleted once it is empty. Unwritable
     * entries are reported and skipped while the loop continues, so as much as possible is
     * removed. target_folder must be a readable directory, since listFiles returns null otherwise.
     */
    public boolean removeRecursively( File target_folder )
    {
        boolean flag = true;

        File target_files[] = target_folder.listFiles();

        for ( File target : target_files )
        {
            if ( target.canWrite() )
            {
                if ( target.isDirectory() )
                {
                    if ( !removeRecursively( target ) ||
                         !target.delete() )
                    {
                        System.err.println( "Error: removing folder\n" + target.getName() );
                        flag = false;
                    }
                }
                else
                {
                    if ( !target.delete() )
                    {
                            System.err.println( "Error: removing file\n" + target.getName() );
                            flag = false;
                    }
                }
            }
            else
            {
                System.err.println( "Error: removing file\n" + target.getName() );
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Deletes the desktop shortcut, Vupos.lnk on Windows or Vupos.desktop elsewhere. A missing
     * file counts as success, and only a failed delete returns false.
     */
    public boolean removeShortcuts()
    {
        boolean flag = true;

        if ( Os_.equals( OsType.Windows ) )
        {
            File tmp = new File( System.getProperty( "user.home" ) + File.separator + "Desktop" + File.separator +
                                 "Vupos.lnk" );
            if ( tmp.exists () )
            {
                if ( !tmp.delete() )
                {
                    System.err.println( "Error: removing Vupos shortcut\n" );
                    flag = false;
                }
            }
            tmp = new File( System.getProperty( "user.home" ) + File.separator + "Desktop" + File.separator +
                                 "Vupos.lnk" );
            if ( tmp.exists () )
            {
                if ( !tmp.delete() )
                {
                    System.err.println( "Error: removing Vupos shortcut\n" );
                    flag = false;
                }
            }
        }
        else
        {
            File tmp = new File( System.getProperty( "user.home" ) + File.separator + "Desktop" + File.separator +
                                 "Vupos.desktop" );
            if ( tmp.exists () )
            {
                if ( !tmp.delete() )
                {
                    System.err.println( "Error: removing Vupos shortcut\n" );
                    flag = false;
                }
            }
            tmp = new File( System.getProperty( "user.home" ) + File.separator + "Desktop" + File.separator +
                                 "Vupos.desktop" );
            if ( tmp.exists () )
            {
                if ( !tmp.delete() )
                {
                    System.err.println( "Error: removing Vupos shortcut\n" );
                    flag = false;
                }
            }
        }

        return flag;
    }

    public void uninstall()
    {
        Thread t = new Thread()
        {
            SelectionPanel selection_panel = (SelectionPanel)descriptor3.getPanelComponent();

            InstallPanelDescriptor install_panel = (InstallPanelDescriptor)descriptor4;

            // Removes the installed folder and its shortcut when checkbox 0 is selected, then
            // calls finish() in every case. The folder path is built the same way as in install(),
            // so both methods and the constructor's existence check agree.
            public void run()
            {
                install_panel.setWelcomeText( i18nString( "UninstallLabel" ) );

                File software_folder =
                    new File(   selection_panel.getSoftwareFolder() + File.separator +
                                i18nString( "SelectSoftwareLabel" ) );

                // Vupos - primary application

                if ( selection_panel.isCheckBoxSelected( 0 ) )
                {
                    install_panel.setProgressText( i18nString( "UninstallVupos" ) );
                    // Restore write permission on LICENSE.TXT so it can be removed.
                    File license_file = new File(
                        selection_panel.getSoftwareFolder() + File.separator +
                        i18nString( "SelectSoftwareLabel" ) + File.separator +
                        "LICENSE.TXT" );
                    try
                    {
                        // createLicense removed write permission from LICENSE.TXT, and
                        // removeRecursively skips unwritable entries, so write permission is
                        // restored first. exec does not wait for chmod, so the one-second sleep
                        // gives it time to finish. Where no chmod program exists, exec throws an
                        // IOException, which is printed, and removal continues.
                        Runtime.getRuntime().exec( new String[] { "chmod", "u+w",
                                                   license_file.getAbsolutePath() } );
                        Thread.sleep( 1000 );
                    }
                    catch ( IOException ioe )
                    {
                        System.err.println( "Error: changing permissions on " +
                                            license_file.getAbsolutePath() + "\n" +
                                            ioe.toString() );
                    }
                    catch ( InterruptedException ie )
                    {
                        System.err.println( "Error: changing permissions on " +
                                            license_file.getAbsolutePath() + "\n" +
                                            ie.toString() );
                    }
                    // The result is not checked, so a partial removal still advances progress and
                    // finishes.
                    remove( software_folder );
                    removeShortcuts ();
                    install_panel.setProgressValue( selection_panel.getSize( 0 ) );
                }
                install_panel.finish();
            }
        };
        t.start();
    }

    /**
    * Removes the property that corresponds to the specified key.
    *
    */
    public void removeProperty( String key )
    {
        // A null key is ignored. An absent key is a no-op.
        if ( key != null )
        {
            Properties_.remove( key );
        }
    }

    /**
    * Maps the specified key to the specified property.
    *
    */
    public void setProperty( String key, String value )
    {
        // A null key is ignored. A null value still reaches Properties, which throws
        // NullPointerException.
        if ( key != null )
        {
            Properties_.setProperty( key, value );
        }
    }

    /**
    * Registers the selection panel for use by other panels.
    *
    */
    public void setSelectionPanel( SelectionPanel panel )
    {
            SelectionPanel_ = panel;
    }

    // Main entry point

    public static void main(String[] args)
    {
        // Use JFrame look and feel.
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
        // Decorated frames and dialogs must be requested before any window exists. invokeLater
        // then runs the whole wizard, including its modal dialog and the final System.exit, as one
        // task on the event thread.
        javax.swing.JDialog.setDefaultLookAndFeelDecorated( true );

        // Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new Main();
            }
        });
    }

    /**
     * Static and shared by every instance. It holds SOFTWARE_FOLDER, TUTORIALS_FOLDER, INSTALL,
     * INSTALL_SOFTWARE and INSTALL_KEY, and it is saved to and loaded from the user's XML settings
     * file.
     */
    protected static Properties
        Properties_ = new Properties();

    /**
     * Null when loading failed; i18nString checks for that before every lookup.
     */
    protected static ResourceBundle
        ResourceBundle_;

    /**
     * Set once in the constructor. It selects Windows or Linux behavior in the launcher, license,
     * shortcut and removal methods.
     */
    protected OsType
        Os_;

    protected SelectionPanel
        SelectionPanel_;

    /**
     * Starts empty; readLicense appends to it.
     */
    protected String
        License_ = new String();

    protected Wizard_2
        Wizard_;

    /**
     * Registered in panel order. descriptor3 must wrap a SelectionPanel and descriptor4 must be an
     * InstallPanelDescriptor, because later code casts both.
     */
    protected WizardPanelDescriptor
        descriptor1,
        descriptor2,
        descriptor3,
        descriptor4;

    /**
     * Used as the byte buffer size for binary copies, the buffer size of every reader and writer,
     * and the sample size isTextFile inspects.
     */
    protected int
        BufferLength_ = 1024;

}
