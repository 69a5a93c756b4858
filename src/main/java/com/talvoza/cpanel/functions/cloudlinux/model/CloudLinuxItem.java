/*
 * Holds one row of account usage for a time span: the from and to bounds, the account name and
 * five metrics, all kept as strings. CloudLinuxItemParser fills it through the setters, and the
 * class is Serializable so an instance can be written with Java serialization.
 */
package com.talvoza.cpanel.functions.cloudlinux.model;

import java.io.Serializable;

public class CloudLinuxItem implements Serializable {
    /**
     * Fixed version id, so serialized copies stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 7337515391998095801L;
    private String from;
    private String to;
    private String username;
    /**
     * These five fields have no access modifier, so code in the same package can read or write
     * them without the accessors.
     */
    String out_memory_errors;
    String out_process_erros;
    /**
     * The parser sets this to two parsed numbers joined by "/", taken from the row's "mcpu" and
     * "lcpu" keys; entry_process and virtual_memory have the same shape.
     */
    String cpu_usage;
    String entry_process;
    String virtual_memory;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOut_memory_errors() {
        return out_memory_errors;
    }

    public void setOut_memory_errors(String out_memory_errors) {
        this.out_memory_errors = out_memory_errors;
    }

    public String getOut_process_erros() {
        return out_process_erros;
    }

    public void setOut_process_erros(String out_process_erros) {
        this.out_process_erros = out_process_erros;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public void setCpu_usage(String cpu_usage) {
        this.cpu_usage = cpu_usage;
    }

    public String getEntry_process() {
        return entry_process;
    }

    public void setEntry_process(String entry_process) {
        this.entry_process = entry_process;
    }

    public String getVirtual_memory() {
        return virtual_memory;
    }

    public void setVirtual_memory(String virtual_memory) {
        this.virtual_memory = virtual_memory;
    }

}
