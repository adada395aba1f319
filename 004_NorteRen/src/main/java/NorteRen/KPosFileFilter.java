/*
 * Recognizes a fixed catalogue of KPos file names and maps each name to a readable description,
 * for use in a file chooser. Six static maps split the names into plot, input and output kinds,
 * each with a public and a private half, and the static initializer fills them once when the class
 * loads. accept and isMember check only the three public maps, while getFileDescription and the
 * getAll... methods also search the private ones. Every name list is built as a new TreeSet, so
 * callers get names in sorted order and changing the returned set leaves the maps untouched.
 * Matching uses the exact file name without its path and is case-sensitive.
 */
package NorteRen;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter subclass which recognizes input, parameter,
 *  output, and plot file names for the KPos program.
 */
public class KPosFileFilter extends FileFilter {

    /**
     * Delegates to the one-argument constructor, so a filter built this way shows a fixed label in
     * the chooser.
     */
    public KPosFileFilter() {
        this("All Kintools files");
    }

    public KPosFileFilter(String description) {
        Description_ = description;
    }

    @Override
    public boolean accept(File file) {
        // Directories are always accepted so the chooser can still open folders.
        if (file.isDirectory()) {
            return true;
        }
        // Only the bare name is compared, and only against the public maps. For example,
        // "Krng.neu" is accepted, but "KPos.out" is rejected because it is stored only in the
        // private output map.
        if (PublicPlotDescription_.containsKey(file.getName())
                || PublicInputDescription_.containsKey(file.getName())
                || PublicOutputDescription_.containsKey(file.getName())) {
            return true;
        }
        return false;
    }
        
    public static Set<String> getAllFileNames() {
        // A TreeSet sorts Strings in natural order, which puts uppercase before lowercase; for
        // example, "Kphs.neu" sorts before "cor.lim". A name found in more than one map appears
        // only once.
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicPlotDescription_.keySet());
        tmp.addAll(PrivatePlotDescription_.keySet());
        tmp.addAll(PublicInputDescription_.keySet());
        tmp.addAll(PrivateInputDescription_.keySet());
        tmp.addAll(PublicOutputDescription_.keySet());
        tmp.addAll(PrivateOutputDescription_.keySet());
        return tmp;
    }
        
    /**
     * The result includes the six fixed control-file names returned by the getters below, because
     * those names are keys in the private input map.
     */
    public static Set<String> getAllInputFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicInputDescription_.keySet());
        tmp.addAll(PrivateInputDescription_.keySet());
        return tmp;
    }
        
    public static Set<String> getAllPlotFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicPlotDescription_.keySet());
        tmp.addAll(PrivatePlotDescription_.keySet());
        return tmp;
    }
        
    public static Set<String> getAllOutputFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicOutputDescription_.keySet());
        tmp.addAll(PrivateOutputDescription_.keySet());
        return tmp;
    }
        
    @Override
    public String getDescription() {
        return Description_;
    }
        
    public static String getEditFileName() {
        return EditFileName_;
    }
      
    /**
     * Maps are searched in the order plot, input, output, with the public map checked before the
     * private map each time, and the first match wins. An unknown name falls through to an empty
     * string rather than null.
     */
    static public String getFileDescription(String key) {
        if (PublicPlotDescription_.containsKey(key))
            return PublicPlotDescription_.get(key);
        if (PrivatePlotDescription_.containsKey(key))
            return PrivatePlotDescription_.get(key);
        if (PublicInputDescription_.containsKey(key))
            return PublicInputDescription_.get(key);
        if (PrivateInputDescription_.containsKey(key))
            return PrivateInputDescription_.get(key);
        if (PublicOutputDescription_.containsKey(key))
            return PublicOutputDescription_.get(key);
        if (PrivateOutputDescription_.containsKey(key))
            return PrivateOutputDescription_.get(key);
        return new String("");
    }
    
    /**
     * Gives the same public-only union that accept and isMember test against.
     */
    public static Set<String> getFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicPlotDescription_.keySet());
        tmp.addAll(PublicInputDescription_.keySet());
        tmp.addAll(PublicOutputDescription_.keySet());
        return tmp;
    }
    
    public static Set<String> getInputFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicInputDescription_.keySet());
        return tmp;
    }
    
    public static String getInputFileName() {
        return InputFileName_;
    }
    
    public static String getIntegersFileName() {
        return IntegersFileName_;
    }
    
    public static Set<String> getPlotFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicPlotDescription_.keySet());
        return tmp;
    }

    public static Set<String> getOutputFileNames() {
        SortedSet<String> tmp = new TreeSet<>();
        tmp.addAll(PublicOutputDescription_.keySet());
        return tmp;
    }
        
    public static String getParameterFileName() {
        return ParameterFileName_;
    }

    public static String getStopFileName() {
        return StopFileName_;
    }

    public static String getTropoFileName() {
        return TropoFileName_;
    }
      
    /**
     * Applies the same public-only test as accept, but to a bare name with no File or directory
     * check. For example, "KPos.inp" returns false because it is private.
     */
    public static boolean isMember(String name) {
        if (PublicPlotDescription_.containsKey(name)
                || PublicInputDescription_.containsKey(name)
                || PublicOutputDescription_.containsKey(name)) {
            return true;
        }
        return false;
    }
        
    /**
     * Per-instance label; the name maps below are shared by all instances.
     */
    protected String Description_;

    /**
     * These six names are also keys in the private input map. As a result getFileDescription can
     * describe them, but accept does not match them.
     */
    static final String InputFileName_ = new String("KPos.inp");
    static final String ParameterFileName_ = new String("KPos.par");
    static final String IntegersFileName_ = new String("KPos.int");
    static final String TropoFileName_ = new String("KPos.tro");
    static final String EditFileName_ = new String("KPos.edt");
    static final String StopFileName_ = new String("KPos.stp");

    /**
     * The maps are static, so every filter instance shares them. final fixes only the references,
     * and the maps are protected, so code in the package or a subclass can add entries; any entry
     * it adds changes accept and the name lists for all instances.
     */
    protected static final HashMap<String, String> PublicPlotDescription_ = new HashMap<>();
    protected static final HashMap<String, String> PrivatePlotDescription_ = new HashMap<>();
    protected static final HashMap<String, String> PublicInputDescription_ = new HashMap<>();
    protected static final HashMap<String, String> PrivateInputDescription_ = new HashMap<>();
    protected static final HashMap<String, String> PublicOutputDescription_ = new HashMap<>();
    protected static final HashMap<String, String> PrivateOutputDescription_ = new HashMap<>();

    static {
        // Each public ".plt" name has a private ".lim" counterpart with the same base name, and
        // the counterpart is labelled deprecated.
        PublicPlotDescription_.put("elv.plt", "SV Elevation Plot");
        PublicPlotDescription_.put("ion.plt", "Ionospheric Delay Plot");
        PublicPlotDescription_.put("pmr.plt", "Phase Minus Range Plot");
        PublicPlotDescription_.put("rrs.plt", "Range Residuals Plot");
        PublicPlotDescription_.put("prs.plt", "Phase Residuals Plot");
        PublicPlotDescription_.put("psl.plt", "Phase Solution Plot");
        PublicPlotDescription_.put("rsl.plt", "Range Solution Plot");
        PublicPlotDescription_.put("qck.plt", "Quality Check Plot");
        PublicPlotDescription_.put("dif.plt", "Solution Difference Plot");
        PublicPlotDescription_.put("wln.plt", "Widelane Residuals Plot");
        PublicPlotDescription_.put("nsv.plt", "Number Of SVs Plot");
        PublicPlotDescription_.put("cor.plt", "Ionospheric Correction Plot");
        PublicPlotDescription_.put("tsf.plt", "Tropo Scale Factor Plot");
        PrivatePlotDescription_.put("elv.lim", "SV Elevation Plot (deprecated)");
        PrivatePlotDescription_.put("ion.lim", "Ionospheric Delay Plot (deprecated)");
        PrivatePlotDescription_.put("pmr.lim", "Phase Minus Range Plot (deprecated)");
        PrivatePlotDescription_.put("rrs.lim", "Range Residuals Plot (deprecated)");
        PrivatePlotDescription_.put("prs.lim", "Phase Residuals Plot (deprecated)");
        PrivatePlotDescription_.put("psl.lim", "Phase Solution Plot (deprecated)");
        PrivatePlotDescription_.put("rsl.lim", "Range Solution Plot (deprecated)");
        PrivatePlotDescription_.put("qck.lim", "Quality Check Plot (deprecated)");
        PrivatePlotDescription_.put("dif.lim", "Solution Difference Plot (deprecated)");
        PrivatePlotDescription_.put("wln.lim", "Widelane Residuals Plot (deprecated)");
        PrivatePlotDescription_.put("nsv.lim", "Number Of SVs Plot (deprecated)");
        PrivatePlotDescription_.put("cor.lim", "Ionospheric Correction Plot (deprecated)");
        PrivatePlotDescription_.put("tsf.lim", "Tropo Scale Factor Plot (deprecated)");
        // The map keys use the name constants, so the getters and getFileDescription always agree
        // on these names.
        PrivateInputDescription_.put(InputFileName_, "Input Control File");
        PrivateInputDescription_.put(ParameterFileName_, "Parameter Control File");
        PrivateInputDescription_.put(IntegersFileName_, "Integers");
        PrivateInputDescription_.put(TropoFileName_, "Tropo Model Parameters");
        PrivateInputDescription_.put(EditFileName_, "Edit Instructions");
        PrivateInputDescription_.put(StopFileName_, "Stop Processing");
        PrivateInputDescription_.put("kinpos_t.inp", "Input Control File (deprecated)");
        PrivateInputDescription_.put("param_t", "Parameter Control File (deprecated)");
        PrivateInputDescription_.put("integers", "Integers (deprecated)");
        PrivateInputDescription_.put("tropo", "Tropo Model Parameters (deprecated)");
        PrivateInputDescription_.put("kars.edt", "Edit Instructions (deprecated)");
        PrivateInputDescription_.put("kinpos.inp", "Input Control File (defunct)");
        PrivateInputDescription_.put("param", "Parameter Control File (defunct)");
        PrivateInputDescription_.put("integer", "Integers (defunct)");
        PrivateInputDescription_.put("integer.inp", "Integers (defunct)");
        PrivateInputDescription_.put("phifix", "Phifix (defunct)");
        // The public output map also holds names labelled deprecated, so accept still shows those
        // files in the chooser.
        PublicOutputDescription_.put("Kphs.neu", "Phase Neu Solution File");
        PublicOutputDescription_.put("Kphs.xyz", "Phase Xyz Solution File");
        PublicOutputDescription_.put("Krng.neu", "Range Neu Solution File");
        PublicOutputDescription_.put("Krng.xyz", "Range Xyz Solution File");
        PublicOutputDescription_.put("psolxyz", "Phase Xyz Solution File (deprecated)");
        PublicOutputDescription_.put("psolneu", "Phase Neu Solution File (deprecated)");
        PublicOutputDescription_.put("rsolxyz", "Range Xyz Solution File (deprecated)");
        PublicOutputDescription_.put("rsolneu", "Range Neu Solution File (deprecated)");
        // Private outputs appear in getAllFileNames, getAllOutputFileNames and getFileDescription,
        // but accept does not match them.
        PrivateOutputDescription_.put("KPos.out", "Output File");
        PrivateOutputDescription_.put("KPos.lli", "Cycle Slips File");
        PrivateOutputDescription_.put("KPos.tst", "Diagnostics File");
        PrivateOutputDescription_.put("kinpos.out", "Output File (deprecated)");
        PrivateOutputDescription_.put("cyslips", "Cycle Slips File (deprecated)");
        PrivateOutputDescription_.put("test", "Diagnostics File (deprecated)");
    }

}
