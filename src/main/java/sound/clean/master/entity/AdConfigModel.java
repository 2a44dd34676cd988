/*
 * Holds a config reply's fields behind getters only. obj maps string keys to string values, and
 * code, closeAd and vacation are plain ints.
 */
package sound.clean.master.entity;

import java.util.Map;

/**
 * Reply of the config server's api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
