/*
 * A role as a key and name pair; the fields are public with getters but no setters, so they are
 * assigned directly.
 */
package com.zaltatro.ultimatetv.lyric;

public class Role {

    public String key;
    public String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Role{key='" + key + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
