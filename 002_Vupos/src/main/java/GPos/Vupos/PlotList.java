/*
 * Shows the plot's data as a table in a dialog, keeps a reticule on the plot canvas in step with
 * the table, and collects break and kill edit instructions for the selected rows. A combo box
 * picks the data subset, and its leading identifier keys both the table's data set and the cell
 * coloring. Table selection and vertical scrolling each move the canvas reticule, and LastEpoch_
 * remembers the scroll row for when the dialog is shown again or the subset changes. The Break,
 * Kill and Kill All buttons turn the selected rows into instructions held in sorted sets, and the
 * three cell renderers query these through isKilled and isBreak for each unselected painted cell.
 * setModel must install a table model before the subset combo box and edit buttons are enabled,
 * resetModel disables them again, and the flags ModelChange_ and SubsetChange_ mute or narrow the
 * selection listener while models are swapped.
 */
package GPos.Vupos;

import GNSS.GpsTime;
import GNSS.GpsTimeZone;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;

/**
 * PlotList displays simple lists of the plot's data.
 */
public class PlotList extends JDialog
{
    /**
     * Delegates with the YYYY-DDD date format for date columns.
     */
    public PlotList(
        Vupos  parent_frame,
        PlotControls parent,
        boolean      modal)
    {       
        this(parent_frame, parent, "YYYY-DDD", modal);
    }
    /**
     * The canvas is taken from the controls, so parent must already hold one. The date format is
     * stored before initComponents runs, and setModel later passes it to each date renderer. The
     * listeners are attached after initComponents because they use the table, scroll pane and
     * selection model it creates.
     */
    public PlotList(
        Vupos  parent_frame,
        PlotControls parent,
        String       date_format, 
        boolean      modal)
    {      
        super(parent_frame, modal);
        ParentFrame_ = parent_frame;
        Parent_ = parent;
        Canvas_ = Parent_.getCanvas();
        InputDateFormat_ = date_format;
        setTitle(ParentFrame_.getProgramName());
        initComponents();
        // Track the table's selection to move the plot's reticule.
        ListSelectionModel_.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                // Selection events raised while setModel swaps the table model are ignored, so the
                // model change does not reset the row range or move the reticule.
                if (!ModelChange_)
                {
                    // During a subset switch the rows stay the same, so only the canvas is
                    // redrawn; SubsetSelection_ActionPerformed positions the reticule itself
                    // afterwards.
                    if (SubsetChange_)
                    {
                        Canvas_.draw();
                    }
                    else if (ListSelectionModel_.isSelectionEmpty())
                    {
                        // A value of -1 in both row fields marks "no selection", which addBreak,
                        // addKill and allKill check before building an instruction. The reticule
                        // then returns to the row last reached by scrolling.
                        FirstSelectedRow_ = -1;
                        LastSelectedRow_ = -1;
                        Canvas_.reticuleAt(LastEpoch_, true);
                    }
                    else
                    {
                        // The selection mode allows a single interval only, so the minimum and
                        // maximum indexes bound the contiguous range a kill covers. The reticule
                        // follows the first selected row.
                        Canvas_.reticuleAt(
                            FirstSelectedRow_= ListSelectionModel_.getMinSelectionIndex(), true);
                        LastSelectedRow_ = ListSelectionModel_.getMaxSelectionIndex();
                    }
                } 
            }
        });
        // Get the row height for the table to be used to reposition the reticule.
        RowHeight_ = Table_.getRowHeight();
        // Get half row height for reticule placement.
        HalfRowHeight_ = (RowHeight_ + 1)/2;
        // Listen for the vertical scroll bar's adjustments.
        TableScrollPane_.getVerticalScrollBar().
            addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent evt)
                {
                    // A selection whose lead row is still in view, as after autoscroll, is kept.
                    // Otherwise clearing first fires the selection listener's empty branch, which
                    // moves the reticule to the old LastEpoch_. The next statement then replaces
                    // that position.
                    int lead = ListSelectionModel_.getLeadSelectionIndex();
                    if ((lead < 0) ||
                        !Table_.getVisibleRect().intersects(Table_.getCellRect(lead, 0, true)))
                    {
                        ListSelectionModel_.clearSelection();
                    }
                    // Converts the scroll value in pixels to the row nearest the top of the view.
                    // For example, with a row height of 16 the half height is 8, and a value of 40
                    // gives (40 + 8) / 16 = row 3. That row becomes both LastEpoch_ and the
                    // reticule's position.
                    Canvas_.reticuleAt(
                        LastEpoch_=
                        (evt.getValue() + HalfRowHeight_)/RowHeight_);
                }
            });
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        BreakButton_ = new javax.swing.JButton();
        SubsetSelection_ = new javax.swing.JComboBox();
        ToolBar_ = new javax.swing.JToolBar();
        CloseButton_ = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        SaveButton_ = new javax.swing.JButton();
        KillButton_ = new javax.swing.JButton();
        AllButton_ = new javax.swing.JButton();
        ClearButton_ = new javax.swing.JButton();
        HelpButton_ = new javax.swing.JButton();
        TableScrollPane_ = new javax.swing.JScrollPane();
        ListTableModel_ = new PlotTableModel();
        Table_ = new javax.swing.JTable();

        // The selection model is fetched once here, and the constructor's listener and every
        // handler use this instance. JTable.setModel later replaces only the data model, so the
        // listener stays attached.
        ListSelectionModel_ = Table_.getSelectionModel();
        // Single-interval mode guarantees that every row between the minimum and maximum selection
        // index is selected, so a kill's point range has no gaps.
        ListSelectionModel_.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Each label, mnemonic and tool tip comes from the controls' i18n lookup with the given
        // default. The mnemonic is the first character of its looked-up string.
        BreakButton_.setMnemonic(Parent_.i18nString("BreakButtonLabelMnemonic", "B").charAt(0));
        BreakButton_.setText(Parent_.i18nString("BreakButtonLabel", "Break"));
        BreakButton_.setToolTipText(Parent_.i18nString("BreakButtonLabelToolTip", "Force a new phase ambiguity."));
        BreakButton_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        BreakButton_.setMinimumSize(new java.awt.Dimension(60, 25));
        BreakButton_.setPreferredSize(new java.awt.Dimension(60, 25));
        BreakButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                BreakButton_ActionPerformed(evt);
            }
        });

        // Disposing fires windowClosed, which turns the reticule off. The Close button only hides
        // the dialog, which reaches the same result through componentHidden.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt)
            {
                formWindowOpened(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentHidden(java.awt.event.ComponentEvent evt)
            {
                formComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        // Starts with placeholder entries. removeAllItems clears them, and addItem appends the
        // real subsets.
        SubsetSelection_.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        SubsetSelection_.setToolTipText("Select a data subset.");
        SubsetSelection_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                SubsetSelection_ActionPerformed(evt);
            }
        });

        ToolBar_.setFloatable(false);
        CloseButton_.setMnemonic(Parent_.i18nString("CloseMnemonic", "C").charAt(0));
        CloseButton_.setText(Parent_.i18nString("Close", "Close"));
        CloseButton_.setToolTipText(Parent_.i18nString("CloseToolTip", "Close this window."));
        CloseButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                CloseButton_ActionPerformed(evt);
            }
        });

        ToolBar_.add(CloseButton_);

        jPanel1.setLayout(new GridLayout(1, 0));

        ToolBar_.add(Box.createHorizontalGlue());
        SaveButton_.setMnemonic(Parent_.i18nString("SaveMnemonic", "S").charAt(0));
        SaveButton_.setText(Parent_.i18nString("Save", "Save"));
        SaveButton_.setToolTipText(Parent_.i18nString("SaveToolTip", "Save edit instructions."));
        // The edit buttons start disabled. setModel enables them only for OMNI plots.
        SaveButton_.setEnabled(false);
        SaveButton_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        SaveButton_.setMinimumSize(new java.awt.Dimension(60, 25));
        SaveButton_.setPreferredSize(new java.awt.Dimension(60, 25));
        SaveButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                SaveButton_ActionPerformed(evt);
            }
        });

        jPanel1.add(SaveButton_);

        KillButton_.setMnemonic(Parent_.i18nString("KillButtonLabelMnemonic", "K").charAt(0));
        KillButton_.setText(Parent_.i18nString("KillButtonLabel", "Kill"));
        KillButton_.setToolTipText(Parent_.i18nString("KillButtonLabelToolTip", "Flag indicated data for omission."));
        KillButton_.setEnabled(false);
        KillButton_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        KillButton_.setMinimumSize(new java.awt.Dimension(60, 25));
        KillButton_.setPreferredSize(new java.awt.Dimension(60, 25));
        KillButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                KillButton_ActionPerformed(evt);
            }
        });

        jPanel1.add(KillButton_);
        jPanel1.add(BreakButton_);

        AllButton_.setMnemonic(Parent_.i18nString("KillAllButtonLabelMnemonic", "A").charAt(0));
        AllButton_.setText(Parent_.i18nString("KillAllButtonLabel", "Kill All"));
        AllButton_.setToolTipText(Parent_.i18nString("KillAllButtonLabelToolTip", "Flag indicated data for all satellites for omission."));
        AllButton_.setEnabled(false);
        AllButton_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        AllButton_.setMinimumSize(new java.awt.Dimension(60, 25));
        AllButton_.setPreferredSize(new java.awt.Dimension(60, 25));
        AllButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                AllButton_ActionPerformed(evt);
            }
        });

        jPanel1.add(AllButton_);

        ClearButton_.setMnemonic(Parent_.i18nString("ClearButtonLabelMnemonic", "L").charAt(0));
        ClearButton_.setText(Parent_.i18nString("ClearButtonLabel", "Clear"));
        ClearButton_.setToolTipText(Parent_.i18nString("ClearButtonLabelToolTip", "Clear all edit instructions."));
        ClearButton_.setEnabled(false);
        ClearButton_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ClearButton_.setMinimumSize(new java.awt.Dimension(60, 25));
        ClearButton_.setPreferredSize(new java.awt.Dimension(60, 25));
        ClearButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ClearButton_ActionPerformed(evt);
            }
        });

        jPanel1.add(ClearButton_);

        ToolBar_.add(jPanel1);

        ToolBar_.add(Box.createHorizontalGlue());
        HelpButton_.setMnemonic(Parent_.i18nString("HelpMnemonic", "H").charAt(0));
        HelpButton_.setText(Parent_.i18nString("Help", "Help"));
        HelpButton_.setToolTipText(Parent_.i18nString("HelpItemToolTip", "Display the list's help information."));
        HelpButton_.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                HelpButton_ActionPerformed(evt);
            }
        });

        ToolBar_.add(HelpButton_);

        TableScrollPane_.setPreferredSize(new java.awt.Dimension(500, 403));
        Table_.setFont(new java.awt.Font("Monospaced", 1, 12));
        Table_.setModel(ListTableModel_);
        Table_.setSelectionModel(Table_.getSelectionModel());
        TableScrollPane_.setViewportView(Table_);

        // Stacks the subset combo box, the table at a preferred height of 247 and the 25-pixel
        // toolbar from top to bottom, with all three stretching to the dialog's width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, SubsetSelection_, 0, 452, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, ToolBar_, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, TableScrollPane_, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(SubsetSelection_, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(TableScrollPane_, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 247, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(ToolBar_, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    /**
     * Addresses AllButton_ ActionEvent.
     */
    private void AllButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // allKill resets the row range itself. Clearing a non-empty selection afterwards also runs
        // the listener's empty branch, which returns the reticule to LastEpoch_.
        allKill();
        ListSelectionModel_.clearSelection();
    }
    
    private void CloseButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
       // Hides rather than disposes, so the table, the edit sets and LastEpoch_ survive until the
       // dialog is shown again.
       this.setVisible(false);
    }

    private void HelpButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        Parent_.showListHelp();
    }

    private void ClearButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // With no instruction of any kind there is nothing to clear, so no prompt appears.
        if ((BreakSet_.size() > 0) || (KillsSet_.size() > 0) || (SlipsSet_.size() > 0))
        {
            int n = JOptionPane.showConfirmDialog(Parent_,
                "Clear input edit instructions?",
                "Clear edit instructions",
                JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION)
            {     
                // Empties the in-memory sets and asks the controls to delete the break and edit
                // files. The data-changed event then repaints every row without kill and break
                // colors.
                clearEdits();
                Parent_.deleteBrkFile();
                Parent_.deleteEdtFile();
                ListTableModel_.fireTableDataChanged();
            }
        }
    }

    private void formComponentHidden(java.awt.event.ComponentEvent evt)
    {
        Canvas_.reticuleOff();
    }

    private void KillButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        addKill();
        ListSelectionModel_.clearSelection();
    }

    private void BreakButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // addBreak leaves the row fields as they are. When a selection exists, clearing it resets
        // them to -1 through the listener's empty branch.
        addBreak();
        ListSelectionModel_.clearSelection();
       
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        // Shows the reticule at the row last set by scrolling, or at row 0 after a new model.
        Canvas_.reticuleOn(LastEpoch_);
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt)
    {
        Canvas_.reticuleOn(LastEpoch_);
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {
        Canvas_.reticuleOff();
    }

    private void SubsetSelection_ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Change the table's model.
        String tmp = (String)SubsetSelection_.getSelectedItem();
        // Acts only on a real, new entry. A null item or a negative index, as with an empty combo
        // box, is ignored, and so is reselecting the current subset.
        if ((SubsetSelection_.getSelectedIndex() >= 0) && (tmp != null) &&
            (tmp.compareTo(LastSubset_) != 0))
        {
            // Tells the selection listener to only redraw, so reselecting the row below does not
            // move the reticule.
            SubsetChange_ = true;
            LastSubset_ = tmp;
            // Get the identifier.
            LastId_ = tmp.substring(0, 3).trim();
            ListTableModel_.useDataSet(LastId_);
            // Reselects the first selected row so that the same point stays highlighted in the new
            // subset's data.
            if (FirstSelectedRow_ >= 0)
            {
                ListSelectionModel_.setSelectionInterval(FirstSelectedRow_, FirstSelectedRow_);
            }
            repaint();
            // The reticule goes back to the scroll row, not to the selected row.
            Canvas_.reticuleAt(LastEpoch_, true);
            SubsetChange_ = false;
        }
    }

    private void SaveButton_ActionPerformed(java.awt.event.ActionEvent evt)
    {
       // Break instructions are written only in the old instruction format. Kill instructions are
       // written in both formats.
       if (!NewEditInstructionFormat_)
       {
           Parent_.saveBreakInstructions();
       }
       Parent_.saveKillInstructions();
    }

   // Class methods.
   /**
    * Adds or removes a break instruction at the selected point.
    */
    public void addBreak()
    {
        // Row indexes are zero-based while instruction points are one-based, so row 0 becomes
        // point 1. The station is fixed at 1, and the cast requires column 1 of the model to hold
        // a Date.
        if (FirstSelectedRow_ != -1)
        {
            // BreakSet_ is a TreeSet, so contains and remove match any instruction that compares
            // equal under BreakInstruction's ordering. That lets this freshly built instance find
            // and delete an existing one.
            BreakInstruction instruction =
               new BreakInstruction(
                  (String)SubsetSelection_.getSelectedItem(), 1,
                  FirstSelectedRow_ + 1, 
                  (Date)ListTableModel_.getValueAt(FirstSelectedRow_, 1));
            // This instruction is used to find matches within the TreeSet.
            if (BreakSet_.contains(instruction))
            {
               Object[] options = { "OK", "Delete" };
               int n = JOptionPane.showOptionDialog(Parent_,
                  "A break instruction exists for " +
                     (String)SubsetSelection_.getSelectedItem() +
                     " at point " + Integer.toString(FirstSelectedRow_ + 1) + ".",
                  "Edit instruction exists", JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE,
                  null,     //do not use a custom Icon
                  options,  //the titles of buttons
                  options[0]); //default button title
               // Index 1 is the "Delete" option. "OK", or closing the dialog, keeps the
               // instruction and clears the status bar.
               if (n == 1)
               {
                  Parent_.setStatusBar("Remove break for " +
                     (String)SubsetSelection_.getSelectedItem() + " at " + (FirstSelectedRow_ + 1) + ".");
                  BreakSet_.remove(instruction);
               }
               else
               {
                  Parent_.clearStatusBar();  
               }
            }
            else
            {
               Parent_.setStatusBar("Add break for " +
                  (String)SubsetSelection_.getSelectedItem() + " at " + (FirstSelectedRow_ + 1) + ".");
               BreakSet_.add(instruction);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(Parent_,
               "No data point has been selected.", "Break error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds or removes a kill instruction for the selected rows of the current subset.
     */
    public void addKill()
    {
        if (FirstSelectedRow_ != -1)
        {
           Parent_.clearStatusBar();
           KillInstruction instruction;
           // The new format records both the start and end epochs of the range, while the old
           // format records only the start epoch. For example, selected rows 4 to 9 become points
           // 5 to 10.
           if (NewEditInstructionFormat_)
           {
              instruction = new KillInstruction(
                  (String)SubsetSelection_.getSelectedItem(), 1, 1,
                  FirstSelectedRow_ + 1, LastSelectedRow_ + 1, 
                  (Date)ListTableModel_.getValueAt(FirstSelectedRow_, 1),
                  (Date)ListTableModel_.getValueAt(LastSelectedRow_, 1));
           }
           else
           {
               instruction = new KillInstruction(
                  (String)SubsetSelection_.getSelectedItem(), 1, 1,
                  FirstSelectedRow_ + 1, LastSelectedRow_ + 1, 
                  (Date)ListTableModel_.getValueAt(FirstSelectedRow_, 1));
           }
           // Works as a toggle like addBreak: an equal instruction can be deleted on request, and
           // otherwise the new one is added.
           if (KillsSet_.contains(instruction))
           {
              Object[] options = { "OK", "Delete" };
              int n = JOptionPane.showOptionDialog(Parent_,
                  "A kill instruction exists for " +
                     (String)SubsetSelection_.getSelectedItem() +
                     " at point " + Integer.toString(FirstSelectedRow_ + 1) + ".",
                  "Edit instruction exists", JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE,
                  null,     //do not use a custom Icon
                  options,  //the titles of buttons
                  options[0]); //default button title
              if (n == 1)
              {
                 Parent_.setStatusBar("Remove kill " +
                    (String)SubsetSelection_.getSelectedItem() + " from " +
                    (FirstSelectedRow_ + 1) + " to " + (LastSelectedRow_ + 1) + ".");
                 KillsSet_.remove(instruction);
              }
              else
              {
                 Parent_.clearStatusBar();  
              }
           }
           else
           {
              Parent_.setStatusBar("Add kill " +
                 (String)SubsetSelection_.getSelectedItem() + " from " +
                 (FirstSelectedRow_ + 1) + " to " + (LastSelectedRow_ + 1) + ".");
              KillsSet_.add(instruction);
           }
           // The range is consumed here, so a second call without a new selection shows the error
           // dialog.
           FirstSelectedRow_ = -1;
           LastSelectedRow_ = -1;
        }
        else
        {
            JOptionPane.showMessageDialog(Parent_,
               "No data point has been selected.", "Kill error", JOptionPane.ERROR_MESSAGE);
        }    
    }

    /**
     * Add an id.
     */
    public void addItem(int sequence_number, String input)
    {
        // When the list is empty, the first entry added becomes the selected one. That runs the
        // subset handler and loads its data set.
        SubsetSelection_.addItem(input);
    }

    /**
     * Flags all ids after an interval of data has been selected.
     */
    public void allKill()
    {
       boolean flag = false;
       int response = 1;
        
       // Builds one instruction under EditInstruction's all-id instead of the current subset.
       // isKilled checks that id alongside every specific id, so the range is marked in each
       // subset.
       if (FirstSelectedRow_ != -1)
       {
           Parent_.clearStatusBar();
           KillInstruction instruction;
           if (NewEditInstructionFormat_)
           {
               instruction = new KillInstruction(
                  EditInstruction.getAllId(), 1, 1,
                  FirstSelectedRow_ + 1, LastSelectedRow_ + 1, 
                  (Date)ListTableModel_.getValueAt(FirstSelectedRow_, 1),
                  (Date)ListTableModel_.getValueAt(LastSelectedRow_, 1));
           }
           else
           {
               instruction = new KillInstruction(
                  EditInstruction.getAllId(), 1, 1,
                  FirstSelectedRow_ + 1, LastSelectedRow_ + 1, 
                  (Date)ListTableModel_.getValueAt(FirstSelectedRow_, 1));
           }
           // Same toggle as addKill: a response of 1 ("Delete") removes the equal instruction, and
           // any other answer keeps it.
           if (KillsSet_.contains(instruction))
           {
               if (!flag)
               {
                  Object[] options = { "OK", "Delete" };
                  response = JOptionPane.showOptionDialog(Parent_,
                      "A kill instruction exists at point " +
                         Integer.toString(FirstSelectedRow_ + 1) + ".",
                      "Edit instruction exists", JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE,
                      null,     //do not use a custom Icon
                      options,  //the titles of buttons
                      options[0]); //default button title
                  flag = true;
               }
               // Check the response; 1 is the "Delete" button.
               if (response == 1)
              {
                 Parent_.setStatusBar("Remove kill " + 
                    EditInstruction.getAllId() + " from " +
                    (FirstSelectedRow_ + 1) + " to " + (LastSelectedRow_ + 1) + ".");
                 KillsSet_.remove(instruction);
              }
              else
              {
                 // Kept the existing kill instruction.
                 Parent_.clearStatusBar();  
              }
           }
           else
           {
               if (!flag)
              {
                 Parent_.setStatusBar("Add kill all SVs from " +
                    (FirstSelectedRow_ + 1) + " to " + (LastSelectedRow_ + 1) + ".");
                 flag = true;
              }
              KillsSet_.add(instruction);
           }
           FirstSelectedRow_ = -1;
           LastSelectedRow_ = -1;
        }
        else
        {
            JOptionPane.showMessageDialog(Parent_,
               "No data point has been selected.", "Kill error", JOptionPane.ERROR_MESSAGE);
        }    
    }

    /**
     * Removes all break, kill and slip instructions.
     */
    public void clearEdits()
    {
        // Clears memory only. ClearButton_ActionPerformed deletes the files on disk separately.
        BreakSet_.clear();
        KillsSet_.clear();
        SlipsSet_.clear();    
    }

    public Iterator<BreakInstruction> getBreakIterator()
    {
        return BreakSet_.iterator();    
    }


    public String getCurrentId()
    {
       return LastId_;    
    }

    /** 
     * Returns the currently selected data subset.
     */
    public String getCurrentSelection()
    {
        return LastSubset_;    
    }

    public boolean getEditInstructionFormat()
    {
       return NewEditInstructionFormat_;
    }

    public Iterator<KillInstruction> getKillsIterator()
    {
       return KillsSet_.iterator();
    }

    /**
     * Check if the TreeSet defined by SortedSet<BreakInstruction> is empty.
     */
    public boolean hasBreaks()
    {
       return !BreakSet_.isEmpty();
    }

    /**
     * Determines if the data set has any edits defined for it.
     */
    public boolean hasEdits()
    {
        return (!BreakSet_.isEmpty() || !KillsSet_.isEmpty() ||
           !SlipsSet_.isEmpty());    
    }

    /**
     * Check if the TreeSet defined by SortedSet<KillInstruction> is empty.
     */
    public boolean hasKills()
    {
       return !KillsSet_.isEmpty();
    }

    public boolean hasSlips()
    {
        return !SlipsSet_.isEmpty();    
    }
    
   /**
    * Sizes each column to the wider of its header and the model's sample long value for that
    * column, so longValues needs an entry for every column. For example, a 40-pixel header and a
    * 95-pixel sample give a preferred width of 95.
    */
   private void initColumnSizes()
   {
      TableColumn column = null;
      Component  comp = null;
      int headerWidth = 0;
      int cellWidth = 0;
      Object[] longValues = ListTableModel_.longValues;
      TableCellRenderer headerRenderer =
         Table_.getTableHeader().getDefaultRenderer();

      for (int i = 0; i < ListTableModel_.getColumnCount(); i++)
      {
         column = Table_.getColumnModel().getColumn(i);
         comp = headerRenderer.getTableCellRendererComponent(
            null, column.getHeaderValue(),
            false, false, 0, 0);
         headerWidth = comp.getPreferredSize().width;

         // Measures with the table's default renderer for the column class, not with the column
         // renderers that setModel assigns.
         comp = Table_.getDefaultRenderer(ListTableModel_.getColumnClass(i)).
               getTableCellRendererComponent(
               Table_, longValues[i],
               false, false, 0, i);
         cellWidth = comp.getPreferredSize().width;
         column.setPreferredWidth(StrictMath.max(headerWidth, cellWidth));
      }
   }
 
    /**
     * The TreeSet<BreakInstruction> defines the edits for all data sets,
     * and perhaps several IDs.
     */
    public boolean isBreak(
       String id,
       int    station,
       int    point)
    {
       // Linear scan over all breaks, run by the renderers for each painted cell, so the cost
       // grows with the number of instructions. An instruction under the all-id applies to every
       // id.
       Iterator<BreakInstruction> itr = getBreakIterator();
       while (itr.hasNext())
       {
           BreakInstruction instruction = itr.next();
           if (instruction.isBreak(id, station, point) ||
               instruction.isBreak(EditInstruction.getAllId(), station, point))
           {
               return true;
           }
       }
       return false;
    }
 
   /**
    * The TreeSet<KillInstruction> defines the edits for all data sets,
    * and perhaps several IDs.
    */
   public boolean isKilled(
      String id,
      int    station,
      int    frequency,
      int    point)
   {
      // Linear scan as in isBreak. Kills made by allKill carry the all-id, so they match whatever
      // id is asked for here.
      Iterator<KillInstruction> itr = getKillsIterator();
      while (itr.hasNext())
      {
         KillInstruction instruction = itr.next();
         if (instruction.isKilled(id, station, frequency, point) ||
             instruction.isKilled(EditInstruction.getAllId(), station, frequency, point))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * The TreeSet<BreakInstruction> defines the edits for all data sets,
    * and perhaps several IDs.
    */
   public boolean isNotBreak(
      String id,
      int    station,
      int    point)
   {
      return !isBreak(id, station, point);
   }

   /**
    * The TreeSet<KillInstruction> defines the edits for all data sets,
    * and perhaps several IDs.
    */
   public boolean isNotKilled(
      String id,
      int    station,
      int    frequency,
      int    point)
   {
      return !isKilled(id, station, frequency, point);
   }
  
   /**
     * Removes all ids.
     */
    public void removeAllItems()
    {
        // Emptying LastSubset_ makes the next selected entry count as a change, even when its text
        // matches the old one.
        SubsetSelection_.removeAllItems();
        // Empty each internal string.
        LastId_ = "";
        LastSubset_ = "";    
    }
   
    /**
     * Disables the widgets which might change the list's display
     * until a new table model is set for the list display.
     */
    public void resetModel()
    {
        SubsetSelection_.setEnabled(false);
        // Disable the widgets used to edit data.
        SaveButton_.setEnabled(false);
        BreakButton_.setEnabled(false);
        KillButton_.setEnabled(false);
        AllButton_.setEnabled(false);
        ClearButton_.setEnabled(false);
    }

    /**
     * Sets the table model used to display the data set and assigns
     * each column's renderer.
     */
    public void setModel(PlotTableModel input)
    {
        // Stays raised for the whole swap, because replacing the JTable's model can clear the
        // selection, and the listener must not treat that as a user selection.
        ModelChange_ = true;
        ListTableModel_ = input;
        // LastSet_ and LastEpoch_ return to 0 and the subset strings to empty. A following
        // setModel(0) therefore has no effect, while the next combo choice always loads.
        LastSet_ = 0;
        LastId_ = "";
        LastSubset_ = "";
        LastEpoch_ = 0;
        Table_.setModel(ListTableModel_);
        // Pick each column's renderer from the column's object.
        Table_.getColumnModel().getColumn(0).setCellRenderer(new ListIntegerRenderer(this));
        if (ListTableModel_.getColumnObject(1) instanceof Date)
        {
            Table_.getColumnModel().getColumn(1).setCellRenderer(
                new ListDateRenderer(this, InputDateFormat_));
        }
        else
        {
            Table_.getColumnModel().getColumn(1).setCellRenderer(new ListDoubleRenderer(this));
        }
        if (ListTableModel_.getColumnObject(2) instanceof Date)
        {
            Table_.getColumnModel().getColumn(2).setCellRenderer(new ListDateRenderer(this, InputDateFormat_));
        }
        else
        {
            Table_.getColumnModel().getColumn(2).setCellRenderer(new ListDoubleRenderer(this));
        }
        initColumnSizes();
        ModelChange_ = false;
        SubsetSelection_.setEnabled(true);
        // The widgets used to edit data are enabled only for OMNI plots.
        if (Parent_.getPlotType().equalsIgnoreCase("OMNI"))
        {
          SaveButton_.setEnabled(true);
          // Even for OMNI plots, Break stays disabled in the new instruction format.
          BreakButton_.setEnabled(!NewEditInstructionFormat_);
          KillButton_.setEnabled(true);
          AllButton_.setEnabled(true);
          ClearButton_.setEnabled(true);
        }
        else
        {
            SaveButton_.setEnabled(false);
            BreakButton_.setEnabled(false);
            KillButton_.setEnabled(false);
            AllButton_.setEnabled(false);
            ClearButton_.setEnabled(false);       
        }
    }
    
    /**
     * Sets the data set used by the table model.
     */
    
    public void setModel(int input)
    {
        // Switches only to a different index, then repaints and redraws the reticule at the scroll
        // row.
        if (input != LastSet_)
        {
            LastSet_ = input;
            ListTableModel_.useDataSet(LastSet_);
            repaint();
            Canvas_.reticuleAt(LastEpoch_, true);
        }
    }
    
    public void setDateFormat(String input)
    {
        InputDateFormat_ = input;
        // Go through each column's description and check the column for a date.
        boolean flag = false;
        // Only columns whose sample object is a Date received a ListDateRenderer from setModel, so
        // only those are cast. The stored format is also used by renderers created in later
        // setModel calls.
        if (ListTableModel_.getColumnObject(1) instanceof Date)
        {
            ListDateRenderer tmp = (ListDateRenderer)Table_.
                getColumnModel().getColumn(1).getCellRenderer();
            if (tmp != null)
            {
                tmp.setDateFormat(input);
                flag = true;
            }
        }
        if (ListTableModel_.getColumnObject(2) instanceof Date)
        {
            ListDateRenderer tmp = (ListDateRenderer)Table_.
                    getColumnModel().getColumn(2).getCellRenderer();
            if (tmp != null)
            {
                tmp.setDateFormat(input);
                flag = true;
            }
        }
        // The table repaints only when at least one renderer changed format.
        if (flag)
        {
            ListTableModel_.fireTableDataChanged();
        }
    }

    public void setEditInstructionFormat(boolean input)
    {
        NewEditInstructionFormat_ = input;
        // Breaks can be added only in the old format, and only where kills can be made.
        // SaveButton_ACTIONPerformed likewise writes break instructions only in that format.
        BreakButton_.setEnabled(!input && KillButton_.isEnabled());
    }

    public void setTimeFormat(String input)
    {
        // Do nothing since this version not implemented.
    }
    
    /**
     * Table renderer for dates.
     */
    static class ListDateRenderer extends DefaultTableCellRenderer
    {
        /**
         * DF_ is static, so every date renderer shares it, and each constructor sets its time zone
         * to a GpsTimeZone.
         */
        public ListDateRenderer(
            PlotList parent)
        {
            Parent_ = parent;
            DF_.setTimeZone(new GpsTimeZone());
            // Assign the default Vupos format.
            InputDateFormat_ = "YYYY-DDD";
        }
        
        public ListDateRenderer(
            PlotList parent, String format)
        {
            Parent_ = parent;
            DF_.setTimeZone(new GpsTimeZone());
            // Assign the requested format.
            InputDateFormat_ = format;
        }
        
        /**
         * The format name is compared ignoring case. MJD, SINEX, YYYY-DDD and YYYY-MM-DD are
         * recognized, each with its own number of leading spaces, and any other name falls back to
         * YYYY-DDD. Epoch_ is reused for every call.
         */
        private String getDateString(Object input)
        {
            Epoch_.setTime((Date)input);
            if (InputDateFormat_.equalsIgnoreCase("MJD"))
            {
                return "     " + Epoch_.toMjdString();
            }
            else if (InputDateFormat_.equalsIgnoreCase("SINEX"))
            {
                return "    " + Epoch_.toSinexDateString();
            }
            if (InputDateFormat_.equalsIgnoreCase("YYYY-DDD"))
            {
                return "  " + Epoch_.toIsoYdString();
            }
            else if (InputDateFormat_.equalsIgnoreCase("YYYY-MM-DD"))
            {
                return Epoch_.toIsoYmdString();
            }
            return "  " + Epoch_.toIsoYdString();
        }
        
        /**
         * Colors the cell for kills and breaks.
         */
        @Override
        public Component getTableCellRendererComponent(
            JTable  table,
            Object  value,
            boolean isSelected,
            boolean hasFocus,
            int     row,
            int     column)
        {
            Component cell = super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);
            // Selected or focused cells keep the table's selection colors. Both branches set a
            // color because DefaultTableCellRenderer.setForeground and setBackground also store it
            // as the unselected color, so one pink or yellow cell would otherwise tint the cells
            // painted after it. row + 1 turns the row into a one-based point, with station and
            // frequency fixed at 1.
            if (cell.isVisible() && !isSelected && !hasFocus)
            {
                // Color cell's foreground.
                if (Parent_.isKilled(Parent_.getCurrentId(), 1, 1, row + 1))
                {
                   cell.setForeground(KilledFG_);
                }
                else
                {
                   cell.setForeground(NormalFG_);
                }
                // Color cell's background.
                if (Parent_.isBreak(Parent_.getCurrentId(), 1, row + 1))
                {
                   cell.setBackground(BreakBG_);
                }
                else
                {
                   cell.setBackground(NormalBG_);
                }
            }
            return cell;
        }
        
        public void setDateFormat(String input)
        {
            InputDateFormat_ = input;
        }

        @Override
        public void setValue(Object value)
        {
            // The text is the date part in the chosen format followed by the time of day from DF_,
            // with a leading space and milliseconds. A null value shows as an empty cell.
            setText(
                (value == null)
                    ? ""
                    : getDateString(value) + DF_.format(value));
        }
        
        /**
         * Static, so its pattern and time zone are shared by every ListDateRenderer.
         */
        public static SimpleDateFormat DF_ = new SimpleDateFormat(" HH:mm:ss.SSS");
        /**
         * Reused for every cell this renderer formats.
         */
        private GpsTime Epoch_ = new GpsTime();
        private String  InputDateFormat_ = "YYYY-DDD";
        private PlotList Parent_  = null;
    }

    /**
     * Table renderer for floating point values.
     */
    static class ListDoubleRenderer extends DefaultTableCellRenderer
    {
      public ListDoubleRenderer(PlotList parent)
      {
         Parent_ = parent;
      }

      /**
       * Uses scientific notation for very large or very small magnitudes.
       */
      @Override
      public void setValue(Object value)
      {
         // Magnitudes above 1000 or below 0.001, zero included, use DF1_. For example, 12345.6
         // shows as "  1.23456E4" and 0 as "  0.00000E0", while 0.5 goes through DF0_ as "
         // 0.50000". Non-null values must be Doubles, and null shows a row of dashes.
         setText(
             (value == null)
                 ? "  ---------"
             : (((StrictMath.abs(((Double)value).doubleValue()) > 1000.0) ||
               (StrictMath.abs(((Double)value).doubleValue()) < 0.001))
                  ? DF1_.format(value)
                  : DF0_.format(value)));
      }

      @Override
      public Component getTableCellRendererComponent(
            JTable  table,
            Object  value,
            boolean isSelected,
            boolean hasFocus,
            int     row,
            int     column)
      {
        Component cell = super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

         // Same coloring rule as ListDateRenderer, including resetting both colors for unmarked
         // rows, because the renderer keeps the last color it was given.
         if (cell.isVisible() && !isSelected && !hasFocus)
         {
             // Color cell's foreground.
            if (Parent_.isKilled(Parent_.getCurrentId(), 1, 1, row + 1))
            {
               cell.setForeground(KilledFG_);
            }
            else
            {
                cell.setForeground(NormalFG_);
            }
            // Color cell's background.
            if (Parent_.isBreak(Parent_.getCurrentId(), 1, row + 1))
            {
               cell.setBackground(BreakBG_);
            }
            else
            {
                cell.setBackground(NormalBG_);
            }
        }
        return cell;
      }

      /**
       * Positive values get two leading spaces and negatives a space and a minus sign, so the sign
       * column lines up. DF0_ shows 5 to 8 decimals, and DF1_ shows 5 decimals with an exponent.
       */
      public static DecimalFormat DF0_ = new DecimalFormat("  0.00000###; -0.00000###");
      public static DecimalFormat DF1_ = new DecimalFormat("  0.00000E0; -0.00000E0");
      private PlotList Parent_ = null;
   }

   /**
    * Table renderer for the first column.
    */
   static class ListIntegerRenderer extends DefaultTableCellRenderer
   {
      /**
       * Constructs an instance.
       * @param parent the list whose edit instructions color the cells
       */
      public ListIntegerRenderer(PlotList parent)
      {
         Parent_ = parent;
         // Right-aligns the numbers in the first column.
         setHorizontalAlignment(SwingConstants.RIGHT);
      }

      /**
       * Colors the cell for kills and breaks.
       */
      @Override
      public Component getTableCellRendererComponent(
            JTable  table,
            Object  value,
            boolean isSelected,
            boolean hasFocus,
            int     row,
            int     column)
      {
        Component cell = super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);
        // Same coloring rule as the other renderers, keyed by the current subset id and the
        // one-based point row + 1.
        if (cell.isVisible() && !isSelected && !hasFocus)
        {
            // Color cell's foreground.
            if (Parent_.isKilled(
              Parent_.getCurrentId(),
              1, 1, row + 1))
            {
               cell.setForeground(KilledFG_);
            }
            else
            {
                cell.setForeground(NormalFG_);
            }
            // Color cell's background.
            if (Parent_.isBreak(Parent_.getCurrentId(), 1, row + 1))
            {
               cell.setBackground(BreakBG_);
            }
            else
            {
                cell.setBackground(NormalBG_);
            }
        }
        return cell;
      }

      private PlotList Parent_ = null;
    }
  
    //  Class members.
    private PlotCanvas  Canvas_ = null;
    private ListSelectionModel ListSelectionModel_;
    /**
     * Replaced by setModel. The instance made in initComponents serves only until the first model
     * is set.
     */
    private PlotTableModel ListTableModel_;
    private Vupos ParentFrame_;
    private PlotControls Parent_;
    private JScrollBar VerBar_;
    /**
     * True only while SubsetSelection_ActionPerformed switches subsets, which narrows the
     * selection listener to a redraw.
     */
    private boolean SubsetChange_ = false;
    /**
     * True only inside setModel(PlotTableModel), and the selection listener ignores every event
     * while it is set.
     */
    private boolean ModelChange_  = false;
    private String InputDateFormat_ = "YYYY-DDD";
    /**
     * Trimmed first three characters of the chosen entry. The renderers pass it to isKilled and
     * isBreak.
     */
    private String LastId_ = "";
    // Last selected entry of the combo box.
    private String LastSubset_ = "";
    /**
     * When true, kill instructions carry an end epoch, Break stays disabled and Save writes no
     * break instructions.
     */
    private boolean NewEditInstructionFormat_ = false;
    // First selected row initializing to -1 to identify unselected data.
    private int FirstSelectedRow_ = -1;
    // Row height divided by 2 is used to update the reticule properly.
    private int HalfRowHeight_ = 1;
    // Last row selected.
    private int LastSelectedRow_ = -1;
    // Index of the data set in use.
    private int LastSet_ = 0;
    // Epoch selected.
    private int LastEpoch_ = 0;
    // Table's row height.
    private int RowHeight_ = 1;
    // TreeSet for the break instructions.
    private SortedSet<BreakInstruction> BreakSet_ = new TreeSet<BreakInstruction>();
    // TreeSet for the kill instructions.
    private SortedSet<KillInstruction>  KillsSet_ = new TreeSet<KillInstruction>();
    // TreeSet for the slip instructions.
    private SortedSet<String>  SlipsSet_ = new TreeSet<String>();
    // Class constants.
    /** Color of the background for a break position. */
    private static final Color BreakBG_  = Color.yellow;
    
    /** Color of the foreground for a killed observation. */
    private static final Color KilledFG_  = Color.pink;
    
    /** Normal background color. */
    private static final Color NormalBG_  = Color.white;
    
    /** Normal foreground color. */
    private static final Color NormalFG_  = Color.black;
    
    // Modifiers for constructing break and kill instructions.
    /** Constructs NEW style kill instruction. */
    public static final boolean NEW = true;
    
    /** Constructs OLD style kill instruction. */
    public static final boolean OLD = false;
    
    // Swing declarations
    private javax.swing.JButton AllButton_;
    private javax.swing.JButton BreakButton_;
    private javax.swing.JButton ClearButton_;
    private javax.swing.JButton CloseButton_;
    private javax.swing.JButton HelpButton_;
    private javax.swing.JButton KillButton_;
    private javax.swing.JButton SaveButton_;
    private javax.swing.JComboBox SubsetSelection_;
    private javax.swing.JScrollPane TableScrollPane_;
    /**
     * Its row height, read once in the constructor, drives the scroll-to-row conversion, so a
     * later change of row height is not picked up.
     */
    private javax.swing.JTable Table_;
    private javax.swing.JToolBar ToolBar_;
    private javax.swing.JPanel jPanel1;
    // End of declarations.
}
// End of file PlotList.java
