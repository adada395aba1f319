package NorteRen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Field that supports auto complete based on set list of values.
 * 
 * Auto complete is case sensitive by default.
 * 
 * Match colour is shown when the text is found in the list of values.
 * No Match colour is shown when the text is not found in the list of values.
 * 
 */
public class AutoCompleteField extends JTextField {
    /**
     * super(cols) builds the document through createDefaultModel, which gives it no parent; it
     * must be set before setList, which reads the parent's caret.
     */
    public AutoCompleteField(int cols) {
        super(cols);
        getAutoCompleteDocument().setParent(this);
    }
    
    public AutoCompleteField(List<String> list, int cols) {
        this(cols);
        setList(list);
    }
    
    public AutoCompleteField(Set<String> list, int cols) {
        this(cols);
        setList(list);
    }
    public AutoCompleteField(String[] list, int cols) {
        this(cols);
        setList(list);
    }

    /**
     * Subclasses override this to supply their own document; getAutoCompleteDocument casts the
     * result, so it must be an AutoCompleteDocument.
     */
    @Override
    protected Document createDefaultModel() {
        return new AutoCompleteDocument();
    }
    
    private AutoCompleteDocument getAutoCompleteDocument() {
        return (AutoCompleteDocument) super.getDocument();
    }
    
    public String getDefault() {
        return getAutoCompleteDocument().getDefault();
    }
    
    public void setCase(AutoCompleteDocument.Case input) {
        getAutoCompleteDocument().setCase(input);
    }

    public void setCaseSensitive() {
        getAutoCompleteDocument().setCase(AutoCompleteDocument.Case.CaseSensitive);
    }

    public void setDefault(String str) {
        ((AutoCompleteDocument)getDocument()).setDefault(str);
    }

    public void setList(List<String> list) {            
        ((AutoCompleteDocument)getDocument()).setList(list);
    }
    
    /**
     * The set is copied in its iteration order, which matters because the first matching entry
     * wins.
     */
    public void setList(Set<String> set) {
        ArrayList<String> list = new ArrayList<>(set.size());
        Iterator<String>  itr = set.iterator();
        while(itr.hasNext()) {
            list.add(itr.next());
        }
        setList(list);
    }

    public void setList(String[] array) {
        ArrayList<String> list = new ArrayList<>(array.length);
        for(int i = 0; i < array.length; ++i) {
            list.add(array[i]);
        }
        setList(list);
    }

    public void setLowerCase() {
        getAutoCompleteDocument().setCase(AutoCompleteDocument.Case.LowerCase);
    }

    /**
     * The document calls this after each completion that finds a match.
     */
    public void setMatchColor() {
        super.setForeground(MatchColor_);
    }

    public void setMatchColor(Color color) {
        MatchColor_ = color;
    }

    public void setNoMatchColor() {
        super.setForeground(NoMatchColor_);
    }

    public void setNoMatchColor(Color color) {
        NoMatchColor_ = color;
    }

    /**
     * Changing the case also recases text already in the field.
     */
    public void setUpperCase() {
        getAutoCompleteDocument().setCase(AutoCompleteDocument.Case.UpperCase);
    }
    
    /**
     * This will erase any text in the control
     * 
     */
    public void reset() {
        ((AutoCompleteDocument) getDocument()).reset();
    }

    /**
     * Color to indicate that the text is in the list (i.e. is acceptable).
     * 
     * Default color is black.
     * 
     */
    private Color   MatchColor_   = Color.BLACK;
    
    /**
     * Color to indicate that the text is NOT in the list (i.e. is unacceptable).
     * Default color is red.
     * 
     */
    private Color   NoMatchColor_ = Color.RED;
}
