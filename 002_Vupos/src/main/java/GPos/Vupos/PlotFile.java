package GPos.Vupos;

import GNSS.GpsTimeZone;
import GNSS.RinexGnsId;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlotFile {

  public PlotFile() {

    // All three formats parse in GpsTimeZone, the same zone as Epoch_.
    DateFormat_.setTimeZone(new GpsTimeZone());
    FullFormat_.setTimeZone(new GpsTimeZone());
    TimeFormat_.setTimeZone(new GpsTimeZone());
  }


  public PlotFile(String name) {

    DateFormat_.setTimeZone(new GpsTimeZone());
    FullFormat_.setTimeZone(new GpsTimeZone());
    TimeFormat_.setTimeZone(new GpsTimeZone());
    openPlot(name);
  }


  public PlotFile(File file) {

    this();
    openPlot(file);
  }


  // Try to open a file with the given name
  // Start reading at position 0
  // return IOS 0 on success
  //           else an IOS error is returned

  public int openPlot(String name) {

    // Detect names that are null
    try { 
      // new File(null) throws NullPointerException, which is reported as Ios_ 1.
      openPlot(new File(name));
    }
    catch (NullPointerException npe) {
      Status_ = "No file name was entered.";
      Ios_ = 1;
    }
    return Ios_;
  }


  // Try to open a file with the File File
  // Start reading at position 0
  // return IOS 0 on success
  //           else an IOS error is returned

  public int openPlot(File file) {

    File_ = file;
    // length() is 0 for a missing file, and the open below then fails with 101.
    FileLength_ = file.length();
    FileName_ = file.getName();
    try {
      FullName_ = file.getCanonicalPath();
    }
    catch (IOException ex) {
      // When the canonical path cannot be resolved, the absolute path is kept instead.
      FullName_ = file.getAbsolutePath();
    }

    // Reset object
    CharRead_ = 0;
    EpochsRead_ = 0;
    nFrequencies_ = 0;
    nPlots_ = 0;
    nStations_ = 0;
    XMax_ = null;
    XMin_ = null;
    YMax_.clear();
    YMin_.clear();
    GnsList_.clear();
    Ios_ = 0;

    // Open input stream
    // Sets ios on error
    try {
      FileStream_ = new BufferedReader(new FileReader(File_), 10 * 1024);
    }
    catch (IOException ioe) {
      Status_ = ioe.getMessage() + " OPENING \"" + File_.toString() + "\"";
      Ios_ = 101;
    }

    return Ios_;
  }


  // Determine the file format, leave stream at start of data
  // IOS 0 on success
  //     else an IOS error is returned

  public int getFileFormat() {

    // Test for OMNI
    FileFormat_ = null;
    // On success the stream is left just after the titles, at the first epoch line.
    if ((Ios_ = readOmniPlotHeader()) == 0) {
      FileFormat_ = "OMNI";
    }

    // Test for XY
    else if ((Ios_ = testXY()) == 0) {
      FileFormat_ = "XY";
    }

    // Unknown
    return Ios_;
  }


  // Close the input file
  // return IOS 0 on success
  //           else an IOS error is returned

  public int closePlot () {

    // The stream is closed only while Ios_ is 0 or at EOF. After an error it is left as it is.
    if (Ios_ == 0 || Ios_ == -1) {

      // Close input stream
      try {
        FileStream_.close();
        FileStream_ = null;
      }
      catch (IOException ioe) {
        Status_ = ioe.getMessage() + " CLOSING \"" + File_.toString() + "\"";
        Ios_ = 201;
      }
    }
    return Ios_;
  }


  // Get the file absolute path
  // return FullName_

  public String getAbsolutePath() {
    return FullName_;
  }


  // Get Ios_
  // return Ios_

  public int getIos() {
    return Ios_;
  }


  // Get Name of plot file
  // return FileName_

  public String getName() {
    return FileName_;
  }


  // Get Path of plot file
  // return File_.getPath()

  public String getPath() {
    return File_.getPath();
  }


  // Get maximum x value of plot file
  // return XMax_

  public Object getXMax() {
    return XMax_;
  }


  // Get maximum y value of plot file
  // return the max for the requested plot
  public Object getYMax(int index) {
    // An index past the known plots, or a plot without values, gives 0.0 instead of throwing. A
    // negative index still throws.
    return index < YMax_.size() && YMax_.get(index) != null ? YMax_.get(index) : (Double) 0.0;
  }


  // Get minumum x value of plot file
  // return XMin_

  public Object getXMin() {
    return XMin_;
  }


  // Get minumum y value of plot file
  // return the min for the requested plot
  public Object getYMin(int index) {
    return index < YMin_.size() && YMin_.get(index) != null ? YMin_.get(index) : (Double) 0.0;
  }


  // Return the number of epochs over all stations
  // return int

  public int getNumberOfEpochs() {
    return EpochsRead_;
  }


  // Return the number of frequencies
  // return int

  public int getNumberOfFrequencies() {
    return nFrequencies_;
  }


  // Return the number of plots per station per epoch
  // return int

  public int getNumberOfPlots() {
    return nPlots_;
  }


  // Return the number of satellite ids found in the file
  // return int GnsList_.size()

  public int getNumberOfSatellites() {
    return GnsList_.size();
  }


  // Return the number of stations
  // return int

  public int getNumberOfStations() {
    return nStations_;
  }


  // Return the list of satellites in the file
  // return SortedSet<String> GnsList_

  public SortedSet<String> getSvsInFile() {
    return GnsList_;
  }


  // Return the satellite name of the i-th satellite in the sorted plot
  // return String GnsList_.toArray()[index]

  public String getSvsInFile(int index) {
    // The index follows the sorted order of GnsList_. toArray copies the set on every call.
    return GnsList_.toArray()[index].toString();
  }


  // Return the list of satellites in the file
  // return Iterator<String> GnsList_.iterator()

  public Iterator<String> getSvsInFileIterator() {
    return GnsList_.iterator();
  }


  // Return the plot title
  // return ArrayList<String> Title_

  public ArrayList<String> getTitle() {
    return Title_;
  }


  // Return the i-th plot title
  // return String Title_.get(i)

  public String getTitle(int i) {
    return Title_.get(i);
  }


  // Get the plot x axis label
  // return String XAxisLabel_

  public String getXAxisLabel() {
    return XAxisLabel_;
  }


  // Get the plot y axis label
  // return String YAxisLabel_

  public String getYAxisLabel() {
    return YAxisLabel_;
  }


  // Get the type of data plotted in the file
  // return the file format, "OMNI" or "XY"

  public String getPlotType() {
    return FileFormat_;
  }


  // Return Status_
  // return String Status_

  public String getStatus() {
    return Status_;
  }


  // Return the type of x axis
  // return String

  public String getXType() {
    // Types_ is filled only by testXY. For an OMNI file, or after a failed test, it is empty and
    // this throws.
    return Types_.get(0);
  }


  // Return the type of y axis
  // return String

  public String getYType() {
    // The type of the last column is reported for y.
    return Types_.get(Types_.size()-1);
  }


  // This method finds the file format and calls the
  // appropriate read method
  // x data in x_sto and y data in y_sto
  //
  // return IOS 0 on success
  //            EOF on EOF
  //           else an error occured, IOS contains error

  public int readDataPoint(List<Object> x_sto, List<HashMap<String,Vector<Object>>> y_sto){

    // Test for OMNI
    if (FileFormat_.equalsIgnoreCase("OMNI")) {
      // Reached only when FileFormat_ is set. When getFileFormat matched neither format,
      // FileFormat_ is null and the test above throws.
      return readOmniPlotData(x_sto, y_sto);
    }
    // Test for XY
    else if (FileFormat_.equalsIgnoreCase("XY")) {
      return readXY(x_sto, y_sto);
    }
    else {
      return 9999;
    }
  }


  // Read header of OmniVu Plot Data
  // Reads the y axis label, the numbers of stations and frequencies
  // and the plot titles
  // set Ios_, return Ios_
  //
  // return IOS 0 on success
  //            EOF on EOF
  //           else an error occured, IOS contains error

  public int readOmniPlotHeader() {

    String text;

    // Every read method does nothing once Ios_ is nonzero. An error or EOF therefore sticks until
    // openPlot resets Ios_.
    if (Ios_ == 0) {
      try {

        // The first line is the y axis label
        text = FileStream_.readLine();
        CharRead_ += text.length();
        YAxisLabel_ = text.trim();
        XAxisLabel_ = "";

        // The second line has nstations and nfrequencies
        text = FileStream_.readLine();
        CharRead_ += text.length();
        String[] tokens = text.trim().split("[\\s,;]+");
        // The second line is split on blanks, commas or semicolons, so "2, 3" gives 2 stations, 3
        // frequencies and 6 title lines. A missing second number or a missing line throws a
        // runtime exception and gives 1003.
        nStations_ = Integer.parseInt(tokens[0]);
        nFrequencies_ = Integer.parseInt(tokens[1]);
        nPlots_ = nStations_ * nFrequencies_;

        // The next n lines contain titles for all plots
        Title_.clear();
        for (int i = 0; i < nPlots_; i++) {
          text = FileStream_.readLine();
          CharRead_ += text.length();
          Title_.add(text.trim());
        }

        // Initialize various fields
        XMax_ = null;
        XMin_ = null;
        YMax_.clear();
        YMin_.clear();
      }
      catch (NumberFormatException nfe) {
        Status_ = "nfe IN HEADER = " + nfe.getMessage();
        Ios_ = 1001;
      }
      catch (StringIndexOutOfBoundsException sioobe) {
        Status_ = "sioobe IN HEADER = " + sioobe.getMessage();
        Ios_ = 1002;
      }
      catch (EOFException eof) {
        Status_ = "eof reached";
        Ios_ = -1;
      }
      catch (RuntimeException re) {
        Status_ = "re IN HEADER = " + re.getMessage();
        Ios_ = 1003;
      }
      catch (IOException e) {
        Status_ = "e IN HEADER = " + e.getMessage();
        Ios_ = 1004;
      }

    }
    return Ios_;
  }


  // Method that actually reads the OmniVu Plot Data
  // x data in x_sto and y data in y_sto
  //
  // return IOS 0 on success
  //            EOF on EOF
  //           else an error occured, IOS contains error

  public int readOmniPlotData(List<Object> x_sto, List<HashMap<String,Vector<Object>>> y_sto){

    String text;
    int number_of_gns;
    int index; int count;

    if (Ios_ == 0) {
      try {
        // Test for EOF
        if ((text = FileStream_.readLine()) != null) {

          // Apply OmniEpochFormat_ to the epoch line
          if ((Matcher_ = OmniEpochFormat_.matcher(text)).find(0)) {

            // read the current epoch line
            CharRead_ += text.length();

            int year   = Integer.parseInt(Matcher_.group(1));
            int month  = Integer.parseInt(Matcher_.group(2));
            int day    = Integer.parseInt(Matcher_.group(3));
            int hour   = Integer.parseInt(Matcher_.group(4));
            int minute = Integer.parseInt(Matcher_.group(5));
            int second = 0;
            if (Matcher_.group(6) != null) {
              second = Integer.parseInt(Matcher_.group(6));
            }
            // For millis, there are various string sizes
            // ".1", ".01", ".001" or more than that
            int milli = 0;
            if (Matcher_.group(7) != null) {
              // The fraction group includes the dot, so ".5" gives 500 ms, ".05" gives 50 ms, and
              // ".1234" keeps only "123" for 123 ms.
              if (Matcher_.group(7).length() == 2) {
                milli = 100 * Integer.parseInt(Matcher_.group(7).substring(1));
              }
              else if (Matcher_.group(7).length() == 3) {
                milli = 10 * Integer.parseInt(Matcher_.group(7).substring(1));
              }
              else if (Matcher_.group(7).length() >= 4) {
                milli = Integer.parseInt(Matcher_.group(7).substring(1, 4));
              }
            }
            // Two-digit years: below 80 are 20xx, otherwise 19xx
            if (year < 80) {
              year += 2000;
            }
            else if (year < 100) {
              year += 1900;
            }

            // Set epoch
            Epoch_.set(year, month-1, day, hour, minute, second);
            // Epoch_ is reused for every epoch, and the six-field set() leaves milliseconds
            // untouched. They must be set here each time, or the previous epoch's fraction would
            // remain.
            Epoch_.set(Calendar.MILLISECOND, milli);

            // Track the x range
            if (EpochsRead_ == 0) {
              // The first epoch sets both ends of the x range, and later epochs widen it.
              XMax_ = Epoch_.getTime();
              XMin_ = Epoch_.getTime();
            }
            else {
              if (Epoch_.getTimeInMillis() > ((Date) XMax_).getTime()) {
                XMax_ = Epoch_.getTime();
              }
              else if (Epoch_.getTimeInMillis() < ((Date) XMin_).getTime()) {
                XMin_ = Epoch_.getTime();
              }
            }

            // Parse the gns list from the eighth matched group
            text = Matcher_.group(8);

            // The first 2 characters are the number of gnss
            index = 0;
            // Group 8 starts with a two-character count followed by three characters per id. For 3
            // ids it needs 2 + 3 * 3 = 11 characters.
            number_of_gns = Integer.parseInt(text.substring(index, index+2).trim());
            index += 2;

            // Read the GNS ids from the next n x 3 characters
            Vector<String>    gns_list = new Vector<String>(number_of_gns);
            for (int i = 0; i < number_of_gns; i++) {

              // Convert from Omni to normal Rinex 3
              String gns = RinexGnsId.getId(text.substring(index, index+3));

              // Add the GNS id to the list of ids of this epoch
              gns_list.add(gns);
              index += 3;

              // Save the required GNS id to the total list of GNS ids found in the plot
              if (!GnsList_.contains(gns)) {
                GnsList_.add(gns);
              }
            } // for (gns .. number_of_gns)

            // The next line holds 13 character items, nFrequencies x nStations per GNS
            text = (number_of_gns > 0) ? FileStream_.readLine() : "";
            CharRead_ += text.length();

            // Create a HashMap of Vectors. key is the id of the satellite. Each HashMap entry
            // contains a Vector with one item per plot, frequencies by stations.
            HashMap<String, Vector<Object> > all_sets = new HashMap<String, Vector<Object>>();

            index = 0;
            for (int i = 0; i < number_of_gns; i++) {
              Vector<Object> one_set = new Vector<Object>(nPlots_);
              // count restarts for each satellite, so YMax_ and YMin_ hold one range per plot
              // taken over all satellites, not one per satellite.
              count = 0;
              for (int j = 0; j < nFrequencies_; j++) {
                for (int k = 0; k < nStations_; k++) {
                  // Values are fixed 13-character fields, with frequency in the outer loop and
                  // station in the inner one, so count = j * nStations_ + k names the plot. With 2
                  // stations, 2 frequencies and 3 ids the line needs 3 * 4 * 13 = 156 characters.
                  // A shorter line throws and gives 1103.
                  double value = Double.parseDouble(text.substring(index, index+13));
                  one_set.add(value);
                  index += 13;
                  // Check for max/min values. WARNING: -9999 is used for missing data
                  if (!(Math.abs((double)value - EDIT) < EPS)) {
                    // Detect adding new plots, only first time. A plot with only missing values so
                    // far holds null, so each range stays with its own plot.
                    while (YMax_.size() <= count) {
                      YMax_.add(null);
                      YMin_.add(null);
                    }
                    if (YMax_.get(count) == null) {
                      YMax_.set(count,value);
                      YMin_.set(count,value);
                    }
                    else {
                      if ((Double)YMax_.get(count) < (double)value) {
                        YMax_.set(count,value);
                      }
                      else if ((Double)YMin_.get(count) > (double)value) {
                        YMin_.set(count,value);
                      }
                    }
                  }
                  count++;
                }// for (k .. nStations)
              } // for (j .. nFrequencies)

              // Put the one satellites data in the hash map
              all_sets.put(gns_list.get(i), one_set);

            } //for (i .. number_of_gns )

            // All done for x and y. Now add all data to the vectors
            x_sto.add(Epoch_.getTime());
            // x_sto and y_sto grow together, one entry per epoch, so equal indices belong to the
            // same epoch.
            y_sto.add(all_sets);
            EpochsRead_++;
          }
          else {
            Status_ = "bad OMNI epoch line at epoch " + EpochsRead_;
            Ios_ = 1101;
          }
        }
        else {
          Status_ = "eof reached";
          Ios_ = -1;
        }

      }
      catch (NumberFormatException nfe) {
        Status_ = "nfe IN DATA = " + nfe.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 1102;
      }
      catch (StringIndexOutOfBoundsException sioobe) {
        Status_ = "sioobe IN DATA = " + sioobe.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 1103;
      }
      catch (EOFException eof) {
        Status_ = "eof reached";
        Ios_ = -1;
      }
      catch (RuntimeException re) {
        Status_ = "re IN DATA = " + re.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 1104;
      }
      catch (IOException e) {
        Status_ = "e IN DATA = " + e.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 1105;
      }
    }
    return Ios_;
  }


  // Method that actually reads the XY Data, called by readDataPoint
  //
  // The token types were determined in testXY. The x value is created
  // from the first one or two tokens, the remaining decimal tokens
  // are stored as the y values.
  //
  // return IOS 0 on success
  //            EOF on EOF
  //           else an error occured, IOS contains error

  public int readXY(List<Object> x_sto, List<HashMap<String,Vector<Object>>> y_sto){

    String text, tmp, gns;
    int i, j, itokens;
    String[] tokens;
    Object value;

    // Proceed if you can
    if (Ios_ == 0) {
      try {

        // Read the next line
        if ((text = FileStream_.readLine()) == null) {
          Ios_ = -1;
        }
        else {

          // Add the length of this line to CharRead_
          CharRead_ += text.length();

          // The tokens are split on any of these characters
          tokens = text.trim().split("[\\s,;]+");

          // Read more if you got something
          if (tokens.length != 0) {
            // Every data line must have as many tokens as the first line had types. A blank line
            // trims and splits to one empty token, so it also fails here with 2102.
            if (tokens.length != Types_.size()) {
              Status_ = "bad XY data line " + EpochsRead_;
              Ios_ = 2102;
              return Ios_;
            }

            itokens = 0;
            tmp = tokens[itokens];

            // Parse the x axis, sets itokens
            i = 0;

            if (Types_.get(i).equalsIgnoreCase("full")) {
              // Separators_ turns T, blanks, tabs, dashes, colons and slashes into single spaces
              // to match the space-separated formats. "2020-01-02T03:04:05" becomes "2020 01 02 03
              // 04 05".
              Matcher_ = Separators_.matcher(tmp);
              String mod_tmp = Matcher_.replaceAll(" ");
              value = FullFormat_.parse(mod_tmp);
              i++;
            }
            // A date token followed by a time token
            else if(Types_.get(i).equalsIgnoreCase("date") && i + 1 < Types_.size() && Types_.get(i + 1).equalsIgnoreCase("time")) {
              Matcher_ = Separators_.matcher(tmp);
              String mod_1 = Matcher_.replaceAll(" ");
              Matcher_ = Separators_.matcher(tokens[++itokens]);
              String mod_2 = Matcher_.replaceAll(" ");
              // The time-only format parses to an instant on 1970-01-01, so adding its
              // milliseconds to the date's midnight joins the two tokens into one x value. Both
              // formats use the same zone.
              value = new Date(DateFormat_.parse(mod_1).getTime() + TimeFormat_.parse(mod_2).getTime());
              i += 2;
            }
            else if(Types_.get(i).equalsIgnoreCase("date")) {
              Matcher_ = Separators_.matcher(tmp);
              String mod_tmp = Matcher_.replaceAll(" ");
              value = DateFormat_.parse(mod_tmp);
              i++;
            }
            else if(Types_.get(i).equalsIgnoreCase("time")) {
              Matcher_ = Separators_.matcher(tmp);
              String mod_tmp = Matcher_.replaceAll(" ");
              value = TimeFormat_.parse(mod_tmp);
              i++;
            }
            else { // Assume double
              value = Double.valueOf(tmp);
              i++;
            }

            // Add the x value to the x vector
            x_sto.add(value);

            // Test for max min
            if (EpochsRead_ == 0) {
              // The x type is fixed for the whole file by the types of the first line, so XMax_
              // and XMin_ are either both Date or both Double.
              XMax_ = value;
              XMin_ = value;
            }
            else {
              if (value instanceof Date) {
                if (((Date) value).getTime() > ((Date)XMax_).getTime()) {
                  XMax_ = value;
                }
                else if (((Date) value).getTime() < ((Date)XMin_).getTime()) {
                  XMin_ = value;
                }
              }
              else {
                if (((Double) value).compareTo((Double)XMax_) > 0) {
                  XMax_ = value;
                }
                else if (((Double) value).compareTo((Double)XMin_) < 0) {
                  XMin_ = value;
                }
              }
            } // else XMax

            // Add the sub titles
            for(j=i; j < Types_.size(); j++) {
              if (Types_.get(i).equalsIgnoreCase("decimal")) {
                // Names come from YName_, so column 1 is "Y01". GnsList_ is a set, so later lines
                // add nothing new.
                GnsList_.add(YName_.format(j-i + 1));
              }
            }

            // Read the y values, one Vector per y column keyed by its sub title
            HashMap<String,Vector<Object>> all_sets = new HashMap<String,Vector<Object>>();

            Iterator<String> itr = GnsList_.iterator();
            for(j=i; j < Types_.size(); j++) {
              tmp = tokens[++itokens];

              Vector<Object> one_set = new Vector<Object>(1);
              if (Types_.get(i).equalsIgnoreCase("decimal")) {
                gns = itr.next();
                value = Double.valueOf(tmp);
                one_set.add(value);
                // -9999 is used for missing data
                if (!(Math.abs((double)value - EDIT) < EPS)) {
                  // All y columns share slot 0, so an XY file has a single y range.
                  if (YMax_.size() == 0) {
                    YMax_.add(value);
                    YMin_.add(value);
                  }
                  else {
                    if (((Double)YMax_.get(0)).compareTo((Double)value) < 0) {
                      YMax_.set(0,value);
                    }
                    else if (((Double)YMin_.get(0)).compareTo((Double)value) > 0) {
                      YMin_.set(0,value);
                    }
                  }
                }
              }
              else {
                Ios_ = 2201;
                return Ios_;
              }
              all_sets.put(gns, one_set);
            } // for(j=i; j .. Types.size())

            EpochsRead_++;
            y_sto.add(all_sets);

          } // if tokens

        }

      } // try
      catch (NumberFormatException nfe) {
        Status_ = "nfe IN DATA = " + nfe.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 2103;
      }
      catch (StringIndexOutOfBoundsException sioobe) {
        Status_ = "sioobe IN DATA = " + sioobe.getMessage() + " at epoch " + EpochsRead_;
        Ios_ = 2104;
      }
      catch (EOFException eof) {
        Status_ = "eof reached";
        Ios_ = -1;
      }
      catch (RuntimeException re) {
        Status_ = "re IN DATA = " + re.getMessage();
        Ios_ = 2105;
      }
      catch (IOException e) {
        Status_ = "e IN DATA = " + e.getMessage();
        Ios_ = 2106;
      }
      catch (ParseException pe) {
        Status_ = "pe IN DATA = " + pe.getMessage();
        Ios_ = 2107;
      }
    }
    return Ios_;
  }


  // This method examines the first line of the file to find the type and numbers
  // of the fields in the file and stores them so they can be used when creating the
  // graph's labels and the parsing formats
  // The stream is reset to the beginning of the file
  //
  // return IOS 0 on success
  //            EOF on EOF
  //           else an error occurred, IOS contains error

  public int testXY() {

    String text;
    int itokens;
    String[] tokens;

    Types_.clear();
    Ios_ = 0;

    try {

      // Start again at the beginning of the file
      FileStream_.close();
      FileStream_ = new BufferedReader(new FileReader(File_), 10 * 1024);

      // Read the first line
      if ((text = FileStream_.readLine()) == null) {
        Ios_ = -1;
        System.err.println("READ error In testXY, Ios_ = " + Ios_);
        FileFormat_ = null;
        nPlots_ = 0;
        Types_.clear();
        return Ios_;
      }

      // Add the length of this line to CharRead_
      CharRead_ += text.length();

      // The tokens are split on any of these characters
      tokens = text.trim().split("[\\s,\\;]+");

      // Read more if you got something
      if (tokens.length > 1) {

        itokens = 0;

        // Parse the tokens
        String last = "";
        nPlots_ = 0;
        int count = 0;
        // count counts columns, and a date token next to a time token is counted once. "2020-01-02
        // 03:04:05 1.5" gives the types date, time, decimal and a count of 2. An x column plus at
        // least one y column needs a count of at least 2.
        while( itokens < tokens.length ) {
          String tmp = tokens[itokens++];

          // Detect the type of data in this token
          if ((Matcher_ = FullPattern_.matcher(tmp)).find(0)) {
            Types_.add("full");
            last = "full";
            count++;
          }
          else if ((Matcher_ = DatePattern_.matcher(tmp)).find(0)) {
            Types_.add("date");
            if (!last.equalsIgnoreCase("time")) {
              count++;
            }
            last = "date";
          }
          else if((Matcher_ = TimePattern_.matcher(tmp)).find(0)) {
            Types_.add("time");
            if (!last.equalsIgnoreCase("date")) {
              count++;
            }
            last = "time";
          }
          else if((Matcher_ = NumbPattern_.matcher(tmp)).find(0)) {
            // double
            Types_.add("decimal");
            count++;
            last = "decimal";
          }
          else {
            // Unknown type
            Ios_ = 2001;
            System.err.println("READ error In testXY, Ios_ = " + Ios_);
            FileFormat_ = null;
            nPlots_ = 0;
            Types_.clear();
            return Ios_;
          }
        }

        if (count <= 1) {
          System.err.println("Wrong number of tokens error In testXY");
          System.err.println("Read " + nPlots_ + " tokens");
          System.err.println("input line was: " + text);
          Ios_ = 2001;
          FileFormat_ = null;
          nPlots_ = 0;
          Types_.clear();
        }
        else {

          // This is a XY file
          nFrequencies_ = 1;
          nStations_    = 1;
          nPlots_       = nStations_ * nFrequencies_;
          FileFormat_   = "XY";
          Title_.clear();
          Title_.add("XY Plot");
          XAxisLabel_   = "X";
          YAxisLabel_   = "Y";

        }

      } // if tokens
      else {
        System.err.println("Wrong number of tokens error In testXY");
        System.err.println("Read " + tokens.length + " tokens");
        System.err.println("input line was: " + text);
        Ios_ = 2001;
        FileFormat_ = null;
        nPlots_ = 0;
        Types_.clear();
      }

      // Initialize various fields
      XMax_ = null;
      XMin_ = null;
      YMax_.clear();
      YMin_.clear();

      // Go back to the start of the file
      FileStream_.close();
      FileStream_ = new BufferedReader(new FileReader(File_), 10 * 1024);

    } // try
    catch (NumberFormatException nfe) {
      Status_ = "nfe IN DATA = " + nfe.getMessage() + " at epoch " + EpochsRead_;
      Ios_ = 2002;
    }
    catch (StringIndexOutOfBoundsException sioobe) {
      Status_ = "sioobe IN DATA = " + sioobe.getMessage() + " at epoch " + EpochsRead_;
      Ios_ = 2003;
    }
    catch (EOFException eof) {
      Status_ = "eof reached";
      Ios_ = -1;
    }
    catch (RuntimeException re) {
      Status_ = "re IN DATA = " + re.getMessage();
      Ios_ = 2004;
    }
    catch (IOException e) {
      Status_ = "e IN DATA = " + e.getMessage();
      Ios_ = 2005;
    }

    return Ios_;
  }


  // Return the length of the file
  // return long FileLength_

  public long length() {
    return FileLength_;
  }


  // Get the current position in the file
  // return long CharRead_, the characters read so far

  public long tell() {
    return CharRead_;
  }


  // Get the current position percentage in the file
  // return int percentage of the file read, 0 for an empty file

  public int tellPercentage() {
    return FileLength_ == 0 ? 0 : (int) (100L * CharRead_ / FileLength_);
  }


  // Private objects


  private int       EpochsRead_ = 0, Ios_ = 0, nFrequencies_, nPlots_, nStations_;

  private long      CharRead_ = 0, FileLength_ = 0;

  private BufferedReader FileStream_;

  private static final double EDIT = -9999.0;
  private static final double EPS  = 0.001;

  private ArrayList<String> Types_ = new ArrayList<String>();
  private ArrayList<String> Title_ = new ArrayList<String>();
  private ArrayList<Object> YMax_  = new ArrayList<Object>();
  private ArrayList<Object> YMin_  = new ArrayList<Object>();
  private Calendar Epoch_ = Calendar.getInstance(new GpsTimeZone(), Locale.US);
  private DecimalFormat YName_ = new DecimalFormat("Y00");

  private File        File_ = null;
  private Matcher     Matcher_;
  private Object      XMax_, XMin_;

  private Pattern     DatePattern_ = Pattern.compile("[12][09][0-9][0-9]-[ 01][0-9]-[ 0123][0-9]");
  private Pattern     TimePattern_ = Pattern.compile("[ 0-2][0-9]:[ 0-6][0-9]:[ 0-6][0-9]");
  private Pattern     FullPattern_ = Pattern.compile("[12][09][0-9][0-9]-[ 01][0-9]-[ 0123][0-9][T ][ 0-2][0-9]:[ 0-6][0-9]:[ 0-6][0-9]");
  private Pattern     NumbPattern_ = Pattern.compile("[+\\-]?\\d+(\\.\\d+)?");
  // Patterns to parse OmniVu data
  private Pattern OmniEpochFormat_ = Pattern.compile("^\\s*(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)?(\\.\\d*)?\\s*([\\s\\d]\\d.*)");

  private Pattern Separators_     = Pattern.compile("[T \\t\\-\\:\\/]+");
  private SimpleDateFormat DateFormat_ = new SimpleDateFormat("yyyy MM dd");
  private SimpleDateFormat FullFormat_ = new SimpleDateFormat("yyyy MM dd HH mm ss");
  private SimpleDateFormat TimeFormat_ = new SimpleDateFormat("HH mm ss");

  private SortedSet<String> GnsList_ = new TreeSet<String>();

  private String FileFormat_ = "";
  private String FileName_   = "";
  private String FullName_   = "";

  private String Status_ = "";

  private String XAxisLabel_, YAxisLabel_;

}
