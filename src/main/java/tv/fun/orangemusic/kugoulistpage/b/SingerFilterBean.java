/*
 * Mutable holder for a name and two int values, area and type. They are set one at a time through
 * the setters or all at once by the three-argument constructor. The no-argument constructor leaves
 * name null and both ints 0, and toString prints all three fields.
 */
package tv.fun.orangemusic.kugoulistpage.b;

public class SingerFilterBean {
    private String name;
    private int area;
    private int type;

    public SingerFilterBean() {}

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SingerFilterBean{" +
                "name='" + name + '\'' +
                ", area=" + area +
                ", type=" + type +
                '}';
    }

    public SingerFilterBean(String name, int area, int type) {
        this.name = name;
        this.area = area;
        this.type = type;
    }
}
