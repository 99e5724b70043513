/*
 * Plain holder for one grid cell: a label plus either a drawable resource id or a path, with an
 * optional color string. Fields a constructor leaves out keep their defaults, which is null for
 * the strings and 0 for drawable.
 */
package com.obririx.uptodate;

public class DataModelGrid {

    public  String text;
    public  int drawable;
    public  String color;
    public String path;


    public DataModelGrid(String text, int drawable, String color) {
        this.text = text;
        this.drawable = drawable;
        this.color = color;
    }

    DataModelGrid(String text, String path) {
        this.text = text;
        this.path = path;
    }

    DataModelGrid(String text, String path, String color) {
        this.text = text;
        this.path = path;
        this.color = color;
    }


}
