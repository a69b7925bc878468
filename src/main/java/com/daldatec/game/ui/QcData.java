/*
 * A plain holder of public fields for one user entry, including win and finish flags, with no
 * methods.
 */
package com.daldatec.game.ui;

public class QcData {

    public byte qc_userlevel;
    public String qc_username;
    public byte vip_level;
    public int qc_userlayer;
    public long qc_userid;
    public String factionname;
    public boolean iswin;
    public byte qc_userch;
    public boolean isfinish;

}
