/*
 * Holds a channel's card data for showing its QR code; it is not a SectionBean, so it carries no
 * group header, and c_number stays 0 when unset.
 */
package lium.buz.zzdbusiness.bean;

/**
 * Channel card with the URL of its QR code image.
 */
public class ChannelQRCodeBean {

    private String name;
    private int c_number;
    private String image;
    private String qrcode;

    public String getName() {
        return name;
    }

    public int getC_number() {
        return c_number;
    }

    public String getImage() {
        return image;
    }

    public String getQrcode() {
        return qrcode;
    }
}
