/*
 * Nests SwitchBean, which holds one module's state through getters only.
 */
package lium.buz.zzdbusiness.bean;

/**
 * Holder of the per-module switch type.
 */
public class ModuleSwitchBean {

    /**
     * Whether one module is open: code 1 means open, otherwise msg tells why not.
     */
    public static class SwitchBean {

        private int code;
        private String msg;

        /**
         * A code that is never set stays 0, which is not 1 and so means closed.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
