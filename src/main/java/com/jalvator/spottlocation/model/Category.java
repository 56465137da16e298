/*
 * Plain data holder for one category, filled by DashboardActivity from the API response and read
 * back by its grid and click listener.
 */
package com.jalvator.spottlocation.model;

import java.util.List;

/**
 * A category as the API serves it: its name, the drawable name of its icon and the names of its
 * sub-categories.
 */
public class Category {

    private String name;
    /**
     * Kept lowercased and without an extension, as DashboardActivity sets it.
     */
    private String iconName;
    /**
     * The list passed in is kept as it is, not copied.
     */
    private List<String> subCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public List<String> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<String> subCategory) {
        this.subCategory = subCategory;
    }
}
