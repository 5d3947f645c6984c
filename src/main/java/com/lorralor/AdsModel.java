/*
 * Mutable holder for seven ad identifiers. Each setter stores its string and each getter returns
 * it with no check, so an identifier never set reads as null. The field names match the keys the
 * tests write under the lorralor entry of ads_setting.
 */
package com.lorralor;

public class AdsModel {

    private String ads_id, ban_id, int_id, startapp_id, colony_id, colony_ban, colony_int;

    /**
     * The constructor sets nothing, so all seven identifiers start as null and a reader must check
     * each one it uses.
     */
    public AdsModel() {
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getBan_id() {
        return ban_id;
    }

    public void setBan_id(String ban_id) {
        this.ban_id = ban_id;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getStartapp_id() {
        return startapp_id;
    }

    public void setStartapp_id(String startapp_id) {
        this.startapp_id = startapp_id;
    }

    public String getColony_id() {
        return colony_id;
    }

    public void setColony_id(String colony_id) {
        this.colony_id = colony_id;
    }

    public String getColony_ban() {
        return colony_ban;
    }

    public void setColony_ban(String colony_ban) {
        this.colony_ban = colony_ban;
    }

    public String getColony_int() {
        return colony_int;
    }

    public void setColony_int(String colony_int) {
        this.colony_int = colony_int;
    }
}
