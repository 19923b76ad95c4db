/*
 * Holds the string fields of one schedule entry, with no validation or defaults, so every getter
 * returns null until its setter has run. AllRatibaTypeActivity fills only jinaRatiba, idRatiba and
 * ratibaDesc, from the JSON keys "jina", "id" and "description".
 */
package com.ralrarex.www.kkkt.navigationItem.ratiba;

public class ratibaModel {
    private String jinaRatiba;
    private String ainaRatiba;
    private String tareheRatiba;
    private String kundi;
    /**
     * For a tapped row, this value is written to preferences under "ratibaTypeId" before
     * AllRatibaActivity starts.
     */
    private String idRatiba;
    private String tukio;
    /**
     * Filled from the "description" key of each element in the "ratiba" array.
     */
    private String ratibaDesc;
    private String muda;
    private String aina;
    private String maelezo;

    public String getMaelezo() {
        return maelezo;
    }

    public void setMaelezo(String maelezo) {
        this.maelezo = maelezo;
    }

    public String getAinaRatiba() {
        return ainaRatiba;
    }

    public void setAinaRatiba(String ainaRatiba) {
        this.ainaRatiba = ainaRatiba;
    }

    public String getJinaRatiba() {
        return jinaRatiba;
    }

    public String getRatibaDesc() {
        return ratibaDesc;
    }

    public void setRatibaDesc(String ratibaDesc) {
        this.ratibaDesc = ratibaDesc;
    }

    public void setJinaRatiba(String jinaRatiba) {
        this.jinaRatiba = jinaRatiba;
    }

    public String getIdRatiba() {
        return idRatiba;
    }

    public void setIdRatiba(String idRatiba) {
        this.idRatiba = idRatiba;
    }

    public String getTareheRatiba() {
        return tareheRatiba;
    }

    public void setTareheRatiba(String tareheRatiba) {
        this.tareheRatiba = tareheRatiba;
    }

    public String getKundi() {
        return kundi;
    }

    public void setKundi(String kundi) {
        this.kundi = kundi;
    }

    public String getTukio() {
        return tukio;
    }

    public void setTukio(String tukio) {
        this.tukio = tukio;
    }

    public String getMuda() {
        return muda;
    }

    public void setMuda(String muda) {
        this.muda = muda;
    }

    public String getAina() {
        return aina;
    }

    public void setAina(String aina) {
        this.aina = aina;
    }
}
