/*
 * Plain data holder for one localized text entry. It pairs an integer content id, language id,
 * page id and position id with the content string, read and written through getters and setters
 * that do no checks.
 */
package com.zalroria.asksjinja.entity;

//*** ローカリゼーションエンティティ ***//
public class InternationalEntity {

    /**
     * All ids are boxed Integers with no initializer, so each reads back as null until its setter
     * runs; callers that unbox them must handle that.
     */
    private Integer content_id;
    private Integer language_id;
    private Integer page_id;
    private Integer position_id;
    private String content;

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public Integer getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(Integer language_id) {
        this.language_id = language_id;
    }

    public Integer getPage_id() {
        return page_id;
    }

    public void setPage_id(Integer page_id) {
        this.page_id = page_id;
    }

    public Integer getPosition_id() {
        return position_id;
    }

    public void setPosition_id(Integer position_id) {
        this.position_id = position_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
