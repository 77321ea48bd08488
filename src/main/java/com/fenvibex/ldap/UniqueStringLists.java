package com.fenvibex.ldap;

import java.util.LinkedList;

/**
 * Diese Klasse speichert die Namen und Modi der Verschlüsselungsalgorithmen in separaten Listen.
 */
public class UniqueStringLists {

    private LinkedList firstItems = null;
    private LinkedList secondItems = null;

    /**
     * Konstruktor.
     */
    public UniqueStringLists() {
        this.firstItems = new LinkedList();
        this.secondItems = new LinkedList();
    }

    /**
     * Fügt LinkedList-Element hinzu.
     */
    public void addFirstItem(String firstItem) {
        // Keeps insertion order and ignores duplicates. The contains check uses equals and scans
        // the whole list on every add.
        if (!this.firstItems.contains(firstItem)) {
            this.firstItems.add(firstItem);
        }
    }

    /**
     * Fügt LinkedList-Element hinzu.
     */
    public void addSecondItem(String secondItem) {
        if (!this.secondItems.contains(secondItem)) {
            this.secondItems.add(secondItem);
        }
    }

    /**
     * Gibt die 1. Liste als String-Array zurück.
     */
    public String[] getFirstItems() {
        // Fills a freshly created array on each call, so changes to the array do not affect the
        // stored list.
        String[] textList = new String[this.firstItems.size()];
        this.firstItems.toArray(textList);
        return textList;
    }

    /**
     * Gibt die 2. Liste als String-Array zurück.
     */
    public String[] getSecondItems() {
        String[] textList = new String[this.secondItems.size()];
        this.secondItems.toArray(textList);
        return textList;
    }
}
