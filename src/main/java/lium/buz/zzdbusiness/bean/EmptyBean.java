/*
 * A class with no fields or methods, so an instance carries no data.
 */
package lium.buz.zzdbusiness.bean;

public class EmptyBean {






}
