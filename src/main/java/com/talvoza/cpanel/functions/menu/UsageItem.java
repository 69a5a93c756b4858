/*
 * Holds one account usage record as parsed by UsageListParser, with every value kept as the text
 * the server sent. Only name, item, id, count, max and percent have getters; the other fields are
 * written here but never read in this class.
 */
package com.talvoza.cpanel.functions.menu;

public class UsageItem {
    String name;
    String item;
    String id;
    String count;
    String max;
    /**
     * Filled from the "_count" and "_max" keys, which are separate from count and max.
     */
    String countRaw;
    String maxRaw;
    String percent;
    /**
     * Filled from the percent5, percent10 and percent20 keys.
     */
    String percent5;
    String percent10;
    String percent20;
    String value;
    /**
     * Filled from the "_maxed" key.
     */
    String maxed;
    String langKey;
    String module;

    public void setCountRaw(String countRaw) {
        this.countRaw = countRaw;
    }

    public void setMaxRaw(String maxRaw) {
        this.maxRaw = maxRaw;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMaxed(String maxed) {
        this.maxed = maxed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercent10(String percent10) {
        this.percent10 = percent10;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPercent20(String percent20) {
        this.percent20 = percent20;
    }

    public void setPercent5(String percent5) {
        this.percent5 = percent5;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
