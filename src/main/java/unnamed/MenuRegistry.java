/*
 * Builds two static tables from built-in '&'-separated strings. menuTable maps a key to a
 * MenuItem2 template, and groupTable maps a group name to the ordered menu keys it shows. init
 * must run before getMenuItems, which returns new copies of one group's templates so callers can
 * change them without altering the registry.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class MenuRegistry {
    private static Hashtable menuTable = new Hashtable();
    private static Hashtable groupTable = new Hashtable();

    public static void init() {
        try {
            menuTable.clear();
            // Each row reads: key, label key, two image names, command id, then fields 5-10 passed
            // in order as numbers; e.g. "back" becomes a MenuItem2 with command 1001.
            Vector rows = Localization.splitAll(new String[]{"match&|:menu_match&no&no&2001&0&0&0&2&0&0&", "news&|:menu_news&no&no&2002&0&0&0&2&0&0&", "stage&|:menu_stage&no&no&2003&0&0&0&2&0&0&", "more&|:menu_more&no&no&2004&0&0&0&0&0&0&", "menu&|:menu_menu&no&no&1016&0&0&0&0&0&0&", "exit&|:menu_exit&no&no&1003&0&2002&2013&6&0&0&", "back&|:menu_back&no&no&1001&0&2002&2013&6&0&0&", "thome&|:menu_enter&home&home2&2000&0&0&0&12&0&0&", "tmatch&|:menu_enter&match&match2&2001&0&0&0&12&0&0&", "tnews&|:menu_enter&news&news2&2002&0&0&0&12&0&0&", "tstage&|:menu_enter&stage&stage2&2003&0&0&0&12&0&0&", "tmore&|:menu_enter&more&more2&2004&0&0&0&12&0&0&", "texit&|:menu_exit&exit&exit2&1003&0&0&0&12&0&0&", "tback&|:menu_back&back&back2&1001&0&0&0&12&0&0&"}, "&");
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    Vector row = (Vector) rows.elementAt(i);
                    // The label has "##" turned into "#" before Localization.lookup translates it.
                    MenuItem2 item = new MenuItem2((String) row.elementAt(2), (String) row.elementAt(3),
                            Localization.lookup(Localization.replaceAll((String) row.elementAt(1), "##", "#")),
                            Integer.parseInt((String) row.elementAt(4)), Integer.parseInt((String) row.elementAt(5)), null, 0,
                            Integer.parseInt((String) row.elementAt(6)), Integer.parseInt((String) row.elementAt(7)), 8192,
                            Integer.parseInt((String) row.elementAt(8)), Integer.parseInt((String) row.elementAt(9)),
                            Integer.parseInt((String) row.elementAt(10)));
                    menuTable.put(row.elementAt(0), item);
                }
            }

            groupTable.clear();
            // Example: the group "back" lists more and back, giving items with commands 2004 and
            // 1001.
            Vector groups = Localization.splitAll(new String[]{"touchexit&tmore&tmatch&tnews&tstage&texit&", "touch&thome&tmatch&tnews&tstage&tback&", "selectrv&back&select&", "exit&exit&", "home&more&exit&", "back&more&back&"}, "&");
            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    // the first entry names the group, the rest are menu keys
                    Vector group = (Vector) groups.elementAt(i);
                    String key = (String) group.elementAt(0);
                    group.removeElementAt(0);
                    groupTable.put(key, group);
                }
            }
        } catch (Exception e) {
        }
    }

    public static Vector getMenuItems(String key) {
        Vector items = null;
        Vector names;
        // An unknown group returns null rather than an empty Vector.
        if (groupTable != null && (names = (Vector) groupTable.get(key)) != null) {
            items = new Vector();
            for (int i = 0; i < names.size(); i++) {
                String name = (String) names.elementAt(i);
                MenuItem2 item = menuTable != null ? new MenuItem2((MenuItem2) menuTable.get(name)) : null;
                if (item != null) {
                    items.addElement(item);
                }
            }
            return items;
        }
        return items;
    }
}
