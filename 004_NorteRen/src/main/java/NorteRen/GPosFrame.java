package NorteRen;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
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
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/**
 * The <CODE>GPosFrame</CODE> class extends the Java <CODE>JFrame</CODE>
 * class by adding <B>recommended</B> properties and methods.  Classes
 * included in this library use <CODE>GPosFrame</CODE>, but other
 * developer classes can also utilize the added capabilities but does
 * not add <B>required</B> features to the existing Java frame
 * capabilities.
 *
 * Classes using <CODE>GPosFrame</CODE> will be initialized with the
 * properties of a parent class (extension of base object, or instance
 * of a <CODE>GPosFrame</CODE> class) if given or recreated if
 * specified by user entry.
 *
 * @see        javax.swing.JFrame
 */

public class GPosFrame extends JFrame
{

// CONSTRUCTORS

	/**
    * Construct a <CODE>GPosFrame</CODE> referencing the program name and
    * current version.
    * @param <CODE>name</CODE> a <CODE>String</CODE> object with the program name.
    * @param <CODE>version</CODE> a <CODE>String</CODE> object with the current version.
    */
	public GPosFrame(String name, String version)
	{
		// Uses the platform default locale for both resource bundle lookups done in pre_init.
		this (name, version, Locale.getDefault());
	}

	/**
    * Construct a <CODE>GPosFrame</CODE> with a non-default <CODE>Locale</CODE>.
    * @param <CODE>name</CODE> a <CODE>String</CODE> object with the program name.
    * @param <CODE>version</CODE> a <CODE>String</CODE> object with the current version.
    * @param <CODE>locale</CODE> a <CODE>Locale</CODE> object providing the language setting.
    */
	public GPosFrame(String name, String version, Locale locale)
	{	
		// Name_ and Locale_ must be set before pre_init, which builds the bundle names, the
		// classpath XML name and the user file name from them.
		Name_ = name;
		Version_ = version;
		
		Locale_ = locale;

		// A null parent sends pre_init down the branch that loads everything from resources and
		// files.
		Parent_ = null;

		// pre_init is overridable; an override runs before the subclass's own field initializers,
		// so it cannot rely on them.
		pre_init();

		initComponents();
	}

	/**
    * Construct a <CODE>GPosFrame</CODE> referencing the property list entries of 
    * the parent object &mdash; a private extension of this class.
    * @param <CODE>parent</CODE> a class derived from a <CODE>GPosFrame</CODE> or include a list of
    * resources entries comparatively.
    */
	public GPosFrame(Object parent)
	{	
		// A parent that is neither a GPosFrame nor a GPosParent, including null, makes pre_init
		// load its own resources with the field defaults, since this constructor sets no name
		// or version; the locale is the platform default.
		Parent_ = parent;
		
		Locale_ = Locale.getDefault();
		
		pre_init();

		initComponents();
	}


// FORM INITIALIZATION
   
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// Closing any GPosFrame ends the whole JVM, including other windows sharing the same
		// parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Preferred content size is 400 by 300, growable to Short.MAX_VALUE; pack() then sizes the
		// frame to it.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING).add(0, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING).add(0, 300, Short.MAX_VALUE)
		);
		pack();
	}

// MAIN DRIVER METHOD
   
	public static void main(String[] args)
	{
		// Decoration defaults only affect windows created afterwards, so they are set before the
		// frame is queued.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		// The frame is built and shown on the event dispatch thread.
		EventQueue.invokeLater
		(
			new Runnable ()
			{
				public void run()
				{
					new GPosFrame("test","test 1.0").setVisible(true);
				}
			}
		);
	}


// EVENT HANDLERS

	protected void AboutActionPerformed(ActionEvent evt)
	{
		JOptionPane.showMessageDialog
		(
			this,
			getAbout(),
			"About " + Name_,
			JOptionPane.INFORMATION_MESSAGE,
			getPoweredByGPosIcon()
		);
	}

	protected void QuitActionPerformed()
	{
		// Every Quit overload ends here with status 0 without writing user properties; callers
		// that want to keep settings call writeUserProperties first.
		System.exit(0);
	}

	protected void QuitActionPerformed(ActionEvent ae)
	{
		QuitActionPerformed();
	}

	protected void  QuitActionPerformed(WindowEvent we)
	{
		QuitActionPerformed();
	}
		
	protected static ImageIcon createImageIcon(String path, String description)
	{
    	// Resolved against GPosParent.class, so a leading slash means the classpath root. A
    	// missing image yields null, which the setIconImage overloads ignore.
    	URL imgURL = GPosParent.class.getResource(path);
    	if (imgURL != null)
        	return new ImageIcon(imgURL, description);
    	else
    		return null;
	}    

	/** Center the frame location on the screen.
	 */
	protected void centerOnScreen()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// getSize returns a copy, so the clamping below only affects the computed position, not
		// the frame's size.
		Dimension jFrameSize = super.getSize();
		if (jFrameSize.height > screenSize.height)
		    jFrameSize.height = screenSize.height;
		if (jFrameSize.width > screenSize.width)
		    jFrameSize.width = screenSize.width;
		    // Runs regardless of the checks above. Example: a 1920 by 1080 screen and a 400 by 300
		    // frame give (760, 390); a frame wider than the screen is clamped and placed at x = 0.
		    super.setLocation((screenSize.width - jFrameSize.width)/2,
		    (screenSize.height - jFrameSize.height)/2);
	}
	

// GETTERS

	public String getAbout()
	{
		// Contact_ begins with a line break, so the text shows a blank line between the info and
		// the contact block.
		return Name_ + " (" + Version_ + ") " + Info_ + "\n" + Contact_;
	}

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

	public File getFile(String path)
	{
		// getPath may add an entry to the directory map as a side effect.
		String dir_name = getPath(path);
		
		// A null path falls back to the working directory.
		if (dir_name == null) return new File(".");

		return new File(dir_name);		
	}
	
	public ImageIcon getGPosIcon()
	{
		return GPosIcon_;
	}

	public String getPath(String name)
	{
		// The first lookup of an unknown name stores the current CURRENT value under it, so later
		// changes to CURRENT do not move that name.
		if (!DirMap_.containsKey(name))
		{
			DirMap_.put(name,DirMap_.get("CURRENT"));
		}

		return DirMap_.get(name);
	}

	public String getPath(String path, String name)
	{
		return getPath(path) + File.separator + name;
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

// INQUIRIES

    /**
     * Inquire if an internationalization key entry exists.
     * 
     * @return <CODE>true</CODE> if the internationalization entry <CODE>key</CODE>
	 * exists, <CODE>false</CODE> otherwise.
     *      
     * @see #i18nString
     */	
	public boolean i18nKey(String key)
	{
		// True only when the key is found in one of the two bundles.
		return i18nString(key) != null;
	}
	
	/**
	 * Get an internationalized entry as a String.  This method
	 * will attempt first to find the key in the relative language
	 * resource bundle giving it precedence over the default
	 * language.
	 *
	 * @return the localized entry <CODE>key</CODE>
	 * or <CODE>null</CODE> if this key does not correspond to
	 * an entry in either resource table.
	 * @see #i18nKey
	 * @see #i18nString(String key, String alt)
	 */
	
	public String i18nString(String key)
	{
		String rval = null;
		
		try
		{
			// The application bundle takes precedence. Catching Exception covers both a missing
			// key and a bundle that failed to load and is still null.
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

	/**
	 * Get an internationalized entry and an alternative value
	 * if the key is not found.
	 * 
	 * 
	 * @see #i18nKey
	 * @see #i18nString(String key)
	 */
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
				// alt is returned only when neither bundle yields the key.
				rval = alt;
			}
		}
				
		return rval;
	}

   /**
    * The method <CODE>pre_init</CODE> takes the program settings,
    * resources and properties from the parent if present, otherwise
    * loads them from the resource and properties files.
    */   
	protected void pre_init()
	{
   		// get default properties from parent if present
		//
		if (Parent_ instanceof GPosFrame)
		{
			// The fields receive the parent's own objects, since its getters return its fields, so
			// path and property changes made here are seen by the parent and by every window
			// sharing it. Locale_ is not taken over.
			Name_ = ((GPosFrame)Parent_).getProgramName();
			Version_ = ((GPosFrame)Parent_).getProgramVersion();
			Info_ = ((GPosFrame)Parent_).getProgramInfo();
			Contact_ = ((GPosFrame)Parent_).getContactInfo();
			
			this.UserPropertiesFile_ = ((GPosFrame)Parent_).getUserPropertiesFile();
			Properties_ = ((GPosFrame)Parent_).getProperties();

			DefaultBundle_ = ((GPosFrame)Parent_).getDefaultBundle();
			ResourceBundle_ = ((GPosFrame)Parent_).getResourceBundle();
			
			DirMap_ = ((GPosFrame)Parent_).getDirMap();
						
			// A null icon is skipped by the null check in setIconImage.
			setIconImage(((GPosFrame)Parent_).getGPosIcon());
			setTitle(((GPosFrame)Parent_).getProgramName());			
		}
		else if (Parent_ instanceof GPosParent)
		{
			Name_ = ((GPosParent)Parent_).getProgramName();
			Version_ = ((GPosParent)Parent_).getProgramVersion();
			Info_ = ((GPosParent)Parent_).getProgramInfo();
			Contact_ = ((GPosParent)Parent_).getContactInfo();
			
			this.UserPropertiesFile_ = ((GPosParent)Parent_).getUserPropertiesFile();
			Properties_ = ((GPosParent)Parent_).getProperties();

			DefaultBundle_ = ((GPosParent)Parent_).getDefaultBundle();
			ResourceBundle_ = ((GPosParent)Parent_).getResourceBundle();
			
			DirMap_ = ((GPosParent)Parent_).getDirMap();
						
			setIconImage(((GPosParent)Parent_).getGPosIcon());			
			setTitle(((GPosParent)Parent_).getProgramName());			
		}
		else
		{
			// No usable parent: the icon and title come from this object's own state, then bundles
			// and properties are loaded.
			setIconImage(getGPosIcon());	
			setTitle(Name_);
			
	   		try
	   		{
	   			// The shared bundle always lives in GPosParent's package under the base name
	   			// "default", for example NorteRen.default.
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
				// Uses the runtime class's package, so a subclass in package app with Name_
				// "Editor" looks for app.Editor.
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
				// Preference Util
				//
				InputStream fin = null;
	
				// ClassLoader resource names are absolute and dots are not turned into slashes, so
				// this looks for a file literally named like "app.Editor.xml" at the classpath
				// root. If it is missing, the global table stays empty.
				fin = getClass().getClassLoader().getResourceAsStream
	    			(
	    				getClass().getPackage().getName()
	    				+ "." + Name_
	    				+ ".xml"
	        		);
		    	
				if (fin != null)
				{		    		
					try
					{
						glob_prop.loadFromXML(fin);
					}
					finally
					{
						fin.close();
					}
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
	    		    	
			// Global values become defaults. getProperty falls back to them, but containsKey and
			// storeToXML see only entries from the user file or set later.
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
		    	
			// User settings live in user.home as Name_ plus ".xml". They are read only if the file
			// already exists, and they override the global defaults.
			if (UserPropertiesFile_.exists())
			{
				try
				{
					FileInputStream fis = new FileInputStream(UserPropertiesFile_);
				
					if (fis != null)
					{
						try
						{
							Properties_.loadFromXML(fis);
						}
						finally
						{
							fis.close();
						}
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
			
			// Only this branch creates a directory map; the parent branches share the parent's.
			DirMap_ = new GPosDirMap();

			// CURRENT starts as the working directory and is what unknown names inherit in
			// getPath.
			DirMap_.put("CURRENT",new File("."));
			
			// Info_ keeps its field default unless a bundle defines "info".
			if (i18nString("info") != null)
			{
				Info_ = i18nString("info");
			}
		}
    }

    public boolean propKey(String key)
    {
    	if (Properties_ != null)
    	{
    		// Sees only entries from the user file or set at runtime, not the global defaults
    		// beneath them.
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
    		// alt applies only when a property table exists; without one the result is null.
    		return Properties_.getProperty(key, alt);
    	}
		
		return null;		
	}
	
	@Override
	public void setIconImage(Image input)
	{
		// Null is ignored, so a missing icon resource leaves the current icon in place.
		if (input != null)
		{
			super.setIconImage(input);
		}
	}
		
	public void setIconImage(ImageIcon input)
	{
		if (input != null)
		{
			super.setIconImage(input.getImage());
		}
	}
	
	public void setPath(String name, String path)
	{
		if (name == null) return;
		
		if (path == null)
		{
			// A null path removes the name; CURRENT is left unchanged.
			if (DirMap_.containsKey(name))
			{
				DirMap_.remove(name);
			}
		}
		else
		{
			// Any path set also becomes CURRENT, so names first looked up afterwards start in the
			// most recently chosen directory.
			DirMap_.put("CURRENT",path);

			DirMap_.put(name,path);
		}
	}

	public void setPropString(String key, String value)
	{
		// Properties rejects null keys and values, so such calls are dropped silently instead of
		// throwing.
		if ((Properties_ == null) || (key == null) || (value == null))
		{
			return;
		}
		
		Properties_.setProperty(key, value);
	}	

	public void writeUserProperties()
	{		
		try
		{

			// Overwrites the whole user file. Default entries are not written, so global values
			// are not copied into it. Failures are only reported on standard error.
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
     
// DATA MEMBERS (non-GUI)
    
    private static final ImageIcon PoweredByGPosIcon_ = createImageIcon
    	("/NorteRen/images/gpos_logo48.gif", "Powered by GPos logo");

    /**
     * Loaded once with the class; null when the image is not on the classpath.
     */
    private static final ImageIcon GPosIcon_ = createImageIcon
    	("/NorteRen/images/gpos_logo16.gif", "GPos logo");    

	protected GPosDirMap DirMap_;

    protected File UserPropertiesFile_;
    
    protected Locale Locale_; 

    protected Properties Properties_;
    protected ResourceBundle DefaultBundle_;
    protected ResourceBundle ResourceBundle_;

    protected Object Parent_ = null;

	/**
	 * These defaults apply when the Object constructor falls through to loading its own resources.
	 */
	protected String Name_ = "GPosFrame";
	
	protected String Version_ = "1.0";

	protected String Info_ = "A standardized JFrame.";
	
	protected String Contact_ = "\n  Example Vendor Inc.\n  1 Sample Way\n  "
		+ "Anytown, ST 00000\n  Country\n  contact@vendor.example";

	protected String UserPropertiesFileName_;
}
