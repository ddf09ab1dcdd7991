/*
 * Pairs an article id with an integer thumb-up state. Unlike most of these event classes, both
 * fields have setters, so a receiver can change them after construction.
 */
package com.dranoto.cim.cimandroid.events;

public class EventThumbup {
    private String articleId;
    private int isThumbUp;

    public EventThumbup(String articleId, int isThumbUp) {
        this.articleId = articleId;
        this.isThumbUp = isThumbUp;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }
}
