// Stand-in for the TopOn ad SDK (not served by any registry here): no network, placeholder ads only.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String printStackTrace() {
        return desc;
    }
}
