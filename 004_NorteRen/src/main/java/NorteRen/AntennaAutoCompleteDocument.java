/*
 * Autocomplete document for antenna names that upper-cases inserted text and matches typed text
 * through AntennaId prefix comparison rather than plain string prefixes. setList keeps
 * AntennaIdList_ parallel to the inherited List_, one AntennaId per entry in the same order.
 * complete walks both lists in step and returns the tail of the first matching antenna id.
 */
package NorteRen;

import GNSS.AntennaId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

class AntennaAutoCompleteDocument extends AutoCompleteDocument {
    public AntennaAutoCompleteDocument() {
        super();
        Case_ = Case.UpperCase;
    }

    public AntennaAutoCompleteDocument(JTextField parent) {
        super(parent);
        Case_ = Case.UpperCase;
    }

    @Override
    protected String complete(String str) {
        if (str == null || str.length() == 0) {
            return Default_;
        } else if (Default_.length() >= str.length() && DefaultAntennaId_.startsWith(str)) {
            return Default_.substring(str.length());
        }
        // The two iterators advance together, so an entry's string and its AntennaId must sit at
        // the same index.
        Iterator<String>     itr0 = List_.iterator();
        Iterator<AntennaId>  itr1 = AntennaIdList_.iterator();
        while(itr0.hasNext()) {
            String     trial0 = itr0.next();
            AntennaId  trial1 = itr1.next();
            // Input longer than 20 characters never matches a list entry.
            // Only trailing blanks are dropped: the blanks between model and radome stay.
            if (str.length() <= 20 && trial1.startsWith(str)) {
                return trial1.getAntennaId().substring(str.length()).replaceFirst(" +$", "");
            }
        } 
        return null;
    }

    @Override
    public void setDefault(String str) {
        super.setDefault(str);
        DefaultAntennaId_ = new AntennaId(str);
    } 
    
    @Override
    public void setList(List<String> list) {
        // AntennaIdList_ is rebuilt before super.setList because the inherited setList reruns
        // completion, which walks this list alongside List_.
        AntennaIdList_.clear();
        Iterator<String>  itr = list.iterator();
        while(itr.hasNext()) {
           AntennaIdList_.add(new AntennaId(itr.next()));
        }
        super.setList(list);
    }

    protected List<AntennaId>  AntennaIdList_ = new ArrayList<AntennaId>();
    protected AntennaId         DefaultAntennaId_;
}
