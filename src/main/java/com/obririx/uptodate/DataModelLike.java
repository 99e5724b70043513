/*
 * Value holder for a feed entry. Its three constructors chain, each longer one calling the shorter
 * and then setting one more field, so any field a caller leaves out stays null. The getters return
 * every field as stored.
 */
package com.obririx.uptodate;

/**
 * One feed entry. url is the story's link (the server's business_source) and source its picture
 * (business_media), the order Database reads them back in.
 */
public class DataModelLike {

    String id;
    String title;
    String description;
    String url;
    String source;
    String type;
    /**
     * The status, bookmark and like values are kept as the strings received; nothing here parses
     * or checks them.
     */
    String status;
    String bookmarkstatus;
    String likecount;

    public DataModelLike(String id, String title, String description, String url, String source, String type, String status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.source = source;
        this.type = type;
        this.status = status;
    }

    /**
     * Runs the seven-argument constructor first, then adds the bookmark state; likecount stays
     * null.
     */
    public DataModelLike(String id, String title, String description, String url, String source, String type, String status, String bookmarkstatus) {
        this(id, title, description, url, source, type, status);
        this.bookmarkstatus = bookmarkstatus;
    }

    /**
     * Goes through both shorter constructors, so all nine fields end up set.
     */
    public DataModelLike(String id, String title, String description, String url, String source, String type, String status, String bookmarkstatus, String likecount) {
        this(id, title, description, url, source, type, status, bookmarkstatus);
        this.likecount = likecount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Null when the entry was built with the seven-argument constructor.
     */
    public String getBookmarkstatus() {
        return bookmarkstatus;
    }

    public String getLikecount() {
        return likecount;
    }
}
