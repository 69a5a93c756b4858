/*
 * Plain holder for a menu sub item's name and tag, filled in by MenuLoader.
 */
package com.talvoza.cpanel.functions.menu;

public class MenuSubItem {
    String name;
    String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
