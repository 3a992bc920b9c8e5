package com.alterel.applocklib.utils;

/**
 * A recommend token holds for a week after it was taken.
 */
public class LockUtil {
    public static final long RECOMMEND_TOKEN_VALIDITY = 604800000L;

    public static boolean isRecommendTokenStillValid(RecommendToken token) {
        if(token == null || token.timestamp == null) {
            return false;
        }

        long age = System.currentTimeMillis() - token.timestamp;
        return age >= 0 && age < RECOMMEND_TOKEN_VALIDITY;
    }
}
