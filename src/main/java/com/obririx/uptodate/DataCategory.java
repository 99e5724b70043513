package com.obririx.uptodate;

import java.util.ArrayList;

/**
 * One row of the picture and video pages: a category's name and picture with its entries.
 */
public class DataCategory {

    ArrayList<DataModelLike> list;
    String genre;
    String source;

    public DataCategory(ArrayList<DataModelLike> list, String genre, String source) {
        this.list = list;
        this.genre = genre;
        this.source = source;
    }

    public ArrayList<DataModelLike> getList() {
        return list;
    }

    public String getGenre() {
        return genre;
    }
}
