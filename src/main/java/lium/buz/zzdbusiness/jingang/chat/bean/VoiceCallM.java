/*
 * Declares VoiceCallM as an empty class with no fields or methods.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class VoiceCallM {

}
