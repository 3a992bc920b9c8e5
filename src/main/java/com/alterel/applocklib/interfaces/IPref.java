package com.alterel.applocklib.interfaces;

/**
 * The host's own settings store, plugged into the library.
 */
public interface IPref {
}
