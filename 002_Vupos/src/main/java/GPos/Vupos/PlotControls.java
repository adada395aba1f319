package GPos.Vupos;

import NorteRen.GpsDateSpinnerEditor;
import NorteRen.KPosFileFilter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PlotControls extends JPanel implements ItemListener {

	private final String DefaultDateFormat_ = "YYYY-DDD";
	private final String HelpSetName_ = "KgpsPlotHelp.hs";
	private final int TENTH_SECOND = 100;	// 1/10 of a second, milliseconds per increment.
	private final int ONE_SECOND = 1000;	// one second.
	private boolean ScenariosOn_ = true;
	private int LastIOS_ = 0;	// last value of ios from reading the plot file.
	private int LastPlotSelection_ = -1;	// current selection in PlotSelection_ object.
	private int NumberOfDataPoints_ = 0;
	private int ReadingFile_ = 0;
	private ArrayList<Short> PlotStackTop_ = new ArrayList<Short>();	// values in PlotStack_.
	private PlotLimitsStack PlotStack_ = new PlotLimitsStack();
	private Object PlotXMax_, PlotXMin_, PlotYMax_, PlotYMin_;
	private SortedSet<Date> Scenarios_ = new TreeSet<Date>();
	private Font GnsButtonFont_;
	private JButton AutoScaleButton_, DeselectButton_, ListButton_, SelectButton_, ZoomOutButton_;
	private JCheckBox[] GnsButton_;
	private JComboBox PlotSelection_;
	private JLabel Status_;
	private JPanel CanvasHolder_, GnssSelectionPanel_, ListControlPanel_, StatusProgressHolder_;
	private JProgressBar Progress_;
	private JScrollPane GnssSelectionScrollPane_;
	private JToolBar PlotControlToolBar_;
	private Vupos Parent_;
	private PlotCanvas PlotCanvas_;
	private PlotDateLimitsDialog XDateLimits_, YDateLimits_;
	private PlotDoubleLimitsDialog XDoubleLimits_, YDoubleLimits_;
	private PlotFile PlotFile_;
	private PlotList PlotList_;
	private PlotTableModel TableModel_ = new PlotTableModel();
	private String BrkName_ = null;	// break file.
	private String EdtName_ = null;	// edit file.
	private String FileName_ = null;
	private String FullName_ = null;
	private String CurrentPath_ = '.' + "";
	private String[] GnsButtonLabel_;
	private String PlotTitle_, PlotXAxisLabel_, PlotYAxisLabel_;
	private File BrkFile_ = null, EdtFile_ = null;	// files for break and edit (kill) instructions.
	private Timer Timer_;
	private static final Pattern GnsSelectPattern_ = Pattern.compile("text=([A-Za-z0-9 ()]*)");

	public PlotControls(Vupos parent) {
		Parent_ = parent;
		PlotCanvas_ = new PlotCanvas(this, DefaultDateFormat_);
		PlotList_ = new PlotList(Parent_, this, DefaultDateFormat_, false);
		XDateLimits_ = new PlotDateLimitsDialog(Parent_, "X", true);
		XDateLimits_.setCanvas(PlotCanvas_, 0);
		XDoubleLimits_ = new PlotDoubleLimitsDialog(Parent_, "X", true);
		XDoubleLimits_.setCanvas(PlotCanvas_, 0);
		YDateLimits_ = new PlotDateLimitsDialog(Parent_, "Y", true);
		YDateLimits_.setCanvas(PlotCanvas_, 1);
		YDoubleLimits_ = new PlotDoubleLimitsDialog(Parent_, "Y", true);
		YDoubleLimits_.setCanvas(PlotCanvas_, 1);
		XDateLimits_.setFormat(DefaultDateFormat_);
		YDateLimits_.setFormat(DefaultDateFormat_);
		initComponents();
		GnsButtonFont_ = new Font("MonoSpaced", Font.BOLD, 12);
	}

	public PlotControls(Vupos parent, String file_name, boolean help_flag, String date_format) {
		this(parent);

		setDateFormat(date_format);
		if (file_name.length() > 0) {
			OpenItemHandler(file_name);
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code - do not edit. ">
	private void initComponents() {
		CanvasHolder_ = new JPanel();
		PlotControlToolBar_ = new JToolBar();
		PlotSelection_ = new JComboBox();
		AutoScaleButton_ = new JButton();
		ZoomOutButton_ = new JButton();
		ListControlPanel_ = new JPanel();
		DeselectButton_ = new JButton();
		SelectButton_ = new JButton();
		ListButton_ = new JButton();
		GnssSelectionScrollPane_ = new JScrollPane();
		GnssSelectionPanel_ = new JPanel();
		StatusProgressHolder_ = new JPanel();
		Status_ = new JLabel();
		Progress_ = new JProgressBar();
		GridBagConstraints gridBagConstraints1;

		setLayout(new GridBagLayout());

		CanvasHolder_.setLayout(new BorderLayout());

		CanvasHolder_.add(PlotCanvas_, BorderLayout.CENTER);

		PlotCanvas_.addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent evt) {
				PlotCanvas_ComponentResized(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		add(CanvasHolder_, gridBagConstraints1);

		PlotControlToolBar_.setFloatable(false);
		PlotSelection_.setModel(new DefaultComboBoxModel(new String[] { Parent_.i18nString("NoPlot", "No plot") }));
		PlotSelection_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PlotSelection_ActionPerformed(evt);
			}
		});

		PlotControlToolBar_.add(PlotSelection_);

		AutoScaleButton_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Auto16.gif")));
		AutoScaleButton_.setToolTipText(Parent_.i18nString("AutoscaleButtonToolTip", "Autoscale the plot."));
		AutoScaleButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AutoScaleButton_ActionPerformed(evt);
			}
		});

		PlotControlToolBar_.add(AutoScaleButton_);

		ZoomOutButton_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/ZoomOut16.gif")));
		ZoomOutButton_.setToolTipText(Parent_.i18nString("ZoomOutButtonToolTip", "Zoom out."));
		ZoomOutButton_.setEnabled(false);
		ZoomOutButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ZoomOutButton_ActionPerformed(evt);
			}
		});

		PlotControlToolBar_.add(ZoomOutButton_);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		add(PlotControlToolBar_, gridBagConstraints1);

		DeselectButton_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Up16.gif")));
		DeselectButton_.setMnemonic('d');
		DeselectButton_.setToolTipText(Parent_.i18nString("DeselectButtonToolTip", "Deselect all."));
		DeselectButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DeselectButton_ActionPerformed(evt);
			}
		});


		SelectButton_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Down16.gif")));
		SelectButton_.setMnemonic('s');
		SelectButton_.setToolTipText(Parent_.i18nString("SelectButtonToolTip", "Select all."));
		SelectButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SelectButton_ActionPerformed(evt);
			}
		});


		ListButton_.setMnemonic((Parent_.i18nString("ListButtonLabelMnemonic", "L")).charAt(0));
		ListButton_.setText(Parent_.i18nString("ListButtonLabel", "List"));
		ListButton_.setToolTipText(Parent_.i18nString("ListButtonLabelToolTip", "Display a list of the data points."));
		ListButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ListButton_ActionPerformed(evt);
			}
		});


		GroupLayout GnssSelectionPanel_Layout = new GroupLayout(GnssSelectionPanel_);
		GnssSelectionPanel_.setLayout(GnssSelectionPanel_Layout);
		GnssSelectionPanel_Layout.setHorizontalGroup(
			GnssSelectionPanel_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 141, Short.MAX_VALUE)
		);
		GnssSelectionPanel_Layout.setVerticalGroup(
			GnssSelectionPanel_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(0, 346, Short.MAX_VALUE)
		);
		GnssSelectionScrollPane_.setViewportView(GnssSelectionPanel_);

		GroupLayout ListControlPanel_Layout = new GroupLayout(ListControlPanel_);
		ListControlPanel_.setLayout(ListControlPanel_Layout);
		ListControlPanel_Layout.setHorizontalGroup(
			ListControlPanel_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(ListControlPanel_Layout.createSequentialGroup()
				.add(DeselectButton_)
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(SelectButton_))
			.add(GnssSelectionScrollPane_, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
			.add(ListButton_, GroupLayout.PREFERRED_SIZE, 106, Short.MAX_VALUE)
		);
		ListControlPanel_Layout.setVerticalGroup(
			ListControlPanel_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(ListControlPanel_Layout.createSequentialGroup()
				.add(ListControlPanel_Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(DeselectButton_)
					.add(SelectButton_))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(GnssSelectionScrollPane_, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(ListButton_, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
		);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
		add(ListControlPanel_, gridBagConstraints1);

		StatusProgressHolder_.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		Status_.setText(Parent_.i18nString("StatusInitString", "Open a plot file or launch the help tool."));
		Status_.setToolTipText(Parent_.i18nString("StatusToolTip", "Program status."));
		GroupLayout StatusProgressHolder_Layout = new GroupLayout(StatusProgressHolder_);
		StatusProgressHolder_.setLayout(StatusProgressHolder_Layout);
		StatusProgressHolder_Layout.setHorizontalGroup(
			StatusProgressHolder_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(2, StatusProgressHolder_Layout.createSequentialGroup()
				.add(Status_, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(Progress_, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
		);
		StatusProgressHolder_Layout.setVerticalGroup(
			StatusProgressHolder_Layout.createParallelGroup(GroupLayout.LEADING)
			.add(2, Progress_, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
			.add(2, Status_, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
		);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		add(StatusProgressHolder_, gridBagConstraints1);

	}
	// </editor-fold>

	private void PlotSelection_ActionPerformed(ActionEvent evt) {
		setPlotSelection(PlotSelection_.getSelectedIndex());
	}

	private void SelectButton_ActionPerformed(ActionEvent evt) {
		for (int i = 0; (GnsButton_ != null) && (i < GnsButton_.length); i++) {
			if (GnsButton_[i] != null)
				GnsButton_[i].setSelected(true);
		}

		SelectButton_.setEnabled(false);
		DeselectButton_.setEnabled(true);
		PlotCanvas_.draw();
	}

	private void DeselectButton_ActionPerformed(ActionEvent evt) {
		for (int i = 0; (GnsButton_ != null) && (i < GnsButton_.length); i++) {
			if (GnsButton_[i] != null)
				GnsButton_[i].setSelected(false);
		}

		DeselectButton_.setEnabled(false);
		SelectButton_.setEnabled(true);
		PlotCanvas_.draw();
	}

	private void AutoScaleButton_ActionPerformed(ActionEvent evt) {
		autoscale();
	}

	private void ZoomOutButton_ActionPerformed(ActionEvent evt) {
		zoomOut();
	}

	private void ListButton_ActionPerformed(ActionEvent evt) {
		if (FileName_ == null)
			Status_.setText(Parent_.i18nString("ListNoPlot", "Open a plot file first."));
		else
			openListFrame(FileName_);
	}

	private void PlotCanvas_ComponentResized(ComponentEvent evt) {
		PlotCanvas_.draw();
	}

	public void print() throws PrinterException {
		PlotCanvas_.PrintCanvas();
	}

	public void setDateTimeFormat(String input) {
		if (input == null) {
			return;
		}

		for (String format: GpsDateSpinnerEditor.getValidDateFormats()) {
			if (input.equalsIgnoreCase(format)) {	// valid format.
				PlotCanvas_.setDateFormat(input);
				PlotList_.setDateFormat(input);

				return;
			}
		}

		// invalid date-time format specified, ignore.
	}

	public void OpenItemHandler(String file_name) {
		if ((file_name == null) || (file_name.trim().length() <= 0)) {
			FileName_ = null;
			FullName_ = null;

			return;
		}

		PlotFile_ = new PlotFile(file_name);
		if (PlotFile_.getIos() != 0) {
			PlotSelection_.setEnabled(false);
			Status_.setText("Open file error.");
			JOptionPane.showMessageDialog(Parent_, file_name + "\n" +
				Parent_.i18nString("ErrorFileOpen", "File Open Error") + ": " +
				PlotFile_.getIos(),
				Parent_.i18nString("ErrorFileOpen", "File Open Error"),
				JOptionPane.ERROR_MESSAGE);

			return;
		}
		else if (PlotFile_.getFileFormat() != 0) {
			PlotSelection_.setEnabled(false);
			Status_.setText("File format error.");
			JOptionPane.showMessageDialog(Parent_, file_name + "\n" +
				Parent_.i18nString("ErrorFileFormat", "File Format Error") + ": " +
				Parent_.i18nString("ErrorFileFormatDescription", "not a standard format or X-Y table."),
				Parent_.i18nString("ErrorFileFormat", "File Format Error"),
				JOptionPane.ERROR_MESSAGE);

			return;
		}

		ReadingFile_++;
		PlotSelection_.setEnabled(true);
		clearPlotData();

		final ReadPlotFileTask task = new ReadPlotFileTask();
		Timer_ = new Timer(ONE_SECOND, new ActionListener() {	// periodic check for task completion.
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (task.isDone()) {
					Timer_.stop();
					Progress_.setValue(0);
					Status_.setText(task.getMessage());
					if (NumberOfDataPoints_ > 0)
						setLimits(LastPlotSelection_);
					--ReadingFile_;
					PlotCanvas_.draw();
					setCursor(null);
					Toolkit.getDefaultToolkit().beep();
					if (LastIOS_ > 0) {
						JOptionPane.showMessageDialog(Parent_, PlotFile_.getName() + "\n" +
							Parent_.i18nString("ErrorFileRead", "File Read Error") + ": " +
							LastIOS_ + "\n" + PlotFile_.getStatus(),
							Parent_.i18nString("ErrorFileRead", "File Read Error"),
							JOptionPane.WARNING_MESSAGE);
					} else if (NumberOfDataPoints_ == 0) {
						JOptionPane.showMessageDialog(Parent_, PlotFile_.getName() + "\n" +
							Parent_.i18nString("ErrorFileEmptyDescription",
							"this file appears to contain no data points."),
							Parent_.i18nString("ErrorFileEmpty", "Empty File"),
							JOptionPane.WARNING_MESSAGE);
					}
				} else {
					Progress_.setValue(task.getCurrent());
					Status_.setText(task.getMessage());
				}
			}
		});
		task.go();	// start background thread.
		Timer_.start();
		FullName_ = PlotFile_.getAbsolutePath();
		FileName_ = PlotFile_.getName();
		CurrentPath_ = FullName_.substring(0, FullName_.length() - FileName_.length() - 1);
		readScenarioFile();
	}

	public void showXAxisDialog() {
		PlotCanvas_.xLimitsOn(PlotXMin_, PlotXMax_);

		if (PlotXMax_ instanceof Double) {
			XDoubleLimits_.setValues(PlotXMin_, PlotXMax_);
			XDoubleLimits_.setVisible(true);
			if (XDoubleLimits_.isOk())
				resize(XDoubleLimits_.getMin(), XDoubleLimits_.getMax(), PlotYMin_, PlotYMax_);
		}
		else {	// instance java.util.Date.
			XDateLimits_.setValues(PlotXMin_, PlotXMax_);
			XDateLimits_.setVisible(true);
			if (XDateLimits_.isOk())
				resize(XDateLimits_.getMin(), XDateLimits_.getMax(), PlotYMin_, PlotYMax_);
		}

		PlotCanvas_.xLimitsOff();
	}

	public void showYAxisDialog() {
		PlotCanvas_.yLimitsOn(PlotYMin_, PlotYMax_);

		if (PlotYMax_ instanceof Double) {
			YDoubleLimits_.setValues(PlotYMin_, PlotYMax_);
			YDoubleLimits_.setVisible(true);
			if (YDoubleLimits_.isOk())
				resize(PlotXMin_, PlotXMax_, YDoubleLimits_.getMin(), YDoubleLimits_.getMax());
		}
		else {
			YDateLimits_.setValues(PlotYMin_, PlotYMax_);
			YDateLimits_.setVisible(true);
			if (YDateLimits_.isOk())
				resize(PlotXMin_, PlotXMax_, YDateLimits_.getMin(), YDateLimits_.getMax());
		}

		PlotCanvas_.yLimitsOff();
	}

	public void setTitle(String input) {
		if (input != null) {
			PlotTitle_ = input;
			PlotCanvas_.draw();
		}
	}

	public void setXAxisLabel(String input) {
		if (input != null) {
			PlotXAxisLabel_ = input;
			PlotCanvas_.draw();
		}
	}

	public void setYAxisLabel(String input) {
		if (input != null) {
			PlotYAxisLabel_ = input;
			PlotCanvas_.draw();
		}
	}

	public void setPlotSelection(int index) {
		if ((index <= -1) || (index == LastPlotSelection_) || (index >= PlotStackTop_.size()))
			return;	// bad index or repeated selection.

		TableModel_.useDataSet(index);
		PlotList_.setTitle(Parent_.getProgramName() + ": " + PlotFile_.getTitle(index));
		PlotList_.setModel(index);
		PlotTitle_ = PlotFile_.getTitle(index);
		if (PlotStackTop_.get(index) == 0)
			ZoomOutButton_.setEnabled(false);
		else
			ZoomOutButton_.setEnabled(true);
		PlotXMin_ = PlotStack_.getXMin(index);
		PlotXMax_ = PlotStack_.getXMax(index);
		PlotYMin_ = PlotStack_.getYMin(index);
		PlotYMax_ = PlotStack_.getYMax(index);
		setLimits(index);
		PlotCanvas_.draw(PlotXMin_, PlotXMax_, PlotYMin_, PlotYMax_);
		LastPlotSelection_ = index;
	}

	private void setLimits(int index) {	// bound the limit dialogs by the data of the subplot.
		Object x_min = PlotStack_.getXMin(index, 0), x_max = PlotStack_.getXMax(index, 0);
		Object y_min = PlotStack_.getYMin(index, 0), y_max = PlotStack_.getYMax(index, 0);
		if (x_max.getClass().isInstance(XDoubleLimits_.getMax()))
			XDoubleLimits_.setLimits((Double)x_min, (Double)x_max);
		else
			XDateLimits_.setLimits((Date)x_min, (Date)x_max);
		if (y_max.getClass().isInstance(YDoubleLimits_.getMax()))
			YDoubleLimits_.setLimits((Double)y_min, (Double)y_max);
		else
			YDateLimits_.setLimits((Date)y_min, (Date)y_max);
	}

	/**
	 * Toggle the flag that marks whether scenario boundaries are
	 * indicated on the plot canvas.
	 *
	 */
	public void setScenariosOn() {
		ScenariosOn_ = !ScenariosOn_;
		PlotCanvas_.draw();
	}

	public void setScenariosOn(boolean input) {
		if (input != ScenariosOn_) {
			ScenariosOn_ = input;
			PlotCanvas_.draw();
		}
	}

	public void addPlotSelection(String input) {
		PlotSelection_.addItem(input);
	}

	public void autoscale() {
		PlotCanvas_.autoscale(PlotStack_.getXMin(LastPlotSelection_, 0), PlotStack_.getXMax(LastPlotSelection_, 0),
			PlotStack_.getYMin(LastPlotSelection_, 0), PlotStack_.getYMax(LastPlotSelection_, 0));
	}

	private void clearPlotData() {
		TableModel_.clear();
		NumberOfDataPoints_ = 0;
		Progress_.setValue(0);
		Status_.setText("");
		setCursor(null);
	}

	public void clearStatusBar() {
		Status_.setText("");
	}

	public void createSVButtonPanel() {
		GnssSelectionPanel_.removeAll();
		GnssSelectionPanel_.setLayout(new BoxLayout(GnssSelectionPanel_, BoxLayout.Y_AXIS));
		GnsButton_ = new JCheckBox[PlotFile_.getNumberOfSatellites()];
		GnsButtonLabel_ = new String[PlotFile_.getNumberOfSatellites()];
		SVItemListener itemListener = new SVItemListener();
		int i = 0;
		for (Iterator<String> itr = PlotFile_.getSvsInFileIterator(); itr.hasNext(); ) {
			String gns = itr.next();
			GnsButtonLabel_[i] = gns + "- " + PlotCanvas_.getSymbol(gns);
			GnsButton_[i] = new JCheckBox(GnsButtonLabel_[i++], true);
			GnsButton_[i-1].addItemListener(itemListener);
			GnsButton_[i-1].setFont(GnsButtonFont_);
			GnssSelectionPanel_.add(GnsButton_[i-1]);
		}
		GnssSelectionPanel_.revalidate();
		GnssSelectionPanel_.repaint();
		PlotCanvas_.createGnsList();
	}

	public void deleteBrkFile() {
		if ((BrkFile_ != null) && BrkFile_.exists()) {
			int n = JOptionPane.showConfirmDialog(Parent_,
				Parent_.i18nString("DeleteBreakFileDescription", "Delete break file") + "\n" + BrkName_ + "?",
				Parent_.i18nString("DeleteFile", "Delete File"),
				JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION)	// Do not delete without asking the user first.
				BrkFile_.delete();
		}
	}

	public void deleteEdtFile() {
		if ((EdtFile_ != null) && EdtFile_.exists()) {
			int n = JOptionPane.showConfirmDialog(Parent_,
				Parent_.i18nString("DeleteEditFileDescription", "Delete edit file") + "\n" + EdtName_ + "?",
				Parent_.i18nString("DeleteFile", "Delete File"),
				JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION)	// Do not delete without asking the user first.
				EdtFile_.delete();
		}
	}

	public void enablePlotSelection(boolean input) {
		PlotSelection_.setEnabled(input);
	}

	public void enableZoomOutButton(boolean input) {
		ZoomOutButton_.setEnabled(input);
	}

	public Iterator<BreakInstruction> getBreakInstructionIterator() {
		return PlotList_.getBreakIterator();
	}

	public PlotCanvas getCanvas() {
		return PlotCanvas_;
	}

	public Iterator<String> getGnsListIterator() {
		return PlotFile_.getSvsInFileIterator();
	}

	public PlotList getList() {
		return PlotList_;
	}

	public String getListSelection() {
		return PlotList_.getCurrentSelection();
	}

	public int getNumberOfEpochs() {
		return PlotFile_.getNumberOfEpochs();
	}

	public int getNumberOfSatellites() {
		return PlotFile_.getNumberOfSatellites();
	}

	public int getNumberOfScenarios() {
		return Scenarios_.size();
	}

	public int getPlotSelection() {
		return LastPlotSelection_;
	}

	public String getPlotTitle() {
		return PlotTitle_;
	}

	public String getPlotType() {
		return PlotFile_.getPlotType();
	}

	public Iterator<Date> getScenarioIterator() {
		return Scenarios_.iterator();
	}

	public String getTitle() {
		return Parent_.getTitle();
	}

	public String getXAxisLabel() {
		return PlotXAxisLabel_;
	}

	public String getYAxisLabel() {
		return PlotYAxisLabel_;
	}

	public String i18nString(String key) {
		if (Parent_ != null)
			return Parent_.i18nString(key);

		return null;
	}

	public String i18nString(String key, String alt) {
		if (Parent_ != null)
			return Parent_.i18nString(key, alt);

		return alt;
	}

	public boolean isKilled(String id, int station, int frequency, int point) {
		return PlotList_.isKilled(id, station, frequency, point);
	}

	public boolean isNotKilled(String id, int station, int frequency, int point) {
		return PlotList_.isNotKilled(id, station, frequency, point);
	}

	public boolean isListVisible() {
		return PlotList_.isVisible();
	}

	public boolean isReading() {
		return ReadingFile_ != 0;
	}

	public boolean isScenarioOn() {
		return ScenariosOn_;
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		return;
	}

	public void resize(Object newXMin, Object newXMax, Object newYMin, Object newYMax) {
		if (!(PlotXMin_.equals(newXMin) && PlotXMax_.equals(newXMax) &&
			PlotYMin_.equals(newYMin) && PlotYMax_.equals(newYMax))) {
			PlotXMin_ = newXMin;
			PlotXMax_ = newXMax;
			PlotYMin_ = newYMin;
			PlotYMax_ = newYMax;
			PlotStack_.add(LastPlotSelection_, newXMin, newXMax, newYMin, newYMax);
			PlotStackTop_.set(LastPlotSelection_, (short) (PlotStack_.size(LastPlotSelection_) - 1));
			ZoomOutButton_.setEnabled(true);
			PlotCanvas_.draw(PlotXMin_, PlotXMax_, PlotYMin_, PlotYMax_);
		}
	}

	private void openListFrame(String file_name) {
		PlotList_.setVisible(true);
	}

	private void readScenarioFile() {
		Scenarios_.clear();
		if ((FullName_ != null) && (FullName_.length() > 4)) {
			File scn_file = new File(FullName_.substring(0, FullName_.length() - 4) + ".scn");
			if (scn_file.exists()) {
				ScnFile tmp = new ScnFile(scn_file);
				if (tmp.getIos() == 0) {	// success
					Scenarios_ = tmp.getList();
					tmp = null;
				} else if (tmp.getIos() > 0) {
					JOptionPane.showMessageDialog(Parent_, tmp.getName() +
						"\n" + Parent_.i18nString("ErrorFileRead", "File Read Error") + ": " +
						tmp.getIos() + "\n" + tmp.getStatus(),
						Parent_.i18nString("ErrorFileRead", "File Read Error"),
						JOptionPane.WARNING_MESSAGE);
				}
			}

			if (Scenarios_.size() == 0) {
			}
		}
	}

	public void removeAllPlotSelections() {
		PlotSelection_.removeAllItems();
	}

	public void saveBreakInstructions() {
		if (!PlotList_.getEditInstructionFormat()) {
			if (FullName_ != null) {
				BrkName_ = FullName_.substring(0, FullName_.length() - 4) + ".brk";
				BrkFile_ = new File(BrkName_);
			}

			if (PlotList_.hasBreaks()) {
				if (BrkName_ != null) {
					if (BrkFile_.exists()) {
						int n = JOptionPane.showConfirmDialog(Parent_,
							BrkName_ + "\n" +
							Parent_.i18nString("WarningFileOverwriteDescription", "Overwrite this file?"),
							Parent_.i18nString("WarningFileOverwrite", "Overwrite File"),
							JOptionPane.YES_NO_OPTION);
						if (n != JOptionPane.YES_OPTION) {
							Status_.setText(Parent_.i18nString("SaveBreakInstructionsCancelled",
								"Save break instructions cancelled."));

							return;
						}
					}

					PrintWriter brk_stream = null;
					try {
						brk_stream = new PrintWriter(new FileWriter(BrkFile_));
						for (Iterator<BreakInstruction> itr = PlotList_.getBreakIterator(); itr.hasNext(); ) {
							brk_stream.println(itr.next().toString());
						}
						brk_stream.close();
					} catch (IOException ioe) {
						JOptionPane.showMessageDialog(Parent_,
							Parent_.i18nString("ErrorFileOpen", "File Open Error") + ":\n" + ioe.toString(),
							Parent_.i18nString("ErrorFileOpen", "File Open Error"),
							JOptionPane.ERROR_MESSAGE);
					} finally {
						if (brk_stream != null)
							brk_stream.close();
						brk_stream = null;
					}
				}
			} else {
				if ((BrkFile_ != null) && BrkFile_.exists()) {
					deleteBrkFile();	// do not leave inactive break instructions behind.
				}
			}
		}
	}

	public void saveKillInstructions() {
		if (PlotList_.hasKills()) {
			if (PlotList_.getEditInstructionFormat())
				EdtName_ = CurrentPath_ + File.separator + Parent_.propString("EngineBaseName", "KPos") + ".edt";
			else
				EdtName_ = FullName_.substring(0, FullName_.length() - 4) + ".edt";

			EdtFile_ = new File(EdtName_);
			if (EdtName_ != null) {
				if (EdtFile_.exists() && !PlotList_.getEditInstructionFormat()) {
					int n = JOptionPane.showConfirmDialog(Parent_,
						EdtName_ + "\n" +
						Parent_.i18nString("WarningFileOverwriteDescription", "Overwrite this file?"),
						Parent_.i18nString("WarningFileOverwrite", "Overwrite File"),
						JOptionPane.YES_NO_OPTION);
					if (n != JOptionPane.YES_OPTION) {
						Status_.setText(Parent_.i18nString("SaveEditInstructionsCancelled",
							"Save edit instructions cancelled."));

						return;
					}
				}

				PrintWriter edt_stream = null;
				try {
					edt_stream = new PrintWriter(new FileWriter(EdtFile_,
						PlotList_.getEditInstructionFormat()));
					for (Iterator<KillInstruction> itr = PlotList_.getKillsIterator(); itr.hasNext(); ) {
						edt_stream.println(itr.next().toString());
					}
				} catch (IOException ioe) {
					JOptionPane.showMessageDialog(Parent_,
						Parent_.i18nString("ErrorFileOpen", "File Open Error") + ":\n" + ioe.toString(),
						Parent_.i18nString("ErrorFileOpen", "File Open Error"),
						JOptionPane.ERROR_MESSAGE);
				} finally {
					if (edt_stream != null)
						edt_stream.close();
					edt_stream = null;
				}
			}
		} else {
			if ((EdtFile_ != null) && EdtFile_.exists())
				deleteEdtFile();
		}
	}

	public void setDateFormat(String format) {
		if (format != null) {
			PlotCanvas_.setDateFormat(format);
			PlotList_.setDateFormat(format);
			XDateLimits_.setFormat(format);
			YDateLimits_.setFormat(format);
			repaint();
		}
	}

	public void setLongDateFormat() {
		setDateFormat("YYYY-MM-DD");
	}

	public void setProgressBar(int input) {
		Progress_.setValue(input);
	}

	public void setProgressBarMaximum(int input) {
		Progress_.setMaximum(input);
	}

	public void setProgressBarMinimum(int input) {
		Progress_.setMinimum(input);
	}

	public void setShortDateFormat() {
		setDateFormat("YYYY-DDD");
	}

	public void setStatusBar(String input) {
		Status_.setText(input);
	}

	public void showListHelp() {
		Parent_.showListHelp();
	}

	public boolean standsAlone() {
		return Parent_.standsAlone();
	}

	public void zoomOut() {
		if (PlotStackTop_.get(LastPlotSelection_) > 0) {
			PlotStack_.remove(LastPlotSelection_);
			PlotStackTop_.set(LastPlotSelection_, (short) (PlotStack_.size(LastPlotSelection_) - 1));
			if (PlotStackTop_.get(LastPlotSelection_) == 0)
				ZoomOutButton_.setEnabled(false);
			PlotXMin_ = PlotStack_.getXMin(LastPlotSelection_);
			PlotXMax_ = PlotStack_.getXMax(LastPlotSelection_);
			PlotYMin_ = PlotStack_.getYMin(LastPlotSelection_);
			PlotYMax_ = PlotStack_.getYMax(LastPlotSelection_);
			PlotCanvas_.draw(PlotXMin_, PlotXMax_, PlotYMin_, PlotYMax_);
		}
	}

	private class ReadPlotFileTask {	// worker thread for ReadPlotFile.

		private final int StartOfTask_ = 0;
		private int LengthOfTask_ = 0;	// progress bar range, in percent.
		private long LengthOfFile_ = 0;
		private boolean Canceled_ = false;
		private volatile boolean Done_ = false;
		private volatile String StatMessage_ = null;
		private final Object[] EnginePlotNames_ = KPosFileFilter.getPlotFileNames().toArray();

		ReadPlotFileTask() {
			LengthOfFile_ = PlotFile_.length();
			if (LengthOfFile_ > 0)
				LengthOfTask_ = 100;
			else
				LengthOfTask_ = 0;
		}

		public void go() {	// start the task.

			SwingWorker worker = new SwingWorker() {
				@Override
				public Object construct() {
					Done_ = false;
					Canceled_ = false;
					StatMessage_ = null;

					return new ReadPlotFile();
				}
			};
			worker.start();
		}

		public int getLengthOfTask() {

			return LengthOfTask_;
		}

		public int getCurrent() {

			if (LengthOfTask_ > 0) {
				return (int) (100L * PlotFile_.tell()/ PlotFile_.length());
			} else {
				return 0;
			}
		}

		public void stop() {

			Canceled_ = true;
			StatMessage_ = null;
		}

		public boolean isDone() {

			return Done_;
		}

		public String getMessage() {

			return StatMessage_;
		}

		private class ReadPlotFile {

			ReadPlotFile() {
				// Swing components are changed on the event thread only; the file is read on this one.
				java.awt.EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						PlotList_.setVisible(false);
						Status_.setText(Parent_.i18nString("StatusReadHeader", "Reading file header."));
						Progress_.setMinimum(StartOfTask_);
						Progress_.setMaximum(LengthOfTask_);
						Progress_.setValue(StartOfTask_);
					}
				});
				if (PlotFile_.getPlotType().compareTo("OMNI") == 0)
					TableModel_.useGnssData();
				else
					TableModel_.useXYData(PlotFile_.getXType(), PlotFile_.getYType());
				ArrayList<Object> x_sto = TableModel_.getXStorage();
				ArrayList<HashMap<String, Vector<Object>>> y_sto = TableModel_.getYStorage();
				while ((LastIOS_ = PlotFile_.readDataPoint(x_sto, y_sto)) == 0) {
					++NumberOfDataPoints_;
					StatMessage_ = Parent_.i18nString("PointsRead", "Plot points read:") +
						" " + NumberOfDataPoints_ + ".";
				}
				PlotFile_.closePlot();
				java.awt.EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						Status_.setText(Parent_.i18nString("StatusReadPlot", "Reading file data."));
						LastPlotSelection_ = 0;
						// Initialize PlotCanvas data.
						PlotXMin_ = PlotFile_.getXMin();
						PlotXMax_ = PlotFile_.getXMax();
						PlotYMin_ = PlotFile_.getYMin(LastPlotSelection_);
						PlotYMax_ = PlotFile_.getYMax(LastPlotSelection_);
						PlotStackTop_.clear();
						PlotStack_.clear();
						for (int i = 0; i < PlotFile_.getNumberOfPlots(); i++) {
							PlotStackTop_.add((short) 0);
							PlotStack_.init(i, PlotFile_.getXMin(), PlotFile_.getXMax(), PlotFile_.getYMin(i), PlotFile_.getYMax(i));
						}
						PlotXAxisLabel_ = new String(PlotFile_.getXAxisLabel());
						PlotYAxisLabel_ = new String(PlotFile_.getYAxisLabel());
						PlotTitle_ = new String(PlotFile_.getTitle(0));
						PlotCanvas_.init(TableModel_, PlotXMin_, PlotXMax_, PlotYMin_, PlotYMax_);
						PlotSelection_.removeAllItems();
						for (int i = 0; i < PlotFile_.getNumberOfPlots(); i++) {
							PlotSelection_.addItem(PlotFile_.getTitle(i));
						}

						// Initialize PlotList data.
						PlotList_.clearEdits();
						PlotList_.setModel(TableModel_);
						Parent_.setSaveEnabled(getPlotType().equalsIgnoreCase("OMNI"));
						PlotList_.setEditInstructionFormat(false);
						for (int i = 0; i < EnginePlotNames_.length; i++) {
							if (PlotFile_.getName().equalsIgnoreCase((String)EnginePlotNames_[i])) {
								PlotList_.setEditInstructionFormat(true);

								break;
							}
						}

						if (PlotFile_.getPlotType() != null) {
							PlotList_.removeAllItems();
							int count = 0;
							for (Iterator<String> itr = PlotFile_.getSvsInFileIterator(); itr.hasNext(); ) {
								String gns = itr.next();
								PlotList_.addItem(count++, gns + "- " + PlotCanvas_.getSymbol(gns));
							}
						}
						createSVButtonPanel();
						if ((!(PlotXMax_ instanceof Date)) && (PlotYMax_ instanceof Date)) {
						}
						Parent_.setTitle(Parent_.getProgramName() + ": " + PlotFile_.getName());
						PlotList_.setTitle(Parent_.getProgramName() + ": " + PlotFile_.getTitle(0));
						setCursor(null);
						Done_ = true;
					}
				});
			}
		}
	}	// end of ReadPlotFileTask inner class

	private class SVItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent event) {
			Matcher match = GnsSelectPattern_.matcher(event.getItem().toString());

			if (match.find(0)) {
				if (match.group(1) != null) {
					if (event.getStateChange() == ItemEvent.SELECTED) {
						PlotCanvas_.showPoints(match.group(1).substring(0, 3));
					} else {
						PlotCanvas_.hidePoints(match.group(1).substring(0, 3));
					}

					SelectButton_.setEnabled(true);
					DeselectButton_.setEnabled(true);
					PlotCanvas_.draw();
				}
			}
		}
	}
}
