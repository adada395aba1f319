/*
 * Panel combining an upper-case antenna autocomplete field with a down-arrow button that opens a
 * popup menu of the same names. createMenus is where a name list is loaded. It hands the list to
 * the field, then rebuilds the popup with names grouped by their first three characters, each
 * group in a sorted submenu and lone names collected under Others together with the null antenna.
 * Picking a menu item copies its text into the field, and the remaining methods read or change the
 * field's text, default and state. The constructor loads only the null antenna, so other choices
 * appear once a caller passes a list to createMenus.
 */
package NorteRen;

import GNSS.AntennaId;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class AntennaComboBox extends JPanel {
    public AntennaComboBox() {
        super();
        initComponents();
    }

    private void initComponents() {
        // The popup and entry field are created before createMenus runs, because createMenus fills
        // both.
        PopupMenu_ = new JPopupMenu();

        // NameList_ is still empty here, so the field starts with an empty list; createMenus below
        // supplies the real one.
        EntryField_  = new AntennaAutoCompleteField(NameList_.keySet(),20);
        LaunchMenu_  = new JButton();
        
        createMenus(DefaultList_);

        setMinimumSize(  new java.awt.Dimension(24, 24));
        setPreferredSize(new java.awt.Dimension(MaxSubmenuLength_ * 4 + 44, 24));
        setLayout(new java.awt.BorderLayout());

        // These calls replace the sizes set just above, so the preferred width ends up 170 rather
        // than 30 * 4 + 44 = 164.
        setMinimumSize(new java.awt.Dimension(24, 24));
        setPreferredSize(new java.awt.Dimension(170, 24));

        EntryField_.setFont(Font_);
        EntryField_.setUpperCase();
        // setDefault comes before reset: reset empties the field and reruns completion, which
        // inserts the whole null antenna name as a selected suggestion.
        EntryField_.setDefault(NullAntenna_);
        EntryField_.reset();
        add(EntryField_, java.awt.BorderLayout.CENTER);

        LaunchMenu_.setIcon(new javax.swing.ImageIcon(getClass().getResource("/NorteRen/images/DownArrow.gif")));
        LaunchMenu_.setMargin(new java.awt.Insets(2, 2, 2, 2));
        LaunchMenu_.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                LaunchMenu_ActionPerformed(evt);
            }
        });
         add(LaunchMenu_, java.awt.BorderLayout.EAST);

    }

    private void LaunchMenu_ActionPerformed(ActionEvent evt) {
        // Shows the popup at the field's left edge, one field height down, just under the field.
        PopupMenu_.show(this,EntryField_.getBounds().x,
                             EntryField_.getBounds().height);
    }

    /**
     * setText goes through the document's replace, so the label is upper-cased and completion runs
     * on it like typed input.
     */
    private void PopupItemActionPerformed(ActionEvent evt) {
        EntryField_.setText(((JMenuItem) evt.getSource()).getText());
    }

    public void createMenus(List<String> list) {
        String[] array = new String[list.size()];
        list.toArray(array);
        createMenus(array);
    }

    public void createMenus(Set<String> set) {
        String[] array = new String[set.size()];
        set.toArray(array);
        createMenus(array);
    }

    public void createMenus(String[] array) {
        // Everything is rebuilt from scratch: item list, name-to-menu map and old submenus are
        // emptied, and the entry field gets the new list first.
        ItemList_.clear();
        NameList_.clear();
        EntryField_.setList(array);
        Iterator itr = MenuList_.iterator();
        while(itr.hasNext()) {
            ((JMenu)itr.next()).removeAll();
        }
        MenuList_.clear();
        PopupMenu_.removeAll();

        ManList_.clear();
          
        // Groups are keyed by the first three characters; names shorter than three characters and
        // names beginning with the null antenna's prefix, in any case, get no group and so no menu
        // item here.
        for (String name:array) {
            if (name.length() >= 3 &&
                !name.substring(0, 3).equalsIgnoreCase(NullAntenna_.substring(0,3)) &&
                !ManList_.contains(name.substring(0,3))) {
               ManList_.add(name.substring(0,3));
            }
        }

        JMenu  other_menu = new JMenu("Others");
        int    other_menu_size = 0;
        Iterator man_itr = ManList_.iterator();
        while(man_itr.hasNext()) {
            String man_name = (String)man_itr.next();
            AntList_.clear();
            for (String ant_name:array) {
                if (ant_name.length() >= 3 &&
                    ant_name.substring(0, 3).equals(man_name) &&
                    !AntList_.contains(ant_name)) {
                    AntList_.add(ant_name);
                }
            }
            // A prefix with a single distinct name goes into the shared Others menu instead of a
            // one-item submenu; for example ABC1, ABC2 and XYZ1 give an ABC submenu and put XYZ1
            // under Others.
            if (AntList_.size() == 1) {
                JMenuItem item = new JMenuItem(AntList_.first());
                item.setFont(Font_);
                item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    PopupItemActionPerformed(evt);
                }
            });
            other_menu.add(item);
            ItemList_.add(item);
            NameList_.put(AntList_.first(),other_menu);
            ++other_menu_size;
            } else {
                JMenu menu = new JMenu(man_name);
                MenuList_.add(menu);
                int count = 0;
                Iterator item_itr = AntList_.iterator();
                while (item_itr.hasNext()) {
                    JMenuItem item = new JMenuItem((String)item_itr.next());
                    item.setFont(Font_);
                    item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            PopupItemActionPerformed(evt);
                        }
                    });
                    // Every MaxSubmenuLength_ items the full menu is attached and a "(cont)" menu
                    // started: 65 names give menus of 30, 30 and 5 items.
                    if (count > 0 && count%MaxSubmenuLength_ == 0) {
                        PopupMenu_.add(menu);
                        menu = new JMenu(man_name + " (cont)");
                        MenuList_.add(menu);
                    }
                    menu.add(item);
                    ItemList_.add(item);
                    NameList_.put(item.getText(), menu);
                    ++count;
                }
                PopupMenu_.add(menu);
            }   
        }
        // The null antenna always closes Others, after a separator only when Others already holds
        // items, and Others is the last menu in the popup.
        if (other_menu_size > 0) other_menu.add(new JSeparator());
        JMenuItem item = new JMenuItem(NullAntenna_);
        item.setFont(Font_);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                    PopupItemActionPerformed(evt);
            }
        });
        other_menu.add(item);
        ItemList_.add(item);
        NameList_.put(NullAntenna_,other_menu);
        MenuList_.add(other_menu);
        PopupMenu_.add(other_menu);
    }

    public String getDefaultAntenna() {
        return EntryField_.getDefault();
    }

    public String getIgsAntennaId() {
        return AntennaId.getIgsAntennaId(EntryField_.getText());
    }

    public String getNullAntenna() {
        return NullAntenna_;
    }

    public String getText() {
        return EntryField_.getText();
    }

    public void hideMenu() {
    }

    public void setDefaultAntenna(String str) {
        EntryField_.setDefault(str);
    }

    /**
     * Disabling a Swing container does not disable its children, so the field, button and popup
     * are switched explicitly.
     */
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        EntryField_.setEnabled(flag);
        LaunchMenu_.setEnabled(flag);
        PopupMenu_.setEnabled(flag);
    }

    public void setText(String str) {
        EntryField_.setText(str);
    }

    @Override
    public void setToolTipText(String str) {
        super.setToolTipText(str);
        EntryField_.setToolTipText(str);
        LaunchMenu_.setToolTipText(str);
    }

    public void showMenu(String id) {
    }

    private static final String   Blanks_      = "                    ";
    /**
     * Its first three letters keep it out of the prefix grouping in createMenus.
     */
    private static final String   NullAntenna_ = "NONE            NONE";
    private static final String[] DefaultList_ = { NullAntenna_ } ;

    /**
     * Items per submenu before a "(cont)" menu is started.
     */
    static final int              MaxSubmenuLength_ = 30;

    private ArrayList<JMenuItem>      ItemList_    = new ArrayList<>(DefaultList_.length + 1);
    private ArrayList<JMenu>          MenuList_    = new ArrayList<>(20);
    private Font                      DefaultFont_ = new Font("Monospaced", Font.PLAIN, 12);
    private Font                      Font_        = DefaultFont_;
    
    private JButton                   LaunchMenu_;    // Antenna menu button
    private JPopupMenu                PopupMenu_;       // Antenna menu
    AntennaAutoCompleteField          EntryField_;

    /**
     * Scratch sets reused by createMenus; being sorted sets, they order menus and items
     * alphabetically and drop repeated names.
     */
    private SortedSet<String>  AntList_ = new TreeSet<>();
    private SortedSet<String>  ManList_ = new TreeSet<>();
    /**
     * Maps each menu item's text to the menu that holds it.
     */
    private TreeMap<String,JMenu> NameList_ = new TreeMap<>();
    private int Index_ = 0;
}
