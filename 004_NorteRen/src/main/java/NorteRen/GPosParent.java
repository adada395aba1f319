/*
 * Loads a program's settings without opening a window, so that several frames can share them. The
 * constructor resolves a shared "default" bundle and a per-program bundle for the given locale. It
 * then reads packaged XML properties as defaults, lays the user's XML file from the home directory
 * over them, seeds the directory map, and only then calls the initComponents hook. A GPosFrame
 * built with this object as its parent copies these fields through the getters, so both share the
 * same bundles, Properties and directory map instead of loading them again.
 */
package NorteRen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The <CODE>GPosParent</CODE> class defines a unified set of
 * constants, getters and setters to produce a default program name for
 * internationalization and a centralized storage of user-generated
 * entries.
 *
 * @see        GPosFrame
 */

public class GPosParent
{

// STATIC METHODS AND MODULES

	public static void main(String[] args)
	{
		// Decoration must be set before any frame exists; this driver only builds the settings
		// object and never shows a window.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		SwingUtilities.invokeLater(new Runnable()
		{
		    public void run()
		    {
				new GPosParent("test","test 1.0");
		    }
		});
	}
			
	protected static ImageIcon createImageIcon(String path, String description)
	{
    	// Paths are resolved against GPosParent's class, so a leading "/" reads from the classpath
    	// root; a missing image yields null, which both setIconImage overloads ignore.
    	URL imgURL = GPosParent.class.getResource(path);
    	if (imgURL != null) {
        	return new ImageIcon(imgURL, description);
    	} else {
    		return null;
    	}
	}    
	
   /** Center the frame location on the screen.
    */
	protected void centerOnScreen(JFrame frame)
	{
		// Clamping the size to the screen keeps both offsets non-negative; a 400x300 frame on a
		// 1024x768 screen is placed at (312, 234).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension jFrameSize = frame.getSize();
		if (jFrameSize.height > screenSize.height)
		    jFrameSize.height = screenSize.height;
		if (jFrameSize.width > screenSize.width)
		    jFrameSize.width = screenSize.width;
		    // This call runs in every case, not only when the width was clamped.
		    frame.setLocation((screenSize.width - jFrameSize.width)/2,
		    (screenSize.height - jFrameSize.height)/2);
	}
	

// CONSTRUCTORS

	/**
    * Construct a <CODE>GPosParent</CODE> referencing the program name and
    * current version.
    * @param <CODE>name</CODE> a <CODE>String</CODE> object with the program name.
    * @param <CODE>version</CODE> a <CODE>String</CODE> object with the current version.
    */
	public GPosParent(String name, String version)
	{
		// Delegates with the platform's default locale.
		this(name, version, Locale.getDefault());					
	}
	
	/**
    * Construct a <CODE>GPosParent</CODE> with a non-default <CODE>Locale</CODE>.
    * @param <CODE>name</CODE> a <CODE>String</CODE> object with the program name.
    * @param <CODE>version</CODE> a <CODE>String</CODE> object with the current version.
    * @param <CODE>locale</CODE> a <CODE>Locale</CODE> object providing the language setting.
    */
	public GPosParent(String name, String version, Locale locale)
	{
		Name_ = name;
		Version_ = version;
		
		Locale_ = locale;
				
   		// A missing bundle is only logged and leaves DefaultBundle_ null; i18nString then catches
   		// the resulting exception and falls back.
   		try
   		{
   			DefaultBundle_ = ResourceBundle.getBundle
   			(
   				GPosParent.class.getPackage().getName() + ".default",
   				Locale_
   			);   			
   		}
   		catch (Exception e)
   		{
   			System.err.println
   			(
   				"Error: global resource file\n" 
   				+ e.toString()
   			);
   		}
 
		try
   		{
			// The base name uses the runtime class's package, so a subclass elsewhere looks in its
			// own package; for example, Name_ "test" here gives NorteRen.test.
			ResourceBundle_ = ResourceBundle.getBundle
    		(
    			getClass().getPackage().getName()
    			+ "." + Name_,
    			Locale_
    		);   	   			   		
    	}
    	catch (Exception e)
    	{
    		System.err.println
    		(
				"Error: application resource file\n" 
		   		+ e.toString()
			);
		}
	
	   	
		Properties glob_prop = new Properties();
		
		try
		{
			// Preference Utils
			//
			InputStream fin = null;

			// The name is package, Name_ and ".xml" joined with dots, such as "NorteRen.test.xml",
			// and it is looked up at the classpath root; if absent, glob_prop stays empty.
			fin = getClass().getClassLoader().getResourceAsStream
	    		(
	    			getClass().getPackage().getName()
	    			+ "." + Name_
	    			+ ".xml"
	        	);
		    	
			if (fin != null)
			{		    		
				glob_prop.loadFromXML(fin);
				fin.close();
			}
		}
		catch (FileNotFoundException fnfe)
		{
			System.err.println
			(
				"Error: global properties file not found\n" 
				+ fnfe.toString()
			);
		}
		catch (IOException ioe)
		{
			System.err.println
			(
				"Error: reading global properties\n" 
				+ ioe.toString()
			);
		}
	    	
		// Packaged values become defaults rather than entries: getProperty falls back to them, but
		// storeToXML writes only entries set directly, so only the user layer is saved.
		Properties_ = new Properties(glob_prop);
	    	
		// get user properties
		//
		UserPropertiesFile_ = new  File
		(
			System.getProperty("user.home")
			+ File.separator 
			+ Name_ 
			+ ".xml"
		);
	    	
		// The exists check lets a first run, with no user file yet, proceed silently.
		if (UserPropertiesFile_.exists())
		{
			try
			{
				FileInputStream fis = new FileInputStream(UserPropertiesFile_);
			
				if (fis != null)
				{
					Properties_.loadFromXML(fis);
					fis.close();
				}
			}
			catch (FileNotFoundException fnfe)
			{
				System.err.println
				(
					"Error: user properties file not found\n" 
					+ fnfe.toString()
				);
			}
			catch (IOException ioe)
			{
				System.err.println
				(
					"Error: reading user properties\n" 
					+ ioe.toString()
				);
			}							
		}
		
		// DirMap_ is already built by its field initializer before this body runs; "CURRENT" is
		// the fallback that getPath copies for unknown names.
		DirMap_.put("CURRENT",new File("."));		
		
		// An "info" key in either bundle replaces the built-in description.
		if (i18nString("info") != null)
			{
			Info_ = i18nString("info");
		}
		
		// Runs last so an override sees every loaded field, though a subclass's own field
		// initializers have not run yet at this point.
		initComponents();
	}
		
// FORM INITIALIZATION
   
	protected void initComponents()
	{
	} 

// GETTERS

	public String getContactInfo()
	{
		return Contact_;
	}

	public ResourceBundle getDefaultBundle()
	{
		return DefaultBundle_;
	}
	
	public GPosDirMap getDirMap()
	{
		return DirMap_;
	}

	public ImageIcon getGPosIcon()
	{
		return GPosIcon_;
	}

	public String getProgramInfo()
	{
		return Info_;
	}
	
	public String getProgramName()
	{
		return Name_;
	}
	
	public String getProgramVersion()
	{
		return Version_;
	}
	
	/**
	 * On the first lookup, an unknown name is stored with CURRENT's present value; later changes
	 * to CURRENT do not alter it.
	 */
	public String getPath(String name)
	{
		if (!DirMap_.containsKey(name))
		{
			DirMap_.put(name,DirMap_.get("CURRENT"));
		}

		return DirMap_.get(name);
	}

	public ImageIcon getPoweredByGPosIcon()
	{
		return PoweredByGPosIcon_;
	}

    public Properties getProperties()
    {
    	return Properties_;
    }

	public ResourceBundle getResourceBundle()
	{
		return ResourceBundle_;
	}
	
	public File getUserPropertiesFile()
	{
		return UserPropertiesFile_;
	}

    public boolean i18nKey(String key)
	{
		return i18nString(key) != null;
	}

	/**
	 * Any exception from the program bundle, whether the key is missing or the bundle is null,
	 * moves the lookup to the shared bundle; a second failure gives null.
	 */
	public String i18nString(String key)
	{
		String rval = null;
		
		try
		{
			rval = ResourceBundle_.getString(key); 
		}
		catch (Exception e1)
		{
			try 
			{
				rval = DefaultBundle_.getString(key); 
			}
			catch (Exception e2)
			{
				rval = null;
			}
		}
				
		return rval;			
	}

	public String i18nString(String key, String alt)
	{
		String rval = null;
		
		try
		{
			rval = ResourceBundle_.getString(key); 
		}
		catch (Exception e1)
		{
			try 
			{
				rval = DefaultBundle_.getString(key); 
			}
			catch (Exception e2)
			{
				rval = alt;
			}
		}
				
		return rval;
	}
    
    /**
     * containsKey sees only direct entries, so a key present only in the packaged defaults reports
     * false even though propString returns its value.
     */
    public boolean propKey(String key)
    {
    	if (Properties_ != null)
    	{
    		return Properties_.containsKey(key);
    	}
    	
    	return false;
    }

	public String propString(String key)
    {
    	if (Properties_ != null)
    	{
    		return Properties_.getProperty(key);
    	}
    	
    	return null;
    }
	
	public String propString(String key, String alt)
	{
		if (Properties_ != null)
    	{
    		return Properties_.getProperty(key, alt);
    	}
		
		return null;		
	}

	public void setIconImage(JFrame frame, Image input)
	{
		if (input != null)
		{
			frame.setIconImage(input);
		}
	}
		
	public void setIconImage(JFrame frame, ImageIcon input)
	{
		if (input != null)
		{
			frame.setIconImage(input.getImage());
		}
	}
	
	/**
	 * A non-null path also becomes CURRENT, so names first looked up later inherit it; a null path
	 * removes the entry, and the next getPath re-creates it from CURRENT.
	 */
	public void setPath(String name, String path)
	{
		if (name == null) return;
		
		if (path == null)
		{
			if (DirMap_.containsKey(name))
			{
				DirMap_.remove(name);
			}
		}
		else
		{
			DirMap_.put("CURRENT",path);

			DirMap_.put(name,path);
		}
	}

	/**
	 * Null keys or values are dropped silently here, where Properties.setProperty would otherwise
	 * throw.
	 */
	public void setPropString(String key, String value)
	{
		if ((Properties_ == null) || (key == null) || (value == null))
		{
			return;
		}
		
		Properties_.setProperty(key, value);
	}	

	/**
	 * Overwrites the whole user file with the directly set entries, with Name_ as the XML comment;
	 * failures are only logged.
	 */
	public void writeUserProperties()
	{		
		try
		{

			FileOutputStream fos = new FileOutputStream(UserPropertiesFile_);
			
			try
			{
				Properties_.storeToXML(fos, Name_);
			}
			finally
			{
				fos.close();
			}
		}
		catch (FileNotFoundException fnfe)
		{
			System.err.println
			(
				"Error: user properties file could not be created\n" 
				+ fnfe.toString()
			);			
		}
		catch (IOException ioe)
		{
			System.err.println
			(
				"Error: writing user properties file\n" 
				+ ioe.toString()
			);
		}
	}
	
// DATA MEMBERS
    
    private static final ImageIcon PoweredByGPosIcon_ = createImageIcon
    	("/NorteRen/images/gpos_logo48.gif", "Powered by GPos logo");

    private static final ImageIcon GPosIcon_ = createImageIcon("/NorteRen/images/gpos_logo16.gif", "GPos logo");    

	/**
	 * Frames built from this parent receive this same map by reference, so path changes made
	 * through either object are seen by both.
	 */
	protected GPosDirMap DirMap_ = new GPosDirMap();

    protected File UserPropertiesFile_;
    
    protected Locale Locale_; 

    protected Properties Properties_;
    protected ResourceBundle DefaultBundle_;
    protected ResourceBundle ResourceBundle_;

    protected String Name_ = "GPosParent";
	
	protected String Version_ = "1.0";

	protected String Info_ = "a standard parent base class for GPos tools";
	
	protected static final String Contact_ = "\n  Example Vendor Inc.\n  1 Sample Way\n  "
		+ "Anytown, ST 00000\n  Country\n  contact@vendor.example";
				
// DATA MEMBERS (GUI)

    public static final Color GPosBlue = new Color(0x13,0x16,0x87);
    public static final Color GPosSilver = new Color(0xee,0xee,0xee);  
}
