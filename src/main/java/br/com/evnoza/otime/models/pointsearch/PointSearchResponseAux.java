package br.com.evnoza.otime.models.pointsearch;

/**
 * One row of RegistrationAdapter: the day it shows and which part of it (header, item or footer).
 */
public class PointSearchResponseAux {

    private PointSearchResponse item;
    /**
     * Stored unchecked. Its values are RegistrationAdapter's view types.
     */
    private int itemType;

    public PointSearchResponseAux(PointSearchResponse item, int itemType) {
        this.item = item;
        this.itemType = itemType;
    }

    public PointSearchResponse getItem() {
        return item;
    }

    public int getItemType() {
        return itemType;
    }
}
