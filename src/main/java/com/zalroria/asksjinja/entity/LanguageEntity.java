/*
 * Plain data holder describing one language: an id, a name, a description, an icon string and an
 * integer status, each read and written through a matching getter and setter with no validation or
 * defaults.
 */
package com.zalroria.asksjinja.entity;

//*** 言語エンティティ ***//

public class LanguageEntity {

    /**
     * Every field is a boxed or reference type that stays null until set. The status field is
     * spelled Language_stauts and its accessors use the same spelling, so a rename must change all
     * three together.
     */
    private Integer Language_id;
    private String Language_name;
    private String Language_description;
    private String Language_icon;
    private Integer Language_stauts;

    public Integer getLanguage_id() {
        return Language_id;
    }

    public void setLanguage_id(Integer Language_id) {
        this.Language_id = Language_id;
    }

    public String getLanguage_name() {
        return Language_name;
    }

    public void setLanguage_name(String Language_name) {
        this.Language_name = Language_name;
    }

    public String getLanguage_description() {
        return Language_description;
    }

    public void setLanguage_description(String Language_description) {
        this.Language_description = Language_description;
    }

    public String getLanguage_icon() {
        return Language_icon;
    }

    public void setLanguage_icon(String Language_icon) {
        this.Language_icon = Language_icon;
    }

    public Integer getLanguage_stauts() {
        return Language_stauts;
    }

    public void setLanguage_stauts(Integer Language_stauts) {
        this.Language_stauts = Language_stauts;
    }
}
