/*
 * Holds the details of one join request through getters only; unlike the list row, it has no id,
 * type or section, so it can't be grouped or updated.
 */
package lium.buz.zzdbusiness.bean;

/**
 * Details of a driver asking to join a channel; name is the channel's, content the reason given.
 */
public class IntercomPendingReviewDriverDetailsBean {

    private String image;
    private String driver_name;
    private String car_number;
    private String address;
    private String content;
    private String name;

    public String getImage() {
        return image;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }
}
