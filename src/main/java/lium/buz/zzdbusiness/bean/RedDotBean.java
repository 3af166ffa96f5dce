/*
 * Holds one int flag; left unset, it stays 0, meaning nothing new.
 */
package lium.buz.zzdbusiness.bean;

/**
 * type 1 means there is something new to show a red dot for.
 */
public class RedDotBean {

    private int type;

    public int getType() {
        return type;
    }
}
