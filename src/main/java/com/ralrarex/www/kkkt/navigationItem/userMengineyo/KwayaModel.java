/*
 * Plain data holder for one kwaya: its name, id, the name and phone of its mwenyekiti and of its
 * mwekahazina, and idadiMember. Every field is a String set through its setter with no checks, and
 * any field never set stays null.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

public class KwayaModel {


    private String jinaKwaya;
    private String id;
    private String mwenyekitiName;
    private String mwenyekitiPhone;
    private String mwekahazinaName;
    private String mwekahazinaPhone;

    /**
     * Stored as text rather than a number, so a caller needing a count must parse it and handle
     * values that are not numeric.
     */
    private String idadiMember;

    public String getJinaKwaya() {
        return jinaKwaya;
    }

    public void setJinaKwaya(String jinaKwaya) {
        this.jinaKwaya = jinaKwaya;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMwenyekitiName() {
        return mwenyekitiName;
    }

    public void setMwenyekitiName(String mwenyekitiName) {
        this.mwenyekitiName = mwenyekitiName;
    }

    public String getMwenyekitiPhone() {
        return mwenyekitiPhone;
    }

    public void setMwenyekitiPhone(String mwenyekitiPhone) {
        this.mwenyekitiPhone = mwenyekitiPhone;
    }

    public String getMwekahazinaName() {
        return mwekahazinaName;
    }

    public void setMwekahazinaName(String mwekahazinaName) {
        this.mwekahazinaName = mwekahazinaName;
    }

    public String getMwekahazinaPhone() {
        return mwekahazinaPhone;
    }

    public void setMwekahazinaPhone(String mwekahazinaPhone) {
        this.mwekahazinaPhone = mwekahazinaPhone;
    }

    public String getIdadiMember() {
        return idadiMember;
    }

    public void setIdadiMember(String idadiMember) {
        this.idadiMember = idadiMember;
    }
}
