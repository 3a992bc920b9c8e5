/*
 * Lets the library ask its host for the app's version name.
 */
package com.alterel.applocklib.interfaces;

public interface ICommons {
    String getAppVersionName();
}
