/*
 * Turns a drawn lock pattern into a digit string, stores a salted PBKDF2 hash of it in
 * PatternPasswordStore, and checks later attempts against that hash. savePattern and checkPattern
 * both go through patternToString and then encodePattern. A check reuses the salt of the stored
 * "salt:hash" string, so the same pattern reproduces the same string. When the encrypt service is
 * enabled, the pattern is also sent as row/column text to EncryptManagerClient, and in
 * checkPattern that client's answer decides the result.
 */
package com.alterel.applock.lockpattern;

import android.text.TextUtils;
import android.util.Base64;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.AppLockUtils;
import com.bellefen.encryptmanager.service.EncryptManagerClient;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class LockPatternUtils {

    /**
     * Each cell becomes the digit row*3+column, assuming a 3-column grid, so cells
     * (0,0),(0,1),(1,2) give "015". A null list gives "".
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        String res = "";
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            res = res + String.valueOf(cell.getRow() * 3 + cell.getColumn());
        }
        return res;
    }

	/**
	 * An empty pattern gives "" with no hashing. A null saved string means a fresh random salt;
	 * otherwise the salt of saved is reused.
	 */
	private static String encodePattern(String pattern, String saved) {
		return TextUtils.isEmpty(pattern) ? "" : encryptPassword(pattern, saved);
	}

    /**
     * The four known keys map to 0–3 and any other key gives 4; a null key throws
     * NullPointerException from the string switch.
     */
    public static int getSafeQuestionIndex(String safeQuestion) {
        int ret = 4;
        switch (safeQuestion) {
            case "app_lock_safe_question_one":
                ret = 0;
                break;
            case "app_lock_safe_question_two":
                ret = 1;
                break;
            case "app_lock_safe_question_three":
                ret = 2;
                break;
            case "app_lock_safe_question_four":
                ret = 3;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Reverses patternToString's digit mapping for display: n gives row n/3 and column n%3, so
     * "015" becomes "[(row=0,clmn=0), (row=0,clmn=1), (row=1,clmn=2)]".
     */
    public static String describePattern(String passwd) {
        StringBuilder buff = new StringBuilder();
        buff.append("[");
        for (int i = 0 ; i < passwd.length() ; ++i) {
            int n = Character.getNumericValue(passwd.charAt(i));
            buff.append("(row=" + (n / 3) + ",clmn=" + (n % 3) + ")");
            if (i != passwd.length() - 1) {
                buff.append(", ");
            }
        }
        buff.append("]");

        return buff.toString();
    }

	public static void reportPattern(String passwd) {
		if (AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext()))
			EncryptManagerClient.getInstance().reportPassword(describePattern(passwd));
	}

	/**
	 * A null or empty pattern saves nothing and leaves the stored hash unchanged.
	 */
	public static void savePattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.size() == 0) {
            return;
        }

		String storedPasswd = patternToString(pattern);
		// No saved value is passed, so every save draws a new salt, and the stored string differs
		// between saves of the same pattern.
		String savedPattern = encodePattern(storedPasswd, null);
		if (AppLockLog.DEBUG) {
			AppLockLog.log("LockPattern", "save pattern");
		}
		
		// set hashed pattern password
        PatternPasswordStore.getInstance().setPassword(savedPattern);

		// With the encrypt service on, the described pattern is also saved there together with the
		// client's current question and answer.
		if (AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext())) {
			getSafeQuestionIndex(AppLockPref.getIns().getSafeQuestionId());
			EncryptManagerClient.getInstance().savePassword(describePattern(storedPasswd), EncryptManagerClient.getInstance().getQuestion(), EncryptManagerClient.getInstance().getAnswer());
		}
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern) {
    	if (AppLockLog.DEBUG) {
    		AppLockLog.log("LockPattern", "check pattern, has pattern: "+(pattern != null));
    	}
        // A null or empty attempt never matches.
        if (pattern == null || pattern.size() == 0) {
            return false;
        }

    	// get hashed pattern password
        String savedPattern = PatternPasswordStore.getInstance().getPassword();
        
        // The check goes on only if there is a stored hash or the encrypt service is on; with
        // neither, the result is false.
        if (!TextUtils.isEmpty(savedPattern) || AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext())) {
        	if (AppLockLog.DEBUG) {
        		AppLockLog.log("LockPattern", "check pattern, has saved pattern: "+!TextUtils.isEmpty(savedPattern));
        	}
        	String storedPasswd = patternToString(pattern);
            // Hashing with the stored salt yields the stored string exactly when the same digit
            // sequence was drawn.
            String checkedPattern = encodePattern(storedPasswd, savedPattern);
            if (AppLockLog.DEBUG) {
            	AppLockLog.log("LockPattern", "check pattern");
            }

			// When the service is enabled, its check replaces the local hash comparison.
			if (AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext()))
				return EncryptManagerClient.getInstance().checkPassword(describePattern(storedPasswd));

			return savedPattern.equals(checkedPattern);
        }
        return false;
    }
    
    
    /**
     * One-way: a salted PBKDF2 hash, kept as "salt:hash". The salt of saved is used again, so that
     * a pattern checks against it; with no saved salt a new one is drawn.
     */
    public final static String encryptPassword(String password, String saved) {
        // Null or empty input yields "" without hashing.
        if (password == null)
            return "";
        if (password.length() == 0)
            return "";

        byte[] salt = new byte[16];
        // colon > 0 means a non-empty salt prefix exists; a colon at position 0, or no colon,
        // falls back to 16 fresh random bytes.
        int colon = saved == null ? -1 : saved.indexOf(':');
        if (colon > 0)
            salt = Base64.decode(saved.substring(0, colon), Base64.NO_WRAP);
        else
            new SecureRandom().nextBytes(salt);
        try {
            // 10000 iterations with a 256-bit key length give a 32-byte hash, which is then
            // Base64-encoded with no line wraps.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is turned into an unchecked exception, so callers see no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

}
