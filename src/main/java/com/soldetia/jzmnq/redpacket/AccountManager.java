package com.soldetia.jzmnq.redpacket;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public class AccountManager {
    public String account;
    private static AccountManager _instance;

    public static AccountManager instance(){
        if( _instance == null){
            _instance = new AccountManager();
        }
        return _instance;
    }

    /**
     * Loads the stored account, or creates and saves a new one if the file is missing or has no
     * "account" entry. After this runs, account is never null. It is the upper-case form that the
     * file holds, on the first launch as on later ones.
     */
    public String initAccount() throws NoSuchAlgorithmException {
        Properties pro = getProObject(MainActivity.getInstance());
        account = "";
        if( pro != null) {
            account = pro.getProperty("account");
            if(TextUtils.isEmpty(account)) {
                account = getRandomAccount().toUpperCase();
                saveProUserInfo(account);
            }
        }else{
            account = getRandomAccount().toUpperCase();
            saveProUserInfo(account);
        }
        return account;
    }



    private String getRandomAccount() throws NoSuchAlgorithmException {
        String s = "account_" + MainActivity.getInstance().getIMEINumber() + System.currentTimeMillis() + (Math.random() * 1000000000);
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(s.getBytes());
            // Signum 1 keeps the MD5 value non-negative. toString(16) drops leading zeros, so the
            // result can be shorter than 32 hex digits.
            BigInteger bigInteger = new BigInteger(1, instance.digest());
            return bigInteger.toString(16);
        } catch (NoSuchAlgorithmException e) {
        }

        return s;
    }

    private boolean saveProUserInfo(String account) {
        File file = new File(MainActivity.getInstance().getFilesDir(), "bgwlaccount.properties");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Properties pro = new Properties();
            pro.setProperty("account", account.toUpperCase()); // 强制要求大写英文
            pro.store(stream, "bgwlaccount.properties");
            return true;
        } catch (Exception e) {
            // Any failure to write the file ends as an unchecked exception with its cause, so
            // callers must not rely on a false return.
            throw new RuntimeException(e);
        }
    }

    private Properties getProObject(Context context) {
        File file = new File(context.getFilesDir(), "bgwlaccount.properties");
        try (FileInputStream stream = new FileInputStream(file)) {
            Properties pro = new Properties();
            pro.load(stream);
            return pro;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null return covers both a missing file and a failed read. initAccount treats either
        // case as a first run.
        return null;
    }
}
