/*
 * Draws a scatter plot of a table model's rows, with one symbol per list key and row, on time or
 * decimal axes. It also supports rubber-band zoom, printing and overlay lines. init fixes the axis
 * types and range and rebuilds the per-key drawing state. paint then lays out the frame margins,
 * computes the world-to-pixel scale, and renders the frame, labels, scenario lines, points and
 * break lines into an off-screen image whenever DrawPlot_ is set. Reticule and limit lines are
 * drawn straight onto the screen after that image is copied, so moving them needs no rebuild. The
 * PlotControls parent supplies the key list, visibility, kill state and labels, and receives
 * resize, autoscale and status-bar calls.
 */
package GPos.Vupos;

import GNSS.GpsTimeZone;

import NorteRen.AxisLabels;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Mouse motion can report the world coordinates under the pointer, and a finished rubber-band drag
 * zooms to the dragged rectangle. Printable lets a PrinterJob render one page through the same
 * drawing path as the screen.
 */
public class PlotCanvas extends RubberbandPanel implements MouseMotionListener, Printable {
    /**
     * Clears the whole canvas to the background colour, then outlines the frame. Width and height
     * are reduced by one because drawRect covers width+1 by height+1 pixels, so the outline ends
     * exactly on FrameRight_ and FrameBottom_.
     */
    private void drawFrame(Graphics page) {
        page.setColor(Background_);
        page.fillRect(0, 0, CanvasWidth_, CanvasHeight_);
        page.setColor(Foreground_);
        page.drawRect(FrameLeft_, FrameTop_, FrameWidth_ - 1, FrameHeight_ - 1);
    }

    /**
     * Rebuilds the key-to-PlotGnsInfo map from the parent's current key list. Clearing first drops
     * any visibility or colour state held by earlier entries. Every key later found in the y
     * storage must be in this list, since drawPlot and autoscale use the lookup result without a
     * null check.
     */
    public void createGnsList() {
        GnsList_.clear();
        Iterator<String> itr = Parent_.getGnsListIterator();

        while (itr.hasNext()) {
            String gns = itr.next();
            GnsList_.put(gns, new PlotGnsInfo(gns));
        }
    }

    // Build the context menu with the zoom entries.
    private void createPopupMenu() {
        // Both items share one handler, which tells them apart by their text, so renaming an item
        // here means changing the strings in PopupItemActionPerformed as well.
        JMenuItem item = new JMenuItem("Autoscale");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PopupItemActionPerformed(evt);
            }
        });
        ZoomMenu_.add(item);

        item = new JMenuItem("Zoom Out");
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PopupItemActionPerformed(evt);
            }
        });
        ZoomMenu_.add(item);

        setPopupMenu(ZoomMenu_);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (MouseOn_) {
            // x and y are pixel offsets from the data-area origin (U0_, V0_), the same origin
            // worldX and worldY measure from, so the status bar shows both the offsets and their
            // world values.
            int x = e.getPoint().x - U0_;
            int y = e.getPoint().y - V0_;
            Object X = worldX(x);
            Object Y = worldY(y);
            Parent_.setStatusBar("Point: (" + x + ", " + y + ") = " + X.toString() + ", " + Y.toString());
        }
    }

    // Define Interface Methods from MouseMotionListener
    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Sets a default 750 by 550 size, installs a rectangle rubber band and listens to its own
     * mouse motion. The left and right transforms rotate fonts by -90 and +90 degrees for the
     * vertical title slots in drawTitle.
     */
    public PlotCanvas(final PlotControls parent) {
        Parent_ = parent;
        setSize(750, 550);
        setRubberband(new RubberbandRectangle());
        addMouseMotionListener(this);
        createPopupMenu();
        LeftTransform_.rotate(-Math.PI / 2.0);
        NoTransform_.setToIdentity();
        RightTransform_.rotate(Math.PI / 2.0);
    }

    /**
     * Same as the one-argument constructor, then applies the date format: a case-insensitive match
     * of the LONG format name selects LONG on both axes, and anything else selects SHORT.
     */
    public PlotCanvas(final PlotControls parent, String date_format) {
        this(parent);
        setDateFormat(date_format);
    }

    /**
     * Rescales the plot to the extent of the visible, not killed points.
     */
    public void autoscale(Object x_min_orig, Object x_max_orig, Object y_min_orig, Object y_max_orig) {
        // Set initial values.
        Object x_max = x_min_orig;
        // Each extreme starts at the opposite end of the given range: x_max at the given minimum
        // and x_min at the given maximum. A qualifying value then raises the max only if it
        // exceeds the given minimum and lowers the min only if it is below the given maximum. If
        // no point qualifies, or only one does, the final max is not above the final min (assuming
        // the given min is below the given max), and no resize is requested.
        Object x_min = x_max_orig;
        Object y_max = y_min_orig;
        Object y_min = y_max_orig;

        // Get the storage arrays.
        ArrayList<Object> x_sto = TableModel_.getXStorage();
        // Row i of the x storage pairs with row i of the y storage, which maps each list key to a
        // vector holding one value per subplot.
        ArrayList<HashMap<String, Vector<Object>>> y_sto = TableModel_.getYStorage();

        // Set the necessary variables.
        String gns;
        Set<String> gns_list;
        Iterator<String> gns_itr = Parent_.getGnsListIterator();
        Object x_val;
        Object y_val;
        PlotGnsInfo info;
        // Only the y value of the currently selected subplot takes part; this index picks it from
        // each key's vector.
        int current_subplot = Parent_.getPlotSelection();

        // Loop through the data points to determine the max/min for x and y.
        for (int i = 0; i < x_sto.size(); i++) {
            x_val = x_sto.get(i);
            HashMap<String, Vector<Object>> data = y_sto.get(i);
            gns_list = data.keySet();
            gns_itr = gns_list.iterator();
            while (gns_itr.hasNext()) {
                gns = gns_itr.next();
                info = GnsList_.get(gns);
                // Only visible lists whose point is not killed count. The killed check takes
                // station 1 and frequency 1, as the list makes every kill, and a one-based row
                // index, hence the + 1. Every key in the y storage must have an entry in
                // GnsList_; otherwise info is null here.
                if (info.isVisible() && Parent_.isNotKilled(gns, 1, 1, i + 1)) {
                    y_val = data.get(gns).get(current_subplot);
                    // Decimal x values within EPS of the EDIT marker are skipped so they cannot
                    // stretch the range. For example, -9999.0005 is skipped. Time values have no
                    // such marker.
                    if (XAxisType_.equalsIgnoreCase("decimal")) {
                        if (StrictMath.abs((Double) x_val - EDIT) > EPS) {
                            if (((Double) x_max).compareTo((Double) x_val) < 0) {
                                x_max = x_val;
                            }

                            if (((Double) x_min).compareTo((Double) x_val) > 0) {
                                x_min = x_val;
                            }
                        }
                    } else {
                        if (((Date) x_max).before((Date) x_val)) {
                            x_max = x_val;
                        }

                        if (((Date) x_min).after((Date) x_val)) {
                            x_min = x_val;
                        }
                    }

                    // The y value is screened the same way but separately, so an edited y does not
                    // stop its x from widening the x range.
                    if (YAxisType_.equalsIgnoreCase("decimal")) {
                        if (StrictMath.abs((Double) y_val - EDIT) > EPS) {
                            if (((Double) y_max).compareTo((Double) y_val) < 0) {
                                y_max = y_val;
                            }

                            if (((Double) y_min).compareTo((Double) y_val) > 0) {
                                y_min = y_val;
                            }
                        }
                    } else {
                        if (((Date) y_max).before((Date) y_val)) {
                            y_max = y_val;
                        }

                        if (((Date) y_min).after((Date) y_val)) {
                            y_min = y_val;
                        }
                    }
                }
            }
        }

        // Cleanup after ourselves.
        info = null;
        gns_list = null;
        gns = null;
        gns_itr = null;
        x_sto = null;

        // Call resize with the appropriate min/max's.
        if (XAxisType_.equalsIgnoreCase("decimal")) {
            // resize is called only when both ranges have positive width. For example, x values 3
            // and 7 with every y equal to 2 give a zero y width, and the view stays unchanged.
            if (((Double) x_max).compareTo((Double) x_min) > 0) {
                if (YAxisType_.equalsIgnoreCase("decimal")) {
                    if (((Double) y_max).compareTo((Double) y_min) > 0) {
                        Parent_.resize(x_min, x_max, y_min, y_max);
                    }
                } else {
                    if (((Date) y_max).after((Date) y_min)) {
                        Parent_.resize(x_min, x_max, y_min, y_max);
                    }
                }
            }
        } else {
            if (((Date) x_max).after((Date) x_min)) {
                if (YAxisType_.equalsIgnoreCase("decimal")) {
                    if (((Double) y_max).compareTo((Double) y_min) > 0) {
                        Parent_.resize(x_min, x_max, y_min, y_max);
                    }
                } else {
                    if (((Date) y_max).after((Date) y_min)) {
                        Parent_.resize(x_min, x_max, y_min, y_max);
                    }
                }
            }
        }
    }
    
    /**
     * Forces a rebuild of the off-screen image on the next paint without changing the model or the
     * range.
     */
    public void draw() {
        DrawPlot_ = true;
        repaint();
    }

    /**
     * init replaces the model, axis types and range and rebuilds the key map before the repaint,
     * so earlier show/hide or colour settings on the keys are lost.
     */
    public void draw(PlotTableModel model, Object xmin, Object xmax, Object ymin, Object ymax) {
        init(model, xmin, xmax, ymin, ymax);
        DrawPlot_ = true;
        repaint();
    }

    /**
     * Changes only the visible range; the scale factors are recomputed from it by getOffsets
     * during the rebuild that the flag requests.
     */
    public void draw(Object xmin, Object xmax, Object ymin, Object ymax) {
        setRange(xmin, xmax, ymin, ymax);
        DrawPlot_ = true;
        repaint();
    }

    /**
     * Draws a yellow vertical line at each break epoch inside the x range, for breaks whose ID
     * shares its first three characters with the selected list. Both IDs need at least three
     * characters or substring throws. Epochs are Dates, so okX and screenX need a time x axis
     * here.
     */
    private void drawBreakLines(Graphics page, boolean is_visible, String current_gns) {
        if (is_visible) {
            Color saved_color = page.getColor();
            page.setColor(Color.YELLOW);
            Iterator<BreakInstruction> itr = Parent_.getBreakInstructionIterator();
            while (itr.hasNext()) {
                BreakInstruction bi = itr.next();
                boolean is_gns = bi.getGnsId().substring(0, 3).equals(current_gns.substring(0, 3));
                if (is_gns) {
                    Date x = bi.getEpoch();
                    if (okX(x)) {
                        int x_bar = screenX(x);
                        page.drawLine(x_bar, FrameTop_, x_bar, FrameBottom_);
                    }
                }

            }
            page.setColor(saved_color);
        }
    }

    /**
     * Blue vertical line at the stored maximum x limit, drawn only while MaxXOn_ is set, the value
     * is set and it lies inside the range. The previous colour is restored so later overlays keep
     * theirs.
     */
    private void drawMaxX(Graphics page) {
        if (MaxXOn_) {
            if (LastMaxX_ != null) {
                if (okX(LastMaxX_)) {
                    Color saved_color = page.getColor();
                    page.setColor(Color.BLUE);
                    int x_bar = screenX(LastMaxX_);
                    page.drawLine(x_bar, FrameTop_, x_bar, FrameBottom_);
                    page.setColor(saved_color);
                }
            }
        }
    }

    /**
     * Same conditions and colour as drawMaxX, for the minimum x limit.
     */
    private void drawMinX(Graphics page) {
        if (MinXOn_) {
            if (LastMinX_ != null) {
                if (okX(LastMinX_)) {
                    Color saved_color = page.getColor();
                    page.setColor(Color.BLUE);
                    int x_bar = screenX(LastMinX_);
                    page.drawLine(x_bar, FrameTop_, x_bar, FrameBottom_);
                    page.setColor(saved_color);
                }
            }
        }
    }

    /**
     * Allocates a new image the size of the component on every rebuild and draws into it. The flag
     * is cleared afterwards, so later paints just copy the same image until something sets
     * DrawPlot_ again.
     */
    private void drawPlot() {
        if (DrawPlot_) {
            Buffer_ = createImage(getSize().width, getSize().height);
            Graphics tmp = Buffer_.getGraphics();
            drawPlot(tmp);
        }
        DrawPlot_ = false;
    }

    /**
     * Draws the whole plot: frame, title, axes, labels, scenario lines, data
     * points and break lines.
     *
     * @param page is the image buffer for the drawing.
     */
    private void drawPlot(Graphics page) {
        // Check to see if points should be drawn.
        if (DrawPlot_ && XMax_ != null) {
            // Get the subplot selected.
            int current_subplot = Parent_.getPlotSelection();

            // Get the current selected list and constellation.
            String current_selection = Parent_.getListSelection();
            // The selected constellation is the first three characters of the selection, or the
            // whole string if shorter. Points are matched to it below by exact key equality, and
            // break lines by prefix.
            String current_gns = current_selection.substring(0, current_selection.length() < 3 ? current_selection.length() : 3);

            // Get if the list is visible.
            boolean is_list_visible = Parent_.isListVisible();

            // Get the offsets for the various plot frames and scaling values for the axes.
            getOffsets(page);

            // Figure out the tick labels.
            if (XAxisType_.compareTo("time") == 0) {
                // getOffsets above has already set the frame edges, the scale factors and
                // FontMetrics_, and every screenX/screenY call and the key reset below depend on
                // that order. The labels computed here are read back by the tick and label
                // drawers, where an empty text marks a minor tick.
                XAxis_.getTimeLabels((Date) XMin_, (Date) XMax_, PreferredXTicks_, true, true);
            } else {
                XAxis_.getDecimalLabels((Double) XMin_, (Double) XMax_, PreferredXTicks_, true, true);
            }

            if (YAxisType_.compareTo("time") == 0) {
                YAxis_.getTimeLabels((Date) YMin_, (Date) YMax_, PreferredYTicks_, true, true);
            } else {
                YAxis_.getDecimalLabels((Double) YMin_, (Double) YMax_, PreferredYTicks_, true, true);
            }

            // Draw frame
            drawFrame(page);

            // Draw the plot title
            drawTitle(Parent_.getPlotTitle(), page);

            // Draw tick marks
            drawXAxisTicks(page);

            // Draw the X axis label
            drawXAxisLabel(Parent_.getXAxisLabel(), page);

            // Draw y axis tick marks
            drawYTickMarks(page);

            // Draw the left and right labels into their own buffers.
            LeftBuffer_ = createImage(FrameLeft_, FrameHeight_);
            // The vertical labels go into separate images, each as tall as the frame and as wide
            // as the left or right margin. They are drawn with a rotated Graphics2D and then
            // copied beside the frame at FrameTop_.
            Graphics alt = LeftBuffer_.getGraphics();
            alt.setColor(Background_);
            alt.fillRect(0, 0, FrameLeft_, FrameHeight_);
            drawLeftLabels(alt);
            RightBuffer_ = createImage(CanvasWidth_ - FrameRight_ + 1, FrameHeight_);
            alt = RightBuffer_.getGraphics();
            alt.setColor(Background_);
            alt.fillRect(0, 0, CanvasWidth_ - FrameRight_ + 1, FrameHeight_);
            drawRightLabels(alt);
            page.setPaintMode();
            // The right image starts one pixel right of the frame edge, matching the - FrameRight_
            // + 1 shift that drawRightLabels applies to its offsets.
            page.drawImage(LeftBuffer_, 0, FrameTop_, Background_, this);
            page.drawImage(RightBuffer_, FrameRight_ + 1, FrameTop_, this);

            // Draw the scenario lines.
            drawScenarioLines(page);

            // Reset the gnsList.
            Iterator<String> gns_itr = Parent_.getGnsListIterator();
            while (gns_itr.hasNext()) {
                String gns = gns_itr.next();
                // Every key in the parent's list must be present in GnsList_ here. Each is reset
                // with the point-font metrics from getOffsets before any point of this pass is
                // drawn.
                GnsList_.get(gns).reset(FontMetrics_);
            }

            // Set necessary variables.
            PlotGnsInfo info;
            String gns;
            Set<String> gns_list;
            int x;
            int y;
            ArrayList<Object> x_sto = TableModel_.getXStorage();
            ArrayList<HashMap<String, Vector<Object>>> y_sto = TableModel_.getYStorage();
            Object value;
            // For each row the x pixel is computed once. Then each key with a visible PlotGnsInfo
            // and an in-range, non-edited y gets a symbol. value holds the x first and is then
            // reused for each y. The kill check uses a one-based row index, as in autoscale.
            for (int i = 0; i < x_sto.size(); i++) {
                value = x_sto.get(i);
                HashMap<String, Vector<Object>> data = y_sto.get(i);
                if (okX(value)) {
                    x = screenX(value);
                    gns_list = data.keySet();
                    gns_itr = gns_list.iterator();
                    while (gns_itr.hasNext()) {
                        gns = gns_itr.next();
                        info = GnsList_.get(gns);
                        if (info.isVisible()) {
                            value = data.get(gns).get(current_subplot);
                            if (okY(value)) {
                                boolean killed = Parent_.isKilled(gns, 1, 1, i + 1);
                                y = screenY(value);
                                // While the list view is shown, the selected key's points, killed
                                // ones included, are collected in red or pink. They are drawn
                                // after the break lines so they sit on top. Non-killed points of
                                // every key, the selected one included, are drawn gray beneath
                                // them.
                                if (is_list_visible) {
                                    if (gns.compareTo(current_gns) == 0) {
                                        XCho_.add(x);
                                        YCho_.add(y);
                                        if (killed) {
                                            CCho_.add(Color.PINK);
                                        } else {
                                            CCho_.add(Color.RED);
                                        }
                                    }
                                    if (!killed) {
                                        info.draw(page, x, y, Color.GRAY);
                                    }

                                } else {
                                    // Without the list view, killed points are not drawn at all
                                    // and the rest use the foreground colour.
                                    if (!killed) {
                                        info.draw(page, x, y, Foreground_);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only draw the break lines if they can be seen.
            drawBreakLines(page, is_list_visible, current_gns);

            // Draw "choices" points.
            if (is_list_visible) {
                // The three choice lists grow in step, one entry per collected point, so iterating
                // on the x list alone keeps them aligned. info is read only when a point was
                // collected, which means the selected key was found in GnsList_. The lists are
                // emptied afterwards so the next rebuild starts empty.
                info = GnsList_.get(current_gns);
                Iterator<Color> ic = CCho_.iterator();
                Iterator<Integer> ix = XCho_.iterator();
                Iterator<Integer> iy = YCho_.iterator();
                while (ix.hasNext()) {
                    info.draw(page, ix.next(), iy.next(), ic.next());
                }

                // Cleanup.
                ic = null;
                ix = null;
                iy = null;
                CCho_.clear();
                XCho_.clear();
                YCho_.clear();
            }

            // Clean up after ourselves.
            info = null;
            gns_list = null;
            gns = null;
            gns_itr = null;
            x_sto = null;
            y_sto = null;

        }
        // Cleared here as well as in drawPlot(), so the printing path, which calls this method
        // directly, also leaves the flag off.
        DrawPlot_ = false;  
    }

    /**
     * Draws the red reticule lines.
     *
     * @param page is the image buffer for the drawing.
     */
    private void drawReticule(Graphics page) {
        // Red crosshair made of a vertical line at the stored x and a horizontal line at the
        // stored y, each spanning the frame and drawn only if set and inside the current range.
        if (ReticuleOn_) {
            Color saved_color = page.getColor();
            page.setColor(Color.RED);
            if (LastRetX_ != null) {
                if (okX(LastRetX_)) {
                    int x_bar = screenX(LastRetX_);
                    page.drawLine(x_bar, FrameTop_, x_bar, FrameBottom_);
                }
            }
            if (LastRetY_ != null) {
                if (okY(LastRetY_)) {
                    int y_bar = screenY(LastRetY_);
                    page.drawLine(FrameLeft_, y_bar, FrameRight_, y_bar);
                }
            }
            page.setColor(saved_color);
        }
    }

    /**
     * Draws the line of the maximum y limit.
     *
     * @param page is the image buffer for the drawing.
     */
    private void drawMaxY(Graphics page) {
        // Blue horizontal line at the stored maximum y limit, under the same on, set and in-range
        // conditions as the x limit lines.
        if (MaxYOn_) {
            if (LastMaxY_ != null) {
                if (okY(LastMaxY_)) {
                    Color saved_color = page.getColor();
                    page.setColor(Color.BLUE);
                    int y_bar = screenY(LastMaxY_);
                    page.drawLine(FrameLeft_, y_bar, FrameRight_, y_bar);
                    page.setColor(saved_color);
                }
            }
        }
    }

    /**
     * Same as drawMaxY, for the minimum y limit.
     */
    private void drawMinY(Graphics page) {
        if (MinYOn_) {
            if (LastMinY_ != null) {
                if (okY(LastMinY_)) {
                    Color saved_color = page.getColor();
                    page.setColor(Color.BLUE);
                    int y_bar = screenY(LastMinY_);
                    page.drawLine(FrameLeft_, y_bar, FrameRight_, y_bar);
                    page.setColor(saved_color);
                }
            }
        }
    }

    /**
     * Draws the vertical scenario lines.
     *
     * @param page is the image buffer for the drawing.
     */
    private void drawScenarioLines(Graphics page) {
        // Green vertical lines at each scenario epoch inside the x range. They go into the
        // off-screen image before the points, so the points cover them. Like break epochs, they
        // are Dates.
        if (Parent_.isScenarioOn()) {
            if (Parent_.getNumberOfScenarios() > 0) {
                Color saved_color = page.getColor();
                page.setColor(Color.GREEN);
                Iterator<java.util.Date> itr = Parent_.getScenarioIterator();
                while (itr.hasNext()) {
                    Date x = itr.next();
                    if (okX(x)) {
                        int x_bar = screenX(x);
                        page.drawLine(x_bar, FrameTop_, x_bar, FrameBottom_);
                    }
                }
                page.setColor(saved_color);
            }
        }
    }

    /**
     * The title is centred horizontally in the top and bottom slots. In the left slot the font is
     * rotated -90 degrees, so the text runs upward from its start point, and a y of (CanvasHeight_
     * + width + 1) / 2 centres it. The right slot is rotated +90 and runs downward, hence the
     * minus sign. Example: height 550 and width 100 give a left start at y 325 and a right start
     * at y 225.
     */
    private void drawTitle(String title, Graphics page) {
        if (title == null || title.length() == 0) {
            return;
        }
        saved_font = page.getFont();
        page.setFont(TitleFont_);
        FontMetrics font_metrics = page.getFontMetrics();
        if (TitleOffsets_[BOTTOM] != OFF) {
            page.drawString(title, (CanvasWidth_ - font_metrics.stringWidth(title) + 1) / 2, TitleOffsets_[BOTTOM]);
        }
        if (TitleOffsets_[TOP] != OFF) {
            page.drawString(title, (CanvasWidth_ - font_metrics.stringWidth(title) + 1) / 2, TitleOffsets_[TOP]);
        }
        if (TitleOffsets_[LEFT] != OFF) {
            page.setFont(TitleFont_.deriveFont(LeftTransform_));
            page.drawString(title, TitleOffsets_[LEFT], (CanvasHeight_ + font_metrics.stringWidth(title) + 1) / 2);
        }
        if (TitleOffsets_[RIGHT] != OFF) {
            page.setFont(TitleFont_.deriveFont(RightTransform_));
            page.drawString(title, TitleOffsets_[RIGHT], (CanvasHeight_ - font_metrics.stringWidth(title) + 1) / 2);
        }
        page.setFont(saved_font);
    }

    /**
     * Centres the x axis label under the frame rather than the canvas. Example: FrameLeft_ 60,
     * FrameWidth_ 600 and a 120-pixel label give x = 60 + 481 / 2 = 300.
     */
    private void drawXAxisLabel(String label, Graphics page) {
        if (label == null || label.length() == 0) {
            return;
        }
        saved_font = page.getFont();
        page.setFont(LabelFont_);
        FontMetrics font_metrics = page.getFontMetrics();
        if (LabelOffsets_[BOTTOM] != OFF) {
            page.drawString(label, FrameLeft_ + (FrameWidth_ - font_metrics.stringWidth(label) + 1) / 2, LabelOffsets_[BOTTOM]);
        }
        if (LabelOffsets_[TOP] != OFF) {
            page.drawString(label, FrameLeft_ + (FrameWidth_ - font_metrics.stringWidth(label) + 1) / 2, LabelOffsets_[TOP]);
        }

        page.setFont(saved_font);
    }

    /**
     * Draws each A label's tick mark inward from both the bottom and top frame edges, minor for
     * empty texts and major otherwise, and centres the text on the tick in each enabled slot. The
     * B labels get their own row, which the offset methods enable only for a time x axis.
     */
    private void drawXAxisTicks(Graphics page) {
        // Preserve the current font.
        saved_font = page.getFont();
        page.setFont(TickFont_);
        FontMetrics font_metrics = page.getFontMetrics();

        // Draw tick marks and primary labels.
        SortedMap<Object, String> labels = XAxis_.getALabels();
        String string;
        int x;
        Iterator<Object> itr = labels.keySet().iterator();
        while (itr.hasNext()) {
            Object value = itr.next();
            string = labels.get(value);
            x = screenX(value);
            page.drawLine(x, FrameBottom_ - (string.length() == 0 ? MinorTickLength_ : MajorTickLength_), x, FrameBottom_);
            page.drawLine(x, FrameTop_, x, FrameTop_ + (string.length() == 0 ? MinorTickLength_ : MajorTickLength_));
            if (TickOffsets_[BOTTOM] != OFF) {
                page.drawString(string, x - (font_metrics.stringWidth(string) + 1) / 2, TickOffsets_[BOTTOM]);
            }
            if (TickOffsets_[TOP] != OFF) {
                page.drawString(string, x - (font_metrics.stringWidth(string) + 1) / 2, TickOffsets_[TOP]);
            }
        }

        // Draw the secondary labels.
        if (SecondTickOffsets_[BOTTOM] != OFF) {
            labels = XAxis_.getBLabels();
            itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                string = labels.get(value);
                x = screenX(value);
                page.drawString(string, x - (font_metrics.stringWidth(string) + 1) / 2, SecondTickOffsets_[BOTTOM]);
            }
        }

        if (SecondTickOffsets_[TOP] != OFF) {
            labels = XAxis_.getBLabels();
            itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                string = labels.get(value);
                x = screenX(value);
                page.drawString(string, x - (font_metrics.stringWidth(string) + 1) / 2, SecondTickOffsets_[TOP]);
            }
        }

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Draws the y axis label and tick labels into the left margin image. After the -90 degree
     * rotation, drawString at (a, b) lands at image pixel (b, -a), so the negated first argument
     * is the distance down the image and the second is the distance from the left edge. The label
     * at -(FrameHeight_ + width) / 2 is therefore centred vertically and reads upward.
     */
    private void drawLeftLabels(Graphics page) {
        // Preserve the current font.
        saved_font = page.getFont();
        page.setColor(Foreground_);

        // Rotate the text
        ((Graphics2D) page).rotate(-Math.PI / 2.0);

        // Draw the label
        page.setFont(LabelFont_);
        FontMetrics font_metrics = page.getFontMetrics();

        String label = Parent_.getYAxisLabel();
        if (LabelOffsets_[LEFT] != OFF && label != null && label.length() > 0) {
            int width = font_metrics.stringWidth(label);
            page.drawString(label, -(FrameHeight_ + width) / 2, LabelOffsets_[LEFT]);
        }

        // Draw the tick labels
        page.setFont(TickFont_);
        font_metrics = page.getFontMetrics();

        // Draw the primary label
        int half_width;
        SortedMap<Object, String> labels = YAxis_.getALabels();


        if (TickOffsets_[LEFT] != OFF) {
            Iterator<Object> itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                label = labels.get(value);
                half_width = font_metrics.stringWidth(label) / 2;
                // screenY(value) - FrameTop_ turns the tick's canvas y into the image's y, since
                // the image is copied at FrameTop_. Adding half the text width centres the
                // upward-running text on the tick. Example: tick at y 200, FrameTop_ 30 and width
                // 24 start the text 182 pixels down.
                page.drawString(label, -(screenY(value) - FrameTop_ + half_width), TickOffsets_[LEFT]);
            }
        }
        
        if (SecondTickOffsets_[LEFT] != OFF) {
            labels = YAxis_.getBLabels();
            Iterator<Object> itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                label = labels.get(value);
                half_width = font_metrics.stringWidth(label) / 2;
                page.drawString(label, -(screenY(value) - FrameTop_ + half_width), SecondTickOffsets_[LEFT]);
            }
        }

        // Reset the transformation
        ((Graphics2D) page).rotate(Math.PI / 2.0);

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Mirror of drawLeftLabels for the right margin image. Every offset was computed in canvas
     * coordinates, so - FrameRight_ + 1 shifts it into the image. With the layout getOffsets
     * chooses, all right slots are OFF and nothing is drawn.
     */
    private void drawRightLabels(Graphics page) {
        // Preserve the current font.
        saved_font = page.getFont();
        page.setColor(Foreground_);

        // Rotate the text
        ((Graphics2D) page).rotate(-Math.PI / 2.0);

        // Draw the label
        page.setFont(LabelFont_);
        FontMetrics font_metrics = page.getFontMetrics();

        String label = Parent_.getYAxisLabel();
        if (LabelOffsets_[RIGHT] != OFF && label != null && label.length() > 0) {
            int width = font_metrics.stringWidth(label);
            page.drawString(label, -(FrameHeight_ + width) / 2, LabelOffsets_[RIGHT] - FrameRight_ + 1);
        }

        // Preserve the current font.
        saved_font = page.getFont();

        // Draw the tick labels.
        page.setFont(TickFont_);
        font_metrics = page.getFontMetrics();

        // Draw the primary labels
        SortedMap<Object, String> labels = YAxis_.getALabels();
        int half_width;

        if (TickOffsets_[RIGHT] != OFF) {
            Iterator<Object> itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                label = labels.get(value);
                half_width = font_metrics.stringWidth(label) / 2;
                page.drawString(label, -(screenY(value) - FrameTop_ + half_width), TickOffsets_[RIGHT] - FrameRight_ + 1);
            }
        }
        
        if (SecondTickOffsets_[RIGHT] != OFF) {
            labels = YAxis_.getBLabels();
            Iterator<Object> itr = labels.keySet().iterator();
            while (itr.hasNext()) {
                Object value = itr.next();
                label = labels.get(value);
                half_width = font_metrics.stringWidth(label) / 2;
                page.drawString(label, -(screenY(value) - FrameTop_ + half_width), SecondTickOffsets_[RIGHT] - FrameRight_ + 1);
            }
        }

        // Reset the transformation
        ((Graphics2D) page).rotate(Math.PI / 2.0);

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Y ticks point inward from the left and right frame edges at each A label's pixel row, minor
     * for empty texts and major otherwise. Their texts are drawn by the margin label methods.
     */
    private void drawYTickMarks(Graphics page) {
        SortedMap<Object, String> labels = YAxis_.getALabels();
        String string;
        int y;
        Iterator<Object> itr = labels.keySet().iterator();
        while (itr.hasNext()) {
            Object value = itr.next();
            string = labels.get(value);
            y = screenY(value);
            page.drawLine(FrameLeft_, y, FrameLeft_ + (string.length() == 0 ? MinorTickLength_ : MajorTickLength_), y);
            page.drawLine(FrameRight_ - (string.length() == 0 ? MinorTickLength_ : MajorTickLength_), y, FrameRight_, y);
        }
    }

    /**
     * Computes the text offsets along the bottom edge and the bottom of the
     * frame.
     */
    private void getBottomOffsets(Graphics page, boolean show_plot_title, boolean show_axis_label, boolean show_tick_labels) {
        // Stacks text rows upward from the bottom pixel row in the order title, axis label, tick
        // labels, and stores each baseline. SPACE_TO_EDGE pads only the first row placed and
        // SPACE_TO_TEXT every later gap. A time axis adds a second tick row nearer the edge.
        // Example: height 550, no title, label descent 3 and ascent 14, tick descent 2, height 12
        // and ascent 10 give label 541, second row 523, ticks 511 and FrameBottom_ 499.
        Integer position = getSize().height - 1;
        FontMetrics font_metrics;

        // Preserve the current font.
        saved_font = page.getFont();

        // Define local variables.
        int space = SPACE_TO_EDGE;

        // Calculate the offsets.
        if (show_plot_title) {
            page.setFont(TitleFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxDescent());
            TitleOffsets_[BOTTOM] = position;
            position -= font_metrics.getMaxAscent();
            space = SPACE_TO_TEXT;
        } else {
            TitleOffsets_[BOTTOM] = OFF;
        }

        if (show_axis_label) {
            page.setFont(LabelFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxDescent());
            LabelOffsets_[BOTTOM] = position;
            position -= font_metrics.getMaxAscent();
            space = SPACE_TO_TEXT;
        } else {
            LabelOffsets_[BOTTOM] = OFF;
        }

        if (show_tick_labels) {
            page.setFont(TickFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxDescent());
            if (XAxisType_.compareTo("time") == 0) {
                SecondTickOffsets_[BOTTOM] = position;
                position -= font_metrics.getHeight();
            } else {
                SecondTickOffsets_[BOTTOM] = OFF;
            }
            TickOffsets_[BOTTOM] = position;
            position -= font_metrics.getMaxAscent();
            space = SPACE_TO_TEXT;
        } else {
            SecondTickOffsets_[BOTTOM] = OFF;
            TickOffsets_[BOTTOM] = OFF;
        }

        position -= space;
        FrameBottom_ = position;

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Computes the text offsets along the left edge and the left of the
     * frame.
     */
    private void getLeftOffsets(Graphics page, boolean show_plot_title, boolean show_axis_label, boolean show_tick_labels) {
        // Same stacking as getBottomOffsets, moving right from x 0 for the rotated left-margin
        // text, whose ascent extends left of its baseline. Ascent is therefore added before each
        // baseline is stored and descent after. The final position becomes FrameLeft_, which is
        // also the width of the left label image.
        Integer position = 0;
        FontMetrics font_metrics;

        // Preserve the current font.
        saved_font = page.getFont();

        // Define local variables.
        int space = SPACE_TO_EDGE;

        // Calculate the offsets.
        if (show_plot_title) {
            page.setFont(TitleFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            TitleOffsets_[LEFT] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            TitleOffsets_[LEFT] = OFF;
        }

        if (show_axis_label) {
            page.setFont(LabelFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            LabelOffsets_[LEFT] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            LabelOffsets_[LEFT] = OFF;
        }

        if (show_tick_labels) {
            page.setFont(TickFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            if (YAxisType_.compareTo("time") == 0) {
                SecondTickOffsets_[LEFT] = position;
                position += font_metrics.getHeight();
            } else {
                SecondTickOffsets_[LEFT] = OFF;
            }
            TickOffsets_[LEFT] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            SecondTickOffsets_[LEFT] = OFF;
            TickOffsets_[LEFT] = OFF;
        }

        position += space;
        FrameLeft_ = position;

        // Reset the font
        page.setFont(saved_font);
    }

    /**
     * Computes the offsets depending on whether the plot title, the x and y
     * axis labels and the tick mark labels are drawn, along with the drawing
     * area, the axis scaling and the minor/major tick lengths.
     */
    private void getOffsets(Graphics page) {
        // Set canvas height and width
        saved_font = page.getFont();
        // Everything below is recomputed on each rebuild, so a resize or the print size takes
        // effect. The point-font height sets the inner margin LetterHalfHeight_, rounded up: a
        // height of 11 gives 6.
        CanvasHeight_ = getSize().height;
        CanvasWidth_ = getSize().width;

        // Obtain line spacing from font metrics
        page.setFont(PointFont_);
        FontMetrics_ = page.getFontMetrics();
        LetterHeight_ = FontMetrics_.getHeight();
        LetterHalfHeight_ = (LetterHeight_ + 1) / 2;

        // Determine labels
        boolean title_flag = Parent_.getTitle() != null && Parent_.getTitle().trim().length() > 0;
        boolean x_label_flag = Parent_.getXAxisLabel() != null && Parent_.getXAxisLabel().trim().length() > 0;
        boolean y_label_flag = Parent_.getYAxisLabel() != null && Parent_.getYAxisLabel().trim().length() > 0;

        // Determine offset values for the edges.
        getTopOffsets(page, title_flag, false, false);
        getBottomOffsets(page, false, x_label_flag, true);
        getLeftOffsets(page, false, y_label_flag, true);
        getRightOffsets(page, false, false, false);

        // Determine image parameters.
        FrameHeight_ = FrameBottom_ - FrameTop_ + 1;
        FrameWidth_ = FrameRight_ - FrameLeft_ + 1;

        // The data area is the frame shrunk by LetterHalfHeight_ on every side. URatio_ is pixels
        // per x unit, or per millisecond on a time axis, and UOffset_ = URatio_ * XMin_, so
        // screenX puts XMin_ at U0_ and XMax_ UWidth_ pixels to its right. Example: UWidth_ 500
        // and a range of 0 to 10 give 50 pixels per unit. Equal limits make the ratio infinite.
        U0_ = FrameLeft_ + LetterHalfHeight_;
        U1_ = FrameRight_ - LetterHalfHeight_;
        V0_ = FrameTop_ + LetterHalfHeight_;
        V1_ = FrameBottom_ - LetterHalfHeight_;
        UWidth_ = U1_ - U0_ + 1;
        if (XAxisType_.compareToIgnoreCase("decimal") == 0) {
            URatio_ = UWidth_ / ((Double) XMax_ - (Double) XMin_);
            UOffset_ = URatio_ * ((Double) XMin_);
        } else {
            URatio_ = (double) UWidth_ / (((Date) XMax_).getTime() - ((Date) XMin_).getTime());
            UOffset_ = URatio_ * (((Date) XMin_).getTime());
        }

        VWidth_ = V1_ - V0_ + 1;
        // The y scale is anchored at YMax_ instead, because screen y grows downward. VOffset_ =
        // VRatio_ * YMax_ puts YMax_ at V0_ and smaller values lower.
        if (YAxisType_.compareToIgnoreCase("decimal") == 0) {
            VRatio_ = VWidth_ / ((Double) YMax_ - (Double) YMin_);
            VOffset_ = VRatio_ * ((Double) YMax_);
        } else {
            VRatio_ = (double) VWidth_ / (((Date) YMax_).getTime() - ((Date) YMin_).getTime());
            VOffset_ = VRatio_ * (((Date) YMax_).getTime());
        }

        // Determine tick lengths.
        if (FrameWidth_ < FrameHeight_) {
            TickLength_ = FrameWidth_ / 20;
        } else {
            TickLength_ = FrameHeight_ / 20;
        }
        TickLength_ = TickLength_ < MIN_TICK_LENGTH ? TickLength_ : MIN_TICK_LENGTH;
        if (FrameWidth_ < FrameHeight_) {
            MinorTickLength_ = FrameWidth_ / 40;
        } else {
            MinorTickLength_ = FrameHeight_ / 40;
        }
        MinorTickLength_ = MinorTickLength_ < MIN_TICK_LENGTH ? MinorTickLength_ : MIN_TICK_LENGTH;
        MajorTickLength_ = 2 * MinorTickLength_;

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Mirrors the arithmetic of getLeftOffsets, moving left from the last column. getOffsets
     * passes false for every row here, so only FrameRight_ changes.
     */
    private void getRightOffsets(Graphics page, boolean show_plot_title, boolean show_axis_label, boolean show_tick_labels) {
        Integer position = getSize().width - 1;
        FontMetrics font_metrics;

        // Preserve the current font.
        saved_font = page.getFont();

        // Define local variables.
        int space = SPACE_TO_EDGE;

        // Calculate the offsets.
        if (show_plot_title) {
            page.setFont(TitleFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxAscent());
            TitleOffsets_[RIGHT] = position;
            position -= font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            TitleOffsets_[RIGHT] = OFF;
        }

        if (show_axis_label) {
            page.setFont(LabelFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxAscent());
            LabelOffsets_[RIGHT] = position;
            position -= font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            LabelOffsets_[RIGHT] = OFF;
        }

        if (show_tick_labels) {
            page.setFont(TickFont_);
            font_metrics = page.getFontMetrics();
            position -= (space + font_metrics.getMaxAscent());
            if (YAxisType_.compareTo("time") == 0) {
                SecondTickOffsets_[RIGHT] = position;
                position -= font_metrics.getHeight();
            } else {
                SecondTickOffsets_[RIGHT] = OFF;
            }
            TickOffsets_[RIGHT] = position;
            position -= font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            SecondTickOffsets_[RIGHT] = OFF;
            TickOffsets_[RIGHT] = OFF;
        }

        position -= space;
        FrameRight_ = position;

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * Returns the plotting symbol held by the key's PlotGnsInfo, or null for a key not in the
     * current map.
     */
    public String getSymbol(String input) {
        if (GnsList_.containsKey(input)) {
            return GnsList_.get(input).getSymbol();
        }
        return null;
    }

    /**
     * Computes the text offsets along the top edge and the top of the frame.
     */
    private void getTopOffsets(Graphics page, boolean show_plot_title, boolean show_axis_label, boolean show_tick_labels) {
        // Same stacking, moving down from y 0 for horizontal text. getOffsets enables only the
        // title here, so FrameTop_ is SPACE_TO_EDGE with no title, or the title's baseline plus
        // descent plus SPACE_TO_TEXT with one.
        Integer position = 0;
        FontMetrics font_metrics;

        // Preserve the current font.
        saved_font = page.getFont();

        // Define local variables.
        int space = SPACE_TO_EDGE;

        // Calculate the offsets.
        if (show_plot_title) {
            page.setFont(TitleFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            TitleOffsets_[TOP] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            TitleOffsets_[TOP] = OFF;
        }

        if (show_axis_label) {
            page.setFont(LabelFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            LabelOffsets_[TOP] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            LabelOffsets_[TOP] = OFF;
        }

        if (show_tick_labels) {
            page.setFont(TickFont_);
            font_metrics = page.getFontMetrics();
            position += (space + font_metrics.getMaxAscent());
            if (XAxisType_.compareTo("time") == 0) {
                SecondTickOffsets_[TOP] = position;
                position += font_metrics.getHeight();
            } else {
                SecondTickOffsets_[TOP] = OFF;
            }
            TickOffsets_[TOP] = position;
            position += font_metrics.getMaxDescent();
            space = SPACE_TO_TEXT;
        } else {
            SecondTickOffsets_[TOP] = OFF;
            TickOffsets_[TOP] = OFF;
        }

        position += space;
        FrameTop_ = position;

        // Reset the font.
        page.setFont(saved_font);
    }

    /**
     * @return the XMax_
     */
    public Object getXMax() {
        return XMax_;
    }

    /**
     * @return the XMin_
     */
    public Object getXMin() {
        return XMin_;
    }

    /**
     * @return the YMax_
     */
    public Object getYMax() {
        return YMax_;
    }

    /**
     * @return the YMin_
     */
    public Object getYMin() {
        return YMin_;
    }

    /**
     * Unknown keys are ignored. Neither this nor showPoints sets DrawPlot_ or repaints, so the
     * change appears at the next rebuild.
     */
    public void hidePoints(String gns) {
        if (GnsList_.containsKey(gns)) {
            GnsList_.get(gns).hide();
        }
    }

    /**
     * Initializes the canvas variables.
     */
    public void init(PlotTableModel model, Object xmin, Object xmax, Object ymin, Object ymax) {
        // The axis types come from the class of the model's column 1 and column 2 objects: a Date
        // makes the axis time, and anything else makes it decimal. Every later cast to Date or
        // Double relies on this, so the range objects passed in must match those types.
        TableModel_ = model;
        if (TableModel_.getColumnObject(1) instanceof Date) {
            XAxisType_ = "time";
        } else {
            XAxisType_ = "decimal";
        }
        if (TableModel_.getColumnObject(2) instanceof Date) {
            YAxisType_ = "time";
        } else {
            YAxisType_ = "decimal";
        }
        setRange(xmin, xmax, ymin, ymax);
        createGnsList();
    }

    /**
     * force decides whether the off-screen image is rebuilt. With false, paint copies the existing
     * image and redraws only the overlays. The line shows only while MaxXOn_ is set.
     */
    public void maxXLimitAt(Object x, boolean force) {
        DrawPlot_ = force;
        LastMaxX_ = x;
        repaint();
    }

    public void maxYLimitAt(Object y, boolean force) {
        DrawPlot_ = force;
        LastMaxY_ = y;
        repaint();
    }

    public void minXLimitAt(Object x, boolean force) {
        DrawPlot_ = force;
        LastMinX_ = x;
        repaint();
    }

    public void minYLimitAt(Object y, boolean force) {
        DrawPlot_ = force;
        LastMinY_ = y;
        repaint();
    }

    /**
     * Returns true if the canvas may be painted.
     */
    private boolean okToPaint() {
        // Painting is skipped before a model is set, while a paint is already under way, and while
        // the parent reports that it is reading.
        return (TableModel_ != null && !Painting_ && !Parent_.isReading());
    }

    // True if the value lies within the x range.
    private boolean okX(Object value) {
        // Inclusive range test. The cast follows the axis type, so a value of the other type
        // throws ClassCastException.
        return XAxisType_.equalsIgnoreCase("decimal")
                ? ((Double) value).compareTo((Double) XMin_) >= 0 && ((Double) value).compareTo((Double) XMax_) <= 0 
                : ((Date) value).compareTo((Date) XMin_) >= 0 && ((Date) value).compareTo((Date) XMax_) <= 0;
    }

    // True if the value lies within the y range and is not an edited value.
    private boolean okY(Object value) {
        // On a decimal axis a value within EPS of EDIT is also rejected, so -9999.0004 is never
        // placed while -9998.99 is. Time values have no marker.
        return YAxisType_.equalsIgnoreCase("decimal")
                ? ((Double) value).compareTo((Double) YMin_) >= 0 && ((Double) value).compareTo((Double) YMax_) <= 0
                && StrictMath.abs((Double) value - EDIT) > EPS
                : ((Date) value).compareTo((Date) YMin_) >= 0 && ((Date) value).compareTo((Date) YMax_) <= 0;
    }

    /**
     * The item text is matched case-insensitively; any other text does nothing.
     */
    private void PopupItemActionPerformed(ActionEvent evt) {
        String s = ((JMenuItem) evt.getSource()).getText();
        if (s.equalsIgnoreCase("Autoscale")) {
            Parent_.autoscale();
        } else if (s.equalsIgnoreCase("Zoom Out")) {
            Parent_.zoomOut();
        }
    }

    // Print document.
    public void PrintCanvas() throws PrinterException {
        // Set the attribute set.
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // Requests landscape and a job name, then prints through the first print service found
        // after the user confirms the dialog. With no print service nothing happens and no
        // exception is thrown. A PrinterException from print reaches the caller.
        aset.add(OrientationRequested.LANDSCAPE);
        aset.add(new JobName("Vupos", null));

        // Class to create a printer job based on the attributes.
        PrinterJob pj = PrinterJob.getPrinterJob();

        // Set the plotcanvas to be the printable class.
        pj.setPrintable(this);

        // Obtain the list printers on the system.
        PrintService[] pservices = PrinterJob.lookupPrintServices();

        // Print if there are printers.
        final int NUMBER_OF_PRINTERS = pservices.length;
        if (NUMBER_OF_PRINTERS > 0) {
            try {
                pj.setPrintService(pservices[0]);
                if (pj.printDialog(aset)) {
                    pj.print(aset);
                }
            } catch (PrinterException pe) {
                throw pe;
            }
        }
    }

    @Override
    public void paint(Graphics page) {
        // While printing, the plot is drawn directly onto the printer graphics. On screen, the
        // cached image is rebuilt only if DrawPlot_ is set and is then copied. Overlays are drawn
        // on top in both cases, on every paint.
        if (okToPaint()) {
            Painting_ = true;


            // Get the graphics.
            if (Printing_) {
                drawPlot(page);
            } else {
                drawPlot();
                page.drawImage(Buffer_, 0, 0, this);
            }
            drawReticule(page);
            drawMinX(page);
            drawMaxX(page);
            drawMinY(page);
            drawMaxY(page);

            // Finish up
            Painting_ = false;
        }
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        // Only page 0 exists. The component is resized to a fixed 650 by 503 so that layout and
        // scale are computed for the page, and is restored afterwards. Printing_ and DrawPlot_ are
        // set before paint so the plot is redrawn in full onto the translated printer graphics.
        if (pageIndex == 0) {
            Parent_.setStatusBar("Printing ...");
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());

            // Remember the "usual" height and width of the canvas.
            int old_width = getSize().width;
            int old_height = getSize().height;

            // Use a fixed canvas size for the printed page.
            int w = 650;
            int h = 503;
            setSize(w, h);
            g2d.setClip(0, 0, w, h);

            // Set the printing flag.
            Printing_ = true;

            // Set the other flag.
            DrawPlot_ = true;

            // Paint the graphics.
            paint(g2d);

            // Reset flags.
            Printing_ = false;

            // Clean up.
            g2d.dispose();
            g2d = null;

            // Set the size of the canvas back to "usual".
            setSize(old_width, old_height);

            Parent_.clearStatusBar();
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    public void reticuleAt(Object x, Object y, boolean force) {
        // Stores the crosshair position; it is drawn only while ReticuleOn_ is set. Without force,
        // only the overlays are redrawn over the cached image.
        DrawPlot_ = force;
        LastRetX_ = x;
        LastRetY_ = y;
        repaint();
    }

    /**
     * Places the crosshair at the model's x and y for row index, without rebuilding the image.
     */
    public void reticuleAt(int index) {
        reticuleAt(TableModel_.getX(index), TableModel_.getY(index), false);
    }

    public void reticuleAt(int index, boolean force) {
        reticuleAt(TableModel_.getX(index), TableModel_.getY(index), force);
    }

    /**
     * Does nothing if already off; otherwise requests a full rebuild and repaint without the
     * crosshair.
     */
    public void reticuleOff() {
        if (ReticuleOn_) {
            DrawPlot_ = true;
            ReticuleOn_ = false;
            repaint();
        }
    }

    /**
     * Only the off-to-on change stores the position; while the crosshair is on, reticuleAt moves
     * it.
     */
    public void reticuleOn(Object x, Object y) {
        if (!ReticuleOn_) {
            DrawPlot_ = true;
            ReticuleOn_ = true;
            LastRetX_ = x;
            LastRetY_ = y;
            repaint();
        }
    }

    /**
     * Ignored before a model is set; index is the model row whose x and y are used.
     */
    public void reticuleOn(int index) {
        if (TableModel_ != null) {
            reticuleOn(TableModel_.getX(index), TableModel_.getY(index));
        }
    }

    // Define the rubberbandEnded method of the RubberbandListener interface.
    @Override
    public void rubberbandEnded(Rubberband rb) {
        // Converts the dragged rectangle into a world range and asks the parent to resize.
        // Example: anchor (300, 100) and end (120, 400) give minx 120, maxx 300, maxy 100 and miny
        // 400. A drag narrower or shorter than TOLERANCE (10) pixels is ignored.
        Point anchor = rb.getAnchor();
        Point end = rb.getEnd();

        // Order the corners so that minx is left of maxx. In screen
        // coordinates maxy is the upper (smaller) y and miny the lower one.
        int maxx;
        int minx;
        int maxy;
        int miny;
        if (anchor.x > end.x) {
            maxx = anchor.x;
            minx = end.x;
        } else {
            maxx = end.x;
            minx = anchor.x;
        }

        if (anchor.y < end.y) {
            maxy = anchor.y;
            miny = end.y;
        } else {
            maxy = end.y;
            miny = anchor.y;
        }

        // Return if the square formed is virtually zero.
        if (Math.abs(maxx - minx) < TOLERANCE || Math.abs(maxy - miny) < TOLERANCE) {
            return;
        }

        // Check to make sure the coordinates are in the frame of the plot.
        minx = StrictMath.max(minx, U0_) - U0_;
        maxx = StrictMath.min(maxx, U1_) - U0_;
        miny = StrictMath.min(miny, V1_) - V0_;
        maxy = StrictMath.max(maxy, V0_) - V0_;

        // Convert the corners to world coordinates and resize.
        Parent_.resize(worldX(minx), worldX(maxx), worldY(miny), worldY(maxy));
    }

    /**
     * The colour the canvas paints its background with.
     */
    @Override
    public Color getBackground() {
        return Background_;
    }

    /**
     * The colour the canvas draws its frame, labels and points with.
     */
    @Override
    public Color getForeground() {
        return Foreground_;
    }

    @Override
    public void setBackground(Color color) {
        // Unlike setForeground, this rebuilds the off-screen image at once instead of requesting a
        // repaint; the new colour reaches the screen at the next paint. A null colour is ignored.
        if (color != null) {
            Background_ = color;
            DrawPlot_ = true;
            drawPlot();
        }
    }

    public void setDateFormat(String input) {
        // Acts only when the input differs, ignoring case, from the current format name of either
        // axis. Both axes are then set together and a rebuild is requested.
        if (!input.equalsIgnoreCase(XAxis_.getDateFormat().toString())
                || !input.equalsIgnoreCase(YAxis_.getDateFormat().toString())) {
            if (input.equalsIgnoreCase(AxisLabels.DateFormat.LONG.toString())) {
                // Set the date formats.
                XAxis_.setDateFormat(AxisLabels.DateFormat.LONG);
                YAxis_.setDateFormat(AxisLabels.DateFormat.LONG);
            } else {
                // Set the date formats.
                XAxis_.setDateFormat(AxisLabels.DateFormat.SHORT);
                YAxis_.setDateFormat(AxisLabels.DateFormat.SHORT);
            }
            DrawPlot_ = true;
            repaint();
        }
    }

    @Override
    public void setForeground(Color color) {
        if (color != null) {
            Foreground_ = color;
            DrawPlot_ = true;
            repaint();
        }
    }

    /**
     * Applies one colour to every key in the parent's list and rebuilds. Every listed key must
     * already be in GnsList_.
     */
    public void setDrawingColor(Color n) {
        Iterator<String> gns_itr = Parent_.getGnsListIterator();
        while (gns_itr.hasNext()) {
            GnsList_.get(gns_itr.next()).setColor(n);
        }

        // Repaint the picture.
        DrawPlot_ = true;
        repaint();
    }

    /**
     * type is one of XMIN, XMAX, YMIN or YMAX; any other value is ignored.
     */
    public void setLimitsAt(int type, Object value, boolean force) {
        switch (type) {
            case XMIN:
                minXLimitAt(value, force);
                break;
            case XMAX:
                maxXLimitAt(value, force);
                break;
            case YMIN:
                minYLimitAt(value, force);
                break;
            case YMAX:
                maxYLimitAt(value, force);
                break;
            default:
                break;
        }

    }

    /**
     * Stores the range objects as given. Nothing is rescaled until the next rebuild runs
     * getOffsets.
     */
    public void setRange(Object xmin, Object xmax, Object ymin, Object ymax) {
        XMin_ = xmin;
        XMax_ = xmax;
        YMin_ = ymin;
        YMax_ = ymax;
    }

    /**
     * Unknown keys are ignored, as in hidePoints.
     */
    public void showPoints(String gns) {
        if (GnsList_.containsKey(gns)) {
            GnsList_.get(gns).show();
        }
    }

    /**
     * Converts the x-axis world coordinate to a screen coordinate.
     */
    private int screenX(Object x) {
        // Pixel column of a world x: U0_ plus URatio_ * (x - XMin_). Adding 0.5 before the int
        // cast rounds to the nearest pixel for the non-negative values that in-range inputs give.
        // Example: U0_ 66, 50 pixels per unit, XMin_ 0 and x 4.3 give 66 + 215 = 281.
        if (XAxisType_.equalsIgnoreCase("decimal")) {
            return U0_ + ((int) ((URatio_ * (Double) x) - UOffset_ + 0.5));
        }
        return U0_ + ((int) ((URatio_ * (((Date) x).getTime())) - UOffset_ + 0.5));
    }

    /**
     * Converts the y-axis world coordinate to a screen coordinate.
     */
    private int screenY(Object y) {
        // Pixel row of a world y, measured down from V0_ as VRatio_ * (YMax_ - y) and rounded the
        // same way. Example: V0_ 20, 40 pixels per unit, YMax_ 5 and y 2 give 20 + 120 = 140.
        if (YAxisType_.equalsIgnoreCase("decimal")) {
            return V0_ + (int) (VOffset_ - (VRatio_ * (Double) y) + 0.5);
        }
        return V0_ + ((int) (VOffset_ - (VRatio_ * (((Date) y).getTime())) + 0.5));
    }

    public void setEpochToDrawBar(int index) {
        EpochToDrawBar_ = index;
        repaint();
    }

    /**
     * The double is autoboxed to Double, so these four setters fit only a decimal axis.
     */
    public void setXMax(double x) {
        XMax_ = x;
    }

    public void setXMin(double x) {
        XMin_ = x;
    }

    public void setYMax(double y) {
        YMax_ = y;
    }

    public void setYMin(double y) {
        YMin_ = y;
    }

    // Convert the x screen coordinate to the x/epoch world coordinate
    private Object worldX(int x) {
        // Inverse of screenX for an x already measured from U0_: XMin_ + x / URatio_. On a time
        // axis the millisecond offset is truncated to a long. Example: offset 215 at 50 pixels per
        // unit gives 4.3.
        if (XAxisType_.equalsIgnoreCase("decimal")) {
            return new Double(((Double) XMin_) + x / URatio_);
        }
        return new Date(((Date) XMin_).getTime() + (long) (x / URatio_));
    }

    // Convert the y screen coordinate to the y world coordinate
    private Object worldY(int y) {
        // Inverse of screenY for an offset from V0_, where larger offsets give smaller values.
        // Example: offset 120 at 40 pixels per unit with YMax_ 5 gives 2.
        if (YAxisType_.equalsIgnoreCase("decimal")) {
            return new Double(((Double) YMax_) - (y / VRatio_));
        }
        return new Date(((Date) YMax_).getTime() - (long) (y / VRatio_));
    }

    /**
     * Moves both x limit lines at once without switching them on; force chooses a rebuild as in
     * maxXLimitAt.
     */
    public void xLimitsAt(Object min_x, Object max_x, boolean force) {
        DrawPlot_ = force;
        LastMaxX_ = max_x;
        LastMinX_ = min_x;
        repaint();
    }

    public void xLimitsOff() {
        if (MaxXOn_ || MinXOn_) {
            DrawPlot_ = true;
            MaxXOn_ = false;
            MinXOn_ = false;
            repaint();
        }
    }

    public void xLimitsOn(Object min_x, Object max_x) {
        // Runs when either line is off; it turns both on, stores both positions and rebuilds.
        // yLimitsOn works the same for y.
        if (!MaxXOn_ || !MinXOn_) {
            DrawPlot_ = true;
            MaxXOn_ = true;
            MinXOn_ = true;
            LastMaxX_ = max_x;
            LastMinX_ = min_x;
            repaint();
        }
    }

    public void yLimitsAt(Object min_y, Object max_y, boolean force) {
        DrawPlot_ = force;
        LastMaxY_ = max_y;
        LastMinY_ = min_y;
        repaint();
    }

    public void yLimitsOff() {
        if (MaxYOn_ || MinYOn_) {
            DrawPlot_ = true;
            MaxYOn_ = false;
            MinYOn_ = false;
            repaint();
        }
    }

    public void yLimitsOn(Object min_y, Object max_y) {
        if (!MaxYOn_ || !MinYOn_) {
            DrawPlot_ = true;
            MaxYOn_ = true;
            MinYOn_ = true;
            LastMaxY_ = max_y;
            LastMinY_ = min_y;
            repaint();
        }
    }
    // Define data editting constants.
    private final double EDIT = -9999;
    /**
     * Half-width of the band around EDIT in which a decimal value counts as edited: -9999.0005 is
     * inside it and -9998.998 is not.
     */
    private final double EPS = 0.001;
    // Define additional object and toggle variables.
    private AffineTransform LeftTransform_ = new AffineTransform();
    private AffineTransform NoTransform_ = new AffineTransform();
    private AffineTransform RightTransform_ = new AffineTransform();
    private Color Background_ = Color.WHITE;
    private Color Foreground_ = Color.BLACK;
    private Color XorBackground_ = Color.WHITE;
    /**
     * Point-font metrics taken in getOffsets and passed to each PlotGnsInfo reset; null until the
     * first rebuild.
     */
    private FontMetrics FontMetrics_;
    /**
     * The offset methods measure with the same fonts the drawers use, so changing a font here also
     * changes the margins.
     */
    private Font LabelFont_ = new Font("SansSerif", Font.BOLD, 14);
    private Font PointFont_ = new Font("SansSerif", Font.BOLD, 8);
    private Font TickFont_ = new Font("SansSerif", Font.BOLD, 10);
    private Font TitleFont_ = new Font("SansSerif", Font.BOLD, 16);
    private FontMetrics SavedMetrics_;
    /**
     * Shared by every method that temporarily changes the font, and overwritten by each of them on
     * entry.
     */
    private Font saved_font;
    // The last known reticule, minimum x/y, and maximum x/y positions.
    private Object LastMaxX_ = null;
    private Object LastMinX_ = null;
    private Object LastMaxY_ = null;
    private Object LastMinY_ = null;
    private Object LastRetX_ = null;
    private Object LastRetY_ = null;
    /**
     * The visible range, holding Double or Date to match the axis types. While XMax_ is null,
     * drawPlot draws nothing.
     */
    private Object XMax_;
    private Object XMin_;
    private Object YMax_;
    private Object YMin_;
    private String LastRetGns_;
    // Define Define XAxisType_ variables
    private String XAxisType_ = "time";
    /**
     * Always "time" or "decimal"; the defaults apply until init reads the model's column types.
     */
    private String YAxisType_ = "decimal";
    /**
     * Set when the off-screen image must be rebuilt on the next paint and cleared after each
     * rebuild. It starts true so the first paint builds the image.
     */
    private boolean DrawPlot_ = true;
    /**
     * Whether each limit line is drawn. Positions live in the Last fields, so lines can be moved
     * while hidden.
     */
    private boolean MaxXOn_ = false;
    private boolean MinXOn_ = false;
    private boolean MaxYOn_ = false;
    private boolean MinYOn_ = false;
    /**
     * Only while this is true does mouseMoved write coordinates to the status bar.
     */
    private boolean MouseOn_ = false;
    /**
     * Guards paint against re-entry while a paint is running.
     */
    private boolean Painting_ = false;
    /**
     * Set by print around its paint call so the plot is drawn straight onto the printer graphics.
     */
    private boolean Printing_ = false;
    private boolean ReticuleOn_ = false;
    /**
     * Scale factors set by getOffsets: pixels per world unit and the pixel position of the range
     * origin. They are used in both directions of the world/pixel conversion.
     */
    private double UOffset_ = 0;
    private double URatio_ = 1;
    private double VOffset_ = 0;
    private double VRatio_ = 1;
    private int CanvasHeight_ = 1;
    private int CanvasWidth_ = 1;
    private int EpochToDrawBar_ = -1;
    /**
     * Frame edges in canvas pixels, set by the offset methods. FrameWidth_ and FrameHeight_ count
     * the pixels from edge to edge inclusive.
     */
    private int FrameBottom_ = 1;
    private int FrameHeight_ = 1;
    private int FrameLeft_ = 0;
    private int FrameRight_ = 1;
    private int FrameTop_ = 0;
    private int FrameWidth_ = 1;
    /**
     * Baseline offsets per edge, indexed by TOP, RIGHT, BOTTOM and LEFT. OFF marks a slot where
     * nothing is drawn. Values are y positions for top and bottom and x positions for left and
     * right.
     */
    private int[] LabelOffsets_ = {OFF, OFF, OFF, OFF};
    private int LetterHeight_ = 1;
    private int LetterHalfHeight_ = 1;
    private int MajorTickLength_ = 4;
    private int MinorTickLength_ = 4;
    private int TickLength_ = 4;
    private int[] SecondTickOffsets_ = {OFF, OFF, OFF, OFF};
    private int[] TickOffsets_ = {OFF, OFF, OFF, OFF};
    private int[] TitleOffsets_ = {OFF, OFF, OFF, OFF};
    /**
     * Data-area bounds inside the frame, inset by LetterHalfHeight_. U0_ and V0_ are the origins
     * for the offsets given to worldX and worldY.
     */
    private int U0_ = 0;
    private int U1_ = 1;
    private int UWidth_ = 1;
    private int V0_ = 0;
    private int V1_ = 1;
    private int VWidth_ = 1;
    /**
     * Colour, x and y of the selected key's points, filled during a rebuild and emptied after
     * drawing. Entry k of each list belongs to the same point.
     */
    private ArrayList<Color> CCho_ = new ArrayList<Color>();
    private ArrayList<Integer> XCho_ = new ArrayList<Integer>();
    private ArrayList<Integer> YCho_ = new ArrayList<Integer>();
    // Dynamic hashmap to hold the GnsList_. This is necessary so that points are not redrawn
    // every time a "dynamic" operation is done to the plot.
    private HashMap<String, PlotGnsInfo> GnsList_ = new HashMap<String, PlotGnsInfo>();
    // Off-screen buffer for double buffering.
    private Image Buffer_;
    // Make buffers for the left and right labels.
    private Image LeftBuffer_;
    private Image RightBuffer_;
    // Define the context menu variable.
    private JPopupMenu ZoomMenu_ = new JPopupMenu();
    // Define the PlotControls variable.
    private PlotControls Parent_;
    // Define the two axis variables.
    private AxisLabels XAxis_ = new AxisLabels(new GpsTimeZone());
    /**
     * Each axis keeps the tick labels computed on the last rebuild and its own date format, using
     * a GpsTimeZone.
     */
    private AxisLabels YAxis_ = new AxisLabels(new GpsTimeZone());
    // Define the plot table variables.
    private PlotTableModel TableModel_;
    // Define array constants.
    public static final int XMIN = 0;
    public static final int XMAX = 1;
    public static final int YMIN = 2;
    public static final int YMAX = 3;
    // Define offset indices for arrays and text offsets
    private static final int OFF = -1;
    /**
     * Indices into the four offset arrays.
     */
    private static final int TOP = 0;
    private static final int RIGHT = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT = 3;
    /**
     * Smallest rubber-band width and height, in pixels, that triggers a zoom.
     */
    private static final int TOLERANCE = 10;
    /**
     * Caps TickLength_ and the minor tick length in getOffsets, so major ticks reach at most 8
     * pixels.
     */
    private static final int MIN_TICK_LENGTH = 4;
    /**
     * Gap between the canvas edge and the first text row on that side, or the frame when that side
     * has no text. SPACE_TO_TEXT is the gap between later rows and before the frame.
     */
    private static final int SPACE_TO_EDGE = 5;
    private static final int SPACE_TO_TEXT = 2;
    /**
     * Passed to AxisLabels as the preferred number of ticks for the x and y axes.
     */
    public static final int PreferredXTicks_ = 7;
    public static final int PreferredYTicks_ = 5;
}
