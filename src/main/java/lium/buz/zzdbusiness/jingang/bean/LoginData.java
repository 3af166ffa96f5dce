/*
 * Maps only data, because the code is checked on the raw body first. data stays null if the body
 * lacks it, so check it before reading the token or status.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * The login answer, parsed from the raw body once its code is known to be 100.
 */
public class LoginData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private int status;

        public String getToken() {
            return token;
        }

        public int getStatus() {
            return status;
        }
    }
}
