/*
 * Filled field by field through four setters. The id is text while the level is an int, so an
 * unset level reads as 0 and an unset id as null.
 */
package com.valnovia.valnovia.model;

/**
 * A server entry: id, name, level and command.
 */
public class Server {

    private String id;
    private String name;
    private int level;
    private String cmd;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
