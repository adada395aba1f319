/*
 * Autocomplete field whose document model is an AntennaAutoCompleteDocument, which JTextField
 * creates through createDefaultModel during construction; the constructors only pass the list and
 * column count upward.
 */
package NorteRen;

import java.util.List;
import java.util.Set;

import javax.swing.text.Document;

public class AntennaAutoCompleteField extends AutoCompleteField {

    public AntennaAutoCompleteField(int cols) {
        super(cols);
    }

    public AntennaAutoCompleteField(List<String> list, int cols) {
        super(list, cols);
    }

    public AntennaAutoCompleteField(Set<String> list, int cols) {
        super(list, cols);
    }

    public AntennaAutoCompleteField(String[] list, int cols) {
        super(list, cols);
    }

    @Override
    protected Document createDefaultModel() {
        return new AntennaAutoCompleteDocument();
    }
}
