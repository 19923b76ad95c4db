/*
 * A plain holder for one announcement as MainActivity parses it from the server: id, title,
 * details, picture, link and date. Every field is kept as the string the JSON gave, with one
 * getter and one setter each and no checks.
 */
package com.ralrarex.www.kkkt.navigationItem.matangazo;

public class matangazoModel {
    private String matangazoId;
    private String title;
    private String details;
    private String picha;
    private String link;
    /**
     * Stored exactly as received; nothing here parses or formats it.
     */
    private String date;

    public String getMatangazoId() {
        return matangazoId;
    }

    public void setMatangazoId(String matangazoId) {
        this.matangazoId = matangazoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPicha() {
        return picha;
    }

    public void setPicha(String picha) {
        this.picha = picha;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
