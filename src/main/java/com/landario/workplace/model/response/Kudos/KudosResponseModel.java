/*
 * Final, mutable bean with a numeric id, a title and a message in four suffixed variants (TR, AZ,
 * AR, EN), and two image URLs. The eleven-argument constructor is its only constructor, so there
 * is no no-argument form. All accessors are final and plain, with no fallback between variants, so
 * a caller picking one must handle a null itself.
 */
package com.landario.workplace.model.response.Kudos;

public final class KudosResponseModel {

    private int id;
    /**
     * The four title fields differ only in suffix. Adding a variant means a new field, a new
     * constructor parameter and a new getter/setter pair.
     */
    private String titleTR;
    private String titleAZ;
    private String titleAR;
    private String titleEN;
    /**
     * The message fields mirror the title fields one for one, in the same suffix order TR, AZ, AR,
     * EN.
     */
    private String messageTR;
    private String messageAZ;
    private String messageAR;
    private String messageEN;
    /**
     * Two separate image URLs are kept, and neither getter falls back to the other when one is
     * null.
     */
    private String imageUrl;
    private String imageUrlMobile;

    /**
     * Parameters are positional, and ten of them are Strings in title-then-message order, so
     * swapping two arguments still compiles. For example, passing messageEN in the titleEN slot
     * stores message text as the EN title.
     */
    public KudosResponseModel(int id, String titleTR, String titleAZ, String titleAR, String titleEN, String messageTR, String messageAZ, String messageAR, String messageEN, String imageUrl, String imageUrlMobile) {
        this.id = id;
        this.titleTR = titleTR;
        this.titleAZ = titleAZ;
        this.titleAR = titleAR;
        this.titleEN = titleEN;
        this.messageTR = messageTR;
        this.messageAZ = messageAZ;
        this.messageAR = messageAR;
        this.messageEN = messageEN;
        this.imageUrl = imageUrl;
        this.imageUrlMobile = imageUrlMobile;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getImageUrlMobile() {
        return this.imageUrlMobile;
    }

    public final String getMessageAR() {
        return this.messageAR;
    }

    public final String getMessageAZ() {
        return this.messageAZ;
    }

    public final String getMessageEN() {
        return this.messageEN;
    }

    public final String getMessageTR() {
        return this.messageTR;
    }

    public final String getTitleAR() {
        return this.titleAR;
    }

    public final String getTitleAZ() {
        return this.titleAZ;
    }

    public final String getTitleEN() {
        return this.titleEN;
    }

    public final String getTitleTR() {
        return this.titleTR;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setImageUrlMobile(String imageUrlMobile) {
        this.imageUrlMobile = imageUrlMobile;
    }

    public final void setMessageAR(String messageAR) {
        this.messageAR = messageAR;
    }

    public final void setMessageAZ(String messageAZ) {
        this.messageAZ = messageAZ;
    }

    public final void setMessageEN(String messageEN) {
        this.messageEN = messageEN;
    }

    public final void setMessageTR(String messageTR) {
        this.messageTR = messageTR;
    }

    public final void setTitleAR(String titleAR) {
        this.titleAR = titleAR;
    }

    public final void setTitleAZ(String titleAZ) {
        this.titleAZ = titleAZ;
    }

    public final void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public final void setTitleTR(String titleTR) {
        this.titleTR = titleTR;
    }
}
