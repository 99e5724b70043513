/*
 * Holds one notification as five strings: id, heading, message, date and status. They are set
 * through the constructor or the setters. Implementing Serializable lets a whole instance pass
 * through Java serialization, for example as an Intent extra.
 */
package com.obririx.uptodate;

import java.io.Serializable;

public class DataNotify implements Serializable {

    String notifyID;
    String notifyHead;
    String notifyMessage;
    String notifyDate;
    String notifyStatus;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public DataNotify(){

    }

    /**
     * Arguments map in order to id, heading, message, date and status.
     */
    public DataNotify(String notifyID, String notifyHead, String notifyMessage, String notifyDate, String notifyStatus) {
        this.notifyID = notifyID;
        this.notifyHead = notifyHead;
        this.notifyMessage = notifyMessage;
        this.notifyDate = notifyDate;
        this.notifyStatus = notifyStatus;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getNotifyHead() {
        return notifyHead;
    }

    public void setNotifyHead(String notifyHead) {
        this.notifyHead = notifyHead;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public String getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        this.notifyDate = notifyDate;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }
}
