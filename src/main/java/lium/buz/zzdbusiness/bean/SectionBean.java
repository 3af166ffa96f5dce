/*
 * Gives every grouped list item one header text through a getter and setter pair that subclasses
 * inherit unchanged.
 */
package lium.buz.zzdbusiness.bean;

/**
 * Base of the list items that SectionItemDecoration groups: section is the header text of the
 * group an item belongs to. The client sets it; it stays null until then.
 */
public class SectionBean {

    private String section;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
