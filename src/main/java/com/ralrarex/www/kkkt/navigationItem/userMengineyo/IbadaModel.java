/*
 * Plain holder for one record with an id, jina and maelezo string. AllIbadaActivity and
 * AllMatoleoActivity both fill it from server JSON; the second puts "description" into maelezo.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

public class IbadaModel {

    private String ibadaId;
    private String jina;
    private String maelezo;

    public String getIbadaId() {
        return ibadaId;
    }

    public void setIbadaId(String ibadaId) {
        this.ibadaId = ibadaId;
    }

    public String getJina() {
        return jina;
    }

    public void setJina(String jina) {
        this.jina = jina;
    }

    public String getMaelezo() {
        return maelezo;
    }

    public void setMaelezo(String maelezo) {
        this.maelezo = maelezo;
    }
}
