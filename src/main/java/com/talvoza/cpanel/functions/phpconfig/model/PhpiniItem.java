/*
 * Holds one PHP ini section: its name, a selection flag that starts false, and a Vector of its
 * directives. PhpiniItemList.loadFromJson fills the vector with PhpiniInfoItem objects, one for
 * each dirlist entry.
 */
package com.talvoza.cpanel.functions.phpconfig.model;

import java.io.Serializable;
import java.util.Vector;

public class PhpiniItem implements Serializable {
    private static final long serialVersionUID = -4462799139847171445L;
    boolean isSelected = false;
    String section;
    Vector vPhpInfoItem;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Vector getvPhpInfoItem() {
        return vPhpInfoItem;
    }

    public void setvPhpInfoItem(Vector vPhpInfoItem) {
        this.vPhpInfoItem = vPhpInfoItem;
    }


}
