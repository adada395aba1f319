package NorteRen;

/**
 * An entry panel which accepts longitudes.
 * This panel is useful when asking a user to enter station coordinates.
 */
public class LonEntryPanel extends DmsEntryPanel {

    public LonEntryPanel() {
        // Hemisphere letters in the order E then W, with UNITS passed to DmsEntryPanel.
        super(UNITS,new String[]{"E","W"});
    }

    public LonEntryPanel(Double input) {
        super(UNITS,new String[]{"E","W"});
        setValue(input);
    }

    final static private int UNITS = 3;

}
