package com.ixroria.gotquiz.domain;

import java.util.List;

/**
 * A category of questions: a parent category holds its sub-categories, a sub-category holds none.
 */
public class Category {
    private String id;
    private String name;
    /**
     * Read without a null check for every top-level category, so each top-level category needs a
     * list here, even an empty one.
     */
    private List<Category> categories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
