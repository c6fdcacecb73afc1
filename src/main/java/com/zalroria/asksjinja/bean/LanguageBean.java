/*
 * Holds the list of available languages, each with an id, name, description, icon string and a
 * status number. Only the nested entry type implements Serializable. A single entry can therefore
 * be serialized on its own, but the outer bean cannot.
 */
package com.zalroria.asksjinja.bean;

import java.io.Serializable;
import java.util.List;

public class LanguageBean {

    private Integer is_success;
    private List<ResponseDataBean> response_data;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public List<ResponseDataBean> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<ResponseDataBean> response_data) {
        this.response_data = response_data;
    }

    /**
     * Every field is a String or an Integer, both serializable, so a whole entry serializes. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * renaming fields changes it.
     */
    public static class ResponseDataBean implements Serializable {

        private Integer Language_id;
        private String Language_name;
        private String Language_description;
        private String Language_icon;
        private Integer Language_stauts;

        public Integer getLanguage_id() {
            return Language_id;
        }

        /**
         * The parameter names differ from the capitalized fields, which is why these assignments
         * need no this-prefix.
         */
        public void setLanguage_id(Integer languageId) {
            Language_id = languageId;
        }

        public String getLanguage_name() {
            return Language_name;
        }

        public void setLanguage_name(String languageName) {
            Language_name = languageName;
        }

        public String getLanguage_description() {
            return Language_description;
        }

        public void setLanguage_description(String languageDescription) {
            Language_description = languageDescription;
        }

        public String getLanguage_icon() {
            return Language_icon;
        }

        public void setLanguage_icon(String languageIcon) {
            Language_icon = languageIcon;
        }

        public Integer getLanguage_stauts() {
            return Language_stauts;
        }

        public void setLanguage_stauts(Integer languageStauts) {
            Language_stauts = languageStauts;
        }
    }
}
