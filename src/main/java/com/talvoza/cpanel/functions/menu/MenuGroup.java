/*
 * Holds one top-level menu entry: its name, its tag, whether it has sub items, and the list of sub
 * items. The list has no setter; MenuLoader fills it through getSubItems.
 */
package com.talvoza.cpanel.functions.menu;

import java.util.Vector;

public class MenuGroup {

    String name;
    boolean hasSubItem;
    Vector<MenuSubItem> subItems = new Vector<MenuSubItem>();
    String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasSubItem() {
        return hasSubItem;
    }

    public void setHasSubItem(boolean hasSubItem) {
        this.hasSubItem = hasSubItem;
    }

    public Vector<MenuSubItem> getSubItems() {
        return subItems;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
