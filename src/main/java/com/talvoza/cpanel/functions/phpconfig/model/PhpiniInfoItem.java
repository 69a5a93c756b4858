package com.talvoza.cpanel.functions.phpconfig.model;

import java.io.Serializable;

/**
 * One PHP.INI directive of a section. Serializable: it sits inside a Serializable PhpiniItem.
 */
public class PhpiniInfoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    String value;
    String directive;
    String section;
    String commented;
    String info;
    String subsection;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDirective() {
        return directive;
    }

    public void setDirective(String directive) {
        this.directive = directive;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getCommented() {
        return commented;
    }

    public void setCommented(String commented) {
        this.commented = commented;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSubsection() {
        return subsection;
    }

    public void setSubsection(String subsection) {
        this.subsection = subsection;
    }
}
