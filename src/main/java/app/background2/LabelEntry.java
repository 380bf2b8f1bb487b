/*
 * Mutable holder for a name, a long position and a string value, all set together by the
 * constructor and reachable both as public fields and through getters and setters.
 */
package app.background2;

public class LabelEntry {

    public String name;
    public long position;

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }

    public String getValue() {
        return value;
    }

    public String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LabelEntry(String name, long position, String value) {
        this.name = name;
        this.position = position;
        this.value = value;


    }
}
