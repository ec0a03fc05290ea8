/*
 * Mutable data bean: each of its eleven private fields has one getter that returns it and one
 * setter that stores the argument as given, with no checks, so nulls, negative numbers or any
 * price pass straight through.
 */
package com.galnelia.android.quickdeal.model;

/**
 * Holder for one tb_Product row. The empty constructor leaves numbers at 0 and strings null.
 */
public class mProduct {
    /**
     * Stored as given, with no uniqueness or sign check.
     */
    private int id;
    private int status;
    /**
     * Held as a binary double, so amounts such as 0.1 are not exact, and nothing here rounds or
     * formats it.
     */
    private double price;
    private String name;
    /**
     * pics, marks and markIcons are plain strings that this class neither splits, parses nor
     * checks.
     */
    private String pics;
    private String note;
    private String unit;
    private String marks;
    private String markIcons;
    private String detail;
    private String guige;

    /**
     * This is the only constructor, so every field is filled only through the setters.
     */
    public mProduct(){
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getMarkIcons() {
        return markIcons;
    }

    public void setMarkIcons(String markIcons) {
        this.markIcons = markIcons;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }
}
