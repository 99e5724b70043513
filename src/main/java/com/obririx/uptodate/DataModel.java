/*
 * Plain holder for one server record: six strings set once by the constructor and read directly
 * through package-private fields, since it has no getters.
 */
package com.obririx.uptodate;

public class DataModel {

    String id;
    String heading;
    String message;
    String source;
    String media;
    String type;

    public DataModel(String id, String heading, String message, String source, String media, String type) {
        this.id = id;
        this.heading = heading;
        this.message = message;
        this.source = source;
        this.media = media;
        this.type = type;
    }
}
