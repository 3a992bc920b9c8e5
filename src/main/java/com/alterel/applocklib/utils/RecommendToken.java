package com.alterel.applocklib.utils;

/**
 * The claim of an app-lock app to recommend locking: when it recommended last, and whose claim it is.
 */
public class RecommendToken {
    public Long timestamp;
    public String packageName;
    public boolean fromProvider;
    public boolean isSelf;
}
