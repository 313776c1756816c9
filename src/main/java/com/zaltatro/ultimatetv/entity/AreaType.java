/*
 * A Serializable pair of a string id and a name, with plain getters and setters and a toString
 * that prints both fields; the class has no other logic.
 */
package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

public class AreaType implements Serializable {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AreaType{id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
