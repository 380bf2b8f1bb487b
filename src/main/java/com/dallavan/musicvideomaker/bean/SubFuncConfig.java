/*
 * Settings record for one sub-function entry, with lookup by id.
 */
package com.dallavan.musicvideomaker.bean;

import java.util.List;
import java.util.Objects;

public class SubFuncConfig {
    public boolean visible;
    public boolean isNew;
    public String id;
    public int rank;

    /**
     * Returns the first match by Objects.equals, so null matches null; null if none.
     */
    public static SubFuncConfig getConfigById(List<SubFuncConfig> configs, String id) {
        return configs.stream()
                .filter(config -> Objects.equals(config.id, id))
                .findFirst()
                .orElse(null);
    }
}
