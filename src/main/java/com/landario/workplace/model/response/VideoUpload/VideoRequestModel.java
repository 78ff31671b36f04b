/*
 * Package-private holder for a file string, an alias and a company key, with a toString that
 * prints all three.
 */
package com.landario.workplace.model.response.VideoUpload;

class VideoRequestModel {
    private String file;
    private String alias;
    private String companyKey;

    public String getAlias() {
        return alias;
    }

    public String getCompanyKey() {
        return companyKey;
    }

    public String getFile() {
        return file;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Labels the text VideoModel and wraps each value in single quotes; a null alias, for
        // example, prints as alias='null'.
        return "VideoModel{" +
                "file='" + file + '\'' +
                ", alias='" + alias + '\'' +
                ", companyKey='" + companyKey + '\'' +
                '}';
    }
}
