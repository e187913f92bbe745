package com.pelvoria.coursessource;

/**
 * One row of a database list, read from the children title, image, pagetitle, no, exp and game. A
 * child that the row lacks stays null.
 */
public class firebase_assistant_class {

    private String title;
    private String image;
    private String pagetitle;
    private String no;
    private String exp;
    private String game;

    /** The database builds each row through this constructor, then fills the fields by name. */
    public firebase_assistant_class() {
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public String getNo() {
        return no;
    }

    public String getExp() {
        return exp;
    }

    public String getGame() {
        return game;
    }
}
