package com.alterel.applock.lockpattern;

import android.text.TextUtils;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.AppLockUtils;
import com.bellefen.encryptmanager.service.EncryptManagerClient;

import java.math.BigInteger;
import java.util.List;

public class LockPatternUtils {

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

	private static String encodePattern(String pattern) {
		return TextUtils.isEmpty(pattern) ? "" : encryptPassword(pattern);
	}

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

	public static void savePattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.size() == 0) {
            return;
        }

		String storedPasswd = patternToString(pattern);
		String savedPattern = encodePattern(storedPasswd);
		if (AppLockLog.DEBUG) {
			AppLockLog.log("LockPattern", "save pattern");
		}
		
		// set encrypted pattern password
        PatternPasswordStore.getInstance().setPassword(savedPattern);

		if (AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext())) {
			getSafeQuestionIndex(AppLockPref.getIns().getSafeQuestionId());
			EncryptManagerClient.getInstance().savePassword(describePattern(storedPasswd), EncryptManagerClient.getInstance().getQuestion(), EncryptManagerClient.getInstance().getAnswer());
		}
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern) {
    	if (AppLockLog.DEBUG) {
    		AppLockLog.log("LockPattern", "check pattern, has pattern: "+(pattern != null));
    	}
        if (pattern == null || pattern.size() == 0) {
            return false;
        }

    	// get encrypted pattern password
        String savedPattern = PatternPasswordStore.getInstance().getPassword();
        
        if (!TextUtils.isEmpty(savedPattern) || AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext())) {
        	if (AppLockLog.DEBUG) {
        		AppLockLog.log("LockPattern", "check pattern, has saved pattern: "+!TextUtils.isEmpty(savedPattern));
        	}
        	String storedPasswd = patternToString(pattern);
            String checkedPattern = encodePattern(storedPasswd);
            if (AppLockLog.DEBUG) {
            	AppLockLog.log("LockPattern", "check pattern");
            }

			if (AppLockUtils.isEncryptServiceEnabled(AppLockLib.getContext()))
				return EncryptManagerClient.getInstance().checkPassword(describePattern(storedPasswd));

			return savedPattern.equals(checkedPattern);
        }
        return false;
    }
    
    
    public final static String encryptPassword(String pssd) {
        if (pssd == null)
            return "";
        if (pssd.length() == 0)
            return "";

        BigInteger en = new BigInteger(pssd.getBytes());
        BigInteger pass = new BigInteger("011100100010101001110101110110");
        return en.xor(pass).toString(16);
    }

}
