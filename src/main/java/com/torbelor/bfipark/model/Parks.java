/*
 * Holds one page of parks: a page number, a total count and a list of Park entries. Items stays
 * null until set, so check it before iterating.
 */
package com.torbelor.bfipark.model;

import java.util.List;

/**
 * 园区集合
 */
public class Parks {
    private int CurrentPage;
    private int TotalItems;
    private List<Park> Items;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public int getTotalItems() {
        return TotalItems;
    }

    public void setTotalItems(int totalItems) {
        TotalItems = totalItems;
    }

    public List<Park> getItems() {
        return Items;
    }

    public void setItems(List<Park> items) {
        Items = items;
    }
}
