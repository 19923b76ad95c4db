/*
 * Plain data holder with one getter and one setter per field. All seven fields are Strings, start
 * as null, and are stored exactly as set with no checks.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

public class JumuiaModel {
    private String id;
    private String jumuia_name;
    private String mwekahazina_name;
    /**
     * Phone numbers are kept as strings, so leading zeros and plus signs survive unchanged.
     */
    private String mwekahazinaPhone;
    private String mwenyekitiName;
    private String mwenyekitiPhone;
    private String mtaa;

    public String getMtaa() {
        return mtaa;
    }

    public void setMtaa(String mtaa) {
        this.mtaa = mtaa;
    }

    public String getJumuia_name() {
        return jumuia_name;
    }

    public void setJumuia_name(String jumuia_name) {
        this.jumuia_name = jumuia_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMwekahazina_name() {
        return mwekahazina_name;
    }

    public void setMwekahazina_name(String mwekahazina_name) {
        this.mwekahazina_name = mwekahazina_name;
    }

    public String getMwekahazinaPhone() {
        return mwekahazinaPhone;
    }

    public void setMwekahazinaPhone(String mwekahazinaPhone) {
        this.mwekahazinaPhone = mwekahazinaPhone;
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


}
