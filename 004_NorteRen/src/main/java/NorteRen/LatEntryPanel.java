package NorteRen;

/**
 * An entry panel which accepts latitudes.
 * This panel is useful when asking a user to enter station coordinates.
 */
public class LatEntryPanel extends DmsEntryPanel {

    public LatEntryPanel() {
        // Hemisphere letters in the order N then S, with UNITS passed to DmsEntryPanel.
        super(UNITS,new String[]{"N","S"});
    }

    public LatEntryPanel(Double input) {
        super(UNITS,new String[]{"N","S"});
        setValue(input);
    }

    final static private int UNITS = 2;

}
