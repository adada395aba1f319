/*
 * PlainDocument that completes typed text against a default value and a candidate list, appending
 * the untyped tail as a selected suggestion in the parent field. Each insertString converts case
 * as Case_ requires and then calls complete(). complete picks a suggestion by the case rule,
 * recolours the parent for match or no match, and selects the appended tail so the next keystroke
 * overwrites it. remove and replace cooperate through Replace_: a replace removes without
 * completing, so only its insertion completes. Parent_'s caret is read without a null check by
 * setList, setCase and any completion that inserts text.
 */
package NorteRen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.PlainDocument;

public class AutoCompleteDocument extends PlainDocument {
    public enum Case {CaseSensitive,IgnoreCase,LowerCase,UpperCase} ;
    public AutoCompleteDocument() {
    }
    public AutoCompleteDocument(JTextField parent) {
        this();
        Parent_ = parent;
    }
    /**
     * A null suggestion means nothing matched; an empty one means the text already equals a
     * candidate. With list ABC and text AB, C is appended, setDot(3) then moveDot(2) leaves C
     * selected.
     */
    protected String complete() throws BadLocationException {
        int    length = super.getLength();
        Suggestion_ = complete(super.getText(0,length));
        if (Suggestion_ == null) {
            setNoMatchColor();
        } else {
            setMatchColor();
            if (Suggestion_.length() > 0) {
                // Calls PlainDocument's insertString directly, so this insertion neither converts
                // case nor re-enters completion.
                super.insertString(length,Suggestion_,AS_);
                Caret caret = Parent_.getCaret();
                caret.setDot(length + Suggestion_.length());
                caret.moveDot(length);
            }
        }
        return Suggestion_;
    }
    protected String complete(String str) {
        switch(Case_) {
            case IgnoreCase:
                 return completeIgnoreCase(str);
            case LowerCase:
                 return completeLowerCase(str);
            case UpperCase:
                 return completeUpperCase(str);
            default:
                 return completeCaseSensitive(str);
        }
    }
    /**
     * Default_ is tried before the list, so a default sharing the prefix beats any entry;
     * otherwise the first matching entry in list order wins.
     */
    protected String completeCaseSensitive(String str) {
        if (str == null || str.length() == 0) {
            return Default_;
        } else if (Default_.length() >= str.length() && Default_.startsWith(str)) {
            return Default_.substring(str.length());
        }
        Iterator  itr = List_.iterator();
        while(itr.hasNext()) {
            String trial = (String)itr.next();
            if (trial.length() >= str.length() && trial.startsWith(str)) {
                return trial.substring(str.length());
            }
        } 
        return null;
    }
    /**
     * Matching ignores case but the tail keeps the candidate's own case: typed ab against ABC
     * suggests C.
     */
    protected String completeIgnoreCase(String str) {
        if (str == null || str.length() == 0) {
            return Default_;
        } else {
            String lc_str = str.toLowerCase();
            if (Default_.length() >= lc_str.length() && Default_.toLowerCase().startsWith(lc_str.toLowerCase())) {
                return Default_.substring(lc_str.length());
            }
            Iterator  itr = List_.iterator();
            while(itr.hasNext()) {
                String trial = (String)itr.next();
                if (trial.length() >= lc_str.length() && trial.toLowerCase().startsWith(lc_str)) {
                    return trial.substring(lc_str.length());
                }
            } 
            return null;
        }
    }
    /**
     * The lower and upper case rules match like the case-ignoring one but force the tail into the
     * same case insertString gave the typed text.
     */
    protected String completeLowerCase(String str) {
        if (str == null || str.length() == 0) {
            return Default_.toLowerCase();
        } else {
            String lc_str = str.toLowerCase();
            if (Default_.length() >= lc_str.length() && Default_.toLowerCase().startsWith(lc_str.toLowerCase())) {
                return Default_.substring(lc_str.length()).toLowerCase();
            }
            Iterator  itr = List_.iterator();
            while(itr.hasNext()) {
                String trial = (String)itr.next();
                if (trial.length() >= lc_str.length() && trial.toLowerCase().startsWith(lc_str)) {
                    return trial.substring(lc_str.length()).toLowerCase();
                }
            } 
            return null;
        }
    }
    protected String completeUpperCase(String str) {
        if (str == null || str.length() == 0) {
            return Default_.toUpperCase();
        } else {
            String lc_str = str.toUpperCase();
            if (Default_.length() >= lc_str.length() && Default_.toUpperCase().startsWith(lc_str.toUpperCase())) {
                return Default_.substring(lc_str.length()).toUpperCase();
            }
            Iterator  itr = List_.iterator();
            while(itr.hasNext()) {
                String trial = (String)itr.next();
                if (trial.length() >= lc_str.length() && trial.toUpperCase().startsWith(lc_str)) {
                    return trial.substring(lc_str.length()).toUpperCase();
                }
            } 
            return null;
        }
    }
    public String getDefault() {
        return Default_;
    }
    public List getList() {
        return List_;
    }
    @Override
    public void insertString(int offs, String str, AttributeSet as) throws BadLocationException {
        // The latest attributes are kept so completion inserts and setCase rewrites reuse them.
        AS_ = as;
        switch(Case_) {
            case LowerCase:
                 super.insertString(offs,str.toLowerCase(),as);
                 break;
            case UpperCase:
                 super.insertString(offs,str.toUpperCase(),as);
                 break;
            default:
                 super.insertString(offs,str,as);
        }
        complete();
    }
    @Override
    public void remove(int offs, int len) throws BadLocationException {
        // Inside replace the removal stays plain, since the insert that follows runs completion
        // itself.
        if (Replace_) {
            super.remove(offs,len);
        } else if (Suggestion_ != null && 
                   Suggestion_.length() > 0 &&
                   Suggestion_.equals(super.getText(offs,len)) && 
                   offs > 0) {
           //  Removing just the suggestion also removes the character before it
           super.remove(offs-1,len+1);
           // For example, text ABC with C suggested: deleting C removes BC, and completing A
           // against ABC suggests BC again.
           complete();
        } else {
           super.remove(offs,len);
           // Any other deletion completes the shortened text afresh.
           complete();
        }
    }
    @Override
    public void replace(int offs, int len, String str, AttributeSet as) throws BadLocationException {
        // Replace_ is true only across the inherited replace, whose internal remove then skips
        // completion.
        Replace_ = true;
        super.replace(offs,len,str,as);
        Replace_ = false;
    }
    /**
     * Removing all text reruns completion on an empty document, which puts the whole default back
     * as a selected suggestion.
     */
    public void reset() {
        try {
            remove(0,super.getLength());
        } catch (BadLocationException ble) {
            // just eat it
        }
    }
    public void setCase(Case input) {
        // A null or unchanged case does nothing; otherwise the whole text is rewritten in the new
        // case and the selection restored from low to high offset.
        if (input != null && !Case_.equals(input)) {
            Case_ = input;
            try {
                Caret caret = Parent_.getCaret();
                int dot  =  caret.getDot() < caret.getMark() ?  caret.getDot() : caret.getMark();
                int  mark = caret.getDot() > caret.getMark() ?  caret.getDot() : caret.getMark();
                switch (Case_) {
                    case LowerCase:
                        replace(0,super.getLength(),super.getText(0,super.getLength()).toLowerCase(),AS_);
                        break;
                    case UpperCase:
                        replace(0,super.getLength(),super.getText(0,super.getLength()).toUpperCase(),AS_);
                        break;
                    default:
                        replace(0,super.getLength(),super.getText(0,super.getLength()),AS_);
                    }
                caret.setDot(dot);
                caret.moveDot(mark);
            } catch (BadLocationException ble) {
                // just eat it
            }
        }
    }
    public void setDefault(String str) {
        Default_ = str;
    }
    public void setList(List<String> list) {
        List_.clear();
        if (list != null) {
            Iterator  itr = list.iterator();
            while (itr.hasNext()) {
                // Entries are stored trimmed, so leading or trailing blanks in the source never
                // reach a suggestion.
                List_.add(((String)itr.next()).trim());
            }
        }
        //  Rerun the autocomplete using the current selected text
        Caret caret = Parent_.getCaret();
        int dot  =  caret.getDot() < caret.getMark() ?  caret.getDot() : caret.getMark();
        int length = super.getLength();
        try {
              // Only text before the selection start is re-inserted, dropping a selected
              // suggestion: ABC with C selected puts back AB, which completes against the new
              // list.
              replace(0,length,super.getText(0,dot),AS_);
              //  Field may now be empty (entry didn't match the list); reset it
              if (super.getText(0,super.getLength()).length() == 0) {
                  reset();
              }
        } catch (BadLocationException ble) {
            // just eat it
        }
    }
    protected void setMatchColor() {
        // Colours are applied only when the parent is an AutoCompleteField; any other JTextField
        // keeps its colour.
        if (Parent_ instanceof AutoCompleteField) {
            ((AutoCompleteField)Parent_).setMatchColor();
        }
    }
    protected void setNoMatchColor() {
        if (Parent_ instanceof AutoCompleteField) {
            ((AutoCompleteField)Parent_).setNoMatchColor();
        }
    }
    public void setParent(JTextField parent) {
        Parent_ = parent;
    }
    
    protected AttributeSet   AS_ = null;
    /**
     * CaseSensitive unless a subclass constructor or setCase changes it.
     */
    protected Case           Case_ = Case.CaseSensitive;
    protected JTextField     Parent_ = null;
    protected List<String>   List_ = new ArrayList<>();
    protected String         Default_ = new String();
    /**
     * Tail last produced by complete, or null after a failed match; remove compares it with the
     * deleted text.
     */
    protected String         Suggestion_ = new String();
    protected boolean        Replace_ = false;
    protected int            End_ = 0;
    protected int            Start_ = 0;
}
